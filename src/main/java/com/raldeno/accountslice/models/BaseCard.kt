/*
 * Models the access-tier card shown on the non-access screen and loads its description text. The
 * sealed class has one subclass per tier, and each subclass's init block fills in the tier,
 * drawable, colours and localized strings that the shared properties then expose. getCardDesc
 * parses a raw JSON resource of per-currency card entries, picks the entry for the current
 * jurisdiction's currency and asks it for the text of this card's tier. Instances are created by
 * CardData through BaseCard.from.
 */
package com.raldeno.accountslice.models

import android.graphics.drawable.Drawable

import com.raldeno.accountslice.R
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.stringFromRawRes
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

sealed class BaseCard private constructor() {
    /**
     * Read from the raw resource on first use and then kept for the life of this instance, so
     * every new card reads it again.
     */
    private val nonAccessCardJson: String by lazy {
        R.raw.non_access_card.stringFromRawRes()
    }

    class BronzeCard : BaseCard() {
        /**
         * Runs after BaseCard's constructor and property initializers, so these assignments
         * replace the null defaults and the tier read from the current user instead of being
         * overwritten by them.
         */
        init {
            tier = UserTier.BRONZE
            cardBg = R.drawable.bg_access_bronze.drawable()
            benefitColor = R.color.bg_access_bronze.colorInt()
            benefitDarkColor = R.color.bg_access_bronze_dark.colorInt()
            cardName = R.string.account_access_level_title_bronze_cn.localizedString()
            cardType = R.string.account_access_level_title_bronze.localizedString()
            cardLabel = R.string.account_nonaccess_landing_access_bronze.localizedString()
        }
    }

    class SilverCard : BaseCard() {
        init {
            tier = UserTier.SILVER
            cardBg = R.drawable.bg_access_silver.drawable()
            benefitColor = R.color.bg_access_silver.colorInt()
            benefitDarkColor = R.color.bg_access_silver_dark.colorInt()
            cardName = R.string.account_access_level_title_silver_cn.localizedString()
            cardType = R.string.account_access_level_title_silver.localizedString()
            cardLabel = R.string.account_nonaccess_landing_access_silver.localizedString()
        }
    }

    class GoldCard : BaseCard() {
        init {
            tier = UserTier.GOLD
            cardBg = R.drawable.bg_access_gold.drawable()
            benefitColor = R.color.bg_access_gold.colorInt()
            benefitDarkColor = R.color.bg_access_gold_dark.colorInt()
            cardName = R.string.account_access_level_title_gold_cn.localizedString()
            cardType = R.string.account_access_level_title_gold.localizedString()
            cardLabel = R.string.account_nonaccess_landing_access_gold.localizedString()
        }
    }

    class PlatinumCard : BaseCard() {
        init {
            tier = UserTier.PLATINUM
            cardBg = R.drawable.bg_access_platinum.drawable()
            benefitColor = R.color.bg_access_platinum.colorInt()
            benefitDarkColor = R.color.bg_access_platinum_dark.colorInt()
            cardName = R.string.account_access_level_title_platinum_cn.localizedString()
            cardType = R.string.account_access_level_title_platinum.localizedString()
            cardLabel = R.string.account_nonaccess_landing_access_platinum.localizedString()
        }
    }

    class PrivateClientCard : BaseCard() {
        init {
            tier = UserTier.PRIVATE_CLIENT
            cardBg = R.drawable.bg_access_private_client.drawable()
            benefitColor = R.color.bg_access_private_client.colorInt()
            benefitDarkColor = R.color.bg_access_private_client_dark.colorInt()
            cardName = R.string.account_access_level_title_private_client_cn.localizedString()
            cardType = R.string.account_access_level_title_private_client.localizedString()
            cardLabel = R.string.account_nonaccess_landing_access_pc.localizedString()
        }
    }

    var cardBg: Drawable? = null
    var cardName: String? = null
    var benefitColor: Int? = null
    var benefitDarkColor: Int? = null
    var cardLabel: String? = null
    /**
     * Starts as the signed-in user's tier, or null when there is no user, but each subclass here
     * replaces it in its init block, so a built card carries its own subclass's tier.
     */
    var tier: UserTier? = accountRepo.user?.tier
    var cardType: String? = null
    /**
     * These aliases for the benefit colours and the card type are computed on each read, so they
     * always match the underlying fields.
     */
    val startColor: Int? get() = benefitColor
    val endColor: Int? get() = benefitDarkColor
    val title: String? get() = cardType

    companion object {
        /** The card of the tier, or null for a tier without a card. */
        fun from(tier: UserTier?): BaseCard? = CardData.getInstance(tier)
    }

    /**
     * Returns an empty string when parsing fails, when the JSON holds no matching entry, or when
     * the chosen entry gives no text for this tier. Parse errors are logged rather than thrown.
     */
    fun getCardDesc(): String {
        var card: NonAccessCard? = null
        try {
            val type = Types.newParameterizedType(
                MutableList::class.java,
                NonAccessCard::class.java
            )
            val adapter: JsonAdapter<List<NonAccessCard>> = moshi.adapter(type)
            // The JSON is parsed again on every call, and only the raw string is cached.
            val cards = adapter.fromJson(nonAccessCardJson)
            // Fall back to the CNY entry when none matches the current jurisdiction.
            card = cards?.firstOrNull {
                it.currencyCode == jurisdiction.currencyCode
            } ?: cards?.firstOrNull {
                it.currencyCode == "CNY"
            }
        } catch (e: Exception) {
            Logger.error("getCardDesc error", e)
        }
        return card?.getCardDesc(tier) ?: ""
    }
}
