package com.meituan.qcs.r.module.widgets;

import android.view.animation.Interpolator;

/**
 * Eases in and out like a pulse: the first half speeds up, the second half slows down. Each half
 * is an exponential curve of the given steepness, shifted by its offset and scaled back to 0..1.
 */
public class PulseInterpolator implements Interpolator {
    private final float inSteepness;
    private final float inOffset;
    private final float outSteepness;
    private final float outOffset;

    public PulseInterpolator(float inSteepness, float inOffset, float outSteepness, float outOffset) {
        this.inSteepness = inSteepness;
        this.inOffset = inOffset;
        this.outSteepness = outSteepness;
        this.outOffset = outOffset;
    }

    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            return 0.5f * easeIn(input * 2f, inSteepness, inOffset);
        }
        return 0.5f + 0.5f * easeOut(input * 2f - 1f, outSteepness, outOffset);
    }

    private static float easeOut(float t, float steepness, float offset) {
        double start = 1 - Math.exp(-steepness * offset);
        double value = 1 - Math.exp(-steepness * (t + offset));
        double end = 1 - Math.exp(-steepness * (1 + offset));
        return (float) ((value - start) / (end - start));
    }

    private static float easeIn(float t, float steepness, float offset) {
        return 1f - easeOut(1f - t, steepness, offset);
    }
}
