/*
 * Stands in for the IM UI SDK's session screen (a fragment of SessionActivity, session from the
 * intent extra "SessionId"): the title bar, the banner, the messages of the session as the IM
 * client holds them (new ones added as they arrive), and the send panel. Subclasses give the
 * adapters; a tap on a sender goes to the common adapter, else to onAvatarClick.
 */
package com.sankuai.xm.imui.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class SessionFragment extends Fragment implements IMClient.MessageListener {

    private SessionId sessionId;
    private LinearLayout messageList;
    private IMsgViewAdapter msgViewAdapter;
    private IBannerAdapter bannerAdapter;
    private Plugin resultPlugin;
    private final Set<IMClient.Message> shown = Collections.newSetFromMap(new IdentityHashMap<IMClient.Message, Boolean>());

    public TitleBarAdapter createTitleBarAdapter() {
        return new DefaultTitleBarAdapter();
    }

    public IBannerAdapter getBannerAdapter() {
        return null;
    }

    public ISendPanelAdapter createSendPanelAdapter() {
        return new DefaultSendPanelAdapter();
    }

    public IMsgViewAdapter createMsgViewAdapter() {
        return new MsgViewAdapter();
    }

    /**
     * The IM server no longer accepts the account of this session.
     */
    public void onAccountError() {
    }

    public void onAvatarClick(String uid) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getActivity().getIntent().getParcelableExtra("SessionId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarAdapter titleBar = createTitleBarAdapter();
        titleBar.onAttach(getActivity());
        titleBar.createView(context, root);
        bannerAdapter = getBannerAdapter();
        if (bannerAdapter != null) {
            View banner = bannerAdapter.onCreateView(inflater, root);
            if (banner != null) {
                root.addView(banner);
            }
        }
        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setId(R.id.xm_sdk_msg_list);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ISendPanelAdapter sendPanel = createSendPanelAdapter();
        sendPanel.onAttach(this);
        root.addView(sendPanel.createView(context, root));
        msgViewAdapter = createMsgViewAdapter();
        if (sessionId != null) {
            for (IMClient.Message message : IMClient.getInstance().getMessages(sessionId)) {
                addMessageView(message);
            }
        }
        IMClient.getInstance().addListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        IMClient.getInstance().removeListener(this);
        if (bannerAdapter != null) {
            bannerAdapter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onReceived(IMClient.Message message) {
        if (messageList != null && message.sessionId.equals(sessionId)) {
            addMessageView(message);
        }
    }

    public void sendText(String text) {
        if (sessionId != null) {
            IMClient.getInstance().sendText(sessionId, text);
        }
    }

    public void sendImage(Uri image) {
        if (sessionId != null) {
            IMClient.getInstance().sendImage(sessionId, image);
        }
    }

    /**
     * Starts the screen for the plugin, which gets its result.
     */
    public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
        resultPlugin = plugin;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Plugin plugin = resultPlugin;
        resultPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addMessageView(final IMClient.Message message) {
        if (!shown.add(message)) {
            return;
        }
        Context context = messageList.getContext();
        LinearLayout row = new LinearLayout(context);
        TextView sender = new TextView(context);
        sender.setText(message.fromUid + ": ");
        sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICommonAdapter common = msgViewAdapter == null ? null : msgViewAdapter.getCommonAdapter();
                if (common == null || !common.onAvatarClick(message.fromUid)) {
                    onAvatarClick(message.fromUid);
                }
            }
        });
        row.addView(sender);
        TextView content = new TextView(context);
        content.setText(message.type == IMClient.Message.TYPE_IMAGE ? "[image] " + message.content : message.content);
        row.addView(content);
        messageList.addView(row);
    }
}
