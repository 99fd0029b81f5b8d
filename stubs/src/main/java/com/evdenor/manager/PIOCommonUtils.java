// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class PIOCommonUtils {
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};

    private PIOCommonUtils() {}

    public static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static String formatDate(Date date, TimeZone zone, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        if (zone != null) f.setTimeZone(zone);
        return f.format(date);
    }
    public static String formatCurrentDate(String pattern) { return formatDate(new Date(), TimeZone.getTimeZone("UTC"), pattern); }
    public static String getCurrentDateString(String pattern) { return formatCurrentDate(pattern); }
    public static String getCurrentDateTime(String pattern) { return formatDate(new Date(), TimeZone.getDefault(), pattern); }

    public static Date parseDate(String value) throws ParseException {
        if (TextUtils.isEmpty(value)) throw new ParseException("empty date", 0);
        for (String p : DATE_PATTERNS) {
            try { return new SimpleDateFormat(p, Locale.US).parse(value); } catch (ParseException | IllegalArgumentException ignored) { }
        }
        throw new ParseException("Unparseable date: " + value, 0);
    }

    /** Whole hours from start to end; a missing start counts as "long ago". */
    public static long getHoursBetween(Date start, Date end) {
        if (start == null || end == null) return Long.MAX_VALUE;
        return (end.getTime() - start.getTime()) / 3600000L;
    }

    /** Exponential back-off: 2^attempt seconds, capped at one hour. */
    public static long getRetryDelay(int attempt) {
        return Math.min(3600000L, (1L << Math.min(Math.max(attempt, 0), 20)) * 1000L);
    }

    /** For a "pio-xxx" scheme, the part after "pio-"; otherwise null. */
    public static String getSchemeName(String scheme) {
        if (scheme != null && scheme.startsWith("pio-") && scheme.length() > 4) return scheme.substring(4);
        return null;
    }

    /** True for "pio-<appId>://show_iam..." uris addressed to this app. */
    public static boolean isActionUriSupported(Context context, Uri uri) {
        return uri != null && isSchemeValid(context, uri.getScheme()) && "show_iam".equals(uri.getAuthority());
    }

    /** True when the scheme is "pio-<appId>" and the id matches this app's API key (or its app-id part). */
    public static boolean isSchemeValid(Context context, String scheme) {
        if (scheme == null || !scheme.startsWith("pio-") || scheme.length() <= 4) return false;
        EvdeNorManager manager = EvdeNorManager.getInstance(context);
        String key = manager.getApiKey();
        if (TextUtils.isEmpty(manager.getAppId()) && key != null) {
            String[] t = key.split("_");
            key = t.length == 2 ? t[0] : null;
        }
        return !TextUtils.isEmpty(key) && key.equals(scheme.substring(4));
    }
    public static boolean isUriValid(Context context, Uri uri) { return uri != null && !TextUtils.isEmpty(uri.getScheme()); }
    public static boolean isServerError(int statusCode) { return statusCode >= 500 && statusCode <= 599; }

    public static Map<String, String> jsonToMap(String json) throws JSONException {
        Map<String, String> map = new HashMap<>();
        JSONObject o = new JSONObject(json);
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, o.optString(k));
        }
        return map;
    }

    public static String mapToString(Map map, boolean pretty) {
        if (map == null) return null;
        StringBuilder sb = new StringBuilder("{");
        for (Object e : map.entrySet()) {
            Map.Entry en = (Map.Entry) e;
            if (sb.length() > 1) sb.append(pretty ? ",\n" : ",");
            sb.append(en.getKey()).append('=').append(en.getValue());
        }
        return sb.append('}').toString();
    }

    public static String optString(JSONObject o, String key) {
        if (o == null || key == null || o.isNull(key)) return null;
        return o.optString(key, null);
    }

    public static void logIntent(Intent intent) {
        if (intent == null) return;
        PIOLogger.v("PIOCU intent action: " + intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) for (String k : extras.keySet()) PIOLogger.v("PIOCU [" + k + " = " + extras.get(k) + "]");
    }

    public static void processIntent(Intent intent) { logIntent(intent); }

    /** Drops null keys and values before a request is queued. */
    public static void processRequestParams(Map params) {
        if (params == null) return;
        params.keySet().removeIf(k -> k == null);
        params.values().removeIf(v -> v == null);
    }

    public static void sanitize(Map map) { processRequestParams(map); }

    /** Pins the intent to the Google or Amazon push service that handles it, or returns null. */
    public static Intent resolveIntent(Context context, Intent intent) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(intent, 0);
        if (infos == null) return null;
        for (ResolveInfo ri : infos) {
            String pkg = ri.serviceInfo != null ? ri.serviceInfo.packageName : null;
            if ("com.google.android.gms".equals(pkg) || "com.amazon.device.messaging".equals(pkg)) {
                return new Intent(intent).setComponent(new ComponentName(pkg, ri.serviceInfo.name));
            }
        }
        return null;
    }
}
