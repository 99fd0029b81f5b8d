/*
 * Holds the key strings for generic tracking fields as compile-time constants. ALL_FIELDS gathers
 * every one of these strings into a single set.
 */
package com.raldeno.omnitrackingsdk.otmodels.fieldvalues.keys

class OTFieldsGenericKeys {
    companion object {
        const val FIELD_LOGIN_TYPE = "loginType"
        const val FIELD_VIEW_GENDER = "viewGender"
        const val FIELD_EXIT_INTERACTION = "exitInteraction"
        const val FIELD_INTERACTION_TYPE = "interactionType"
        const val FIELD_NAVIGATED_FROM = "navigatedFrom"
        const val FIELD_VIEW_TYPE = "viewType"
        const val FIELD_UNIQUE_VIEW_ID = "uniqueViewId"
        const val FIELD_TID = "tid"
        /**
         * This has the same string as FIELD_VIEW_GENDER, so both constants name the same field.
         */
        const val FIELD_GENDER = "viewGender"
        const val FIELD_SUB_VIEW_TYPE = "viewSubType"
        const val FIELD_DESIGNER_ID = "designerId"
        const val FIELD_CATEGORY_ID = "categoryId"
        const val FIELD_SET_ID = "setId"
        const val FIELD_PRICE_TYPE = "priceType"
        const val FIELD_SKU_ITEM_LIST = "skuItemList"
        const val FIELD_CLIENT_TIME_STAMP = "clientTimestamp"
        const val FIELD_UUID = "uuid"
        const val FIELD_HAS_NEW_MESSAGES = "hasNewMessages"
        const val FIELD_ACTION_AREA = "actionArea"
        const val FIELD_HAS_ERROR = "hasError"
        const val FIELD_REGISTER_TYPE = "registerType"
        const val FIELD_ERROR_MESSAGE = "errorMessage"


        /**
         * The set is built once, on first access, by a synchronized lazy. FIELD_VIEW_GENDER is
         * listed twice and FIELD_GENDER is not listed, but both have the same string. setOf drops
         * the repeat, so the 22 entries give a set of 21 strings that covers every constant above.
         */
        val ALL_FIELDS: Set<String> by lazy {
            setOf(
                FIELD_LOGIN_TYPE,
                FIELD_VIEW_GENDER,
                FIELD_EXIT_INTERACTION,
                FIELD_NAVIGATED_FROM,
                FIELD_VIEW_TYPE,
                FIELD_UNIQUE_VIEW_ID,
                FIELD_VIEW_GENDER,
                FIELD_SUB_VIEW_TYPE,
                FIELD_DESIGNER_ID,
                FIELD_CATEGORY_ID,
                FIELD_PRICE_TYPE,
                FIELD_SET_ID,
                FIELD_SKU_ITEM_LIST,
                FIELD_UUID,
                FIELD_TID,
                FIELD_ACTION_AREA,
                FIELD_INTERACTION_TYPE,
                FIELD_HAS_NEW_MESSAGES,
                FIELD_CLIENT_TIME_STAMP,
                FIELD_HAS_ERROR,
                FIELD_REGISTER_TYPE,
                FIELD_ERROR_MESSAGE
            )
        }
    }
}
