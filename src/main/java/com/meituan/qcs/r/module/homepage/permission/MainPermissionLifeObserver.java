/*
 * Links main-activity lifecycle events to the permission manager singleton. On create it checks
 * permissions, on each resume it calls the manager's onResume, and on destroy it releases the
 * manager; the other callbacks do nothing.
 */
package com.meituan.qcs.r.module.homepage.permission;

import com.meituan.qcs.r.module.homepage.api.IMainActivityLifeObserver;

public class MainPermissionLifeObserver implements IMainActivityLifeObserver {
  @Override
  public final void onCreate() {
    MainPermissionManager.Holder.INSTANCE.checkPermissions();
  }

  @Override
  public final void onResume() {
    MainPermissionManager.Holder.INSTANCE.onResume();
  }

  @Override
  public final void onStart() {

  }

  @Override
  public final void onPause() {

  }

  @Override
  public final void onStop() {

  }

  @Override
  public final void onDestroy() {
    MainPermissionManager.Holder.INSTANCE.release();
  }

  @Override
  public final void onRestart() {

  }

  @Override
  public final void onBackPressed() {

  }
}
