package com.meituan.qcs.r.module.dev.core.lbs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.qcs.location.assistant.mock.AstLocation;
import com.meituan.qcs.android.location.client.LocationFilter;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.rider.location.LocationManager2;

import java.util.Random;

/**
 * The mock location of the LBS dev tools. Added to the app's location client as a filter, it puts
 * the mock position (or, when told to fail, a failed fix) in place of each fix of the device, and
 * makes the mock position the app's location.
 */
public class MockLocationController implements LocationFilter {

    /** The error number of a fix that the mock makes fail. */
    private static final int MOCK_FAIL_ERROR = -1;

    private static final double METRES_PER_DEGREE = 111_000d;

    public final MockLocationSettings settings;

    private final Random random = new Random();

    private volatile boolean enabled;
    private volatile boolean fail;
    private volatile AstLocation location;
    private volatile int randomMetres;

    public MockLocationController(Context context) {
        settings = new MockLocationSettings(context);
    }

    /**
     * Sets what the filter gives. The route flags are the navigation engine's mocks, which the
     * engine's stand-in here does not follow.
     */
    public void applyMockConfig(boolean enabled, boolean fail, boolean naviRoute, boolean offRoute,
                                AstLocation location, int randomMetres) {
        this.enabled = enabled;
        this.fail = fail;
        this.location = location;
        this.randomMetres = randomMetres;
    }

    /** The mock position stored in the settings. */
    public AstLocation getMockLocation() {
        AstLocation mock = new AstLocation();
        mock.latitude = settings.getMockLatitude();
        mock.longitude = settings.getMockLongitude();
        mock.accuracy = settings.getMockAccuracy();
        mock.provider = settings.getMockProvider();
        mock.type = 2;
        return mock;
    }

    @Override
    public QcsLocation filter(@NonNull QcsLocation deviceFix, @NonNull LocationRequest2 request) {
        AstLocation mock = location;
        if (!enabled || mock == null) {
            return deviceFix;
        }
        QcsLocation fix = new QcsLocation(deviceFix);
        fix.mock = true;
        if (fail) {
            fix.errorNo = MOCK_FAIL_ERROR;
            return fix;
        }
        // each fix strays up to randomMetres from the mock position
        double stray = randomMetres <= 0 ? 0 : Math.sqrt(random.nextDouble()) * randomMetres / METRES_PER_DEGREE;
        double angle = random.nextDouble() * 2 * Math.PI;
        fix.setLatitude(mock.latitude + stray * Math.sin(angle));
        fix.setLongitude(mock.longitude + stray * Math.cos(angle));
        fix.setAccuracy(mock.accuracy);
        if (mock.provider != null) {
            fix.setProvider(mock.provider);
        }
        // the app's location follows the client's fixes through a filter added before this one
        LocationManager2.getInstance().filter(fix, request);
        return fix;
    }
}
