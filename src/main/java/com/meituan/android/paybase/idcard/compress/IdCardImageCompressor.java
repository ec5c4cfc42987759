/*
 * Runs compression of ID-card photos on a shared pool of three worker threads and writes the
 * results into an app cache directory. getInstance builds the single instance on first use. On
 * every call it also makes sure the cache directory exists and sets it again with a 512000-byte
 * limit. compressAsync needs that to have happened, since it does nothing while cacheDir is empty.
 * Each request passes the input path, an MD5-derived output path and the limit to
 * BitmapCompressTask, whose callback then fires on a pool thread.
 */
package com.meituan.android.paybase.idcard.compress;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paybase.utils.AnalyticsLogger;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdCardImageCompressor {
    public static ChangeQuickRedirect patchRedirect;
    private String cacheDir;
    private ExecutorService executor;
    private long maxSize;
    /**
     * Lazily created singleton returned by getInstance.
     */
    private static IdCardImageCompressor ins = null;

    public IdCardImageCompressor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e6ffeac334d4fbb007cb0d8f304cf89a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e6ffeac334d4fbb007cb0d8f304cf89a");
            return;
        }
        // With three fixed threads, up to three compressions run at once and further requests wait
        // in the pool's queue; the context argument is not kept.
        this.executor = Executors.newFixedThreadPool(3);
    }

    @MTPaySuppressFBWarnings({"DC_DOUBLECHECK"})
    public static IdCardImageCompressor getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "c5b0d3736dbffac0e0594d02795e3eb4", 4611686018427387904L)) {
            return (IdCardImageCompressor) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "c5b0d3736dbffac0e0594d02795e3eb4");
        } else if (ins == null) {
            // The second null check under the class lock keeps two threads from both constructing
            // an instance.
            synchronized (IdCardImageCompressor.class) {
                if (ins == null) {
                    ins = new IdCardImageCompressor(context);
                }
            }
        }
        // This runs on every call, so the directory is created again if it was deleted between
        // calls.
        File cacheFile = new File(context.getCacheDir(), "meituan_idcard_ocr/compress");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        ins.setCacheDir(cacheFile.toString(), 512000L);
        return ins;
    }

    /**
     * Stores the directory and sets maxSize to 512000 bytes, which compressAsync later passes to
     * each task as its target size.
     */
    public final void setCacheDir(String path, long size) {
        if (PatchProxy.isSupport(new Object[]{path, Long.valueOf(512000L)}, this, patchRedirect, false, "7cd6db062e8eb3fd746f03911afd756c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, Long.valueOf(512000L)}, this, patchRedirect, false, "7cd6db062e8eb3fd746f03911afd756c");
            return;
        }
        this.cacheDir = path;
        this.maxSize = 512000L;
    }

    public final void compressAsync(final String path, final CompressCallback callback) {
        if (PatchProxy.isSupport(new Object[]{path, callback}, this, patchRedirect, false, "0eaa644169989477eeee7a4d8bce29a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, callback}, this, patchRedirect, false, "0eaa644169989477eeee7a4d8bce29a2");
            return;
        } else if (TextUtils.isEmpty(this.cacheDir)) {
        } else {
            // As with an empty cacheDir, empty paths and missing files are dropped without calling
            // the callback, so the caller gets no signal for them.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File targetFile = new File(path);
            if (!targetFile.exists()) {
                return;
            }
            // The output name depends on the full input path. Two requests for the same path map
            // to one output, and the later one reuses the existing file.
            final String fileName = targetFile.getAbsolutePath();
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1977db17fd7b781b424a91011192284e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1977db17fd7b781b424a91011192284e");
                        return;
                    }
                    // The output name is computed on the worker thread from the absolute path,
                    // giving cacheDir/<hex>.jpg.
                    new BitmapCompressTask(path, IdCardImageCompressor.this.cacheDir + "/" + IdCardImageCompressor.this.hashName(fileName) + ".jpg", IdCardImageCompressor.this.maxSize).compress(callback);
                }
            });
        }
    }

    /**
     * Hex MD5 of the string's bytes in the platform default charset. BigInteger drops leading zero
     * digits, so a name can be shorter than 32 characters. If hashing throws, the unhashed input
     * is returned and becomes part of the file name.
     */
    private String hashName(String now) {
        if (PatchProxy.isSupport(new Object[]{now}, this, patchRedirect, false, "46c7082f103038b20a77ded81d511077", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{now}, this, patchRedirect, false, "46c7082f103038b20a77ded81d511077");
        }
        try {
            MessageDigest MD5 = MessageDigest.getInstance("MD5");
            MD5.update(now.getBytes());
            return new BigInteger(1, MD5.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logException(e);
            return now;
        }
    }
}
