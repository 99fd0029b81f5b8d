/*
 * Draws the fashion concierge header as a full-width column on the page background. The title is
 * always shown, and the subtitle only while the state is expanded. Whenever its measured height
 * changes, the header reports it in pixels to the caller, for example when collapsing removes the
 * subtitle.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.listingslice.plp.models.FCHeaderUiState

/**
 * Header of a fashion concierge set listing: the title, and the subtitle while expanded. Reports
 * its height in pixels through [onHeaderStateChange] whenever it changes.
 */
@Composable
fun FCHeaderContent(model: FCHeaderUiState, onHeaderStateChange: (Int) -> Unit) {
    // onSizeChanged comes before padding in the chain, so the reported height includes the
    // vertical padding. It fires on the first layout and after each change in size.
    Column(
        Modifier
            .fillMaxWidth()
            .background(fillBg)
            .onSizeChanged { onHeaderStateChange(it.height) }
            .padding(horizontal = spacing_M, vertical = spacing_S)
    ) {
        Text(text = model.title, style = LatinStyle.M_Bold)
        // The subtitle defaults to an empty string, so a header that was never given one shows
        // only its title.
        if (model.isExpanded && model.subtitle.isNotBlank()) {
            Text(text = model.subtitle, style = textStyle.S, color = text2)
        }
    }
}
