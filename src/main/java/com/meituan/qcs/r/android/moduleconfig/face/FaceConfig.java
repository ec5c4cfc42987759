package com.meituan.qcs.r.android.moduleconfig.face;

import com.meituan.qcs.r.module.face.yoda.FaceVerifyManager;

/**
 * The app's settings for face verification.
 */
public class FaceConfig implements FaceVerifyManager.Config {
}
