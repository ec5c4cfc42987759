package com.android.scancenter.scan.util;

import java.util.LinkedList;

/**
 * The devices of one scan, oldest first. The owner keeps it at most {@link #capacity} long; the
 * items are handed to listeners as a list.
 *
 * @param <T> the item type
 */
public final class BoundedQueue<T> {

    public final LinkedList<T> items = new LinkedList<>();
    public final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }
}
