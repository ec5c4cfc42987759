/*
 * Stands in for the IM SDK's integration interface of the full-screen viewer of image messages, which an app may implement and
 * declare in its manifest. This app declares none.
 */
package com.sankuai.xm.integration.mediapreviewer;

public interface IMediaPreviewer {
}
