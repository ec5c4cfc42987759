/*
 * Stands in for the IM SDK's integration interface of the speech-to-text of voice messages, which an app may implement and
 * declare in its manifest. This app declares none.
 */
package com.sankuai.xm.integration.speech;

public interface ISpeech {
}
