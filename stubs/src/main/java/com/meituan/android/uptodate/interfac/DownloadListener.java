/*
 * Stand-in for the app-update SDK's listener of the download of a new package.
 */
package com.meituan.android.uptodate.interfac;

public interface DownloadListener {

    /** Percent of the package downloaded, 0 to 100. */
    void onDownloadProgress(int percent);
}
