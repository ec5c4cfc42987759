/*
 * Wraps a single int, cb_int, as a JCE struct so it can be serialized, compared, cloned and
 * printed. Both readFrom and writeTo use tag 0 for the field.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CallbackInt extends JceStruct implements Cloneable {
    public int cb_int = 0;

    public CallbackInt() {
    }

    /**
     * Returns a shallow copy via Object.clone. The class implements Cloneable, so the catch branch
     * is not expected to run.
     */
    public final Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return obj;
        }
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.cb_int, "cb_int");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.cb_int, false);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof CallbackInt)) {
            return false;
        }
        // Equality depends only on cb_int, so two instances holding the same value compare equal.
        return JceUtil.equals(this.cb_int, ((CallbackInt) obj).cb_int);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // The current value is the default and the field is optional, so a stream without tag 0
        // leaves cb_int unchanged, which is 0 for a new instance.
        this.cb_int = jceInputStream.read(this.cb_int, 0, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.cb_int, 0);
    }
}
