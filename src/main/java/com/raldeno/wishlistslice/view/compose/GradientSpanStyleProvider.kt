/*
 * Exposes a GradientSpanStyle State as a getter that reads style.value on each call, returning the
 * latest style.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.runtime.State
import com.raldeno.appkit.ui.utils.GradientSpanStyle

internal class GradientSpanStyleProvider(
    private val style: State<GradientSpanStyle>
) : () -> GradientSpanStyle {

    override fun invoke(): GradientSpanStyle { return style.value }
}
