/*
 * Builds a fixed-height row view: it inflates a layout into this RelativeLayout, keeps the row's
 * content in plain fields, and copies those fields onto the child views in refresh. Values arrive
 * from XML attributes through initAttributes, from the long constructor that the nested Builder
 * calls, or from the public setters, each of which stores one field and calls refresh again. The
 * checkbox reports back through onCheckedChanged and onClick, which mirror its state into
 * checkBoxChecked and forward to the caller's listeners. initViews must run before refresh,
 * because refresh dereferences the child views it looks up. Most methods first ask
 * PatchProxy.isSupport and, when it answers true, hand the call to PatchProxy.accessDispatch
 * instead of running their own body.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The row registers itself as both the click listener and the checked-change listener of its own
 * checkbox. It then passes those events on to the outer listeners kept in onCheckedChangeListener
 * and checkBoxClickListener.
 */
public final class CellView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static and shared by every instance, this is passed to each PatchProxy.isSupport and
     * accessDispatch call in the class.
     */
    public static ChangeQuickRedirect redirector;
    private boolean useTopDivider;
    private String title;
    private String assistantTitle;
    private boolean useCheckBox;
    private String hintText;
    /**
     * A value of 0 means no icon: refresh hides leftIconView in that case.
     */
    private int leftIconResId;
    /**
     * A value of 0 leaves rightIconView untouched, because refresh only sets and shows the icon
     * when the id is non-zero.
     */
    private int rightIconResId;
    private String description;
    private boolean showRightArrow;
    private boolean showRedAlert;
    /**
     * This is the desired checkbox state that refresh pushes onto the view. onCheckedChanged
     * writes it back, so it follows user taps as well.
     */
    private boolean checkBoxChecked;
    /**
     * This listener is called from onCheckedChanged after checkBoxChecked is updated, and a null
     * value is skipped.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * This listener is called from onClick only for clicks whose view id is the checkbox id, and a
     * null value is skipped.
     */
    private View.OnClickListener checkBoxClickListener;
    /**
     * The child views below are looked up once in initViews and stay null until it runs.
     */
    private View topDivider;
    private TextView titleView;
    private TextView assistantTitleView;
    private EditText editText;
    private CheckBox checkBox;
    private TextView descView;
    private ImageView leftIconView;
    private ImageView rightArrowView;
    private ImageView rightIconView;
    private ImageView redDotView;

    /**
     * This constructor is used by Builder.build. It stores every value directly and inflates the
     * children, but it does not call refresh, so build calls refresh right after constructing.
     */
    public CellView(Context context, boolean useTopDivider, String title, String assistantTitle, boolean useCheckBox, String hintText, int leftIconResId, int rightIconResId, String description, boolean showRightArrow, boolean showRedAlert, boolean checkBoxChecked, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnClickListener checkBoxClickListener) {
        super(context);
        // The booleans are boxed as Byte 1 or 0 so that all arguments fit the Object array that
        // PatchProxy receives.
        Object[] objArr = {context, Byte.valueOf(useTopDivider ? (byte) 1 : (byte) 0), title, assistantTitle, Byte.valueOf(useCheckBox ? (byte) 1 : (byte) 0), hintText, Integer.valueOf(leftIconResId), Integer.valueOf(rightIconResId), description, Byte.valueOf(showRightArrow ? (byte) 1 : (byte) 0), Byte.valueOf(showRedAlert ? (byte) 1 : (byte) 0), Byte.valueOf(checkBoxChecked ? (byte) 1 : (byte) 0), onCheckedChangeListener, checkBoxClickListener};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bdc1e38a3b19824a28153e7e73fe157d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bdc1e38a3b19824a28153e7e73fe157d");
            return;
        }
        this.useTopDivider = useTopDivider;
        this.title = title;
        this.assistantTitle = assistantTitle;
        this.useCheckBox = useCheckBox;
        this.hintText = hintText;
        this.leftIconResId = leftIconResId;
        this.rightIconResId = rightIconResId;
        this.description = description;
        this.showRightArrow = showRightArrow;
        this.showRedAlert = showRedAlert;
        this.checkBoxChecked = checkBoxChecked;
        this.onCheckedChangeListener = onCheckedChangeListener;
        this.checkBoxClickListener = checkBoxClickListener;
        // Inflation happens after the fields are set, so a later refresh sees both the values and
        // the child views.
        initViews();
    }

    /**
     * All fields keep their Java defaults (false, null, 0) and refresh is not called. The inflated
     * layout therefore shows its own initial state until a setter triggers refresh.
     */
    public CellView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c620c52882f234d8b4bfb534f50fcf8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c620c52882f234d8b4bfb534f50fcf8b");
        } else {
            initViews();
        }
    }

    /**
     * This is the XML inflation path. Attributes must be read before refresh, and initViews must
     * run before refresh, or refresh would dereference null child views.
     */
    public CellView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9daffbf13472e2d92a4ff30da196b532", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9daffbf13472e2d92a4ff30da196b532");
            return;
        }
        initAttributes(context, attributeSet);
        initViews();
        refresh();
    }

    /**
     * This constructor takes the same attribute, view and refresh path as the two-argument XML
     * constructor, and it also passes the default style attribute to the superclass.
     */
    public CellView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c655925a957075986da8525067259cca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c655925a957075986da8525067259cca");
            return;
        }
        initAttributes(context, attributeSet);
        initViews();
        refresh();
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c301b676e0e1c12125a18ab7f6b2dd9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c301b676e0e1c12125a18ab7f6b2dd9a");
            return;
        }
        // The values are read against the paybase__Cell styleable. Any attribute missing in XML
        // falls back to the default given in each call below.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.paybase__Cell);
        this.useTopDivider = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_useTopDivider, false);
        // getString returns null for an absent attribute, and refresh treats null the same as an
        // empty string through TextUtils.isEmpty.
        this.title = obtainStyledAttributes.getString(R.styleable.paybase__Cell_title);
        this.assistantTitle = obtainStyledAttributes.getString(R.styleable.paybase__Cell_assistantTitle);
        this.useCheckBox = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_useCheckBox, false);
        this.hintText = obtainStyledAttributes.getString(R.styleable.paybase__Cell_hintText);
        // An icon attribute that is not set yields 0, which refresh reads as "no icon".
        this.leftIconResId = obtainStyledAttributes.getResourceId(R.styleable.paybase__Cell_leftIcon, 0);
        this.rightIconResId = obtainStyledAttributes.getResourceId(R.styleable.paybase__Cell_rightIcon, 0);
        this.description = obtainStyledAttributes.getString(R.styleable.paybase__Cell_description);
        this.showRedAlert = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_showRedAlert, false);
        this.showRightArrow = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_showRightArrow, false);
        this.checkBoxChecked = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_checkBoxChecked, false);
        // The TypedArray is recycled after the last read, so it must not be used again past this
        // line.
        obtainStyledAttributes.recycle();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48b9efdcdfc843ee60822267ebdac307", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48b9efdcdfc843ee60822267ebdac307");
            return;
        }
        // inflate with this as the root attaches the layout's views as children of this
        // RelativeLayout. A second call would add a second copy, which is why only the
        // constructors call initViews.
        inflate(getContext(), R.layout.paybase__cell_view, this);
        this.topDivider = findViewById(R.id.top_divider);
        this.titleView = (TextView) findViewById(R.id.title);
        this.assistantTitleView = (TextView) findViewById(R.id.assistant_title);
        this.descView = (TextView) findViewById(R.id.desc);
        this.leftIconView = (ImageView) findViewById(R.id.leftIcon);
        this.rightArrowView = (ImageView) findViewById(R.id.rightArrow);
        this.rightIconView = (ImageView) findViewById(R.id.rightIcon);
        this.editText = (EditText) findViewById(R.id.editText);
        this.checkBox = (CheckBox) findViewById(R.id.cellview_checkbox);
        this.redDotView = (ImageView) findViewById(R.id.red_dot);
        // Because both listeners point at this row, checkbox events always pass through
        // onCheckedChanged and onClick before they reach any outer listener.
        this.checkBox.setOnCheckedChangeListener(this);
        this.checkBox.setOnClickListener(this);
    }

    /**
     * Re-applies every field to the views on each call, and it is cheap enough that every setter
     * calls it after changing a single field. There are two early returns: the checkbox mode skips
     * all right-side handling, and a non-empty description skips the right icon. Example:
     * useCheckBox=false, description "x", rightIconResId=5 sets the description text, toggles the
     * red dot, and returns with rightIconView unchanged.
     */
    public final void refresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "425cc4e64b69470f529c3ff6337df268", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "425cc4e64b69470f529c3ff6337df268");
            return;
        }
        // GONE removes the view from layout, not just from sight.
        if (this.useTopDivider) {
            this.topDivider.setVisibility(View.VISIBLE);
        } else {
            this.topDivider.setVisibility(View.GONE);
        }
        // An empty or null title leaves whatever text titleView already shows. Clearing the title
        // therefore does not blank the view.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        if (!TextUtils.isEmpty(this.assistantTitle)) {
            this.assistantTitleView.setVisibility(View.VISIBLE);
            this.assistantTitleView.setText(this.assistantTitle);
        } else {
            this.assistantTitleView.setVisibility(View.GONE);
        }
        if (this.leftIconResId != 0) {
            this.leftIconView.setVisibility(View.VISIBLE);
            this.leftIconView.setImageResource(this.leftIconResId);
        } else {
            this.leftIconView.setVisibility(View.GONE);
        }
        // The hint is set before the field is shown. With no hint the input is hidden, but
        // getContent still reads its text.
        if (!TextUtils.isEmpty(this.hintText)) {
            this.editText.setHint(this.hintText);
            this.editText.setVisibility(View.VISIBLE);
        } else {
            this.editText.setVisibility(View.GONE);
        }
        // Checkbox mode and the right-side container exclude each other: one is made visible and
        // the other GONE, and the method returns before arrow, description and icon are touched.
        if (this.useCheckBox) {
            // CompoundButton.setChecked notifies the checked-change listener only when the state
            // actually changes. That listener is this row, so a refresh can reach the outer
            // onCheckedChangeListener through onCheckedChanged.
            this.checkBox.setChecked(this.checkBoxChecked);
            findViewById(R.id.rightContainer).setVisibility(View.GONE);
            findViewById(R.id.cellview_checkbox).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.rightContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.cellview_checkbox).setVisibility(View.GONE);
        if (this.showRightArrow) {
            this.rightArrowView.setVisibility(View.VISIBLE);
        } else {
            this.rightArrowView.setVisibility(View.GONE);
        }
        // The red dot is only updated together with a non-empty description. With no description,
        // showRedAlert has no effect on redDotView here.
        if (!TextUtils.isEmpty(this.description)) {
            this.descView.setText(this.description);
            if (this.showRedAlert) {
                this.redDotView.setVisibility(View.VISIBLE);
                return;
            } else {
                this.redDotView.setVisibility(View.GONE);
                return;
            }
        }
        // This point is reached only when the checkbox is off and the description is empty, so the
        // right icon is applied only in that case.
        int i = this.rightIconResId;
        if (i != 0) {
            this.rightIconView.setImageResource(i);
            this.rightIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a6157390bfe5f2447e21e3c67ec43be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a6157390bfe5f2447e21e3c67ec43be");
            return;
        }
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and either one is replaced by 50dp
        // converted to pixels. An explicit pixel height such as 120 is kept.
        if (layoutParams.height == -1 || layoutParams.height == -2) {
            layoutParams.height = DensityUtils.dp2px(getContext(), 50.0f);
        }
        // The width always becomes MATCH_PARENT, whatever the caller gave.
        layoutParams.width = -1;
        setLayoutParams(layoutParams);
        // The white background is applied again on each attach, overriding any background set
        // before attaching.
        setBackgroundColor(getResources().getColor(R.color.paybase__white));
    }

    /**
     * Clears the flag and redraws; the dot only disappears if refresh reaches the description
     * branch.
     */
    public final void hideRedAlert() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad5d996d651d584536816ef3a421c7d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad5d996d651d584536816ef3a421c7d3");
            return;
        }
        this.showRedAlert = false;
        refresh();
    }

    /**
     * Sets the flag and redraws; the dot only shows when the checkbox is off and a description is
     * present, per refresh.
     */
    public final void showRedAlert() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91f4629b9e8ac6c068c33e077eceee24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91f4629b9e8ac6c068c33e077eceee24");
            return;
        }
        this.showRedAlert = true;
        refresh();
    }

    /**
     * Returns the current text of the input field even when that field is hidden because no hint
     * was set.
     */
    public final String getContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "439c7db088f57399f4c61402b2056413", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "439c7db088f57399f4c61402b2056413");
        }
        return this.editText.getText().toString();
    }

    /**
     * Reads the live checkbox rather than checkBoxChecked, although onCheckedChanged keeps both
     * the same after user taps.
     */
    public final boolean isCheckBoxChecked() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4347c3bc4e7690e5a3e2c87769af1b05", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4347c3bc4e7690e5a3e2c87769af1b05")).booleanValue();
        }
        return this.checkBox.isChecked();
    }

    /**
     * Stores the wanted state and lets refresh push it to the view. If the state actually changes,
     * onCheckedChanged fires and reaches the outer listener.
     */
    public final void setCheckBoxStatus(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "287ee87b70af65804335ec254875c994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "287ee87b70af65804335ec254875c994");
            return;
        }
        this.checkBoxChecked = z;
        refresh();
    }

    /**
     * The listener is only stored, with no refresh, because onClick reads the field at event time.
     */
    public final void setCheckBoxClickListener(View.OnClickListener onClickListener) {
        this.checkBoxClickListener = onClickListener;
    }

    /**
     * The listener is only stored, with no refresh, because onCheckedChanged reads the field at
     * event time.
     */
    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * This setter and the ones below share one pattern: store the value, then call refresh so that
     * the whole row reflects it.
     */
    public final void setUseTopDivider(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1650337e8566af285e39cafbddb1218", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1650337e8566af285e39cafbddb1218");
            return;
        }
        this.useTopDivider = z;
        refresh();
    }

    /**
     * Passing an empty or null title keeps the old text on screen, as refresh skips empty titles.
     */
    public final void setTitle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a8fcc216092cf91e5f4a1f7a4a20f76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a8fcc216092cf91e5f4a1f7a4a20f76");
            return;
        }
        this.title = str;
        refresh();
    }

    public final void setAssistantTitle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e68dfb1d205b8c9bc4174980d928b1aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e68dfb1d205b8c9bc4174980d928b1aa");
            return;
        }
        this.assistantTitle = str;
        refresh();
    }

    public final void setUseCheckBox(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e0fb9b0da5aa1d0b5ab17d63758b9878", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e0fb9b0da5aa1d0b5ab17d63758b9878");
            return;
        }
        this.useCheckBox = z;
        refresh();
    }

    public final void setHintText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4cf4351c05a248ff35919946416ac7ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4cf4351c05a248ff35919946416ac7ae");
            return;
        }
        this.hintText = str;
        refresh();
    }

    public final void setLeftIconResId(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3aaa6340d113a233a5fb8f3b5368b824", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3aaa6340d113a233a5fb8f3b5368b824");
            return;
        }
        this.leftIconResId = i;
        refresh();
    }

    /**
     * A non-zero id shows the icon only when the checkbox is off and the description is empty.
     * Passing 0 does not hide an icon already shown.
     */
    public final void setRightIconResId(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6e68ee04a3ba7d96321c186f92b49a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6e68ee04a3ba7d96321c186f92b49a5");
            return;
        }
        this.rightIconResId = i;
        refresh();
    }

    public final void setDescription(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e8421ae46ae9bd27f41ab9e456b998dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e8421ae46ae9bd27f41ab9e456b998dc");
            return;
        }
        this.description = str;
        refresh();
    }

    public final void setShowRightArrow(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "efb6be0f6f5903c714e05843cd7724e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "efb6be0f6f5903c714e05843cd7724e8");
            return;
        }
        this.showRightArrow = z;
        refresh();
    }

    public final void setShowRedAlert(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c9372b673c7e6d9c446f3ccec984763", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c9372b673c7e6d9c446f3ccec984763");
            return;
        }
        this.showRedAlert = z;
        refresh();
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Object[] objArr = {compoundButton, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d17c35a4ab9bec23c3b900b905913bd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d17c35a4ab9bec23c3b900b905913bd9");
            return;
        }
        this.checkBoxChecked = z;
        // The outer listener receives the same button and state that arrived here. When no
        // listener is set, only the field is updated.
        if (this.onCheckedChangeListener != null) {
            this.onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirector;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2b28cd5fb0439568d1aec06f1126427f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2b28cd5fb0439568d1aec06f1126427f");
        } else if (view.getId() == R.id.cellview_checkbox && this.checkBoxClickListener != null) {
            this.checkBoxClickListener.onClick(view);
        }
    }

    /**
     * Collects the same values as the long CellView constructor; each setter stores one field and
     * returns this so calls can be chained. Fields not set keep the defaults false, null and 0,
     * which refresh reads as hidden or empty parts.
     */
    public static final class Builder {
        public static ChangeQuickRedirect redirector;
        /**
         * Holds the view from the most recent build, and each build call replaces it with a new
         * instance.
         */
        public CellView cellView;
        private Context context;
        private boolean useTopDivider;
        private String title;
        private String assistantTitle;
        private boolean useCheckBox;
        private String hintText;
        private int leftIconResId;
        private int rightIconResId;
        private String description;
        private boolean showRightArrow;
        private boolean showRedAlert;
        private boolean checkBoxChecked;
        private View.OnClickListener checkBoxClickListener;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        /**
         * Only the context is stored here; it is later passed to the CellView constructor in
         * build.
         */
        public Builder(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect = redirector;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b093a3138d9c60a9ad5f56f746f51d4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b093a3138d9c60a9ad5f56f746f51d4");
            } else {
                this.context = context;
            }
        }

        public final Builder setUseTopDivider2(boolean z) {
            this.useTopDivider = z;
            return this;
        }

        public final Builder setTitle2(String str) {
            this.title = str;
            return this;
        }

        public final Builder setAssistantTitle2(String str) {
            this.assistantTitle = str;
            return this;
        }

        public final Builder setUseCheckBox2(boolean z) {
            this.useCheckBox = z;
            return this;
        }

        public final Builder setHintText2(String str) {
            this.hintText = str;
            return this;
        }

        public final Builder setLeftIconResId2(int i) {
            this.leftIconResId = i;
            return this;
        }

        public final Builder setRightIconResId2(int i) {
            this.rightIconResId = i;
            return this;
        }

        public final Builder setDescription2(String str) {
            this.description = str;
            return this;
        }

        public final Builder setShowRightArrow2(boolean z) {
            this.showRightArrow = z;
            return this;
        }

        public final Builder setShowRedAlert2(boolean z) {
            this.showRedAlert = z;
            return this;
        }

        /**
         * Sets the initial checkbox state that refresh applies once build has constructed the
         * view.
         */
        public final Builder setCheckBoxChecked(boolean z) {
            this.checkBoxChecked = z;
            return this;
        }

        public final Builder setCheckBoxClickListener2(View.OnClickListener onClickListener) {
            this.checkBoxClickListener = onClickListener;
            return this;
        }

        public final Builder setOnCheckedChangeListener2(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            this.onCheckedChangeListener = onCheckedChangeListener;
            return this;
        }

        /**
         * Each call creates a new CellView from the current builder values. It then calls refresh,
         * since the constructor it uses does not, so the returned view already shows those values.
         */
        public final CellView build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = redirector;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35ae62315ad93908295f251d14f923e6", 4611686018427387904L)) {
                return (CellView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35ae62315ad93908295f251d14f923e6");
            }
            // The arguments follow the constructor's parameter order. Note that
            // onCheckedChangeListener comes before checkBoxClickListener, which is the reverse of
            // the field order above.
            this.cellView = new CellView(this.context, this.useTopDivider, this.title, this.assistantTitle, this.useCheckBox, this.hintText, this.leftIconResId, this.rightIconResId, this.description, this.showRightArrow, this.showRedAlert, this.checkBoxChecked, this.onCheckedChangeListener, this.checkBoxClickListener);
            // Without this call, the view from the long constructor would keep the raw inflated
            // layout until a setter ran.
            this.cellView.refresh();
            return this.cellView;
        }
    }
}
