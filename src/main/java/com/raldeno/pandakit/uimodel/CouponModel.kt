/*
 * Holds the display state of one coupon card and serializes it with a Moshi-generated adapter. The
 * constructor fields and the mutable flags in the body feed getters that work out the
 * call-to-action, its text and colours, the tag drawable, the date styling and the spacing. `mode`
 * splits the behaviour into coupon-center modes, promo-code mode and every other mode. A few
 * values are fixed once at construction, while the getters recompute on each read. Several of
 * those reads also check the signed-in user from `accountRepo`.
 */
package com.raldeno.pandakit.uimodel

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.colorStateList
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.promo.Entry
import com.raldeno.appservice.promo.Entry.Status
import com.raldeno.appservice.promo.MyOfferType
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier
import com.raldeno.pandakit.R
import com.raldeno.pandakit.content.models.CouponConfiguration
import com.raldeno.pandakit.ui.view.CouponCTAType
import com.raldeno.pandakit.utils.setCustomTypefaceSpanFor
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Only the constructor parameters take part in the data class's equals, hashCode and copy, so the
 * body vars such as expanded or highlighted are not copied or compared.
 */
@JsonClass(generateAdapter = true)
data class CouponModel(
    val id: String?,
    val promotionId: String? = null,
    val subscriptionId: String? = null,
    val subscriptionCode: String? = null,
    var status: Status? = null,
    val type: CouponType? = null,
    val myOfferType: MyOfferType? = null,
    val mode: Mode? = null,
    val remainingTime: String? = null,
    val titleLabel: String?,
    var codeLabel: String? = null,
    var dateLabel: String? = null,
    val endDateLabel: String? = null,
    val detailLabel: String?,
    var ctaLabel: String? = null,
    val amountLabel: String? = null,
    val availableLabel: String?,
    val availableLabelSpans: Set<String>? = null,
    val configuration: CouponConfiguration? = null,
    var isUsedUp: Boolean = false,
    var isSubscribed: Boolean = false,
    var isDetailShowed: Boolean = false,
    val detailListSpans: Set<String>? = null,
    val validFrom: DateTime? = null,
    val validTo: DateTime? = null,
    val brCTAType: CouponCTAType? = null,
    val promoCode: String? = null,
    val isAccessPromo: Boolean = true,
    var maxUsages: Int? = null
) : Parameterized {

    /**
     * Chooses the spacing dimension: spacing_S_PLUS when true, spacing_XXS otherwise.
     */
    var expanded: Boolean = false
    var highlighted: Boolean = false

    var isCTAEnabled: Boolean = true
    var isFirst: Boolean = false
    var isLast: Boolean = false
    var tierColor: Int? = null

    /**
     * Used as the default text colour when remainingTime is set, and as the tag colour outside
     * voucher and promo modes.
     */
    var customColor: Int? = null

    /**
     * Set once from brCTAType at construction; after that it changes only if assigned directly.
     */
    var available: Boolean = (brCTAType != CouponCTAType.UNAVAILABLE)

    // True when the current time lies within the validity window and the signed-in user has benefit data
    val eligibleNow = if (validFrom != null && validTo != null) {
        // Runs only once, when the object is built, so the result does not update as time passes.
        val now = DateTime.now()
        now >= validFrom && now <= validTo && accountRepo.user?.benefit != null
    } else false

    /**
     * Reading isShippingOffer here is safe because it is a getter over myOfferType, which the
     * constructor has already set.
     */
    val usable: Boolean = type == CouponType.FREE_SHIPPING || isShippingOffer

    /**
     * Null when availableLabel is null; missing spans are treated as an empty set.
     */
    val availableLabel_: CharSequence? = availableLabel?.run {
        setCustomTypefaceSpanFor(availableLabelSpans ?: emptySet())
    }

    val isShippingOffer
        get() = myOfferType == MyOfferType.OFFER_PERCENT_OFF_SHIPPING

    val isPercentOffer
        get() = myOfferType == MyOfferType.OFFER_PERCENT_OFF

    val codeLabelColor: Int?
        get() = if (codeLabel != null) colorInt(R.color.text1) else defaultTextColor

    val alpha: Float
        get() {
            // Dims used-up usable coupons to 30 percent opacity.
            return if (isUnavailable) 0.3F else 1.0F
        }

    /**
     * In coupon-center modes only a claimable coupon gets the primary style; otherwise a non-null
     * brCTAType alone is enough.
     */
    val isPrimaryCta: Boolean
        get() = if (isVoucherCenterMode()) status == Status.CLAIMABLE else
            (usable && !isSubscribed) || brCTAType != null || isUnavailable

    val ctaType: CouponCTAType
        get() = if (isVoucherCenterMode()) {
            if (status == Status.CLAIMABLE) {
                CouponCTAType.CLAIM_REWARD_PACKAGE
            } else {
                CouponCTAType.PLP
            }
        } else {
            // A non-null brCTAType overrides every other rule. Subscription is checked before
            // usage, so a usable coupon that is used up but not subscribed still gets SUBSCRIBE. A
            // subscribed, used-up coupon gets NONE, and a subscribed coupon that is not used up
            // gets PLP.
            brCTAType ?: if (isPromoCode()) {
                CouponCTAType.CHECKOUT_PROMO
            } else if (usable && !isSubscribed) {
                CouponCTAType.SUBSCRIBE
            } else if (usable && isUsedUp) {
                CouponCTAType.NONE
            } else {
                CouponCTAType.PLP
            }
        }

    val buttonBackground: Drawable?
        get() = drawable(
            if (isPrimaryCta) R.drawable.bg_btn_primary else R.drawable.bg_btn_secondary_coupon,
        )

    val buttonTextColor: ColorStateList?
        get() = colorStateList(
            if (isPrimaryCta) R.color.btn_primary_text_selector else R.color.btn_secondary_text_selector
        )

    /**
     * Outside coupon-center modes the text comes from ctaLabel, which may be null.
     */
    val ctaText: String?
        get() = if (isVoucherCenterMode()) {
            if (status == Status.CLAIMABLE) {
                localizedString(R.string.pandakit_coupon_center_coupon_ctatitle_claim)
            } else {
                localizedString(R.string.pandakit_coupon_center_coupon_ctatitle_use)
            }
        } else ctaLabel

    val defaultTextColor: Int?
        get() = if (remainingTime != null) customColor else colorInt(R.color.text1)

    val spacing: Int
        get() {
            return dimen(
                if (expanded) {
                    R.dimen.spacing_S_PLUS
                } else R.dimen.spacing_XXS
            )
        }

    val styledDateLabel
        get(): CharSequence? {
            // A claimed coupon shows no date at all.
            if (!this.isClaimed) {
                if (remainingTime != null && dateLabel != null) {
                    // Bolds the first match of remainingTime. For example, "Ends in 3 days" with
                    // "3 days" gives index 8, so characters 8 to 14 are bolded.
                    val index: Int = dateLabel!!.indexOf(remainingTime!!)
                    // indexOf returns -1 when there is no match, which falls through to the plain
                    // label.
                    if (index >= 0 && index < dateLabel!!.length) {
                        return dateLabel!!.boldSpan(
                            index,
                            index + remainingTime!!.length,
                        )
                    }
                }
                return dateLabel
            } else {
                return null
            }
        }

    /**
     * Precedence is coupon-center mode, then unavailability, then the user's tier. Having no user
     * or an unmatched tier yields null, and the drawable lookup is then skipped.
     */
    val tagDrawable: Drawable?
        get() = (
            if (isVoucherCenterMode()) {
                R.drawable.ic_access_coupon_tag_default
            } else if (isUnavailable) {
                R.drawable.ic_access_coupon_tag_unavailable
            } else {
                when (accountRepo.user?.tier) {
                    UserTier.BRONZE -> R.drawable.ic_access_coupon_tag_bronze
                    UserTier.SILVER -> R.drawable.ic_access_coupon_tag_silver
                    UserTier.GOLD -> R.drawable.ic_access_coupon_tag_gold
                    UserTier.PLATINUM -> R.drawable.ic_access_coupon_tag_platinum
                    UserTier.PRIVATE_CLIENT -> R.drawable.ic_access_coupon_tag_pc
                    else -> {
                        null
                    }
                }
            }
            )?.let(::drawable)
    val tagColor: Int?
        get() = if (isVoucherOrPromoMode()) {
            colorInt(R.color.fill1)
        } else {
            customColor
        }

    /**
     * Three stops, running from fill1 to the light gradient colour and back to fill1.
     */
    val gradientColors: IntArray?
        get() = if (isVoucherOrPromoMode()) {
            intArrayOf(
                colorInt(R.color.fill1),
                colorInt(R.color.coupon_gradient_light),
                colorInt(R.color.fill1),
            )
        } else {
            null
        }

    val isUnavailable: Boolean
        get() = usable && isUsedUp

    /**
     * CLAIMED status counts only in COUPON_CENTER_CLAIM mode.
     */
    val isClaimed: Boolean
        get() = mode == Mode.COUPON_CENTER_CLAIM && status == Status.CLAIMED

    fun isVoucherCenterMode(): Boolean {
        return this.mode == Mode.COUPON_CENTER_PROMOTION || this.mode == Mode.COUPON_CENTER_CLAIM
    }

    fun isVoucherOrPromoMode(): Boolean = isVoucherCenterMode() || isPromoCode()

    fun isPromoCode(): Boolean = mode == Mode.PROMO_CODE

    /**
     * LOYALTY_CENTER and a null mode take the same branches, because the getters compare mode only
     * against the other three values.
     */
    enum class Mode {
        LOYALTY_CENTER,
        COUPON_CENTER_PROMOTION,
        COUPON_CENTER_CLAIM,
        PROMO_CODE
    }
}

/**
 * False for a null receiver, null tags or an empty tag list; true if any tag's source is either
 * access source.
 */
fun Entry?.isAccessPromo(): Boolean =
    this?.tags?.any {
        it.source == PromoCode.Source.WG_ACCESS || it.source == PromoCode.Source.BR_ACCESS
    } ?: false
