package com.raldeno.homeslice.models

import androidx.compose.runtime.MutableState
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.content.models.getDefaultImage

/**
 * The fashion concierge tab: spotlight products found through [navigationTarget], closed by
 * [moreItem] which opens the concierge page.
 */
data class FashionConciergeUiState(
    override val title: String?,
    val navigationTarget: String,
    val moreItem: MoreItem = MoreItem(title.orEmpty(), "", "", navigationTarget),
    val genderType: GenderType? = null,
) : ExclusiveZoneItemUiState(title) {

    /** Set once the fetch of the spotlight items has started. */
    var spotlightState: MutableState<Result<List<SpotlightItem>>>? = null

    val spotlights: MutableState<Result<List<SpotlightItem>>>? get() = spotlightState

    companion object {
        fun fromConcierge(data: FashionConcierge, navigationTarget: String, genderType: GenderType) =
            FashionConciergeUiState(
                title = data.title,
                navigationTarget = navigationTarget,
                moreItem = MoreItem(
                    title = data.title.orEmpty(),
                    subtitle = data.subTitle.orEmpty(),
                    imageUrl = data.boxMedia.getDefaultImage(),
                    deepLink = navigationTarget
                ),
                genderType = genderType
            )
    }
}
