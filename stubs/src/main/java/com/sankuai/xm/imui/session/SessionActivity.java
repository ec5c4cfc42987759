/*
 * Stands in for the IM UI SDK's session screen host: it shows the session fragment class the app
 * set (SessionFragment by default) for the session in the intent extra "SessionId".
 */
package com.sankuai.xm.imui.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;

public class SessionActivity extends BaseActivity {

    private static volatile Class<? extends SessionFragment> fragmentClass = SessionFragment.class;

    /**
     * The fragment class the app shows its sessions with.
     */
    public static void setSessionFragment(Class<? extends SessionFragment> cls) {
        fragmentClass = cls;
    }

    public static Intent getIntent(Context context, SessionId sessionId) {
        return new Intent(context, SessionActivity.class).putExtra("SessionId", sessionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.xm_sdk_session_content);
        setContentView(content);
        if (savedInstanceState == null) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.xm_sdk_session_content, fragmentClass.newInstance())
                        .commitNow();
            } catch (Exception e) {
                throw new IllegalStateException("cannot show session " + fragmentClass, e);
            }
        }
    }
}
