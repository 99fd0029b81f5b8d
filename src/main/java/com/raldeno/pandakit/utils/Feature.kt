/*
 * Feature toggles, each tied to a remote key, together with the check that decides whether one is
 * on. A locally stored map from key to override value is read first. Only when that map gives
 * neither ON nor OFF for the key does the answer come from featureToggleRepo. This lets a stored
 * override win over the repository's value.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.pandakit.repos.featureToggleRepo

enum class Feature(
    val key: String,
    val skipDiskCache: Boolean = false,
) {
    NEW_CATEGORY_TREE("china_android_app_new_category_tree"),

    DISABLE_PLP_PROMO_LABEL("china_android_app_disable_promotions_plp"),

    CONTEXTUAL_SUGGESTION("china_android_app_contextual_suggestion"),

    ENABLE_ONE_CLICK_LOGIN("china_android_app_enable_unicom_one_login"),

    MANDATORY_PID("china_android_app_mandatory_pid"),

    NETWORK_LOG("china_android_app_network_log"),

    ENROLL_ACCOUNT_CREATION("chinaandroid_enroll_accountcreation"),

    SOCIAL_COMMERCE_NEW_ENTRANCE("china_android_app_social_commerce_new_entrance"),

    ENABLE_BY_BUNDLE("china_android_app_enable_bundle_checkout"),

    DISABLE_PID_IMAGE_VERIFICATION("china_android_app_disable_pid_image_verification"),

    CELEBRITY_ENTRANCE("china_android_app_show_celebrity_entrance"),

    DISABLE_CELEBRITY_SKIN("china_android_app_disable_celebrity_skin"),

    DISABLE_IN_APP_RETURN("china_android_app_disable_inapp_return"),

    DISABLE_APPSFLYER_CDN("china_android_app_disable_appsflyer_cdn"),

    ENABLE_CAPTCHA_VALIDATION("china_android_app_enable_captcha_validation"),

    /**
     * This is the only entry that sets skipDiskCache to true.
     */
    SWITCH_PAYMENT_ENDPOINT("chinaandroidapp_switch_payment_endpoint", skipDiskCache = true),

    HIDE_MERCHANT("chinaandroidapp_hide_merchant")
    ;

    /**
     * A null map, a missing key, or any value other than ON (1) or OFF (2) falls through to the
     * repository.
     */
    fun isEnabled(): Boolean {
        val storm = KeyValueStore.featureToggles?.get(key)
        if (storm == ON) return true
        if (storm == OFF) return false
        return featureToggleRepo.isEnabled(this)
    }

    companion object {
        /**
         * This map is persisted through KeyValueStoreDelegate and keyed by Feature.key.
         */
        var KeyValueStore.featureToggles: Map<String, Int>? by KeyValueStoreDelegate()

        private const val STORM = 0
        private const val ON = 1
        private const val OFF = 2
    }
}
