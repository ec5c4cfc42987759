/*
 * Stands in for the IM SDK's integration interface of the image loading of messages, which an app may implement and
 * declare in its manifest. This app declares none.
 */
package com.sankuai.xm.integration.imageloader;

public interface IImageModelLoader {
}
