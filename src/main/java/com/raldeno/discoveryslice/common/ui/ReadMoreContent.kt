/*
 * Shows the read-more section heading from a string resource in the section title style. Callers
 * place and pad it through modifier.
 */
package com.raldeno.discoveryslice.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.discoveryslice.R

/** Heading of the "read more" list below an article. */
@Composable
fun ReadMoreContent(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.discovery_detailpage_readmore),
        modifier = modifier,
        style = textStyle.sectionTitle,
    )
}
