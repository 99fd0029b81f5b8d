/*
 * Holds one reusable composable lambda for a lazy list item. The lambda draws a divider in the
 * Fill6 colour, then a ReadMoreContent that fills the width, with horizontal padding and extra
 * vertical padding.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.discoveryslice.common.ui.ReadMoreContent

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsArticleDetailFragment {

    @JvmField
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Divider(color = Fill6)
        ReadMoreContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing_M)
                .padding(
                    top = Spacing_XS_PLUS + Spacing_M,
                    bottom = Spacing_S_PLUS
                )
        )
    }
}
