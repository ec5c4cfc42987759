/*
 * ImageView that sizes itself from one measured side and an aspect ratio. ratio (height divided by
 * width) and preferMode come from the XML attributes in the two-argument constructor. onMeasure
 * keeps either the measured width (preferMode 0) or the measured height and derives the other
 * side. When no ratio is set (negative), the drawable's intrinsic aspect is used instead, and
 * without a usable drawable the normal ImageView measurement applies.
 */
package com.meituan.qcs.r.module.face.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.qcs.r.module.face.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoRatioImageView extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Height divided by width, where -1 or any other negative value means unset.
     */
    private float ratio;

    /**
     * Any non-zero value makes onMeasure keep the height and derive the width.
     */
    private int preferMode;

    public AutoRatioImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2edc5c2d7854449902f7d853725160aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2edc5c2d7854449902f7d853725160aa");
            return;
        }
        this.ratio = -1;
        this.preferMode = 0; //prefer width when mode is 0
    }

    public AutoRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "86a644f02916d7bd5cd5af7b57fc667e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "86a644f02916d7bd5cd5af7b57fc667e");
            return;
        }
        this.ratio = -1;
        this.preferMode = 0;
        // The defaults -1 and 0 match the values set just above, so a missing attribute changes
        // nothing, and recycle hands the TypedArray back once both values are read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (attributes != null) {
            this.ratio = attributes.getFloat(R.styleable.AutoRatioImageView_ratio, -1);
            this.preferMode = attributes.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            attributes.recycle();
        }
    }

    public AutoRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "21206dfc0afefe673d57deca6372ef7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "21206dfc0afefe673d57deca6372ef7f");
            return;
        }
        // This constructor does not read styled attributes, so ratio stays -1 and preferMode stays
        // 0.
        this.ratio = -1;
        this.preferMode = 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "14f5ab427be362edd6d19e5d7909683d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "14f5ab427be362edd6d19e5d7909683d");
            return;
        }
        // Only the size part of each spec is used and the mode is not consulted, so the kept side
        // is taken exactly as measured.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (this.ratio < 0) {
            // Without a drawable, or with one that reports no positive intrinsic size, there is no
            // aspect to copy, so the default measurement is used. This check also keeps the
            // divisions below from dividing by zero.
            if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getDrawable().getIntrinsicHeight() <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else {
                int drawableWidth = getDrawable().getIntrinsicWidth();
                int drawableHeight = getDrawable().getIntrinsicHeight();
                // Integer math multiplies before dividing: a 200x100 drawable with a measured
                // width of 1080 gives a height of 100*1080/200 = 540.
                if (preferMode != 0) {
                    setMeasuredDimension(drawableWidth * measureHeight / drawableHeight, measureHeight);
                } else {
                    setMeasuredDimension(measureWidth, drawableHeight * measureWidth / drawableWidth);
                }
            }
        } else if (preferMode == 0) {
            // The float result is truncated to int: ratio 0.75 with width 1080 gives height 810,
            // and with a height preference a height of 810 gives width (int)(810/0.75) = 1080.
            setMeasuredDimension(measureWidth, (int) (measureWidth * ratio));
        } else {
            setMeasuredDimension((int) (measureHeight / ratio), measureHeight);
        }
    }
}
