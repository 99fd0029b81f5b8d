/*
 * Names the content codes the in-app request asks for and the model class that each code's
 * components convert to.
 */
package com.raldeno.farfetchshop.repo

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.content.models.InAppLoginModel
import com.raldeno.pandakit.content.models.InAppNotificationModel
import com.raldeno.pandakit.content.models.NewFeatureReleaseBoardModel
import com.raldeno.pandakit.content.models.VersionInfo
import com.raldeno.pandakit.utils.PackageUtil
import kotlin.reflect.KClass

private const val IN_APP_UPGRADE_CODE = "in-app-upgrade-android"

private const val IN_APP_NOTIFICATION_CODE = "in-app-notification"

internal const val NEW_FEATURE_CODE = "new-feature-release-board-android"

internal const val IN_APP_LOGIN_CODE = "in-app-login"

/**
 * Built once on first access; the upgrade code is left out when upgrades are disabled. The map
 * keeps insertion order, which sets the order of the joined codes and of the returned models.
 */
internal val inAppCodes: Map<String, KClass<out BWCustomizable>> by lazy {
    buildMap {
        if (!PackageUtil.isUpgradeDisabled()) {
            put(IN_APP_UPGRADE_CODE, VersionInfo::class)
        }
        put(IN_APP_NOTIFICATION_CODE, InAppNotificationModel::class)
        put(NEW_FEATURE_CODE, NewFeatureReleaseBoardModel::class)
        put(IN_APP_LOGIN_CODE, InAppLoginModel::class)
    }
}
