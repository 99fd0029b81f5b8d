/*
 * Lists the tracked modules of the product page. Each one has a slot, a name and a content type.
 * The content type defaults to curated, and only the four modules that set it are dynamic.
 */
package com.raldeno.productslice.analytics

import com.raldeno.pandakit.analytics.ExitInteraction

/**
 * The product page's tracked modules: [index] is the module's slot in exit interactions and
 * impressions (negative means untracked), [trackingName] its tracked name.
 */
enum class PDPModule(
    val index: Int,
    var moduleName: String,
    val contentType: ExitInteraction.ContentType = ExitInteraction.ContentType.CURATED,
) {
    /**
     * The only negative slot, with an empty name, for modules left out of tracking.
     */
    IGNORED(-1, ""),
    MAIN_PROMOTION(0, "main promotion"),
    SECONDARY_PROMOTIONS(1, "secondary promotions"),
    QUICK_INFORMATION(2, "quick information"),
    USP(3, "usp"),
    PRODUCT_BRAND(4, "designer"),
    PDP_BANNER(5, "pdp banner"),
    BANNER_MODULE(6, "banner"),
    FASHION_BILLBOARD(7, "fashion billboard", ExitInteraction.ContentType.DYNAMIC),
    PRODUCT_DETAILS(8, "product details"),
    SHOPPING_INFO(9, "shopping info"),
    SHOP_THE_LOOK(10, "shop the look"),
    SHOP_THE_LOOK_MAIN_COVER(11, "shop the look main cover"),
    SHOP_THE_LOOK_POP_UP(12, "shop the look pop up"),
    MORE_STYLE(13, "more style"),
    RECOMMENDATION(14, "recommendation", ExitInteraction.ContentType.DYNAMIC),
    SEE_SIMILAR(15, "see similar", ExitInteraction.ContentType.DYNAMIC),
    BRAND_STORY(16, "brand story", ExitInteraction.ContentType.DYNAMIC);

    /**
     * The name is read from moduleName each time, so it follows any change to that field.
     */
    val trackingName: String
        get() = moduleName
}
