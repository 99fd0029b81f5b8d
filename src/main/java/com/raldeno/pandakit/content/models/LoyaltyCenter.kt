package com.raldeno.pandakit.content.models

import com.raldeno.appkit.cache.Cacheable
import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.user.UserTier

/**
 * A loyalty benefit from the content service (e.g. id "free-shipping"), with what each tier gets:
 * [tiers] on the loyalty center, [items] on the non-access landing page.
 */
data class LoyaltyCenter(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val image: BWMedia? = null,
    val icon: Icon? = null,
    val tiers: List<Tier>? = null,
    val items: List<Item>? = null,
) : BWCustomizable, Cacheable {

    data class Icon(val image: List<BWAsset>? = null)

    /** The benefit for [tier]: its image and the coupon code that redeems it. */
    data class Tier(val tier: UserTier? = null, val image: String? = null, val couponCode: String? = null)

    /** The benefit for [userTier]: [tier] is its text and [tag] a badge. */
    data class Item(val userTier: UserTier? = null, val tier: String? = null, val tag: String? = null)
}
