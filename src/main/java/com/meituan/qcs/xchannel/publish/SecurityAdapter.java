package com.meituan.qcs.xchannel.publish;

/**
 * The app's security SDK as the channel library is handed it by its host.
 */
public interface SecurityAdapter {
}
