/*
 * Names the bag page's views for UI automation, handing each constant to ContentDescriptionAble as
 * one lower-case string.
 */
package com.raldeno.bagslice

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class BagContentDescription : ContentDescriptionAble {
    BTN_CHECKOUT,
    BTN_FIND_SIMILAR,
    CHK_ITEM,
    CHK_ITEM_ALL,
    IV_LIVECHAT,
    IV_PRODUCT,
    IV_REMOVE,
    TV_BAG_PAGE_TITLE,
    TV_BRAND_NAME,
    TV_CHANGE_SIZE,
    TV_DISCOUNTED_LABEL,
    TV_DISCOUNTED_PRICE,
    TV_EMPTY_TITLE,
    TV_LIVECHAT,
    TV_LIVECHAT_CONTENT,
    TV_LIVECHAT_TITLE,
    TV_MESSAGE,
    TV_ORIGINAL_PRICE,
    TV_PRICE,
    TV_PRICE_DETAIL_ENTRANCE,
    TV_PRODUCT_ID,
    TV_PRODUCT_NAME,
    TV_PROMO_PRICE,
    TV_SHIPPING_TITLE,
    TV_SIZE,
    TV_SIZE_CHANGER,
    TV_TAG_NON_RETURNABLE,
    TV_TAG_ONE_LEFT,
    TV_TAX_INFO_LABEL,
    TV_TOTAL_PRICE,
    TV_TOTAL_PRICE_CNY;

    override val value: String = name.lowercase(Locale.ROOT)
}
