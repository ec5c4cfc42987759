/*
 * Runs a liveness check over the front camera's preview. On the first onResume it reads the
 * actions and best-frame type from the arguments and starts BioassayManager, with this fragment as
 * the listener. Each preview frame then goes to the manager with the current preview size. The
 * manager's callbacks move the guide (startAction, onCountdown) and show or hide the loading
 * dialog. The camera is opened on every resume and released on every pause, but the check is
 * started once per instance.
 */
package com.meituan.banma.bioassay.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.camera.BaseCameraFragment;

import java.util.ArrayList;

/**
 * The page of a liveness check: the front camera's preview with the guide over it. It starts the
 * check of the actions in its arguments ("bioassayActions", "bestFrameActionType") and feeds the
 * preview frames to BioassayManager, which tells the host activity the result.
 */
public class BioassayFragment extends BaseCameraFragment implements Camera.PreviewCallback,
        BioassayManager.DetectionListener {

    public static final String ACTIONS_KEY = "bioassayActions";
    public static final String BEST_FRAME_ACTION_TYPE_KEY = "bestFrameActionType";

    protected ViewGroup previewContainer;
    protected BaseGuideView guideView;
    /**
     * Guards the start of the check. For resume, pause, resume, the first resume starts the check
     * and the second only reopens the camera.
     */
    private boolean started;

    public BioassayFragment() {
        // Set in the constructor so the facing is in place before onResume calls openCamera.
        cameraFacing = FACING_FRONT;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bio_fragment_bioassay, container, false);
        previewContainer = (ViewGroup) view.findViewById(R.id.rl_preview);
        // A subclass may return null, in which case fl_guide stays empty and the guide callbacks
        // below do nothing.
        guideView = createGuideView(view);
        if (guideView != null) {
            ((ViewGroup) view.findViewById(R.id.fl_guide)).addView(guideView);
        }
        return view;
    }

    /**
     * The guide shown over the preview; null for none.
     */
    public BaseGuideView createGuideView(View view) {
        // fl_guide is passed only for layout params (attachToRoot is false), so onCreateView adds
        // the view itself. The cast requires the layout's root to be a BaseGuideView.
        return (BaseGuideView) LayoutInflater.from(view.getContext()).inflate(R.layout.bio_view_guide,
                (ViewGroup) view.findViewById(R.id.fl_guide), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
        if (!started) {
            started = true;
            Bundle arguments = getArguments();
            // Without arguments the manager gets null actions and -1 as the best-frame type.
            ArrayList<ActionBean> actions = arguments != null ? arguments.<ActionBean>getParcelableArrayList(ACTIONS_KEY) : null;
            int bestFrameActionType = arguments != null ? arguments.getInt(BEST_FRAME_ACTION_TYPE_KEY, -1) : -1;
            BioassayManager.getInstance().start(actions, bestFrameActionType, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void addPreviewView() {
        super.addPreviewView();
        // The base class may leave no preview; returning here keeps the container and the camera
        // untouched.
        if (cameraPreview == null) {
            return;
        }
        // Cleared first so that a preview added again does not stack on an earlier one.
        previewContainer.removeAllViews();
        previewContainer.addView(cameraPreview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The frame callback is registered only after the preview view is placed.
        camera.setPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Checks the camera field, not frameCamera, so frames that arrive after the camera is
        // released are dropped.
        if (camera == null) {
            return;
        }
        // Read for each frame so the manager knows the width and height of the raw data.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BioassayManager.getInstance().onPreviewFrame(data, size.width, size.height);
    }

    @Override
    public void startAction(ActionBean action) {
        if (guideView != null) {
            guideView.showAction(action);
        }
    }

    @Override
    public void onCountdown(ActionBean action, int secondsLeft) {
        if (guideView != null) {
            guideView.updateCountdown(action, secondsLeft);
        }
    }

    @Override
    public void onActionsDone() {
        // getString needs an attached fragment, and this callback may arrive after detach.
        if (isAdded()) {
            showLoadingDialog(getString(R.string.bio_checking), false);
        }
    }

    @Override
    public void onDetectionEnd() {
        hideLoading();
    }

    public void showLoadingDialog(String message, Boolean cancelable) {
        showProgress(message, cancelable);
    }

    public void hideLoading() {
        dismissProgress();
    }
}
