/*
 * Shows the page after the bill was sent. start passes the order id as an intent extra, and
 * onCreate reads it back into the formatted id line under a fixed title.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.onroad.R;

/**
 * The page shown once the bill of an order was sent.
 */
public class OrderFinishActivity extends BaseActivity {

    private static final String EXTRA_ORDER_ID = "order_id";

    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, OrderFinishActivity.class).putExtra(EXTRA_ORDER_ID, orderId));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the order detail page, which fills the same title and id views
        // with its own title.
        setContentView(R.layout.onroad_activity_order_page);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.on_road_order_finish_title);
        ((TextView) findViewById(R.id.tv_order_id)).setText(getString(R.string.on_road_order_id_format,
                getIntent().getStringExtra(EXTRA_ORDER_ID)));
    }
}
