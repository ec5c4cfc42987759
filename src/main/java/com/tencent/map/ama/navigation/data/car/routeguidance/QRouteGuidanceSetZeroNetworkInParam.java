/*
 * Holds one int, is_zero_network, as a JCE struct that can be serialized, compared, cloned and
 * printed. The field is read from and written to tag 0.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QRouteGuidanceSetZeroNetworkInParam extends JceStruct implements Cloneable {
    public int is_zero_network = 0;

    public QRouteGuidanceSetZeroNetworkInParam() {
    }

    /**
     * Produces a shallow copy through Object.clone. Because Cloneable is implemented, the catch
     * branch is not expected to run.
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
        // The labelled form pairs the value with the name "is_zero_network", whereas displaySimple
        // below prints the bare value.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.is_zero_network, "is_zero_network");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.is_zero_network, false);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof QRouteGuidanceSetZeroNetworkInParam)) {
            return false;
        }
        // Only is_zero_network is compared, so equal values mean equal instances.
        return JceUtil.equals(this.is_zero_network, ((QRouteGuidanceSetZeroNetworkInParam) obj).is_zero_network);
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
        // Passing the current value as the default, with the field not required, keeps it
        // unchanged when tag 0 is absent from the stream.
        this.is_zero_network = jceInputStream.read(this.is_zero_network, 0, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.is_zero_network, 0);
    }
}
