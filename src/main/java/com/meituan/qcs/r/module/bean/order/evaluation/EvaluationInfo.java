package com.meituan.qcs.r.module.bean.order.evaluation;

import java.io.Serializable;
import java.util.List;

/**
 * The rating a driver gave: the stars, the tags and the comment.
 */
public class EvaluationInfo implements Serializable {

    public int rating;

    public List<Tag> tagList;

    public String content;
}
