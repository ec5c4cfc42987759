package com.meituan.qcs.r.module.bean.order.cancel;

import java.io.Serializable;

/**
 * The judged liability for a cancel (liabCode 2: the driver's), with the text to show and the page
 * where the driver can appeal.
 */
public class OrderCancelLiability implements Serializable {

    public int liabCode;

    public String title;

    public String subtitle;

    /**
     * The remark; the part between two "%%" marks links to the appeal page.
     */
    public String remarks;

    public String remarksAppealUrl;
}
