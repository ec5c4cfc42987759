/*
 * Stand-in for the IM SDK's server environment type.
 */
package com.sankuai.xm.network.setting;

public enum EnvType {
    ENV_DEVELOP,
    ENV_TEST,
    ENV_STAGING,
    ENV_RELEASE
}
