package com.meituan.qcs.android.voice.base.sound;

import android.support.annotation.NonNull;

/**
 * A voice prompt to play: the business it belongs to, which decides its priority, and its
 * content with the type of that content.
 */
public final class SoundInfo {

    /**
     * Content type of a text that a TTS engine speaks.
     */
    public static final int CONTENT_TEXT = 2;

    public final int businessId;
    public final int contentType;
    public final String content;

    private SoundInfo(Builder builder) {
        this.businessId = builder.businessId;
        this.contentType = builder.contentType;
        this.content = builder.content;
    }

    @Override
    public String toString() {
        return "SoundInfo{businessId=" + businessId + ", type=" + contentType + ", content=" + content + "}";
    }

    public static final class Builder {
        private int businessId;
        private int contentType = CONTENT_TEXT;
        private String content;

        public Builder setBusinessId(int businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder setContent(int contentType, String content) {
            this.contentType = contentType;
            this.content = content;
            return this;
        }

        @NonNull
        public SoundInfo build() {
            return new SoundInfo(this);
        }
    }
}
