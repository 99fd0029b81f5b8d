/*
 * Extension members that map each CouponType to what a coupon page needs: content descriptions for
 * the page and its tab, a title string resource, an empty-list message, a validity flag and the
 * Entry.Status of its coupons. The when expressions name every constant without an else, so adding
 * a CouponType stops compilation until each mapping covers it.
 */
package com.raldeno.loyaltyslice.adapters

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.promo.Entry
import com.raldeno.loyaltyslice.adapters.CouponType.CONSUMED_PROMOTION
import com.raldeno.loyaltyslice.adapters.CouponType.EXPIRED_PROMOTION
import com.raldeno.loyaltyslice.adapters.CouponType.PACKAGE
import com.raldeno.loyaltyslice.adapters.CouponType.PROMOTION
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.PAGE_COUPON_CONSUMED
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.PAGE_COUPON_EXPIRED
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.PAGE_COUPON_PACKAGE
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.PAGE_COUPON_PROMOTION
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.TV_COUPON_CONSUMED
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.TV_COUPON_EXPIRED
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.TV_COUPON_PACKAGE
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription.TV_COUPON_PROMOTION

/**
 * Pages get the PAGE_ descriptions and tabs the matching TV_ ones, so a page and its tab carry
 * separate descriptions.
 */
internal fun CouponType.getPageContentDescription(): CouponCenterContentDescription {
    return when (this) {
        PROMOTION -> PAGE_COUPON_PROMOTION
        CONSUMED_PROMOTION -> PAGE_COUPON_CONSUMED
        PACKAGE -> PAGE_COUPON_PACKAGE
        EXPIRED_PROMOTION -> PAGE_COUPON_EXPIRED
    }
}

internal fun CouponType.getTabContentDescription(): CouponCenterContentDescription {
    return when (this) {
        PROMOTION -> TV_COUPON_PROMOTION
        CONSUMED_PROMOTION -> TV_COUPON_CONSUMED
        PACKAGE -> TV_COUPON_PACKAGE
        EXPIRED_PROMOTION -> TV_COUPON_EXPIRED
    }
}

/**
 * The active and claimable titles come from this module's resources, while the consumed and
 * expired ones come from pandakit resources.
 */
internal fun CouponType.getTitleResId(): Int {
    return when (this) {
        PROMOTION -> com.raldeno.loyaltyslice.R.string.loyalty_coupon_center_title_active
        CONSUMED_PROMOTION -> com.raldeno.pandakit.R.string.pandakit_coupon_center_coupon_ctatitle_consumed
        EXPIRED_PROMOTION -> com.raldeno.pandakit.R.string.pandakit_coupon_center_coupon_ctatitle_expired
        PACKAGE -> com.raldeno.loyaltyslice.R.string.loyalty_coupon_center_title_claimable
    }
}

/**
 * Reads the index that CouponType itself carries; only the type at index 0 counts as primary.
 */
internal val CouponType.isPrimary
    get() = index == 0

/**
 * Unlike getTitleResId, this returns the already localized text rather than a resource id.
 */
internal fun CouponType.getEmptyDes(): String {
    val id = when (this) {
        PROMOTION -> com.raldeno.loyaltyslice.R.string.loyalty_coupon_center_active_empty_tip
        PACKAGE -> com.raldeno.loyaltyslice.R.string.loyalty_coupon_center_claimable_empty_tip
        EXPIRED_PROMOTION -> com.raldeno.loyaltyslice.R.string.loyalty_coupon_center_expired_empty_tip
        CONSUMED_PROMOTION -> com.raldeno.loyaltyslice.R.string.loyalty_coupon_center_consumed_empty_tip
    }
    return id.localizedString()
}

/**
 * Only PROMOTION and PACKAGE count as valid; the consumed and expired types do not.
 */
internal fun CouponType.isValid(): Boolean {
    return this == PROMOTION || this == PACKAGE
}

/**
 * Every type other than PROMOTION and CONSUMED_PROMOTION lands in the last branch, so both
 * EXPIRED_PROMOTION and PACKAGE yield EXPIRED.
 */
internal fun CouponType.getStatus(): Entry.Status {
    return if (this == PROMOTION) {
        Entry.Status.VALID
    } else if (this == CONSUMED_PROMOTION) {
        Entry.Status.CONSUMED
    } else {
        Entry.Status.EXPIRED
    }
}
