/*
 * Stand-in for the passport (account) SDK's resume step that signs in again with the code of a
 * verification the server asked for (see ResumeHandler: the stand-in server asks for none).
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

public class ResumeLoginHandler extends ResumeHandler {

    public ResumeLoginHandler(FragmentActivity activity, String mobile, int loginType, String verifyCode,
            String thirdType) {
    }
}
