package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString

/** The social commerce module of affiliates: its [items] and the partner page [link]. */
data class SocialCommerce(
    val link: String?,
    val title: String = localizedString(R.string.account_me_gravity_star_plan),
    val items: List<SocialCommerceItem> = SocialCommerceItem.entries,
) : AccountItemModel
