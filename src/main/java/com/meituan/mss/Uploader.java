package com.meituan.mss;

/**
 * Uploads the voice files that the recorder leaves in a directory to object storage.
 */
public interface Uploader {

    /**
     * Uploads one recorded file of the stream.
     */
    void uploadWithStreamId(String streamId, String path);

    /**
     * Schedules again the uploads that failed more often than the retry count allows.
     */
    void retryFailedUploads();

    /**
     * Starts uploading: the files already in the directory, then those handed over.
     */
    void startWithDirectory(String dir);

    void stop();
}
