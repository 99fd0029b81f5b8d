/*
 * Lists home widget kinds, each with a key string and a rawValue that defaults to empty; only
 * BRANDSTORY sets a rawValue.
 */
package com.raldeno.homeslice.viewmodels

enum class WidgetType(val key: String, val rawValue: String = "") {
    HERO("hHeroBanner"),
    USP("hUSP"),
    DECORATIVE("hDecorative"),
    OPERATION("hOperationalRevamp"),
    RECOMMENDATION("hRecommendation"),
    STYLIST("hStylist"),
    BRANDSTORY("hBrandStory", "stories"),
    BILLBOARD("hBillboard"),
    NEWIN("hNewInOptimization"),
    POS("hPOS"),
    NEWUSERZONE("hNewUserZoneRevamp"),
    EXCLUSIVE_ZONE("hExclusiveZone"),
    STAR("hStar")
}
