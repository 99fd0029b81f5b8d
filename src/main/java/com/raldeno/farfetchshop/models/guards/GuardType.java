/*
 * Each constant wraps a fixed feature key string, set once in the constructor and returned by
 * getFeatureKey; constant names and keys differ in several cases, e.g. SHOW_MERCHANT_INFO maps to
 * MerchantInfo.
 */
package com.raldeno.farfetchshop.models.guards;

/**
 * Keys used to identify each guarded feature
 */


public enum GuardType {
    SECURE_FLAG     ("SecureFlag"),
    ME_CREDIT       ("MeCredit"),
    SHOW_MERCHANT_INFO("MerchantInfo"),
    TEST_LANGUAGE ("TestLanguage"),
    CURRENCY_CHANGE ("CurrencyChange"),
    APP_TEST_OPTIONS ("AppTestOptions"),
    SHOW_SEARCH_NAVIGATION ("SearchNavigation"),
    BEAT_TEST ("BeatTest"),
    PRE_ORDER ("PreOrder");

    final String featureKey;
    GuardType(String key){
        this.featureKey=key;
    }

    public String getFeatureKey(){
        return this.featureKey;
    }
}
