package com.meituan.android.common.locate.platform.babel;

/**
 * Key sets of the locate SDK's timing metrics.
 */
public final class BabelKeys {

    private BabelKeys() {
    }

    /**
     * The start, end and duration keys of one timed step.
     */
    public static class TimeMonitorKeys {
        private final String name;

        public TimeMonitorKeys(String name) {
            this.name = name;
        }

        public String getStartKey() {
            return name + "_start";
        }

        public String getEndKey() {
            return name + "_end";
        }

        public String getDurationKey() {
            return name + "_duration";
        }
    }
}
