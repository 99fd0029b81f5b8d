/*
 * Renders a fixed-height placeholder panel that centers a tinted icon above a styled title, with
 * both taken from resource ids the caller passes in. A preview composable shows the panel inside a
 * padded column, using the bag icon and the empty-bag string.
 */
package com.raldeno.bagslice.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.Fill4
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.Spacing_L
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.bagslice.BagContentDescription
import com.raldeno.bagslice.R

/**
 * The caller passes resource ids rather than loaded values, and painterResource and stringResource
 * resolve them during composition, so each must be a valid drawable or string id.
 */
@Composable
fun EmptyBagTipView(
    @DrawableRes icon: Int,
    @StringRes title: Int
) {
    // The height stays at 188.dp whatever the content. The Center arrangement and
    // CenterHorizontally alignment together center the icon and title in both axes. The background
    // comes before the padding, so Fill6 also covers the horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(188.dp)
            .background(Fill6)
            .padding(horizontal = Spacing_S_PLUS),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = icon), contentDescription = "",
            tint = Fill4
        )
        HorizontalSpacer(Spacing_XS_PLUS)
        // setContentDesc tags the title with the TV_EMPTY_TITLE value from BagContentDescription.
        Text(
            text = stringResource(id = title),
            modifier = Modifier.setContentDesc(
                BagContentDescription.TV_EMPTY_TITLE.value
            ),
            color = Text2,
            style = TextStyle.title
        )
    }
}

@Preview
@Composable
private fun EmptyBagTipViewPreview() {
    PreviewHelper()
    // The padded column lets the full-width panel appear inset by Spacing_L in the preview.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing_L)
    ) {
        EmptyBagTipView(R.drawable.ic_bag, R.string.bag_shoppingBagIsEmpty)
    }
}
