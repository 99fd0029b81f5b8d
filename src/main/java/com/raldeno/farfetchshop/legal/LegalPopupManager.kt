/*
 * Fetches the legal popup widgets by their content code and keeps them in legalPopups, which only
 * this object can replace. The Retrofit service is created on first use.
 */
package com.raldeno.farfetchshop.legal

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWComponent
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.pageToComponents

/** Loads the legal notices published for the app, shown as popups after start. */
object LegalPopupManager {
    private const val LEGAL_POPUPS_CODE = "legal-popups-android"

    private val contentService: ContentService by lazy { ApiClient.retrofit.create(ContentService::class.java) }

    var legalPopups: List<BWComponent> = emptyList()
        private set

    suspend fun fetchLegalPopups() {
        // A failed request or a null result stores an empty list, so popups from an earlier fetch
        // are dropped rather than kept.
        legalPopups = try {
            contentService.searchContents(LEGAL_POPUPS_CODE, ContentType.WIDGETS).pageToComponents(LEGAL_POPUPS_CODE).orEmpty()
        } catch (e: Exception) {
            Logger.error("Fetch legal popups failed", e)
            emptyList()
        }
    }
}
