// Stand-in for the JPush SDK (cn.jpush.android.api), written from the app's call sites; not the vendor's code.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push facade. The stand-in keeps alias and tags locally and reaches no server; the result
 * callbacks that the real SDK delivers through its message receiver are never sent.
 */
public final class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    private JPushInterface() {}

    public static void setDebugMode(boolean debug) { debugMode = debug; }
    public static void init(Context context) { initialized = true; }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) { alias = newAlias; }
    public static synchronized void getAlias(Context context, int sequence) { }
    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) { if (newTags != null) tags.addAll(newTags); }
    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) { if (oldTags != null) tags.removeAll(oldTags); }
    public static synchronized void getAllTags(Context context, int sequence) { }

    public static synchronized String getLocalAlias() { return alias; }
    public static synchronized Set<String> getLocalTags() { return Collections.unmodifiableSet(new LinkedHashSet<>(tags)); }
}
