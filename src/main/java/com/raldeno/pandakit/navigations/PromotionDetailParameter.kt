package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.promo.PromoCode

/** Opens the details of the promotions [promoCodes] offered on the product [productId]. */
data class PromotionDetailParameter(val promoCodes: List<PromoCode>, val productId: String? = null) : Parameterized
