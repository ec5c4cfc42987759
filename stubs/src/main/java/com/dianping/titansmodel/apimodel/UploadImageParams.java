/*
 * Stand-in for the web container SDK (KNB/Titans) model: the arguments of an image upload call.
 */
package com.dianping.titansmodel.apimodel;

public class UploadImageParams {

    /** The local path of the image to upload. */
    public String localId;
}
