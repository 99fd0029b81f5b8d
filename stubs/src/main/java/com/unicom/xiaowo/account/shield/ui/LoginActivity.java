// Stand-in for the China Unicom one-tap login SDK (com.unicom.xiaowo.account.shield), written from the app's call sites; not the vendor's code.
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.os.Bundle;

import com.unicom.xiaowo.account.shield.LoginThemeConfig;

/**
 * One-tap login page. The stand-in has no carrier authentication, so the page closes at once
 * (the caller sees the login as not completed).
 */
public class LoginActivity extends Activity {
    public LoginThemeConfig mLoginThemeConfig = new LoginThemeConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void stopLoading() { }
}
