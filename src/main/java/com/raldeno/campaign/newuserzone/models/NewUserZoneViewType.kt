/*
 * View types that tell apart each kind of new user zone row.
 */
package com.raldeno.campaign.newuserzone.models

enum class NewUserZoneViewType {
    HEADER, BRANDS, KOLS, BILLBOARD, TABS, PRODUCT, PLACEHOLDER, FAILURE
}
