package com.meituan.qcs.r.navigation.provider.tipmsg;

/**
 * Data source of a navigation session (nothing reads it yet).
 */
public class TipMsgProvider {
}
