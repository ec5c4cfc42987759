/*
 * Builds the addresses of the home-page web screens for IHomePageUrl callers. Most methods append
 * a path to getBaseUrl(), which takes the base URL from the HomePageConfigHolder singleton's
 * config and falls back to the built-in constant when no config is loaded. getConfigUrl returns
 * the config's own URL, or an empty string when there is none. getSettingsUrl returns a fixed
 * app-scheme link, and getNotificationTypes returns a fixed list. Nearly every method first lets
 * PatchProxy supply the result and runs its own body only when no redirect applies.
 */
package com.meituan.qcs.r.android.general;

import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.flavor.IHomePageUrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class HomePageUrlImpl implements IHomePageUrl {

	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Fallback base, used only while HomePageConfigHolder has no config.
	 */
	private static final String baseUrl = "https://ride.provider.example/r/fe";

	/**
	 * Together with futureParam this forms the query "?future=1", which only the
	 * passenger-evaluate URL carries.
	 */
	private static final String paramSeparator = "?";

	private static final String futureParam = "future=1";

	public static String getBaseUrl() {
		// The args array packs the method's arguments for dispatch and is empty here. The null
		// target and the true flag mark a static method. When isSupport returns true, the
		// accessDispatch result is returned and the lines below are skipped.
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true,
				"f7ed0c03d9ac359cd4fa6ee72e083e62", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
					"f7ed0c03d9ac359cd4fa6ee72e083e62");
		}
		// A loaded config's base URL is used as it is. With no config, getDriverInfoUrl yields the
		// constant base followed by "/driverInfo".
		return HomePageConfigHolder.getInstance().getConfig() != null
				? HomePageConfigHolder.getInstance().getConfig().getBaseUrl() : baseUrl;
	}

	@Override
	public final String getDriverInfoUrl() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"e666fd7f0d51fcb15abb5ddbf9992392", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"e666fd7f0d51fcb15abb5ddbf9992392");
		}
		return getBaseUrl() + "/driverInfo";
	}

	@Override
	public final String getPassengerEvaluateUrl() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"87f15f922f74a312185327015570bb01", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"87f15f922f74a312185327015570bb01");
		}
		// The result ends in "/passengerEvaluate?future=1".
		return getBaseUrl() + "/passengerEvaluate" + paramSeparator + futureParam;
	}

	@Override
	public final String getAchievementsUrl() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"3f366654adbc508e1211302766615492", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"3f366654adbc508e1211302766615492");
		}
		return getBaseUrl() + "/achievements";
	}

	@Override
	public final String getConfigUrl() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"5fe1287c092f63489c37f0cec1651e35", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"5fe1287c092f63489c37f0cec1651e35");
		}
		// The config is read once into a local, so the null check and getUrl act on the same
		// instance.
		IHomePageConfig.PageConfig config = HomePageConfigHolder.getInstance().getConfig();
		return config != null ? config.getUrl() : "";
	}

	@Override
	public final String getRegisterStatusUrl(String cityId, String uid, boolean isOnline, int driverStatus,
			int registeredAs, int scanHelperCert) {
		Object[] args = new Object[6];
		args[0] = cityId;
		args[1] = uid;
		// The boolean is stored as byte 1 or 0 in the dispatch arguments.
		args[2] = isOnline ? (byte) 1 : (byte) 0;
		args[3] = driverStatus;
		args[4] = registeredAs;
		args[5] = scanHelperCert;
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"f37cc92382887739d9d3f4ca3b969fc1", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"f37cc92382887739d9d3f4ca3b969fc1");
		}
		// Only driverStatus shapes the URL. cityId, uid, isOnline, registeredAs and scanHelperCert
		// reach the dispatch but not the built string. driverStatus 1 gives base +
		// "/registered?sr=E01"; any other value, such as 0, gives base + "/driverStatus?sr=E01".
		StringBuffer buffer = new StringBuffer(getBaseUrl());
		if (driverStatus == 1) {
			//已入驻
			buffer.append("/registered?sr=E01");
		} else {
			//未入驻
			buffer.append("/driverStatus?sr=E01");
		}
		return buffer.toString();
	}

	@Override
	public final String getCarInfoUrl() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"6aadb15e8cf28a97877fbea1f883bbc2", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"6aadb15e8cf28a97877fbea1f883bbc2");
		}
		return getBaseUrl() + "/carInfo";
	}

	@Override
	public final String getBindBankCardUrl() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"57865e25e447dd2c6ff1a9fcd32c40d7", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"57865e25e447dd2c6ff1a9fcd32c40d7");
		}
		return getBaseUrl() + "/bindBankCard";
	}

	@Override
	public final List<String> getNotificationTypes() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"6212d2a14e56fd10fa12e9e835fa2443", 4611686018427387904L)) {
			// The dispatched object is cast to a raw List, so its element type is not checked
			// here.
			return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"6212d2a14e56fd10fa12e9e835fa2443");
		}
		String[] types = new String[]{
				"FinishPay",
				"Activity",
				"MessageCenter",
				"DriverSafety",
				"Performance",
				"OrderCancelLiabAppealResult",
				"LocationQuality",
				"CustomerServiceNotify",
				"Dispatch",
				"ChangeDistype",
				"Invite",
				"WakeUp",
				"Remind",
				"DriverJudgment",
				"ReservationOrderRemind"};
		// A new 15-entry array backs a fixed-size list on each call. set works on that list, but
		// add or remove throws UnsupportedOperationException.
		return Arrays.asList(types);
	}

	@Override
	public final String getDriverStatusUrl() {
		Object[] args = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
				"195e6f463b50cdc775bcc4831ccf0b59", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
					"195e6f463b50cdc775bcc4831ccf0b59");
		}
		// This is the same path as the unregistered branch of getRegisterStatusUrl, without the
		// "sr" query.
		return getBaseUrl() + "/driverStatus";
	}

	@Override
	public final String getSettingsUrl() {
		// There is no PatchProxy check, and the result never depends on the base URL or the
		// config.
		return "providerapp://app.provider.example/setting";
	}
}
