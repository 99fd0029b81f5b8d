/*
 * Forwards login-page events to the owning LoginActivity. On exit it finishes the activity and,
 * when the theme config names both animations, applies them as the closing transition; hideLoading
 * stops the activity's loading indicator.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.login.LoginPageEvents;
import com.unicom.xiaowo.account.shield.util.ResourceUtil;

class LoginActivity$1 implements LoginPageEvents.PageEventListener {
    public final LoginActivity this$0;

    public LoginActivity$1(LoginActivity activity) {
        this$0 = activity;
    }

    @Override // com.unicom.xiaowo.account.shield.login.LoginPageEvents.PageEventListener
    public void onPageExit() {
        this$0.finish();
        String exitAnim = this$0.mLoginThemeConfig.getAuthPageActOut();
        String enterAnim = this$0.mLoginThemeConfig.getActivityIn();
        // Both animation names must be non-empty; if either is missing, the system's default
        // transition is kept.
        if (!TextUtils.isEmpty(exitAnim) && !TextUtils.isEmpty(enterAnim)) {
            int enterResID = ResourceUtil.getAnimId(this$0, enterAnim);
            int exitResID = ResourceUtil.getAnimId(this$0, exitAnim);
            // Called just after finish, so this pair replaces the animation of that finish.
            this$0.overridePendingTransition(enterResID, exitResID);
        }
    }

    @Override // com.unicom.xiaowo.account.shield.login.LoginPageEvents.PageEventListener
    public void hideLoading() {
        this$0.stopLoading();
    }
}
