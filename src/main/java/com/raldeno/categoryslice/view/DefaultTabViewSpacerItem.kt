package com.raldeno.categoryslice.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer

/**
 * footer space, set here to width 34
 */
internal val DefaultTabViewSpacerItem: @Composable LazyGridItemScope.() -> Unit = {
    HorizontalSpacer(width = 34.dp)
}
