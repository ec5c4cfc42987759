/*
 * Runs the app's long link against a MockWebServer websocket peer on 127.0.0.1. LinkedApplication
 * clears the link state left by an earlier app, starts a Peer, points SocketClient.SERVER_SETTING
 * at the peer's port and signs a driver in. All of this happens before the app's own onCreate, so
 * the app's start connects to that peer. Peer queues the sockets it opens and the frames it
 * decodes, and Messages queues what SocketConnection hands its listeners; tests poll both for at
 * most 10 s. Reconnect timing is driven by idling the main looper and the looper of XChannelSdk's
 * handler. stopPeer destroys the link, clears the setting and shuts the server down after each
 * test.
 */
package com.meituan.qcs.rider.android.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cip.sharksocket.SocketClient;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.meituan.qcs.xchannel.XChannelSdk;
import com.meituan.qcs.xchannel.codec.ControlMessage;
import com.meituan.qcs.xchannel.codec.Message2;
import com.meituan.qcs.xchannel.codec.MessageCodec;
import com.meituan.qcs.xchannel.codec.RequestMessage;
import com.meituan.qcs.xchannel.codec.ResponseMessage;
import com.meituan.qcs.xchannel.websocket.connection.ConnectionInitializer;
import com.meituan.qcs.xchannel.websocket.connection.ConnectionListener;
import com.meituan.qcs.xchannel.websocket.connection.SocketConnection;
import com.meituan.qcs.xchannel.websocket.connection.SocketSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * The long link as the app starts it: the connection goes to a local websocket peer (the gateway's
 * address from the setting "xchannel.server"), carries the signed-in driver, answers and hands on
 * the peer's frames, and reconnects after a drop unless the peer signs the driver out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LongLinkTest.LinkedApplication.class)
public class LongLinkTest {

    /**
     * Static because the application creates it in onCreate, before any test method runs; each app
     * start replaces it.
     */
    static Peer peer;

    /** The app of a signed-in driver, started with the gateway on this machine. */
    public static class LinkedApplication extends MApplicationTest.AgreedApplication {
        @Override
        public void onCreate() {
            // Runs before a new Peer and user are set, so no link left from an earlier test can
            // connect to, or report to, this test's peer.
            resetLongLink();
            peer = new Peer();
            // The server was started on port 0, so the real port is read back from the server.
            System.setProperty(SocketClient.SERVER_SETTING, "ws://127.0.0.1:" + peer.server.getPort());
            ContextHolder.init(this);
            // The user is set before super.onCreate, so the link's upgrade request already carries
            // uid 1001 and the token-1 cookie.
            UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), false);
            super.onCreate();
        }
    }

    /**
     * Robolectric runs the tests of one configuration in one class loader: stop the link of an
     * earlier test's app and drop its process-wide state, as a new process would.
     */
    static void resetLongLink() {
        // Reads the private static instance. If a link exists, it is destroyed first so that it
        // stops working, and then the field is nulled.
        SocketConnection old = ReflectionHelpers.getStaticField(SocketConnection.class, "instance");
        if (old != null) {
            old.destroy();
            ReflectionHelpers.setStaticField(SocketConnection.class, "instance", null);
        }
        // Clears these fields so that the new app's onCreate initializes the link again instead of
        // finding it already set up.
        ReflectionHelpers.setField(WebSocketManager.getInstance(), "context", null);
        ReflectionHelpers.setField(ConnectionInitializer.getInstance(), "initialized", false);
        ReflectionHelpers.setStaticField(XChannelSdk.class, "initialized", false);
    }

    /** The gateway: a websocket peer on 127.0.0.1 that keeps the frames it gets. */
    static final class Peer extends WebSocketListener {
        final MockWebServer server = new MockWebServer();
        final BlockingQueue<WebSocket> opened = new LinkedBlockingQueue<>();
        final BlockingQueue<Message2> received = new LinkedBlockingQueue<>();

        /**
         * Queues three websocket upgrades, one for each connection the server will accept; the
         * tests here open at most two, the first connect and one reconnect.
         */
        Peer() {
            for (int i = 0; i < 3; i++) {
                server.enqueue(new MockResponse().withWebSocketUpgrade(this));
            }
            try {
                // Port 0 lets the system pick a free port, and a start failure ends the test as an
                // AssertionError.
                server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            opened.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Each binary frame from the link is decoded with MessageCodec and kept for the test
            // to poll.
            received.add(MessageCodec.INSTANCE.decode(bytes.asByteBuffer()));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers a close with the same code, which completes the closing handshake on the
            // peer's side.
            webSocket.close(code, null);
        }

        WebSocket awaitOpen() throws InterruptedException {
            // Waits at most 10 s for a connection, and fails with "no connection" rather than
            // hanging.
            WebSocket socket = opened.poll(10, TimeUnit.SECONDS);
            assertNotNull("no connection", socket);
            return socket;
        }

        static void send(WebSocket socket, Message2 message) {
            socket.send(ByteString.of(MessageCodec.INSTANCE.encode(message)));
        }
    }

    /** Keeps what the connection hands its listeners. */
    static final class Messages implements ConnectionListener {
        /**
         * Holds messages and Integer close codes together, in the order the link reported them.
         */
        final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
        /**
         * Counted on onConnectStart. Because the listener is added after the first connection,
         * this counts reconnects only.
         */
        final AtomicInteger connects = new AtomicInteger();

        @Override
        public void onConnectStart(SocketConnection connection) {
            connects.incrementAndGet();
        }

        @Override
        public void onOpen(SocketConnection connection, SocketSession session, Response response) {
        }

        @Override
        public void onRequest(SocketConnection connection, SocketSession session, RequestMessage message) {
            heard.add(message);
        }

        @Override
        public void onResponse(SocketConnection connection, SocketSession session, ResponseMessage message) {
            heard.add(message);
        }

        @Override
        public void onControl(SocketConnection connection, SocketSession session, ControlMessage message) {
            heard.add(message);
        }

        @Override
        public void onClosing(SocketConnection connection, SocketSession session, int code, String reason) {
            // The code is boxed as an Integer, so assertEquals(1001, next()) compares Integer with
            // Integer.
            heard.add(code);
        }

        @Override
        public void onFailure(SocketConnection connection, SocketSession session, Throwable t, int code, String message) {
        }

        Object next() throws InterruptedException {
            Object message = heard.poll(10, TimeUnit.SECONDS);
            assertNotNull("nothing heard", message);
            return message;
        }
    }

    @After
    public void stopPeer() throws IOException {
        // Destroys the link before the server stops, so no reconnect can target a port that is
        // shut down.
        SocketConnection.getInstance().destroy();
        System.clearProperty(SocketClient.SERVER_SETTING);
        peer.server.shutdown();
    }

    private static void waitFor(Duration duration) {
        // idleFor moves the main looper's clock forward by duration and runs every task that falls
        // due in that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The connects started since the listener was added, once the link's thread has run what is due. */
    private static int connectsStarted(Messages messages) {
        // The link's own looper is idled first, so a connect posted there has run before the count
        // is read.
        Shadows.shadowOf(XChannelSdk.getHandler().getLooper()).idle();
        return messages.connects.get();
    }

    @Test
    public void theLinkCarriesTheDriverAndHandsOnTheGatewaysFrames() throws Exception {
        // The first upgrade request, sent during app start, carries the driver's headers.
        RecordedRequest upgrade = peer.server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(upgrade);
        assertEquals("websocket", upgrade.getHeader("Upgrade"));
        assertEquals("1001", upgrade.getHeader("uid"));
        assertEquals("token=token-1", upgrade.getHeader("Cookie"));
        assertEquals("335", upgrade.getHeader("biztype"));
        assertEquals("6", upgrade.getHeader("apptype"));
        assertNotNull(upgrade.getHeader("deviceid"));
        WebSocket gateway = peer.awaitOpen();
        Messages messages = new Messages();
        // Added after the link is open, so the listener sees only what follows.
        SocketConnection.getInstance().addListener(messages);

        // an acknowledgement is answered on the same link
        Peer.send(gateway, new ControlMessage());
        // The link answers the peer's bare ControlMessage with an ACK frame, which the peer
        // receives and decodes.
        Message2 answer = peer.received.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertEquals(Message2.OpCode.ACK, answer.getOpCode());

        Peer.send(gateway, new ControlMessage("order_assigned", "{\"orderId\":\"77\"}"));
        // A ControlMessage with an event reaches the listener through onControl, with its event
        // and data unchanged.
        ControlMessage event = (ControlMessage) messages.next();
        assertEquals("order_assigned", event.event);
        assertEquals("{\"orderId\":\"77\"}", event.data);

        Peer.send(gateway, new RequestMessage(5, "/driver/status", "{}"));
        // Requests and responses from the peer reach onRequest and onResponse; the ids 5 and 9
        // only tell the two messages apart.
        assertEquals("/driver/status", ((RequestMessage) messages.next()).url);
        Peer.send(gateway, new ResponseMessage(9, 200, "{}"));
        assertEquals(9, ((ResponseMessage) messages.next()).getId());
    }

    @Test
    public void aDroppedLinkReconnectsAfterItsWaitUntilTheDriverIsSignedInElsewhere() throws Exception {
        peer.server.takeRequest(10, TimeUnit.SECONDS);
        Messages messages = new Messages();
        SocketConnection.getInstance().addListener(messages);
        // The peer closes with 1001, and the listener hears that code before any retry is checked.
        peer.awaitOpen().close(1001, "going away");
        assertEquals(1001, messages.next());

        // the first retry waits 1 s
        waitFor(Duration.ofMillis(900));
        // 900 ms is before the 1 s wait, so no connect has started yet; after 200 ms more (1100 ms
        // in all) exactly one has started.
        assertEquals(0, connectsStarted(messages));
        waitFor(Duration.ofMillis(200));
        assertEquals(1, connectsStarted(messages));
        // The retry reaches the peer as a second upgrade request.
        assertNotNull(peer.server.takeRequest(10, TimeUnit.SECONDS));

        // 4001: the driver signed in on another device, the link stops for good
        peer.awaitOpen().close(4001, "signed in elsewhere");
        assertEquals(4001, messages.next());
        // After 4001 the link reports that it is disabled.
        assertFalse(SocketConnection.getInstance().isEnabled());
        waitFor(Duration.ofMinutes(2));
        // Two more minutes bring no further connect, so the count stays at 1, the retry from
        // before.
        assertEquals(1, connectsStarted(messages));
        assertTrue(SocketConnection.getInstance().getUrl().startsWith("wss://"));
    }

    @Test
    public void aNetworkComingBackReconnectsWithoutWaiting() throws Exception {
        peer.server.takeRequest(10, TimeUnit.SECONDS);
        Messages messages = new Messages();
        SocketConnection.getInstance().addListener(messages);
        peer.awaitOpen().close(1001, "going away");
        assertEquals(1001, messages.next());
        // Right after the drop, and with no time passed, no connect has started.
        assertEquals(0, connectsStarted(messages));

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Broadcasts a connected Wi-Fi network on CONNECTIVITY_ACTION, which the app receives as
        // the network coming back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        // idle runs only the tasks already due and does not move the clock, so the reconnect below
        // cannot come from the 1 s retry.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(peer.server.takeRequest(10, TimeUnit.SECONDS));
    }
}
