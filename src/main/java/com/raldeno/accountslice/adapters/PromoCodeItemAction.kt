/*
 * Callback that promo code rows use to ask for a promotion's terms; its default body is empty, so
 * implementers may skip it.
 */
package com.raldeno.accountslice.adapters

interface PromoCodeItemAction {

    fun showTermsAndConditions(promotionId: String) {}

}
