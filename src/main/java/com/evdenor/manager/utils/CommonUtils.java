/*
 * Static helpers with no state of their own, used across the SDK. The URI check runs from
 * isShowIamUri to isPioScheme to isAppIdMatch. It accepts only links of the form
 * pio-<id>://show_iam whose <id> equals the app id. That id comes from the running manager's API
 * key or, if that key is empty, from the config JSON saved in shared preferences.
 */
package com.evdenor.manager.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evdenor.manager.EvdeNorConfig;
import com.evdenor.manager.EvdeNorManager;
import com.evdenor.manager.EvdeNorSharedPrefs;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * @param context
     * @param permission
     * @return returns true if permission is granted to the app for the specified feature else returning false.
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission against this app's own package name, so the result reflects what
        // the calling app holds.
        int res = context.getPackageManager().checkPermission(permission, context.getPackageName());
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    // Utility method to resolve intent to only intended package name
    public static Intent resolvePushServiceIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks for every matching service with no extra filtering.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 0);

        // Check if received any matching intent-services
        if (resolveInfos == null || resolveInfos.size() < 1) {
            return null;
        }

        // Returns on the first service from one of the two accepted packages, so the order of the
        // query result decides when several match.
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.serviceInfo.packageName;
            if (pkgName != null && (pkgName.equals("com.google.android.gms") || pkgName.equals("com.amazon.device.messaging"))) {

                String intentClassName = resolveInfo.serviceInfo.name;
                ComponentName component = new ComponentName(pkgName, intentClassName);
                // Copies the intent before making it explicit, so the caller's intent is left
                // without a component.
                Intent resolvedIntent = new Intent(intent);
                resolvedIntent.setComponent(component);
                return resolvedIntent;
            }
        }

        return null;
    }

    /**
     * Compares case-insensitively with the enum names, so "alert" gives ALERT and any other string
     * gives null; viewTypeStr must not be null.
     */
    public static EvdeNorMessageViewType parseViewType(String viewTypeStr) {
        EvdeNorMessageViewType viewType = null;

        if (viewTypeStr.equalsIgnoreCase(EvdeNorMessageViewType.ALERT.toString())) {
            viewType = EvdeNorMessageViewType.ALERT;
        }
        else if (viewTypeStr.equalsIgnoreCase(EvdeNorMessageViewType.FULLSCREEN.toString())) {
            viewType = EvdeNorMessageViewType.FULLSCREEN;
        }

        else if (viewTypeStr.equalsIgnoreCase(EvdeNorMessageViewType.BANNER.toString())) {
            viewType = EvdeNorMessageViewType.BANNER;
        }

        return viewType;
    }

    public static Date parseDate(String dateStr, String dateFormat) throws ParseException {
        // Builds a new formatter per call with Locale.US, so month and day names parse the same
        // whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        return sdf.parse(dateStr);
    }

    // Util method to convert dp -> px
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. With density 1.5
        // and 10 dp the sum is 15.5, truncated to 15. With density 2.625 and 3 dp it is 8.375, so
        // 8.
        return (int) (density * dp + 0.5);
    }

    public static boolean isShowIamUri(Context context, Uri uri) {
        Log.d("evdenor", "CU iVAU: " + uri);

        if (uri == null) return false;

        String scheme = uri.getScheme();
        Log.d("evdenor", "CU scheme: " + scheme);

        if (CommonUtils.isPioScheme(context, scheme)) {
            Log.d("evdenor", "CU iSV");

            String strUri = uri.toString();

            // NOTE: 'authority' part of the uri is the hostname
            // it won't have the scheme or query params
            // i.e. 'pio-123_456://show_iam' gives 'show_iam' as authority
            String uriAuthority = uri.getAuthority();
            Log.d("evdenor", "CU uri_auth: " + uriAuthority);

            return !TextUtils.isEmpty(uriAuthority) && uriAuthority.equals("show_iam") && !TextUtils.isEmpty(strUri);
        }
        return false;
    }

    public static boolean isPioScheme(Context context, String scheme) {
        boolean isValid = false;

        // Expecting following format to be the scheme:
        // pio-[app_id]
        try {
            // The length test rejects a bare "pio-" with nothing after the prefix.
            if (scheme.startsWith("pio-") && scheme.length() > "pio-".length()) {
                final String schemeAppId = scheme.substring(scheme.indexOf("pio-") + "pio-".length());
                Log.d("evdenor", "CU schemeAppId: " + schemeAppId);
                isValid = !TextUtils.isEmpty(schemeAppId) && isAppIdMatch(context, schemeAppId);
            }
        }
        catch (NullPointerException ex) {
            Log.d("evdenor", "CU Invalid scheme: " + scheme);
            Log.d("evdenor", "CU " + ex.getMessage());
            isValid = false;
        }
        return isValid;
    }

    private static boolean isAppIdMatch(Context context, String schemeAppId) {
        EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(context);

        String apiKey = evdeNorManager.getApiKey();
        Log.d("evdenor", "CU apiKey: " + apiKey);

        // Check the persisted json config if no apiKey received by the SDK
        if (TextUtils.isEmpty(apiKey)) {
            EvdeNorSharedPrefs evdeNorSharedPrefs = new EvdeNorSharedPrefs(context);
            EvdeNorConfig evdeNorConfig = EvdeNorConfig.fromJson(context, evdeNorSharedPrefs.getConfigJson());

            // if no json-config found, then no app-id to compare against
            if (evdeNorConfig == null) return false;

            apiKey = evdeNorConfig.getApiKey();
        }

        // When the manager has no separate app id, the key is cut down with extractAppId, so
        // "123_456" is compared as "123". Otherwise the whole key must equal the id taken from the
        // scheme.
        if (TextUtils.isEmpty(evdeNorManager.getAppId())) {
            apiKey = extractAppId(apiKey);
        }

        Log.d("evdenor", "CU appId: " + apiKey);

        // app-id is required for comparison
        if (TextUtils.isEmpty(schemeAppId) || TextUtils.isEmpty(apiKey)) return false;

        return apiKey.equals(schemeAppId);
    }

    public static String extractAppId(String apiKey) {
        // Only exactly two parts yield an id. split drops trailing empty strings, so "123_456"
        // gives "123", while "123", "1_2_3" and "123_" all give null.
        String[] tokens = apiKey.split("_");

        if (tokens.length == 2) {
            return tokens[0];
        }
        return null;
    }
}
