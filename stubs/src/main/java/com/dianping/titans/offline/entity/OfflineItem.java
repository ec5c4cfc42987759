/*
 * Stand-in for the web container SDK's (Titans) offline packages: one package of the offline
 * config. The package's fields are the package manager's business; the stand-in keeps none.
 */
package com.dianping.titans.offline.entity;

public class OfflineItem {
}
