/*
 * Stand-in for the web container SDK (KNB/Titans): the page that a JS handler serves, as the
 * handler sees it (its activity and context).
 */
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;

public interface JsHost {

    /** The page's activity, or null once it is gone. */
    Activity getActivity();

    Context getContext();
}
