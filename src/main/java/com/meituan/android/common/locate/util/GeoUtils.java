/*
 * Converts between "lat,lng" text and Coordinate objects, measures distances with an ellipsoidal
 * iterative formula, and offsets a point with a flat approximation. formatCoordinate delegates to
 * formatLatLng, and triangleHeight builds on distance, which delegates to vincentyDistance. The
 * only shared state is the static NumberFormat, which is configured once in the static block and
 * locked on every use. Each public method first asks PatchProxy.isSupport whether to dispatch; if
 * it does, the result of PatchProxy.accessDispatch is returned and the body is skipped.
 */
package com.meituan.android.common.locate.util;

import android.annotation.SuppressLint;

import com.meituan.android.common.locate.model.Coordinate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class GeoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SEPARATOR = ",";
    /**
     * The US locale fixes '.' as the decimal mark, so the output never contains a second comma
     * that would confuse parseCoordinate's split.
     */
    private static final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

    static {
        // Six digits with HALF_UP make 31.2345678 format as "31.234568". Trailing zeros are
        // dropped, so 121.5 stays "121.5".
        numberFormat.setMaximumFractionDigits(6);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    @SuppressLint({"PrimitiveParseDetector"})
    public static Coordinate parseCoordinate(String gps) {
        Object[] objArr = {gps};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6d929ed4567bc17ac11b93ea6db867ab", 4611686018427387904L)) {
            return (Coordinate) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6d929ed4567bc17ac11b93ea6db867ab");
        }
        // Needs at least one comma, or latlon[1] throws ArrayIndexOutOfBoundsException, and fields
        // after the second are ignored. Double.valueOf throws NumberFormatException on non-numeric
        // text. Example: "31.2, 121.5" yields 31.2 and 121.5, in the same order formatLatLng
        // writes them.
        String[] latlon = gps.split(SEPARATOR);
        return new Coordinate(Double.valueOf(latlon[0].trim()), Double.valueOf(latlon[1].trim()));
    }

    public static String formatCoordinate(Coordinate coordinate) {
        Object[] objArr = {coordinate};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b19654121613932d28867725b6129fa2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b19654121613932d28867725b6129fa2");
        }
        double latitude = coordinate.getLatitude();
        double longitude = coordinate.getLongitude();
        return formatLatLng(latitude, longitude);
    }

    public static String formatLatLng(double lat, double lng) {
        Object[] objArr = {Double.valueOf(lat), Double.valueOf(lng)};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5739890bdc3a35a224b8266f770537c9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5739890bdc3a35a224b8266f770537c9");
        }
        StringBuilder builder = new StringBuilder(25);
        // NumberFormat instances are not thread-safe, and this one is shared by all callers, so
        // both values are formatted under one lock.
        synchronized (numberFormat) {
            builder.append(numberFormat.format(lat));
            builder.append(SEPARATOR);
            builder.append(numberFormat.format(lng));
        }
        return builder.toString();
    }

    public static double triangleHeight(Coordinate fixPoint0, Coordinate fixPoint1, Coordinate point2) {
        Object[] objArr = {fixPoint0, fixPoint1, point2};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "edcc8bd5b58ba6dc03345f8de22ed70f", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "edcc8bd5b58ba6dc03345f8de22ed70f")).doubleValue();
        }
        double AB = distance(fixPoint0, fixPoint1);
        double AC = distance(fixPoint0, point2);
        double BC = distance(fixPoint1, point2);
        // With A = fixPoint0, B = fixPoint1 and C = point2, v is the distance from B to the foot
        // of A's perpendicular on line BC, so the result is the height from fixPoint0 to that
        // line. Example: with AB² = 10, AC² = 18 and BC = 4, v = |10 − 18 + 16| / 8 = 1 and the
        // height is √9 = 3. If BC is 0, the division is by zero.
        double v = Math.abs((((AB * AB) - (AC * AC)) + (BC * BC)) / (2.0d * BC));
        return Math.sqrt((AB * AB) - (v * v));
    }

    public static double distance(Coordinate start, Coordinate end) {
        Object[] objArr = {start, end};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "67331ab1d8407ceddbd1268d2967ced3", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "67331ab1d8407ceddbd1268d2967ced3")).doubleValue();
        }
        return vincentyDistance(start.getLatitude(), start.getLongitude(), end.getLatitude(), end.getLongitude());
    }

    /**
     * Distance in meters between two points on the WGS-84 ellipsoid using Vincenty's inverse formula,
     * computed with at most 20 iterations and rounded to float precision.
     */
    public static double vincentyDistance(double lat1, double lng1, double lat2, double lng2) {
        Object[] objArr = {Double.valueOf(lat1), Double.valueOf(lng1), Double.valueOf(lat2), Double.valueOf(lng2)};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "253f2a8a1377f4296c61f1e1af4d553a", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "253f2a8a1377f4296c61f1e1af4d553a")).doubleValue();
        }
        int i = 0;
        // Converts the longitude difference from degrees to radians. It is the first guess for
        // lambda.
        double lngDiff = 0.017453292519943295 * lng2 - lng1 * 0.017453292519943295;
        // reduced latitudes, 0.996647189328169 = 1 - flattening
        double reducedLat1 = Math.atan(Math.tan(lat1 * 0.017453292519943295) * 0.996647189328169);
        double reducedLat2 = Math.atan(Math.tan(lat2 * 0.017453292519943295) * 0.996647189328169);
        double cosU1 = Math.cos(reducedLat1);
        double cosU2 = Math.cos(reducedLat2);
        double sinU1 = Math.sin(reducedLat1);
        double sinU2 = Math.sin(reducedLat2);
        double cosU1CosU2 = cosU1 * cosU2;
        double sinU1SinU2 = sinU1 * sinU2;
        double lambda = lngDiff;
        double coefA = 0.0;
        double sigma = 0.0;
        double deltaSigma = 0.0;
        // lambda is refined until its relative change drops below 1e-12 or 20 passes have run.
        // coefA, sigma and deltaSigma live outside the loop because the final formula uses the
        // values from the last pass.
        while (i < 20) {
            double cosLambda = Math.cos(lambda);
            double sinLambda = Math.sin(lambda);
            double termA = cosU2 * sinLambda;
            double termB = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            double sinSigma = Math.sqrt(termA * termA + termB * termB);
            double cosSigma = sinU1SinU2 + cosLambda * cosU1CosU2;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha;
            // sinSigma is 0 when the two points coincide, and this guard avoids a 0/0 when forming
            // sinAlpha.
            if (sinSigma == 0.0) {
                sinAlpha = 0.0;
            } else {
                sinAlpha = sinLambda * cosU1CosU2 / sinSigma;
            }
            double cosSqAlpha = 1.0 - sinAlpha * sinAlpha;
            double cos2SigmaM;
            // cosSqAlpha is 0 only for a path along the equator, where the cos2SigmaM term is
            // taken as 0 instead of being divided by zero.
            if (cosSqAlpha == 0.0) {
                cos2SigmaM = 0.0;
            } else {
                cos2SigmaM = cosSigma - sinU1SinU2 * 2.0 / cosSqAlpha;
            }
            // 0.006739496756586903 = second eccentricity squared
            double uSq = 0.006739496756586903 * cosSqAlpha;
            coefA = uSq / 16384.0 * (((320.0 - 175.0 * uSq) * uSq + -768.0) * uSq + 4096.0) + 1.0;
            double coefB = uSq / 1024.0 * (uSq * ((74.0 - 47.0 * uSq) * uSq + -128.0) + 256.0);
            // 0.0033528106718309896 = flattening, 0.00020955066698943685 = flattening / 16
            double coefC = 0.00020955066698943685 * cosSqAlpha * ((4.0 - cosSqAlpha * 3.0) * 0.0033528106718309896 + 4.0);
            double cos2SigmaMSq = cos2SigmaM * cos2SigmaM;
            deltaSigma = coefB * sinSigma * (cos2SigmaM + coefB / 4.0
                    * ((cos2SigmaMSq * 2.0 + -1.0) * cosSigma - coefB / 6.0 * cos2SigmaM * (sinSigma * 4.0 * sinSigma + -3.0) * (cos2SigmaMSq * 4.0 + -3.0)));
            double nextLambda = lngDiff + (1.0 - coefC) * 0.0033528106718309896 * sinAlpha
                    * (sigma + sinSigma * coefC * (cos2SigmaM + coefC * cosSigma * (2.0 * cos2SigmaM * cos2SigmaM + -1.0)));
            // When nextLambda is 0, as for identical points, the ratio is NaN and the test fails,
            // so the loop runs all 20 passes. sigma still ends at 0, so the distance is 0.
            if (Math.abs((nextLambda - lambda) / nextLambda) < 1e-12) {
                break;
            }
            i++;
            lambda = nextLambda;
        }
        // 6356752.3142 = semi-minor axis in meters
        return (float) (coefA * 6.3567523142E06 * (sigma - deltaSigma));
    }

    /**
     * Moves a coordinate by the given distance in meters along the given bearing in degrees.
     */
    public static Coordinate offsetCoordinate(Coordinate coordinate, double bearing, double distanceMeters) {
        Object[] objArr = {coordinate, Double.valueOf(bearing), Double.valueOf(distanceMeters)};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1115b6ebcdf72c5d33f2cc23fdec783e", 4611686018427387904L)) {
            return (Coordinate) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1115b6ebcdf72c5d33f2cc23fdec783e");
        }
        // Degrees are turned into radians so that bearing 0 points north and 90 points east: the
        // cosine gives the north metres and the sine gives the east metres.
        double bearingRad = 0.017453292519943295 * bearing;
        double northOffset = Math.cos(bearingRad) * distanceMeters;
        double eastOffset = Math.sin(bearingRad) * distanceMeters;
        double latitude = coordinate.getLatitude();
        double longitude = coordinate.getLongitude();
        // The east offset is divided by cos(latitude), so the same east distance spans more
        // longitude nearer the poles. At latitude ±90 the divisor is 0 and the result is infinite
        // or NaN.
        double lngOffsetRad = eastOffset / (Math.cos(latitude * 3.141592653589793 / 180.0) * 6.372814E06);
        // Both offsets use the same constant divisor to turn metres into radians, then degrees.
        // Example: bearing 90 and 1000 m at latitude 0 shift the longitude by about 0.00899
        // degrees. The result is not clamped or wrapped, so it can pass ±90 latitude or ±180
        // longitude.
        return new Coordinate(latitude + northOffset / 6.372814E06 * 180.0 / 3.141592653589793,
                longitude + lngOffsetRad * 180.0 / 3.141592653589793);
    }
}
