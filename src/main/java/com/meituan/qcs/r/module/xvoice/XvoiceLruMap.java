package com.meituan.qcs.r.module.xvoice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of bounded size that drops the entry used least recently once it is full. XvoiceManager
 * keeps the last status of recent orders in it.
 */
final class XvoiceLruMap<K, V> extends LinkedHashMap<K, V> {

    private static final int MAX_SIZE = 16;

    XvoiceLruMap() {
        super(MAX_SIZE, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > MAX_SIZE;
    }
}
