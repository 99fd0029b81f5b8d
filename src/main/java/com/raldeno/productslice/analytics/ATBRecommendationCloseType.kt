/*
 * Close reasons for the recommendation sheet, each carrying a tracking string.
 */
package com.raldeno.productslice.analytics

enum class ATBRecommendationCloseType(val value: String) {
    CTA_BUTTON("button"),
    CLICK_CLOSE("click close"),
    BLANK("blank")
}
