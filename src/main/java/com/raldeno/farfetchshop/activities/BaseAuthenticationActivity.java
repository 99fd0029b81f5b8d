/*
 * Base for sign-in screens: it keeps the current authentication mode and constants for intent
 * extras, modes and request codes, and on creation it marks the window secure when a guard asks
 * for it before loading the fragment container layout.
 */
package com.raldeno.farfetchshop.activities;

import android.os.Bundle;
import android.view.WindowManager;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.models.guards.GuardType;

public abstract class BaseAuthenticationActivity extends BaseActivity {

    public static final String AUTHENTICATION_TYPE = "authenticationType";
    public static final String AUTHENTICATION_MODE = "AUTHENTICATION_MODE";
    public static final String CHINA_AUTHENTICATION_MODE = "CHINA_AUTHENTICATION_MODE";

    public static final int NORMAL = 1;
    public static final int RE_SIGN_IN = 3;
    public static final int SALES_SIGN_IN_ONLY = 5;
    public static final int CHINA_SIGN_IN = 6;
    public static final int CHINA_CREATE_ACCOUNT = 7;
    public static final int FACEBOOK_SIGN_IN = 8;
    public static final int ACCESS_SIGN_IN = 9;
    public static final int NORMAL_FINGERPRINT = 2;
    public static final int RE_SIGN_IN_FINGERPRINT = 4;
    public static final int AUTHENTICATION_CODE = 110;
    public static final int AUTHENTICATION_VIP_SALES_CODE = 112;
    public static final int AUTHENTICATION_PRIVATE_SALES_CODE = 113;

    /**
     * Defaults to NORMAL; being public, it can also be written without setAuthenticationMode, and
     * neither path checks the value against the mode constants.
     */
    public int mAuthenticationMode = NORMAL;

    public int getAuthenticationMode() {
        return mAuthenticationMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before setContentView only when the SECURE_FLAG guard is enabled; it
        // keeps the window out of screenshots and off non-secure displays.
        if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.SECURE_FLAG)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.fragments_container);
    }

    public void setAuthenticationMode(int mode) {
        mAuthenticationMode = mode;
    }
}
