package com.dianping.networklog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the uploads that could not be sent, until NetworkChangeReceiver sees a connection.
 */
public interface ReportStore {

    /**
     * A copy of the pending uploads, oldest first.
     */
    List<ReportRecord> getPendingRecords();

    void addPending(ReportRecord record);

    void removePending(ReportRecord record);

    /**
     * The store of the process, in memory.
     */
    enum StoreRegistry implements ReportStore {
        INSTANCE;

        private final Map<String, ReportRecord> pending = new LinkedHashMap<>();

        @Override
        public synchronized List<ReportRecord> getPendingRecords() {
            return new ArrayList<>(pending.values());
        }

        @Override
        public synchronized void addPending(ReportRecord record) {
            pending.put(record.key(), record);
        }

        @Override
        public synchronized void removePending(ReportRecord record) {
            pending.remove(record.key());
        }
    }
}
