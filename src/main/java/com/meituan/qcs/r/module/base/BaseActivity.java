/*
 * A base activity for the app's screens. It marks startup phases on a SpeedMeter, wraps the base
 * context for dynamic strings, and builds a toolbar from two configuration hooks after each
 * setContentView call. Every overridden method first asks PatchProxy, through quickRedirect,
 * whether a replacement is registered; if so it dispatches to it and skips its own body. Phase
 * marks all go through reportPhase, which does nothing unless a ConfigStore flag is true and
 * creates the SpeedMeter on first use. One-shot flags limit the start, resume and interactive
 * marks to once per instance.
 */
package com.meituan.qcs.r.module.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.savior.dynamicstring.DynamicStringHelper;
import com.meituan.metrics.speedmeter.SpeedMeter;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; it is the value handed to each
     * PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Stays null until reportPhase runs with the ConfigStore flag on; the interactive runnable
     * checks for that null. Subclasses can also assign it, since it is protected.
     */
    protected SpeedMeter speedMeter;
    /**
     * These three flags are set once and never cleared, so each of their phases is marked at most
     * once per activity instance, even across stop/restart cycles.
     */
    private boolean startReported;
    private boolean resumeReported;
    private boolean interactiveReported;
    /**
     * One instance is kept for the activity's life and reused by every setupToolbar call, so
     * values written by configureToolbar or copied from a TitleBarConfig persist between
     * setContentView calls.
     */
    private ToolbarConfig toolbarConfig;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity, and posted tasks run on that thread.
     */
    private Handler handler;
    /**
     * Kept in a field only so onDestroy can remove it from the handler if it is still queued.
     */
    private Runnable interactiveTask;
    private String mockLegalKey;

    public BaseActivity() {
        // When a replacement is dispatched here, the return comes before toolbarConfig and handler
        // are assigned, so both stay null.
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "390f154dbc7990de181e47d86aad35b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "390f154dbc7990de181e47d86aad35b8");
            return;
        }
        toolbarConfig = new ToolbarConfig();
        handler = new Handler();
        mockLegalKey = "qcs_pre_agreement_mock_legal";
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (PatchProxy.isSupport(new Object[]{newBase}, this, quickRedirect, false, "8a1732fb07fe3e2c32170c7a14e5a937", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newBase}, this, quickRedirect, false, "8a1732fb07fe3e2c32170c7a14e5a937");
            return;
        }
        // The choice is made before super.attachBaseContext, so the wrapped context, not newBase,
        // becomes the activity's base context.
        if (isDynamicStringEnabled()) {
            super.attachBaseContext(DynamicStringHelper.wrap(newBase));
        } else {
            super.attachBaseContext(newBase);
        }

    }

    /**
     * Defaults to true; subclasses override it to get the unwrapped context. It is consulted
     * inside attachBaseContext, which runs before onCreate, so an override cannot depend on state
     * set up in onCreate.
     */
    public boolean isDynamicStringEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "bf376ec8867cee0efd1322891927798a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "bf376ec8867cee0efd1322891927798a");
            return;
        }
        // The mark is taken before super.onCreate, ahead of the framework's own creation work. It
        // has no one-shot flag, but onCreate runs only once per instance anyway.
        reportPhase("create");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "3894897740a07daba97e91efbcb01fcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "3894897740a07daba97e91efbcb01fcb");
            return;
        }
        super.onRestart();
    }

    @Override
    public void onStart() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "fca194f264bef5c38f836e6ea0be7fac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "fca194f264bef5c38f836e6ea0be7fac");
            return;
        }
        // After onStop and onRestart this is called again, but startReported is already true, so
        // only the first start is marked.
        if (!startReported) {
            reportPhase("start");
            startReported = true;
        }
        super.onStart();
    }

    @Override
    public void onResume() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "65747ec356575c125d385e6159f6d96a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "65747ec356575c125d385e6159f6d96a");
            return;
        }
        // Returning from the background calls onResume again; resumeReported keeps the mark to the
        // first resume only.
        if (!resumeReported) {
            reportPhase("resume");
            resumeReported = true;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect, false, "ffc330a660e4635f917ce8ef14c9b078", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect, false, "ffc330a660e4635f917ce8ef14c9b078");
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "6cbdb762c83eeb5224540b9146f5cd60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "6cbdb762c83eeb5224540b9146f5cd60");
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "a45f01fc13d51c67e1c2807691b8d69b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "a45f01fc13d51c67e1c2807691b8d69b");
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "901ef121c6bce535e489ba3d42d55573", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "901ef121c6bce535e489ba3d42d55573");
            return;
        }
        super.onStop();
    }

    @Override
    public void onLowMemory() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "22a4feb412d05cd2f53343a9fedd3e37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "22a4feb412d05cd2f53343a9fedd3e37");
            return;
        }
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "662ab43f5391f5ed5853ffc485992131", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "662ab43f5391f5ed5853ffc485992131");
            return;
        }
        super.onDestroy();
        // interactiveTask is only assigned once the window has first gained focus. Removing it
        // here keeps a still-queued run from reporting after the activity is destroyed.
        if (interactiveTask != null) {
            handler.removeCallbacks(interactiveTask);
        }
        ViewHelper.fixInputMethodManagerLeak(this);

    }

    @Override
    public void onAttachFragment(Fragment fragment) {

        if (PatchProxy.isSupport(new Object[]{fragment}, this, quickRedirect, false, "ee6574efc9c1766fa188f14713c1f66f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, quickRedirect, false, "ee6574efc9c1766fa188f14713c1f66f");
            return;
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "797a3cf14ca02967fc454ef57e7671e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "797a3cf14ca02967fc454ef57e7671e9");
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "59ae00581bfc8169038679521636c85c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "59ae00581bfc8169038679521636c85c");
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "bd1021d1b3ed5f4b06609fc97726e4fe", 4611686018427387904L)) {
            // Unlike the void methods, the dispatched result is cast to boolean and returned in
            // place of the framework's answer.
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "bd1021d1b3ed5f4b06609fc97726e4fe");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed for PatchProxy as a byte: 1 for true, 0 for false.
        if (PatchProxy.isSupport(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "8b6cb54322ec1de645a4d9095087f782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "8b6cb54322ec1de645a4d9095087f782");
            return;
        }
        // Only the first gain of focus counts. Losing focus is ignored, and once
        // interactiveReported is set, later focus changes only reach super.
        if (hasFocus && !interactiveReported) {
            reportPhase("interactive");
            // The interactive mark is taken immediately. reportInteractive is deferred by posting
            // it to the handler, so it runs after the current focus callback returns.
            interactiveTask = new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8b05e83a49f04acac3b26c18a83a3986", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8b05e83a49f04acac3b26c18a83a3986");
                        return;
                    }
                    // speedMeter is still null if reportPhase returned early because the
                    // ConfigStore flag was off and no subclass assigned one; reportInteractive is
                    // then skipped.
                    if (speedMeter != null) {
                        speedMeter.reportInteractive();
                    }
                }
            };
            handler.post(interactiveTask);
            interactiveReported = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "590f3fe2285ac4465c06036600f77bc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "590f3fe2285ac4465c06036600f77bc9");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {

        if (PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, "ff24e288d4ca4f6342211aab887377b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, quickRedirect, false, "ff24e288d4ca4f6342211aab887377b7");
            return;
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, "99d0ad1f8fb7281351a41e760410efc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, "99d0ad1f8fb7281351a41e760410efc3");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPostResume() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "55ab70365d57d506a2e9fc3f9db2bf39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "55ab70365d57d506a2e9fc3f9db2bf39");
            return;
        }
        super.onPostResume();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, quickRedirect, false, "ef4ff520719e8891dbc39958d3aac474", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, quickRedirect, false, "ef4ff520719e8891dbc39958d3aac474");
            return;
        }
        // Toolbar setup must follow super.setContentView because it looks the toolbar up in the
        // newly set view hierarchy. The other two overloads keep the same order.
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        if (PatchProxy.isSupport(new Object[]{view, params}, this, quickRedirect, false, "f9ff75fa4f083d4e14a82b81e3dfc593", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, quickRedirect, false, "f9ff75fa4f083d4e14a82b81e3dfc593");
            return;
        }
        super.setContentView(view, params);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "fe74cd27e1b98e4fc9ebaa05592b2e6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "fe74cd27e1b98e4fc9ebaa05592b2e6c");
            return;
        }
        super.setContentView(view);
        setupToolbar();
    }

    private void setupToolbar() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "1c9c794345218d846c5c8c9bbccf53e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "1c9c794345218d846c5c8c9bbccf53e3");
            return;
        }
        // A layout without a view with id R.id.toolbar gets no toolbar setup and no support action
        // bar from this method, and neither hook is called.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        // configureToolbar fills the shared toolbarConfig first. A fresh TitleBarConfig is then
        // offered to configTitleBar, and if it sets a title, its titleRes and showBack replace
        // toolbarConfig's titleRes and homeAsUp. Example: configureToolbar sets homeAsUp true and
        // configTitleBar sets a title with showBack false, so the result is homeAsUp false.
        configureToolbar(toolbarConfig);
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        configTitleBar(titleBarConfig);
        if (titleBarConfig.titleRes != -1) {
            toolbarConfig.titleRes = titleBarConfig.titleRes;
            toolbarConfig.homeAsUp = titleBarConfig.showBack;
        }
        // In toolbarConfig and TitleBarConfig, -1 marks a resource as unset, so the matching
        // toolbar call is skipped.
        if (toolbarConfig.logoRes != -1) {
            toolbar.setLogo(toolbarConfig.logoRes);
        }
        // the action bar title is hidden unless a toolbar title was configured
        boolean hideTitleInActionBar = true;
        if (toolbarConfig.titleRes != -1) {
            toolbar.setTitle(toolbarConfig.titleRes);
            hideTitleInActionBar = false;
        }
        if (toolbarConfig.subtitleRes != -1) {
            toolbar.setSubtitle(toolbarConfig.subtitleRes);
        }

        // The center title is handled separately from titleRes, so both can appear at once. It is
        // inflated with the toolbar as parent only for layout params (attachToRoot false) and then
        // added explicitly.
        if (toolbarConfig.centerTitleRes != -1) {
            TextView centerTitle = (TextView)LayoutInflater.from(this)
                    .inflate(R.layout.toolbar_center_title_layout, toolbar, false);
            centerTitle.setText(toolbarConfig.centerTitleRes);

            toolbar.addView(centerTitle);
        }

        // setSupportActionBar must run first so that getSupportActionBar returns the action bar
        // built around this toolbar. A null result stops before the navigation and title display
        // settings.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        // With homeAsUp, a navigation click goes to the configured listener, or else to
        // onBackPressed. This branch sets only the click listener and leaves the action bar's up
        // display as it is.
        if (toolbarConfig.homeAsUp) {
            if (toolbarConfig.navigationListener != null) {
                toolbar.setNavigationOnClickListener(toolbarConfig.navigationListener);
            } else {
                // default action
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "1c01b200cd27b7914d70efe53041533b", 4611686018427387906L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "1c01b200cd27b7914d70efe53041533b");
                            return;
                        }
                        onBackPressed();
                    }
                });
            }
        } else {
            // Without homeAsUp, the up affordance is turned off explicitly.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // Example: titleRes left at -1 with only centerTitleRes set turns off the action bar's own
        // title, so only the centered view shows text.
        if (hideTitleInActionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Empty by default. Subclasses set logo, title, subtitle, center title, homeAsUp or a
     * navigation listener here. It runs on every setContentView whose layout has R.id.toolbar, and
     * before configTitleBar, so a title from configTitleBar wins.
     */
    public void configureToolbar(ToolbarConfig config) { }

    /**
     * Hook for screens that describe their title bar as a TitleBarConfig: its title and whether
     * the navigation button goes back. Applied to the toolbar together with configureToolbar.
     */
    public void configTitleBar(TitleBarConfig config) { }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Like the other lifecycle overrides, the base behaviour is just the framework's;
        // subclasses must still call super to keep the dispatch check.
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, quickRedirect, false, "52c719cdf776697342738d0b2349d915", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, quickRedirect, false, "52c719cdf776697342738d0b2349d915");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Reads ConfigStore on every call, with false as the default, so phase marking stays off
     * unless that key is stored as true.
     */
    private boolean isPreAgreementMockLegal() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "51a4484a716f0d43fab218d1ef780779", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "51a4484a716f0d43fab218d1ef780779");
        }
        return ConfigStore.getInstance().getBoolean("qcs_pre_agreement_mock_legal", false);
    }
    /**
     * Every phase mark in this class passes through here, so the ConfigStore flag gates all of
     * them, including the create mark taken before super.onCreate.
     */
    private void reportPhase(String phase) {
        if (PatchProxy.isSupport(new Object[]{phase}, this, quickRedirect, false, "ae007e5f46d409d9d2ca54d132a51709", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phase}, this, quickRedirect, false, "ae007e5f46d409d9d2ca54d132a51709");
            return;
        }
        // With the flag off, nothing is marked and speedMeter is not created. The one-shot flags
        // are still set by the callers, so turning the flag on later does not bring back marks
        // already skipped on this instance.
        if (!isPreAgreementMockLegal()) {
            return;
        }
        // The SpeedMeter is fetched on the first permitted mark, normally "create", and reused for
        // the later phases and for reportInteractive.
        if (speedMeter == null) {
            speedMeter = SpeedMeter.getInstance(this);
        }
        speedMeter.markPhase(phase);
    }
}
