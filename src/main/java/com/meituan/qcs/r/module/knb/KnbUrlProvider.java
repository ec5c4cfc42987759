package com.meituan.qcs.r.module.knb;

/**
 * The URL provider the app hands the KNB web container at start.
 */
public class KnbUrlProvider {
}
