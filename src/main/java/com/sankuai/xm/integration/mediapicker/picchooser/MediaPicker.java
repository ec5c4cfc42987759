package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.Context;
import android.content.Intent;

import com.sankuai.xm.integration.mediapicker.IMediaPicker;

/**
 * The media picker the app declares to the IM SDK: it picks images with MediaPickActivity.
 */
public class MediaPicker implements IMediaPicker {

    @Override
    public Intent getPickIntent(Context context, int limit) {
        Intent intent = new Intent(context, MediaPickActivity.class);
        intent.setType(PickerConfig.TYPE_IMAGE);
        intent.putExtra("limit", limit);
        return intent;
    }
}
