/*
 * Parcelable UI models for a USP widget, built from USPWidget through fromWidget, which maps each
 * USPData with ItemUiState.fromData. Null titles and contents become empty strings, and a null
 * item list becomes an empty list.
 */
package com.raldeno.homeslice.views.usp

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appservice.content.BWAsset
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.USPData
import com.raldeno.homeslice.models.USPWidget
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.utils.CampaignUtils
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class USPUiState(
    val title: String,
    val items: List<ItemUiState>
) : Parcelable {
    /**
     * The color is excluded from the parcel and is computed again on each construction, including
     * after unparceling: the campaign fill color while a campaign is active, otherwise fill1.
     */
    @IgnoredOnParcel
    val color = if (CampaignUtils.isCampaignActive()) Color(colorInt(R.color.fill_campaign)) else fill1

    @Parcelize
    data class ItemUiState(
        val iconUrl: String?,
        val title: String,
        val content: String
    ) : Parcelable {
        companion object {
            /**
             * iconUrl stays null when media or its assets are missing.
             */
            fun fromData(data: USPData): ItemUiState {
                return ItemUiState(
                    iconUrl = data.media?.assets?.getSource(BWAsset.Size.XS),
                    title = data.title ?: "",
                    content = data.content ?: ""
                )
            }
        }
    }

    companion object {
        fun fromWidget(widget: USPWidget): USPUiState {
            return USPUiState(
                title = widget.title ?: "",
                items = widget.items?.map { ItemUiState.fromData(it) } ?: emptyList()
            )
        }
    }
}
