/*
 * Loads the category page of each requested gender in one request. It builds a code for each
 * gender from its code, then turns each page's entries into tab models by their custom type.
 * Entries of any other kind are skipped, and a gender whose page has no entries maps to an empty
 * list.
 */
package com.raldeno.pandakit.content

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.content.models.BaseCategoryComponent
import com.raldeno.pandakit.content.models.CategoryZoneComponent
import com.raldeno.pandakit.content.models.CuratedComponent
import com.raldeno.pandakit.content.models.DesignerAzComponent
import com.raldeno.pandakit.content.models.GridShopRecommendationComponent

/** Category pages from the content service: the tabs of each gender's page, in content order. */
class ContentRepository(
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java),
) {
    suspend fun fetchCategoryPages(genders: Collection<GenderType>): Map<GenderType, List<BaseCategoryComponent>> {
        // A gender whose code is x gets the page code "categorypage_x".
        val codes = genders.associateWith { "$CATEGORY_PAGE_PREFIX${it.code}" }
        // There is no try here, so a failed request throws to the caller.
        val page = contentService.searchContents(codes = codes.values.joinToString(","), contentTypeCode = ContentType.VIEWS)
        // Only BWCustom entries whose customType is a key of COMPONENT_TYPES are converted. Other
        // entries are dropped, and the page order is kept.
        return codes.mapValues { (_, code) ->
            page.pageToComponents(code).orEmpty().mapNotNull { component ->
                (component as? BWCustom)?.customType?.let { COMPONENT_TYPES[it] }?.let { component.convert(it) }
            }
        }
    }

    private companion object {
        const val CATEGORY_PAGE_PREFIX = "categorypage_"
        /**
         * Maps each custom type name to the class its entry converts to; a new kind of tab needs
         * an entry here.
         */
        val COMPONENT_TYPES = mapOf(
            "categoryZone" to CategoryZoneComponent::class,
            "curated" to CuratedComponent::class,
            "designerAz" to DesignerAzComponent::class,
            "gridShopRecommendation" to GridShopRecommendationComponent::class,
        )
    }
}
