/*
 * Stand-in for the web container SDK's (Titans) offline packages: told when a saved offline
 * config is stored. The stand-in's store saves at once and tells nothing.
 */
package com.dianping.titans.offline.entity;

public class OfflineConfigCallback {
}
