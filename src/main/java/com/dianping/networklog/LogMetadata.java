/*
 * Holds one log content string in a mutable public field.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;

public final class LogMetadata {
    public static ChangeQuickRedirect redirect;

    public String content;
}
