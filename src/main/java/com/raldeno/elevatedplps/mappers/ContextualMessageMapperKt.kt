/*
 * Maps every component of a contextual message, in order, to a top banner and collects them into a
 * new PLPTopBannerList.
 */
package com.raldeno.elevatedplps.mappers

import com.raldeno.domainmodels.contextualmessages.ContextualMessage
import com.raldeno.elevatedplps.ui.models.topBanner.PLPTopBannerList

internal fun ContextualMessage.asUIModel(): PLPTopBannerList {
    val bannerList = PLPTopBannerList()
    bannerList.banners.addAll(
        components.mapNotNull {
            ContextualMessageMapper.getDialogInformation(it)
        }
    )
    return bannerList
}
