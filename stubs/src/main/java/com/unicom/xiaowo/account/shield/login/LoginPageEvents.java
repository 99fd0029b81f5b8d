// Stand-in for the China Unicom one-tap login SDK (com.unicom.xiaowo.account.shield), written from the app's call sites; not the vendor's code.
package com.unicom.xiaowo.account.shield.login;

/** Login page callbacks. */
public final class LoginPageEvents {
    public interface PageEventListener {
        void onPageExit();
        void hideLoading();
    }

    private static PageEventListener listener;

    private LoginPageEvents() {}

    public static void setPageEventListener(PageEventListener l) { listener = l; }
    public static void exitPage() { if (listener != null) listener.onPageExit(); }
    public static void hideLoading() { if (listener != null) listener.hideLoading(); }
}
