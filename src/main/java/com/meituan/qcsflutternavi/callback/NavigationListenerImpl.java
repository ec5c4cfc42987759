/*
 * Forwards navigation engine callbacks to Flutter through a MapMethodChannel, as method names
 * prefixed "naviCallBack#" with small argument maps. Scalar route values such as distances, times,
 * road name, speed and electronic eye are merged into one shared RouteUpdateInfo, and each change
 * resends the whole object through updateRouteInfo, together with the navigator's route info when
 * it can be read. Cross, lane and direction-icon drawables are PNG-compressed on a single worker
 * thread, then handed to mainHandler on the main looper, which encodes them with ImageUtils and
 * sends them or folds them into the route update. Hide events take the same worker-then-main path,
 * so they reach Flutter after images queued before them. clear() stops the worker and drops the
 * engine reference.
 */
package com.meituan.qcsflutternavi.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.entry.ElectronicEyeInfo;
import com.meituan.qcs.android.navi.base.entry.LaneInfo;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.qcsfluttermap.MapLog;
import com.meituan.qcs.qcsfluttermap.MapMethodChannel;
import com.meituan.qcsflutternavi.ImageUtils;
import com.meituan.qcsflutternavi.NaviConverter;
import com.meituan.qcsflutternavi.NaviReporter;
import com.meituan.qcsflutternavi.info.RouteUpdateInfo;
import com.meituan.qcsflutternavi.info.TtsInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航事件监听实现类。
 * 负责将导航事件透传给 Flutter 端。
 */
public final class NavigationListenerImpl implements INavigationListener {

    /**
     * Passed to every PatchProxy.isSupport check in this class; when such a check returns true,
     * the method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // ---------- 数据成员区 ----------
    public MapMethodChannel methodChannel;
    /**
     * Read only by updateRouteInfo, to fetch the navigator's route info; clear() sets it to null,
     * after which route updates go out without naviRouteInfo.
     */
    public NaviEngine navi;
    /**
     * Holds the latest value of every route field across callbacks; each setter callback writes
     * one field and then resends the whole object, so Flutter always gets a full snapshot and not
     * a delta.
     */
    RouteUpdateInfo infoRouteUpdate;

    /**
     * Single worker that runs the PNG compression tasks and the hide relays in submission order;
     * shut down by clear().
     */
    public ExecutorService threadExecutor;
    /**
     * Bound to the main looper, so every image message and hide relay is delivered to the method
     * channel from the main thread.
     */
    Handler mainHandler;
    /**
     * Message codes that select the branch in mainHandler.handleMessage: cross image, lane image,
     * or direction icon for the route update.
     */
    private static final int MSG_CROSS_IMAGE = 1;
    private static final int MSG_LANE_IMAGE = 2;
    private static final int MSG_ROUTE_IMAGE = 3;

    public NavigationListenerImpl(MapMethodChannel methodChannel, NaviEngine navi) {
        // When the redirect check returns true, construction ends here and none of the fields
        // below are set.
        if (PatchProxy.isSupport(new Object[]{methodChannel, navi}, this, changeQuickRedirect, false, "16fa619c97a419c3ca2cbdab49edcf6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodChannel, navi}, this, changeQuickRedirect, false, "16fa619c97a419c3ca2cbdab49edcf6f");
            return;
        }
        this.methodChannel = methodChannel;
        this.navi = navi;
        this.infoRouteUpdate = new RouteUpdateInfo();
        // One core and one maximum thread with an unbounded LinkedBlockingQueue: tasks never run
        // in parallel and start in the order they were submitted, which the hide relays rely on to
        // arrive after earlier encodes.
        this.threadExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final Thread newThread(@NonNull Runnable runnable) {
                if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "fd6949c06f5786a6595cdd86ef8fe0ec", 4611686018427387904L)) {
                    return (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "fd6949c06f5786a6595cdd86ef8fe0ec");
                }
                // Names threads "NavigationListenerImpl #1", "#2" and so on; with a pool of one, a
                // higher number only appears when the pool has to start a replacement worker.
                return new Thread(runnable, "NavigationListenerImpl #" + counter.getAndIncrement());
            }
        });
        MapLog.info("[NavigationListenerImpl] mThreadExecutor: " + this.threadExecutor);
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "c2c2bc3a463757929b61ed2ef132199c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "c2c2bc3a463757929b61ed2ef132199c");
                    return;
                }
                // The base Handler.handleMessage does nothing, so the switch below does all the
                // work; an unknown what value falls to default and is ignored.
                super.handleMessage(msg);
                byte[] imgBytes;
                Map<String, Object> arg;
                switch (msg.what) {
                    case MSG_CROSS_IMAGE:
                        // A null payload comes only from onShowCross with a null drawable, and is
                        // forwarded as a crossImage entry whose value is null.
                        if (msg.obj == null) {
                            arg = new HashMap<>(1);
                            arg.put("crossImage", null);
                            NavigationListenerImpl.this.methodChannel.invokeMethod("naviCallBack#onShowCrossImage", arg);
                        } else {
                            imgBytes = (byte[]) msg.obj;
                            String base64Str = ImageUtils.encode(imgBytes);
                            // TextUtils.isEmpty is true for both null and "", so when encoding
                            // yields nothing, no call is made and Flutter keeps whatever image it
                            // showed before.
                            if (!TextUtils.isEmpty(base64Str)) {
                                arg = new HashMap<>(1);
                                arg.put("crossImage", base64Str);
                                NavigationListenerImpl.this.methodChannel.invokeMethod("naviCallBack#onShowCrossImage", arg);
                            }
                        }
                        break;
                    case MSG_LANE_IMAGE:
                        // Lane messages are only sent from the BitmapDrawable path in
                        // onShowDriveWay, so the payload here is always the compressed byte array.
                        imgBytes = (byte[]) msg.obj;
                        String base64Str = ImageUtils.encode(imgBytes);
                        if (!TextUtils.isEmpty(base64Str)) {
                            arg = new HashMap<>(1);
                            arg.put("laneImage", base64Str);
                            NavigationListenerImpl.this.methodChannel.invokeMethod("naviCallBack#onShowLaneImage", arg);
                        }
                        break;
                    case MSG_ROUTE_IMAGE:
                        imgBytes = (byte[]) msg.obj;
                        // The icon bytes are stored in the shared route info on the main thread
                        // and sent with the next full snapshot, not as a separate call.
                        infoRouteUpdate.directionIcon = imgBytes;
                        updateRouteInfo();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Tears down the background side: the worker stops, and route updates lose access to the
     * navigator; the method channel and mainHandler stay in place.
     */
    public final void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c4d217238ef80e77c76a108478791c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c4d217238ef80e77c76a108478791c1");
            return;
        }
        MapLog.info("[NavigationListenerImpl] clear");
        // shutdownNow interrupts a running task and discards queued ones, so pending image encodes
        // and hide relays are dropped; the default ThreadPoolExecutor policy rejects any task
        // submitted afterwards with RejectedExecutionException.
        threadExecutor.shutdownNow();
        navi = null;
    }

    /**
     * Swaps the channel without a redirect check; runnables and messages already queued read the
     * field when they run, so they also use the new channel.
     */
    public final void setMethodChannel(MapMethodChannel methodChannel) {
        this.methodChannel = methodChannel;
    }

    // ---------- 方法区 ----------
    @Override
    public final void onInitNaviSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "183b420d02e6416bc3477c1740a30195", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "183b420d02e6416bc3477c1740a30195");
            return;
        }
        // Only reported and logged; nothing is sent to Flutter for a successful init.
        NaviReporter.onInitNaviSuccess();
        MapLog.info("[NavigationListenerImpl] onInitNaviSuccess");
    }

    @Override
    public final void onInitNaviFailed(@NonNull NaviError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "5f1c9132fc5c03c955461bdfa6b13c4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "5f1c9132fc5c03c955461bdfa6b13c4f");
            return;
        }
        NaviReporter.onInitNaviFailed(error);
        // A null error is logged with empty strings for code, message and detail rather than
        // throwing.
        MapLog.info("[NavigationListenerImpl] onSearchRouteError -> errorCode: " + (error == null ? "" : error.code) + ", errorMsg: " + (error == null ? "" : error.message) + ", errorDetail: " + (error == null ? "" : error.detail));
    }

    @Override
    public final void onStartNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0beb236126bc495e5fe7251799ca194", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0beb236126bc495e5fe7251799ca194");
            return;
        }
        NaviReporter.onStartNavigation();
        MapLog.info("[NavigationListenerImpl] onStartNavigation");
    }

    @Override
    public final void onArrivedWayPoint(int wayId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(wayId)}, this, changeQuickRedirect, false, "5c8747961d84eb7983682ff76a78d4e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(wayId)}, this, changeQuickRedirect, false, "5c8747961d84eb7983682ff76a78d4e7");
            return;
        }
        // The waypoint id is only logged; Flutter gets no callback for waypoints.
        MapLog.info("[NavigationListenerImpl] onArrivedWayPoint -> wayId: " + wayId);
    }

    @Override
    public final void onArriveDestination() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd457507e6b447589b72c959164ef400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd457507e6b447589b72c959164ef400");
            return;
        }
        NaviReporter.onArriveDestination();
        MapLog.info("[NavigationListenerImpl] onArriveDestination");
        // Sent with a null argument map, since the event carries no data.
        methodChannel.invokeMethod("naviCallBack#onArriveDestination", null);
    }

    @Override
    public final void onUpdateDistanceToNextCross(int distance) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(distance)}, this, changeQuickRedirect, false, "869b21b8948acd2db2c2e247e2e91aa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(distance)}, this, changeQuickRedirect, false, "869b21b8948acd2db2c2e247e2e91aa5");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateDistanceToNextCross -> distance: " + distance);
        // Guard against a missing route info object; on null nothing is stored or sent.
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onUpdateDistanceToNextCross -> mInfoRouteUpdate is null");
            return;
        }
        // Store first, then send, so the snapshot built in updateRouteInfo already contains the
        // new distance.
        infoRouteUpdate.distanceToNextCross = distance;
        updateRouteInfo();
    }

    @Override
    public final void onUpdateNaviDirectionIcon(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "12c1344edaae69aadf1d6c24911e6b0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "12c1344edaae69aadf1d6c24911e6b0e");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateNaviDirectionIcon");
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onUpdateNaviDirectionIcon -> mInfoRouteUpdate is null");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateNaviDirectionIcon mThreadExecutor: " + this.threadExecutor);
        // Only BitmapDrawable can yield a Bitmap here; null or any other Drawable is ignored and
        // the previous direction icon stays in the route info.
        if (drawable instanceof BitmapDrawable) {
            // The Bitmap is read on the calling thread and compressed later on the worker, so the
            // callback returns without waiting for PNG encoding.
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            this.threadExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00495e1b340ff76843a2c5a5d308e730", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00495e1b340ff76843a2c5a5d308e730");
                        return;
                    }
                    try {
                        // Any exception during compression or sending is printed and swallowed, so
                        // one bad icon does not kill the worker; the route info is then left
                        // unchanged.
                        byte[] imgBytes = toPngBytes(bitmap);
                        Message msg = Message.obtain();
                        msg.what = MSG_ROUTE_IMAGE;
                        msg.obj = imgBytes;
                        NavigationListenerImpl.this.mainHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public final void onUpdateNaviDirectionIconType(int iconType) {
        if (PatchProxy.isSupport(new Object[]{iconType}, this, changeQuickRedirect, false, "52b8be006e281b25cc75f1e90957bce5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iconType}, this, changeQuickRedirect, false, "52b8be006e281b25cc75f1e90957bce5");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateNaviDirectionIconType -> iconType: " + iconType);
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onUpdateNaviDirectionIconType -> mInfoRouteUpdate is null");
            return;
        }
        // Same store-then-resend pattern as the other scalar fields: the type is kept in the
        // shared info and the full snapshot goes out at once.
        infoRouteUpdate.iconType = iconType;
        updateRouteInfo();
    }

    @Override
    public final void onUpdateNextRoadName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "31e084f101befaa10b296a48540502b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "31e084f101befaa10b296a48540502b6");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateNextRoadName -> name: " + name);
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onUpdateNextRoadName -> mInfoRouteUpdate is null");
            return;
        }
        // The name is stored as given, including null, and sent as part of the next snapshot.
        infoRouteUpdate.nextRoadName = name;
        updateRouteInfo();
    }

    @Override
    public final void onUpdateRouteRetainDistance(int distance) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(distance)}, this, changeQuickRedirect, false, "e206552d2ff43a148fd11e5a6c74f68b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(distance)}, this, changeQuickRedirect, false, "e206552d2ff43a148fd11e5a6c74f68b");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateRouteRetainDistance -> distance: " + distance);
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onUpdateRouteRetainDistance -> mInfoRouteUpdate is null");
            return;
        }
        // Remaining distance is stored without conversion and the full snapshot is sent.
        infoRouteUpdate.retainDistance = distance;
        updateRouteInfo();
    }

    @Override
    public final void onUpdateRouteRetainTime(int time) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(time)}, this, changeQuickRedirect, false, "638d3a3c269feb55f12fad63311cba74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(time)}, this, changeQuickRedirect, false, "638d3a3c269feb55f12fad63311cba74");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateRouteRetainTime -> time: " + time);
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onUpdateRouteRetainTime -> mInfoRouteUpdate is null");
            return;
        }
        // Remaining time is stored without conversion and the full snapshot is sent.
        infoRouteUpdate.retainTime = time;
        updateRouteInfo();
    }

    //更新剩余行驶路线
    @Override
    public final void onUpdateRetainRoute(List<LatLng> route) {
        if (PatchProxy.isSupport(new Object[]{route}, this, changeQuickRedirect, false, "62dd9ac22ffcd773852bbec17d098910", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{route}, this, changeQuickRedirect, false, "62dd9ac22ffcd773852bbec17d098910");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onUpdateRetainRoute");
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onUpdateRetainRoute -> mInfoRouteUpdate is null");
            return;
        }
        // The list replaces the previous remaining route wholesale; the snapshot sent next carries
        // this list.
        infoRouteUpdate.retainRoute = route;
        updateRouteInfo();
    }

    // 透图展示
    @Override
    public final void onShowCross(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "5f2842b68a9556dd4d0a015f9a824728", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "5f2842b68a9556dd4d0a015f9a824728");
            return;
        }
        // Reported before checking the drawable, so a null or non-bitmap drawable still counts as
        // a show.
        NaviReporter.onShowCross();
        MapLog.info("[NavigationListenerImpl] onShowCross");
        MapLog.info("[NavigationListenerImpl] onShowCross mThreadExecutor: " + this.threadExecutor);
        // Even a null drawable is routed through the worker instead of being posted directly, so
        // the resulting null crossImage cannot overtake a cross image still being compressed.
        if (drawable == null) {
            this.threadExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "379f8a0d6cce20eb2709f0e540c7eaa1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "379f8a0d6cce20eb2709f0e540c7eaa1");
                        return;
                    }
                    try {
                        Message msg = Message.obtain();
                        msg.what = MSG_CROSS_IMAGE;
                        msg.obj = null;
                        NavigationListenerImpl.this.mainHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // A non-null drawable that is not a BitmapDrawable is dropped without any message to
            // Flutter.
            if (drawable instanceof BitmapDrawable) {
                final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                this.threadExecutor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public final void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6a2f48a683353b6434d4c8940a059a0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6a2f48a683353b6434d4c8940a059a0");
                            return;
                        }
                        try {
                            // Compression runs on the worker; the bytes are sent to mainHandler as
                            // MSG_CROSS_IMAGE, where they are encoded and forwarded.
                            byte[] imgBytes = toPngBytes(bitmap);
                            Message msg = Message.obtain();
                            msg.what = MSG_CROSS_IMAGE;
                            msg.obj = imgBytes;
                            NavigationListenerImpl.this.mainHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    // 透图隐藏
    @Override
    public final void onHideCross() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5149a912c83f5d4767b97138c1c5c417", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5149a912c83f5d4767b97138c1c5c417");
            return;
        }
        NaviReporter.onHideCross();
        MapLog.info("[NavigationListenerImpl] onHideCross");
        // The hide is not sent directly; it goes through invokeAfterQueuedEncodes so an earlier
        // onShowCross cannot arrive after it.
        invokeAfterQueuedEncodes("naviCallBack#onHideCrossImage");
    }

    @Override
    public final void onShowDriveWay(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "e0291638974162186c8154c005ba7459", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "e0291638974162186c8154c005ba7459");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onShowDriveWay");
        MapLog.info("[NavigationListenerImpl] onShowDriveWay mThreadExecutor: " + this.threadExecutor);
        // Only BitmapDrawable lane images are handled; anything else is ignored and no lane image
        // is sent.
        if (drawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            this.threadExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aa0ecd8fa6203ee24e45b64ecf97e95", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aa0ecd8fa6203ee24e45b64ecf97e95");
                        return;
                    }
                    try {
                        // Logs the bitmap width and height before compression to help match lane
                        // images to later messages.
                        MapLog.info("[NavigationListenerImpl] onShowLaneImage: " + bitmap.getWidth() + ", " + bitmap.getHeight());
                        byte[] imgBytes = toPngBytes(bitmap);
                        Message msg = Message.obtain();
                        msg.what = MSG_LANE_IMAGE;
                        msg.obj = imgBytes;
                        NavigationListenerImpl.this.mainHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public final void onShowLaneInfo(@Nullable LaneInfo laneInfo) {
        if (PatchProxy.isSupport(new Object[]{laneInfo}, this, changeQuickRedirect, false, "add0b1d305f52c3ddf3e885e081baa88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{laneInfo}, this, changeQuickRedirect, false, "add0b1d305f52c3ddf3e885e081baa88");
            return;
        }
        // The lane info object is logged only and not forwarded; lane images reach Flutter only
        // through onShowDriveWay.
        MapLog.info("[NavigationListenerImpl] onShowDriveWay laneInfo");
    }

    @Override
    public final void onHideDriveWay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19882f5d709525adfbde1616accd69d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19882f5d709525adfbde1616accd69d4");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onHideDriveWay");
        // Uses the same worker-then-main relay as onHideCross, so the hide follows any lane image
        // still being compressed.
        invokeAfterQueuedEncodes("naviCallBack#onHideLaneImage");
    }

    /**
     * Routes a hide through the worker thread and then the main handler, so that it is delivered
     * after any image encode still queued there.
     */
    private void invokeAfterQueuedEncodes(final String method) {
        // The worker runs this task only after every encode submitted before it; by then each of
        // those encodes has already sent its message to mainHandler.
        this.threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // sendMessage and post both add to the same main-looper queue with no delay, so
                // this runnable runs after those earlier image messages; calling invokeMethod here
                // would skip that ordering.
                NavigationListenerImpl.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NavigationListenerImpl.this.methodChannel.invokeMethod(method, null);
                    }
                });
            }
        });
    }

    @Override
    public final void onGetTTSText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "1bbfbad581c6c554e8a8f5e47ce6a37a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "1bbfbad581c6c554e8a8f5e47ce6a37a");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onGetTTSText -> text: " + text);
        // The text is wrapped in a TtsInfo so it can pass through NaviConverter.toJson and be sent
        // as a JSON string under tts.
        TtsInfo info = new TtsInfo();
        info.text = text;
        JSONObject infoJson = NaviConverter.toJson(info);
        // When conversion returns null, the prompt is dropped and Flutter receives nothing.
        if (infoJson != null) {
            Map<String, Object> arg = new HashMap<>(1);
            arg.put("tts", infoJson.toString());
            methodChannel.invokeMethod("naviCallBack#onTTS", arg);
        }
    }

    @Override
    public final void onPlayRing(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "d1736981de9110110719f641d84fa259", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "d1736981de9110110719f641d84fa259");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onPlayRing -> ringType: " + type);
        Map<String, Object> arg = new HashMap<>(1);
        // The ring type is passed through as the raw integer with no conversion.
        arg.put("ringType", type);
        methodChannel.invokeMethod("naviCallBack#onPlayRing", arg);
    }

    @Override
    public final void onReCalculateRouteStart(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "af65f19fd6a52b3534a6f611ead9fc00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "af65f19fd6a52b3534a6f611ead9fc00");
            return;
        }
        NaviReporter.onReCalculateRouteStart(type);
        MapLog.info("[NavigationListenerImpl] onReCalculateRouteStart -> cause: " + type);
        Map<String, Object> arg = new HashMap<>(1);
        // The engine's cause code is translated by NaviConverter.toRerouteType before sending; the
        // raw value only appears in the log.
        arg.put("reRouteType", NaviConverter.toRerouteType(type));
        methodChannel.invokeMethod("naviCallBack#onRerouteStart", arg);
    }

    @Override
    public final void onReCalculateRouteComplete(int type, int result) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Integer.valueOf(result)}, this, changeQuickRedirect, false, "c77347f5858144ff0d84a1bbf308fa40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Integer.valueOf(result)}, this, changeQuickRedirect, false, "c77347f5858144ff0d84a1bbf308fa40");
            return;
        }
        NaviReporter.onReCalculateRouteComplete(type);
        MapLog.info("[NavigationListenerImpl] onReCalculateRouteComplete -> cause: " + type);
        Map<String, Object> arg = new HashMap<>(1);
        // A result of 1 replaces the type with -1; for example, result 1 sends reRouteType -1
        // whatever type was, while result 0 sends toRerouteType(type).
        int cause = result == 1 ? -1 : NaviConverter.toRerouteType(type);
        arg.put("reRouteType", cause);
        methodChannel.invokeMethod("naviCallBack#onRerouteEnd", arg);
    }

    @Override
    public final void onReCalculateRouteError(int type, @NonNull NaviError error) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), error}, this, changeQuickRedirect, false, "ebcc2dfa00938109faacffe0d006e400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), error}, this, changeQuickRedirect, false, "ebcc2dfa00938109faacffe0d006e400");
            return;
        }
        NaviReporter.onReCalculateRouteError(type, error);
        MapLog.info("[NavigationListenerImpl] onReCalculateRouteError ->  errorCode: " + (error == null ? "" : error.code) + ", errorMsg: " + (error == null ? "" : error.message));
        Map<String, Object> arg = new HashMap<>(2);
        arg.put("reRouteType", NaviConverter.toRerouteType(type));
        JSONObject errorJson = NaviConverter.toJson(error);
        if (errorJson == null) {
            errorJson = new JSONObject();
            try {
                errorJson.put("errorCode", -1);
                errorJson.put("errorMessage", "create json error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both keys are always set here: the converted type and the error JSON as a string.
        arg.put("rerouteError", errorJson.toString());
        methodChannel.invokeMethod("naviCallBack#onRerouteError", arg);
    }

    @Override
    public final void onNotifyParallelRoad(int roadType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(roadType)}, this, changeQuickRedirect, false, "600176c8a4b5a00c95cc8958d9c8b855", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(roadType)}, this, changeQuickRedirect, false, "600176c8a4b5a00c95cc8958d9c8b855");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onNotifyParallelRoad -> parallelRoadType: " + roadType);
        Map<String, Object> arg = new HashMap<>(1);
        // The raw roadType is sent unconverted under the key paralleRoadType, spelled as the
        // receiving side reads it.
        arg.put("paralleRoadType", roadType);
        methodChannel.invokeMethod("naviCallBack#onUpdateParallelRoad", arg);
    }

    @Override
    public final void onNotifyElevatedRoad(int elevatedRoadType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(elevatedRoadType)}, this, changeQuickRedirect, false, "4d68ef50a202d36031dba1ca5ead0b0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(elevatedRoadType)}, this, changeQuickRedirect, false, "4d68ef50a202d36031dba1ca5ead0b0c");
            return;
        }
        // 类型值 1 与 2 互换后再透传
        switch (elevatedRoadType) {
            case 1:
                elevatedRoadType = 2;
                break;
            case 2:
                elevatedRoadType = 1;
                break;
            default:
                break;
        }
        // Logs the value after the swap; for example, an engine value of 2 is logged and sent as
        // 1, while 0 or 3 pass through unchanged.
        MapLog.info("[NavigationListenerImpl] onNotifyElevatedRoad -> elevatedRoadType: " + elevatedRoadType);
        Map<String, Object> arg = new HashMap<>(1);
        arg.put("elevatedRoadType", elevatedRoadType);
        methodChannel.invokeMethod("naviCallBack#onSwitchElevatedRoad", arg);
    }

    @Override
    public final void onLocationChanged(@NonNull NaviLocation naviLocation) {
        if (PatchProxy.isSupport(new Object[]{naviLocation}, this, changeQuickRedirect, false, "d0e3cfafaf66786a04d6d30d6e867afc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviLocation}, this, changeQuickRedirect, false, "d0e3cfafaf66786a04d6d30d6e867afc");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onLocationChanged -> location: " + naviLocation);
        // When NaviConverter.toJson returns null for the location, the update is dropped rather
        // than sent empty.
        JSONObject locationJson = NaviConverter.toJson(naviLocation);
        if (locationJson != null) {
            Map<String, Object> arg = new HashMap<>(1);
            arg.put("location", locationJson.toString());
            methodChannel.invokeMethod("naviCallBack#onLocationChanged", arg);
        }
    }

    @Override
    public final void onGpsSignalChanged(boolean weak) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(weak ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4786ec91816f4bc849508c27828f1482", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(weak ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4786ec91816f4bc849508c27828f1482");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onGpsSignalChanged -> weak: " + weak);
        Map<String, Object> arg = new HashMap<>(1);
        // The boolean is sent as is: true means weak signal, even though the key reads like a type
        // code.
        arg.put("gpsSignalStrengthType", weak);
        methodChannel.invokeMethod("naviCallBack#onGpsSignalChanged", arg);
    }

    @Override
    public final void onSpeed(float currentSpeed, float limitSpeed) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(currentSpeed), Float.valueOf(limitSpeed)}, this, changeQuickRedirect, false, "01ab7ca62713c23fac6fd575b71677a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(currentSpeed), Float.valueOf(limitSpeed)}, this, changeQuickRedirect, false, "01ab7ca62713c23fac6fd575b71677a3");
            return;
        }
        MapLog.info("[NavigationListenerImpl] onSpeed current : " + currentSpeed + " limitSpeed : " + limitSpeed);
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onSpeed -> mInfoRouteUpdate is null");
            return;
        }
        // The float-to-int cast truncates toward zero; for example, 59.9 and 80.5 are stored as 59
        // and 80.
        infoRouteUpdate.currentSpeed = (int) currentSpeed;
        infoRouteUpdate.limitSpeed = (int) limitSpeed;
        updateRouteInfo();
    }

    @Override
    public final void onElectronicEye(@Nullable ElectronicEyeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "62a85cffee84b2a8d6c60ce91b822441", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "62a85cffee84b2a8d6c60ce91b822441");
            return;
        }
        MapLog.error("[NavigationListenerImpl] onElectronicEye");
        if (infoRouteUpdate == null) {
            MapLog.error("[NavigationListenerImpl] onElectronicEye -> mInfoRouteUpdate is null");
            return;
        }
        // A null info is logged but still stored and sent, so the snapshot carries no electronic
        // eye.
        if (info == null) {
            MapLog.error("[NavigationListenerImpl] onElectronicEye -> electronicEye is null");
        }
        infoRouteUpdate.electronicEye = info;
        updateRouteInfo();
    }

    private byte[] toPngBytes(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "44d7b6a41fd4a7a29e885d4607ddad69", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "44d7b6a41fd4a7a29e885d4607ddad69");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output; the whole
        // compressed image is held in memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Builds the onRoadUpdate call from the shared route info plus, when available, the
     * navigator's full route info, and sends it; callers on both the engine thread and mainHandler
     * reach Flutter through here.
     */
    void updateRouteInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9a0fbdc8bd22be9a96bd9060b670b72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9a0fbdc8bd22be9a96bd9060b670b72");
            return;
        }
        MapLog.info("[NavigationListenerImpl] updateRouteInfo -> mInfoRouteUpdate: " + (infoRouteUpdate == null ? null : infoRouteUpdate.toString()));
        // When the shared info cannot be converted, the whole update is skipped, including the
        // route info part.
        JSONObject updateJson = NaviConverter.toJson(infoRouteUpdate);
        if (updateJson != null) {
            Map<String, Object> arg = new HashMap<>(2);
            arg.put("naviRouteUpdateInfo", updateJson.toString());
            // navi is read once into a local, so the null check and getNavigator act on the same
            // reference even if clear() runs meanwhile.
            NaviEngine engine = navi;
            if (engine != null) {
                NaviBase naviBase = engine.getNavigator();
                if (naviBase != null) {
                    MapLog.info("[NavigationListenerImpl] updateRouteInfo");
                    NaviRouteInfo info = naviBase.getRouteInfo();
                    // Logs the route's total length so each update can be matched to the route it
                    // was sent with.
                    MapLog.info("[NavigationListenerImpl] updateRouteInfo totalLength: " + info.getTotalLength());
                    JSONObject infoJson = NaviConverter.toJson(info);
                    if (infoJson != null) {
                        // naviRouteInfo is added only when engine, navigator and its converted
                        // JSON are all non-null; otherwise the map holds naviRouteUpdateInfo
                        // alone.
                        arg.put("naviRouteInfo", infoJson.toString());
                    }
                }
            }
            // Sent with one or two entries depending on the checks above; Flutter must accept a
            // missing naviRouteInfo.
            methodChannel.invokeMethod("naviCallBack#onRoadUpdate", arg);
        }
    }
}
