/*
 * Fills a PromptFragment config for the photo permission reminder, with a title, a message and a
 * two-button agree/disagree choice.
 */
package com.raldeno.productslice.fragments

import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.productslice.R

internal object PermissionPromptConfigurer {
    /**
     * Mutates the given configs in place and returns nothing, so repeated calls reapply the same
     * five settings.
     */
    fun configurePermissionPrompt(configs: PromptFragment.PromptConfigs) {
        configs.title(R.string.pandakit_title_reminder)
        configs.message(R.string.product_pdp_share_photo_permission_request_reminder)
        configs.ctaStyle(PromptFragment.CTAStyle.DUO)
        configs.positiveButton(R.string.pandakit_permission_agree)
        configs.negativeButton(R.string.pandakit_permission_disagree)
    }
}
