/*
 * Lets a developer type a URL and open it in the app's web container. onCreate binds the input and
 * the button, and each tap runs openUrl, which trims the text and hands it to the web view
 * service.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.knb.api.IWebViewService;

/**
 * Web page debugging: opens any URL typed in the app's web container.
 */
public class WebDevActivity extends BaseActivity {

    private EditText urlInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity_web);
        urlInput = findViewById(R.id.et_web_url);
        findViewById(R.id.btn_web_open).setOnClickListener(this::openUrl);
    }

    final void openUrl(View v) {
        // Trimmed, so text of spaces only counts as empty and is not opened.
        String url = urlInput.getText().toString().trim();
        IWebViewService webViewService = ServiceLocator.get(IWebViewService.class);
        // Nothing happens and no message shows when the field is empty or no web view service is
        // registered.
        if (!TextUtils.isEmpty(url) && webViewService != null) {
            webViewService.openUrl(this, url);
        }
    }

    @Override
    public final void configureToolbar(ToolbarConfig config) {
        super.configureToolbar(config);
        config.setTitle(R.string.dev_web_title);
    }
}
