package com.meituan.qcs.r.android.module.sos.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.android.module.sos.model.SosModel;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * The SOS page of a trip: shows the SOS info, reports the driver's location while it is open,
 * dials the police and raises an SOS.
 */
public class SosActivity extends BaseActivity {

    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_NAV_PROVIDER = "driverNavProvider";

    /** The type of an SOS the driver raises on this page. */
    private static final int SOS_TYPE_DRIVER = 1;

    private SosContract.SosContractView sosView;
    private SosPresenter presenter;
    private String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_activity);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        sosView = new SosContract.SosContractView(this);
        presenter = new SosPresenter(sosView, new SosModel(orderId), orderId);
        findViewById(R.id.btn_sos_dial).setOnClickListener(this::onDialClicked);
        findViewById(R.id.btn_sos_submit).setOnClickListener(this::onSubmitClicked);
        presenter.onAttachView(sosView);
    }

    final void onDialClicked(View v) {
        presenter.dialPhone(this, getString(R.string.sos_police_phone));
    }

    /** The SOS carries where the driver is, as "longitude,latitude". */
    final void onSubmitClicked(View v) {
        QcsLocation location = LocationManager2.getInstance().getLocation();
        presenter.submitSos(orderId, SOS_TYPE_DRIVER, location.getLongitude() + "," + location.getLatitude());
    }

    @Override
    public void onDestroy() {
        presenter.onDetachView(sosView);
        super.onDestroy();
    }

    @Override
    public void configureToolbar(ToolbarConfig config) {
        super.configureToolbar(config);
        config.setTitle(R.string.sos_title);
    }
}
