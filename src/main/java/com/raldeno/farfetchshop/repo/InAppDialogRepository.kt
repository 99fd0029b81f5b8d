/*
 * Fetches the content behind the in-app dialogs in one search request and turns each dialog code's
 * first component into its model class. The dialogs are an upgrade prompt, whose code depends on
 * the build flavor, and an in-app notification.
 */
package com.raldeno.farfetchshop.repo

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.pandakit.content.models.InAppNotificationModel
import com.raldeno.pandakit.content.models.VersionInfo
import com.raldeno.pandakit.utils.FLAVOR
import com.raldeno.pandakit.utils.PackageUtil

private const val IN_APP_NOTIFICATION_CODE = "in-app-notification"
private val inAppDialogCodes = mapOf(
    getUpgradeCode(PackageUtil.flavor) to VersionInfo::class,
    IN_APP_NOTIFICATION_CODE to InAppNotificationModel::class
)

internal fun getUpgradeCode(flavor: FLAVOR) = when (flavor) {
    FLAVOR.MAINLAND -> "in-app-upgrade-android"
    FLAVOR.HMT -> "in-app-upgrade-android-hmt"
}

internal class InAppDialogRepository(
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java)
) {
    suspend fun fetchInAppDialogModelList(): List<BWCustomizable> {
        // Both codes go out as one comma-separated id list, e.g.
        // "in-app-upgrade-android,in-app-notification" on the MAINLAND flavor.
        val ids = inAppDialogCodes.keys.joinToString(",")
        return contentService.searchContents(ids, ContentType.VIEWS)
            .let { page ->
                inAppDialogCodes.map {
                    // A code with no components on the page yields null and is dropped, so the
                    // list holds at most two models, in the map's insertion order.
                    page.pageToComponents(it.key)?.firstOrNull()?.convert(it.value)
                }.filterNotNull()
            }
    }
}
