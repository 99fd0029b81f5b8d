/*
 * Holds the selection page and return items, deriving visible rows, the confirm button label and
 * the section header from each item's observable selection flag. The entrance page shows only
 * selected items, other pages show all. Getters re-read selection on each access, while
 * displayItems recomputes through Compose derived state.
 */
package com.raldeno.orderslice.models

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionPage

data class ReturnItemSelectionUiState(
    val page: ReturnItemSelectionPage,
    val items: List<ReturnItemUiState>
) {
    private val isEntrancePage: Boolean = page == ReturnItemSelectionPage.ENTRANCE
    val displayItems: List<ReturnItemUiState> by derivedStateOf {
        items.mapNotNull {
            // Every kept item first gets its divider flag set to true, then the last kept one is
            // set to false, so only the final visible row hides its divider; this mutates the
            // shared item objects.
            it.isDividerVisible = true
            if (isEntrance.not() || it.selectionState.value) {
                it
            } else {
                null
            }
        }.apply {
            lastOrNull()?.isDividerVisible = false
        }
    }

    val isEntrance: Boolean
        get() = isEntrancePage

    val confirmButton: Pair<String, OrderContentDescription>
        get() = if (isEntrancePage) {
            localizedString(R.string.order_return_process_select_item_cta_button) to
                    OrderContentDescription.TV_ORDER_RETURN_REASON_SAVE
        } else {
            // The count is appended only when positive: 3 selected gives the label plus " (3)",
            // and zero leaves the label bare.
            localizedString(R.string.pandakit_title_reminder_confirm) +
                    (selectedCount.takeIf { it > 0 }
                        ?.let { " ($it)" }.orEmpty()) to
                    OrderContentDescription.BTN_CONFIRM
        }

    val sectionTitle: Pair<String, String?>
        get() {
            return if (isEntrancePage) {
                (localizedString(R.string.order_return_process_select_item_section_title) +
                        selectedCount.takeIf { it > 0 }?.let {
                            " (${
                                localizedString(
                                    R.string.order_return_process_select_item_change_number_panel_unit,
                                    it
                                )
                            })"
                        }.orEmpty()) to
                        items.takeIf { it.size > 1 }
                            ?.let { localizedString(R.string.order_return_process_select_item_return_item) }
            } else {
                localizedString(R.string.order_return_process_select_item_return_item) to null
            }
        }

    val selectedCount: Int
        get() = items.count { it.selectionState.value }
}
