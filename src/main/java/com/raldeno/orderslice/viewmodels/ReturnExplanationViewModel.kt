/*
 * Builds the fixed screen content for a return-explanation page once, when the view model is
 * created, choosing the title, detail items and accessibility descriptions from the parameter's
 * type. Every branch of the when must assign each local val and contentDescription, so a new
 * ReturnExplanationType value needs a branch that sets them all.
 */
package com.raldeno.orderslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.ReturnExplanationType
import com.raldeno.orderslice.models.ReturnExplanationUiState

internal class ReturnExplanationViewModel(
    val parameter: ReturnExplanationParameter,
) : ViewModel() {

    val uiState: ReturnExplanationUiState

    val contentDescription: OrderContentDescription

    init {
        val title: String
        val titleContentDescription: OrderContentDescription
        val buttonTextContentDescription: OrderContentDescription
        val detailList: List<UiCardBasicData>

        // The when has no else branch, so each enum constant is handled explicitly.
        when (parameter.type) {
            ReturnExplanationType.HOW_TO_RETURN -> {
                contentDescription = OrderContentDescription.PAGE_RETURN_GUIDANCE
                title = localizedString(R.string.order_order_detail_info_card_how_to_return)
                titleContentDescription = OrderContentDescription.TV_ORDER_RETURN_GUIDANCE_TITLE
                // The how-to-return list depends on isSF and on whether a returnId exists; a null
                // returnId passes false.
                detailList = howToReturnItems(parameter.isSF, parameter.returnId != null)
                buttonTextContentDescription =
                    OrderContentDescription.BTN_ORDER_RETURN_GUIDANCE_GOT
            }

            ReturnExplanationType.RETURN_STANDARD -> {
                contentDescription = OrderContentDescription.PAGE_RETURN_EDU
                title = localizedString(R.string.order_order_detail_info_card_return_standard)
                titleContentDescription = OrderContentDescription.TV_ORDER_RETURN_EDU_TITLE
                detailList = returnStandardItems
                buttonTextContentDescription = OrderContentDescription.BTN_ORDER_RETURN_EDU_GOT
                R.string.order_order_detail_info_card_return_standard to returnStandardItems
            }
        }

        // uiState is assembled last, from the values the branch just assigned.
        uiState = ReturnExplanationUiState(
            title = title,
            titleContentDescription = titleContentDescription,
            detailList = detailList,
            buttonTextContentDescription = buttonTextContentDescription
        )
    }
}
