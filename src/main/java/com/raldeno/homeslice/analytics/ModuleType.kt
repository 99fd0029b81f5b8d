package com.raldeno.homeslice.analytics

/**
 * The home page's tracked modules: [value] is the module's source group and key in tracking,
 * [omniName] its omnitracking module type and [localyticsName] its Localytics prefix.
 */
enum class ModuleType(val value: String, val omniName: String, val localyticsName: String) {
    HERO_BANNER("hero banner", "hero_banner", "hero_banner"),
    USP("usp", "usp", "usp"),
    NEW_IN("new in", "new_in", "new_in"),
    NEW_USER_ZONE("new user zone", "new_user_zone", "new_user_zone"),
    EXCLUSIVE_ZONE("exclusive zone", "exclusive_zone", "exclusive_zone"),
    EXCLUSIVE_BRANDS("exclusive brands", "exclusive_brands", "exclusive_brands"),
    BEAT_NEW("beat new", "beat_new", "beat_new"),
    BRAND_STORY("brand story", "brand_story", "brand_story"),
    FASHION_BILLBOARD("fashion billboard", "fashion_billboard", "fashion_billboard"),
    FLEXIBLE_MODULE("flexible module", "flexible_module", "flexible_module"),
    CELEBRITY("celebrity", "celebrity", "celebrity"),
    COMMUNITY("community", "community", "community"),
    STYLIST("stylist", "stylist", "stylist"),
    POS("pos", "pos", "pos"),
    FF_CARD("ff card", "ff_card", "ff_card"),
    PRE_ORDER("pre order", "pre_order", "pre_order"),
    RECOMMENDATION("recommendation", "recommendation", "recommendation")
}
