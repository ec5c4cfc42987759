package com.android.scancenter.scan.setting;

import android.support.annotation.NonNull;

import com.android.scancenter.scan.callback.ScanResultDispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ble scan statics.
 */
public final class ScanSetting {

    private static final String DEFAULT_NAME = "default";

    @ScanMode
    public int mode;
    public ScanOptions options;

    public String name;
    public ResultOptions resultOptions;

    private ScanSetting(@ScanMode int mode,
            ScanOptions options,
            String name,
            ResultOptions resultOptions) {
        this.mode = mode;
        this.options = options;
        this.name = name;
        this.resultOptions = resultOptions;
    }

    public final ResultOptions getResultOptions() {
        return resultOptions;
    }

    @ScanMode
    public final int getMode() {
        return mode;
    }

    public final ScanOptions getOptions() {
        return options;
    }

    public final String getName() {
        return name;
    }

    public static final class Builder {

        ScanOptions options;
        /**
         * Unless set, name is DEFAULT_NAME and mode is MODE_LOW_POWER.
         */
        public String name = DEFAULT_NAME;
        public ResultOptions resultOptions;
        @ScanMode
        public int mode = MODE_LOW_POWER;

        public Builder(@NonNull ScanOptions options) {
            this.options = options;
        }

        public final Builder setMode(@ScanMode int mode) {
            this.mode = mode;
            return this;
        }

        public final Builder setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        public final Builder setResultOptions(@NonNull ResultOptions resultOptions) {
            this.resultOptions = resultOptions;
            return this;
        }

        public final ScanSetting build() {
            // A missing ResultOptions is replaced with the default, so a built ScanSetting always
            // has one. The ScanOptions given to the constructor is passed through unchecked.
            if (this.resultOptions == null) {
                this.resultOptions = ResultOptions.createDefault();
            }
            return new ScanSetting(mode, options, name, this.resultOptions);
        }
    }

    /**
     * The bluetooth scan mode.
     */
    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScanMode {

    }

    /**
     * Balanced mode.
     */
    public static final int MODE_BALANCED = 1;
    /**
     * Low power mode.
     */
    public static final int MODE_LOW_POWER = 2;

    /**
     * The containers which creates the options for the scanned result as follows.
     */
    public static final class ResultOptions {

        public boolean dedupe = true;
        /**
         * The default is shared with the dispatcher. Values of 0 or less, and values above 200,
         * are adjusted by the dispatcher, not here.
         */
        public int capacity = ScanResultDispatcher.DEFAULT_CAPACITY;

        ResultOptions() {
        }

        /**
         * This is used only by create, while the package-visible no-argument constructor keeps the
         * field defaults.
         */
        private ResultOptions(boolean dedupe, int capacity) {
            this.dedupe = dedupe;
            this.capacity = capacity;
        }

        /**
         * Check if distinct or not.
         *
         * @return true, if distinct.
         */
        public final boolean isDedupe() {
            return dedupe;
        }

        /**
         * The result length.
         *
         * @return length, default 50.
         */
        public final int getCapacity() {
            return capacity;
        }

        /**
         * Default option, which would be distinct with max length 50.
         *
         * @return the instance.
         */
        public static ResultOptions createDefault() {
            return new ResultOptions();
        }

        /**
         * Which would be distinct.
         *
         * @param dedupe distinct flag.
         * @param capacity max length for scan result.
         * @return the instance.
         */
        public static ResultOptions create(boolean dedupe, int capacity) {
            return new ResultOptions(dedupe, capacity);
        }
    }
}
