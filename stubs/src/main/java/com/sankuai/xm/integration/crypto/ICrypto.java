/*
 * Stands in for the IM SDK's integration interface of the encryption of message content, which an app may implement and
 * declare in its manifest. This app declares none.
 */
package com.sankuai.xm.integration.crypto;

public interface ICrypto {
}
