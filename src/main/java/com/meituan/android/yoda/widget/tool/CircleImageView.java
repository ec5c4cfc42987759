/*
 * Draws a filled circle behind an image view, with a drop shadow that depends on API level. From
 * API 21 it uses an OvalShape background plus 4 dp elevation. Below that, a GradientOval paints a
 * radial-gradient ring around the circle, with a paint shadow layer on a software layer and
 * padding of shadowRadius on every side. Sizes scale with screen density, and onMeasure fixes the
 * view to that size. The fill colour starts as -328966, and setBackgroundColor or
 * withBackgroundColor recolour the ShapeDrawable's paint.
 */
package com.meituan.android.yoda.widget.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleImageView extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;
    private static final int GRADIENT_COLOR = 1023410176;
    private static final float SHADOW_DY = 1.75f;
    private static final int SHADOW_COLOR = 503316480;
    private static final float SHADOW_RADIUS = 3.5f;
    private static final float SHADOW_INSET = 0.0f;
    private static final int ELEVATION_DP = 4;
    /**
     * Circle diameter in pixels: 40 before scaling, then multiplied by density in the constructor.
     */
    private int diameter;
    /**
     * Shadow width in pixels, SHADOW_RADIUS times density; the GradientOval constructor also
     * writes it, with the value the view already holds.
     */
    private int shadowRadius;

    /**
     * Oval used only below API 21, where elevation is not applied, so it paints its own gradient
     * ring around the fill.
     */
    final class GradientOval extends OvalShape {
        public static ChangeQuickRedirect patchRedirect;
        private Paint gradientPaint;
        private int size;

        public GradientOval(int i, int i2) {
            if (PatchProxy.isSupport(new Object[]{CircleImageView.this, Integer.valueOf(i), Integer.valueOf(i2)}, this, patchRedirect, false, "428dfb2d161ecee8d86295b25db84ce5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CircleImageView.this, Integer.valueOf(i), Integer.valueOf(i2)}, this, patchRedirect, false, "428dfb2d161ecee8d86295b25db84ce5");
                return;
            }
            this.gradientPaint = new Paint();
            // Sets the outer view's shadowRadius as a side effect; the constructor passes in the
            // value it has just computed.
            CircleImageView.this.shadowRadius = i;
            this.size = i2;
            // The gradient is centred at (size/2, size/2) using integer division and fades from
            // GRADIENT_COLOR to transparent 0 across shadowRadius pixels.
            this.gradientPaint.setShader(new RadialGradient(this.size / 2, this.size / 2, CircleImageView.this.shadowRadius, new int[]{CircleImageView.GRADIENT_COLOR, 0}, (float[]) null, Shader.TileMode.CLAMP));
        }

        @Override // android.graphics.drawable.shapes.Shape
        public final void draw(Canvas canvas, Paint paint) {
            if (PatchProxy.isSupport(new Object[]{canvas, paint}, this, patchRedirect, false, "76b23ed53392ee4dca82ca698ef5d731", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{canvas, paint}, this, patchRedirect, false, "76b23ed53392ee4dca82ca698ef5d731");
                return;
            }
            paint.setAlpha(255);
            int width = CircleImageView.this.getWidth();
            int height = CircleImageView.this.getHeight();
            float f = width / 2;
            float f2 = height / 2;
            // The ring is drawn first, with radius size/2 + shadowRadius, then the fill on top
            // with radius size/2, both centred on the view. At density 2.0 these radii are 47 and
            // 40.
            canvas.drawCircle(f, f2, (this.size / 2) + CircleImageView.this.shadowRadius, this.gradientPaint);
            canvas.drawCircle(f, f2, this.size / 2, paint);
        }
    }

    public CircleImageView(Context context, int i, float f) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(-328966), Float.valueOf(20.0f)}, this, patchRedirect, false, "ab4ec30379f13b5f9e6c1aa4c9636b5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(-328966), Float.valueOf(20.0f)}, this, patchRedirect, false, "ab4ec30379f13b5f9e6c1aa4c9636b5c");
            return;
        }
        this.diameter = 40;
        float f2 = context.getResources().getDisplayMetrics().density;
        // Circle size in pixels from a 20 dp radius. At density 3.0 this is 120, the shadow offset
        // is 5 (5.25 truncated) and shadowRadius is 10 (10.5 truncated).
        int i2 = (int) (20.0f * f2 * 2.0f);
        int i3 = (int) (SHADOW_DY * f2);
        int i4 = (int) (SHADOW_INSET * f2);
        this.shadowRadius = (int) (SHADOW_RADIUS * f2);
        this.diameter = (int) (this.diameter * f2);
        ShapeDrawable shapeDrawable = isLollipopOrLater() ? new ShapeDrawable(new OvalShape()) : new ShapeDrawable(new GradientOval(this.shadowRadius, i2));
        if (isLollipopOrLater()) {
            // Uses an elevation of 4 dp times density, so the platform draws the shadow and no
            // padding is added.
            ViewCompat.setElevation(this, 4.0f * f2);
        } else {
            // Layer type 1 is LAYER_TYPE_SOFTWARE, so the paint's shadow layer set below is
            // rendered; padding by shadowRadius keeps the image inside the shadow ring.
            ViewCompat.setLayerType(this, 1, shapeDrawable.getPaint());
            shapeDrawable.getPaint().setShadowLayer(this.shadowRadius, i4, i3, SHADOW_COLOR);
            int i5 = this.shadowRadius;
            setPadding(i5, i5, i5, i5);
        }
        // The fill colour is set on the shape's paint, and the shape drawable then becomes the
        // view background.
        shapeDrawable.getPaint().setColor(-328966);
        setBackgroundDrawable(shapeDrawable);
    }

    public final CircleImageView withBackgroundColor(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "b8e533d71da57d2115531125d2688e16", 4611686018427387904L)) {
            return (CircleImageView) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "b8e533d71da57d2115531125d2688e16");
        }
        // Goes through the override below, so only the circle's paint changes; it returns this so
        // calls can be chained.
        setBackgroundColor(i);
        return this;
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, patchRedirect, false, "689156a8021c37ae6381cc34a222d454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, patchRedirect, false, "689156a8021c37ae6381cc34a222d454");
            return;
        }
        super.onMeasure(i, i2);
        // The measure specs are ignored; size is the diameter, plus shadowRadius on each side below
        // API 21, e.g. 80 + 2 * 7 = 94 px at density 2.0.
        int margin = isLollipopOrLater() ? 0 : this.shadowRadius * 2;
        setMeasuredDimension(this.diameter + margin, this.diameter + margin);
    }

    /**
     * Recolours the circle's paint instead of replacing the background. When the background is not
     * a ShapeDrawable the call has no effect, and super is never called.
     */
    @Override // android.support.v7.widget.AppCompatImageView, android.widget.ImageView, android.view.View
    public void setBackgroundColor(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "e04735fe42b76dacbc7e389ba5f8361a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "e04735fe42b76dacbc7e389ba5f8361a");
        } else if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(i);
        }
    }
}
