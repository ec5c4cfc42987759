package com.meituan.android.yoda.interfaces;

/**
 * Listener of a host activity for the choices made on the verification pages.
 */
public interface YodaListener {
    /**
     * @param country the country's name and its code
     */
    void onCountrySelected(String[] country);
}
