/*
 * Shows a web page inside EHBaseKNBWebFragment, with the URL carried in the fragment arguments
 * that newInstance builds. In onCreate, after the superclass set-up, it sets the title bar icons
 * and layouts, adds DOMAIN to the JS bridge's domain set by reflection, turns on WebView debugging
 * in debug builds, and passes any IKnbConfig headers to g. WebViewActivity creates it through
 * newInstance and sends back presses to c(), which calls g.f(). Each method first asks PatchProxy
 * whether changeQuickRedirect replaces it; if so the call is handed over and the body below is
 * skipped.
 */
package com.meituan.qcs.r.module.knb.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.ui.e;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.AppContext;
import com.meituan.qcs.r.module.knb.IKnbConfig;
import com.meituan.qcs.r.module.knb.KnbArguments;
import com.meituan.qcs.r.module.knb.KnbManager;
import com.meituan.qcs.r.module.knb.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.EHBaseKNBWebFragment;

import java.lang.reflect.Field;
import java.util.Set;

/** QCS web view fragment. Built on top of KNB */

public class KNBFragment extends EHBaseKNBWebFragment {

  private static final String TAG = "KNBFragment";

  /**
   * Static and shared by every instance; each PatchProxy.isSupport check in this class reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  // Domain added to the JS bridge's valid domains
  public static final String DOMAIN = "qcsr";

  /**
   * The URL goes into the arguments Bundle rather than a field, so it is still there when the
   * framework re-creates the fragment.
   */
  public static KNBFragment newInstance(@NonNull String url) {
    if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "c85e604ad01d7069de2a5403c79b4dcf", 4611686018427387904L)) {
      return (KNBFragment) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "c85e604ad01d7069de2a5403c79b4dcf");
    }
    KNBFragment fragment = new KNBFragment();
    fragment.setArguments(KnbArguments.create(url));
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d811b2c9d884525636edf18e94f3cb9e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d811b2c9d884525636edf18e94f3cb9e");
      return;
    }
    // The superclass set-up runs first, then the four steps below run in this order on every
    // creation, including re-creation from saved state.
    super.onCreate(savedInstanceState);
    setupTitleBar();
    registerValidDomain();
    enableWebDebugging();
    applyKnbConfig();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8fdf75f406b7e4378e2817e571d06e65", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8fdf75f406b7e4378e2817e571d06e65");
      return;
    }
    super.onViewCreated(view, savedInstanceState);
  }
  /**
   * Passes headers to g only when a service is registered and it returns non-null headers;
   * otherwise nothing is applied.
   */
  private void applyKnbConfig() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f7f7557877ea343127bf4953342cb6c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f7f7557877ea343127bf4953342cb6c");
      return;
    }
    // ServiceLocator may return null here, and the check below allows for that.
    IKnbConfig knbConfig = ServiceLocator.getService(IKnbConfig.class);
    if (knbConfig != null && knbConfig.getHeaders() != null) {
      g.a(knbConfig.getHeaders());
    }
  }

  /** Enable web view debug when debug=true */
  private void enableWebDebugging() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c15abd59981e1a0441124c82f6a3c0e2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c15abd59981e1a0441124c82f6a3c0e2");
      return;
    }
    // The platform call exists only from API 19 (KITKAT), hence the version check; any exception
    // is swallowed so fragment creation still completes.
    if (AppContext.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        WebView.setWebContentsDebuggingEnabled(true);
      } catch (Exception ignored) {
      }
    }
  }

  /** Setup knb titlebar */
  public void setupTitleBar() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b989abe64013a99ab2a4dfeaae8ce74", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b989abe64013a99ab2a4dfeaae8ce74");
      return;
    }
    // Fills a new e with this module's drawable and layout resources and hands it to the web
    // handler; getContext() supplies the Context for the widget.
    e uiConfig = new e();
    uiConfig.r = new com.dianping.titans.widget.b(getContext());
    uiConfig.b = R.drawable.knb_ic_back;
    uiConfig.g = R.drawable.knb_progressbar;
    uiConfig.h = R.layout.knb_load_error;
    uiConfig.e = R.drawable.knb_ic_back;
    uiConfig.c = R.drawable.knb_ic_share;
    uiConfig.d = R.drawable.knb_ic_search;
    getWebHandler().a(uiConfig);
  }

  private void registerValidDomain() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4777b5abb3db27b3ef58dbcc84bd297", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4777b5abb3db27b3ef58dbcc84bd297");
      return;
    }
    // VALID_DOMAINS is a static field, so field.get(null) returns the one set shared by all bridge
    // users. Adding DOMAIN again on a later onCreate leaves the set unchanged, because sets ignore
    // duplicates.
    try {
      Field field = JsHandlerFactory.class.getDeclaredField("VALID_DOMAINS");
      field.setAccessible(true);
      Set<String> set = (Set<String>) field.get(null);
      set.add(DOMAIN);
    } catch (Exception e) {
      if (AppContext.isDebug()) e.printStackTrace();
    }
  }

  /**
   * Final, so subclasses cannot replace it; WebViewActivity.onBackPressed calls it in place of the
   * default back handling.
   */
  @Override
  public final void c() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0099fbfb2044a60e142b4a79226be412", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0099fbfb2044a60e142b4a79226be412");
      return;
    }
    g.f();
  }

  /**
   * Example: a token "abc" gives "qcstoken=abc"; a null token gives "qcstoken=null", because
   * StringBuilder.append writes null as text.
   */
  private String buildTokenCookie() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d587f804a4a4c4a184de1e5517ed5a9d", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d587f804a4a4c4a184de1e5517ed5a9d");
    }
    StringBuilder cookie = new StringBuilder("qcstoken=");
    cookie.append(getToken());
    return cookie.toString();
  }

  public final String getToken() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06f846479da5957aeb1d3f1648782171", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06f846479da5957aeb1d3f1648782171");
    }
    // Reads the token from the KnbManager singleton's account on every call, without caching it.
    return KnbManager.getInstance().getAccount().getAccessToken();
  }
}
