/*
 * Fetches the latest version info for the in-app upgrade by searching widget-type content under a
 * code derived from the build flavor. It then converts the first resulting component into a
 * VersionInfo.
 */
package com.raldeno.farfetchshop.upgrade

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.models.Page
import com.raldeno.farfetchshop.repo.getUpgradeCode
import com.raldeno.pandakit.utils.PackageUtil

class InAppUpgradeRepository(
    private val contentService: ContentService =
        ApiClient.retrofit.create(ContentService::class.java)
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchLatestVersionInfo(): VersionInfo? {

        // Returns null when the page yields no components or an empty list; any components after
        // the first are ignored.
        return contentService.searchContents(getUpgradeCode(PackageUtil.flavor), ContentType.WIDGETS)
            .pageToComponents()?.firstOrNull()?.convert(VersionInfo::class)
    }
}
