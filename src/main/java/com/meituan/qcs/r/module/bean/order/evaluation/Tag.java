package com.meituan.qcs.r.module.bean.order.evaluation;

import java.io.Serializable;

/**
 * A tag a driver can give a passenger with the rating.
 */
public class Tag implements Serializable {

    public String id;

    public String name;

    /** Whether the driver picked the tag on the rating screen. */
    public boolean isSelected;
}
