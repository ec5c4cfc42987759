/*
 * Converts byte arrays to uppercase hexadecimal text, reads single unsigned bytes and
 * NUL-terminated UTF-8 strings with range checks, and copies slices of arrays. Every method first
 * asks PatchProxy whether changeQuickRedirect supplies a replacement for that call and, if it
 * does, returns the dispatched result instead of running the body below. Apart from that static
 * field and the digit table, the methods share no state and can be called in any order.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;
import java.security.InvalidParameterException;

public final class ByteUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a value from 0 to 15 to its uppercase hex digit. Only bytesToHex reads it.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fbd15a07e07961f9236ed08bc2e2a4a2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fbd15a07e07961f9236ed08bc2e2a4a2");
        }
        // The output always has two characters per byte, with the high nibble first.
        char[] hex = new char[(data.length * 2)];
        for (int i = 0; i < data.length; i++) {
            // Masking with 255 turns a signed byte into 0 to 255. For example, -1 becomes 255; 255
            // >>> 4 = 15 and 255 & 15 = 15 both give 'F', so the byte becomes "FF".
            int num = data[i] & 255;
            hex[i * 2] = hexDigits[num >>> 4];
            hex[(i * 2) + 1] = hexDigits[num & 15];
        }
        return new String(hex);
    }

    public static int byteAt(byte[] data, int offset) {
        Object[] objArr = {data, Integer.valueOf(offset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4f437d8646563b8467ed2420b175ad16", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4f437d8646563b8467ed2420b175ad16")).intValue();
        }
        // Only offsets from 0 to data.length - 1 pass, so an empty array rejects every offset.
        if (offset < 0 || offset >= data.length) {
            throw new InvalidParameterException("offset is between 0(included) and " + data.length + "(excluded).");
        } else if (offset + 1 <= data.length) {
            // The mask returns the byte unsigned, so a stored -128 comes back as 128.
            return data[offset] & 255;
        } else {
            throw new InvalidParameterException("the result(offset + " + 1 + ") should be not more than" + data.length);
        }
    }

    // Reads a NUL-terminated UTF-8 string from the range [offset, offset + length).
    public static String readCString(byte[] data, int offset, int length) {
        Object[] objArr = {data, Integer.valueOf(offset), Integer.valueOf(length)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6779514a83c0e5dd7f804b6729fd2466", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6779514a83c0e5dd7f804b6729fd2466");
        } else if (offset >= data.length) {
            throw new InvalidParameterException("offset should be between 0(included) and " + data.length + "(excluded).");
        } else if (length <= data.length) {
            // Requires offset + length to fit in data, so the bytes of the range always exist.
            int lengthChecked = offset + length;
            if (lengthChecked <= data.length) {
                int end = offset;
                int maxEnd = offset + length;
                // Stops at the first zero byte or after length bytes. The zero byte is not part of
                // the result, so bytes 'A', 'B', 0 starting at offset give "AB".
                while (end < maxEnd && data[end] != 0) {
                    end++;
                }
                // When the byte at offset is already zero, end - offset is 0 and the result is the
                // empty string.
                return new String(data, offset, end - offset, Charset.forName("UTF-8"));
            }
            throw new InvalidParameterException("the result(offset + " + length + ") should be not more than " + data.length);
        } else {
            throw new InvalidParameterException("length should be between 0(excluded) and " + data.length + "(included).");
        }
    }

    public static String bytesToHexRange(byte[] b, int offset, int length) {
        Object[] objArr = {b, Integer.valueOf(offset), Integer.valueOf(length)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e2e39c7b79cacc51bbd5663bb7c2920f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e2e39c7b79cacc51bbd5663bb7c2920f");
        }
        // The buffer is sized at two characters per byte.
        StringBuffer result = new StringBuffer(length * 2);
        for (int i = 0; i < length; i++) {
            String hex = Integer.toHexString(b[i + offset] & 255);
            // Integer.toHexString drops leading zeros, so a byte of 10 gives "a". Appending 0
            // first and then upper-casing gives "0A", which keeps every byte at two characters. No
            // range check is made here, so an index outside b throws
            // ArrayIndexOutOfBoundsException.
            if (hex.length() < 2) {
                result.append(0);
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }

    public static byte[] copyRange(byte[] src, int start, int end) {
        Object[] objArr = {src, Integer.valueOf(start), Integer.valueOf(end)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "36f2a7eb7b88f6586a149d6bc1b8b01a", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "36f2a7eb7b88f6586a149d6bc1b8b01a");
        }
        // The new array is end bytes long, and arraycopy fills all of it starting at src[start].
        // For example, copyRange(src, 2, 3) returns src[2], src[3] and src[4]. If start + end
        // exceeds src.length, arraycopy throws IndexOutOfBoundsException.
        byte[] dst = new byte[end];
        System.arraycopy(src, start, dst, 0, dst.length);
        return dst;
    }
}
