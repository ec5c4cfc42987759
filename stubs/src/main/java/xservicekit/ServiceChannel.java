/*
 * Stand-in for the Flutter engine's side of the service kit: the channels over which Flutter pages
 * call the app. The engine is not rebuilt; a test or the launcher sends a method call with
 * invoke(...) and reads the reply from the returned Reply.
 */
package xservicekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import xservicekit.handler.e;

public final class ServiceChannel {

    private static final Map<String, MethodCallHandler> HANDLERS = new ConcurrentHashMap<>();

    private ServiceChannel() {
    }

    /** What the app sets to receive the calls of one channel. */
    public interface MethodCallHandler {
        void onMethodCall(String method, Map<String, Object> args, e<Object> reply);
    }

    public static void setMethodCallHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            HANDLERS.remove(channel);
        } else {
            HANDLERS.put(channel, handler);
        }
    }

    /**
     * Sends a method call from the Flutter side. With no handler on the channel the reply is
     * empty at once, as the engine does for a channel nobody listens to.
     */
    public static Reply invoke(String channel, String method, Map<String, Object> args) {
        Reply reply = new Reply();
        MethodCallHandler handler = HANDLERS.get(channel);
        if (handler == null) {
            reply.a();
        } else {
            handler.onMethodCall(method, args, reply);
        }
        return reply;
    }

    /** The reply of one call, as Flutter receives it. */
    public static final class Reply implements e<Object> {
        private volatile boolean replied;
        private volatile boolean empty;
        private volatile Object result;

        @Override
        public void a(Object value) {
            result = value;
            replied = true;
        }

        @Override
        public void a() {
            empty = true;
            replied = true;
        }

        public boolean isReplied() {
            return replied;
        }

        /** True when the reply carried no value. */
        public boolean isEmpty() {
            return empty;
        }

        public Object getResult() {
            return result;
        }
    }
}
