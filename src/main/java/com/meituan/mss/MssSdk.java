package com.meituan.mss;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Entry of the MSS upload client that stores recorded voice files. init keeps the bucket the
 * uploads go to (the app id is not used: the storage stand-in needs none), and starts the
 * uploader on the directory the recorder writes to.
 */
public final class MssSdk {

    /**
     * Read by callers that inline this class's methods behind a hot-patch check; null unless a
     * patch is loaded.
     */
    public static ChangeQuickRedirect quickRedirect;

    private static final String VOICE_DIR = "xvoice";

    private static String bucket;

    private MssSdk() {
    }

    public static synchronized void init(Context appContext, String bucketName, String id) {
        bucket = bucketName;
        File dir = new File(appContext.getFilesDir(), VOICE_DIR);
        dir.mkdirs();
        VoiceUploader uploader = VoiceUploader.getInstance();
        uploader.setDirPath(dir.getPath());
        uploader.startWithDirectory(dir.getPath());
    }

    static synchronized String getBucket() {
        return bucket;
    }
}
