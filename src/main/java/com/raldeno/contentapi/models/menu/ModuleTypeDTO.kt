/*
 * Module kinds, each with a string value; MenuEntryDTO defaults to UNKNOWN.
 */
package com.raldeno.contentapi.models.menu

enum class ModuleTypeDTO(val value: String) {
    UNKNOWN("unknown"),
    SALE("sale"),
    CURATED("curated"),
    GROUPED_CATEGORIES("groupedCategories"),
    PRIVATE_CLIENT_EXCLUSIVES("privateClientExclusives"),
    /**
     * The value is "contentPage", not taken from the constant name.
     */
    CONTENT_LISTING_PAGE("contentPage"),
    CATEGORY("category"),
    WEEKLY_EDIT("weeklyEdit")
}
