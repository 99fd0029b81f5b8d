/*
 * Pushes a presentation style onto a base fragment with the menu always enabled, taking the tint
 * from the title state.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.listingslice.plp.models.TitleUiState

private suspend fun applyPresentationStyle(fragment: BaseFragment<*>, state: TitleUiState?) {
    // A transparent title background uses the light tint
    fragment.updatePresentationStyle(
        PresentationStyle(
            isMenuEnable = true,
            tintStyle = state
                ?.takeIf { it.isTransparentBg }
                ?.let { "light" }
        )
    )
}
