/*
 * Stands in for the IM SDK's integration interface of the web container, which an app may
 * implement and declare in its manifest; init sets it up.
 */
package com.sankuai.xm.integration.knb;

public interface IKNB {

    void init();
}
