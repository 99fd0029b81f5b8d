/*
 * Lists the subscription categories, each keyed by the typeId string that incoming topics are
 * matched against.
 */
package com.raldeno.accountslice.models

enum class SubscriptionType(val typeId: String) {
    STYLE_UPDATE("Styles Updates"),
    EXCLUSIVE_INVITATIONS_AND_OFFERS("Exclusive Invitations and Offers"),
    EDITORIAL_ROUNDUP("Editorial Roundup"),
    RALDENO_ACCESS("Raldeno Access Updates"),
    STOCK_UPDATES("StockUpdates")
}
