package com.meituan.qcs.r.module.evaluation;

/**
 * The app's settings of the passenger rating.
 */
public interface IEvaluationConfig {

    /**
     * Whether the rating opens the Flutter page instead of the native screen.
     */
    boolean isFlutterEnabled();

    /**
     * Whether a low rating offers to blacklist the passenger.
     */
    boolean showBlacklist();
}
