/*
 * Renders one discovery feed cell from a ContentFeedsUiState: a cover box sized by the state's
 * aspect ratio, then the title, then a like row. The whole column is one debounced tap target. It
 * hands back the same state object, so the caller decides what to open.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.pandakit.R
import com.raldeno.pandakit.uimodel.ContentFeedsUiState

/** A discovery content cell: cover (with a play mark for videos), title and like count. */
@Composable
fun DiscoveryContentView(
    modifier: Modifier = Modifier,
    uiState: ContentFeedsUiState,
    onContentClick: (ContentFeedsUiState) -> Unit,
) {
    Column(modifier.fillMaxWidth().debounceClickable { onContentClick(uiState) }) {
        // The cover's height comes from the full width divided by aspectRatio, which is width over
        // height. For example, a ratio of 0.75 on a 160dp-wide cell gives about 213dp. Compose's
        // aspectRatio requires the ratio to be above zero.
        Box(Modifier.fillMaxWidth().aspectRatio(uiState.aspectRatio)) {
            // Crop fills the box and clips the overflow, so a cover of another shape leaves no
            // gaps.
            GlideAsyncImage(Modifier.fillMaxWidth(), uiState.coverUrl, contentScale = ContentScale.Crop)
            // The play mark is drawn over the cover's top-end corner, and only for videos.
            // Color.Unspecified keeps the drawable's own colours.
            if (uiState.isVideo) {
                Icon(
                    painterResource(R.drawable.ic_play_video), null,
                    Modifier.align(Alignment.TopEnd).padding(spacing_XS).size(20.dp), Color.Unspecified
                )
            }
        }
        // The title is capped at two lines and ends in an ellipsis when it runs longer.
        Text(
            uiState.title,
            Modifier.padding(horizontal = spacing_S_PLUS, vertical = spacing_XS),
            color = text1, maxLines = 2, overflow = TextOverflow.Ellipsis, style = textStyle.bodyLabel
        )
        Row(Modifier.padding(horizontal = spacing_S_PLUS).padding(bottom = spacing_XS)) {
            // The liked flag picks the filled or the default heart drawable. Both are tinted
            // text2.
            Icon(
                painterResource(if (uiState.liked) R.drawable.ic_heart_selected else R.drawable.ic_heart_default),
                null, Modifier.size(16.dp), text2
            )
            // The like count is printed in full with toString, without any shortening.
            Text(uiState.likeCount.toString(), Modifier.padding(start = spacing_XS), color = text2, style = textStyle.caption)
        }
    }
}
