/*
 * Builds an FFAppLinkingModel filter either from a linking DTO or from a list of content routes.
 * Both functions start from an empty model and add identifiers to its collections. They finish by
 * copying the exclusive argument when it is not null.
 */
package com.raldeno.mappers.links

import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.toolkit.models.AppLinkingModelDTO
import kotlin.text.toIntOrNull

/**
 * An id counts only when it is positive, so zero or negative values leave the matching collection
 * empty. For example, setId 0 and boutiqueId 12 give a model whose only id is 12 in boutiques.
 */
fun AppLinkingModelDTO.parse(exclusive: Int?): FFAppLinkingModel {
    val data = FFAppLinkingModel()
    if (this.setId > 0) {
        data.sets.add(this.setId)
    }
    if (this.boutiqueId > 0) {
        data.boutiques.add(this.boutiqueId)
    }
    if (this.categoryId > 0) {
        data.categories.add(this.categoryId)
    }
    if (this.designerId > 0) {
        data.designers.add(this.designerId)
    }
    // Null or blank promotion ids are skipped.
    if (!this.promotionId.isNullOrBlank()) {
        data.promotions.add(this.promotionId!!)
    }
    // A null exclusive leaves the value the new model was created with.
    exclusive?.let {
        data.exclusives = exclusive
    }
    return data
}

/**
 * Only the first route's context entries are read, and later routes are ignored.
 */
fun List<com.raldeno.contentapi.models.routes.RouteDTO>.parse(
    exclusive: Int?,
    getDepartmentId: (String) -> Int?
): FFAppLinkingModel {
    val data = FFAppLinkingModel()
    if (this.isNotEmpty()) {
        this.first().context.forEach { contextDto ->
            when {
                contextDto.placeholder == com.raldeno.contentapi.models.routes.RoutePlaceholder.PRICE_TYPE -> {
                    data.priceType = contextDto.value
                }
                contextDto.placeholder == com.raldeno.contentapi.models.routes.RoutePlaceholder.GENDER -> {
                    // Each gender entry replaces departmentList, so the last one wins. An unknown
                    // value gives an empty list.
                    data.departmentList = listOfNotNull(getDepartmentId(contextDto.value))
                }
                contextDto.slug?.type == com.raldeno.contentapi.models.routes.RouteSlugType.BOUTIQUE
                        || contextDto.slug?.type == com.raldeno.contentapi.models.routes.RouteSlugType.STORE -> {
                    // Boutique and store slugs both feed boutiques. Ids that are not integers,
                    // such as "abc", are dropped.
                    contextDto.slug?.resourceId?.toIntOrNull()?.let { data.boutiques.add(it) }
                }
                contextDto.slug?.type == com.raldeno.contentapi.models.routes.RouteSlugType.CATEGORY -> {
                    contextDto.slug?.resourceId?.toIntOrNull()?.let { data.categories.add(it) }
                }
                contextDto.slug?.type == com.raldeno.contentapi.models.routes.RouteSlugType.DESIGNER -> {
                    contextDto.slug?.resourceId?.toIntOrNull()?.let { data.designers.add(it) }
                }
                contextDto.slug?.type == com.raldeno.contentapi.models.routes.RouteSlugType.LABEL -> {
                    contextDto.slug?.resourceId?.toIntOrNull()?.let { data.labels.add(it) }
                }
                contextDto.slug?.type == com.raldeno.contentapi.models.routes.RouteSlugType.PROMOTION -> {
                    // Promotion ids are kept as text, so they skip the integer check.
                    contextDto.slug?.resourceId?.let { data.promotions.add(it) }
                }
                contextDto.slug?.type == com.raldeno.contentapi.models.routes.RouteSlugType.SET -> {
                    contextDto.slug?.resourceId?.toIntOrNull()?.let { data.sets.add(it) }
                }
                else -> { /** no-op **/
                }
            }
        }
    }
    exclusive?.let {
        data.exclusives = exclusive
    }
    return data
}
