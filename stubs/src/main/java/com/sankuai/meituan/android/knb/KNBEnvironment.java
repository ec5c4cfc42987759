/*
 * Stand-in for the web container SDK (KNB): what the app tells the container about its user,
 * device and place. The container adds these values to the query of every web page it opens.
 */
package com.sankuai.meituan.android.knb;

import java.util.Map;

public interface KNBEnvironment {

    /**
     * The app's common parameters, read each time a page opens; null or empty values are left
     * out.
     */
    Map<String, String> getCommonParams();
}
