/*
 * Hosts one KNBFragment that shows the URL passed in the EXTRA_URL intent extra. start builds that
 * intent, and onCreate and onNewIntent both call setupToolbar, which builds a new fragment from
 * the current intent's URL and swaps it into R.id.fragment_stub. Activity results go to the
 * current fragment, and back presses go to its c() in place of the default back handling.
 */
package com.meituan.qcs.r.module.knb.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.knb.R;
import com.meituan.qcs.r.module.knb.WebViewServiceImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * WebViewActivity. Use it to display a WebView
 */

public class WebViewActivity extends BaseActivity {

  /**
   * Static redirect holder; every PatchProxy.isSupport check in this class reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Intent key written by start and read by onNewIntent and setupToolbar.
   */
  public static final String EXTRA_URL = "extra_url";
  /**
   * The fragment most recently made by setupToolbar; onActivityResult and onBackPressed act on it,
   * and it stays null until onCreate has run.
   */
  private KNBFragment fragment;

  public static void start(Context context, String url) {
    if (PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, true, "aa7ddd516a823d1eddef4024eb57f28e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, url}, null, changeQuickRedirect, true, "aa7ddd516a823d1eddef4024eb57f28e");
      return;
    }
    // A null context returns silently and starts nothing.
    if (context == null) {
      return;
    }

    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(EXTRA_URL, url);
    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
    // Activity, such as a Service or the Application.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "459cfcf3fc6cb668945f98a4176cc0e8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "459cfcf3fc6cb668945f98a4176cc0e8");
      return;
    }
    super.onCreate(savedInstanceState);
    // The layout must be set first, because setupToolbar puts the fragment into
    // R.id.fragment_stub, which this layout supplies.
    setContentView(R.layout.knb_activity_webview);
    setupToolbar();
  }

  @Override
  public final boolean isDynamicStringEnabled() {
    return false;
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "71769aa4997f93a0a12c3ba0721f5774", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "71769aa4997f93a0a12c3ba0721f5774");
      return;
    }
    super.onNewIntent(intent);
    // An intent without the URL extra leaves the current page as it is. setIntent has to come
    // before setupToolbar so that getIntent() there returns the new URL.
    if (intent != null && intent.hasExtra(EXTRA_URL)) {
      setIntent(intent);
      setupToolbar();
    }
  }

  private void setupToolbar() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a2652b8866fccd72b4317ae15553dff", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a2652b8866fccd72b4317ae15553dff");
      return;
    }
    String url = getIntent().getStringExtra(EXTRA_URL);
    fragment = KNBFragment.newInstance(url);
    // commitAllowingStateLoss lets the swap go ahead even after state has been saved, for example
    // when onNewIntent arrives while the activity is stopped. The cost is that the change may be
    // lost if the activity is later restored.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, fragment).commitAllowingStateLoss();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "f98530ba4f11ac04958f31e5f572a339", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "f98530ba4f11ac04958f31e5f572a339");
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    // Results are passed to the fragment explicitly, so the page can receive results from
    // activities it started.
    fragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51c61c600b895df021103fca21511f35", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51c61c600b895df021103fca21511f35");
      return;
    }
    // super.onBackPressed is not called, so whether the activity closes depends only on c().
    fragment.c();
  }
}
