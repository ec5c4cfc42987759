/*
 * Entry screen for the face check: it shows a faded mask image, then requests the camera
 * permission each time it resumes. Once the permission is granted, it builds an Intent for
 * MtFaceActivity carrying the random actions from MtFaceActionUtil, starts it and finishes itself.
 * A plain denial asks again, while the strong-denial callback reports an event through Sniffer and
 * closes the screen. Other screens open this one through start.
 */
package com.meituan.qcs.r.module.face.mt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.face.base.view.AutoRatioImageView;
import com.meituan.qcs.r.module.face.mt.util.MtFaceLogger;
import com.meituan.qcs.r.module.permissions.PermissionRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreMtFaceActivity extends BaseActivity {
	/**
	 * startActivity
	 *
	 * @param from 调用起始
	 */
	public static void start(Activity from) {
		if (PatchProxy.isSupport(new Object[]{from}, null, patchRedirect, true, "3b54429ad01a173b55626f15d7dfe8c4", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{from}, null, patchRedirect, true, "3b54429ad01a173b55626f15d7dfe8c4");
			return;
		}
		// The caller serves as the context, so it must be a live activity, and no extras are added
		// to the Intent.
		from.startActivity(new Intent(from, PreMtFaceActivity.class));
	}

	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Log tag set in the constructor and read by the permission callbacks.
	 */
	private String logTag;

	/**
	 * 系统权限帮助类
	 */
	private PermissionRequest permissionHelper;

	public PreMtFaceActivity() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d2e50787ed375a8915ac7046bbd2a89", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d2e50787ed375a8915ac7046bbd2a89");
			return;
		}
		this.logTag = "Face-PreMtFaceActivity";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "f2bf0bef6a6bfed68bdaea758602eca6", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "f2bf0bef6a6bfed68bdaea758602eca6");
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bio_activity_fragment_host);
		isPreAgreementMockLegal();
	}

	private void isPreAgreementMockLegal() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8919b1055975c53596d4a727f15966a", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8919b1055975c53596d4a727f15966a");
			return;
		}

		// setContentView must have run first, because the layout has to contain an
		// AutoRatioImageView with id iv_mask for this lookup to succeed.
		AutoRatioImageView iv_mask = findViewById(R.id.iv_mask);
		iv_mask.setImageResource(R.drawable.face_img_detect_mask_fade);
	}

	@Override
	public final void configureToolbar(ToolbarConfig toolbarConfig) {
		if (PatchProxy.isSupport(new Object[]{toolbarConfig}, this, patchRedirect, false, "92690dd114e9f8d8886150c2a06ea156", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{toolbarConfig}, this, patchRedirect, false, "92690dd114e9f8d8886150c2a06ea156");
			return;
		}
		// Sets only a back button and the face detection title on the toolbar.
		toolbarConfig.setShowBack(true)
				.setTitle(R.string.face_detect_title);
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f39610216fc5ba870d46fd6df9b1ecb3", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f39610216fc5ba870d46fd6df9b1ecb3");
			return;
		}
		super.onResume();
		// This runs on every resume, so the permission request repeats whenever the activity
		// returns to the foreground, not only on first launch.
		setupToolbar();
	}

	/**
	 * 检查相机权限，授权后进入人脸检测页
	 */
	public final void setupToolbar() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a0ffd839ae6d5d20b355c6cb0a3d1dfa", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a0ffd839ae6d5d20b355c6cb0a3d1dfa");
			return;
		}
		// A new PermissionRequest is built on each call, and the four string ids are passed for
		// the dialog it may show when the permission is missing.
		new PermissionRequest(this, "android.permission.CAMERA").request(R.string.face_detect_no_camera_msg,
				R.string.face_detect_no_camera_dialog_title,
				R.string.face_dialog_go_to_settings,
				R.string.face_dialog_cancel,
				new PermissionRequest.PermissionCallback() {

					@Override
					public final void onPermissionGranted() {
						if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1b731e2a1f206ccd2af1887d11e9fea0", 4611686018427387904L)) {
							PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1b731e2a1f206ccd2af1887d11e9fea0");
							return;
						}

						Logger.info(logTag, "onPermissionGranted");
						// The Intent carries the bioassayActions and bestFrameActionType extras
						// before launch. Finishing right after removes this screen from the back
						// stack, so Back from the detection screen does not return here.
						Intent intent = MtFaceActionUtil.attachBioassayActions(new Intent(PreMtFaceActivity.this, MtFaceActivity.class));
						startActivity(intent);
						finish();
					}

					@Override
					public final void onPermissionDenied() {
						if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d05c87f8f0c0b0006aa687351014c8ac", 4611686018427387904L)) {
							PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d05c87f8f0c0b0006aa687351014c8ac");
							return;
						}

						// This calls setupToolbar again, which builds a fresh request, so a plain
						// denial leads straight into another request instead of closing the
						// screen.
						setupToolbar();
						MtFaceLogger.error(logTag, "onPermissionDeny");
					}

					@Override
					public final void onPermissionStronglyDenied() {
						if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c420ff56af183c23107d3463ecc2e81", 4611686018427387904L)) {
							PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c420ff56af183c23107d3463ecc2e81");
							return;
						}

						// Reports the event under fixed Sniffer keys before logging and closing,
						// because the screen cannot go on without the camera.
						Sniffer.getInstance().report("qcs_r", "module_face_mt_check_process", "type_face_camera_permission");
						MtFaceLogger.error(logTag, "onPermissionStronglyDeny");
						finish();
					}
				}
		);
	}
}
