package com.meituan.android.yoda.bean;

import java.util.List;

/**
 * The countries whose names start with one letter.
 */
public class CountryGroup {
    public String letter;
    public List<CountryItem> items;

    public static class CountryItem {
        public String name;
        public String code;
    }
}
