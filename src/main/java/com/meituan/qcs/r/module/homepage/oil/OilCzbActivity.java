/*
 * Screen that starts with a native toolbar and switches to a web page hosted in a fragment.
 * onCreate inflates the layout, builds the toolbar, then creates a presenter from a module
 * implementation and attaches this view to it. The view-contract overrides drive the screen:
 * reportPhase(url) hides the toolbar and inserts the web fragment, setupToolbar brings the toolbar
 * back, and showProgress and hideProgress manage a non-cancelable progress dialog. Once the
 * fragment is attached under its tag, back presses and activity results go to it instead of the
 * activity.
 */
package com.meituan.qcs.r.module.homepage.oil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.mainpage.ToolbarHelper;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OilCzbActivity extends BaseActivity implements ToolbarHelper.ToolbarHelperCallback, OilCzbContract.OilCzbView {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "OilCzbActivity";

    /**
     * One tag is used both to add the fragment and to look it up, so addWebFragment and
     * hasWebFragment agree on which fragment counts as the web page.
     */
    interface FragmentTags {
        String FRAGMENT_TAG = "fragment_oil_czb";
    }

    private QcsProgressBar progressBar;
    private View toolbar;

    private ToolbarHelper toolbarHelper;
    private OilCzbContract.OilPresenter presenter;

    /**
     * Created once per activity instance and reused afterwards; it may be swapped for a fragment
     * the FragmentManager already holds under the tag.
     */
    private OilCzbWebFragment webFragment;

    public static void start(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "898dbf8ba359fe77863151fb24fdc563", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "898dbf8ba359fe77863151fb24fdc563");
            return;
        }
        Intent starter = new Intent(context, OilCzbActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android; an Activity context opens the screen in its own task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c5ba0b622b16a0b90337b171598b36a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c5ba0b622b16a0b90337b171598b36a");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilczb);
        // initToolbar must follow setContentView, because findViewById needs the inflated layout.
        initToolbar();

        // The view is passed both to the constructor and to onAttachView; setPresenter can later
        // replace this field with another presenter.
        presenter = new OilCzbPresenter(new OilCzbModuleImpl(), this);
        presenter.onAttachView(this);
    }

    private void initToolbar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b31aae23436e97230f26b727e35995e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b31aae23436e97230f26b727e35995e");
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(this, this);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f122f72a34351f6bbccea41aac208909", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f122f72a34351f6bbccea41aac208909");
            return;
        }
        super.onDestroy();
        // Detaches the presenter if one was created, then closes the progress dialog so it is not
        // left showing on a destroyed activity.
        if (presenter != null) {
            presenter.onDetachView(this);
        }
        hideProgress();
    }

    @Override
    public final void reportPhase(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f0cd30ae5af2e6893ac5c8395c6a819e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f0cd30ae5af2e6893ac5c8395c6a819e");
            return;
        }
        // Both the toolbar view and the helper are hidden before the fragment is added, so the web
        // page takes the screen without the native toolbar.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        if (toolbarHelper != null) {
            toolbarHelper.hide();
        }
        addWebFragment(url);
    }

    @Override
    public final void configureToolbar(ToolbarConfig toolbarConfig) {
        Object[] objArr = {toolbarConfig};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0723d4fa2f8d2e30b3f718ab9df17fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0723d4fa2f8d2e30b3f718ab9df17fc");
            return;
        }
        // super runs first, so these two fields override whatever the base class set.
        super.configureToolbar(toolbarConfig);
        toolbarConfig.showActionBar = true;
        toolbarConfig.titleRes = R.string.czb_oil_default_title;
    }

    @Override
    public final void setupToolbar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b8d13b324a29cd7e0a70d71cdf192f86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b8d13b324a29cd7e0a70d71cdf192f86");
            return;
        }
        // Reverses reportPhase's hiding, and also keeps the helper's own progress indicator
        // hidden.
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
        if (toolbarHelper != null) {
            toolbarHelper.show();
            toolbarHelper.setProgressVisible(false);
        }
    }

    @Override
    public final boolean isDynamicStringEnabled() {
        return false;
    }

    @Override
    public final void showProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ab48dbd8e4d26b497d1ae444284dd7d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ab48dbd8e4d26b497d1ae444284dd7d2");
            return;
        }
        // Skips when the activity is invalid. The bar is created once and reused; being
        // non-cancelable, only hideProgress closes it. A failure to show is logged rather than
        // thrown.
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        try {
            progressBar.show(getString(R.string.loading_message));
        } catch (Exception e) {
            Logger.e(TAG, "show progressbar failed: " + e.getMessage());
        }
    }

    @Override
    public final void hideProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c84e2723fa61e6f03d223992c12ad6a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c84e2723fa61e6f03d223992c12ad6a4");
            return;
        }
        // Does nothing when the bar was never created or is not showing, so it can run from
        // onDestroy at any time.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not an OilCzbContract.OilPresenter fails here with a
        // ClassCastException.
        this.presenter = (OilCzbContract.OilPresenter) presenter;
    }

    @Override
    public final void reloadPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "82857fd0f25325a000f3c01e46abe832", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "82857fd0f25325a000f3c01e46abe832");
            return;
        }
        // Delegates to the presenter; without one, the call has no effect.
        if (presenter != null) {
            presenter.reload();
        }
    }

    private void addWebFragment(final String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "818398e0948411696f10cc879d49efb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "818398e0948411696f10cc879d49efb6");
            return;
        }
        // ensureWebFragment can only leave webFragment null if it is patched out; the null check
        // below covers that case.
        ensureWebFragment(url);

        if (webFragment == null) {
            Logger.e(TAG, "addOilCzbWebFragment,mOilCzbWebFragment is null");
            return;
        }

        if (!webFragment.isAdded()) {
            final FragmentManager manager = getSupportFragmentManager();
            final Fragment fragment = manager.findFragmentByTag(FragmentTags.FRAGMENT_TAG);
            // With no fragment under the tag, the stub container is replaced.
            // commitAllowingStateLoss keeps a commit made after the state is saved from throwing.
            if (fragment == null) {
                final FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_stub, webFragment, FragmentTags.FRAGMENT_TAG);
                transaction.commitAllowingStateLoss();
            } else {
                Logger.i(TAG, "ReCreate AccountStatusWebFragment");
                // When the manager already holds a fragment under the tag, that one is adopted
                // instead of adding a second copy.
                webFragment = (OilCzbWebFragment) fragment;
            }
        }
    }

    private void ensureWebFragment(final String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92aa5517d479066978cecb0a7f389ac7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92aa5517d479066978cecb0a7f389ac7");
            return;
        }
        // The url is used only when the instance is first created. Example: reportPhase("a") then
        // reportPhase("b") keeps the fragment built for "a".
        if (this.webFragment == null) {
            this.webFragment = OilCzbWebFragment.newInstance(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "194c4a6f3ef5c091baf98eb508935915", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "194c4a6f3ef5c091baf98eb508935915");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the fragment is attached under its tag.
        if (hasWebFragment()) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean hasWebFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "71d88343b7d10cd05c6df65bc386ddfe", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "71d88343b7d10cd05c6df65bc386ddfe")).booleanValue();
        }
        // All three must hold: the instance exists, it is attached, and the manager finds a
        // fragment under the tag.
        return webFragment != null && webFragment.isAdded()
                && getSupportFragmentManager().findFragmentByTag(FragmentTags.FRAGMENT_TAG) != null;
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "becfef321f0fd75d16fe59314f0a1411", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "becfef321f0fd75d16fe59314f0a1411");
            return;
        }
        // While the web fragment is attached, back navigates inside the page; otherwise the
        // activity's default back handling runs.
        if (hasWebFragment()) {
            webFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
