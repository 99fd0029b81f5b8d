/*
 * Two composables draw the size guide's non-content states: an empty state and a loading skeleton.
 * The empty state shows a tinted ruler icon above a centred "not available" string resource. The
 * skeleton shows a striped block of placeholder rows above two short text bars, with the whole
 * thing scrolling vertically. Both take an optional modifier from the caller, and each has a
 * preview.
 */
package com.raldeno.pandakit.sizeguide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_S
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.pandakit.R

@Composable
internal fun EmptySizeGuide(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so anything it sets (such as size) applies before the
    // horizontal spacing_M padding is added.
    Column(
        modifier = modifier.padding(horizontal = spacing_M),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the message below it.
        Icon(
            painter = painterResource(id = R.drawable.ic_ruler),
            contentDescription = null,
            modifier = Modifier.size(icon_Size_S),
            tint = fill3
        )
        // The text fills the padded width so that TextAlign.Center centres every wrapped line, not
        // just a text block hugging its content.
        Text(
            text = stringResource(id = R.string.pandakit_sizeGuide_NotAvailable),
            modifier = Modifier
                .padding(top = spacing_XS_PLUS)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = textStyle.body,
        )
    }
}

@Preview
@Composable
private fun EmptySizeGuidePreview() {
    // Filling the whole preview area shows how the column sits at the top of a large space.
    EmptySizeGuide(modifier = Modifier.fillMaxSize())
}

@Composable
internal fun SizeGuideSkeleton(modifier: Modifier = Modifier) {
    // The skeleton scrolls because its fixed heights do not shrink: the rows alone take 13 × 40dp
    // = 520dp, before the spacing and bars below.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(spacing_M),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val itemHeight = 40.dp

            // Rows alternate on the index: even indices (0, 2, …, 12) use fill6 and odd ones use
            // fillBg, which gives 7 shaded rows and 6 background rows.
            repeat(13) { state ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .background(
                            if (state % 2 == 0) fill6 else fillBg
                        )
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(spacing_XXS),
            horizontalAlignment = Alignment.Start
        ) {
            // Index 0 gives a full-width bar and index 1 a bar at 24% width, which is about 86dp
            // on a 360dp-wide column.
            repeat(2) { state ->
                val itemHeight = 14.dp

                Box(
                    modifier = Modifier
                        .fillMaxWidth(
                            if (state == 1) {
                                0.24f
                            } else 1f
                        )
                        .height(itemHeight)
                        .background(fill6)
                )
            }
        }
    }
}

@Preview
@Composable
private fun SkeletonPrev() {
    SizeGuideSkeleton()
}
