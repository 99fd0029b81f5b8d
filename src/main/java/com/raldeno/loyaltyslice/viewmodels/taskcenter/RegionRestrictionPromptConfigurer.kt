/*
 * Fills a prompt's settings for the region rules notice with a title, body text and a single
 * primary button, leaving the CTA style and secondary button unset here.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.loyaltyslice.R

internal object RegionRestrictionPromptConfigurer : (PromptFragment.PromptConfigs) -> Unit {

    override fun invoke(configs: PromptFragment.PromptConfigs) {
        with(configs) {
            setTitle(R.string.loyalty_gamification_center_rules_notification_popup_title)
            setContent(R.string.loyalty_gamification_center_rules_notification_popup_content)
            setPrimaryCta(R.string.loyalty_gamification_center_rules_notification_popup_cta)
        }
    }
}
