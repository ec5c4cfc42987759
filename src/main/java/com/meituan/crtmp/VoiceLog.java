/*
 * Static helpers that write each message both to RtmpLog and to LogSwitch at level 3, swallowing
 * any exception from either. logAudio and logRtmp go through logWithTag, which builds "XVoice:" +
 * tag + ":" + msg. Plain log writes the message without a prefix.
 */
package com.meituan.crtmp;

import android.text.TextUtils;

import com.meituan.rtmp.base.RtmpLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoiceLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String AUDIO_TAG = "audio";
    private static final String RTMP_TAG = "rtmp";

    public static void log(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "6bb8170a254fad04c761d9eaaabcd08e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "6bb8170a254fad04c761d9eaaabcd08e");
            return;
        }
        // A null or empty message is dropped here, unlike logWithTag, which keeps it when a tag is
        // present.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Both writes share one try block, so if RtmpLog.log throws, LogSwitch is never reached.
        try {
            RtmpLog.log(msg);
            com.dianping.networklog.LogSwitch.log(msg, 3);
        } catch (Exception e) {

        }
    }

    public static void logAudio(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "a7df3b6cedd7831ea321fa9064b17c9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "a7df3b6cedd7831ea321fa9064b17c9f");
            return;
        }
        logWithTag(AUDIO_TAG, msg);
    }

    public static void logRtmp(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "d325ea7510f785aa4509cc873fbc24bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "d325ea7510f785aa4509cc873fbc24bc");
            return;
        }
        logWithTag(RTMP_TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Object[] args = {tag, msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "204a320f495f35c2109a05f3cd5306cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "204a320f495f35c2109a05f3cd5306cc");
            return;
        }
        // The call is skipped only when both tag and msg are empty. If just one is null, it is
        // printed as the text "null": tag "audio" with msg null gives "XVoice:audio:null".
        if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            String finalMsg = "XVoice:" + tag + ":" + msg;
            RtmpLog.log(finalMsg);
            com.dianping.networklog.LogSwitch.log(finalMsg, 3);
        } catch (Exception e) {

        }
    }
}
