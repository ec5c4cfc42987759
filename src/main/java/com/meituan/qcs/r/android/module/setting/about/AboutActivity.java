/*
 * Builds the about page from the ISettingHookConfig found through ServiceLocator: the version
 * always comes from the package manager, while the icon, agreements and developer entry appear
 * only when that config is registered. Agreements open through IWebViewService. A long press on
 * the icon turns developer mode on in the config and reveals the entry, whose click starts the
 * config's developer intent. Both listeners and the agreement rows depend on settingHookConfig
 * being non-null.
 */
package com.meituan.qcs.r.android.module.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.knb.api.IWebViewService;

import java.util.List;

/**
 * The about page: the app's icon and version, its agreement pages and, once turned on by a long
 * press on the icon, the entry of the developer tools.
 */
public class AboutActivity extends BaseActivity {

    private ISettingHookConfig settingHookConfig;

    private TextView devView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_about);
        // May be null when no implementation is registered; the early return below relies on that
        // check.
        settingHookConfig = ServiceLocator.get(ISettingHookConfig.class);
        ImageView iconView = (ImageView) findViewById(R.id.iv_launcher);
        TextView versionView = (TextView) findViewById(R.id.tv_version);
        devView = (TextView) findViewById(R.id.tv_dev);
        // Set before the null check, so the version line shows even without a hook config.
        versionView.setText(getString(R.string.setting_about_version, versionName()));
        // Without a config the icon keeps its layout image, no listeners are set and no agreement
        // rows are added.
        if (settingHookConfig == null) {
            return;
        }
        iconView.setImageResource(settingHookConfig.getLauncherIcon());
        iconView.setOnLongClickListener(this::onIconLongClick);
        devView.setOnClickListener(this::openDev);
        // Reflects the stored developer switch, so the entry stays visible on later visits once
        // enabled.
        devView.setVisibility(settingHookConfig.isDevEnabled() ? View.VISIBLE : View.GONE);
        showAgreements((LinearLayout) findViewById(R.id.ll_agreements));
    }

    /**
     * Adds one clickable TextView per URL, showing the URL itself; an empty app list falls back to
     * the default list, and if that is empty too, no rows are added.
     */
    private void showAgreements(LinearLayout container) {
        List<String> agreements = settingHookConfig.getAboutAgreements();
        if (agreements.isEmpty()) {
            agreements = settingHookConfig.getDefaultAboutAgreements();
        }
        for (String url : agreements) {
            TextView agreementView = new TextView(this);
            agreementView.setText(url);
            agreementView.setOnClickListener(v -> openAgreement(url));
            container.addView(agreementView);
        }
    }

    /**
     * Does nothing when no web view service is registered, so a tap is silently dropped.
     */
    private void openAgreement(String url) {
        IWebViewService webViewService = ServiceLocator.get(IWebViewService.class);
        if (webViewService != null) {
            webViewService.openUrl(this, url);
        }
    }

    /**
     * Stores the switch through setDevEnabled, ignoring its boolean result, and returns true so
     * the long press is consumed and no click follows.
     */
    final boolean onIconLongClick(View v) {
        settingHookConfig.setDevEnabled(true);
        devView.setVisibility(View.VISIBLE);
        return true;
    }

    final void openDev(View v) {
        startActivity(settingHookConfig.getDevIntent(this));
    }

    /**
     * Any failure of the lookup yields "", so the version line then shows the format text with an
     * empty version.
     */
    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void configureToolbar(ToolbarConfig config) {
        super.configureToolbar(config);
        config.setTitle(R.string.setting_about);
    }
}
