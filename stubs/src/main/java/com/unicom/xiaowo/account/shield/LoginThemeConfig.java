// Stand-in for the China Unicom one-tap login SDK (com.unicom.xiaowo.account.shield), written from the app's call sites; not the vendor's code.
package com.unicom.xiaowo.account.shield;

/** Login page theme: names of the enter/exit animations (empty means system default). */
public class LoginThemeConfig {
    private String authPageActIn = "";
    private String authPageActOut = "";
    private String activityIn = "";
    private String activityOut = "";

    public String getAuthPageActIn() { return authPageActIn; }
    public String getAuthPageActOut() { return authPageActOut; }
    public String getActivityIn() { return activityIn; }
    public String getActivityOut() { return activityOut; }

    public LoginThemeConfig setAuthPageActIn(String in, String out) { authPageActIn = in; activityOut = out; return this; }
    public LoginThemeConfig setAuthPageActOut(String in, String out) { activityIn = in; authPageActOut = out; return this; }
}
