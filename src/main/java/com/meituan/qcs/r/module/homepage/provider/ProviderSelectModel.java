package com.meituan.qcs.r.module.homepage.provider;

/**
 * The data of the provider list; the list is handed to the page by the main page.
 */
public class ProviderSelectModel {
}
