/*
 * Receives the server reply to the component-config request on the main thread and merges it into
 * the provider's shared config and configSubject. When the server version equals the in-memory
 * version, the local config is kept and only its extraInfo is replaced from the reply; otherwise
 * the reply becomes the config and is written to storage on a background thread. A null reply or a
 * failure re-emits the local config, so each outcome ends with one emission to subscribers.
 */
package com.meituan.qcs.r.module.homepage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.task.TaskExecutors;
import com.meituan.qcs.r.module.homepage.model.ComponentConfig;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfigResponseCallback extends NetworkCallbacks {
  public static ChangeQuickRedirect redirect;
  public final ComponentConfigProvider provider;

  public ConfigResponseCallback(ComponentConfigProvider compssssssssponentConfigProvidrqBody) {
    this.provider = compssssssssponentConfigProvidrqBody;
  }

  @Override
  public final void onResponse(Object response) {
    if (PatchProxy.isSupport(new Object[]{response}, this, redirect, false, "24b2ecb7638730165152bd0ba29c62f4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{response}, this, redirect, false, "24b2ecb7638730165152bd0ba29c62f4");
      return;
    }
    ComponentConfig config = (ComponentConfig) response;
    if (config != null) {
      // Two empty versions do not count as equal, so a config without a version is always replaced
      // by the reply.
      if (provider.config != null
        && !TextUtils.isEmpty(provider.config.version)
        && !TextUtils.isEmpty(config.version)
        && provider.config.version.equals(config.version)) {
        // provider.config is already non-null here, so getOrLoadConfig returns it unchanged; only
        // extraInfo is updated, and that change is not persisted.
        provider.config = provider.getOrLoadConfig();
        provider.config.extraInfo = config.extraInfo;
        Logger.i("ComponentConfigProvider", "config  is not changed");
        provider.configSubject.onNext(provider.config);
      } else {
        Logger.i("ComponentConfigProvider", "config changed");
        provider.config = config;
        // The write happens on the background executor, so subscribers are notified before the
        // JSON reaches storage.
        TaskExecutors
          .backgroundExecutor
          .execute(() -> saveConfigLocally(config));
        provider.configSubject.onNext(provider.config);
      }
    } else {
      // A null reply keeps the local config, loading the cached or default one if memory is empty.
      provider.config = provider.getOrLoadConfig();
      Logger.i("ComponentConfigProvider", "config  is not changed");
      provider.configSubject.onNext(provider.config);
    }
  }

  /**
   * Applies the same version comparison and emission rules as onResponse, but takes an already
   * typed config instead of casting.
   */
  public final void handleConfig(ComponentConfig newConfig) {
    if (PatchProxy.isSupport(new Object[]{newConfig}, this, redirect, false, "24b2ecb7638730165152bd0ba29c62f4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{newConfig}, this, redirect, false, "24b2ecb7638730165152bd0ba29c62f4");
      return;
    }

    if (newConfig != null) {
      if (provider.config != null
        && !TextUtils.isEmpty(provider.config.version)
        && !TextUtils.isEmpty(newConfig.version)
        && provider.config.version.equals(newConfig.version)) {
        provider.config = provider.getOrLoadConfig();
        provider.config.extraInfo = newConfig.extraInfo;
        Logger.i("ComponentConfigProvider", "config  is not changed");
        provider.configSubject.onNext(provider.config);

      } else {
        Logger.i("ComponentConfigProvider", "config changed");
        provider.config = newConfig;
        TaskExecutors
          .backgroundExecutor
          .execute(() -> saveConfigLocally(newConfig));
        provider.configSubject.onNext(provider.config);
      }
    } else {
      provider.config = provider.getOrLoadConfig();
      Logger.i("ComponentConfigProvider", "config  is not changed");
      provider.configSubject.onNext(provider.config);
    }
  }

  @Override
  public final void onFailed(@NonNull ApiException exception) {
    if (PatchProxy.isSupport(new Object[]{exception}, this, redirect, false, "caa84e877d75cbc48ecc41dc27c38ba7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{exception}, this, redirect, false, "caa84e877d75cbc48ecc41dc27c38ba7");
      return;
    }
    Logger.e("ComponentConfigProvider", "request config  failed" + exception.msg);
    // A failed request still emits the cached or default config so subscribers are not left
    // waiting.
    ComponentConfig defaultConfig = provider.getOrLoadConfig();
    provider.configSubject.onNext(defaultConfig);
  }

  private void saveConfigLocally(ComponentConfig config) {
    if (PatchProxy.isSupport(new Object[]{config}, this, redirect, false, "2478e2097bfdb4faa0267e254dedc43a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{config}, this, redirect, false, "2478e2097bfdb4faa0267e254dedc43a");
      return;
    }
    provider.saveLocalConfig(config);
  }
}
