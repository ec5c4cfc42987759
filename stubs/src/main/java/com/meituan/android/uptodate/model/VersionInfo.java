/*
 * Stand-in for the app-update SDK's version info: what the update server says about the newest
 * release, and whether it is newer than the installed app.
 */
package com.meituan.android.uptodate.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    /** True when the newest release is newer than the installed app. */
    public boolean isUpdated;

    /** Version code of the newest release. */
    public int currentVersion;

    public String versionname;

    public String changeLog;

    /** Download address of the newest release's package. */
    public String appurl;

    /** 1 when the release must be installed before the app can be used. */
    public int forceupdate;
}
