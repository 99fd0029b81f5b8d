/*
 * Defines the fixed set of push notification preferences and a list that gathers all seven of
 * them. Each preference pairs an evdeNorKey and a moEngageKey for the same setting, plus a label.
 * The file also holds two single-letter constants, IN and OUT.
 */
package com.raldeno.push.models

/**
 * Each subtype is an object, so every preference is a singleton and can be compared by identity.
 * Four labels repeat their evdeNorKey, and three are readable text.
 */
sealed class PushPreference(val evdeNorKey: String, val moEngageKey: String, val label: String) {
    object PrefLanguage : PushPreference(evdeNorKey = "FF_LANGUAGE", moEngageKey = "language", label = "FF_LANGUAGE")
    object PrefGender : PushPreference(evdeNorKey = "FF_GENDER", moEngageKey = "gender", label = "FF_GENDER")
    object PrefCountry : PushPreference(evdeNorKey = "FF_COUNTRY", moEngageKey = "subfolder", label = "FF_COUNTRY")
    object PrefMarketing :
        PushPreference(evdeNorKey = "FF_PROMO_NEWIN_STATUS", moEngageKey = "pushMarketingSubscriptionTopic", label = "Promotions & New in")
    object PrefStockUpdates :
        PushPreference(evdeNorKey = "FF_STOCK_UPDATES_STATUS", moEngageKey = "pushStockUpdatesSubscriptionTopic", label = "Stock Alerts")
    object PrefOrderUpdates :
        PushPreference(evdeNorKey = "FF_ORDER_UPDATE_STATUS", moEngageKey = "pushOrderUpdateSubscriptionTopic", label = "Order Updates")
    object PrefSubscriptionID : PushPreference(evdeNorKey = "FF_SUBSCRIPTION_ID", moEngageKey = "subscriptionId", label = "FF_SUBSCRIPTION_ID")
}

const val IN = "I"
const val OUT = "O"

/**
 * The list is not in declaration order: order updates come first and the subscription id comes
 * last. It is typed as a read-only List but declared var, so it can only change by being
 * reassigned as a whole.
 */
var allPreferences: List<PushPreference> = mutableListOf<PushPreference>(
    PushPreference.PrefOrderUpdates,
    PushPreference.PrefMarketing,
    PushPreference.PrefStockUpdates,
    PushPreference.PrefLanguage,
    PushPreference.PrefGender,
    PushPreference.PrefCountry,
    PushPreference.PrefSubscriptionID
)
