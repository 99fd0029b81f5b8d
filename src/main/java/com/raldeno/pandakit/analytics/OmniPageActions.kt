/*
 * Names each omni page action and derives its numeric tracking id from the constant's position.
 * tagOmniPageAction and its extension form drop null values from a prepared attribute map and send
 * it to omni tracking.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.omnitracking.OmniTracking

/** Page actions sent to omni tracking; the tracking id is the action's position in this list. */
enum class OmniPageActions {
    /**
     * Ids count from 0 here: ACCESS_PROGRESSION is 0, DISCOVERY_REACTION_DISLIKE is 15 and
     * PRODUCT_IMPRESSION is 47. Inserting, removing or reordering any constant shifts the ids of
     * every later one.
     */
    ACCESS_PROGRESSION,
    ADD_TO_BAG,
    ADD_TO_WISH_LIST,
    ARTICLE_BRAND_LOADED,
    BUY_NOW,
    CHANGE_SIZE_COUNTRY,
    CHECK_DETAIL,
    CLICK_BRAND_PRONUNCIATION,
    CLICK_OPT_IN_BUTTON,
    CLICK_RE_SKIN,
    CLICK_TO_PLAY,
    CLOSE_OPT_IN_BANNER,
    CONTACT_US,
    COUPON_CLAIM_CLICK,
    CUSTOMER_SERVICE,
    DISCOVERY_REACTION_DISLIKE,
    DISCOVERY_REACTION_LIKE,
    DISCOVERY_VIDEO_LABEL_STATUS,
    ENGAGEMENT_BANNER_LOADED,
    ENTER_PLP,
    EXPAND_CATEGORY,
    EXPAND_STL,
    FAVORITE,
    FILTER_CATEGORY,
    FILTER_FOLD,
    FILTER_RESET,
    FITTING_INFO_LOADED,
    HOMEPAGE_LOGIN_BAR_CLICK,
    HOMEPAGE_LOGIN_BAR_IMPRESSION,
    IMAGE_CLICK,
    IMAGE_SCROLL,
    IN_APP_NOTIFICATION_DISMISS,
    IN_APP_NOTIFICATION_SHOW,
    LIVE_CHAT_PDP_TOP,
    MODULE_LOADED,
    NEW_USER_ZONE_SCROLL,
    NON_ACCESS_USE_COUPON,
    NUZ_CLICK_VIDEO,
    ON_EXPAND_OR_HIDE,
    ORDER_NPS_EXIT,
    ORDER_RETURN_NPS_EXIT,
    PDP_PROMOTION_LOADED,
    PDP_RECOMMENDATION_LOAD,
    PDP_UP_RANK,
    PLP_MENU,
    POPUP_EXIT,
    PRODUCT_CLICKED,
    PRODUCT_IMPRESSION,
    REFINE_FILTER_CONFIRMED,
    REMOVE_WISH_LIST_IN_OTHER_PAGE,
    RETURN_CONFIRMATION,
    RETURN_REASON_SELECTED,
    RETURN_SAVE_AND_CONTINUE,
    RETURN_SELECT_PICK_UP_DATE,
    RE_SKIN_SHOW,
    SELECT_CATEGORY,
    SHOP_THE_LOOK_CLICK,
    SHOW_GREETING,
    SHOW_POLICY_UPDATE_POPUP,
    SHOW_POPUP,
    SKIN_TYPE_LOAD,
    SKIP_OPENING,
    STL_LOADED,
    SWITCH_GENDER,
    SWITCH_TAB,
    TAB_SELECTION,
    TENCENT_CAPTCHA,
    TOGGLE_BRAND_STORY,
    USE_COUPON,
    USP_CLICKED,
    VIDEO_LENGTH,
    VIDEO_PERCENT,
    /**
     * This is last, with id 72; new actions added after it keep every existing id.
     */
    PRE_ORDER,
    ;

    val tid: Int
        get() = ordinal

    /**
     * value, actionId, toAction and invoke all return the same ordinal as tid.
     */
    val value: Int get() = tid
    val actionId: Int get() = tid

    fun toAction(): Int = tid

    operator fun invoke(): Int = tid
}

/** Sends a page action, given as its JSON map, to omni tracking only. */
fun tagOmniPageAction(pageAction: Map<String, Any?>?) {
    // Entries with null values are dropped before sending; a null map passes on as null
    // attributes.
    val attributes = pageAction?.entries?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
    AnalyticsSdk.tagEvent(OmniTracking.EventName.PAGE_ACTION.value, attributes, setOf(Supplier.OMNI_TRACKING))
}

/**
 * Without a distinct JVM name, this extension and the function above would both be a static
 * tagOmniPageAction(Map) in the same file class.
 */
@JvmName("tagOmniPageActionMap")
fun Map<String, Any?>?.tagOmniPageAction() = tagOmniPageAction(this)
