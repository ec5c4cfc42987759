/*
 * Sets up text-to-speech playback through QcsSoundsPlayerHandler. initPlayers registers only the
 * Meituan engine config: MediaSoundPlayer fills the primary, secondary and tertiary slots, and the
 * engine config fills the TTS slot. registerPlayer also installs three priority tables and a
 * SoundPlayCallback. That callback logs timeouts and errors and reports play errors and matched
 * finishes to SoundReportManager under the engine's namespace, with codes passed through
 * encodeResultCode. The Baidu mix mode and a TTS type are stored in ConfigStore under fixed keys,
 * and getBdMixMode feeds initBdPlayer. Most methods first ask PatchProxy whether a redirect
 * replaces their body and run the shown code only when it does not.
 */
package com.meituan.qcs.r.android.sound;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.baidu.tts.client.SpeechSynthesizer;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.SoundPlayCallback;
import com.meituan.qcs.android.voice.base.player.SoundPlayerConfig;
import com.meituan.qcs.android.voice.base.player.SoundPlayerProvider;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.android.voice.dynamic.DynamicSoundManager;
import com.meituan.qcs.android.voice.media.MediaSoundPlayer;
import com.meituan.qcs.android.voice.mt.MtAuthConfig;
import com.meituan.qcs.android.voice.mt.MtTtsEngine;
import com.meituan.qcs.android.voice.mt.MtVoiceParams;
import com.meituan.qcs.android.voice.tts.BdTtsConfig;
import com.meituan.qcs.android.voice.tts.BdTtsEngine;
import com.meituan.qcs.android.voice.tts.BdVoiceParams;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.android.report.SoundReportManager;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.dev.core.DevCoreManager;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.android.time.ServerTimeSync;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TtsSoundsPlayerManager {

    /**
     * Consulted by the PatchProxy.isSupport checks in this class, including those inside the
     * anonymous provider and callback, which declare no field of their own and so resolve this
     * name to the static one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public tags handed to registerPlayer together with each engine config.
     */
    public static final String bdPlayerTag = "BdTtsSoundsPlayer";
    public static final String mtPlayerTag = "MtTtsSoundsPlayer";
    /**
     * Namespaces tag every log line and report from the callback. encodeResultCode checks them for
     * the substring "mt", which only the Meituan namespace contains, so Baidu codes pass through
     * unchanged.
     */
    private static final String bdVoiceNamespace = "qcs.r.android.voice.bd";
    private static final String mtVoiceNamespace = "qcs.r.mt.voice";

    /**
     * Type ids passed first to each SoundPlayerConfig that initBdPlayer and initMtPlayer build.
     */
    private static final int bdPlayerType = 3;
    private static final int mtPlayerType = 2;

    /**
     * Read and written only inside the synchronized initPlayers, so the shown initialization body
     * runs at most once.
     */
    private static boolean initialized = false;

    /**
     * tts类型的存储key
     */
    private static final String ttsNewKey = "key_horn_tts_new";

    /**
     * 百度tts音质切换
     */
    private static final String bdMixModeKey = "key_horn_tts_bd_mix_mode";

    /**
     * strategy 优先级表
     *
     * @return priority table
     */
    private static SparseIntArray createPriorityTable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "df60e9bdc2d341e44345b034468f477b", 4611686018427387904L)) {
            return (SparseIntArray) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "df60e9bdc2d341e44345b034468f477b");
        } else {
            // Keys are appended in ascending order, which SparseIntArray.append can take as a
            // plain append. Keys 105 and 403 share the value 2 and key 101 gets 1. registerPlayer
            // passes this table together with 100 and -3.
            SparseIntArray table = new SparseIntArray();
            table.append(101, 1);
            table.append(105, 2);
            table.append(403, 2);
            return table;
        }
    }

    /**
     * 默认优先级表
     *
     * @return null key table
     */
    private static SparseIntArray createDefaultPriorityTable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e61aef7bf733125ddfd270b048d7a5f9", 4611686018427387904L)) {
            return (SparseIntArray) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e61aef7bf733125ddfd270b048d7a5f9");
        } else {
            // Empty table. registerPlayer pairs it with -2, and pairs the fallback table below
            // with -1.
            return new SparseIntArray();
        }
    }

    /**
     * 弱化版Strategy
     *
     * @return null key table
     */
    private static SparseIntArray createFallbackPriorityTable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ac65b3d12afbff5e2fd3224eb245363b", 4611686018427387904L)) {
            return (SparseIntArray) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ac65b3d12afbff5e2fd3224eb245363b");
        } else {
            // A new empty table on each call, so no strategy shares state with another.
            return new SparseIntArray();
        }
    }

    private static void initBdPlayer(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4930bc3d6f1a9fc28433e603a64a348e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4930bc3d6f1a9fc28433e603a64a348e");
        } else {
            // The config carries the app version code as a string. The mix mode is the one last
            // saved by saveBdMixMode, or SpeechSynthesizer.MIX_MODE_DEFAULT if none was saved, and
            // the mode actually used is logged after registration.
            BdTtsConfig config = new BdTtsConfig("YOUR_BAIDU_APP_ID", "YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY", String.valueOf(DeviceInfoUtils.getVersionCode()));
            String mixMode = getBdMixMode();
            BdVoiceParams param = new BdVoiceParams(0, 90, mixMode);
            registerPlayer(context, new SoundPlayerConfig(bdPlayerType, BdTtsEngine.class, config, param), bdPlayerTag, bdVoiceNamespace);
            CarrierLogger.log("Tts", "baidu", " bd mixMode = " + mixMode);
        }
    }

    private static void initMtPlayer(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f67df8122e241adfdc5882cbf788e922", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f67df8122e241adfdc5882cbf788e922");
        } else {
            // The auth config includes the current device id from DeviceIdProvider, read again on
            // each call.
            MtAuthConfig config = new MtAuthConfig("YOUR_MT_TTS_SECRET",
                    "YOUR_MT_TTS_APP_KEY", DeviceIdProvider.getDeviceId());
            MtVoiceParams param = new MtVoiceParams(70, 40, 100, "xiaoyu");
            registerPlayer(context, new SoundPlayerConfig(mtPlayerType, MtTtsEngine.class, config, param), mtPlayerTag, mtVoiceNamespace);
            CarrierLogger.log("Tts", "mt", "");
        }
    }

    public synchronized static void initPlayers(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2ae3802ee702067e67eeccc1155990b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2ae3802ee702067e67eeccc1155990b0");
        } else if (!initialized) {
            initialized = true;
            initMtPlayer(context);
            DynamicSoundManager.getInstance().init();
        }
    }

    private static void registerPlayer(Context context, final SoundPlayerConfig playerConfig, final String pTag, final String namespace) {
        if (PatchProxy.isSupport(new Object[]{context, playerConfig, pTag, namespace}, null, changeQuickRedirect, true, "27830abb3eabb82a02aeaee75f91e5de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, playerConfig, pTag, namespace}, null, changeQuickRedirect, true, "27830abb3eabb82a02aeaee75f91e5de");
        } else {
            // The provider returns a fresh MediaSoundPlayer config for each of the primary,
            // secondary and tertiary slots. addPriorityStrategyByType and initAbnormal are chained
            // on the value that init returns, so they configure the handler just initialized, in
            // this order.
            QcsSoundsPlayerHandler.getInstance().init(context, new SoundPlayerProvider() {

                @Override
                public final SoundPlayerConfig getPrimaryPlayerConfig() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02e1f7841f0a39ebc57d2145b8ebb821", 4611686018427387904L)) {
                        return (SoundPlayerConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02e1f7841f0a39ebc57d2145b8ebb821");
                    }
                    return new SoundPlayerConfig(MediaSoundPlayer.class);
                }

                @Override
                public final SoundPlayerConfig getSecondaryPlayerConfig() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e197a3f8b5e5675944b18ee7a6e5de1", 4611686018427387904L)) {
                        return (SoundPlayerConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e197a3f8b5e5675944b18ee7a6e5de1");
                    }
                    return new SoundPlayerConfig(MediaSoundPlayer.class);
                }

                @Override
                public final SoundPlayerConfig getTertiaryPlayerConfig() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f069943504e45e02de6d8915449e1005", 4611686018427387904L)) {
                        return (SoundPlayerConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f069943504e45e02de6d8915449e1005");
                    }
                    return new SoundPlayerConfig(MediaSoundPlayer.class);
                }

                @Override
                public final SoundPlayerConfig getTtsPlayerConfig() {
                    // Returns the same SoundPlayerConfig instance that was passed to
                    // registerPlayer, on every call and with no redirect check.
                    return playerConfig;
                }
            }).addPriorityStrategyByType(createPriorityTable(), 100, -3)
                    .addPriorityStrategyByType(createDefaultPriorityTable(), -2)
                    .addPriorityStrategyByType(createFallbackPriorityTable(), -1)
                    .initAbnormal(1.2f, 30f, new SoundPlayCallback() {
                        // Shared by onPlayStart and onPlayFinish on this one callback instance. A
                        // start records the sound and the server time, and a finish compares
                        // against them. Neither field is ever reset, so the last started sound
                        // stays current.
                        private SoundInfo currentSound;
                        private long playStartTime;

                        @Override
                        public final void onBeginPlayTimeOut() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b09c130a377eae28f2472065e8eb3e72", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b09c130a377eae28f2472065e8eb3e72");
                            } else {
                                CarrierLogger.log("Tts", "onBeginPlayTimeOut", namespace);
                            }
                        }

                        @Override
                        public final void onPlayTimeOut() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aa828ed00dafa46a7664551429357f2", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aa828ed00dafa46a7664551429357f2");
                            } else {
                                CarrierLogger.log("Tts", "onPlayTimeOut", namespace);
                            }
                        }

                        @Override
                        public final void onPlayError(String treeOrder, SoundInfo sound, int code, String message) {
                            if (PatchProxy.isSupport(new Object[]{treeOrder, sound, Integer.valueOf(code), message}, this, changeQuickRedirect, false, "b2e634dcb1bda367516a95de61439f56", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{treeOrder, sound, Integer.valueOf(code), message}, this, changeQuickRedirect, false, "b2e634dcb1bda367516a95de61439f56");
                            } else {
                                // The raw code is logged first and then encoded. Under the Meituan
                                // namespace, code 12 becomes 5012, which is below 10000 and so is
                                // logged again, while 6000 becomes 11000 and appears only in the
                                // report. Under the Baidu namespace, code 12 stays 12.
                                CarrierLogger.log("Tts", "onPlayError", namespace + " code = " + code + " message = " + message);
                                int resultCode = encodeResultCode(namespace, code);
                                if (resultCode < 10000) {
                                    CarrierLogger.log("Tts", "onPlayError", namespace + " resultCode = " + resultCode);
                                }
                                // The error report is sent whether or not the encoded code passed
                                // the logging threshold above.
                                SoundReportManager.getInstance().reportPlayError(resultCode, namespace);
                            }
                        }

                        @Override
                        public final void onPlayFinish(SoundInfo sound) {

                            if(PatchProxy.isSupport(new Object[]{sound},this,changeQuickRedirect,false,"35565599696258106165cc85665e3a08",4611686018427387904L)){
                                PatchProxy.accessDispatch(new Object[]{sound},this,changeQuickRedirect,false,"35565599696258106165cc85665e3a08");
                            }else{
                                //debug 模式下提示一下
                                if (DevConfig.getInstance().debugToastEnabled && DevCoreManager.getInstance().isDebugMode()) {
                                    //当前 tts 类型
                                    String typeStr = "这是其他的tts";
                                    // The toast shows only when both the debug-toast setting and
                                    // debug mode are on. Since getTtsType returns MEITUAN_TTS
                                    // unless redirected, this first branch is the one taken in the
                                    // shown code.
                                    if(getTtsType()==TtsType.MEITUAN_TTS ){
                                        typeStr = "这是美团tts ";
                                    }else  if(getTtsType()==TtsType.BAIDU_TTS){
                                        typeStr = "这是百度tts ";
                                    }

                                    ToastUtils2.show(ActivityTracker.getInstance().getTopActivity(),typeStr);
                                }

                                // A report is made only for the sound last passed to onPlayStart,
                                // so a finish without a matching start is skipped. Encoding 0
                                // gives -5000 for the Meituan namespace and 0 for Baidu.
                                if (currentSound != null && currentSound.equals(sound)) {
                                    int encodeResultCode = encodeResultCode(namespace, 0);
                                    // The duration is server time now minus playStartTime: a start
                                    // at 1000 and a finish at 3500 gives 2500 ms. The end
                                    // timestamp in the report is a second clock read, so it can be
                                    // slightly later than the one used here.
                                    long duration = ServerTimeSync.currentTimeMillis() - playStartTime;
                                    SoundReportManager.getInstance().reportPlayEnd(ServerTimeSync.currentTimeMillis(), namespace, encodeResultCode, duration);
                                }
                            }
                        }

                        @Override
                        public final void onPlayStart(SoundInfo sound) {
                            if (PatchProxy.isSupport(new Object[]{sound}, this, changeQuickRedirect, false, "ff5a1b28ee56e709f2364a4f6a0e675e", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{sound}, this, changeQuickRedirect, false, "ff5a1b28ee56e709f2364a4f6a0e675e");
                            } else {
                                // Overwrites any earlier start, so only the latest sound can match
                                // in onPlayFinish.
                                currentSound = sound;
                                playStartTime = ServerTimeSync.currentTimeMillis();
                            }
                        }
                    });
        }
    }

    /**
     * 将返回的错误码进行编码，专用于tts
     *
     * @param namespace tts kind
     * @param resultCode sdk code
     * @return tts error code
     */
    public static int encodeResultCode(String namespace, int resultCode) {
        if (PatchProxy.isSupport(new Object[]{namespace, Integer.valueOf(resultCode)}, null, changeQuickRedirect, true, "31889c6dd1c6e1fe7122a886e0079eda", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{namespace, Integer.valueOf(resultCode)}, null, changeQuickRedirect, true, "31889c6dd1c6e1fe7122a886e0079eda");
        }
        // Only namespaces containing "mt" are changed. Nonzero codes move up by 5000 (-3 becomes
        // 4997, 12 becomes 5012) and success 0 becomes -5000, which keeps Meituan results apart
        // from unshifted Baidu ones. TextUtils.isEmpty also catches null, so a null or empty
        // namespace returns the code as given.
        if (!TextUtils.isEmpty(namespace) && namespace.contains("mt")) { // mt tts
            if (resultCode != 0) {
                resultCode += 5000;
            } else {
                resultCode -= 5000;
            }
        }
        return resultCode;
    }

    /**
     * 将返回的错误码进行编码，专用于tts
     *
     * @param namespace tts kind
     * @param resultCode sdk code
     * @return tts error code
     */
    private static int decodeResultCode(String namespace, int resultCode) {
        if (PatchProxy.isSupport(new Object[]{namespace, Integer.valueOf(resultCode)}, null, changeQuickRedirect, true, "31889c6dd1c6e1fe7122a886e0079eda", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{namespace, Integer.valueOf(resultCode)}, null, changeQuickRedirect, true, "31889c6dd1c6e1fe7122a886e0079eda");
        }
        // For a namespace containing "mt", 0 maps to -5000 and any other code gains 5000. Empty,
        // null or other namespaces return the code as given.
        if (TextUtils.isEmpty(namespace)) {
            return resultCode;
        } else if (namespace.contains("mt")) {
            if (resultCode == 0) {
                return (resultCode - 5000);
            } else {
                return (resultCode + 5000);
            }
        } else {
            return resultCode;
        }
    }

    /**
     * 保存tts类型
     *
     * @param ttsType 2: 百度 ; 3：美团
     */
    private static void saveTtsTypeSetting(int ttsType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(ttsType)}, null, changeQuickRedirect, true, "9f60c8af54e74aadd57c8233db55fbb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(ttsType)}, null, changeQuickRedirect, true, "9f60c8af54e74aadd57c8233db55fbb9");
        } else {
            // Stores the raw int under ttsNewKey without checking it against the TtsType values.
            ConfigStore.getInstance().putInt(ttsNewKey, ttsType);
        }
    }

    /**
     * 保存百度的语音合成模式
     */
    private static void saveBdMixMode(int mixMode) {
        if (PatchProxy.isSupport(new Object[]{mixMode}, null, changeQuickRedirect, true, "60a48dceb46c5697d185d7379c6e68d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mixMode}, null, changeQuickRedirect, true, "60a48dceb46c5697d185d7379c6e68d4");
        } else {
            String soundMode;
            // Values 1 to 3 pick a high-speed SpeechSynthesizer mix mode, and any other int,
            // including 0 or a negative, stores MIX_MODE_DEFAULT. The mode string is stored rather
            // than the int, so getBdMixMode can hand it straight to BdVoiceParams.
            switch (mixMode) {
                case 1:
                    soundMode = SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI;
                    break;
                case 2:
                    soundMode = SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK;
                    break;
                case 3:
                    soundMode = SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE;
                    break;
                default:
                    soundMode = SpeechSynthesizer.MIX_MODE_DEFAULT;
            }
            ConfigStore.getInstance().putString(bdMixModeKey, soundMode);
        }
    }

    /**
     * 获取百度的语音合成模式
     */
    private static String getBdMixMode() {
        // Returns MIX_MODE_DEFAULT when no mode has been saved under bdMixModeKey.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "673761b073117647791527ae871fcaef", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "673761b073117647791527ae871fcaef") : ConfigStore.getInstance().getString(bdMixModeKey, SpeechSynthesizer.MIX_MODE_DEFAULT);
    }

    /**
     * 获取当前的tts类型
     *
     * @return 2: 百度 ; 3：美团
     */
    public static int getTtsType() {
        // Returns TtsType.MEITUAN_TTS unless a redirect supplies a value. The setting written by
        // saveTtsTypeSetting is not read here.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f1f28869864807dc4ab05f0fd452ba62", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f1f28869864807dc4ab05f0fd452ba62")).intValue() : TtsType.MEITUAN_TTS;
    }

    private static int getDefaultTtsType() {
        // Gives the same result as getTtsType in the shown code.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f1f28869864807dc4ab05f0fd452ba62", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f1f28869864807dc4ab05f0fd452ba62")).intValue() : TtsType.MEITUAN_TTS;
    }

    private static int getFallbackTtsType() {
        // Returns the constant with no redirect check.
        return TtsType.MEITUAN_TTS;
    }

    /**
     * Constants that onPlayFinish compares against getTtsType to choose its debug toast text.
     */
    interface TtsType {

        /**
         * 百度TTS
         */
        int BAIDU_TTS = 2;

        /**
         * 美团TTS
         */
        int MEITUAN_TTS = 3;

    }
}
