package com.meituan.qcs.r.module.dev.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.dev.R;

/**
 * Reads a QR code for the dev tools and returns its text as the extra "result_string". The
 * camera's code reader is not part of this build: the code's text is typed in.
 */
public class MPScannerActivity extends BaseActivity {

    public static final String EXTRA_RESULT = "result_string";

    private EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity_scanner);
        codeInput = findViewById(R.id.et_scan_result);
        findViewById(R.id.btn_scan_done).setOnClickListener(this::returnResult);
    }

    final void returnResult(View v) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, codeInput.getText().toString()));
        finish();
    }

    @Override
    public final void configureToolbar(ToolbarConfig config) {
        super.configureToolbar(config);
        config.setTitle(R.string.dev_scanner_title);
    }
}
