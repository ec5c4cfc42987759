package com.meituan.android.paybase.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;

/**
 * Shows the card number read by the scan, with the picture of the number, for the user to check
 * and correct. Confirming returns RESULT_OK with "fixedNum" (the number as confirmed) and "fixed"
 * (whether the user changed it); back returns RESULT_CANCELED and the scan goes on.
 */
public class DisplayCardNumActivity extends BaseActivity {

    private String scannedNum;
    private EditText numberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__activity_display_card_num);
        scannedNum = getIntent().getStringExtra(PayBaseCameraActivity.EXTRA_CARD_NUM);
        Bitmap numPhoto = getIntent().getParcelableExtra(PayBaseCameraActivity.EXTRA_NUM_PHOTO);
        ImageView photoView = (ImageView) findViewById(R.id.card_num_photo);
        if (numPhoto != null) {
            photoView.setImageBitmap(numPhoto);
        }
        numberView = (EditText) findViewById(R.id.card_num);
        numberView.setText(scannedNum);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String fixedNum = numberView.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("fixedNum", fixedNum);
        data.putExtra("fixed", !fixedNum.equals(scannedNum));
        setResult(RESULT_OK, data);
        finish();
    }
}
