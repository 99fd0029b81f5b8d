/*
 * Holds the per-item state for the return item selection screen. The selection, reason and
 * attachment states are shared Compose states, so changes made elsewhere show up here. Layout
 * values and the final-sale flag are fixed when the object is built. The checkbox icon and the
 * reason text are getters, so they read the current state on every access. The final-sale message
 * carries a tagged "learn more" span, and onPolicyClicked rebuilds that message to check whether a
 * click offset falls on the span.
 */
package com.raldeno.orderslice.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.R
import com.raldeno.orderslice.ui.ReturnReason
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionPage
import com.raldeno.pandakit.userpolicy.PolicyType
import com.raldeno.pandakit.userpolicy.openPolicy
import com.raldeno.pandakit.utils.annotatedString
import com.raldeno.pandakit.utils.getCurrentENTierName
import com.raldeno.pandakit.utils.isPCTier

/**
 * UI state for a single return item
 */
data class ReturnItemUiState(
    val page: ReturnItemSelectionPage = ReturnItemSelectionPage.ENTRANCE,
    val selectionState: MutableState<Boolean>,
    val returnReasonState: MutableState<ReturnReason?>,
    val attachmentsState: MutableState<List<AttachmentUpload>> = mutableStateOf(emptyList()),
    var isDividerVisible: Boolean = true,
    val item: BoutiqueItemCellModel
) {
    // ========== UI Logic Properties ==========

    val isEntrance: Boolean = (page == ReturnItemSelectionPage.ENTRANCE)

    /**
     * Both flags are fixed from page at construction, so they are false together for any page
     * other than ENTRANCE and SELECTION.
     */
    val isSelection: Boolean = (page == ReturnItemSelectionPage.SELECTION)

    val spacing: Dp = if (isEntrance) {
        spacing_S_PLUS
    } else {
        spacing_S
    }

    /**
     * On the entrance page the first value is zero and the second is spacing_XS_PLUS; on every
     * other page they are spacing_M and 1.dp.
     */
    val padding: Pair<Dp, Dp> = if (isEntrance) {
        Pair(0.dp, spacing_XS_PLUS)
    } else {
        Pair(spacing_M, 1.dp)
    }

    // Computed checkbox icon based on state
    val checkboxIcon: Int
        get() = if (selectionState.value) {
            R.drawable.ic_checkbox_selected
        } else {
            R.drawable.ic_checkbox_unselected
        }

    // Computed reason display text and color
    val reasonDisplay: Pair<Int, Color>
        get() = when (val reason = returnReasonState.value) {
            // When no reason is chosen, the prompt string is shown in the secondary text2 color;
            // once a reason is set, its title is shown in text1.
            null -> Pair(
                R.string.order_return_process_select_item_choose_return_item,
                text2
            )
            else -> Pair(reason.titleRes, text1)
        }

    /**
     * Evaluated once at construction and true only when the current tier is PC and the item has a
     * final-sale label name.
     */
    val isPcFinalSale: Boolean = isPCTier() && item.finalSaleLabelName != null

    val finalSaleTitle: String = localizedString(
        R.string.order_return_final_sale_pc_title,
        getCurrentENTierName()
    )

    fun buildFinalSaleMessage(): AnnotatedString {
        // A missing label name is formatted as an empty string.
        val baseText = localizedString(
            R.string.order_return_final_sale_pc_content,
            item.finalSaleLabelName ?: "",
            getCurrentENTierName()
        )

        // The link text is appended right after the base text with no separator, and the whole
        // span is annotated.
        val learnMore = localizedString(R.string.pandakit_common_learn_details)

        // The "learn more" part is highlighted and tagged so clicks on it open the return policy
        return (baseText + learnMore).annotatedString(
            learnMore,
            color = text1,
            textDecoration = TextDecoration.Underline,
            tag = PolicyType.RETURN_POLICY.name
        )
    }

    // ========== Helper Methods ==========
    fun hasFailedUploads(): Boolean {
        // An empty list also returns true, so zero attachments are treated the same as a failed
        // upload.
        val atts = attachmentsState.value
        return atts.isEmpty() || atts.any { it.isFailed }
    }

    fun requiresAttachments(): Boolean {
        // A null reason is never in this list, so with no reason chosen the result is false.
        return listOf(
            ReturnReason.WRONG_ITEM, ReturnReason.NOT_AS_DESCRIBED, ReturnReason.QUALITY,
            ReturnReason.FAULTY
        ).contains(returnReasonState.value)
    }

    /**
     * Java callers see this method as attachmentNamesOf.
     */
    @JvmName("attachmentNamesOf")
    fun getAttachmentNames(): List<String>? {
        // Returns null rather than an empty list when the reason needs no attachments; attachments
        // without a name are dropped.
        return if (requiresAttachments()) {
            attachmentsState.value.mapNotNull { it.attachmentName }
        } else null
    }

    fun onPolicyClicked(offset: Int) {
        // The message is rebuilt on each click. Querying the range offset..offset finds the tag
        // only when the click lands inside the "learn more" span, so clicks elsewhere do nothing.
        val buildFinalSaleMessage = buildFinalSaleMessage()
        buildFinalSaleMessage.getStringAnnotations(PolicyType.RETURN_POLICY.name, offset, offset)
            .firstOrNull()?.let {
                Navigator.navigator.openPolicy(PolicyType.RETURN_POLICY)
            }
    }
}
