package com.raldeno.homeslice.viewmodels

/** The kinds of tab an exclusive zone holds; [rawValue] is the content type of the tab. */
enum class ExclusiveZoneType(val rawValue: String) {
    EXCLUSIVE_BRANDS("hExclusiveBrands"),
    FASHION_CONCIERGE("hFashionConcierge"),
    ACCESS_BENEFIT("hAccessBenefit"),
    CONFIGURATION_TAB("hConfigurableTab")
}
