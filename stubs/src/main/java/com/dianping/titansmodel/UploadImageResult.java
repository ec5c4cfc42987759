/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of an image upload call.
 */
package com.dianping.titansmodel;

public class UploadImageResult {

    /** The address of the uploaded image. */
    public String url;
}
