package com.meituan.android.yoda.callbacks;

import com.meituan.android.yoda.interfaces.YodaListener;

import java.util.List;

/**
 * An activity that hosts verification pages and holds the listeners for their choices.
 */
public interface YodaCallbackHost {
    List<YodaListener> getListeners();
}
