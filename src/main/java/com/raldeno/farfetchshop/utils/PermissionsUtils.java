/*
 * Wraps Android runtime permission calls for activities and fragments. It checks grants, requests
 * only missing permissions under one request code, and opens the app's settings page. It also
 * records in PersistenceDataStore whether a permission is being asked for the first time.
 */
package com.raldeno.farfetchshop.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;

import java.util.ArrayList;

public class PermissionsUtils {

    /**
     * Request codes that callers match in onRequestPermissionsResult and onActivityResult.
     */
    public static final int PERMISSION_RESULT_CODE = 10001;

    public static final int SETTINGS_RESULT_CODE = 10002;

    /**
     * Activity.checkSelfPermission exists only from API 23; callers must be on that level.
     */
    @TargetApi(23)
    private static void addPermissionIfNotGranted(Activity activity, String permission, ArrayList<String> unrequestedPermissions) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            unrequestedPermissions.add(permission);
        }
    }

    public static void askForPermissions(Activity activity, String permission) {
        int permissionRequestResultCode = PERMISSION_RESULT_CODE;
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},permissionRequestResultCode);
    }

    public static void askForPermissions(Fragment fragment, String permission) {
        int permissionRequestResultCode = PERMISSION_RESULT_CODE;
        fragment.requestPermissions(new String[]{permission}, permissionRequestResultCode);
    }

    public static void firstTimeAskingPermission(String permission, boolean isFirstTime){
        PersistenceDataStore.getPermissionsStore().save(permission, isFirstTime);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gives true when nothing has been saved for the permission; firstTimeAskingPermission stores
     * the flag under the permission string.
     */
    public static boolean isFirstTimeAskingPermission(String permission){
        return PersistenceDataStore.getPermissionsStore().get(permission, true);
    }

    public static void redirectToSettings(Activity activity) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's details page in system settings through a package: uri; the result
        // comes back with SETTINGS_RESULT_CODE.
        Uri uri = Uri.fromParts("package", RaldenoShopApp.getApplication().getPackageName(), null);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        activity.startActivityForResult(intent, SETTINGS_RESULT_CODE);
    }

    @TargetApi(23)
    public static void requestPermission(Activity activity, String... permissions) {
        if (permissions == null) {
            return;
        }

        ArrayList<String> unrequestedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            addPermissionIfNotGranted(activity, permission, unrequestedPermissions);
        }

        // Only missing permissions go to the system dialog. When none are missing, the activity's
        // own onRequestPermissionsResult is called right away, so both paths end in one handler.
        if (!unrequestedPermissions.isEmpty()) {
            activity.requestPermissions(unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]), PERMISSION_RESULT_CODE);
        } else {
            // All already granted: report success directly to the activity
            int[] grantsResults = new int[permissions.length];
            for (int i=0; i<grantsResults.length; i++) {
                // 0 equals PackageManager.PERMISSION_GRANTED, one entry per requested permission.
                grantsResults[i] = 0;
            }
            activity.onRequestPermissionsResult(PERMISSION_RESULT_CODE, permissions, grantsResults);
        }
    }

    /** Asks the fragment for the permissions not yet granted; the result goes to its onRequestPermissionsResult. */
    public static void requestPermission(Fragment fragment, String... permissions) {
        ArrayList<String> unrequestedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(fragment.requireContext(), permission)) {
                unrequestedPermissions.add(permission);
            }
        }
        // Unlike the activity overload, nothing calls back when every permission is already
        // granted.
        if (!unrequestedPermissions.isEmpty()) {
            fragment.requestPermissions(unrequestedPermissions.toArray(new String[0]), PERMISSION_RESULT_CODE);
        }
    }

    public static boolean shouldAskPermission() {
        // True from API 23, where permissions are granted at run time; LOLLIPOP_MR1 is API 22.
        return(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static boolean shouldShowRequest(Activity activity, String permission) {
        // True after the user has denied the permission without asking not to be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
