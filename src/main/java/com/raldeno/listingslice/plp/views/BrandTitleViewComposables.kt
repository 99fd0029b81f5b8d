/*
 * Exposes a composable lambda drawing the collapsed brand story; its String argument is ignored.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object BrandTitleViewComposables {
    val brandStoryCollapse: @Composable (String) -> Unit = {
        BrandStoryCollapse(Modifier.fillMaxSize())
    }
}
