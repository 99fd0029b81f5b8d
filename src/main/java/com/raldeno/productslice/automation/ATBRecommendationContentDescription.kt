/*
 * Content-description keys for the recommendation screen's views; each key's value is its constant
 * name in lowercase, so BTN_BROWSE_BAG gives btn_browse_bag.
 */
package com.raldeno.productslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble

enum class ATBRecommendationContentDescription:ContentDescriptionAble {
    IV_PRODUCT,
    TV_BRAND_NAME,
    TV_PRICE_NORMAL,
    TV_PRICE_DELETED,
    BTN_CONTINUE_BROWSE,
    BTN_BROWSE_BAG,
    RV_ATB_RECOMMENDATION;

    private val value_ = this.name.lowercase()

    override val value: String
        get() = value_
}
