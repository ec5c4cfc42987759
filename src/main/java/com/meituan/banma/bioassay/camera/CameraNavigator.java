package com.meituan.banma.bioassay.camera;

/**
 * The host of the camera pages: what a page asks its activity to do next.
 */
public interface CameraNavigator {

    /** Shows the taken picture for the driver to check. */
    void showPreview(String picturePath);

    /** Goes back one page. */
    void onBack();

    /** The driver chose the picture at filePath. */
    void onPictureSelected(String filePath);

    /** A taken picture was written to picturePath: it is shown for the driver to check. */
    default void onPictureSaved(String picturePath) {
        showPreview(picturePath);
    }
}
