/*
 * Stands in for the IM UI SDK's send panel of a session screen: it builds the panel's view and
 * hears the events of its plugins.
 */
package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.session.SessionFragment;

public interface ISendPanelAdapter {

    /**
     * The session the panel sends to; called before createView.
     */
    void onAttach(SessionFragment session);

    View createView(Context context, ViewGroup container);

    /**
     * An event of a plugin (see Plugin.EVENT_*); true when it was handled.
     */
    boolean onPluginEvent(Plugin plugin, int event, Object params);
}
