package com.meituan.android.common.locate.loader;

import java.util.HashMap;

/**
 * Settings of one location loader, as text values under their keys (e.g. "locationTimeout").
 */
public class LoaderParams extends HashMap<String, String> {
}
