/*
 * Stand-in for the passport (account) SDK's country code group of its country picker: the index
 * letter and the countries under it with their calling codes (asset passport_country_code.json).
 */
package com.meituan.passport.pojo;

import java.util.List;

public class CountryCodeCategory {

    public String letter;

    public List<CountryAndCode> countries;

    public static class CountryAndCode {

        public String country;

        public String code;
    }
}
