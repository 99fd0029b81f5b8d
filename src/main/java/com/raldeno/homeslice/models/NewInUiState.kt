/*
 * Builds the new-in brand row for one gender from a widget and an optional brand recommendation.
 * With no recommendation it serves five empty placeholder cells and reports itself as skeletal;
 * otherwise each recommended brand becomes a NewInItemUiState. The companion holds the
 * scroll-state map shared by every instance and builds the landing-page deep link.
 */
package com.raldeno.homeslice.models

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.BrandRecommendation
import com.raldeno.homeslice.R
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.homeslice.views.newin.TINT_COLOR
import com.raldeno.pandakit.utils.ListState
import com.raldeno.pandakit.utils.SavableUiState

data class NewInUiState(
    val gender: GenderType,
    val widget: NewInWidget,
    private var brandRecommendation: BrandRecommendation? = null,
) : SavableUiState("newin_${gender.key}", gridStates) {
    val title = widget.title.orEmpty()

    // Rounds the count down to the nearest hundred or thousand, capped at "10000+".
    fun formatCount(): String {
        // A missing recommendation counts as zero, so the subtitle then shows "0".
        val lengthScope = brandRecommendation?.count() ?: 0
        return when {
            lengthScope >= 10000 -> "10000+"
            // Integer division truncates before multiplying back: 2345 / 1000 * 1000 gives
            // "2000+", and 345 falls to the next branch as "300+".
            lengthScope in 1000..9999 -> "${lengthScope / 1000 * 1000}+"
            lengthScope in 100..999 -> "${lengthScope / 100 * 100}+"
            else -> lengthScope.toString()
        }
    }

    val subtitle = localizedString(R.string.pandakit_homepage_newin_subtitle, formatCount())

    // Placeholder items shown while no recommendation is available.
    val newInItems = List(5) { NewInItemUiState() }

    val noRecommendation = brandRecommendation == null

    /**
     * Placeholders carry a 74 by 14 dp subtitle placeholder size; real content leaves it null, and
     * a recommendation with null brands yields an empty list.
     */
    val contentState = if (noRecommendation) {
        State(newInItems, DpSize(74.dp, 14.dp))
    } else {
        State(contentItems = brandRecommendation?.brands?.map {
            // The id becomes a string, and the image is the first image URL of the brand's
            // product, or null when there is none.
            val brandId = it.id?.toString()
            val brandName = it.name
            val itemId = it.product
            val image = itemId?.images?.firstOrNull()?.url
            NewInItemUiState(
                brandId = brandId,
                brandName = brandName,
                image = image,
                quantity = it.quantity,
                source = it.source
            )
        }.orEmpty())
    }

    val items: List<NewInItemUiState> get() = contentState.contentItems

    val isSkeletal: Boolean get() = noRecommendation

    /** The "view more" caption (empty while skeletal) and the cells of the row. */
    val viewMoreUiState: ViewMoreUiState get() = ViewMoreUiState(if (isSkeletal) "" else subtitle, items)

    /** The row's leading image: the first new-in product's picture, if any. */
    val imageSourceUrl: String? get() = widget.items.firstOrNull()?.imageUrl?.takeIf { it.isNotEmpty() }

    data class ViewMoreUiState(val text: String, val items: List<NewInItemUiState>)

    val brandContent: State get() = contentState

    data class State(
        val contentItems: List<NewInItemUiState> = emptyList(),
        val subTitlePlaceHolderSize: DpSize? = null,
    ) {
        val items: List<NewInItemUiState> get() = contentItems
    }

    companion object {
        val VIEW_ITEM_WIDTH = 90.dp
        val VIEW_ITEM_HEIGHT = 148.dp
        val CONTENT_ITEM_WIDTH = 96.dp
        val CONTENT_ITEM_HEIGHT = 162.dp
        /**
         * These aliases point at the view sizes (90 and 148 dp), not the larger content sizes.
         */
        val itemWidth get() = VIEW_ITEM_WIDTH
        val contentHeight get() = VIEW_ITEM_HEIGHT

        /** Scroll positions of the rows, by gender key. */
        private val gridStates = mutableMapOf<String, ListState>()

        fun onBrandClick(brandId: String?) = openNewInLandingPage(brandId)

        fun openNewInLandingPage(brandId: String? = null) {
            // The base URI comes from a localized string and loses any query before brand-id (only
            // when given) and the current gender's key are appended.
            val newInPageUri = Uri.parse(localizedString(R.string.page_brand_new_in))
                .buildUpon()
                .clearQuery()
                .build()

            val deepLink = newInPageUri.buildUpon()
                .apply { if (brandId != null) appendQueryParameter("brand-id", brandId) }
                .appendQueryParameter("gender", HomeViewModel.CURRENT_GENDER.key)
                .build()

            Navigator.openUri(deepLink)
        }
    }
    /**
     * The indicator is sized against the 148 dp view item height.
     */
    val indicatorUiState = widget.indicatorUiState(VIEW_ITEM_HEIGHT)

    /**
     * Fill6 at the start blends into TINT_COLOR, held from 33% to 78%, then fades to transparent
     * at the end.
     */
    val gradientStops = arrayOf(
        0F to Fill6,
        0.33F to TINT_COLOR,
        0.78F to TINT_COLOR,
        1F to Color.Transparent
    )
}
