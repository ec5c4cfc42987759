package com.meituan.mss;

/**
 * Upload settings: threads of the upload pool and immediate retries of a failed upload.
 */
final class UploadConfig {

    int threadCount = 1;
    int maxRetryCount = 2;
}
