/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of an app-defined bridge call.
 * The page receives its fields as one JSON object.
 */
package com.dianping.titansmodel;

import java.util.List;

public class JsResult {

    /** What happened, for a failure or a call that ended without data. */
    public String message;
    /** How the images are given: "base64" for encoded data, else local file paths. */
    public String returnType;
    /** The chosen images, in the form returnType names. */
    public List<String> images;
}
