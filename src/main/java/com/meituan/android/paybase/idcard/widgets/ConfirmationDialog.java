/*
 * Shows a one-button alert for a message given at creation. The message travels in the fragment's
 * arguments, so a dialog recreated by the system shows the same text. showDialog skips showing
 * once the fragment manager has saved its state.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.meituan.android.paybase.R;

/**
 * A message the user acknowledges with one button.
 */
public class ConfirmationDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    /**
     * The message is kept in the arguments bundle rather than a field, because the framework
     * restores arguments when it recreates the fragment.
     */
    public static ConfirmationDialog newInstance(String message) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has no listener: the AlertDialog closes itself on the tap, so "OK"
        // only dismisses.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.paybase__ok, null)
                .create();
    }

    /** Shows the dialog unless the state of the screen is already saved. */
    public void showDialog(FragmentManager manager, String tag) {
        // show() commits a fragment transaction, and committing after onSaveInstanceState throws
        // IllegalStateException, so the dialog is dropped silently instead.
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }
}
