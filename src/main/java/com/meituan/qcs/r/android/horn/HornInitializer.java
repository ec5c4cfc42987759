/*
 * Connects the app to the config module. initConfig builds an anonymous ConfigProvider and passes
 * it to ConfigModule.init. The provider answers the module's queries from UserManager,
 * LocationManager2, fixed values and a process-wide ROM cache. refreshConfig re-runs
 * ConfigManager's init. The ROM string is held in the static cachedRom, which starts as "unknown"
 * and is resolved the first time getRom finds it still unresolved.
 */
package com.meituan.qcs.r.android.horn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.ROMUtils;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.task.TaskExecutors;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.ConfigModule;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;

public final class HornInitializer {

	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Returned by the provider's getAppName.
	 */
	public static final String appName = "qcsr_all";

	/**
	 * "unknown" is the sentinel meaning the ROM has not been resolved yet; resolveRom compares
	 * against this exact text.
	 */
	private static String cachedRom = "unknown";

	public static String getCachedRom() {
		return cachedRom;
	}

	/**
	 * Returns the value it stored, so resolveRom can set the cache and use the result in one step.
	 */
	public static String setCachedRom(String cachedRom) {
		HornInitializer.cachedRom = cachedRom;
		return cachedRom;
	}

	/**
	 * 初始化配置中心
	 */
	public static void initConfig(Context context) {
		// The context is wrapped for dispatch. The null target and the true flag mark a static
		// method; when a redirect applies, the method returns without building a provider.
		Object[] args = new Object[]{context};
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true,
				"e704679f6f0036baa39a62cc90168135", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
					"e704679f6f0036baa39a62cc90168135");
			return;
		}
		// The anonymous provider holds the passed context and hands it back from getContext for as
		// long as the provider lives.
		final ConfigModule.ConfigProvider provider = new ConfigModule.ConfigProvider() {

			public static ChangeQuickRedirect patchRedirect;

			@NonNull
			@Override
			public final String getUserToken() {
				Object[] args = new Object[0];
				ChangeQuickRedirect changeQuickRedirect = patchRedirect;
				if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
						"be8a389639dd321e52f67205bd080974", 4611686018427387904L)) {
					return (String) PatchProxy
							.accessDispatch(args, this, changeQuickRedirect, false,
									"be8a389639dd321e52f67205bd080974");
				}
				// The token is read on every call rather than once at init, so the provider
				// follows the current user. getUser() must return non-null, because the result is
				// dereferenced directly.
				return UserManager.getInstance().getUser().getToken();
			}

			@NonNull
			@Override
			public final String getUserId() {
				Object[] args = new Object[0];
				ChangeQuickRedirect changeQuickRedirect = patchRedirect;
				if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
						"dc474d6f9ce73eacb1528f647b76218d", 4611686018427387904L)) {
					return (String) PatchProxy
							.accessDispatch(args, this, changeQuickRedirect, false,
									"dc474d6f9ce73eacb1528f647b76218d");
				}
				return UserManager.getInstance().getUser().getUserId();
			}

			@NonNull
			@Override
			public final String getVersion() {
				return "2.5.64";
			}

			@NonNull
			@Override
			public final String getUserType() {
				Object[] args = new Object[0];
				ChangeQuickRedirect changeQuickRedirect = patchRedirect;
				if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
						"ff88263cabf64b7ff4e2ddc17ed9a037", 4611686018427387904L)) {
					return (String) PatchProxy
							.accessDispatch(args, this, changeQuickRedirect, false,
									"ff88263cabf64b7ff4e2ddc17ed9a037");
				}
				// The numeric user type becomes its decimal string; for example, 2 becomes "2".
				return String.valueOf(UserManager.getInstance().getUser().getType());
			}

			@NonNull
			@Override
			public final ExecutorService getExecutor() {
				// Config work runs on the app's shared background executor, not a dedicated one.
				return TaskExecutors.backgroundExecutor;
			}

			@NonNull
			@Override
			public final String getFlavor() {
				return "roc";
			}

			@NonNull
			@Override
			public final boolean isDebugMode() {
				return false;
			}

			@NonNull
			@Override
			public final String getAppName() {
				return appName;
			}

			@NonNull
			@Override
			public final String getConfigPath() {
				//接入的时候填入自己使用的配置文件
				return "common/config/android";
			}

			@NonNull
			@Override
			public final String getCityId() {
				Object[] args = new Object[0];
				ChangeQuickRedirect changeQuickRedirect = patchRedirect;
				if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
						"60835a1a726492eb1650a00bebc24575", 4611686018427387904L)) {
					return (String) PatchProxy
							.accessDispatch(args, this, changeQuickRedirect, false,
									"60835a1a726492eb1650a00bebc24575");
				}
				// With no city known, this logs and returns "0" rather than null, which keeps the
				// @NonNull contract.
				CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
				if (cityInfo == null) {
					Logger.log("MApplication", "ConfigInitiator: CacheCityInfo is null");
					return "0";
				}
				return cityInfo.getCityId();
			}

			@NonNull
			@Override
			public final Context getContext() {

				return context;
			}

			@Override
			public final String getRom() {
				Object[] args = new Object[0];
				ChangeQuickRedirect changeQuickRedirect = patchRedirect;
				if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
						"73c2c28f8464c8e9c09ff74a9572caab", 4611686018427387904L)) {
					return (String) PatchProxy
							.accessDispatch(args, this, changeQuickRedirect, false,
									"73c2c28f8464c8e9c09ff74a9572caab");
				}
				return resolveRom();
			}

			// On the first call the cache still holds "unknown", so ROMUtils.b() is queried and
			// its value stored. Later calls read the cache. If the lookup itself returns
			// "unknown", the next call queries again.
			private String resolveRom() {
				Object[] args = new Object[0];
				ChangeQuickRedirect changeQuickRedirect = patchRedirect;
				if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
						"4c1ffd6e8781e1ff4eb19f57c482fdba", 4611686018427387904L)) {
					return (String) PatchProxy
							.accessDispatch(args, this, changeQuickRedirect, false,
									"4c1ffd6e8781e1ff4eb19f57c482fdba");
				}
				//首次调用时解析rom并缓存，之后直接读取缓存
				if (TextUtils.equals(getCachedRom(), "unknown")) {
					setCachedRom(ROMUtils.b());
				}
				return getCachedRom();
			}
		};
		// From here on the config module pulls its values from this provider on demand.
		ConfigModule.init(provider);
	}

	/**
	 * 刷新config配置
	 */
	public static void refreshConfig(Context context) {
		Object[] args = new Object[]{context};
		ChangeQuickRedirect changeQuickRedirect = patchRedirect;
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true,
				"31ae5e2a9e0cd7330a6471b405fb0c76", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
					"31ae5e2a9e0cd7330a6471b405fb0c76");
			return;
		}
		// The context argument is used only for the dispatch check; the refresh itself re-runs the
		// ConfigManager singleton's init.
		ConfigManager.getInstance().init();
	}

}
