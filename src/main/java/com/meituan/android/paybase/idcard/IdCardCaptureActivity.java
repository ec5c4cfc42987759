/*
 * Runs a two-step ID card capture screen: it opens on the side given by the card_type extra (0
 * when absent), shows a text hint bitmap over a background picked by orientation, crops each shot
 * to a centered frame, and sends the result to a preview screen. cardType is the shared state:
 * every method treats 0 as the portrait side, and it is switched to 1 for the emblem side. Once
 * the portrait preview returns RESULT_OK for request 1, cardType becomes 1 and the hint and
 * background are redrawn. The second capture then opens a preview that gets both image paths. Back
 * on the first side returns to the demo screen at once; on the second side it asks for
 * confirmation first.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.idcard.utils.AnalyseParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 身份证拍照页面，先拍人像面，确认后再拍国徽面
 */
public class IdCardCaptureActivity extends OcrCaptureActivity {
    /**
     * When PatchProxy reports support for a call, each method forwards its arguments through
     * PatchProxy.accessDispatch and skips its own body; the string and long passed with each call
     * are per-method keys used as they stand.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hint texts that createTextBitmap draws in onCreate: the first asks for the portrait side of
     * the ID card, the second for the national-emblem side.
     */
    private static final String PORTRAIT_TEXT = "请拍摄您身份证的人像面";
    private static final String NATIONAL_EMBLEM_TEXT = "请拍摄您身份证的国徽面";

    /**
     * Starts from the card_type extra and is set to 1 only in onActivityResult. Hint choice,
     * background choice, capture routing and back handling all branch on it.
     */
    private int cardType;
    private Bitmap portraitBitmap;
    private Bitmap nationalEmblemBitmap;
    /**
     * Filled when a capture arrives while cardType is 0. It is then passed, together with
     * secondImagePath, to the final preview.
     */
    private String firstImagePath;
    private String secondImagePath;

    /**
     * Capture success or failure needs no UI change on this screen.
     */
    @Override
    public final void onCaptureStateChanged(boolean success) {
    }

    /**
     * These four ratios are set by the constructor to the same values processPicture uses as
     * literals. Cropping reads the literals, not these fields, so editing a field alone leaves
     * cropping unchanged.
     */
    public double portraitHeightRatio;

    public double portraitWidthRatio;

    public double rotatedHeightRatio;

    public double rotatedWidthRatio;

    /**
     * Besides the dispatch check, the constructor only sets the frame ratios used for the portrait
     * (0/180) and rotated (90/270) layouts.
     */
    public IdCardCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3abff3d3cca15a823c288644d98cfbe6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3abff3d3cca15a823c288644d98cfbe6");
            return;
        }
        portraitWidthRatio = 0.837333;
        portraitHeightRatio = 0.3508246;
        rotatedWidthRatio = 0.5547226;
        rotatedHeightRatio = 0.6293333;
    }

    /**
     * Passes the output directory as "outputDir" and the starting side as "card_type". The caller
     * gets the result back in onActivityResult under requestCode.
     */
    public static void start(Activity activity, String imagesPath, int type,
            int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, imagesPath, type, requestCode}, null,
                changeQuickRedirect, true, "9d885d2e19b51e6f9a54401de91a9d3b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, imagesPath, type, requestCode}, null,
                    changeQuickRedirect, true, "9d885d2e19b51e6f9a54401de91a9d3b");
            return;
        }
        Intent intent = new Intent(activity, IdCardCaptureActivity.class);
        intent.putExtra("outputDir", imagesPath);
        intent.putExtra("card_type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "cbcfcb2e425d7cce6ce7f53a6e8c0a65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, "cbcfcb2e425d7cce6ce7f53a6e8c0a65");
            return;
        }
        super.onCreate(savedInstanceState);
        backButton.setImageResource(R.drawable.paybase__ocr_icon_white_back);
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        cardImageView.setVisibility(View.VISIBLE);
        // A missing extra yields 0, so the screen opens on the portrait side.
        cardType = getIntent().getIntExtra("card_type", 0);
        // Both hint bitmaps are rendered once here so that switching sides only swaps images. Size
        // 14 and opaque white are passed for each.
        portraitBitmap =
                createTextBitmap(PORTRAIT_TEXT, 14, "#FFFFFFFF");
        nationalEmblemBitmap =
                createTextBitmap(NATIONAL_EMBLEM_TEXT, 14, "#FFFFFFFF");
        // Must run after both bitmaps exist, because updateCardImage sets one of them on
        // cardImageView.
        updateCardImage(cardType);
    }

    private void updateCardImage(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false,
                "3c76edcce8413bd4f502263475c40060", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false,
                    "3c76edcce8413bd4f502263475c40060");
            return;
        }
        // Any type other than 1 shows the portrait hint; only 1 shows the emblem hint.
        if (type != 1) {
            cardImageView.setImageBitmap(portraitBitmap);
        } else {
            cardImageView.setImageBitmap(nationalEmblemBitmap);
        }
        // Reuses the current device rotation so the background matches the new side without
        // waiting for a rotation event.
        updateBackground(rotation);
    }

    @Override
    public final Bitmap processPicture(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,
                "cc499bf44cf9520f9f6c19e2c6693d25", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect,
                    false, "cc499bf44cf9520f9f6c19e2c6693d25");
        }
        // The camera's picture size is turned into a landscape frame: after the swap, bitmapWidth
        // is always the larger side. For 3000x4000 or 4000x3000, bitmapWidth is 4000 and
        // bitmapHeight is 3000.
        Camera.Size size = camera.getParameters().getPictureSize();
        int bitmapHeight = size.width;
        int bitmapWidth = size.height;
        if (bitmapHeight > bitmapWidth) {
            int temp = bitmapHeight;
            bitmapHeight = bitmapWidth;
            bitmapWidth = temp;
        }
        int cameraRotation = getCameraOrientation(cameraFacing);
        int cropHeight;
        int cropWidth;
        int x;
        int y;
        // 按取景框所占比例裁剪，裁剪区域居中
        if (rotation == 90 || rotation == 270) {
            cropWidth = (int) (bitmapWidth * 0.5547226);
            cropHeight = (int) (bitmapHeight * 0.6293333);
            x = (int) (0.3706667 * bitmapHeight / 2.0);
            y = (int) (0.44527740000000005 * bitmapWidth / 2.0);
        } else {
            cropWidth = (int) (bitmapHeight * 0.837333);
            cropHeight = (int) (bitmapWidth * 0.3508246);
            y = (int) (0.162667 * bitmapHeight / 2.0);
            x = (int) (0.6491754000000001 * bitmapWidth / 2.0);
        }
        // Only the front camera sets the mirror flag; the crop values are the same for both
        // cameras.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return cropAndRotate(data, y, x, cropWidth, cropHeight, true,
                    (cameraRotation + rotation) % 360);
        }
        return cropAndRotate(data, y, x, cropWidth, cropHeight, false,
                (cameraRotation + rotation) % 360);
    }

    @Override
    public final void onRotationChanged(int rotation) {
        if (PatchProxy.isSupport(new Object[]{rotation}, this, changeQuickRedirect, false,
                "857f6869a8ed3a845246b5bb1bf61a42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, false,
                    "857f6869a8ed3a845246b5bb1bf61a42");
            return;
        }
        // The superclass runs first, so any rotation state it keeps is current before the
        // background is rebuilt.
        super.onRotationChanged(rotation);
        updateBackground(rotation);
        // Turns the hint by the opposite angle, e.g. device rotation 90 gives a view rotation of
        // 270.
        cardImageView.setRotation(360 - rotation);
    }

    private void updateBackground(int rotation) {
        if (PatchProxy.isSupport(new Object[]{rotation}, this, changeQuickRedirect, false,
                "baf1e43d11b38d8887bee107a39bee23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, false,
                    "baf1e43d11b38d8887bee107a39bee23");
            return;
        }
        // Rotations 0 and 180 use the _vertical drawables, 90 and 270 the _horizontal ones.
        // cardType 0 picks the renxiang image, and any other value the guohui image. Every image
        // is loaded at half the screen size.
        if (rotation != 90 && rotation != 270) {
            if (cardType == 0) {
                PayConfig.getInstance().getImageLoader()
                        .resize(screenSize.x / 2, screenSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_renxiang_vertical)
                        .into(backgroundView);
            } else {
                PayConfig.getInstance().getImageLoader()
                        .resize(screenSize.x / 2, screenSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_guohui_vertical)
                        .into(backgroundView);
            }
            // In the vertical case, 180 flips the image and 0 leaves it unturned.
            if (rotation == 180) {
                backgroundView.rotate(180, false);
            } else {
                backgroundView.rotate(0, false);
            }
        } else {
            if (cardType == 0) {
                PayConfig.getInstance().getImageLoader()
                        .resize(screenSize.x / 2, screenSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_renxiang_horizontal)
                        .into(backgroundView);
            } else {
                PayConfig.getInstance().getImageLoader()
                        .resize(screenSize.x / 2, screenSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_guohui_horizontal)
                        .into(backgroundView);
            }
            // In the horizontal case, 270 leaves the image unturned and 90 flips it by 180.
            if (rotation == 270) {
                backgroundView.rotate(0, false);
            } else {
                backgroundView.rotate(180, false);
            }
        }
        // The scale type is set again after loading, so the half-size image is stretched to fill
        // the view.
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public final Bitmap createTextBitmap(String text, int textSize,
            String colorStr) {
        if (PatchProxy.isSupport(new Object[]{text, Integer.valueOf(14), colorStr}, this,
                changeQuickRedirect, false,
                "8fc80500a107ac7a4e5d0e7cdb2e3b6a", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{text, 14, colorStr}, this,
                    changeQuickRedirect, false,
                    "8fc80500a107ac7a4e5d0e7cdb2e3b6a");
        }
        // The hint is drawn by laying out a TextView that is never attached to a window and
        // copying its drawing cache into a Bitmap.
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setTextColor(Color.parseColor(colorStr));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setDrawingCacheEnabled(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The box is 80% of the screen width on both axes; a 1080 px wide display gives 864x864.
        double ratio = 0.8;
        int targetWidth = (int) (dm.widthPixels * ratio);
        // 1073741824 is View.MeasureSpec.EXACTLY, so the view is measured at exactly targetWidth
        // in each direction.
        int widthMS = View.MeasureSpec.makeMeasureSpec(targetWidth, 1073741824);
        int heightMS = View.MeasureSpec.makeMeasureSpec(targetWidth, 1073741824);
        textView.measure(widthMS, heightMS);
        textView
                .layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredWidth());
        textView.buildDrawingCache();
        // The bitmap is created before destroyDrawingCache runs; the returned bitmap is what the
        // activity keeps.
        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public final void onImageCaptured(String imagePath) {
        if (PatchProxy.isSupport(new Object[]{imagePath}, this, changeQuickRedirect, false, "ba29c2572d4c64135552f1ceb366d9bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imagePath}, this, changeQuickRedirect, false, "ba29c2572d4c64135552f1ceb366d9bd");
            return;
        }
        // The portrait shot opens the preview for result with request code 1, so onActivityResult
        // can tell when to switch sides.
        if (cardType == 0) {
            firstImagePath = imagePath;
            OcrCapturePreviewActivity.startPreviewForResult(this, 1, imagePath, 0, new String[0]);
        } else {
            secondImagePath = imagePath;
            // On the emblem side the preview is started without a result and is given both paths
            // in capture order.
            OcrCapturePreviewActivity.startPreview(this, secondImagePath, 1, new String[]{firstImagePath, secondImagePath});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1033b84e1c6d85b57db8619cb26698c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1033b84e1c6d85b57db8619cb26698c7");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 人像面确认后切换到国徽面
        if (requestCode == 1 && resultCode == -1 && cardType == 0) {
            cardType = 1;
            updateCardImage(cardType);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54501d809bb79a4afaff04ab066e2cc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54501d809bb79a4afaff04ab066e2cc2");
        } else if (cardType == 0) {
            AnalyseUtils.logEvent(getPageName(), "点击返回", AnalyseParams.scene, AnalyseParams.source);
            IdCardOcrDemoActivity.launch(this, AnalyseParams.scene, AnalyseParams.source);
        } else {
            showLeaveDialog();
        }
    }

    public final void showLeaveDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f7a70a869e8bc00bb5e4db180cf4c65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f7a70a869e8bc00bb5e4db180cf4c65");
            return;
        }
        (new DialogFactory.Builder(this))
                .setMessage("确认要离开吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", IdCardCaptureDialogCallback.create(this))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    /**
     * Logs the confirmed exit, dismisses the given dialog, then returns to the demo screen with
     * the same scene and source values as the first-side back path.
     */
    void handleConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "94c034d8979293dceabe63d706f443a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "94c034d8979293dceabe63d706f443a5");
            return;
        }
        AnalyseUtils.logEvent(getPageName(), "点击确认返回", AnalyseParams.scene, AnalyseParams.source);
        dialog.dismiss();
        IdCardOcrDemoActivity.launch(this, AnalyseParams.scene, AnalyseParams.source);
    }
}
