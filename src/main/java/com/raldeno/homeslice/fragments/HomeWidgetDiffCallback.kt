/*
 * Tells DiffUtil how to match home widgets. Contents are the same only when the two objects are
 * equal, and whether they are the same item is decided per widget kind.
 */
package com.raldeno.homeslice.fragments

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.homeslice.models.ExclusiveZoneUiState
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.models.StarWidget

class HomeWidgetDiffCallback : DiffUtil.ItemCallback<HomeWidget>() {
    override fun areContentsTheSame(oldItem: HomeWidget, newItem: HomeWidget): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: HomeWidget,
        newItem: HomeWidget
    ): Boolean {
        return when {
            (oldItem is RecommendationContentWidget && newItem is RecommendationContentWidget) -> {
                // If neither recommendation has a product summary, both ids are null, so the two
                // count as the same item.
                oldItem.productDetail.productSummary?.id ==
                        newItem.productDetail.productSummary?.id
            }
            (oldItem is NewInWidget && newItem is NewInWidget) -> {
                (oldItem.title == newItem.title) &&
                        (oldItem.gender == newItem.gender)
            }
            (oldItem is ExclusiveZoneUiState && newItem is ExclusiveZoneUiState) -> {
                // This compares the whole content, so any change to it makes DiffUtil remove the
                // old item and insert a new one instead of updating it in place.
                oldItem.content == newItem.content
            }
            (oldItem is StarWidget && newItem is StarWidget) -> {
                oldItem.title == newItem.title
            }
            else -> {
                // Any other pair falls here, including widgets of two different kinds. For
                // example, a NewInWidget against a StarWidget has different classes and gives
                // false, while two widgets of the same other class always match.
                oldItem.javaClass == newItem.javaClass
            }
        }
    }
}
