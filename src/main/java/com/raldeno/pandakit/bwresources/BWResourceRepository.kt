/*
 * Fetches the resource content for the current user. It joins the codes of active benefits into a
 * comma-separated list, searches the content service for "resource" views with it, and takes the
 * first entry. That entry is rebuilt as a BWResourcePage by calling its primary constructor
 * reflectively with the entry code and a component list.
 */
package com.raldeno.pandakit.bwresources

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWTypeProvider
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.pandakit.bwresources.models.BWResource
import com.raldeno.pandakit.bwresources.models.BWResourcePage
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.primaryConstructor

internal class BWResourceRepository(
    private val contentService: ContentService = ApiClient.retrofit.create<ContentService>(ContentService::class.java)
) {

    suspend fun fetchBWResource(): BWResource? {
        // Null when there is no user or no benefits. For benefits A (active), B (inactive) and C
        // (active, null code), the result is "A".
        val segments = accountRepo.user?.benefits
            ?.filter { it.isActive == true }
            ?.mapNotNull { it.code }
            ?.joinToString(",")
        val result = contentService.searchContents(
            "resource",
            ContentType.VIEWS,
            benefits = segments
        ).entries
            .map { entry ->
                // Builds the page reflectively, resolving custom components through the page's type provider.
                BWResourcePage::class.primaryConstructor!!.call(
                    entry.code,
                    entry.components.map { component ->
                        if (component is BWCustom) {
                            (BWResourcePage::class.companionObjectInstance as BWTypeProvider)
                                .componentTypes[component.customType]
                                ?.let { component.convert(it) as BWCustomizable }
                        } else {
                            // Non-custom components, and custom ones whose type has no entry in
                            // componentTypes, become null, which keeps the list positions aligned
                            // with the entry's components.
                            null
                        }
                    }
                )
            }
            .firstOrNull()
        // Null when the search returns no entries.
        return result?.resource
    }
}
