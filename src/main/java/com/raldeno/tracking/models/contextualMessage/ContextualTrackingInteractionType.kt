/*
 * Names the kinds of interaction with a contextual message, each mapped to the string value it
 * reports.
 */
package com.raldeno.tracking.models.contextualMessage

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

enum class ContextualTrackingInteractionType(override val value: String) : OTFieldContract.OTFieldInterface {
    Module("module"),
    Redirect("redirect"),
    RedirectCta("redirect_cta"),
    ApplyPromo("apply_promo"),
    CloseByOutsideClick("close_by_outside_click"),
    /**
     * Reports close_by_cross_icon, not a click-based string.
     */
    CloseByCrossClick("close_by_cross_icon"),
    CloseByDismiss("close_by_dismiss"),
    Click("click")
}
