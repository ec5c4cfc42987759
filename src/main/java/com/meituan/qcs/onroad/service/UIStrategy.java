package com.meituan.qcs.onroad.service;

import android.app.Service;

/**
 * One state of the on-road service's foreground notification (offline, trip, running, listening,
 * idle, stopped); {@link ServiceUIStrategy} picks one through {@link OnRoadNotificationFactory}.
 */
public interface UIStrategy {

    /**
     * Puts the service in the foreground with this state's notification.
     */
    void showNotification(Service service);

    /**
     * Takes the service out of the foreground and removes the notification.
     */
    void removeNotification(Service service);
}
