package com.raldeno.branding.ds.compose.organisms.bottomsheets

/** What a pop-up sheet's second button does: a plain action, or copying a promo code. */
enum class PopUpSheetType {
    DEFAULT,
    PROMO_CODE,
}
