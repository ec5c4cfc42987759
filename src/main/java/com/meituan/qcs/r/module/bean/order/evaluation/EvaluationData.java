package com.meituan.qcs.r.module.bean.order.evaluation;

import java.util.List;

/**
 * The rating form of an order: one option per number of stars, and whether the driver has
 * already blacklisted the passenger.
 */
public class EvaluationData {

    public List<EvaluationOption> options;

    public boolean blacklisted;
}
