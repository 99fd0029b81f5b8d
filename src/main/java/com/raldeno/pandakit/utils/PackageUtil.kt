package com.raldeno.pandakit.utils

import android.content.pm.PackageManager
import com.raldeno.appkit.common.appConfig

/** Build flavours: the mainland China app and the Hong Kong, Macau and Taiwan app. */
enum class FLAVOR { MAINLAND, HMT }

/**
 * Facts about the installed package. The HMT app is told apart by its ".hmt" package suffix; it
 * is sold through Google Play, so it neither upgrades itself nor asks for SMS access, and it has
 * no mainland phone login or mainland privacy policy.
 */
object PackageUtil {
    val flavor: FLAVOR
        get() = if (appConfig.appContext.packageName.endsWith(".hmt")) FLAVOR.HMT else FLAVOR.MAINLAND

    fun isChinaPackage(): Boolean = flavor == FLAVOR.MAINLAND

    fun isHmtPackage(): Boolean = flavor == FLAVOR.HMT

    fun isMobileLoginSupported(): Boolean = isChinaPackage()

    fun isPolicyRequired(): Boolean = isChinaPackage()

    fun isRestrictedPackage(): Boolean = isHmtPackage()

    fun isUpgradeDisabled(): Boolean = isHmtPackage()

    fun isTestBuild(): Boolean = !appConfig.isProduction

    /** True when this install updated an earlier one rather than being installed fresh. */
    fun isUpgradedInstall(): Boolean = try {
        val info = appConfig.appContext.packageManager.getPackageInfo(appConfig.appContext.packageName, 0)
        info.firstInstallTime != info.lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
