/*
 * Stands in for the IM server (a host) behind the IM SDK's client. It keeps in memory the
 * messages of each session and the records of groups and users (name, announcement, detail page,
 * extra data as JSON), as the server would serve them. Listeners hear new messages on the main
 * thread. It can be told to fail the next record query, as a server that answers an error would.
 */
package com.sankuai.xm.im;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sankuai.xm.base.BaseEnvironment;
import com.sankuai.xm.im.session.SessionId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMClient {

    private static final String TAG = "IMClient";
    private static final IMClient INSTANCE = new IMClient();

    private final Map<SessionId, List<Message>> messages = new ConcurrentHashMap<>();
    private final Map<String, Info> infos = new ConcurrentHashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile String uid;
    private volatile String failure;

    private IMClient() {
    }

    public static IMClient getInstance() {
        return INSTANCE;
    }

    /**
     * A message of a session: text, or an image by its URI.
     */
    public static final class Message {
        public static final int TYPE_TEXT = 1;
        public static final int TYPE_IMAGE = 4;

        public final SessionId sessionId;
        public final String fromUid;
        public final int type;
        public final String content;
        public final long time;

        public Message(SessionId sessionId, String fromUid, int type, String content) {
            this.sessionId = sessionId;
            this.fromUid = fromUid;
            this.type = type;
            this.content = content;
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * The server's record of a group or a user.
     */
    public static final class Info {
        public String name;
        public String announcement;
        public String detailUrl;
        public String ext;
    }

    public interface MessageListener {
        void onReceived(Message message);
    }

    public void init(Context context) {
        BaseEnvironment.getInstance().setContext(context);
    }

    public void connect(String userId) {
        uid = userId;
        Log.i(TAG, "connect " + userId);
    }

    public void disconnect() {
        Log.i(TAG, "disconnect " + uid);
        uid = null;
    }

    public String getUid() {
        return uid;
    }

    public List<Message> getMessages(SessionId sessionId) {
        List<Message> list = messages.get(sessionId);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public Message sendText(SessionId sessionId, String text) {
        return deliver(new Message(sessionId, uid, Message.TYPE_TEXT, text));
    }

    public Message sendImage(SessionId sessionId, Uri image) {
        return deliver(new Message(sessionId, uid, Message.TYPE_IMAGE, image.toString()));
    }

    /**
     * A message that another member sends to the session.
     */
    public Message receive(SessionId sessionId, String fromUid, String text) {
        return deliver(new Message(sessionId, fromUid, Message.TYPE_TEXT, text));
    }

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void putInfo(String id, Info info) {
        infos.put(id, info);
    }

    /**
     * The record of the group or user, or an error the server answered.
     */
    public Info queryInfo(String id) throws IOException {
        String error = failure;
        if (error != null) {
            failure = null;
            throw new IOException(error);
        }
        Info info = infos.get(id);
        if (info == null) {
            throw new IOException("no record " + id);
        }
        return info;
    }

    /**
     * Makes the next record query fail with the message.
     */
    public void failNextQuery(String message) {
        failure = message;
    }

    private Message deliver(final Message message) {
        List<Message> list = messages.get(message.sessionId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            messages.put(message.sessionId, list);
        }
        list.add(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    listener.onReceived(message);
                }
            }
        });
        return message;
    }
}
