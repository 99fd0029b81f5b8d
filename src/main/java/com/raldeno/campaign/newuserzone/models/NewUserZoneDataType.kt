/*
 * Pairs each new user zone data kind with the string held in typeName.
 */
package com.raldeno.campaign.newuserzone.models

enum class NewUserZoneDataType(val typeName: String) {
    SIMPLE_MEDIA("rSimpleMedia"),
    VIDEO_KEY("newuserzone_brandstory"),
    VIDEO("nuzVideo"),
    GWP_LIST("nuzGWPList"),
    BRAND_LIST("nuzBrand"),
    KOL_LIST("nuzKOL"),
    BILLBOARD("nuzBillboard"),
    TABS("nuzTabs")
}
