/*
 * Stand-in for the passport (account) SDK's resume step that opens the screen the server asked for
 * (see ResumeHandler: the stand-in server asks for none).
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

public class ResumeActivityHandler extends ResumeHandler {

    public ResumeActivityHandler(FragmentActivity activity, String thirdType, String verifyCode) {
    }
}
