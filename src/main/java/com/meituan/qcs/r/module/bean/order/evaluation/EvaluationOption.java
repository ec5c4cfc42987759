package com.meituan.qcs.r.module.bean.order.evaluation;

import java.util.List;

/**
 * What a rating of some stars means, and the tags offered with it.
 */
public class EvaluationOption {

    public int star;

    public String description;

    public List<Tag> tags;
}
