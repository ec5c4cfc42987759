package com.meituan.qcs.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.roc.android.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's camera screen. It shows the capture page that ICameraConfig picks for the camera type,
 * with the tip; the page hands the taken JPEG to savePicture, which writes it to the output URI and
 * closes the screen with RESULT_OK.
 */
public class CameraActivity extends AppCompatActivity {

    private static final String TAG = "CameraActivity";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TIP = "tip";

    /**
     * Opens the camera screen for a result; the photo is written to outUri.
     */
    public static void start(Activity activity, int requestCode, Uri outUri, int cameraType, String tip) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra(EXTRA_TYPE, cameraType);
        intent.putExtra(EXTRA_TIP, tip);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        if (savedInstanceState != null) {
            return;
        }
        int type = getIntent().getIntExtra(EXTRA_TYPE, CameraType.Other.getValue());
        ICameraConfig config = ServiceLocator.getService(ICameraConfig.class);
        Fragment page = config == null ? null : config.getCameraFragment(type);
        if (page == null) {
            Logger.e(TAG, "no capture page for type " + type);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_TYPE, type);
        String tip = getIntent().getStringExtra(EXTRA_TIP);
        if (tip != null && !tip.isEmpty()) {
            arguments.putString(EXTRA_TIP, tip);
        }
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.camera_container, page).commit();
    }

    /**
     * Writes the taken JPEG to the output URI and closes the screen with RESULT_OK.
     */
    public void savePicture(byte[] data) throws IOException {
        Uri outUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (outUri == null) {
            throw new IOException("no output uri");
        }
        OutputStream out = getContentResolver().openOutputStream(outUri);
        if (out == null) {
            throw new IOException("cannot open " + outUri);
        }
        try {
            out.write(data);
        } finally {
            out.close();
        }
        setResult(RESULT_OK);
        finish();
    }
}
