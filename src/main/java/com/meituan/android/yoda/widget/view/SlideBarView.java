/*
 * Draws a list of short strings as a bottom-aligned vertical column and reports which one a touch
 * is over. setData stores the list and derives the content size that onMeasure uses for
 * wrap-content or unspecified specs. onDraw and getItemBounds both lay out the column from one
 * start y: view height minus content height minus a 40 dp bottom margin. This keeps the drawn
 * letters and the touch ranges aligned. onTouchEvent finds the entry under each down or move by
 * binary search over those ranges, calls the listener only when the entry changes, and paints a
 * mask while pressed.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.util.DisplayUtils;
import com.meituan.android.yoda.util.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SlideBarView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fills the whole view while a press lasts. onDraw paints it before the letters, so it sits
     * beneath them.
     */
    private static final int MASK_COLOR = Color.parseColor("#FFDDDDDD");
    /**
     * Space kept free below the column. onDraw and getItemBounds both subtract it, so changing it
     * moves the letters and the touch ranges together.
     */
    private static final int BOTTOM_MARGIN = DisplayUtils.dpToPxInt(40.0f);
    /**
     * Public and also set by setOnEventListener. While it is null, onTouchEvent hands every event
     * to View.
     */
    public Callback<String> callback;
    private TextPaint paint;
    /**
     * Height of "A" in the paint, used as the height of every entry whatever its text.
     */
    private float letterHeight;
    /**
     * Holds 9 in dp until initPaint converts it to pixels in place.
     */
    private float letterSpacing;
    private List<String> letters;
    private int contentHeight;
    /**
     * Only ever raised by setData and never reset, so a narrower list keeps the width of the
     * widest earlier one.
     */
    private int contentWidth;
    /**
     * Last entry sent to the callback. It is cleared when a press ends, so the next press reports
     * even the same entry again.
     */
    private String selectedLetter;
    /**
     * One array reused and returned by every getItemBounds call, so its contents are valid only
     * until the next call.
     */
    private float[] itemBounds;
    private boolean pressed;

    public SlideBarView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c9d46248a121b10a9c490e92b3baea02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c9d46248a121b10a9c490e92b3baea02");
            return;
        }
        this.itemBounds = new float[2];
        this.contentWidth = 0;
        this.contentHeight = 0;
        // The dp value must be in place before initPaint, which converts it to pixels.
        this.letterSpacing = 9.0f;
        this.pressed = false;
        initPaint();
    }

    public SlideBarView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "aaf490049cd980f1130ca55377b7bc23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "aaf490049cd980f1130ca55377b7bc23");
            return;
        }
        this.itemBounds = new float[2];
        this.contentWidth = 0;
        this.contentHeight = 0;
        this.letterSpacing = 9.0f;
        this.pressed = false;
        initPaint();
    }

    public SlideBarView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "9d25610f178408f5ea782acfe421bd15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "9d25610f178408f5ea782acfe421bd15");
            return;
        }
        this.itemBounds = new float[2];
        this.contentWidth = 0;
        this.contentHeight = 0;
        this.letterSpacing = 9.0f;
        this.pressed = false;
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9b47857eea1c8fb51603aaf9fae09fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9b47857eea1c8fb51603aaf9fae09fe");
            return;
        }
        this.paint = new TextPaint();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(DisplayUtils.spToPx(12.0f));
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setColor(UiConfigManager.getInstance().getTextColor());
        this.letterHeight = ViewUtils.getTextHeight(this.paint, "A");
        // Converts the field in place, so this method must run only once per view. A second call
        // would scale the spacing again.
        this.letterSpacing = DisplayUtils.dpToPx(this.letterSpacing);
        // setElevation exists only from API 21, so older versions draw the view without elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(50.0f);
        }
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @UiThread
    public void setData(@NonNull List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "b0903068fb71e0b0c1f5a0f6823bd6cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "b0903068fb71e0b0c1f5a0f6823bd6cb");
            return;
        }
        this.letters = list;
        // Entries plus the gaps between them. With letterHeight 30, spacing 27 and three entries,
        // this gives 90 + 54 = 144. An empty list gives minus one spacing, here -27.
        this.contentHeight = (int) ((this.letterHeight * this.letters.size()) + (this.letterSpacing * (this.letters.size() - 1)));
        for (String str : this.letters) {
            // Each entry needs its text width plus half a spacing. The widest one, truncated to
            // int, becomes contentWidth.
            float measureText = this.paint.measureText(str) + (this.letterSpacing / 2.0f);
            if (measureText > this.contentWidth) {
                this.contentWidth = (int) measureText;
            }
        }
        // Asks for a new layout so onMeasure reports the new content size.
        requestLayout();
    }

    /**
     * Returns this so the call can be chained on the view.
     */
    public final SlideBarView setOnEventListener(Callback<String> callback) {
        this.callback = callback;
        return this;
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "b9d8ead6b6b2554bc64d3f630ae6c9c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "b9d8ead6b6b2554bc64d3f630ae6c9c1");
            return;
        }
        // super.onMeasure runs first, but setMeasuredDimension below replaces its result.
        super.onMeasure(i, i2);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. In those modes the
        // content size is used without clamping to the spec size, and only EXACTLY takes the spec
        // size.
        setMeasuredDimension((MeasureSpec.getMode(i) == Integer.MIN_VALUE || MeasureSpec.getMode(i) == 0) ? this.contentWidth : MeasureSpec.getSize(i), (MeasureSpec.getMode(i2) == Integer.MIN_VALUE || MeasureSpec.getMode(i2) == 0) ? this.contentHeight : MeasureSpec.getSize(i2));
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "a4061adc7b3a7f5ea866cf0ce8ca3021", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "a4061adc7b3a7f5ea866cf0ce8ca3021");
            return;
        }
        // Nothing is drawn until setData has supplied a list.
        if (this.letters == null) {
            return;
        }
        if (this.pressed) {
            canvas.drawColor(MASK_COLOR);
        }
        // Start y puts the column at the bottom. With height 1000, content 144 and a 120 px
        // margin, it is 736.
        float height = (getHeight() - this.contentHeight) - BOTTOM_MARGIN;
        for (int i = 0; i < this.letters.size(); i++) {
            // The first entry is pushed down one spacing, so in the example its text is drawn at y
            // = 763 + 30 = 793.
            if (i == 0) {
                height += this.letterSpacing;
            }
            // x is contentWidth / 2 in integer division, and the paint centres text on it. Entries
            // therefore sit in the middle of the content width, not the view width.
            canvas.drawText(this.letters.get(i), this.contentWidth / 2, this.letterHeight + height, this.paint);
            // Advances by one entry plus one gap, giving tops of 763, 820 and 877 for the three
            // example entries.
            height = height + this.letterHeight + this.letterSpacing;
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        String letterAt;
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "6bc466600e5d113d02944bac4843a62b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "6bc466600e5d113d02944bac4843a62b")).booleanValue();
        }
        // Without a listener the view behaves as a plain clickable View.
        if (this.callback == null) {
            return super.onTouchEvent(motionEvent);
        }
        // Any other action than down and move, such as up or cancel, ends the press, clears the
        // selection and removes the mask.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN && motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            this.selectedLetter = null;
            this.pressed = false;
            postInvalidate();
        } else {
            // Only the down turns the mask on; moves keep it as it is.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.pressed = true;
                postInvalidate();
            }
            float y = motionEvent.getY();
            // Same lookup as getLetterAt, written inline with the same PatchProxy check, searching
            // indexes 0 to size - 1.
            if (PatchProxy.isSupport(new Object[]{new Float(y)}, this, changeQuickRedirect, false, "e86e8f4f77f7dbb3a9c5a6ca52fcf04c", 4611686018427387904L)) {
                letterAt = (String) PatchProxy.accessDispatch(new Object[]{new Float(y)}, this, changeQuickRedirect, false, "e86e8f4f77f7dbb3a9c5a6ca52fcf04c");
            } else {
                letterAt = binarySearchLetter(y, 0, this.letters.size() - 1);
            }
            // Reports only a change of entry, so dragging within one range fires once. A null
            // result leaves the selection as it was.
            if (letterAt != null && !letterAt.equals(this.selectedLetter)) {
                this.selectedLetter = letterAt;
                this.callback.onEvent(letterAt);
            }
        }
        // Consumes every event while a listener is set, so the following moves and the final up
        // keep arriving here.
        return true;
    }

    /**
     * onTouchEvent does not call this method; it repeats the body inline.
     */
    private String getLetterAt(float f) {
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "e86e8f4f77f7dbb3a9c5a6ca52fcf04c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "e86e8f4f77f7dbb3a9c5a6ca52fcf04c");
        }
        return binarySearchLetter(f, 0, this.letters.size() - 1);
    }

    // Finds the letter whose touch range contains the given y between the two indexes.
    private String binarySearchLetter(float f, int i, int i2) {
        while (true) {
            // The PatchProxy check repeats on every iteration, so a redirect can take over
            // mid-search with the narrowed bounds.
            if (PatchProxy.isSupport(new Object[]{new Float(f), new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "0b6f5605e13c4b01bcfc8cdf6333c227", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{new Float(f), new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "0b6f5605e13c4b01bcfc8cdf6333c227");
            } else if (i2 < i) {
                return null;
            } else {
                int i3 = (i + i2) / 2;
                float[] itemBounds = getItemBounds(i3);
                // Relies on the ranges rising with the index. A y above the middle range narrows
                // the search to lower indexes, and a y below it to higher ones.
                if (f < itemBounds[0]) {
                    i2 = i3 - 1;
                } else if (f > itemBounds[1]) {
                    i = i3 + 1;
                } else {
                    return this.letters.get(i3);
                }
            }
        }
    }

    // Returns the top and bottom of the touch range of the letter at the given index.
    private float[] getItemBounds(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "1e3f522c7d27a589cf0a71cacbb04d33", 4611686018427387904L)) {
            return (float[]) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "1e3f522c7d27a589cf0a71cacbb04d33");
        }
        // The first range starts at the top of the view, so a touch above the column still selects
        // the first entry.
        if (i == 0) {
            this.itemBounds[0] = 0.0f;
            this.itemBounds[1] = (getHeight() - this.contentHeight) - BOTTOM_MARGIN;
            // Ends halfway through the gap after the first entry. In the onDraw example this is
            // 736 + 30 + (int) 40.5 = 806.
            this.itemBounds[1] = this.itemBounds[1] + this.letterHeight + ((int) (this.letterSpacing * 1.5d));
        } else {
            this.itemBounds[0] = (getHeight() - this.contentHeight) - BOTTOM_MARGIN;
            // For index 1 in the example, 736 + 30 + (int) 40.5 = 806, meeting the end of the
            // first range. For index 2, 736 + 60 + (int) 67.5 = 863.
            this.itemBounds[0] = this.itemBounds[0] + (this.letterHeight * i) + ((int) (this.letterSpacing * (i + 0.5d)));
            // Only indexes above zero reach this check, so the last range stretches to the view
            // bottom, 863 to 1000 here. With a single entry the index-0 branch runs instead, and
            // touches below its range find nothing.
            if (i == this.letters.size() - 1) {
                this.itemBounds[1] = getHeight();
            } else {
                // Middle entries span one letter and one gap, for example 806 + 30 + 27 = 863 for
                // index 1.
                this.itemBounds[1] = this.itemBounds[0] + this.letterHeight + this.letterSpacing;
            }
        }
        return this.itemBounds;
    }
}
