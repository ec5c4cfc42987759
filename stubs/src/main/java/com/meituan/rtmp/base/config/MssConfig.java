/*
 * Stands in for the upload settings that the RTMP voice-streaming SDK receives from its config
 * server: upload threads, retries and the largest file size. A value of 0 leaves the uploader's
 * default.
 */
package com.meituan.rtmp.base.config;

public final class MssConfig {

    public int threadCount;
    public int maxRetryCount;
    public long maxSize;
}
