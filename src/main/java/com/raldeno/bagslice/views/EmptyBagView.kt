/*
 * Renders the shopping bag's empty state as a full-screen column that walks a list of bag item
 * models and draws only banners and an empty-content block. Banner callbacks are forwarded to
 * TaskBannerActions, and task clicks are tagged with the shopping-bag gamification channel. The
 * empty-content block takes the column's leftover height and, inside a ConstraintLayout, positions
 * a fixed-height icon, message and start-shopping button a little above center. Two previews
 * render the inner pieces with a no-op action.
 */
package com.raldeno.bagslice.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.fill4
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_S
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.bagslice.R
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.Banner
import com.raldeno.bagslice.models.EmptyUiState
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.taskbanner.TaskBannerActions

@Composable
internal fun EmptyBagView(itemUiStates: List<BagItemUIModel>, bannerActions: TaskBannerActions) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = fillBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Items are drawn in list order, so a banner listed before the empty state appears above
        // it.
        itemUiStates.forEach {
            // Any item that is neither a Banner nor an EmptyUiState produces no UI here.
            when (it) {
                is Banner -> {
                    // The banner's close callback is routed to bannerActions.onBannerClicked,
                    // while task clicks pass the clicked state together with
                    // GamificationChannel.SHOPPING_BAG.
                    BannerView(
                        it.uiState,
                        onClosed = bannerActions::onBannerClicked,
                        onTaskClicked = { uiState ->
                            bannerActions.onTaskClicked(
                                uiState,
                                GamificationChannel.SHOPPING_BAG
                            )
                        }
                    )
                }
                is EmptyUiState -> {
                    // weight(1f) lets this block fill whatever height the banners leave; if
                    // several EmptyUiState items are present, that space is split equally between
                    // them.
                    EmptyContentView(
                        modifier = Modifier.weight(1f),
                        action = it.action
                    )
                }
                else -> {}
            }
        }
    }
}

@Composable
private fun EmptyContentComponent(modifier: Modifier = Modifier, action: () -> Unit) {
    // The fixed 158.dp height with centered arrangement keeps the icon, text, spacer and button
    // grouped together however much space the parent offers.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(158.dp)
            .background(color = fillBg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it and the text below carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_bag),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(icon_Size_S),
            tint = fill4
        )

        Text(
            text = stringResource(
                R.string.bag_shoppingBagIsEmpty
            ),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = spacing_XS_PLUS),
            color = text1,
            style = textStyle.title

        )

        HorizontalSpacer(height = spacing_L)

        // The button spans 60 percent of the component's width.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(fraction = 0.6f),
            text = stringResource(id = R.string.bag_bag_start_shopping),
            onClick = action
        )
    }
}

@Preview
@Composable
private fun EmptyContentComponentPreview() {
    PreviewHelper()

    EmptyContentComponent(Modifier) { }
}

@Composable
private fun EmptyContentView(modifier: Modifier = Modifier, action: () -> Unit) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        // A single reference is enough because the layout holds only one child.
        val (contentRef) = createRefs()

        // Centered horizontally, placed slightly above the vertical center
        EmptyContentComponent(
            modifier = Modifier.constrainAs(contentRef) {
                centerHorizontallyTo(parent)
                // A bias of 0.4 puts 40 percent of the free vertical space above the child: in a
                // 600.dp parent, the free space is 600 - 158 = 442.dp, so the top offset is about
                // 177.dp.
                centerVerticallyTo(parent, bias = 0.4f)
            },
            action = action
        )
    }
}

@Preview
@Composable
private fun EmptyContentViewPreview() {
    PreviewHelper()

    // The empty lambda gives the preview a button that does nothing when tapped.
    EmptyContentView {

    }
}
