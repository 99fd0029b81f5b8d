/*
 * Holds a shared AppUpdateManager and a cached Google Play Services availability flag, both set
 * once when the object is first touched. It also computes whole days since the app's first install
 * and last update from PackageManager timestamps.
 */
package com.raldeno.farfetchshop.helpers

import android.content.pm.PackageManager
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.extensions.verifyGooglePlayServicesAvailability
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import java.util.concurrent.TimeUnit

object AppUpdateHelper {
    @JvmField
    var appUpdateManager: AppUpdateManager

    /**
     * This is set once in init, so later changes in Play Services availability are not reflected.
     */
    var isGooglePlayServicesAvailable = false

    /**
     * The first access to this object runs this block, which reads RaldenoShopApp.application.
     */
    init {
        appUpdateManager =
            AppUpdateManagerFactory.create(RaldenoShopApp.application.applicationContext)

        isGooglePlayServicesAvailable =
            RaldenoShopApp.application.applicationContext.verifyGooglePlayServicesAvailability()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getDaysSinceFirstInstall(): Int {
        val firstInstallTime = with(RaldenoShopApp.Companion) {
            // getPackageInfo sits outside the try, so a NameNotFoundException reaches the caller.
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        }
        val currentTime = System.currentTimeMillis()
        return try {
            // toDays truncates, so 36 hours gives 1 and 23 hours gives 0. A clock set earlier than
            // the install time can give a negative count.
            TimeUnit.MILLISECONDS.toDays(currentTime - firstInstallTime).toInt()
        } catch (e: Exception) {
            ErrorUtils.throwNonFatal(e)
            0
        }
    }

    fun getDaysSinceLastUpdate(): Int {
        val lastUpdateTime = with(RaldenoShopApp.Companion) {
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        }
        val currentTime = System.currentTimeMillis()
        return try {
            TimeUnit.MILLISECONDS.toDays(currentTime - lastUpdateTime).toInt()
        } catch (e: Exception) {
            ErrorUtils.throwNonFatal(e)
            0
        }
    }
}
