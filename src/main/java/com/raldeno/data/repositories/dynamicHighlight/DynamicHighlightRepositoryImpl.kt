/*
 * Fetches a CoreMedia page and narrows its first DynamicHighlightDTO component to the cards of one
 * department, then maps it to the domain model. Filtering mutates the fetched DTO before copying
 * it. A missing result comes back as Result.failure inside a successful Single.
 */
package com.raldeno.data.repositories.dynamicHighlight

import com.raldeno.common.rx.CoreMediaRx
import com.raldeno.contentapi.models.bwcontents.ComponentDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightDTO
import com.raldeno.contentapi.models.homepage.PageDTO
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.data.utils.Constants
import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import com.raldeno.mappers.dynamicHightlights.toDomain
import io.reactivex.rxjava3.core.Single

object DynamicHighlightRepositoryImpl : DynamicHighlightRepository {
    override fun getDynamicHighlightsByDepartment(
        coreMediaContentRequest: CoreMediaContentRequest,
        department: Constants.Department
    ): Single<Result<DynamicHighlight>> {
        return CoreMediaRx.getCoreMediaPage(
            spaceCode = coreMediaContentRequest.spaceCode,
            codes = coreMediaContentRequest.code,
            environmentCode = coreMediaContentRequest.environmentCode,
            contentTypeCode = coreMediaContentRequest.contentTypeCode,
            language = coreMediaContentRequest.languageCode,
            benefits = coreMediaContentRequest.benefits,
            country = coreMediaContentRequest.countryCode,
            contentZone = null,
            subfolder = coreMediaContentRequest.subfolder
        ).map { page ->
            filterDynamicHighlightsByDepartment(page, department).toDomain()?.let { highlight ->
                Result.success(highlight)
            } ?: Result.failure(
                Throwable("No dynamic highlights found")
            )
        }
    }

    // Keeps only the cards of the given department and drops entries left without cards
    private fun filterDynamicHighlightsByDepartment(
        page: PageDTO,
        department: Constants.Department
    ): DynamicHighlightDTO {
        val pageEntries: List<ComponentDTO>? = page.entries.firstOrNull()?.components

        // Null when the page has no entries or components, or when the first component is of
        // another type.
        val dynamicHighlightPageEntry = (pageEntries?.firstOrNull()) as? DynamicHighlightDTO

        // onEach rewrites the cards of each entry in place on the fetched DTO, before the copy
        // below.
        dynamicHighlightPageEntry?.entries?.onEach { dynamicHighlightEntryDTO ->
            val newCards = dynamicHighlightEntryDTO.cards.filter { cardsDTO ->
                val cardDepartment = cardsDTO.department
                // Compares against the department's lowercased toString, so a card department must
                // be lowercase to match: if toString gives WOMEN, "women" matches but "Women" does
                // not.
                val dep = cardDepartment == department.toString().lowercase()
                dep
            }
            dynamicHighlightEntryDTO.cards = newCards
        }

        // Entries left with no cards are dropped, and when there is no DynamicHighlightDTO a
        // default-constructed one is returned instead of null.
        return dynamicHighlightPageEntry?.copy(
            entries = dynamicHighlightPageEntry.entries.filter { entry ->
                entry.cards.isNotEmpty()
            }
        ) ?: DynamicHighlightDTO()
    }
}
