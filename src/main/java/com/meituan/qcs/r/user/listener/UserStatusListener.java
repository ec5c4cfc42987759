package com.meituan.qcs.r.user.listener;

/**
 * The login listener under the name the listener registry takes; it is a LoginStateListener and is
 * told the same events.
 */
public interface UserStatusListener extends LoginStateListener {
}
