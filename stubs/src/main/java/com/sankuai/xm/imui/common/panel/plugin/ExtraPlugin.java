/*
 * Stands in for the IM UI SDK's row of extra plugins of the send panel.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.widget.LinearLayout;

import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;

import java.util.List;

public class ExtraPlugin extends LinearLayout {

    private ISendPanelAdapter panel;

    public ExtraPlugin(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setPanel(ISendPanelAdapter sendPanel) {
        panel = sendPanel;
    }

    /**
     * Shows these plugins, in this order, in place of the ones before.
     */
    public void setPlugins(List<Plugin> plugins) {
        removeAllViews();
        for (Plugin plugin : plugins) {
            plugin.setPanel(panel);
            addView(plugin);
        }
    }
}
