package com.meituan.android.paybase.fingerprint.bean;

import java.io.Serializable;

/**
 * What the fingerprint page shows and under which scene and step it checks: handed to the page as
 * the Serializable extra "param".
 */
public class VerifyFingerprintParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String subTip;
    private String tip;
    private String scene;
    private int process;

    public VerifyFingerprintParam(String title, String subTip, String tip, String scene, int process) {
        this.title = title;
        this.subTip = subTip;
        this.tip = tip;
        this.scene = scene;
        this.process = process;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTip() {
        return subTip;
    }

    public String getTip() {
        return tip;
    }

    public String getScene() {
        return scene;
    }

    public int getProcess() {
        return process;
    }
}
