/*
 * Draws a like indicator from a LikedState: a 16 dp heart whose drawable follows isLiked, followed
 * by the count as text. It holds no state and handles no taps. Callers make it interactive through
 * modifier, as the feed adapter and the bottom bar do.
 */
package com.raldeno.discoveryslice.common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.discoveryslice.R
import com.raldeno.pandakit.discovery.LikedState

/** The heart and like count of a content; the heart is filled when the user liked it. */
@Composable
fun LikedButton(modifier: Modifier = Modifier, likedState: LikedState) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Color.Unspecified applies no tint, so both heart drawables keep their own colours.
        Icon(
            painterResource(if (likedState.isLiked) R.drawable.ic_heart_selected else R.drawable.ic_heart_default),
            null, Modifier.size(16.dp), Color.Unspecified
        )
        // The count is printed as a raw integer, for example 1234 as "1234", with no abbreviation.
        Text(likedState.likeCount.toString(), Modifier.padding(start = spacing_XS), color = text2, style = textStyle.caption)
    }
}
