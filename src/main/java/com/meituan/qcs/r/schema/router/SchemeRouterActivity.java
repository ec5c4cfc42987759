package com.meituan.qcs.r.schema.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * Receives the app's scheme route links (from the system, web pages and pushes), opens what they
 * name through QcsRouter and closes; it shows nothing.
 */
public final class SchemeRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri != null) {
            QcsRouter.route(this, uri);
        }
        finish();
    }
}
