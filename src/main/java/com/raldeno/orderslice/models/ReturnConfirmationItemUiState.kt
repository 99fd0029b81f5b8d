/*
 * Sealed set of row models for a return confirmation list: header info rows, a merchant row,
 * product cells, an explanation block, a divider and a contact-us entry, so a `when` over them can
 * be exhaustive.
 */
package com.raldeno.orderslice.models

import android.graphics.drawable.Drawable

import androidx.annotation.StringRes

import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.pandakit.uimodel.OrderInfoRowUiState
import com.raldeno.pandakit.utils.CountryFlagUtil

sealed class ReturnConfirmationItemUiState {
    data class Header(val items: List<OrderInfoRowUiState>) : ReturnConfirmationItemUiState()

    data class Merchant(
        val countryId: Int,
        val countryName: String
    ) : ReturnConfirmationItemUiState() {
        /**
         * These body properties are computed once at construction from countryId, so they take no
         * part in equals or hashCode; the content description is the enum value with the numeric
         * id appended.
         */
        val flagDrawable: Drawable? = CountryFlagUtil.getFlagDrawable(countryId)
        val displayName: String = countryName
        val contentDescription: String = OrderContentDescription.IV_COUNTRY_.value + countryId
    }

    data class Product(
        val uiState: BoutiqueItemCellModel,
        val isDividerVisible: Boolean
    ) : ReturnConfirmationItemUiState()

    data class ReturnExplain(
        @param:StringRes val titleRes: Int,
        val items: List<ReturnExplanationItemUiState>,
        val titleContentDescription: OrderContentDescription? = null
    ) : ReturnConfirmationItemUiState()

    data object Divider : ReturnConfirmationItemUiState()

    object ContactUs : ReturnConfirmationItemUiState()
}
