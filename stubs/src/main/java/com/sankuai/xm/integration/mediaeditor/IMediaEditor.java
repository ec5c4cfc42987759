/*
 * Stands in for the IM SDK's integration interface of the editor of picked images, which an app may implement and
 * declare in its manifest. This app declares none.
 */
package com.sankuai.xm.integration.mediaeditor;

public interface IMediaEditor {
}
