/*
 * Holds the tracked fields of one contextual bottom sheet component and maps each sheet action to
 * the interaction type it is reported as.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.ui.models.ContextualBottomSheetAction

/** One tracked component of a contextual bottom sheet. */
data class ContextualBottomSheetTracking(
    val componentName: String?,
    val componentContext: String?,
    val componentMerchant: String?,
    val action: String?,
    val displayTiming: String?,
    val activationMethod: String?
) {
    /** A sheet button and the interaction it is tracked as. */
    data class Action(val action: ContextualBottomSheetAction) {
        /**
         * Computed on each read. The when has no else branch, so every action subtype must be
         * listed here, and a new subtype fails to compile until it is mapped.
         */
        val interactionType: ContextualTrackingInteractionType
            get() = when (action) {
                is ContextualBottomSheetAction.Dismiss -> ContextualTrackingInteractionType.CloseByDismiss
                is ContextualBottomSheetAction.Link -> ContextualTrackingInteractionType.RedirectCta
                is ContextualBottomSheetAction.Promo -> ContextualTrackingInteractionType.ApplyPromo
                is ContextualBottomSheetAction.Subscription -> ContextualTrackingInteractionType.Click
            }
    }
}
