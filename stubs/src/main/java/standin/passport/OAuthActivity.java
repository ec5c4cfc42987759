/*
 * Stand-in for the third party's consent screen (the QQ or WeChat app asking the user to let the
 * passport SDK sign in with the account): the user agrees at once. The screen answers RESULT_OK
 * with the phone's account of the type (PassportServer.authorize) in the extras OAuthResultParser
 * reads, or RESULT_CANCELED with an error message when the phone has no account of the type.
 */
package standin.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.passport.oauthlogin.OAuthResultParser;

public class OAuthActivity extends Activity {

    public static final String EXTRA_TYPE = "oauth_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        String[] account = PassportServer.authorize(type);
        Intent answer = new Intent();
        if (account == null) {
            answer.putExtra(OAuthResultParser.EXTRA_ERROR_MESSAGE, "No " + type + " account on this phone");
            setResult(RESULT_CANCELED, answer);
        } else {
            answer.putExtra(OAuthResultParser.EXTRA_TYPE, type)
                    .putExtra(OAuthResultParser.EXTRA_OPEN_ID, account[0])
                    .putExtra(OAuthResultParser.EXTRA_ACCESS_TOKEN, account[1]);
            setResult(RESULT_OK, answer);
        }
        finish();
    }
}
