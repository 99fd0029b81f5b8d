/*
 * Shows a sort-option chooser over the listing: a dimmed backdrop plus a list that slides down
 * from the top. Both parts are driven by the same uiState, which the caller owns and this code
 * only reads. A single callback reports the outcome: tapping a row passes its
 * ProductListingSortModel, and tapping the backdrop passes null. The row equal to selectedItem
 * gets a tick, and a preview renders the chooser open with three options.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.listingslice.R
import com.raldeno.listingslice.plp.models.ProductListingSortModel
import com.raldeno.listingslice.plp.models.RefinePopUpUiState

@Composable
internal fun RefinePopUp(
    uiState: RefinePopUpUiState,
    onClick: (item: ProductListingSortModel?) -> Unit
) {
    // Box stacks its children in order, so the backdrop is drawn under the list. Both
    // AnimatedVisibility blocks read isVisible, so they appear and disappear together: the
    // backdrop fades and the list slides.
    Box(modifier = Modifier.fillMaxSize()) {
        // Dimmed backdrop; tapping it dismisses the pop-up with no selection
        AnimatedVisibility(
            visible = uiState.isVisible,
            enter = fadeIn(spring(stiffness = Spring.StiffnessMedium)),
            exit = fadeOut(spring(stiffness = Spring.StiffnessMedium))
        ) {
            // The backdrop fills the whole Box behind the list, so the dismiss tap is available
            // wherever the list does not cover.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f))
                .clickNoIndication { onClick(null) })
        }
        // The offset lambda returns -it, the content's full height negated, so the list enters
        // from just above its own top edge and exits the same way. IntOffset.VisibilityThreshold
        // lets the spring finish once it is within a pixel of its target.
        AnimatedVisibility(
            visible = uiState.isVisible,
            enter = slideInVertically(
                spring(stiffness = Spring.StiffnessMedium, visibilityThreshold = IntOffset.VisibilityThreshold)
            ) {
                -it
            },
            exit = slideOutVertically(
                spring(stiffness = Spring.StiffnessMedium, visibilityThreshold = IntOffset.VisibilityThreshold)
            ) {
                -it
            },
        ) {
            // Only the width is fixed here; the height wraps the rows up to the Box's height,
            // which leaves the backdrop showing below a short list.
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .background(fillBg)) {
                itemsIndexed(uiState.itemList) { index, item ->
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The click modifier sits before the padding, so the whole 46.dp row,
                        // padding included, reports the item when tapped.
                        Row(
                            modifier = Modifier
                                .height(46.dp)
                                .fillMaxWidth()
                                .clickNoIndication { onClick(item) }
                                .padding(horizontal = spacing_S),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the title all leftover width, which pushes the tick
                            // to the end of the row; a null title shows as empty text.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = item.title.orEmpty(),
                                style = textStyle.body
                            )
                            // The match uses ==, so it depends on the model's equality; a null
                            // selectedItem ticks no row. In the preview only the Overall row gets
                            // a tick.
                            if (uiState.selectedItem == item) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_tick),
                                    contentDescription = null,
                                    modifier = Modifier.height(icon_Size_XS),
                                    tint = fill1
                                )
                            }
                        }

                        // Dividers go only between rows: with three items lastIndex is 2, so
                        // dividers follow indices 0 and 1 only.
                        if (index != uiState.itemList.lastIndex) {
                            HorizontalDivider(Modifier.padding(horizontal = spacing_S))
                        }
                    }

                }
            }
        }
    }
}

@Preview
@Composable
private fun RefinePopUpPreview() {
    PreviewHelper()
    // isVisible is true from the start, so AnimatedVisibility shows the content directly without
    // playing the enter animation; the empty lambda ignores taps.
    RefinePopUp(
        uiState = RefinePopUpUiState(
            itemList = listOf(
                ProductListingSortModel.Overall,
                ProductListingSortModel.NewIn,
                ProductListingSortModel.Discount,
            ),
            isVisible = true,
            selectedItem = ProductListingSortModel.Overall
        )
    ) {}
}
