/*
 * Compose view shown when the active quick filters leave no items: a no-results message centred in
 * the space the caller gives it.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.wishlistslice.R

/** Shown in place of the items when the quick filters leave none. */
@Composable
internal fun FilterEmptyView(modifier: Modifier = Modifier) {
    // Full width so the text centres horizontally across the page.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Drawn in the muted text colour.
        Text(text = localizedString(R.string.sorry_no_results), color = text3, style = textStyle.body)
    }
}
