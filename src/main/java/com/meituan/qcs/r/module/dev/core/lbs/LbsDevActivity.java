/*
 * Developer screen for testing location and navigation. onCreate builds a MockLocationSettings
 * from the application context, then each init method reads a stored value, shows it in a view and
 * attaches a handler. Handlers write the user's choice back through settings.preferences.
 * Mock-location handlers also push a fresh configuration into the MockLocationController obtained
 * from LbsManager, while the navigation toggles go to NaviMockManager. Two pick buttons launch an
 * external search activity, and onActivityResult copies its lat, lng and name extras into
 * whichever field set the request code names.
 */
package com.meituan.qcs.r.module.dev.core.lbs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.qcs.location.assistant.mock.AstLocation;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.navigation.NaviMockManager;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;

public class LbsDevActivity extends BaseActivity {
    /**
     * Created in onCreate before any init method runs. Every init method reads from it and every
     * handler writes through its preferences editor, so it must exist before any view is wired.
     */
    MockLocationSettings settings;
    private Switch mockSwitch;

    TextView latInput, lngInput, accuracyInput, nameInput, randomInput;
    RadioGroup providerGroup;
    Button selectButton;
    Button commitButton;
    CheckBox mockFailCheck;

    RadioGroup naviRouteGroup;
    SeekBar speedSeekBar;

    TextView naviLatInput, naviLngInput, naviPoiIdInput, naviNameInput;

    /**
     * Stored provider strings, matched against the saved value to pick a radio button on load and
     * written back on commit; any other stored value leaves the provider group as laid out.
     */
    private static final String PROVIDER_GPS = "gps";
    private static final String PROVIDER_NETWORK = "network";

    /**
     * Passed to openLocationAssistant and returned in onActivityResult, where they decide whether
     * the mock-location or the navigation fields receive the picked point.
     */
    private static final int REQUEST_PICK_MOCK_LOCATION = 0x01;
    private static final int REQUEST_PICK_NAVI_LOCATION = 0x02;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity_lbs);
        settings = new MockLocationSettings(getApplicationContext());

        initMapSdkSelector();
        initLocSdkSelector();
        // 模拟定位部分
        initMockLocationSwitch();
        // The navigation-target views are set up last and are not touched by setMockInputsEnabled,
        // so they stay editable while mocking is off.
        initSimulateNavigation();
        initNaviFailCheck();
        initNaviTextViews();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the fields as they were. Missing lat or lng extras default to 0,
        // so a result without coordinates shows 0.0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_MOCK_LOCATION) {
                final double lat = data.getDoubleExtra("lat", 0);
                final double lng = data.getDoubleExtra("lng", 0);
                final String name = data.getStringExtra("name");
                latInput.setText(String.valueOf(lat));
                lngInput.setText(String.valueOf(lng));
                nameInput.setText(name);
            } else if (requestCode == REQUEST_PICK_NAVI_LOCATION) {
                final double lat = data.getDoubleExtra("lat", 0);
                final double lng = data.getDoubleExtra("lng", 0);
                final String name = data.getStringExtra("name");
                naviLatInput.setText(String.valueOf(lat));
                naviLngInput.setText(String.valueOf(lng));
                naviNameInput.setText(name);
            }
        }
    }

    @Override
    public final void configureToolbar(final ToolbarConfig titleBar) {
        super.configureToolbar(titleBar);
        titleBar.setTitle(R.string.dev_title).setBackEnabled(true);
    }

    // 切换地图组件
    private void initMapSdkSelector() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_switch_map_sdk);
        int type = settings.getMapSdk();
        // A stored code of 1 checks btn_map_sdk_tc and 2 checks btn_map_sdk_gd; 0 or any other
        // code leaves the layout's default selection.
        if (type > 0) {
            if (type == 1) {
                RadioButton tcBtn = (RadioButton) findViewById(R.id.btn_map_sdk_tc);
                tcBtn.setChecked(true);
            } else if (type == 2) {
                RadioButton gdBtn = (RadioButton) findViewById(R.id.btn_map_sdk_gd);
                gdBtn.setChecked(true);
            }
        }
        // The listener is attached after the saved choice is restored, so restoring it does not
        // write the same value back.
        radioGroup.setOnCheckedChangeListener(this::onMapSdkChanged);
    }

    final void onMapSdkChanged(final RadioGroup group, final int checkedId) {
        // Reverses the load mapping: the gd id gives 2 and the tc id gives 1. Any other id keeps
        // 0, and the map_sdk key is removed instead of stored.
        int typeCode = 0;
        if (checkedId == R.id.btn_map_sdk_gd) {
            typeCode = 2;
        } else if (checkedId == R.id.btn_map_sdk_tc) {
            typeCode = 1;
        }
        if (settings != null) {
            if (typeCode > 0) {
                settings.preferences.edit().putInt("map_sdk", typeCode).apply();
            } else {
                settings.preferences.edit().remove("map_sdk").apply();
            }
        }
    }


    // 切换定位组件
    private void initLocSdkSelector() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_switch_loc_sdk);
        int type = settings.getLocSdk();
        if (type > 0) {
            if (type == 1) {
                RadioButton tcBtn = (RadioButton) findViewById(R.id.btn_loc_sdk_tc);
                tcBtn.setChecked(true);
            } else if (type == 2) {
                RadioButton gdBtn = (RadioButton) findViewById(R.id.btn_loc_sdk_gd);
                gdBtn.setChecked(true);
            }
        }
        radioGroup.setOnCheckedChangeListener(this::onLocSdkChanged);
    }

    /**
     * Same mapping as onMapSdkChanged, written under loc_sdk; an unrecognised id removes that key.
     */
    final void onLocSdkChanged(final RadioGroup group, final int checkedId) {
        int typeCode = 0;
        if (checkedId == R.id.btn_loc_sdk_gd) {
            typeCode = 2;
        } else if (checkedId == R.id.btn_loc_sdk_tc) {
            typeCode = 1;
        }
        if (typeCode > 0) {
            settings.preferences.edit().putInt("loc_sdk", typeCode).apply();
        } else {
            settings.preferences.edit().remove("loc_sdk").apply();
        }
    }



    // 开启/关闭模拟定位

    private void setMockInputsEnabled(final boolean value) {
        latInput.setEnabled(value);
        lngInput.setEnabled(value);
        accuracyInput.setEnabled(value);
        nameInput.setEnabled(value);
        randomInput.setEnabled(value);
        speedSeekBar.setEnabled(value);

        providerGroup.setEnabled(value);
        for (int i = 0; i < providerGroup.getChildCount(); i++) {
            providerGroup.getChildAt(i).setEnabled(value);
        }

        commitButton.setEnabled(value);
        mockFailCheck.setEnabled(value);

        naviRouteGroup.setEnabled(value);
        for (int i = 0; i < naviRouteGroup.getChildCount(); i++) {
            naviRouteGroup.getChildAt(i).setEnabled(value);
        }

        selectButton.setEnabled(value);
    }

    private void initMockLocationSwitch() {
        // setChecked 会触发监听并更新输入控件的可用状态，所以控件须先初始化
        initMockLocationInputs();
        initMockFailCheck();
        initNaviViews();
        mockSwitch = (Switch) findViewById(R.id.btn_mock_location);
        mockSwitch.setOnCheckedChangeListener(this::onMockLocationToggled);
        mockSwitch.setChecked(settings.isMockLocationEnabled());
        // CompoundButton only calls its listener when the state actually changes. If the stored
        // flag is false and the switch starts unchecked, no callback fires, so this explicit call
        // makes sure the inputs match the switch in every case.
        setMockInputsEnabled(mockSwitch.isChecked());
    }

    final void onMockLocationToggled(final CompoundButton buttonView, final boolean isChecked) {
        // Compares against the stored flag so the setChecked call during init, which reports the
        // stored value, does not rewrite the preference or re-notify LbsManager. A real user
        // toggle differs from the stored value and is persisted and forwarded.
        boolean enabled = settings.isMockLocationEnabled();
        boolean checkNoChanged = isChecked == enabled;
        setMockInputsEnabled(isChecked);
        if (!checkNoChanged) {
            settings.preferences.edit().putBoolean("mock_loc_enable", isChecked).apply();
            LbsManager.getInstance().setMockLocationEnabled(getApplicationContext(), isChecked);
        }
    }

    private void initMockLocationInputs() {
        latInput = (TextView) findViewById(R.id.et_mock_location_lat);
        latInput.setText(String.valueOf(settings.getMockLatitude()));

        lngInput = (TextView) findViewById(R.id.et_mock_location_lng);
        lngInput.setText(String.valueOf(settings.getMockLongitude()));

        accuracyInput = (TextView) findViewById(R.id.et_mock_location_acc);
        accuracyInput.setText(String.valueOf(settings.getMockAccuracy()));

        nameInput = (TextView) findViewById(R.id.mock_location_name);
        nameInput.setText(String.valueOf(settings.getMockName()));

        randomInput = (TextView) findViewById(R.id.et_mock_location_random);
        randomInput.setText(String.valueOf(settings.getMockRandom()));

        providerGroup = (RadioGroup) findViewById(R.id.rg_mock_location_provider);
        String provider = settings.getMockProvider();
        if (!TextUtils.isEmpty(provider)) {
            if (provider.equals(PROVIDER_GPS)) {
                providerGroup.check(R.id.rb_location_provider_gps);
            } else if (provider.equals(PROVIDER_NETWORK)) {
                providerGroup.check(R.id.rb_location_provider_net);
            }
        }

        selectButton = (Button) findViewById(R.id.btn_mock_location_select);
        selectButton.setOnClickListener(this::onSelectMockLocationClicked);

        commitButton = (Button) findViewById(R.id.btn_mock_location_commit);
        commitButton.setOnClickListener(this::onCommitMockLocationClicked);
    }

    final void onCommitMockLocationClicked(final View v) {
        // Latitude and longitude are required, and an empty field stops the commit with a toast.
        // Accuracy and random are optional.
        if (TextUtils.isEmpty(latInput.getText()) || TextUtils.isEmpty(lngInput.getText())) {
            ToastUtils2.show(this, "请输入经纬度");
            return;
        }
        double lat = OrderTypeParser.parseDouble(latInput.getText().toString());
        double lng = OrderTypeParser.parseDouble(lngInput.getText().toString());
        // An empty accuracy or random field commits 0.
        int acc = 0;
        int random = 0;
        if (!TextUtils.isEmpty(accuracyInput.getText())) {
            acc = OrderTypeParser.parseInt(accuracyInput.getText().toString());
        }
        if (!TextUtils.isEmpty(randomInput.getText())) {
            random = OrderTypeParser.parseInt(randomInput.getText().toString());
        }
        // Stays null when neither provider button is checked, and that null is both saved and set
        // on the location.
        String provider = null;
        int providerId = providerGroup.getCheckedRadioButtonId();
        if (providerId == R.id.rb_location_provider_gps) {
            provider = PROVIDER_GPS;
        } else if (providerId == R.id.rb_location_provider_net) {
            provider = PROVIDER_NETWORK;
        }
        String name = nameInput.getText().toString();
        // Persists the form before building the location, so reopening the screen shows the
        // committed values.
        settings.saveMockLocation(lat, lng, acc, provider, name, random);
        AstLocation location = new AstLocation();
        location.latitude = lat;
        location.longitude = lng;
        location.accuracy = acc;
        location.provider = provider;
        location.type = 2;
        MockLocationController controller = LbsManager.getInstance().getMockController(
                getApplicationContext());
        // Only the location and random value come from the form. The fail and route flags are
        // re-read from the controller's settings, so committing a new point keeps the current fail
        // and route modes.
        controller.applyMockConfig(true, controller.settings.isMockLocationFail(), controller.settings.isNaviRouteEnabled(),
                controller.settings.isNaviOffRoute(), location,
                random);
    }

    final void onSelectMockLocationClicked(View view) {
        openLocationAssistant(REQUEST_PICK_MOCK_LOCATION);
    }

    // 模拟定位失败
    private void initMockFailCheck() {
        mockFailCheck = (CheckBox) findViewById(R.id.btn_mock_location_fail);
        // The stored state is set before the listener is attached, so initialising the check box
        // does not rewrite the preference or reconfigure the controller.
        mockFailCheck.setChecked(settings.isMockLocationFail());
        mockFailCheck.setOnCheckedChangeListener(this::onMockFailToggled);
    }

    final void onMockFailToggled(final CompoundButton buttonView, final boolean isChecked) {
        // Persists the flag, then reapplies the controller's current location, route flags and
        // random value with only the fail flag changed.
        settings.preferences.edit().putBoolean("mock_loc_fail", isChecked).apply();
        LbsManager manager = LbsManager.getInstance();
        MockLocationController controller = manager.getMockController(getApplicationContext());
        controller.applyMockConfig(true, isChecked, controller.settings.isNaviRouteEnabled(),
                controller.settings.isNaviOffRoute(), controller.getMockLocation(),
                controller.settings.getMockRandom());
    }

    private void initNaviViews() {
        naviRouteGroup = (RadioGroup) findViewById(R.id.rg_mock_navi_route);
        speedSeekBar = (SeekBar) findViewById(R.id.dev_navi_speed);
        // With navigation routing disabled no route button is checked. Otherwise the off-route
        // flag chooses between the two route buttons.
        if (settings.isNaviRouteEnabled()) {
            if (settings.isNaviOffRoute()) {
                naviRouteGroup.check(R.id.btn_mock_navi_off_route);
            } else {
                naviRouteGroup.check(R.id.btn_mock_navi_route);
            }
        }
        // The listener is attached after the restore, so the initial check does not trigger a
        // write.
        naviRouteGroup.setOnCheckedChangeListener(this::onNaviRouteChanged);
        speedSeekBar.setProgress(settings.getNaviSpeed());
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                                          final boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            // Progress is saved only when the user releases the bar, not on every step while
            // dragging.
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                settings.preferences.edit().putInt("mock_loc_navi_speed",
                        seekBar.getProgress()).apply();
            }
        });
    }

    final void onNaviRouteChanged(final RadioGroup radioGroup, final int checkedId) {
        // For example, the no-route button gives route=false, off=false; the route button gives
        // true, false; the off-route button gives true, true. Both flags are stored and then
        // passed straight to applyMockConfig together with the controller's current fail flag and
        // location.
        boolean route = checkedId != R.id.btn_mock_navi_route_no;
        boolean off = checkedId == R.id.btn_mock_navi_off_route;
        settings.preferences.edit().putBoolean("mock_loc_navi_route", route)
                .apply();
        settings.preferences.edit().putBoolean("mock_loc_navi_route_off", off)
                .apply();
        LbsManager manager = LbsManager.getInstance();
        MockLocationController controller = manager.getMockController(getApplicationContext());
        controller.applyMockConfig(true, controller.settings.isMockLocationFail(), route, off,
                controller.getMockLocation(), controller.settings.getMockRandom());
    }

    // 是否模拟导航
    private void initSimulateNavigation() {
        CheckBox view = (CheckBox) findViewById(R.id.cb_enable_simulate_navigation);
        view.setChecked(settings.isNaviSimulateEnabled());
        // The listener is attached after the restore, so loading the saved state does not call
        // NaviMockManager.
        view.setOnCheckedChangeListener(this::onNaviSimulateToggled);
    }

    final void onNaviSimulateToggled(final CompoundButton buttonView, final boolean isChecked) {
        // Updates the live NaviMockManager first, then persists the flag so the next launch
        // restores the same state.
        NaviMockManager.getInstance().setSimulateEnabled(isChecked);
        settings.preferences.edit().putBoolean("mock_navi_simulate", isChecked).apply();
    }


    private void initNaviFailCheck() {
        CheckBox view = (CheckBox) findViewById(R.id.navi_fail_cb);
        view.setChecked(settings.isNaviFailEnabled());
        view.setOnCheckedChangeListener(this::onNaviFailToggled);
    }

    final void onNaviFailToggled(final CompoundButton buttonView, final boolean isChecked) {
        // Same pattern as onNaviSimulateToggled, for the navigation-failure flag under
        // mock_navi_fail.
        NaviMockManager.getInstance().setFailEnabled(isChecked);
        settings.preferences.edit().putBoolean("mock_navi_fail", isChecked).apply();
    }

    private void initNaviTextViews() {
        naviLatInput = (TextView) findViewById(R.id.et_navi_lat);
        naviLatInput.setText(String.valueOf(settings.getNaviLatitude()));

        naviLngInput = (TextView) findViewById(R.id.et_navi_lng);
        naviLngInput.setText(String.valueOf(settings.getNaviLongitude()));

        naviPoiIdInput = (TextView) findViewById(R.id.et_navi_poiid);
        // An empty stored POI id or name leaves the field as laid out rather than setting an empty
        // string.
        if (!TextUtils.isEmpty(settings.getNaviPoiId())) {
            naviPoiIdInput.setText(settings.getNaviPoiId());
        }

        naviNameInput = (TextView) findViewById(R.id.navi_select_name);
        if (!TextUtils.isEmpty(settings.getNaviName())) {
            naviNameInput.setText(settings.getNaviName());
        }

        View naviSelectBtn = findViewById(R.id.btn_navi_select);
        naviSelectBtn.setOnClickListener(this::onSelectNaviClicked);

        View startNaviBtn = findViewById(R.id.btn_start_navi);
        startNaviBtn.setOnClickListener(this::startNavigation);
    }

    final void onSelectNaviClicked(final View view) {
        openLocationAssistant(REQUEST_PICK_NAVI_LOCATION);
    }

    /**
     * Launches the external search activity by explicit component name. If starting it throws, for
     * example because that app is not installed, a toast asks the user to install it. The pick
     * comes back through onActivityResult under the given request code.
     */
    void openLocationAssistant(final int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.meituan.android.qcs.location.assistant",
                    "com.meituan.android.qcs.location.assistant.PublicSearchActivity"));
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(this, "请安装位置助手App", Toast.LENGTH_LONG).show();
        }
    }

    final void startNavigation(final View v) {
        String latStr = naviLatInput.getText().toString();
        String lngStr = naviLngInput.getText().toString();
        String poiId = naviPoiIdInput.getText().toString();
        String poiName = naviNameInput.getText().toString();
        double lat = OrderTypeParser.parseDouble(latStr);
        double lng = OrderTypeParser.parseDouble(lngStr);
        // The target is saved before routing, so it is kept even when no router is available.
        settings.saveNaviTarget(lat, lng, poiId, poiName);
        INavigationRouter router = com.meituan.qcs.magnet.ServiceLocator.getService(INavigationRouter.class);
        // The router comes from ServiceLocator; when none is registered, the call is skipped
        // without any message.
        if (router != null) {
            router.navigate(this, lat, lng, poiId, poiName);
        }

    }
}
