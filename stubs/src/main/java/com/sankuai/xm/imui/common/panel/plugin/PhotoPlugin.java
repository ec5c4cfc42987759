/*
 * Stands in for the IM UI SDK's photo plugin: it opens the media picker that the app declares
 * (ProxyManager key xm_sdk_integration_media_picker) and sends the picked images.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.integration.ProxyManager;
import com.sankuai.xm.integration.mediapicker.IMediaPicker;

import java.util.ArrayList;
import java.util.List;

public class PhotoPlugin extends Plugin {

    private static final int REQUEST_PICK = 0x7101;
    private static final int PICK_LIMIT = 9;

    public PhotoPlugin(final Context context) {
        super(context);
        Button button = new Button(context);
        button.setId(R.id.xm_sdk_plugin_photo);
        button.setText(R.string.xm_sdk_photo);
        addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMediaPicker picker = ProxyManager.getService(ProxyManager.MEDIA_PICKER_KEY);
                if (picker == null) {
                    ToastUtils.showToast(context, R.string.xm_sdk_no_media_picker);
                    return;
                }
                startActivityForResult(picker.getPickIntent(context, PICK_LIMIT), REQUEST_PICK);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                images.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            images.add(data.getData());
        }
        if (!images.isEmpty()) {
            notifyEvent(EVENT_SEND_IMAGES, images);
        }
    }
}
