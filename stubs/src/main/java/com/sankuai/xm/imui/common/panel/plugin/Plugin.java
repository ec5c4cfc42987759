/*
 * Stands in for the IM UI SDK's plugin of the send panel: a view that sends its events to the
 * panel and may start a screen for a result, which comes back to onActivityResult.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.session.SessionFragment;

public abstract class Plugin extends FrameLayout {

    /**
     * A text to send; params is the text.
     */
    public static final int EVENT_SEND_TEXT = 1;
    /**
     * Images to send; params is the list of their URIs.
     */
    public static final int EVENT_SEND_IMAGES = 2;
    /**
     * "@" was typed in the input; params is null.
     */
    public static final int EVENT_AT = 3;

    private ISendPanelAdapter panel;

    public Plugin(Context context) {
        super(context);
    }

    public void setPanel(ISendPanelAdapter sendPanel) {
        panel = sendPanel;
    }

    protected boolean notifyEvent(int event, Object params) {
        return panel != null && panel.onPluginEvent(this, event, params);
    }

    /**
     * Starts the screen from the session; its result comes back to this plugin.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        SessionFragment session = panel instanceof DefaultSendPanelAdapter ? ((DefaultSendPanelAdapter) panel).getSession() : null;
        if (session != null) {
            session.startActivityForResult(this, intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
