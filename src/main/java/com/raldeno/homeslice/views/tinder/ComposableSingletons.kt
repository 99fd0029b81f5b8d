/*
 * Holds a fixed composable row content that shows the home_homepage_tinder_viewall string in the
 * shared body text style, colored with text3.
 */
package com.raldeno.homeslice.views.tinder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.homeslice.R

internal val lambda1: @Composable() (RowScope.() -> Unit) = {
    Text(stringResource(R.string.home_homepage_tinder_viewall),
        style = textStyle.body,
        color = text3)
}
