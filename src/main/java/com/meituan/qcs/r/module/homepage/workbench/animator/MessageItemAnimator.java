package com.meituan.qcs.r.module.homepage.workbench.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the workbench's messages as they come and go.
 */
public class MessageItemAnimator extends DefaultItemAnimator {
}
