/*
 * Declares the one call that starts navigation from a LaunchParams, and the params class filled by
 * chained setters. build only checks that a destination is set, and it returns the same object.
 */
package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.enums.NaviScene;

/**
 * Starts navigation to a destination.
 */
public interface NaviLauncher {

    void startNavigation(@NonNull LaunchParams params);

    /**
     * Where and how to navigate; filled in fluently.
     */
    final class LaunchParams {
        public LatLng destination;
        public CharSequence description;
        public NaviScene scene;
        public boolean autoStart;
        public String poiId;
        public String poiName;
        /** The route strategy of the order the route is planned for. */
        public int routeStrategy;

        public LaunchParams destination(LatLng destination) {
            this.destination = destination;
            return this;
        }

        public LaunchParams description(CharSequence description) {
            this.description = description;
            return this;
        }

        public LaunchParams scene(NaviScene scene) {
            this.scene = scene;
            return this;
        }

        /**
         * NaviAide starts in Professional mode when this is true and in Light mode when it is
         * false.
         */
        public LaunchParams autoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public LaunchParams poiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public LaunchParams poiName(String poiName) {
            this.poiName = poiName;
            return this;
        }

        public LaunchParams build() {
            // Only the destination is required. The other fields may stay null or false, and
            // NaviAide then shows a null name on the card.
            if (destination == null) {
                throw new IllegalStateException("no destination");
            }
            // Returns this object, not a copy, so setters called after build still change the
            // params.
            return this;
        }
    }
}
