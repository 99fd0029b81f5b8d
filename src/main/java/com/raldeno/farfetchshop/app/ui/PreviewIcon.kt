/*
 * Draws a preview tab as a 48 by 44 dp tile on the fillBg color. The tab's icon URL is loaded into
 * a 36 dp circle in the center of the tile, and a red dot badge sits at the top end corner. The
 * badge image changes depending on whether a campaign is active.
 */
package com.raldeno.farfetchshop.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.farfetchshop.app.model.PreviewTab
import com.raldeno.farfetchshop.R
import com.raldeno.pandakit.utils.CampaignUtils

@Composable
fun PreviewIcon(
    preview: PreviewTab
) {
    Box(
        modifier = Modifier
            .size(48.dp, 44.dp)
            .background(fillBg)
    ) {
        // The clip comes before the fill6 background, so both the background and the loaded image
        // inside are cut to a circle.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(fill6)
                .align(Alignment.Center)
        ) {
            GlideAsyncImage(
                model = preview.iconUrl,
                contentScale = ContentScale.Crop
            )
        }
        // This is declared after the circle, so the Box draws it on top at the top end corner. It
        // has no content description.
        Image(
            painter =
            painterResource(
                id = if (CampaignUtils.isCampaignActive()) {
                    R.drawable.ic_new_red_dot_campaign
                } else {
                    R.drawable.ic_new_red_dot
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd),
        )
    }
}

/**
 * Shows the tile in the IDE preview using a PreviewTab with an empty code and URL.
 */
@Preview
@Composable
private fun PreviewIconPreview() {
    PreviewHelper()
    PreviewIcon(PreviewTab("", ""))
}
