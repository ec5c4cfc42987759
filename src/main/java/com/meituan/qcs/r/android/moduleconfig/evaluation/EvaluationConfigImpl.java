package com.meituan.qcs.r.android.moduleconfig.evaluation;

import com.meituan.qcs.r.module.evaluation.IEvaluationConfig;

/**
 * The app's settings of the passenger rating, registered in the service table. The app runs the
 * native rating screen, which offers to blacklist the passenger at a low rating.
 */
public class EvaluationConfigImpl implements IEvaluationConfig {

    @Override
    public boolean isFlutterEnabled() {
        return false;
    }

    @Override
    public boolean showBlacklist() {
        return true;
    }
}
