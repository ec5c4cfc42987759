/*
 * A plain Android View that also acts as a ChainBuilder by forwarding every parameter to a private
 * ParamsBuilder created in its constructors. Each setter stores one value on that builder and
 * returns the builder rather than the view, so a chain started on the view continues on the
 * builder. Each getter reads the value back through the builder's own getter. Every constructor
 * and method first asks PatchProxy whether a redirect applies on the shared changeQuickRedirect.
 * If one does, it passes its boxed arguments to PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.model.params.ChainBuilder;
import com.meituan.android.yoda.model.params.ParamsBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adds no drawing of its own. The only state beyond View is the parameter builder, so subclasses
 * inherit View's drawing hooks together with the ChainBuilder accessors.
 */
public class BaseView extends View implements ChainBuilder {
    /**
     * Static and public, so one value set from outside applies to every instance and to every
     * method below, each of which passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the non-dispatched branch of each constructor and read without a null check
     * by every accessor, so the accessors rely on that branch having run.
     */
    private ParamsBuilder paramBuilder;

    public BaseView(Context context) {
        super(context);
        // Java requires the superclass constructor to run first, so the redirect check can only
        // come after it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc");
        } else {
            // Each view gets its own builder, so parameters set on one view are never seen by
            // another.
            this.paramBuilder = new ParamsBuilder();
        }
    }

    /**
     * Constructor used when the view is inflated from a layout. It sets up the builder the same
     * way as the single-argument form.
     */
    public BaseView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb");
        } else {
            this.paramBuilder = new ParamsBuilder();
        }
    }

    /**
     * The default style attribute goes straight to View. Integer.valueOf boxes it only for the
     * PatchProxy argument array.
     */
    public BaseView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492");
        } else {
            this.paramBuilder = new ParamsBuilder();
        }
    }

    /**
     * The four-argument View constructor, which takes a default style resource, exists only from
     * API level 21.
     */
    @RequiresApi(api = 21)
    public BaseView(Context context, @Nullable AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590");
        } else {
            this.paramBuilder = new ParamsBuilder();
        }
    }

    /**
     * Writes the builder field directly and returns the ParamsBuilder, not this view. In
     * view.setBid(a).setAction(b), the action lands on the same builder, but the result can no
     * longer be used as a BaseView.
     */
    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public final ChainBuilder setBid(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", 4611686018427387904L)) {
            // When dispatched, the return value comes entirely from PatchProxy and the builder is
            // left untouched.
            return (ChainBuilder) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65");
        }
        ParamsBuilder paramsBuilder = this.paramBuilder;
        paramsBuilder.bid = str;
        return paramsBuilder;
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public String getBid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae");
        }
        // Reads through ParamsBuilder.getBid rather than the field, so any logic in that getter
        // applies to the value returned here.
        return this.paramBuilder.getBid();
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public final ChainBuilder setConfirmType(int i) {
        // new Integer always allocates a fresh box. PatchProxy receives only the boxed value
        // either way.
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", 4611686018427387904L)) {
            return (ChainBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162");
        }
        ParamsBuilder paramsBuilder = this.paramBuilder;
        paramsBuilder.confirmType = i;
        return paramsBuilder;
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public int getConfirmType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", 4611686018427387904L)) {
            // The dispatched result arrives as an Object and is unboxed here, so a null result
            // would throw NullPointerException on intValue.
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601")).intValue();
        }
        return this.paramBuilder.getConfirmType();
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public final ChainBuilder setRequestCode(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", 4611686018427387904L)) {
            return (ChainBuilder) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124");
        }
        ParamsBuilder paramsBuilder = this.paramBuilder;
        // Same pattern as setBid: the string is stored as given, null included.
        paramsBuilder.requestCode = str;
        return paramsBuilder;
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public String getRequestCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543");
        }
        // Because the setter returns the very builder held in paramBuilder, a value set later
        // through that returned builder is visible here too.
        return this.paramBuilder.getRequestCode();
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public final ChainBuilder setPageDuration(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "becadd1d661b281ad9cbe76f1632c157", 4611686018427387904L)) {
            return (ChainBuilder) PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "becadd1d661b281ad9cbe76f1632c157");
        }
        // Unlike the other setters, this one calls ParamsBuilder.setPageDuration and returns
        // whatever that returns, so any extra work in that setter also runs here.
        return this.paramBuilder.setPageDuration(j);
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public long getPageDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", 4611686018427387904L)) {
            // The dispatched Long is unboxed the same way getConfirmType unboxes its Integer.
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c")).longValue();
        }
        return this.paramBuilder.getPageDuration();
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public final ChainBuilder setAction(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018", 4611686018427387904L)) {
            return (ChainBuilder) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018");
        }
        // The action string is stored unchanged, with no validation or trimming at this level.
        ParamsBuilder paramsBuilder = this.paramBuilder;
        paramsBuilder.action = str;
        return paramsBuilder;
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public String getAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd");
        }
        return this.paramBuilder.getAction();
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public final ChainBuilder setPageCid(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de", 4611686018427387904L)) {
            return (ChainBuilder) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de");
        }
        // Sets the page cid on the shared builder. A later setPageCid call on either the view or
        // the returned builder overwrites it.
        ParamsBuilder paramsBuilder = this.paramBuilder;
        paramsBuilder.pageCid = str;
        return paramsBuilder;
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public String getPageCid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3");
        }
        return this.paramBuilder.getPageCid();
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public final ChainBuilder setPageInfoKey(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613", 4611686018427387904L)) {
            return (ChainBuilder) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613");
        }
        // All setters are final, so subclasses cannot reroute them, while the getters stay
        // overridable.
        ParamsBuilder paramsBuilder = this.paramBuilder;
        paramsBuilder.pageInfoKey = str;
        return paramsBuilder;
    }

    @Override // com.meituan.android.yoda.model.params.ChainBuilder
    public String getPageInfoKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e");
        }
        // Pairs with setPageInfoKey above. Both go through the same builder instance.
        return this.paramBuilder.getPageInfoKey();
    }
}
