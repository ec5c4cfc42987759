/*
 * Answers passport's location queries from the shared LocationManager2 singleton. getLocation
 * returns the manager's current Location as given, and getCityId turns its city code into an int.
 * Each call reads the manager again, so nothing is cached here.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import android.location.Location;

import com.meituan.passport.plugins.LocationHook;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hands the shared LocationManager2's position and city to passport.
 */
public class LocationHookImpl extends LocationHook {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Location getLocation() {
        // Whatever LocationManager2 holds is passed through unchanged, with no null check at this
        // level.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4b992c93df1ef89e5030c7a615b8d5b",
                4611686018427387904L) ? (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, "d4b992c93df1ef89e5030c7a615b8d5b") : LocationManager2.getInstance().getLocation();
    }

    @Override
    public int getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5deb1b48ad0ea42102280acaf97ce602",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5deb1b48ad0ea42102280acaf97ce602");
        }
        // The city info is read once into a local, so the null check and the code lookup see the
        // same object.
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        // Without city info the id is 0. Otherwise OrderTypeParser turns the city code into an int.
        return cityInfo != null ? OrderTypeParser.parseInt(cityInfo.getCityCode()) : 0;
    }
}
