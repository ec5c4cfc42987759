package com.dianping.networklog;

import java.util.ArrayDeque;

/**
 * Keeps a few byte buffers of one size for reuse by the file and upload reads.
 */
public final class BytePool {

    private static final int MAX_POOLED = 4;

    private final int bufferSize;
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();

    public BytePool(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * A pooled buffer when one of at least the size is free, else a new one.
     */
    public byte[] obtain(int size) {
        if (size <= bufferSize) {
            synchronized (buffers) {
                byte[] buffer = buffers.poll();
                if (buffer != null) {
                    return buffer;
                }
            }
        }
        return new byte[Math.max(size, bufferSize)];
    }

    public void release(byte[] buffer) {
        if (buffer == null || buffer.length != bufferSize) {
            return;
        }
        synchronized (buffers) {
            if (buffers.size() < MAX_POOLED) {
                buffers.push(buffer);
            }
        }
    }
}
