// Stand-in for the JiGuang core SDK (cn.jiguang), written from the app's call sites; not the vendor's code.
package cn.jiguang.api.utils;

import android.content.Context;

/** Privacy consent switch for data collection. */
public final class JCollectionAuth {
    private static volatile boolean authorized;

    private JCollectionAuth() {}

    public static void setAuth(Context context, boolean auth) { authorized = auth; }
    public static boolean getAuth(Context context) { return authorized; }
}
