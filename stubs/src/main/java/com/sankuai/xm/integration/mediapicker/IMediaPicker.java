/*
 * Stands in for the IM SDK's integration interface of the media picker, which the app declares in
 * its manifest (meta-data xm_sdk_integration_media_picker). The photo plugin starts the intent it
 * gives and reads the picked items from the result's clip data (or data).
 */
package com.sankuai.xm.integration.mediapicker;

import android.content.Context;
import android.content.Intent;

public interface IMediaPicker {

    /**
     * An intent that lets the user pick up to limit images.
     */
    Intent getPickIntent(Context context, int limit);
}
