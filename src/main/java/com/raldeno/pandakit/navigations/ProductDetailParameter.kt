package com.raldeno.pandakit.navigations

import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.pandakit.analytics.AffiliateParameter
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter is paired with this class; previousParentId is passed through to
 * ParentIdParameterized rather than kept only here.
 */
@JsonClass(generateAdapter = true)
data class ProductDetailParameter(
    val productId: String,
    val contextMerchantId: String? = null,
    val item: CheckoutRequest.Item? = null,
    val isReset: Boolean = false,
    override val previousParentId: String? = null,
    val shareId: String? = null,
    val merchantIds: String? = null,
    val affiliateParameter: AffiliateParameter? = null
) : ParentIdParameterized(previousParentId) {
    /** Whether the product was opened from the more-styles row of another product page. */
    @Transient
    var isFromMoreStyle: Boolean = false
        private set

    /** Where the page was opened from: the source the opening page set with setNextPageSource. */
    @Transient
    val navigationSource: String? = BaseFragment.nextPageSource

    constructor(productId: String, contextMerchantId: String?, isFromMoreStyle: Boolean, previousParentId: String?) :
        this(productId, contextMerchantId, previousParentId = previousParentId) {
        this.isFromMoreStyle = isFromMoreStyle
    }
}
