/*
 * Keeps one component configuration for the homepage, both in memory and as JSON in ConfigStore,
 * and pushes it to subscribers through a PublishSubject. The singleton constructor loads the
 * cached JSON on a background thread and registers a logout listener that wipes user state.
 * requestConfig first emits the local configuration, then asks the server for the one matching the
 * cached version and hands the reply to ConfigResponseCallback, which writes back into config and
 * configSubject. A second flow records component aliases with saveAliases so that isAliasAvailable
 * can later answer from the stored list.
 */
package com.meituan.qcs.r.module.homepage;

import android.text.TextUtils;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.homepage.api.IHomepageActivityService;
import com.meituan.qcs.r.module.homepage.model.ComponentConfig;
import com.meituan.qcs.r.module.homepage.model.ComponentInfo;
import com.meituan.qcs.r.android.task.TaskExecutors;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.converter.GsonProvider;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.listener.LoginStateListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public final class ComponentConfigProvider {
  public static ChangeQuickRedirect redirect;
  private static final String TAG = "ComponentConfigProvider";
  private static final String CONFIG_KEY = "component_config";
  public static final String ACTIVITY_ITEMS_KEY = "activity_items";

  /**
   * Written from the background executor (constructor load, refreshConfigAsync) and from
   * main-thread callbacks, so it is volatile; it can be null before the first load finishes and
   * after clearUserConfig.
   */
  public volatile ComponentConfig config;
  /**
   * A PublishSubject replays nothing, so a subscriber sees only emissions made after it
   * subscribes; requestConfig and the callback always emit, which lets late subscribers catch up
   * on the next request.
   */
  public PublishSubject<ComponentConfig> configSubject;

  /**
   * Set only by saveAliases and reset by clearUserConfig; isAliasAvailable answers false while it
   * is false, whatever the stored "alias" value holds.
   */
  private boolean aliasSynced;

  private ComponentConfigProvider() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e486d2435e032debf5638313acb2fa13", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e486d2435e032debf5638313acb2fa13");
      return;
    }
    configSubject = PublishSubject.create();
    aliasSynced = false;

    // Reads storage off the calling thread; a caller that arrives before this finishes gets the
    // same data through getOrLoadConfig, which loads synchronously when config is still null.
    TaskExecutors
      .backgroundExecutor
      .execute(this::loadCachedConfig);

    UserManager.getInstance().addListener(new LoginStateListener() {
      @Override public void onLogin() {

      }

      @Override public void onLogCancel() {

      }

      @Override public void onLogUpdate() {

      }

      // Of the four callbacks only logout does anything; login events leave the config as is.
      @Override public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "55443f0fa65399aa434b3c2e35b8efd9", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[0], this, redirect, false, "55443f0fa65399aa434b3c2e35b8efd9");
          return;
        }
        Logger.i(TAG, "user logout,clear user component info");
        clearUserConfig();
      }
    });
  }

  private void loadCachedConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "63e16c32ab6c2ab5eaa2fd5543c61518", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "63e16c32ab6c2ab5eaa2fd5543c61518");
      return;
    }

    config = loadConfigFromCache();
  }

  /**
   * 清除组件信息
   */
  public final void clearUserConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "70ee144617065ddebfed9fcad3fb6d4e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "70ee144617065ddebfed9fcad3fb6d4e");
      return;
    }
    // Resets memory, the alias flag, the cached JSON and every entry of the activity-items store
    // together; the "alias" key itself stays, but with aliasSynced false it is ignored.
    config = null;
    aliasSynced = false;
    ConfigStore
      .getDefault()
      .remove(CONFIG_KEY);
    ConfigStore.getInstance(ACTIVITY_ITEMS_KEY).clear();
  }

  public final void clearLocalConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "7b8ec071c6f1b6fc304058d1f7dbd19a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "7b8ec071c6f1b6fc304058d1f7dbd19a");
      return;
    }

    // Removes only the persisted JSON; the in-memory config and subscribers are untouched, so the
    // next cache load after config becomes null yields a default config.
    ConfigStore
      .getDefault()
      .remove(CONFIG_KEY);
  }

  /**
   * The instance is built when this nested class is first initialised, which happens on the first
   * getInstance call, and JVM class initialisation makes that creation run once.
   */
  static final class SingletonHolder {
    public static ChangeQuickRedirect redirect;
    private static ComponentConfigProvider INSTANCE = new ComponentConfigProvider();

    public SingletonHolder() {
    }

    public static ComponentConfigProvider instance() {
      return INSTANCE;
    }
  }

  public static ComponentConfigProvider getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, redirect, true, "a372e92cc1d07ebdc797ccb0557a0349", 4611686018427387904L)) {
      return (ComponentConfigProvider) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "a372e92cc1d07ebdc797ccb0557a0349");
    }
    return SingletonHolder.instance();
  }

  public ComponentConfig getOrLoadConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "6c758b626d69fae2b1f128c33fc122a3", 4611686018427387904L)) {
      return (ComponentConfig) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6c758b626d69fae2b1f128c33fc122a3");
    }
    // loadConfigFromCache never returns null, so after this line config is non-null unless another
    // thread clears it.
    if (config == null) {
      config = loadConfigFromCache();
    }

    return config;
  }

  public final Subscription requestConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "fd0cbb1ede51cbce29ff1b7f1e53a368", 4611686018427387904L)) {
      return (Subscription) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "fd0cbb1ede51cbce29ff1b7f1e53a368");
    }
    String version;

    // Makes sure config is loaded before hasConfig inspects it.
    getOrLoadConfig();
    if (hasConfig()) {
      version = config.version;
      Logger.i(TAG, " config version is:" + version);
    } else {
      // An incomplete local config is discarded along with user state, and the request is sent
      // with an empty version instead of a stale one.
      clearUserConfig();
      version = "";
    }

    // Subscribers get the local data at once, before the network answers; after clearUserConfig
    // above this is a freshly built default config, since the cached JSON was just removed.
    configSubject.onNext(getOrLoadConfig());

    // retry(1) resubscribes once on error, so at most two attempts are made; the result is
    // delivered on the main thread, and the returned Subscription lets the caller cancel it.
    Observable<ComponentConfig> configObservable = NetworkManager.getInstance().create(IHomepageActivityService.class).getComponentConfig(version)
      .retry(1L)
      .observeOn(AndroidSchedulers.mainThread());
    return configObservable.subscribe(new ConfigResponseCallback(this));
  }

  public final boolean hasConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8b57323aed347c6c7ad784e862057d3a", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8b57323aed347c6c7ad784e862057d3a");
    }
    // Requires both lists to be non-empty: for example three components with an empty items list
    // counts as no config.
    return config != null
      && config.components != null && config.components.size() > 0
      && config.items != null && config.items.size() > 0;
  }

  /**
   * 缓存组件信息
   */
  void saveLocalConfig(ComponentConfig componentConfig) {
    if (PatchProxy.isSupport(new Object[]{componentConfig}, this, redirect, false, "815601d19b138bd25dbfbe2ed1279a6d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{componentConfig}, this, redirect, false, "815601d19b138bd25dbfbe2ed1279a6d");
      return;
    }
    // A null argument leaves the existing cached JSON in place.
    if (componentConfig == null) {
      return;
    }

    String componentConfigJson =
      GsonProvider
        .getGson()
        .toJson(componentConfig);

    ConfigStore
      .getDefault()
      .putString(CONFIG_KEY, componentConfigJson);
    Logger.i(TAG, "save local config: " + componentConfigJson);
  }

  private boolean isSameVersion(String version) {
    if (PatchProxy.isSupport(new Object[]{version}, this, redirect, false, "f43335ce7200aedfceaf92ac10ec9216", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{version}, this, redirect, false, "f43335ce7200aedfceaf92ac10ec9216");
    }
    // Empty versions never match: "" against "" gives false, as does any comparison while config
    // is null.
    return config != null
      && !TextUtils.isEmpty(config.version)
      && !TextUtils.isEmpty(version)
      && config.version.equals(version);
  }

  private ComponentConfig loadConfigFromCache() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "ac027f28a1116aaa199d1062e4fd6895", 4611686018427387904L)) {
      return (ComponentConfig) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "ac027f28a1116aaa199d1062e4fd6895");
    }
    String cachedConfig =
      ConfigStore
        .getDefault()
        .getString(CONFIG_KEY, null);
    ComponentConfig CComponentConfigResponse = null;
    Logger.i(TAG, "cached config: " + cachedConfig);
    // A missing or empty cache entry skips parsing; a malformed one is logged and also falls
    // through to the default.
    if (!TextUtils.isEmpty(cachedConfig)) {
      try {
        CComponentConfigResponse = GsonProvider
          .getGson()
          .fromJson(cachedConfig, ComponentConfig.class);
      } catch (Exception ex) {
        Logger.i(TAG, "json syntax exception" + ex.getMessage());
      }
    }
    // 至少需要是一个默认的config里
    if (CComponentConfigResponse == null) {
      // Guarantees a non-null result, which getOrLoadConfig and the callbacks rely on when they
      // emit or write extraInfo.
      CComponentConfigResponse = new ComponentConfig();
    }
    return CComponentConfigResponse;
  }

  /**
   * observe this when config changes.
   */
  public final Observable<ComponentConfig> getConfigObservable() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d5820dc0f2c47ceaa036c191e8e3739e", 4611686018427387904L)) {
      return (Observable<ComponentConfig>) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d5820dc0f2c47ceaa036c191e8e3739e");
    }
    // Exposes the subject only as an Observable so outside callers can subscribe but cannot emit.
    return configSubject.asObservable();
  }

  public final void refreshConfigAsync() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8073adcebed170693b55596183de26ba", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8073adcebed170693b55596183de26ba");
      return;
    }
    // Persists whatever config holds when the task runs; a null config writes nothing.
    TaskExecutors
      .backgroundExecutor
      .execute(this::saveConfig);
  }

  private void saveConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1984799d6b9cc10d4c1a59fd5a0fa28b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1984799d6b9cc10d4c1a59fd5a0fa28b");
      return;
    }
    saveLocalConfig(config);
  }

  /**
   * notify the subject with the current component config
   */
  public final void notifyConfigChanged() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c55a211194f49f1dc490e3dec868b5de", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c55a211194f49f1dc490e3dec868b5de");
      return;
    }
    // Nothing is emitted while config is null, so subscribers never receive a null from here.
    if (config != null) {
      configSubject.onNext(getOrLoadConfig());
    }
  }

  public final void saveAliases() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "54f303afcc5812d6e2687b5df6f0e60d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, "54f303afcc5812d6e2687b5df6f0e60d");
      return;
    }
    // The flag is set even when there are no components, in which case the previously stored alias
    // list keeps being used.
    aliasSynced = true;
    if (config != null && config.components != null && config.components.size() > 0) {
      List<String> aliases = new ArrayList<>();
      for (final ComponentInfo alias : config.components) {
        aliases.add(alias.alias);
      }
      String aliasJson = GsonProvider
        .getGson()
        .toJson(aliases);
      ConfigStore
        .getDefault()
        .putString("alias", aliasJson);
    }
  }

  public final boolean isAliasAvailable(String alias) {
    if (PatchProxy.isSupport(new Object[]{alias}, this, redirect, false, "ec44c313aabbaffe3928e0004f45ef26", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{alias}, this, redirect, false, "ec44c313aabbaffe3928e0004f45ef26");
    }
    // True only when aliases were synced, a non-empty list is stored, the alias is not in it and
    // the activity-items store has no true flag for it; with a stored list ["a","b"], "c" without
    // a flag gives true and "a" gives false.
    if (aliasSynced) {
      String aliasConfig = ConfigStore
        .getDefault()
        .getString("alias", "");
      Logger.i(TAG, "alias config: " + aliasConfig);

      if (!TextUtils.isEmpty(aliasConfig)) {
        List<String> aliases =
          GsonProvider
            .getGson()
            .fromJson(aliasConfig, ArrayList.class);

        return aliases != null && !aliases.contains(alias) && !ConfigStore
          .getInstance(ACTIVITY_ITEMS_KEY)
          .getBoolean(alias, false);
      }
    }

    return false;
  }
}
