/*
 * Holds one landing page component: a page title, separate banner lists and fallback deeplinks for
 * men and women, and a recommendation title. Every field is nullable.
 */
package com.raldeno.campaign.dynamiclandingpage.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicLandingPageModel(

    val key: String?,

    val pageTitle: String?,

    @ElementType(elementClazz = DLPBannerItem::class)
    val menBanners: List<DLPBannerItem>?,

    @ElementType(elementClazz = DLPBannerItem::class)
    val womenBanners: List<DLPBannerItem>?,

    val recommendationTitle: String?,

    val menFallbackDeeplink: String?,

    val womenFallbackDeeplink: String?,

    ) : BWCustomizable
