package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import android.app.Activity;

import com.meituan.qcs.r.module.homepage.widget.StationDriverLocDialog;

/**
 * The station driver's location dialog when the Flutter home is on; as the native one (the
 * Flutter engine is a host outside this project).
 */
public class FlutterStationDriverLocDialog extends StationDriverLocDialog {

    public FlutterStationDriverLocDialog(Activity activity) {
        super(activity);
    }
}
