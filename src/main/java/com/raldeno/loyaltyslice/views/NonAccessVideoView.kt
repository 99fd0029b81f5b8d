/*
 * Shows one row for the access video. When video.isAvailable is false the click is disabled, so
 * the title still shows but taps do nothing.
 */
package com.raldeno.loyaltyslice.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.loyaltyslice.R
import com.raldeno.pandakit.content.models.AccessVideoModel
import com.raldeno.pandakit.content.models.openAccessVideoPage

/** A row with a play icon and the video title; a tap plays the access video when it has one. */
@Composable
fun NonAccessVideoView(video: AccessVideoModel) {
    // clickable comes before padding, so the padded area takes taps too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = video.isAvailable) { openAccessVideoPage(accessVideoModel = video) }
            .padding(horizontal = spacing_M, vertical = spacing_S),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description is given, so accessibility services read only the title.
        Image(
            modifier = Modifier.size(icon_Size_XS),
            painter = painterResource(R.drawable.ic_play_video),
            contentDescription = null,
        )
        // A null title shows empty text rather than hiding the row.
        Text(
            modifier = Modifier.padding(start = spacing_S),
            text = video.title.orEmpty(),
            style = textStyle.bodyStyle,
        )
    }
}
