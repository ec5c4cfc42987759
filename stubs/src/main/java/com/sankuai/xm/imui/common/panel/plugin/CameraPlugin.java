/*
 * Stands in for the IM UI SDK's camera plugin: it asks the device's camera app for a photo and
 * sends the one taken.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.sankuai.xm.imui.R;

import java.util.Collections;

/**
 * Only a RESULT_OK answer to its own request that carries a data URI is sent, as a one-image list;
 * any other result sends nothing.
 */
public class CameraPlugin extends Plugin {

    private static final int REQUEST_CAPTURE = 0x7102;

    public CameraPlugin(Context context) {
        super(context);
        Button button = new Button(context);
        button.setId(R.id.xm_sdk_plugin_camera);
        button.setText(R.string.xm_sdk_camera);
        addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            notifyEvent(EVENT_SEND_IMAGES, Collections.singletonList(data.getData()));
        }
    }
}
