package com.meituan.qcs.r.module.homepage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's dialogs, one on screen at a time: a dialog waits until those queued before it
 * are gone. Each dialog is queued under its tag, and a tag is held by one dialog at a time.
 */
public class DialogQueue {

    private static final String TAG = "DialogQueue";

    private final Activity activity;

    private final List<Entry> entries = new ArrayList<>();

    private Entry current;

    public DialogQueue(Activity activity) {
        this.activity = activity;
    }

    /**
     * Queues the dialog under the tag; false, and nothing queued, when the tag already holds a
     * dialog (or the dialog is null).
     */
    public boolean add(Dialog dialog, DialogTag tag) {
        if (dialog == null || find(tag) != null) {
            Logger.i(TAG, "not queued: " + tag);
            return false;
        }
        entries.add(new Entry(dialog, tag));
        showNext();
        return true;
    }

    public boolean enqueue(Dialog dialog, DialogTag tag) {
        return add(dialog, tag);
    }

    /**
     * Queues the dialog and tells whether it is on screen now.
     */
    public boolean show(Dialog dialog, DialogTag tag) {
        return add(dialog, tag) && isShowing(tag);
    }

    public boolean isShowing(DialogTag tag) {
        return current != null && current.tag == tag && current.dialog.isShowing();
    }

    /**
     * Takes the tag's dialog out of the queue, closing it when it is on screen.
     */
    public void remove(DialogTag tag) {
        Entry entry = find(tag);
        if (entry == null) {
            return;
        }
        entries.remove(entry);
        if (entry == current) {
            current = null;
            entry.dialog.dismiss();
        }
        showNext();
    }

    public void dismiss(DialogTag tag) {
        remove(tag);
    }

    /**
     * Closes the dialog on screen and forgets every queued one.
     */
    public void clear() {
        Entry showing = current;
        current = null;
        entries.clear();
        if (showing != null) {
            showing.dialog.dismiss();
        }
    }

    private Entry find(DialogTag tag) {
        for (Entry entry : entries) {
            if (entry.tag == tag) {
                return entry;
            }
        }
        return null;
    }

    private void showNext() {
        if (current != null || entries.isEmpty() || ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        final Entry next = entries.get(0);
        current = next;
        next.dialog.show();
        // the dialog leaves the queue when it closes, however it is closed
        next.dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                onClosed(next);
            }
        });
    }

    private void onClosed(Entry entry) {
        entries.remove(entry);
        if (current == entry) {
            current = null;
            showNext();
        }
    }

    /**
     * The kinds of dialogs of the main page.
     */
    public enum DialogTag {
        PERMISSION_GUIDE,
        PERMISSION_REQUEST,
        OPEN_GPS,
        UPDATE,
        API_COMMON,
        PUNCH_IN,
        DISPATCH,
        CANCEL_ORDER,
        CONTINUE_ORDER,
        NEW_ASSIGN_ORDER,
        ORDER_FINISH_BY_CC
    }

    private static final class Entry {
        final Dialog dialog;
        final DialogTag tag;

        Entry(Dialog dialog, DialogTag tag) {
            this.dialog = dialog;
            this.tag = tag;
        }
    }
}
