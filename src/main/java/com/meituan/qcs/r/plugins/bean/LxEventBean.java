package com.meituan.qcs.r.plugins.bean;

import java.util.Map;

/**
 * An analytics event sent by a Flutter page: its type, bid, cid, page-info key and parameters.
 * An empty cid or page key means the page's own.
 */
public class LxEventBean {

    public StaticsType staticsType;
    public String bid;
    public String cid;
    public String pageInfoKey;
    public Map<String, Object> params;

    @Override
    public String toString() {
        return "LxEventBean{" + staticsType + ", bid=" + bid + ", cid=" + cid + ", pageInfoKey=" + pageInfoKey + ", params=" + params + "}";
    }

    /**
     * Kinds of analytics event: a module click, a module view.
     */
    public enum StaticsType {
        MGE_CLICK,
        MGE_LX
    }
}
