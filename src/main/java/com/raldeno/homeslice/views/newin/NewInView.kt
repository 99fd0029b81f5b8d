/*
 * Draws a "new in" section as a clickable title header above a horizontally draggable grid of
 * brand cells, followed by a bottom spacer. NewInView stacks these parts in that order and passes
 * one NewInUiState to each. When the state is skeletal, cells show only their fill6 background,
 * brand clicks are ignored, dragging is off and the caption becomes a placeholder block. The title
 * column and the grid's first-item callback both lead to the same companion-level landing-page
 * action.
 */
package com.raldeno.homeslice.views.newin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.views.draggable.DraggableGrid
import com.raldeno.appkit.ui.views.draggable.DraggableRowUiState
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.BrandRecommendation
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.NewInItemUiState
import com.raldeno.homeslice.models.NewInUiState
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.pandakit.utils.rememberAndSaveLazyGridState

@Composable
fun NewInTitleView(uiState: NewInUiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing_S_PLUS)
            .padding(top = spacing_XXXS)
            .clickNoIndication { NewInUiState.openNewInLandingPage() }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                uiState.title,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle.heading,
            )
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right_small),
                contentDescription = null,
            )
        }
        Text(
            text = uiState.viewMoreUiState.text,
            style = textStyle.caption,
            color = text2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .defaultMinSize(minWidth = 74.dp)
                .background(
                    color = if (uiState.isSkeletal) {
                        fill6
                    } else {
                        // Outside the skeletal state the background is fully transparent, so only
                        // the skeletal state paints the fill6 block.
                        fillBg.copy(alpha = 0f)
                    }
                )
        )
    }
}

@Composable
fun NewInItemView(
    uiState: NewInUiState,
    item: NewInItemUiState
) {
    Column(
        modifier = Modifier
            .width(NewInUiState.itemWidth)
            .background(fill6)
            .clickNoIndication {
                // A skeletal cell has no real brand behind it, so taps are swallowed instead of
                // opening a brand.
                if (uiState.isSkeletal.not()) {
                    NewInUiState.onBrandClick(item.brandId)
                }
            }
    ) {
        // While skeletal, the column draws no image or text, so only its fill6 background shows.
        if (uiState.isSkeletal.not()) {
            NewInImageView(
                Modifier,
                url = item.imageUrl.orEmpty()
            )

            item.title?.let {
                Text(
                    text = it,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing_XS_PLUS),
                    style = LatinStyle.productNameStyle
                )
            }

            item.subtitle?.let {
                Text(
                    text = it,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing_XS_PLUS, vertical = spacing_XXXS)
                        .align(Alignment.CenterHorizontally),
                    style = textStyle.subtitle
                )
            }
        }
    }
}

@Composable
fun NewInImageView(modifier: Modifier, url: String) {
    Box(
        modifier = modifier
            .padding(
                start = spacing_S,
                end = spacing_S,
                top = spacing_S,
                bottom = spacing_XS_PLUS,
            )
            .fillMaxWidth()
            .aspectRatio(1f)
    ) {
        GlideAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = url,
            colorFilter = ColorFilter.tint(fill6, BlendMode.Modulate)
        )
    }
}

@Composable
fun NewInContentView(
    uiState: NewInUiState,
) {
    // The scroll state is remembered with uiState passed in, and the same object is handed to the
    // grid below.
    val draggableGridState = rememberAndSaveLazyGridState(uiState)
    DraggableGrid(
        modifier = Modifier
            .fillMaxWidth()
            .height(NewInUiState.contentHeight),
        contentPadding = PaddingValues(start = spacing_S_PLUS),
        horizontalArrangement = Arrangement.spacedBy(spacing_S),
        draggableRowUiState = DraggableRowUiState(
            items = uiState.viewMoreUiState.items,
            onClickFirstItem = { NewInUiState.openNewInLandingPage() },
            cellHeight = NewInUiState.itemWidth + spacing_S,
            imageUrl = uiState.imageSourceUrl,
            null
        ),
        gridState = draggableGridState,
        draggable = uiState.isSkeletal.not()
    ) { item, _ ->
        NewInItemView(
            uiState,
            item,
        )
    }
}

@Composable
fun NewInView(uiState: NewInUiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        NewInTitleView(uiState)
        NewInContentView(uiState)
        // The spacer equals the header's top inset (spacing_S_PLUS + spacing_XXXS), so the section
        // has the same space above and below.
        HorizontalSpacer(spacing_S_PLUS + spacing_XXXS)
    }

}

@Preview
@Composable
private fun NewInViewPreview() {
    PreviewHelper()
    // The preview fills the row with ten identical brands, so the horizontal grid has enough cells
    // to scroll.
    NewInView(
        uiState = NewInUiState(
            GenderType.WOMAN,
            NewInWidget(
                title = "新品•尝鲜",
                gender = GenderType.WOMAN
            ),
            BrandRecommendation(brands = List(10) { BrandRecommendation.Brand(id = 47, name = "GANNI") })
        ),
    )
}
