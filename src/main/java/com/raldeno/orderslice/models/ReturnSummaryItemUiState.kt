/*
 * Models the rows of the return summary list as a sealed set: shipping info rows, titles and
 * product rows. ShippingInfo reads an observed State on every access, so its text and color follow
 * value changes. Its accessibility descriptions are fixed by its type when it is built.
 */
package com.raldeno.orderslice.models

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.OrderContentDescription

/**
 * UI state for a single return summary item
 */
sealed class ReturnSummaryItemUiState {
    data class ShippingInfo(
        @StringRes val titleRes: Int,
        val contentState: State<String?>,
        @StringRes val placeholderRes: Int,
        val type: Type,
        val needToCorrectCity:Boolean = false
    ) : ReturnSummaryItemUiState() {

        /**
         * The type only selects which pair of content descriptions the row uses.
         */
        enum class Type {
            ADDRESS, PICKUP_DATE
        }

        // Computed content text
        val content: String
            get() = contentState.value ?: localizedString(placeholderRes)

        // Computed text color based on state
        val textColor: Color
            get() = if (contentState.value != null) text1 else text2

        /**
         * The first element describes the title and the second describes the value, chosen once
         * from type.
         */
        val contentDescriptions: Pair<OrderContentDescription, OrderContentDescription> = when (type) {
            Type.ADDRESS -> Pair(
                OrderContentDescription.TV_ADDRESS_TITLE,
                OrderContentDescription.TV_ADDRESS
            )
            Type.PICKUP_DATE -> Pair(
                OrderContentDescription.TV_PICKUP_DATE_TITLE,
                OrderContentDescription.TV_PICKUP_DATE
            )
        }
    }

    /**
     * A plain text heading row.
     */
    data class Title(
        val title: String
    ) : ReturnSummaryItemUiState()

    /**
     * A product row whose divider can be hidden.
     */
    data class Product(
        val item: BoutiqueItemCellModel,
        val isDividerVisible: Boolean = true
    ) : ReturnSummaryItemUiState()
}
