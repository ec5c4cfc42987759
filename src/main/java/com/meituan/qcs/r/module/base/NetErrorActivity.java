package com.meituan.qcs.r.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Tells the driver that the network is not reachable; the button goes back to try again.
 */
public class NetErrorActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NetErrorActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_net_error);
        findViewById(R.id.btn_net_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
