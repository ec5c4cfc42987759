package com.meituan.qcs.r.user.listener;

/**
 * The login listener under the name UserService takes; it is a LoginStateListener and is told
 * the same events.
 */
public interface LoginListener extends LoginStateListener {
}
