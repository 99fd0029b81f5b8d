/*
 * Draws the placeholder for a listing with no items: a Box that fills all the space on the fillBg
 * background, with one localized message placed near its center.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.listingslice.R

/**
 * 空状态展示组件，用于无商品时显示提示文字。
 */
@Composable
fun EmptyContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(fillBg),
    ) {
        // The top padding is part of the Text's measured size, and the padded element as a whole
        // is centered. So the words sit about 1.5 × spacing_L below the true center.
        Text(
            text = stringResource(R.string.listing_listingNoItems),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = spacing_L * 3),
            style = textStyle.body,
        )
    }
}

@Composable
@Preview
private fun EmptyContentPreview() = EmptyContent()
