/*
 * Groups device and notification helpers: the push SDK id, the advertising id, the Android id,
 * runtime permission checks and notification-channel state. The notification path starts in
 * createNotificationChannelsAndShouldWait, which registers channels if they are absent.
 * isNotificationChannelEnabled and createNotificationSettingsIntent then decide whether a
 * channel-level or an app-level settings screen applies, and the open functions start that screen.
 * Several helpers read the app context from ContextProvider and set FLAG_ACTIVITY_NEW_TASK because
 * they start activities outside an activity. The V2 and openNotificationsSystemPreferences
 * variants use a weakly held fragment instead and do nothing once it is collected, not added or
 * detached.
 */
package com.raldeno.farfetchshop.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.farfetchshop.notifications.DefaultNotification
import com.raldeno.farfetchshop.notifications.FFNotification
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.utils.BuildUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.core.Single
import java.lang.ref.WeakReference

object DeviceUtils {

    /**
     * Uses the same DefaultNotification check that createNotificationChannelsAndShouldWait runs
     * before it creates channels.
     */
    fun areNotificationChannelsCreated() =
        DefaultNotification().channelsAlreadyRegistered(ContextProvider.appContext)

    /**
     * Function to trigger an interstitial permission dialog to your user before a system dialog.
     *
     * @return true if the permission dialog was launched, false if no dialog was launched.
     */

    fun launchPermissionDialog(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>?
    ): Boolean {
        // Only android Tiramisu (33) and above
        if (BuildUtils.deviceSDKVersion >= Build.VERSION_CODES.TIRAMISU &&
            shouldShowRuntimePermissionDialog(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            // The function still returns true when the launcher is null, because the safe call
            // only skips the launch.
            requestPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            return true
        }

        return false
    }

    /** The push SDK's device id, kept by the registered push manager. */
    @JvmStatic
    fun getEvdeNorDeviceId(@Suppress("UNUSED_PARAMETER") context: Context): String? =
        DIFactory.getInstance(EvdeNorResponsysManager::class.java).getEvdeNorDeviceId()

    /**
     * fromCallable defers the lookup until subscription, and any exception from the provider
     * reaches the subscriber as an error.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    /**
     * The device's advertising id; an empty string when the provider gives none.
     */
    fun getAdvertisingId(context: Context): Single<String> =
        Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty() }

    @JvmStatic
    fun getAndroidId(context: Context): String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    /**
     * This is true only when the permission is not granted and no rationale is due. A permission
     * that was never requested gives true, and one that was denied once, where the rationale is
     * true, gives false.
     */
    @JvmStatic
    fun shouldShowRuntimePermissionDialog(activity: Activity, permission: String): Boolean {
        val permissionAlreadyGranted = checkPermission(activity, permission)
        val shouldShowRequestPermissionRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        return !permissionAlreadyGranted && !shouldShowRequestPermissionRationale
    }

    /**
     * Order matters: channels are created first, then the app-wide switch is checked and app
     * settings are opened if it is off. After that, no blocked channels calls onPermissionGranted,
     * exactly one opens that channel's settings directly, and two or more calls
     * onMoreThanOneChannelBlocked.
     */
    @JvmStatic
    fun Fragment.verifyPushNotificationsPermissions(
        context: Context,
        channelIds: List<String>,
        onMoreThanOneChannelBlocked: () -> kotlin.Unit,
        onPermissionGranted: () -> kotlin.Unit
    ) {
        createNotificationChannelsAndShouldWait()

        // A null channel id makes isNotificationChannelEnabled check only the app-wide
        // notification switch.
        if (isNotificationChannelEnabled(context, null).not()) {
            openRaldenoNotificationsSettings()
            return
        }

        val channelsThatNeedToOpenSystemPreferences =
            channelsThatNeedToOpenSystemPreferences(channelIds)
        if (channelsThatNeedToOpenSystemPreferences.isEmpty()) {
            onPermissionGranted()
            return
        }

        if (channelsThatNeedToOpenSystemPreferences.size == 1) {
            needsToOpenSystemPreferences(channelsThatNeedToOpenSystemPreferences[0], true)
            return
        }

        onMoreThanOneChannelBlocked()
    }

    @JvmStatic
    fun areNotificationsEnabled(): Boolean {
        val applicationContext = ContextProvider.appContext
        val notificationManager =
            applicationContext.getSystemService(NotificationManager::class.java)
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * A channel is listed when needsToOpenSystemPreferences is true for it, that is when its
     * importance is NONE or app notifications are off. Input order is kept, and duplicates stay.
     */
    @JvmStatic
    fun channelsThatNeedToOpenSystemPreferences(channelIds: List<String>): List<String> {
        val result = mutableListOf<String>()
        for (channel in channelIds) {
            if (needsToOpenSystemPreferences(channel)) {
                result.add(channel)
            }
        }
        return result
    }

    /**
     * The result means that a settings screen applies to this channel. With startActivity set, the
     * screen is also started when an activity resolves, and true is returned even if none
     * resolves.
     */
    @JvmStatic
    fun needsToOpenSystemPreferences(
        channelId: String?,
        startActivity: Boolean = false
    ): Boolean {
        val applicationContext = ContextProvider.appContext
        val intent = createNotificationSettingsIntent(applicationContext, channelId)
        val action = intent.action
        // A bare Intent without an action means the channel is enabled or unknown and app
        // notifications are on, so there is nothing to open.
        if ((action == null || action.isEmpty()) || channelId == null || channelId.isEmpty()) {
            return false
        }

        if (startActivity && intent.resolveActivity(applicationContext.packageManager) != null) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            applicationContext.startActivity(intent)
        }
        return true
    }

    /**
     * Makes the same decision as needsToOpenSystemPreferences but through the fragment's context,
     * and never starts an activity.
     */
    @JvmStatic
    fun needsToOpenSystemPreferencesV2(
        channelId: String?,
        fragmentRef: WeakReference<Fragment>
    ): Boolean {
        val fragment = fragmentRef.get()
        if (fragment == null || fragment.isAdded.not() || fragment.isDetached || channelId == null || channelId.isEmpty()) {
            return false
        }

        val context = fragment.context
        val intent = createNotificationSettingsIntent(context, channelId)
        val action = intent.action
        if (action == null || action.isEmpty()) {
            return false
        }

        return true
    }

    /**
     * Starting the activity for a result with requestId lets the fragment match the return from
     * settings in its activity-result callback.
     */
    @JvmStatic
    fun openNotificationsSystemPreferences(
        channelId: String?,
        fragmentRef: WeakReference<Fragment>,
        requestId: Int
    ) {
        val fragment = fragmentRef.get()
        if (fragment == null || fragment.isAdded.not() || fragment.isDetached || channelId == null || channelId.isEmpty()) {
            return
        }

        val context = fragment.context
        val intent = createNotificationSettingsIntent(context, channelId)
        val action = intent.action
        if (action == null || action.isEmpty()) {
            return
        }

        fragment.startActivityForResult(intent, requestId)
    }

    /**
     * Opens the channel's settings whatever its current state, and only when some activity
     * resolves the intent.
     */
    @JvmStatic
    fun openNotificationChannelSettings(channelId: String) {
        val applicationContext = ContextProvider.appContext
        val packageName = applicationContext.packageName

        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent.resolveActivity(applicationContext.packageManager) != null) {
            applicationContext.startActivity(intent)
        }
    }

    /**
     * Opens the app-level notification settings for this package, and only when some activity
     * resolves the intent.
     */
    @JvmStatic
    fun openRaldenoNotificationsSettings() {
        val applicationContext = ContextProvider.appContext
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext.packageName)
        if (intent.resolveActivity(applicationContext.packageManager) != null) {
            applicationContext.startActivity(intent)
        }
    }

    /**
     * The checks run in order. A channel with importance NONE gives a channel-settings intent
     * without flags, even when app notifications are also off. Otherwise, app notifications being
     * off gives an app-settings intent with NEW_TASK. In every other case, including a null
     * context, a null channel or no NotificationManager, a bare Intent with no action comes back.
     */
    fun createNotificationSettingsIntent(context: Context?, channel: String?): Intent {
        val intent = Intent()

        if (context == null || channel == null) {
            return intent
        }

        val notificationManager = context.getSystemService(NotificationManager::class.java)
            ?: return intent
        val channelObject = notificationManager.getNotificationChannel(channel)

        if (channelObject != null && channelObject.importance == NotificationManager.IMPORTANCE_NONE) {
            val applicationContext = context.applicationContext
            val packageName = applicationContext.packageName

            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            return intent
        }

        if (notificationManager.areNotificationsEnabled().not()) {
            val applicationContext = context.applicationContext
            val packageName = applicationContext.packageName

            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            return intent
        }

        return intent
    }

    @JvmStatic
    fun checkPermission(activity: Activity, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when channels were missing and have just been created on API 33 or above.
     * It returns false when they already existed or on older APIs.
     */
    @JvmStatic
    fun createNotificationChannelsAndShouldWait(): Boolean {
        val notification: FFNotification = DefaultNotification()
        val applicationContext = ContextProvider.appContext

        if (!notification.channelsAlreadyRegistered(applicationContext)) {
            notification.createNotificationAllChannels(applicationContext)
            if (BuildUtils.deviceSDKVersion < Build.VERSION_CODES.TIRAMISU) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * With a channel id, this is true only if the channel exists, its importance is not NONE and
     * app notifications are on. A null id checks only the app-wide switch, and a null context or
     * manager gives false.
     */
    @SuppressLint("NewApi")
    @JvmStatic
    fun isNotificationChannelEnabled(context: Context?, channelId: String?): Boolean {
        if (context == null) {
            return false
        }

        val notificationManager =
            context.getSystemService(NotificationManager::class.java) ?: return false
        if (channelId != null) {
            val notificationChannel = notificationManager.getNotificationChannel(channelId)
            if (notificationChannel == null) {
                return false
            }
            val importance = notificationChannel.importance
            val channelImportance = NotificationManager.IMPORTANCE_NONE != importance
            val notificationsEnabled = notificationManager.areNotificationsEnabled()
            return channelImportance && notificationsEnabled
        } else {
            return notificationManager.areNotificationsEnabled()
        }
    }
}
