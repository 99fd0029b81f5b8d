/*
 * Defines one constant per size-selector element, each exposing its lowercased name as the string
 * value that ContentDescriptionAble requires. The lowercase form is computed once, when each
 * constant is created, and every read of value returns that same cached string.
 */
package com.raldeno.productslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

enum class SizeSelectorContentDescription : ContentDescriptionAble {
    IV_SIZE_SELECTOR_PRODUCT,
    TV_SIZE_SELECTOR_PRODUCT_PRICE,
    TV_SIZE_SELECTOR_PRODUCT_CN_PRICE,
    TV_SIZE_SELECTOR_PRODUCT_WITHOUT_DISCOUNT_PRICE,
    TV_SIZE_SELECTOR_PRODUCT_PROMOTION,
    TV_SIZE_SELECTOR_PRODUCT_STOCK_STATE,
    BTN_SIZE_SELECTOR_PRODUCT_CLOSE,
    TV_SIZE_SELECTOR_INFO_LOCATION,
    TV_SIZE_SELECTOR_INFO_SIZE_CHART,
    IV_SIZE_SELECTOR_INFO_CAUTION,
    TV_SIZE_SELECTOR_INFO_CAUTION,
    RV_SIZE_SELECTOR_NEW_SIZE_CHART,
    TV_NEW_SIZE_CHART_VIEW_CELL_TITLE,
    TV_NEW_SIZE_CHART_VIEW_CELL_SUBTITLE,
    TV_NEW_SIZE_CHART_BRAND_NAME,
    TV_NEW_SIZE_CHART_SHORT_DESC,
    TV_NEW_SIZE_CHART_RESULT,
    TV_NEW_SIZE_CHART_MESSAGE_WARNING,
    IV_NEW_SIZE_CHART_MESSAGE_CLOSE,
    BTN_SIZE_SELECTOR_FOOTER_BAG,
    BTN_SIZE_SELECTOR_FOOTER_ADD_TO_BAG,
    BTN_SIZE_SELECTOR_FOOTER_BUY_NOW,
    BTN_SIZE_SELECTOR_FOOTER_PREORDER_ADD_TO_BAG,
    BTN_SIZE_SELECTOR_FOOTER_PREORDER,
    BTN_SIZE_SELECTOR_FOOTER_SAVE_SIZE,
    BTN_SIZE_SELECTOR_FOOTER_SUBSCRIPTION,
    BTN_SIZE_SELECTOR_FOOTER_CONFIRM,
    TV_SIZE_SELECTOR_MISSING_TITLE,
    IV_SIZE_SELECTOR_MISSING_ARROW,
    TV_SIZE_SELECTOR_ATB_TITLE,
    BTN_SIZE_SELECTOR_ATB_CLOSE,
    BTN_SIZE_SELECTOR_ATB_CONTINUE,
    BTN_SIZE_SELECTOR_ATB_GOTO_BAG,
    TIP_PRODUCT_BIS,
    IV_PRODUCT_BIS_CLOSE,
    TV_LIVECHAT_PDP;

    @JvmField
    val lowerCaseName: String = name.lowercase(Locale.ROOT)

    override val value: String
        get() = lowerCaseName
}
