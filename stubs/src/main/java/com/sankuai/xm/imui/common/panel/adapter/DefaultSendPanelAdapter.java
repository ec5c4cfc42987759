/*
 * Stands in for the IM UI SDK's default send panel: the text input with its send button, and the
 * extra plugins (R.id.extra_plugin: photo and camera). A text sent by the input, or images
 * picked by a plugin, are sent to the session.
 */
package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.panel.plugin.CameraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.PhotoPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.session.SessionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the panel as a vertical column holding the text input above the extra-plugin row (photo,
 * then camera), both wired to this adapter. Their text events and image-list events are passed to
 * the attached session. Before onAttach, every event is refused with false.
 */
public class DefaultSendPanelAdapter implements ISendPanelAdapter {

    private SessionFragment session;

    @Override
    public void onAttach(SessionFragment sessionFragment) {
        session = sessionFragment;
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        InputEditorPlugin input = new InputEditorPlugin(context);
        input.setPanel(this);
        panel.addView(input);
        ExtraPlugin extra = new ExtraPlugin(context);
        extra.setId(R.id.extra_plugin);
        extra.setPanel(this);
        List<Plugin> plugins = new ArrayList<>();
        plugins.add(new PhotoPlugin(context));
        plugins.add(new CameraPlugin(context));
        extra.setPlugins(plugins);
        panel.addView(extra);
        return panel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onPluginEvent(Plugin plugin, int event, Object params) {
        if (session == null) {
            return false;
        }
        if (event == Plugin.EVENT_SEND_TEXT && params instanceof String) {
            session.sendText((String) params);
            return true;
        }
        if (event == Plugin.EVENT_SEND_IMAGES && params instanceof List) {
            for (Uri image : (List<Uri>) params) {
                session.sendImage(image);
            }
            return true;
        }
        return false;
    }

    public SessionFragment getSession() {
        return session;
    }
}
