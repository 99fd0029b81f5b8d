/*
 * Fills a prompt's settings for the error popup: title, body text and a two-button DUO layout with
 * primary and secondary calls to action.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.loyaltyslice.R

internal object ErrorPromptConfigurer : (PromptFragment.PromptConfigs) -> Unit {

    override fun invoke(configs: PromptFragment.PromptConfigs) {
        with(configs) {
            setTitle(R.string.loyalty_gamification_center_error_popup_title)
            setContent(R.string.loyalty_gamification_center_error_popup_content)
            setCtaStyle(PromptFragment.CTAStyle.DUO)
            setPrimaryCta(R.string.loyalty_gamification_center_error_popup_binding)
            // The secondary label reuses the claim-task popup's cancel string rather than one made
            // for the error popup.
            setSecondaryCta(R.string.loyalty_gamification_center_claimtask_popup_cancel)
        }
    }
}
