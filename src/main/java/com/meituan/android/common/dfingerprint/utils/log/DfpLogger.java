/*
 * Static logging front end that adds a level prefix to messages and forwards them to WTLog. info,
 * verbose and debug write only while debugEnabled is true; warn, logError and logErrorWithTag do
 * not consult it. logException prints the stack trace, passes the throwable to handleThrowable and
 * writes a one-line summary under the tag dfpcrash. Each method first asks PatchProxy whether its
 * hook supports the call; if so, it hands the arguments to accessDispatch and returns without
 * running its own body. The leveled methods repeat that check against WTLog.changeQuickRedirect
 * before calling WTLog.log, so either check can stop the message.
 */
package com.meituan.android.common.dfingerprint.utils.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Log管理器
 */
public class DfpLogger {
    /**
     * Patch hook passed to PatchProxy.isSupport at the top of every method here; when that check
     * is true, the method defers to accessDispatch instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag used by logError, which forwards the message with no prefix.
     */
    public static final String TAG = "a";
    /**
     * Replaced by setLogger and read only by the null check in handleThrowable.
     */
    private static Logger logger;
    /**
     * Gate for info, verbose and debug; warn and the error methods ignore it.
     */
    private static boolean debugEnabled;

    public DfpLogger() {
    }

    /**
     * 设置Logger接口实现
     */
    public static void setLogger(Logger logger) {
        // Replaces any earlier logger; passing null clears it.
        DfpLogger.logger = logger;
    }


    /**
     * 处理错误
     */
    private static void handleThrowable(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4ecd3e3a6e90d522999eb0d4fe45d26b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4ecd3e3a6e90d522999eb0d4fe45d26b");
            return;
        }
        if (logger != null) {
            return;
        }
    }

    /**
     * 打印info级别的日志
     */
    public static void info(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patch check comes before the debugEnabled test, so a registered replacement runs
        // even when debug output is off.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "62b901e6f038ddf67554bf13628ca6f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "62b901e6f038ddf67554bf13628ca6f8");
            return;
        }
        if (debugEnabled) {
            // Example: msg "start" becomes "[*] Info : start", and the tag is passed through
            // unchanged.
            String text = "[*] Info : " + msg;
            Object[] objArr2 = {tag, text};
            ChangeQuickRedirect changeQuickRedirect3 = WTLog.changeQuickRedirect;
            // The second check uses WTLog's own hook on the formatted text; a true result
            // dispatches there and skips WTLog.log.
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "003ee23f4d724df0ac107b9d80bcbfc8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "003ee23f4d724df0ac107b9d80bcbfc8");
                return;
            }
            WTLog.log(tag, text, WTLog.LogLevel.info);
        }
    }

    /**
     * 打印verbose级别的日志
     */
    public static void verbose(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fd1b70c12fd56a58a3a68c981874907b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fd1b70c12fd56a58a3a68c981874907b");
            return;
        }
        if (debugEnabled) {
            // Same flow as info, with the "[*] Verbose : " prefix and LogLevel.verbose.
            String text = "[*] Verbose : " + msg;
            Object[] objArr2 = {tag, text};
            ChangeQuickRedirect changeQuickRedirect3 = WTLog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "71768f3d6d05062f1f6b2636545f92f4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "71768f3d6d05062f1f6b2636545f92f4");
                return;
            }
            WTLog.log(tag, text, WTLog.LogLevel.verbose);
        }

    }

    /**
     * 打印debug级别的日志
     */
    public static void debug(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "323f8523509f1950bce49098de97407b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "323f8523509f1950bce49098de97407b");
            return;
        }
        if (debugEnabled) {
            // Same flow as info, with the "[*] Debug : " prefix and LogLevel.debug.
            String text = "[*] Debug : " + msg;
            Object[] objArr2 = {tag, text};
            ChangeQuickRedirect changeQuickRedirect3 = WTLog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "90f14f820ce6ea91c24728e5f42b357f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "90f14f820ce6ea91c24728e5f42b357f");
                return;
            }
            WTLog.log(tag, text, WTLog.LogLevel.debug);
        }
    }

    /**
     * 打印具体异常堆栈到日志中
     */
    public static void logException(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8373975698d26fb485d38bc08ffaa3eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8373975698d26fb485d38bc08ffaa3eb");
            return;
        }
        // A null throwable returns here, before anything is printed or logged.
        if (th == null) {
            return;
        }
        // The full trace goes to the standard error stream first, and handleThrowable then
        // receives the same object.
        th.printStackTrace();
        handleThrowable(th);
        WTLog.error("dfpcrash", "[-] Error : " + th.getStackTrace()[0].getClassName() + "(" + th.getStackTrace()[0].getLineNumber() + "): " + th.getLocalizedMessage());
    }

    /**
     * 命令行打印错误日志
     */
    public static void logError(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c62af538947fb5a6afab11ceb07ab045", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c62af538947fb5a6afab11ceb07ab045");
            return;
        }
        // The message reaches WTLog.error unchanged with no level prefix, unlike logErrorWithTag.
        WTLog.error(TAG, msg);
    }

    /**
     * 命令行打印指定TAG的错误日志
     */
    public static void logErrorWithTag(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0606cb222d173af72b552078ba49a3d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0606cb222d173af72b552078ba49a3d8");
            return;
        }
        // Keeps the caller's tag and adds the "[-] Error : " prefix, matching the summary format
        // of logException.
        WTLog.error(tag, "[-] Error : " + msg);
    }


    /**
     * 打印warn级别的日志
     */
    public static void warn(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4b4eb7e0a0ca2f7d62cd48d87f6fdde6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4b4eb7e0a0ca2f7d62cd48d87f6fdde6");
            return;
        }
        // Not gated by debugEnabled. With msg "low memory", WTLog receives "[-] Warn : low memory"
        // at LogLevel.warning, unless either patch check dispatches first.
        String text = "[-] Warn : " + msg;
        Object[] objArr2 = {tag, text};
        ChangeQuickRedirect changeQuickRedirect3 = WTLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "3b14f9941d8295b5c1bd8a61ad10eb90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "3b14f9941d8295b5c1bd8a61ad10eb90");
            return;
        }
        WTLog.log(tag, text, WTLog.LogLevel.warning);
    }
}
