/*
 * Exposes the star table trailing view as a reusable composable lambda.
 */
package com.raldeno.accountslice.fragments.setting

import androidx.compose.runtime.Composable
import com.raldeno.accountslice.views.StarTableTrailingCustomView

internal val starTableTrailingContent: @Composable () -> Unit = {
	StarTableTrailingCustomView()
}
