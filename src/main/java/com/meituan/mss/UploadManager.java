package com.meituan.mss;

import com.meituan.android.mss.MssClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * The single upload manager of the MSS upload client: puts a recorded file into the bucket set by
 * MssSdk.init, under its file name, and tells the callback on the calling thread.
 */
public final class UploadManager {

    /**
     * Read by callers that inline this class's methods behind a hot-patch check; null unless a
     * patch is loaded.
     */
    public static ChangeQuickRedirect quickRedirect;

    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void upload(UploadRecord record, UploadCallback callback) {
        String key = record.fileName != null ? record.fileName : new File(record.filePath).getName();
        try {
            MssClient.Response response = MssClient.putObject(MssSdk.getBucket(), key, new File(record.filePath));
            if (response.httpCode == 200) {
                callback.onSuccess(key, record);
            } else {
                UploadResult result = new UploadResult();
                result.httpCode = response.httpCode;
                result.serverCode = response.serverCode;
                result.serverFile = response.key;
                callback.onFailure(key, record, true, result);
            }
        } catch (Exception e) {
            // no answer from the server: the file could not be read or sent
            callback.onFailure(key, record, false, null);
        }
    }

    /**
     * Told how one upload went.
     */
    public interface UploadCallback {

        void onSuccess(String token, UploadRecord record);

        /**
         * @param answered whether the server answered; result then carries its answer
         */
        void onFailure(String token, UploadRecord record, boolean answered, UploadResult result);
    }

    /**
     * The server's answer to a failed upload.
     */
    public static final class UploadResult {
        public int httpCode;
        public int serverCode;
        public String serverFile;
    }
}
