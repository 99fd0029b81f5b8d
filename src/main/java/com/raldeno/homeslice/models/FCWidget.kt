/*
 * Home widget that pairs a title, subtitle and media with a flow of spotlight item results.
 */
package com.raldeno.homeslice.models

import com.raldeno.appkit.common.Result
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.tier
import com.raldeno.pandakit.content.models.BWMedia
import kotlinx.coroutines.flow.Flow

data class FCWidget(
    override var title: String?,
    val subTitle: String?,
    override var deepLink: String?,
    val boxMedia: BWMedia?,
    val tabSelectorMedia: BWMedia?,
    var itemFlow: Flow<Result<List<SpotlightItem>>>?,
) : HomeWidget(title = title, deepLink = deepLink) {

    /**
     * Computed once on first read and then cached, so later field changes don't rebuild it.
     */
    val moreItem: MoreItem? by lazy {
        MoreItem.fromWidget(this)
    }
    /**
     * Taken once from the current user's tier, so a later account change keeps the first value.
     */
    val ribbonType: RibbonType by lazy {
        RibbonType.fromTier(accountRepo.currentUser?.tier)
    }
}
