package com.meituan.qcs.android.location.client;

import android.location.Location;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * A location fix as the location client hands it around: an {@link Location} plus where it came
 * from (source, provider SDK details), its city and its quality flags.
 */
public class QcsLocation extends Location {

    /**
     * The fix used before any real one arrived. It has no coordinates, so it is not valid.
     */
    public static final QcsLocation EMPTY = new QcsLocation("empty");

    /** Name of the provider that produced this fix, e.g. "mt" or "tencent". */
    public String source;
    /** Provider SDK details about how the fix was made. */
    public String sourceInfo;
    /** Where the fix came from inside the provider SDK. */
    public String from;
    /** True when the fix came from the satellite positioning. */
    public boolean gpsPoint;
    /** 0 when unknown, 1 to 3 from weak to good. */
    public int gpsQuality;
    /** True when the fix came from a mock location provider. */
    public boolean mock;
    /** 0 for a normal fix; any other value marks a fix of another kind. */
    public int locationType;
    public int errorNo;
    public int errorNoReason;
    public String city;
    public String cityId;
    public String address;
    public String detail;
    /** The fix time, kept equal to {@link #getTime()}. */
    public long time;

    private boolean timeSynced;

    public QcsLocation(String provider) {
        super(provider);
    }

    public QcsLocation(@NonNull QcsLocation other) {
        super(other);
        source = other.source;
        sourceInfo = other.sourceInfo;
        from = other.from;
        gpsPoint = other.gpsPoint;
        gpsQuality = other.gpsQuality;
        mock = other.mock;
        locationType = other.locationType;
        errorNo = other.errorNo;
        errorNoReason = other.errorNoReason;
        city = other.city;
        cityId = other.cityId;
        address = other.address;
        detail = other.detail;
        time = other.time;
        timeSynced = other.timeSynced;
    }

    @Override
    public void setTime(long time) {
        super.setTime(time);
        this.time = time;
    }

    /**
     * Whether the fix time was taken from a clock synced with the server.
     */
    public void setTimeSynced(boolean timeSynced) {
        this.timeSynced = timeSynced;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * A fix is valid when it has no error and its coordinates lie on the globe and are not both 0.
     */
    public boolean isValid() {
        double latitude = getLatitude();
        double longitude = getLongitude();
        return errorNo == 0
                && latitude >= -90 && latitude <= 90
                && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }

    /**
     * A valid fix whose time was taken from the server-synced clock.
     */
    public boolean isReliable() {
        return isValid() && timeSynced;
    }

    /**
     * The fields that location reports carry.
     */
    @NonNull
    public Map<String, Object> toReportMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", getLatitude());
        map.put("lng", getLongitude());
        map.put("accuracy", getAccuracy());
        map.put("provider", getProvider());
        map.put("source", source);
        map.put("time", time);
        map.put("valid", isValid());
        map.put("gps_point", gpsPoint);
        map.put("error_no", errorNo);
        return map;
    }
}
