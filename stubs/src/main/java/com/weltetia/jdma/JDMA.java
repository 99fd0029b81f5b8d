// Stand-in for the JD MTA analytics SDK (com.weltetia.jdma), written from the app's call sites; not the vendor's code.
package com.weltetia.jdma;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.weltetia.jdma.minterface.PvInterfaceParam;

/**
 * Analytics facade. The stand-in counts reports in memory and uploads nothing.
 * The config argument is the app's JDMAConfig (declared in the app tree, hence typed Object here).
 */
public final class JDMA {
    private static Object config;
    private static boolean showLog;
    private static int pvCount;
    private static int dauCount;

    private JDMA() {}

    public static void init(Application application, Object jdmaConfig) { config = jdmaConfig; }
    public static void setShowLog(boolean show) { showLog = show; }
    public static void onResume(Activity activity) { log("onResume " + activity); }
    public static void onPause() { log("onPause"); }

    public static synchronized void sendPvData(Context context, PvInterfaceParam param) {
        pvCount++;
        if (param != null) log("pv " + param.page_id + " / " + param.page_name);
    }

    public static synchronized void sendDauData(Context context) { dauCount++; }

    public static synchronized int getPvCount() { return pvCount; }
    public static synchronized int getDauCount() { return dauCount; }

    private static void log(String msg) { if (showLog) Log.d("JDMA", msg); }
}
