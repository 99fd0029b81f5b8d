/*
 * Holds one coupon's content fields: terms title and detail, a title, a promotion id and an
 * optional Media image, all nullable. Its companion loads a list of these from the content
 * service.
 */
package com.raldeno.checkoutslice.models

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponConfiguration(
    val tcTitle: String?,
    val tcDetail: String?,
    val title: String?,
    val promotionId: String?,
    val couponImage: Media?
) : BWCustomizable {
    /**
     * Builds a ContentService from the shared Retrofit client, searches VIEWS content, unpacks the
     * page into components and converts each one; a null page gives null, and components whose
     * conversion yields null are dropped.
     */
    companion object {
        /**
         * The same key is passed to both searchContents and pageToComponents, so the search and
         * the page lookup use one name.
         */
        private const val LOYALTY_COUPON_CODE = "loyalty-coupon-configuration"

        /** The coupon configurations the content editor set for the loyalty center. */
        suspend fun getLoyaltyCouponConfiguration(): List<CouponConfiguration>? =
            ApiClient.retrofit.create(ContentService::class.java)
                .searchContents(LOYALTY_COUPON_CODE, ContentType.VIEWS)
                .pageToComponents(LOYALTY_COUPON_CODE)
                ?.mapNotNull { it.convert<CouponConfiguration>() }
    }
}
