package com.meituan.qcs.r.module.knb;

import android.os.Bundle;

import com.sankuai.ehcore.EHBaseKNBWebFragment;

/**
 * Builds the arguments of a web page fragment.
 */
public final class KnbArguments {

    private KnbArguments() {
    }

    /**
     * Arguments that make the fragment open the given URL.
     */
    public static Bundle create(String url) {
        Bundle arguments = new Bundle();
        arguments.putString(EHBaseKNBWebFragment.ARG_URL, url);
        return arguments;
    }
}
