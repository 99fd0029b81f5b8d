/*
 * Kinds of home-page module; mapToType returns UNDEFINED for names it does not recognise.
 */
package com.raldeno.contentapi.models.homepage

enum class ModuleType{
    HERO_OVER,
    HERO_MESSAGING_OVER,
    HERO_UNDER,
    HERO_EDITORIAL,
    HERO_SHOPPABLE,
    PRODUCT_LIST,
    FST,
    POS,
    GENDER_CHANGE,
    PREMIUM_BRANDS,
    UNDEFINED
}
