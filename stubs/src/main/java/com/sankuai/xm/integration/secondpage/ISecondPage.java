/*
 * Stands in for the IM SDK's integration interface of the second pages opened from a session, which an app may implement and
 * declare in its manifest. This app declares none.
 */
package com.sankuai.xm.integration.secondpage;

public interface ISecondPage {
}
