/*
 * Stand-in for the passport (account) SDK's sign-in screen: a mobile number with a code that the
 * sign-in server texts to it, or with the account's password. The server (its stand-in
 * standin.passport.PassportServer) answers; a signed-in user goes to UserCenter, which tells its
 * subscribers (the app's screen routes on), and the screen closes. An empty field or the server's
 * error is shown on the screen, which stays.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import standin.passport.PassportServer;

public class LoginActivity extends AppCompatActivity {

    private EditText mobileView;
    private EditText codeView;
    private EditText passwordView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_login);
        ((TextView) findViewById(R.id.passport_title)).setText(PassportUIConfig.getAppName());
        mobileView = findViewById(R.id.passport_mobile);
        codeView = findViewById(R.id.passport_code);
        passwordView = findViewById(R.id.passport_password);
        errorView = findViewById(R.id.passport_error);
        findViewById(R.id.passport_get_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.passport_login).setOnClickListener(v -> login());
    }

    private void sendCode() {
        String mobile = mobileView.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            errorView.setText(R.string.passport_error_mobile_empty);
            return;
        }
        show(PassportServer.sendCode(mobile));
    }

    private void login() {
        String mobile = mobileView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            errorView.setText(R.string.passport_error_mobile_empty);
            return;
        }
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(password)) {
            errorView.setText(R.string.passport_error_code_empty);
            return;
        }
        boolean byCode = !TextUtils.isEmpty(code);
        PassportServer.Result result = byCode ? PassportServer.loginWithCode(mobile, code)
                : PassportServer.loginWithPassword(mobile, password);
        if (show(result) && result.user != null) {
            UserCenter.getInstance(this).login(result.user,
                    byCode ? UserCenter.LOGIN_TYPE_DYNAMIC : UserCenter.LOGIN_TYPE_PASSWORD);
            finish();
        }
    }

    /** Shows the server's error, if any; true when there is none. */
    private boolean show(PassportServer.Result result) {
        errorView.setText(result.message);
        return result.code == 0;
    }
}
