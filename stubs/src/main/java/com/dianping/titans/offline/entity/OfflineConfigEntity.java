/*
 * Stand-in for the web container SDK's (Titans) offline packages: the offline config as Horn
 * delivers it (JSON).
 */
package com.dianping.titans.offline.entity;

import java.util.List;

public class OfflineConfigEntity {

    /** The packages to keep offline. */
    public List<OfflineItem> items;
}
