package com.meituan.qcs.logger.logan;

import android.content.Context;

import com.dianping.networklog.LogSwitch;
import com.meituan.qcs.logger.impl.QcsLoggerConfig;

import dianping.com.nvlinker.NVLinker;

/**
 * Config of the file logger: the app it logs for (id, channel, version), the source of the union
 * id and city id that tag each log, and the logger's own settings in {@link #qcsLoggerConfig}.
 */
public final class LoganConfig {

    private final Context context;
    private final int appId;
    private final String channel;
    private final String version;
    private final NVLinker.ILikner linker;

    /** Settings of the logger that writes through this config. */
    public QcsLoggerConfig qcsLoggerConfig;

    public LoganConfig(Context context, int appId, String channel, String version, NVLinker.ILikner linker) {
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        this.version = version;
        this.linker = linker;
    }

    /**
     * Starts the network log (Logan) this config describes: its files and uploads for the app's
     * channel and version.
     */
    public void start() {
        LogSwitch.init(context, channel, version);
    }
}
