// Stand-in for the UnionPay payment plugin (com.unionpay), written from the app's call sites; not the vendor's code.
package com.unionpay;

import android.app.Activity;

/** Payment launcher. The stand-in has no payment plugin: it starts nothing and reports "plugin not found". */
public final class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {}

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startPayFromBrowser(Activity activity, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
