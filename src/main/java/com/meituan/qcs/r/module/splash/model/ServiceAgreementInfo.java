package com.meituan.qcs.r.module.splash.model;

import java.util.List;

/**
 * The service agreement shown on the consent prompt: a title, a text and the agreements it links
 * to, in the order they are shown.
 */
public class ServiceAgreementInfo {

    public String title;

    public String content;

    public List<Link> links;

    /**
     * One linked agreement: the text shown and the page it opens.
     */
    public static class Link {

        public String text;

        public String url;
    }
}
