/*
 * Reads, writes, copies and hashes files through plain java.io streams. Failures come back as null
 * or false rather than as thrown exceptions; copyFile is the exception, rethrowing any non-IO
 * throwable after cleanup. Each method first passes its arguments to PatchProxy.isSupport with the
 * redirect hook. When that reports a replacement, the call goes through accessDispatch and the
 * body is skipped. getFileMd5 and copyFile take their read buffers from the shared bufferPool, and
 * every stream opened here is closed through closeQuietly, which swallows close errors.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class FileUtils {
    /**
     * Hook handed to PatchProxy.isSupport at the top of each method; a supported replacement takes
     * over the call and its result is returned as-is.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Shared by getFileMd5 and copyFile, which each obtain a buffer from it with the argument
     * 1024.
     */
    public static final BytePool bufferPool = new BytePool(1024);

    /**
     * Returns the whole file as a String, or null when file is null, cannot be opened or read, or
     * ends early.
     */
    public static String readFile(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e5666ee153d6f0f9a825969dd772c5d8", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e5666ee153d6f0f9a825969dd772c5d8");
        } else if (file == null) {
            return null;
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // The array is sized once from file.length() cast to int, and the loop stops only
                // when that many bytes have arrived; for a 10-byte file, reads of 6 and 4 bytes
                // finish it.
                int remaining = (int) file.length();
                byte[] buffer = new byte[remaining];
                int offset = 0;
                while (remaining > 0) {
                    int read = fileInputStream.read(buffer, offset, remaining);
                    // End of stream came before the expected byte count, so the partial content is
                    // discarded rather than returned.
                    if (read == -1) {
                        return null;
                    }
                    offset += read;
                    remaining -= read;
                }
                // Decodes using the platform default charset.
                return new String(buffer);
            } catch (IOException unused) {
                return null;
            } finally {
                closeQuietly(fileInputStream);
            }
        }
    }

    /**
     * Returns the MD5 of the file at path str as lowercase hex, or null when the path is not an
     * existing regular file or any exception occurs (its stack trace is printed).
     */
    public static String getFileMd5(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "041e2d83198dfbbd3b04bce33003a8f3", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "041e2d83198dfbbd3b04bce33003a8f3");
        }
        FileInputStream fileInputStream = null;
        byte[] buffer = bufferPool.obtain(1024);
        try {
            File file = new File(str);
            if (file.exists() && file.isFile()) {
                fileInputStream = new FileInputStream(file);
                MessageDigest instance = MessageDigest.getInstance("MD5");
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
                // Signum 1 makes BigInteger read the 16 digest bytes as a positive number;
                // toString(16) drops leading zeros, so a digest whose first byte is 0x0f gives 31
                // hex characters instead of 32.
                return new BigInteger(1, instance.digest()).toString(16);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The buffer goes back to the pool on every path, including the null returns and the
            // exception path.
            bufferPool.release(buffer);
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Closes the argument when it is non-null and ignores any IOException, so callers can pass a
     * stream variable that was never assigned.
     */
    public static void closeQuietly(Closeable closeable) {
        Object[] objArr = {closeable};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bb3f4d8380ffbb94fc6209bfde79ff31", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bb3f4d8380ffbb94fc6209bfde79ff31");
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Replaces the contents of file with the bytes of str in the platform default charset; a null
     * file does nothing and IOExceptions are dropped without notice.
     */
    public static void writeString(File file, String str) {
        Object[] objArr = {file, str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9c3cb7ad293d4c286c9afd1dbecc012e", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9c3cb7ad293d4c286c9afd1dbecc012e");
        } else if (file != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(str.getBytes());
            } catch (IOException unused) {
            } finally {
                closeQuietly(fileOutputStream);
            }
        }
    }

    /**
     * Copies file into file2 chunk by chunk, returning true at end of input and false after
     * printing any IOException; both streams are closed on every exit because there is no finally
     * block.
     */
    public static boolean copyFile(File file, File file2, boolean z) {
        Object[] objArr = {file, file2, (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "48313c12caa14e0de60a2b4e5f853dd6", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "48313c12caa14e0de60a2b4e5f853dd6")).booleanValue();
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Append false truncates an existing destination before writing.
            fileOutputStream = new FileOutputStream(file2, false);
            byte[] buffer = bufferPool.obtain(1024);
            while (true) {
                int read = fileInputStream.read(buffer);
                // read returns -1 at end of stream; this is the only path that returns true.
                if (read < 0) {
                    closeQuietly(fileInputStream);
                    closeQuietly(fileOutputStream);
                    return true;
                }
                fileOutputStream.write(buffer, 0, read);
                // Each chunk is flushed right after it is written.
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(fileInputStream);
            closeQuietly(fileOutputStream);
            return false;
        } catch (Throwable th) {
            closeQuietly(fileInputStream);
            closeQuietly(fileOutputStream);
            throw th;
        }
    }

    /**
     * Path overload that wraps both strings in File objects and passes false as the third
     * argument.
     */
    public static boolean copyFile(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0e4f71de413f83499bfe2358adc66460", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0e4f71de413f83499bfe2358adc66460")).booleanValue();
        }
        return copyFile(new File(str), new File(str2), false);
    }
}
