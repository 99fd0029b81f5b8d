/*
 * Lists the affiliate entries, each with a localized label, a content description and an icon. It
 * also tracks which entries the user has tapped. Taps are stored in KeyValueStore as a set of enum
 * constant names. isUnclicked reads that set, and markClicked copies it, adds the entry and writes
 * it back.
 */
package com.raldeno.accountslice.models

import androidx.annotation.DrawableRes
import com.raldeno.accountslice.R
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.utils.localizedString

enum class SocialCommerceItem(
    val label: String,
    val contentDescription: AccountContentDescription,
    @DrawableRes val resId: Int
) {
    /**
     * Labels are resolved once, when the enum class is initialised, and keep that value
     * afterwards.
     */
    AFFILIATE_PLAN(
        label = localizedString(R.string.account_me_gravity_star_plan),
        contentDescription = AccountContentDescription.TV_PLAN,
        resId = R.drawable.ic_me_social_partner
    ),

    AFFILIATE_COUPON(
        label = localizedString(R.string.account_me_gravity_star_share_coupon),
        contentDescription = AccountContentDescription.TV_SHARE_COUPON,
        resId = R.drawable.ic_coupon
    ),

    AFFILIATE_INCOME(
        label = localizedString(R.string.account_me_gravity_star_income),
        contentDescription = AccountContentDescription.TV_INCOME,
        resId = R.drawable.ic_me_social_income
    );

    fun isUnclicked(): Boolean {
        // A null set means nothing was ever tapped, so every item counts as unclicked.
        val clickedItems = KeyValueStore.clickedAffiliateItems ?: emptySet()
        return !clickedItems.contains(name)
    }

    fun markClicked() {
        // The stored set is copied into a mutable one before adding. Assigning it back through the
        // delegated property is what persists it, and adding a name twice leaves the set
        // unchanged.
        KeyValueStore.clickedAffiliateItems.orEmpty().toMutableSet().apply {
            add(name)
            KeyValueStore.clickedAffiliateItems = this
        }
    }
}

/** Names of the [SocialCommerceItem]s the user has tapped; null until the first tap. */
var KeyValueStore.clickedAffiliateItems: Set<String>? by KeyValueStoreDelegate()
