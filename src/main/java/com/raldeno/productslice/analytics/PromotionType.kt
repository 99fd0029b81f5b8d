package com.raldeno.productslice.analytics

/** Which promotion row opened the promotion pop-up; [value] is tracked with it. */
enum class PromotionType(val value: String) {
    MainPromotion("main promotion"),
    SecondaryPromotions("secondary promotions")
}
