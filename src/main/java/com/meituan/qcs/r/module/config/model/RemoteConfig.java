/*
 * Holds the switches and tuning values the server sends for the app, as plain public fields that
 * Gson fills by their @SerializedName keys. Because the class has a no-argument constructor, every
 * field initializer runs first, so any key missing from the payload keeps its default. Booleans
 * turn features on or off, and ints carry intervals, thresholds, counts and audio recording
 * settings. The String lists hold request paths, page names, hosts and brands. Two navigation
 * fields take their defaults from an ILbsConfig service looked up as the object is built, with a
 * fixed constant when no service is found.
 */
package com.meituan.qcs.r.module.config.model;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.communication.ILbsConfig;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 由远端传送过来的配置项.
 * 配置项说明
 * 1. mtlocation 位置提供器开关, 默认关闭
 * 2. enableHookHandler Hook Handler开关, 默认开启
 * 3. failOverWhiteList failOver白名单
 * 4. remoteCommands 需要报错的收到消息ID
 * 5. forbidBannerPage 禁止以bannerWindow方式呈现的页面, 可以以页面标识作为key, 代码中处理如果key存在则不允许banner模式启动.
 */

public class RemoteConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Named small integers used as field defaults; VALUE_TWO is the default for
     * netTrafficReportLevel.
     */
    public final static int VALUE_ZERO = 0;
    public final static int VALUE_ONE = 1;
    public final static int VALUE_TWO = 2;
    public final static int VALUE_THREE = 3;

    /**
     * Same numbers as VALUE_TWO and VALUE_ONE under separate names; VALUE_ONE_ALT is the fallback
     * for navLocationStrategy and navStrategy when ServiceLocator returns no ILbsConfig.
     */
    public final static int VALUE_TWO_ALT = 2;
    public final static int VALUE_ONE_ALT = 1;

    /**
     * Looked up once per instance while its fields are set up. Java runs field initializers in
     * source order, so this line must stay above navLocationStrategy and navStrategy. If it were
     * moved below them, it would still be null when they read it, and both would always take
     * VALUE_ONE_ALT.
     */
    private ILbsConfig lbsConfig = ServiceLocator.getService(ILbsConfig.class);
    /**
     * 位置提供器开关, 默认关闭
     */
    @SerializedName("mtlocation") public boolean mtlocation = false;


    /**
     * failOver白名单
     */
    static final private List<String> defaultFailOverWhiteList = Arrays.asList(
            "location/uploadLocation",
            "location/uploadEvent",
            "rider/getRiderStatus",
            "auth/setPushToken"
    );

    /**
     * Defaults to the shared static list, so every instance built without this key points at the
     * same four paths. That list comes from Arrays.asList and is fixed-size, so add or remove on
     * it throws UnsupportedOperationException. A list read from the payload replaces the reference
     * and leaves the shared one unchanged.
     */
    @SerializedName("failOverWhiteList") public List<String> failOverWhiteList = defaultFailOverWhiteList;

    /**
     * A fresh empty HashMap per instance, so a payload without remoteCommands yields an empty map
     * rather than null.
     */
    @SerializedName("remoteCommands") public Map<String, Long> remoteCommands = new HashMap<>();

    /**
     * gps开始离线上传的分钟
     */
    @SerializedName("workOffLocUploadMin") public int workOffLocUploadMin = 5;

    /**
     * gps离线上传开关
     */
    @SerializedName("workOffLocUpload") public boolean workOffLocUpload = false;

    /**
     * sound player type
     */
    @SerializedName("soundPlayerType") public int soundPlayerType = 3;

    /**
     * enable monitor app life cycle
     */
    @SerializedName("monitorWatchDog") public boolean monitorWatchDog = false;


    /**
     * monitor app life cycle interval
     */
    @SerializedName("monitorWatchDogInterval") public int monitorWatchDogInterval = 5;

    /**
     * enable ws channel
     */
    @SerializedName("enableWsChannel") public boolean enableWsChannel = true;

    /**
     * The long link's connections are sent with the source "KUAI"
     */
    @SerializedName("kuaiSourceEnabled") public boolean kuaiSourceEnabled = false;


    /**
     * 运力离线上传间隔
     */
    @SerializedName("workOffContinueUploadPeriod") public int workOffContinueUploadPeriod = 10 * 60;

    /**
     * 运力离线源源不断上传间隔
     */
    @SerializedName("workOffContinuesUploadInterval") public int workOffContinuesUploadInterval = 3;


    /**
     * ws位置上传间隔
     */
    @SerializedName("wsUploadLocationInterval") public int wsUploadLocationInterval = 9;

    /**
     * 旧的位置工具开关.
     */
    @SerializedName("enableOldLocation") public boolean enableOldLocation = true;

    /**
     * 禁止某些页面在banner容器中启动.
     */
    @SerializedName("forbidBannerPage") public List<String> forbidBannerPage = new ArrayList<String>();

    /**
     * AOP开关
     */
    @SerializedName("aopOpen") public boolean aopOpen;

    /**
     * 获取抢单单上活动超时时间，默认为1s
     */
    @SerializedName("getOrderActivitiesTimeoutSecond") public int getOrderActivitiesTimeoutSecond = 1;

    /**
     * 自定义图片请求的url, 进行异常报错, 支持远程配置, 通过config服务器的key: hookGlide 进行操作
     */
    @SerializedName("hookGlide") public boolean hookGlide = true;

    /**
     * Hook Handler开关, 默认开启
     */
    @SerializedName("enableHookHandler") public boolean enableHookHandler = true;

    /**
     * Defaults on, so the payload must carry an explicit false to turn it off.
     */
    @SerializedName("enableRApiChannel") public boolean enableRApiChannel = true;

    /**
     * 线上功能监控-流量监控-keepalive上报控制项
     */
    @SerializedName("netTrafficReportLevel") public int netTrafficReportLevel = VALUE_TWO;

    /**
     * 线上功能监控-流量监控开关控制
     */
    @SerializedName("enableNetTraffic") public boolean enableNetTraffic = true;

    /**
     * 是否将拉取的tts节点文件数据及其上传报错.
     */
    @SerializedName("openTtsError") public boolean openTtsError = false;

    /**
     * Defaults off like openTtsError above; the two keys are read separately, so either can be on
     * without the other.
     */
    @SerializedName("openTtsData") public boolean openTtsData = false;


    @SerializedName("enableXPolling") public boolean enableXPolling = true;

    /**
     * Defaults on, unlike shadowSniffEnabled below, which stays off unless the server sends true.
     */
    @SerializedName("enableShadow") public boolean enableShadow = true;

    /**
     * Whether the risk service may sniff the run environment, off by default
     */
    @SerializedName("shadowSniffEnabled") public boolean shadowSniffEnabled = false;

    /**
     * 采样率
     */
    @SerializedName("sampleRate") public int sampleRate = 16000;

    /**
     * 比特率
     */
    @SerializedName("bitRate") public int bitRate = 32768;

    /**
     * 音频编码方式
     */
    @SerializedName("encoding") public int encoding = AudioFormat.ENCODING_PCM_16BIT;


    /**
     * 音频输入的方式
     */
    @SerializedName("audioSource") public int audioSource = MediaRecorder.AudioSource.MIC;


    /**
     * 运力端应用可用广播的黑名单控制，默认为false
     */
    @SerializedName("inCrashUploadBlacklist") public boolean inCrashUploadBlacklist = false;

    /**
     * 是否开启服务端可控flutter入口，默认关闭
     */
    @SerializedName("enableFlutter") public boolean enableFlutter = false;

    /**
     * 是否开启服务端可控skylark模块，默认关闭
     */
    @SerializedName("enableSavior") public boolean enableSavior = false;

    /**
     * The default names two Flutter pages in a fixed-size Arrays.asList list built anew for each
     * instance, so entries must not be added or removed in place. A server list replaces it whole,
     * and an empty server list replaces the defaults with nothing.
     */
    @SerializedName("enableFlutterPage") public List<String> enableFlutterPage = Arrays.asList("inTripFlutterEnable", "workbench");

    /**
     * 动态TTS优先级开关
     */
    @SerializedName("dynamicTtsPriorityEnable") public boolean dynamicTtsPriorityEnable;

    /**
     * Webview的Host白名单.
     */
    @SerializedName("webHostWhiteList") public List<String> webHostWhiteList = Arrays.asList("passport.service.example", "kf.support.example", "passport.fe.st.service.example", "kf.support-test.example", "verify.service.example");

    /**
     * 是否开启ivi权限管理。
     */
    @SerializedName("iviPhone") public List<String> iviPhone = new ArrayList<>();

    @SerializedName("banFlutterPageExitAnimation") public boolean banFlutterPageExitAnimation = false;

    /**
     * 是否慢关闭inTripFlutter。
     */
    @SerializedName("inTripPageCloseException") public boolean inTripPageCloseException = false;
    /**
     * 是否允许ordernavi的创建。
     */
    @SerializedName("allowNewOrderNavi") public boolean allowNewOrderNavi = true;

    /**
     * 设定支持cameraId为1的品牌
     */
    @SerializedName("camera1Brand") public List<String> camera1Brand = Arrays.asList("OC105");

    /**
     * 订单推送机制升级开关
     */
    @SerializedName("pushInterceptor") public boolean pushInterceptor = true;

    /**
     * 超声波开启开关
     */
    @SerializedName("ultrasonicOn") public boolean ultrasonicOn = false;

    /**
     * 超声波停止发送超时时间
     */
    @SerializedName("ultrasonicStopTimeKey") public int ultrasonicStopTimeKey = 120;
    /**
     * 派单卡片打包开关
     */
    @SerializedName("dispatchCardPacking") public boolean dispatchCardPacking = false;
    /**
     * 是否用接口返回的navtype
     */
    @SerializedName("useApiNavType") public boolean useApiNavType = false;

    /**
     * The JSON key rs_source differs from the field name, so renaming the field keeps the mapping
     * but editing the annotation breaks it. With no initializer, it stays 0 when the key is
     * missing.
     */
    @SerializedName("rs_source") public int rsSource;

    /**
     * 抢单难度策略开关, 默认不开启
     */
    @SerializedName("fdStrategyOpen") public boolean fdStrategyOpen = false;

    /**
     * 难度策略生效难度界值, 默认为85%
     */
    @SerializedName("fdThreshold") public float fdThreshold = 0.85f;

    /**
     * 位置策略
     */
    @SerializedName("navLocationStrategy") public int navLocationStrategy = lbsConfig == null ? VALUE_ONE_ALT : lbsConfig.getNavLocationStrategy();

    /**
     * 导航策略
     */
    @SerializedName("navStrategy") public int navStrategy = lbsConfig == null ? VALUE_ONE_ALT : lbsConfig.getNavStrategy();


    /**
     * loganUpload开关
     */
    @SerializedName("loganUploadEnable") public boolean loganUploadEnable = false;

    /**
     * 按日期上传日志到org
     */
    @SerializedName("loganUploadDate") public String loganUploadDate = "";

    /**
     * 是否上报网络信息
     */
    @SerializedName("isAddCarrierToLogAdapter") public boolean isAddCarrierToLogAdapter = false;

    /**
     * navi3.0 sdk上报、拨测策略
     */
    @SerializedName("openNaviSdkReport") public boolean openNaviSdkReport;

    /**
     * 开启后将位置的location同时通过location sdk源进行上报
     */
    @SerializedName("useExtraLocationProvider") public boolean useExtraLocationProvider = true;

    /**
     * Defaults to 5 when the key is missing; any int the server sends, zero or negative included,
     * is stored as is, since this class checks no ranges.
     */
    @SerializedName("uploadLocationRateSample") public int uploadLocationRateSample = 5;

    /**
     * TTS返回速度慢的判定界限
     */
    @SerializedName("lowSpeedLimit")
    public int lowSpeedLimit = 15;

    /**
     * 输出最大Traffic的数目
     */
    @SerializedName("topTrafficCount")
    public int topTrafficCount = 15;


    /**
     * 采集流量阈值，小于此阈值的流量被丢弃
     * 此值为-1时为使用默认值
     */
    @SerializedName("collectTrafficThreshold")
    public int collectTrafficThreshold = -1;

    /**
     * report流量阈值，小于此阈值的流量被丢弃
     * 此值为-1时为使用默认值
     */
    @SerializedName("reportTrafficThreshold")
    public int reportTrafficThreshold = -1;

    /**
     * 开启后，在livePhotoCheck时会启动FDWatchDog
     */
    @SerializedName("enableFDWatchDog")
    public boolean enableFDWatchDog = false;

    /**
     * 开启后，在livePhotoCheck完成后会抛出ThreadWatchDog采集的线程信息
     */
    @SerializedName("enableThreadWatchDog")
    public boolean enableThreadWatchDog = false;

    /**
     * 开启后，收集系统内存信息并抛出
     */
    @SerializedName("enableMemoryWatchDog")
    public boolean enableMemoryWatchDog = false;

    /**
     * 开关stderrWatchDog
     */
    @SerializedName("enableStderrWatchdog")
    public boolean enableStderrWatchdog = false;

    /**
     * 开关dumpMemoryMap
     */
    @SerializedName("enableDumpMemoryMap")
    public boolean enableDumpMemoryMap = false;

    /**
     * 开关enableSigQuitHandler
     */
    @SerializedName("enableSigQuitHandler")
    public boolean enableSigQuitHandler = false;

    /**
     * 单次打开app内，crashInfo上报数目限制
     */
    @SerializedName("crashReportCount")
    public int crashReportCount = 5;

    /**
     * TrafficSnifferActivity 刷新界限
     */
    @SerializedName("trafficSnifferThreshold")
    public int trafficSnifferThreshold = 1 * 1024;

    /**
     * 抢单页面显示时长
     */
    @SerializedName("grabOrderShowTimeout")
    public int grabOrderShowTimeout = 23;

    /**
     * 派单页面显示时长
     */
    @SerializedName("assignOrderShowTimeout")
    public int assignOrderShowTimeout = 5;

    /**
     * TTS广播间歇时间参数 0: 按设定速度, 1: 播报间隔设置成0
     */
    @SerializedName("ttsParamMixMode")
    public int ttsParamMixMode = 0;

    /**
     * 获取行程单的间隔
     */
    @SerializedName("getRunningOrderTime")
    public int getRunningOrderTime = 30;

    /**
     * KNB - 开关 decode 解耦
     */
    @SerializedName("knbDecodeOpen")
    public boolean knbDecodeOpen = false;

    /**
     * kNB sample size
     */
    @SerializedName("knbSampleSize")
    public int knbSampleSize = 2;

    /**
     * KNB - 开关、等级与策略
     */
    @SerializedName("knbEnabled")
    public boolean knbEnabled = false;

    /**
     * Both knbLevel and knbStrategy default to 0, so a payload that sends only knbEnabled leaves
     * them at 0.
     */
    @SerializedName("knbLevel")
    public int knbLevel = 0;

    @SerializedName("knbStrategy")
    public int knbStrategy = 0;

    /**
     * 全屏弹框的总开关 true为开启，false为关闭
     */
    @SerializedName("popupOpen")
    public boolean popupOpen = false;

    @SerializedName("shouldDetectBackGround")
    public boolean shouldDetectBackGround = false;

    /**
     * As with every int field here, Gson stops the whole parse with an exception on a fractional
     * value such as 1.5 rather than truncating it.
     */
    @SerializedName("detectBackGroundDelaySeconds")
    public int detectBackGroundDelaySeconds = 1;

    /**
     * 异常上报强制开关rider端转车端开关
     */
    @SerializedName("driverBizEnable")
    public boolean driverBizEnable = false;

    /**
     * The default lists four page names in a fixed-size Arrays.asList list made per instance;
     * changing it in place throws, so assign a new list instead.
     */
    @SerializedName("loadingFlutterPage")
    public List<String> loadingFlutterPage = Arrays.asList("waybillInTrip", "ConfirmWaybillVC", "grabOrder", "assignOrder");

    /**
     * Business types allowed to open their Flutter pages; empty by default, so none is
     */
    @SerializedName("flutterWhitelist")
    public List<String> flutterWhitelist = new ArrayList<>();

    /**
     * androidQ+系统不依赖显示悬浮窗的用前台service保活, 耳机协议不走T SDK
     */
    @SerializedName("allowTXForeService")
    public boolean allowTXForeService = false;

    /**
     * QCSR退后台保活, KingKong服务被销毁后,QCSR跟着进程销毁
     */
    @SerializedName("backAliveOpen")
    public boolean backAliveOpen = true;

    /**
     * 屏幕关闭后心跳启停, 行程状态拦截不挂壳
     */
    @SerializedName("savePowerOpen")
    public boolean savePowerOpen = true;

    /**
     * 加入白名单
     */
    @SerializedName("batteryOptimize")
    public boolean batteryOptimize = true;

    /**
     * 智能计价: 准起, 准到点自动结束行程
     */
    @SerializedName("autoMeterOpen")
    public boolean autoMeterOpen = false;

    /**
     * 是否支持计算备选项
     */
    @SerializedName("spareRouteOpen")
    public boolean spareRouteOpen = false;

    /**
     * 自动缩放开关
     */
    @SerializedName("enableAutoZoom")
    public boolean enableAutoZoom = false;

    /**
     * 路况显示阈值
     */
    @SerializedName("routeTimeThreshold")
    public int routeTimeThreshold = 10000;

    @SerializedName("hookOnTopCrash")
    public boolean hookOnTopCrash = false;

    /**
     * camera能否使用新的feature
     */
    @SerializedName("cameraIdNewFeature")
    public boolean cameraIdNewFeature = true;

    /**
     * camera feature选择
     */
    @SerializedName("cameraFeature")
    public int cameraFeature = 0;

    /**
     * 是否开启flutter端fps buf上报
     */
    @SerializedName("enableFlutterFpsReport")
    public boolean enableFlutterFpsReport = false;

    /**
     * 是否允许onDestroy中通过杀死整个qsr进程的方式兜底解决冷启动导致的内存泄漏问题
     */
    @SerializedName("enableKillAllProcessWhenFinish")
    public boolean enableKillAllProcessWhenFinish = false;

    /**
     * Defaults off; Gson sets it only when allowInitMtLoc appears in the payload.
     */
    @SerializedName("allowInitMtLoc")
    public boolean allowInitMtLoc = false;

    /**
     * Whether anomaly-detection results are reported; both switches must be on
     */
    @SerializedName("detectionEnabled")
    public boolean detectionEnabled = false;

    /**
     * Defaults off like detectionEnabled. Both are primitive booleans, so a missing key, an
     * explicit false and an explicit JSON null all leave them false.
     */
    @SerializedName("detectionAvailable")
    public boolean detectionAvailable = false;

}
