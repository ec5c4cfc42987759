package com.meituan.qcs.r.module.homepage.model;

import java.util.List;

/**
 * The text of the legal agreement the driver is asked to sign: a title, a text and the agreements
 * it names, each with its page.
 */
public class LegalSignText {

    public String title;

    public String content;

    public List<Agreement> agreements;

    public static class Agreement {

        public String name;

        public String url;
    }
}
