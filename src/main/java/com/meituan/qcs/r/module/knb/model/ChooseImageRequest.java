package com.meituan.qcs.r.module.knb.model;

/**
 * What a page asks of qcsr.chooseImage: where the image comes from, which camera screen takes it,
 * and how it is sized, turned and encoded before it goes back to the page.
 */
public final class ChooseImageRequest {

    /** Largest width and height of the image sent back; 0 for no limit. */
    public final int maxWidth;
    public final int maxHeight;
    /** Turn the image upright by its EXIF orientation. */
    public final boolean ensureUpright;
    /** JPEG quality 1..100; other values give the default. */
    public final int quality;
    /** Exact size of the image sent back; 0 keeps the size. */
    public final int width;
    public final int height;
    /** "camera" takes a photo; any other value picks one from the album. */
    public final String sourceType;
    /** "base64" sends the encoded image; anything else sends the image file's path. */
    public final String returnType;
    public final int orientationType;
    /** The tip the app's camera screen shows; empty for none. */
    public final String cameraConfig;
    /** The app's camera screen type (CameraType value); -1 when the page gave none. */
    public final int cameraType;

    public ChooseImageRequest(int maxWidth, int maxHeight, boolean ensureUpright, int quality, int width,
            int height, String sourceType, String returnType, int orientationType, String cameraConfig,
            int cameraType) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.ensureUpright = ensureUpright;
        this.quality = quality;
        this.width = width;
        this.height = height;
        this.sourceType = sourceType;
        this.returnType = returnType;
        this.orientationType = orientationType;
        this.cameraConfig = cameraConfig;
        this.cameraType = cameraType;
    }

    /**
     * Collects the page's arguments under their JS names.
     */
    public static final class Builder {
        public int maxWidth;
        public int maxHeight;
        public boolean ensureUpright;
        public int quality;
        public int width;
        public int height;
        /** The page's source: "camera" or "album". */
        public String cameraType;
        public String returnType;
        public int orientationType;
        public String tipContent;
        /** The page's options type; -1 when absent. */
        public int type = -1;

        public ChooseImageRequest build() {
            return new ChooseImageRequest(maxWidth, maxHeight, ensureUpright, quality, width, height,
                    cameraType, returnType, orientationType, tipContent, type);
        }
    }
}
