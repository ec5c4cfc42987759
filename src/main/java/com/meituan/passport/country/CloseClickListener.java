package com.meituan.passport.country;

import android.view.View;

/**
 * Click listener of the country picker's close button: goes back without a result.
 */
public final class CloseClickListener implements View.OnClickListener {
    private final NewSelectCountryCodeFragment fragment;

    public CloseClickListener(NewSelectCountryCodeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NewSelectCountryCodeFragment fragment) {
        return new CloseClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        NewSelectCountryCodeFragment.goBack(fragment, view);
    }
}
