/*
 * Works out a user's access tier from their active benefits and exposes the welcome-gift promotion
 * and promo-code values. Assigning `benefits` recomputes `benefitTier`. `shouldShowAccess` reloads
 * the list from `benefitsRepository` and reports whether the resulting tier is anything other than
 * the default. The welcome-gift fields are assigned from outside, and each getter returns null, an
 * empty string, -1 or false when the data is missing. `getInstance` lazily creates one shared
 * instance.
 */
package com.raldeno.access.repository

import com.raldeno.access.constants.FFAccess
import com.raldeno.access.constants.FFBronzeAccess
import com.raldeno.access.constants.FFBronzeProspect
import com.raldeno.access.constants.FFDefaultAccess
import com.raldeno.access.constants.FFGoldAccess
import com.raldeno.access.constants.FFPlatinumAccess
import com.raldeno.access.constants.FFPrivateClientAccess
import com.raldeno.access.constants.FFSilverAccess
import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.model.benefits.Benefits
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.sdk.models.promocodes.PromoCodesDTO
import com.raldeno.sdk.models.promotion.OfferEnum
import com.raldeno.sdk.models.promotion.PromotionDetailDTO
import kotlin.math.abs

@TemporaryComponent
class AccessTiers(
    // Resolved through the DI factory when not supplied
    private val benefitsRepository: BenefitsRepository = (DIFactory.factoryStrategy
        .getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository)
        .also { DIFactory.checkInstance(it, BenefitsRepository::class.java) }!!
) {

    // Each getter below copies these `var` properties into a local before testing them, because
    // Kotlin will not smart-cast a mutable property after a null check.
    internal var welcomeGiftPromoCode: PromoCodesDTO? = null
    var welcomeGiftPromotionDetail: PromotionDetailDTO? = null
    var benefitTier: FFAccess = FFDefaultAccess()

    // Only assigning a new list runs the setter and recomputes the tier. Adding to or removing
    // from the current list in place leaves `benefitTier` unchanged.
    var benefits: MutableList<Benefits> = mutableListOf()
        set(value) {
            field = value
            updateBenefitTier()
        }

    /**
     * Update Benefit tier based on the benefits list
     */
    private fun updateBenefitTier() {
        // Only entries of type "ff-access-experience" with `isActive == true` count. A null
        // `isActive` is treated as inactive.
        if (benefits.filter { it.benefitType == "ff-access-experience" && it.isActive == true }.isEmpty()) {
            benefitTier = FFDefaultAccess()
            return
        }

        val activeFFAccess = benefits.filter {
            it.isActive == true && it.benefitType == "ff-access-experience"
        }

        // With several active entries, only two bronze pairings give a tier. "bronze-access" plus
        // "bronze-buyer" gives FFBronzeAccess, and "bronze-access" plus "bronze-prospect" gives
        // FFBronzeProspect. Any other mix falls back to the default. If both "bronze-prospect" and
        // "bronze-buyer" appear, whichever comes later in the list decides the pairing.
        benefitTier = if (activeFFAccess.size > 1) {
            // In case user is holding two bronze benefits
            var prospectAccess = ""
            var complementaryAccess = ""

            activeFFAccess.map {
                when (it.code) {
                    "bronze-access" -> {
                        prospectAccess = "bronze-access"
                    }
                    "bronze-prospect" -> {
                        complementaryAccess = "bronze-prospect"
                    }
                    "bronze-buyer" -> {
                        complementaryAccess = "bronze-buyer"
                    }
                    else -> FFDefaultAccess()
                }
            }

            if (prospectAccess == "bronze-access" && complementaryAccess == "bronze-buyer") {
                FFBronzeAccess()
            } else if (prospectAccess == "bronze-access" && complementaryAccess == "bronze-prospect") {
                FFBronzeProspect()
            } else {
                FFDefaultAccess()
            }
        } else {

            // Exactly one active entry here, since the empty case returned earlier. A lone bronze
            // code maps to the default tier.
            val bronzeAccess = activeFFAccess.first()
            when (bronzeAccess.code) {
                "platinum-access" -> {
                    FFPlatinumAccess()
                }

                "gold-access" -> {
                    FFGoldAccess()
                }

                "silver-access" -> {
                    FFSilverAccess()
                }

                "private-client-access" -> {
                    FFPrivateClientAccess()
                }

                else -> {
                    FFDefaultAccess()
                }
            }
        }
    }

    // Reads only the first offer. It returns that offer's minimum value with its type when the
    // offer is money-off. It returns null when there is no detail, the offers list is empty, or
    // the offer is of another type.
    fun getPromotionCondition(): Pair<Double, OfferEnum>? {
        val promotionDetail = welcomeGiftPromotionDetail
        if (promotionDetail != null && promotionDetail.offers.isNotEmpty()) {
            val details = promotionDetail.offers.first()
            
            return when (details.type) {
                OfferEnum.OfferMoneyOff -> Pair(details.offerMoneyOff.minValue, details.type)
                else -> null
            }
        }
        return null
    }

    // Same selection as `getPromotionCondition`, but returns the money-off discount value instead
    // of the minimum value.
    fun getPromotionDetail(): Pair<Double, OfferEnum>? {
        val promotionDetail = welcomeGiftPromotionDetail
        if (promotionDetail != null && promotionDetail.offers.isNotEmpty()) {
            val details = promotionDetail.offers.first()
            
            return when (details.type) {
                OfferEnum.OfferMoneyOff -> Pair(details.offerMoneyOff.discountValue, details.type)
                else -> null
            }
        }
        return null
    }

    fun getWelcomeGiftDaysToExpire(): Int {
        val promoCode = welcomeGiftPromoCode

        if (promoCode != null && promoCode.endDate.isNotEmpty()) {
            // If `dayFromNow` gives -3 for the end date, this returns 3. A positive result, an
            // empty end date or no promo code all give -1.
            val daysFromNowDateofExpiry = DateUtils.dayFromNow(promoCode.endDate, useAbs = false)
            if (daysFromNowDateofExpiry <= 0) return abs(daysFromNowDateofExpiry)
        }
        return -1
    }

    // Returns an empty string when no promo code is set.
    fun getWelcomeGiftPromoCodeID(): String {
        val promoCode = welcomeGiftPromoCode
        return if (promoCode != null) {
            promoCode.promotion.id
        } else {
            ""
        }
    }

    fun getWelcomeGiftPromoCodeText(): String {
        val promoCode = welcomeGiftPromoCode

        return if (promoCode != null && promoCode.code.isNotEmpty()) {
            promoCode.code
        } else {
            ""
        }
    }

    // An end date, when present, decides on its own: true only when `dayFromNow` gives zero or
    // less. With no end date, a start date whose `dayFromNow` result is at most 30 gives true. A
    // missing promo code gives false.
    fun hasWelcomeGiftValidDates(): Boolean {
        val promoCode = welcomeGiftPromoCode

        promoCode?.let {
            if (it.endDate.isNotEmpty()) {
                if (DateUtils.dayFromNow(it.endDate, useAbs = false) <= 0) return true
            } else if (it.startDate.isNotEmpty() && DateUtils.dayFromNow(it.startDate, useAbs = false) <= 30) return true
        }
        return false
    }

    fun shouldShowAccess(): Boolean {
        // A null repository list becomes an empty list, which yields the default tier and a false
        // result.
        benefits = benefitsRepository.benefits?.toMutableList() ?: mutableListOf()
        updateBenefitTier()

        return benefitTier !is FFDefaultAccess
    }

    companion object {
        // regular singleton
        @Volatile
        private var sharedInstance: AccessTiers? = null

        @JvmStatic
        fun getInstance(): AccessTiers {
            // Double-checked locking ensures that at most one instance is created. `@Volatile`
            // makes the published instance visible to other threads.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: AccessTiers().also { sharedInstance = it }
            }
        }
    }
}
