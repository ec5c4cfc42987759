/*
 * Turns an incoming scheme link, already classified into a QcsRouter.SchemePath, into a page
 * launch in the driver app. route switches on the path, reads query parameters from the Uri and
 * hands them to one of the private builders. Each builder looks up a module router through
 * ServiceLocator and asks it for an Intent, yielding null when that router is not registered. The
 * built Intent is stored in the shared pendingIntent field, and route then starts it in a new
 * task. A few paths act directly instead: they toggle work status, send the user to login or open
 * a chat session, and web links are first checked against a host whitelist from ISchemeConfig.
 */
package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.feedback.api.IActivityRouter;
import com.meituan.qcs.r.android.module.setting.api.ISettingRouter;
import com.meituan.qcs.r.android.module.sos.api.ISosRouter;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.dev.api.IDevRouter;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.homepage.api.IOilCzbRouter;
import com.meituan.qcs.r.module.im.api.IDriverSessionList;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter;
import com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;
import com.meituan.qcs.r.neworder.api.IGrabOrderRouter;
import com.meituan.qcs.r.schema.config.ISchemeConfig;
import com.meituan.qcs.r.user.User;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 常规页面的跳转
 */
public final class NormalRouteProcessor implements GsonProvider {
    /**
     * Hook read at the start of every method: when PatchProxy.isSupport accepts the call, the
     * result of PatchProxy.accessDispatch is returned and the method's own body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "NormalRouteProcessor";
    /**
     * Markers that extractHost splits on to find the embedded target link; INNER_URL_PARAM is
     * tested first, and since its text also contains URL_PARAM, a link carrying inner_url= is cut
     * at that marker.
     */
    private static final String URL_PARAM = "url=";
    private static final String INNER_URL_PARAM = "inner_url=";

    /**
     * Intent built by the latest route call. It is assigned in route and nowhere else shown, and
     * its value stays on the instance between calls.
     */
    public Intent pendingIntent;

    /**
     * Supplies the host whitelist for web links; it is null when no ISchemeConfig is registered,
     * and route then skips the whitelist and goes straight to the login check.
     */
    private ISchemeConfig schemeConfig;

    /**
     * Resolves the scheme config once, so a config registered after this instance is created is
     * not seen by it.
     */
    public NormalRouteProcessor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4db2fe92a2c4894abfd32da3e823ea2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4db2fe92a2c4894abfd32da3e823ea2");
            return;
        }
        this.schemeConfig = ServiceLocator.getService(ISchemeConfig.class);
        this.pendingIntent = null;
    }

    /**
     * Dispatches one scheme link. Cases that build an Intent store it in pendingIntent; afterwards
     * a non-null pendingIntent gets FLAG_ACTIVITY_NEW_TASK and is started. Every path in the body
     * ends by returning true.
     */
    @Override
    public boolean route(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath schemePath) {
        Object[] objArr = {context, uri, schemePath};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e5511800f4fd78fff6fadd7e5ba6ba1d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e5511800f4fd78fff6fadd7e5ba6ba1d");
        }
        switch (schemePath) {
            case WorkBench:
                // A WorkBench link that carries driverOffLine only changes work status and yields
                // null here, so nothing is launched for it.
                this.pendingIntent = getMainActivityIntent(context, uri);
                break;
            case Web:
            case RebindPhone:
            case ChangePassword:
                String uri2 = uri.toString();
                // Host of the page the link points at; when decoding or URL parsing fails,
                // extractHost hands back its second argument instead.
                String extractHost = extractHost(uri2, "");
                // Whitelisted hosts open in the web view whatever the login state. Other hosts
                // need a logged-in user; otherwise redirectToLoginIfNeeded hands the original link
                // to the login flow and route returns at once without starting anything.
                if (this.schemeConfig != null && this.schemeConfig.getHostWhiteList() != null && this.schemeConfig.getHostWhiteList().contains(extractHost)) {
                    this.pendingIntent = getWebViewIntent(context, uri2);
                    break;
                } else if (!redirectToLoginIfNeeded(context, uri2)) {
                    this.pendingIntent = getWebViewIntent(context, uri2);
                    break;
                } else {
                    return true;
                }
            // Im and App links both bring up the splash screen; no query parameters are read for
            // them.
            case Im:
            case App:
                this.pendingIntent = getSplashIntent(context);
                break;
            case QcsHeatNav:
                // Both coordinates must be present; if either is missing, this case assigns no
                // intent.
                if (uri.getQueryParameter("lat") != null && uri.getQueryParameter("lng") != null) {
                    this.pendingIntent = getNavigationIntent(context, OrderTypeParser.parseDouble(uri.getQueryParameter("lat")), OrderTypeParser.parseDouble(uri.getQueryParameter("lng")));
                    break;
                }
                break;
            case workSettingListenOrderType:
                this.pendingIntent = getFlutterWorkSettingIntent(context);
                break;
            case OrderListeningSetting:
                this.pendingIntent = getWorkSettingIntent(context);
                break;
            case netErrorTip:
            case ultrasonicDataPage:
            case anomalyDetector:
            case orderPermission:
            case debugKitEditMockDataPage:
            case debugKitHomePage:
            case debugKitSelectLocationPage:
            case qcsHeatVC:
            case myHistoryWayill:
            case setting:
            case grabOrderHall:
            case driverSessionList:
                // Each of these paths opens a Flutter page named after the enum constant itself,
                // with a null argument map.
                this.pendingIntent = getFlutterIntent2(context, schemePath.name(), (Map<String, Object>) null);
                break;
            case FeedBack:
                this.pendingIntent = getActivityIntent(context);
                break;
            case About:
                this.pendingIntent = getSettingIntent(context);
                break;
            case SosInTrip:
                String queryParameter = uri.getQueryParameter("orderId");
                String queryParameter2 = uri.getQueryParameter("driverNavProvider");
                // An SOS page needs a non-empty order id; driverNavProvider is optional and is
                // passed on even when null.
                if (!TextUtils.isEmpty(queryParameter)) {
                    this.pendingIntent = getSosIntent(context, queryParameter, queryParameter2);
                    break;
                }
                break;
            case evaluatePassenger:
                String queryParameter3 = uri.getQueryParameter("orderId");
                String queryParameter4 = uri.getQueryParameter("rating");
                // Missing parameters are stored as null values, which HashMap accepts, so the
                // Flutter page always receives both keys.
                HashMap hashMap = new HashMap();
                hashMap.put("orderId", queryParameter3);
                hashMap.put("rating", queryParameter4);
                this.pendingIntent = getFlutterIntent2(context, schemePath.name(), hashMap);
                break;
            case waybillInTripOrderDetail:
            case cancelOrder:
            case ConfirmWaybillVC:
            case tripFinish:
            case orderPriceDetail:
            case bookingOrderDetail:
            case historyOrderDetail:
            case coordinateOrderInfoRejectReason:
                // Each of these order pages receives only the orderId argument, null when the link
                // lacks it.
                String queryParameter5 = uri.getQueryParameter("orderId");
                HashMap hashMap2 = new HashMap();
                hashMap2.put("orderId", queryParameter5);
                this.pendingIntent = getFlutterIntent2(context, schemePath.name(), hashMap2);
                break;
            case coordinateOrderInfo:
                String queryParameter6 = uri.getQueryParameter("orderId");
                String queryParameter7 = uri.getQueryParameter("fromType");
                // A missing or empty fromType defaults to "0", so the page always gets a value for
                // it.
                if (TextUtils.isEmpty(queryParameter7)) {
                    queryParameter7 = "0";
                }
                HashMap hashMap3 = new HashMap();
                hashMap3.put("orderId", queryParameter6);
                hashMap3.put("fromType", queryParameter7);
                this.pendingIntent = getFlutterIntent2(context, schemePath.name(), hashMap3);
                break;
            case ugc:
                // getQueryParameter has already percent-decoded naviData once, and Uri.decode
                // decodes it a second time, so a value encoded twice in the link arrives as plain
                // text.
                this.pendingIntent = getUgcReportIntent(context, uri.getQueryParameter("from"), uri.getQueryParameter("orderId"), Uri.decode(uri.getQueryParameter("naviData")));
                break;
            case czbOil:
                this.pendingIntent = getOilCzbIntent(context);
                break;
            case yodaFaceUpload:
                this.pendingIntent = createFaceUploadIntent(context, uri);
                break;
            case yodaFaceAppeal:
                this.pendingIntent = buildFaceAppealIntent(context, uri);
                break;
            case sessionDetail:
                // The chat session is opened directly by the IM service; this case does not assign
                // pendingIntent.
                openDriverSession(uri);
                break;
            case switchProvider:
                // Every query parameter of the link is forwarded as a Flutter argument, keyed by
                // its own name.
                this.pendingIntent = getFlutterIntent2(context, schemePath.name(), parseQueryParams(uri));
                break;
            case debugHome:
                this.pendingIntent = getDevIntent(context);
                break;
        }
        if (this.pendingIntent != null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity, and route may be handed such a context.
            this.pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(this.pendingIntent);
            return true;
        }
        return true;
    }

    /**
     * Returns true only when it actually started the login flow, which needs three things: the
     * link is non-null, the current user is not logged in and an ILoginRouter is registered. The
     * original link is passed to gotoLogin as its second argument. A false result tells route to
     * open the web view itself.
     */
    private boolean redirectToLoginIfNeeded(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "44228b7f44a3ee4a71b6862d4a36d2a3", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "44228b7f44a3ee4a71b6862d4a36d2a3");
        }
        User user = UserManager.getInstance().getUser();
        ILoginRouter iLoginRouter = ServiceLocator.getService(ILoginRouter.class);
        if (str == null || user.isLogin() || iLoginRouter == null) {
            return false;
        }
        iLoginRouter.gotoLogin(context, str);
        return true;
    }

    private String extractHost(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9fb47a2650cfbd50393a8f5b73c4af2b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9fb47a2650cfbd50393a8f5b73c4af2b");
        }
        try {
            String decode = URLDecoder.decode(str, "UTF-8");
            if (!TextUtils.isEmpty(decode)) {
                if (decode.contains(INNER_URL_PARAM)) {
                    String[] split = decode.split(INNER_URL_PARAM);
                    // split removes the marker, so index 1 is the text between the first
                    // occurrence and any second one. A marker at the very end leaves a single
                    // piece, because trailing empty strings are dropped, and the whole decoded
                    // link is then parsed as is.
                    if (split.length >= 2) {
                        decode = split[1];
                    }
                } else if (decode.contains(URL_PARAM)) {
                    String[] split2 = decode.split(URL_PARAM);
                    if (split2.length >= 2) {
                        decode = split2[1];
                    }
                }
                // java.net.URL rejects protocols it has no handler for, so a link with neither
                // marker and a custom scheme ends in MalformedURLException and the fallback host.
                str2 = new URL(decode).getHost();
            }
        } catch (UnsupportedEncodingException e) {
            Logger.log(TAG, "UnsupportedEncodingException error:" + e);
        } catch (MalformedURLException e2) {
            Logger.log(TAG, "MalformedURLException error:" + e2);
        } catch (IllegalArgumentException e3) {
            Logger.log(TAG, "IllegalArgumentException error:" + e3);
        }
        return str2;
    }

    /**
     * Handles WorkBench links. A non-empty driverOffLine makes the link a work-status command
     * rather than navigation, applied to the activity ActivityTracker reports on top. "0" calls
     * changeWorkStatus with true, "1" with false and any other value does nothing; in each of
     * these cases null is returned, so no page opens. Without driverOffLine, the main activity
     * intent is returned.
     */
    private Intent getMainActivityIntent(Context context, Uri uri) {
        Object[] objArr = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "535233df8d717586204b9632ce699823", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "535233df8d717586204b9632ce699823");
        }
        IMainActivityRouter iMainActivityRouter = ServiceLocator.getService(IMainActivityRouter.class);
        String queryParameter = uri.getQueryParameter("driverOffLine");
        Logger.log(TAG, "getMainActivityIntent driverOffLine:" + queryParameter);
        if (iMainActivityRouter != null && !TextUtils.isEmpty(queryParameter)) {
            if (TextUtils.equals("0", queryParameter)) {
                iMainActivityRouter.changeWorkStatus(ActivityTracker.getInstance().getTopActivity(), true);
            } else if (TextUtils.equals("1", queryParameter)) {
                iMainActivityRouter.changeWorkStatus(ActivityTracker.getInstance().getTopActivity(), false);
            }
            return null;
        }
        if (iMainActivityRouter != null) {
            return iMainActivityRouter.getMainActivityIntent(context);
        }
        return null;
    }

    /**
     * The page address comes from the url query parameter of the scheme link, as decoded by
     * getQueryParameter; it is null when that parameter is absent. A missing web view service is
     * logged and gives null.
     */
    @Nullable
    private Intent getWebViewIntent(@NonNull Context context, @NonNull String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31b5009712f5388bae928fe762e59058", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31b5009712f5388bae928fe762e59058");
        }
        IWebViewService iWebViewService = ServiceLocator.getService(IWebViewService.class);
        if (iWebViewService != null) {
            return iWebViewService.getWebViewIntent(context, Uri.parse(str).getQueryParameter("url"));
        }
        Logger.log(TAG, "WebViewActivityService is null.");
        return null;
    }

    @Nullable
    private Intent getSplashIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20f26e9bd9807127b151aa450657e9f7", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20f26e9bd9807127b151aa450657e9f7");
        }
        SplashRouter splashRouter = ServiceLocator.getService(SplashRouter.class);
        if (splashRouter != null) {
            return splashRouter.getSplashIntent(context);
        }
        return null;
    }

    /**
     * Like the other single-router builders below, this returns null when its router is not
     * registered, which route treats as nothing to launch.
     */
    private Intent getWorkSettingIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2dd996138ee25b0cee6ee1519e072007", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2dd996138ee25b0cee6ee1519e072007");
        }
        IWorkSettingRouter iWorkSettingRouter = ServiceLocator.getService(IWorkSettingRouter.class);
        if (iWorkSettingRouter == null) {
            return null;
        }
        return iWorkSettingRouter.getWorkSettingIntent(context);
    }

    private Intent getActivityIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9ce8b922c88078203577e4bd908cf21", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9ce8b922c88078203577e4bd908cf21");
        }
        IActivityRouter iActivityRouter = ServiceLocator.getService(IActivityRouter.class);
        if (iActivityRouter == null) {
            return null;
        }
        return iActivityRouter.getFeedbackIntent(context);
    }

    private Intent getSettingIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b9f763749da2ed08eced9d0efecca77f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b9f763749da2ed08eced9d0efecca77f");
        }
        ISettingRouter iSettingRouter = ServiceLocator.getService(ISettingRouter.class);
        if (iSettingRouter == null) {
            return null;
        }
        return iSettingRouter.getAboutIntent(context);
    }

    /**
     * Uses the three-argument getFlutterIntent with the workSettingListenOrderType page name and
     * "" as the third argument; it sends no argument map, unlike getFlutterIntent2.
     */
    private Intent getFlutterWorkSettingIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac45d77d6e2dada0dce4f6076f708fd8", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac45d77d6e2dada0dce4f6076f708fd8");
        }
        IFlutterRouter iFlutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        if (iFlutterRouter == null) {
            return null;
        }
        return iFlutterRouter.getFlutterIntent(context, QcsRouter.SchemePath.workSettingListenOrderType.name(), "");
    }

    /**
     * The boolean flag is true only for the exact, case-sensitive text "true"; null, empty or
     * "TRUE" all give false.
     */
    private Intent getAssignOrderIntent(Context context, AcceptableOrder acceptableOrder, String str) {
        Object[] objArr = {context, acceptableOrder, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0944dd9436223e22264e96fd0cc3433d", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0944dd9436223e22264e96fd0cc3433d");
        }
        IAssignOrderRouter iAssignOrderRouter = ServiceLocator.getService(IAssignOrderRouter.class);
        boolean z = !TextUtils.isEmpty(str) && str.equals("true");
        if (iAssignOrderRouter == null) {
            return null;
        }
        return iAssignOrderRouter.getAssignOrderIntent(context, acceptableOrder, z);
    }

    /**
     * Applies the getAssignOrderIntent rule to each of the three string flags on its own, so for
     * example "true", null and "false" become true, false and false.
     */
    private Intent getGrabOrderIntent(Context context, AcceptableOrder acceptableOrder, String str, String str2, String str3) {
        Object[] objArr = {context, acceptableOrder, str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d021e22ede89aac8ff5589f6922eae48", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d021e22ede89aac8ff5589f6922eae48");
        }
        IGrabOrderRouter iGrabOrderRouter = ServiceLocator.getService(IGrabOrderRouter.class);
        boolean z = !TextUtils.isEmpty(str) && str.equals("true");
        boolean z2 = !TextUtils.isEmpty(str2) && str2.equals("true");
        boolean z3 = !TextUtils.isEmpty(str3) && str3.equals("true");
        if (iGrabOrderRouter == null) {
            return null;
        }
        return iGrabOrderRouter.getGrabOrderIntent(context, acceptableOrder, z, z2, z3);
    }

    /**
     * Order id and provider are passed through unchanged; route only calls this after checking
     * that the order id is non-empty.
     */
    private Intent getSosIntent(Context context, String str, String str2) {
        Object[] objArr = {context, str, str2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec7f7e1a818179f3e31f440ee9113771", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec7f7e1a818179f3e31f440ee9113771");
        }
        ISosRouter iSosRouter = ServiceLocator.getService(ISosRouter.class);
        if (iSosRouter == null) {
            return null;
        }
        return iSosRouter.getSosIntent(context, str, str2);
    }

    @Nullable
    private Intent getNavigationIntent(Context context, double d, double d2) {
        Object[] objArr = {context, d, d2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a1fb3efca99685d0ff0f1efb826bff6b", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a1fb3efca99685d0ff0f1efb826bff6b");
        }
        INavigationRouter iNavigationRouter = ServiceLocator.getService(INavigationRouter.class);
        if (iNavigationRouter != null) {
            return iNavigationRouter.getNavigationIntent(context, d, d2, null, null);
        }
        return null;
    }

    /**
     * Reads the order query parameter, decodes it with Uri.decode and parses it as AcceptableOrder
     * JSON with a new Gson instance. Malformed JSON is logged and yields null.
     */
    private AcceptableOrder parseAcceptableOrder(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "217eb102951250248e49c0c47b8aeaac", 4611686018427387904L)) {
            return (AcceptableOrder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "217eb102951250248e49c0c47b8aeaac");
        }
        String queryParameter = uri.getQueryParameter("order");
        Gson gson = new Gson();
        AcceptableOrder acceptableOrder = null;
        try {
            acceptableOrder = gson.fromJson(Uri.decode(queryParameter), AcceptableOrder.class);
        } catch (JsonSyntaxException e) {
            Logger.log(TAG, "q4 flutter,json converter failed" + e.getMessage());
        }
        return acceptableOrder;
    }

    /**
     * The from value is parsed as an int and stays 0 when it is missing or not numeric, since
     * Integer.parseInt throws NumberFormatException for null as well as for bad text. Order id and
     * navigation data are passed through unchanged.
     */
    private Intent getUgcReportIntent(Context context, String str, String str2, String str3) {
        Object[] objArr = {context, str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "83bdd7e2eccf2603a5ae597c8bc6626c", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "83bdd7e2eccf2603a5ae597c8bc6626c");
        }
        int i = 0;
        try {
            i = Integer.parseInt(str);
        } catch (NumberFormatException unused) {
        }
        IUgcReportRouter iUgcReportRouter = ServiceLocator.getService(IUgcReportRouter.class);
        if (iUgcReportRouter != null) {
            return iUgcReportRouter.getUgcReportIntent(context, i, str2, str3);
        }
        return null;
    }

    /**
     * Returns null when no IOilCzbRouter is registered.
     */
    private Intent getOilCzbIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "924e042730d25d969022d9beecf0f238", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "924e042730d25d969022d9beecf0f238");
        }
        IOilCzbRouter iOilCzbRouter = ServiceLocator.getService(IOilCzbRouter.class);
        if (iOilCzbRouter != null) {
            return iOilCzbRouter.getOilCzbIntent(context);
        }
        return null;
    }

    /**
     * Builds the same yodaFaceUpload argument map as createFaceUploadIntent, with the same success
     * mapping.
     */
    private Intent buildFaceUploadIntent(Context context, Uri uri) {
        Object[] objArr = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2da8f89dbeeb94cf62e784ff39b7234a", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2da8f89dbeeb94cf62e784ff39b7234a");
        }
        String queryParameter = uri.getQueryParameter("requestCode");
        String queryParameter2 = uri.getQueryParameter("responseCode");
        String queryParameter3 = uri.getQueryParameter("bool");
        HashMap hashMap = new HashMap();
        hashMap.put("requestCode", queryParameter);
        hashMap.put("responseCode", queryParameter2);
        hashMap.put("success", TextUtils.equals(queryParameter3, "true") ? "1" : "2");
        return getFlutterIntent2(context, QcsRouter.SchemePath.yodaFaceUpload.name(), hashMap);
    }

    /**
     * Passes requestCode and responseCode through unchanged and maps bool to success: exactly
     * "true" gives "1", and anything else, including a missing value, gives "2".
     */
    private Intent createFaceUploadIntent(Context context, Uri uri) {
        Object[] objArr = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c07e0949b248e0ff8454325506c7a0f4", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c07e0949b248e0ff8454325506c7a0f4");
        }
        String queryParameter = uri.getQueryParameter("requestCode");
        String queryParameter2 = uri.getQueryParameter("responseCode");
        String queryParameter3 = uri.getQueryParameter("bool");
        HashMap hashMap = new HashMap();
        hashMap.put("requestCode", queryParameter);
        hashMap.put("responseCode", queryParameter2);
        hashMap.put("success", TextUtils.equals(queryParameter3, "true") ? "1" : "2");
        return getFlutterIntent2(context, QcsRouter.SchemePath.yodaFaceUpload.name(), hashMap);
    }

    /**
     * Forwards only requestCode, null when absent, to the yodaFaceAppeal Flutter page.
     */
    private Intent buildFaceAppealIntent(Context context, Uri uri) {
        Object[] objArr = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6b7f889f4d58ca87762a5dac26fe4e23", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6b7f889f4d58ca87762a5dac26fe4e23");
        }
        String queryParameter = uri.getQueryParameter("requestCode");
        HashMap hashMap = new HashMap();
        hashMap.put("requestCode", queryParameter);
        return getFlutterIntent2(context, QcsRouter.SchemePath.yodaFaceAppeal.name(), hashMap);
    }

    /**
     * Opens a chat detail through IDriverSessionList instead of returning an Intent. It does
     * nothing when the service or the Uri is null.
     */
    private void openDriverSession(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f569f212ebf2017859b3fcb102dc5408", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f569f212ebf2017859b3fcb102dc5408");
            return;
        }
        IDriverSessionList iDriverSessionList = ServiceLocator.getService(IDriverSessionList.class);
        if (iDriverSessionList == null || uri == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("chatId", uri.getQueryParameter("chatId"));
        hashMap.put("peerUid", uri.getQueryParameter("peerUid"));
        try {
            // category must parse as an int; a missing or non-numeric value is logged and the
            // method returns before peerAppId and channel are added or anything opens.
            hashMap.put("category", Integer.parseInt(uri.getQueryParameter("category")));
        } catch (NumberFormatException e) {
            Logger.log(TAG, "openDriverSession invalid category:" + e);
            return;
        }
        // The remaining values go in as strings, null when the link lacks them.
        hashMap.put("peerAppId", uri.getQueryParameter("peerAppId"));
        hashMap.put("channel", uri.getQueryParameter("channel"));
        iDriverSessionList.openSessionDetail(hashMap);
    }

    /**
     * Generic Flutter page builder that takes a page name and an argument map; the map may be
     * null, as in the no-argument cases of route, and "" is passed as the third argument.
     */
    private Intent getFlutterIntent2(Context context, String str, Map<String, Object> map) {
        Object[] objArr = {context, str, map};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0257262236fdfed1019641f57da4e38e", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0257262236fdfed1019641f57da4e38e");
        }
        IFlutterRouter iFlutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        if (iFlutterRouter != null) {
            return iFlutterRouter.getFlutterIntent(context, str, "", map);
        }
        return null;
    }

    /**
     * Copies each distinct query parameter name with its decoded value. For a repeated name,
     * getQueryParameter keeps only the first value, so a=1&a=2 yields a=1. A null Uri or a link
     * without a query gives an empty map rather than null.
     */
    private Map<String, Object> parseQueryParams(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee44ef51afe4b334a7f15a006442eb4c", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee44ef51afe4b334a7f15a006442eb4c");
        }
        if (uri == null) {
            return new HashMap();
        }
        HashMap hashMap = new HashMap();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && queryParameterNames.size() > 0) {
            for (String str : queryParameterNames) {
                hashMap.put(str, uri.getQueryParameter(str));
            }
        }
        return hashMap;
    }

    /**
     * Returns null when no IDevRouter is registered, so the debugHome path then launches nothing.
     */
    private Intent getDevIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "90ee01e4109e20ca5549d96bba9491b4", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "90ee01e4109e20ca5549d96bba9491b4");
        }
        IDevRouter iDevRouter = ServiceLocator.getService(IDevRouter.class);
        if (iDevRouter == null) {
            return null;
        }
        return iDevRouter.getDevIntent(context);
    }
}
