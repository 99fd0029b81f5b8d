// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.util.Log;

public final class PIOLogger {
    private static final String TAG = "evdenor";
    private PIOLogger() {}
    private static String fmt(String msg, Object... args) {
        if (args == null || args.length == 0) return msg;
        if (msg != null && msg.contains("%")) {
            try { return String.format(msg, args); } catch (RuntimeException ignored) { }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object a : args) sb.append(' ').append(a);
        return sb.toString();
    }
    public static void v(String msg) { Log.v(TAG, String.valueOf(msg)); }
    public static void v(String msg, Object... args) { Log.v(TAG, fmt(msg, args)); }
    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void d(String msg, Object... args) { Log.d(TAG, fmt(msg, args)); }
    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }
}
