/*
 * Maps a bottom-sheet UI event to the contextual-message tracking interaction type, or returns
 * null when the event has no tracking counterpart. Button clicks are classified by the action
 * bound to that button, so callers must pass the action that matches each button. Dismiss gestures
 * and link clicks map straight to fixed types.
 */
package com.raldeno.tracking.mappers.contextual

import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.DismissEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.LinkEvent
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.ui.models.ContextualBottomSheetAction

/**
 * Both actions default to null, so a caller that passes none gets Click for either button press.
 */
fun BottomSheetEvent.toContextualModalInteractionTracking(
    primaryButtonAction: ContextualBottomSheetAction? = null,
    secondaryButtonAction: ContextualBottomSheetAction? = null,
): ContextualTrackingInteractionType? {
    return when (this) {
        // The primary button's tracking type follows the action in primaryButtonAction. A null or
        // unlisted action is tracked as a plain Click.
        ButtonEvent.PrimaryButtonClick -> when (primaryButtonAction) {
            is ContextualBottomSheetAction.Dismiss -> ContextualTrackingInteractionType.CloseByDismiss
            is ContextualBottomSheetAction.Link -> ContextualTrackingInteractionType.RedirectCta
            is ContextualBottomSheetAction.Promo -> ContextualTrackingInteractionType.ApplyPromo
            else -> ContextualTrackingInteractionType.Click
        }
        // Same rule as the primary button, but driven by secondaryButtonAction.
        ButtonEvent.SecondaryButtonClick -> when (secondaryButtonAction) {
            is ContextualBottomSheetAction.Dismiss -> ContextualTrackingInteractionType.CloseByDismiss
            is ContextualBottomSheetAction.Link -> ContextualTrackingInteractionType.RedirectCta
            is ContextualBottomSheetAction.Promo -> ContextualTrackingInteractionType.ApplyPromo
            else -> ContextualTrackingInteractionType.Click
        }
        // Cross taps and outside taps map to separate close types, both distinct from
        // CloseByDismiss on a button; any event not matched falls to null.
        DismissEvent.Close -> ContextualTrackingInteractionType.CloseByCrossClick
        DismissEvent.TapOutside -> ContextualTrackingInteractionType.CloseByOutsideClick
        is LinkEvent.LinkClick -> ContextualTrackingInteractionType.Redirect
        else -> null
    }
}
