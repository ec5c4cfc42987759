/*
 * Describes one log upload: its target path and hosts, credentials, retry and state flags, and the
 * file segments to send. isValid checks the minimum fields for a request, getHash derives a state
 * code from token and salt, and copy/clone give a shallow duplicate. Each method first asks
 * PatchProxy whether a patch replaces it and, if so, returns the patched result instead of running
 * its body.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

public final class LogRecord implements Cloneable {

    public static ChangeQuickRedirect redirect;


    /**
     * One file segment to send: the file, its start and end positions, and a tag, stored as given
     * without checks.
     */
    static final class LogFileInfo {

        public static ChangeQuickRedirect redirect;
        public File file;
        public int startPos;
        public int endPos;
        public String tag;

        public LogFileInfo(File file, int startPos, int endPos, String tag) {
            this.file = file;
            this.startPos = startPos;
            this.endPos = endPos;
            this.tag = tag;
        }
    }

    public String path;
    public String host;


    public String fallbackPath;
    public String salt;
    public String token;
    public int status;
    public boolean encrypted;
    public boolean deleted;
    public long timestamp;
    public int maxRetries;

    public int retryCount;

    public boolean enabled;

    public String source;
    public String fileName;
    /** The MD5 of the file, set by ReportTask.prepareRequest. */
    public String sessionId;
    public boolean manual;
    public String extra;
    public boolean wifiOnly;
    public boolean compressed;
    public String category;
    public String scene;
    public UploadCallback callback;
    public String version;
    public String channel;
    public int priority;

    public final LogRecord copy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "050dadef2c294d820cd28eb6cfdccae9", 5188146770730811392L)) {
            return (LogRecord) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "050dadef2c294d820cd28eb6cfdccae9");
        }
        // Object.clone copies fields shallowly, so the copy shares the files list and callback
        // objects with this record.
        try {
            return (LogRecord) super.clone();
        } catch (CloneNotSupportedException unused) {
            // Unreachable because the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public final boolean isValid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "abc010fe1c2d55e9b88423be30a5edd8", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "abc010fe1c2d55e9b88423be30a5edd8")).booleanValue();
        }
        // Valid only with a non-empty token and path plus a host or a fallbackPath; e.g. token
        // "t", path "p", empty host and fallbackPath "f" gives true.
        return (TextUtils.isEmpty(this.token) || TextUtils.isEmpty(this.path) || (TextUtils.isEmpty(this.host) && TextUtils.isEmpty(this.fallbackPath))) ? false : true;
    }

    public final String getHash() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "955b7887ddda91f622191572f976be58", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "955b7887ddda91f622191572f976be58");
        }
        // The state code from token and salt is used unless LogSwitch requires encryption and this
        // record is not encrypted, in which case the fixed code "4" is returned.
        if (!LogSwitch.encryptionRequired || this.encrypted) {
            return SwitchState.getStateCode(this.token, this.salt);
        }
        return "4";
    }

    @Override
    public final Object clone() {
        // Routes through copy, so a patch applied to copy also applies to clone.
        return copy();
    }

    public List<LogFileInfo> files;
    public int errorCode;

}
