/*
 * Shows the listing shortcut menus in a top sheet: a header with a title and a close icon sits
 * above a four-column grid of icon-and-label cells. Tapping a cell does not call clickAction
 * straight away. It stores the choice in selectedMenu and starts hiding the sheet. A
 * LaunchedEffect that watches the transition runs the stored action only after the hide animation
 * has finished. The close icon hides the sheet without storing a choice, so no action follows.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_S
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.px2dp
import com.raldeno.listingslice.R
import com.raldeno.listingslice.automation.ListingContentDescription
import com.raldeno.listingslice.plp.compose.MenuType
import com.raldeno.pandakit.ui.compose.TopSheet

/**
 * Fixed column count for the grid; six menus, for example, fill one row of four and a second row
 * of two.
 */
private const val LINE_CELL_COUNT = 4

@Composable
fun MenuContent(
    visibleState: MutableTransitionState<Boolean>,
    topPadding: Int,
    menus: List<MenuType>,
    clickAction: (MenuType) -> Unit,
) {
    // Holds the tapped menu from the tap until the sheet has fully hidden; null means nothing is
    // pending, so a hide caused any other way runs no action.
    val selectedMenu = remember { mutableStateOf<MenuType?>(null) }
    // Keying on both isIdle and currentState restarts the effect when the animation settles or the
    // visible state flips, so the check below sees the final state.
    LaunchedEffect(visibleState.isIdle, visibleState.currentState) {
        // True only once the sheet is completely hidden; during the hide animation isIdle is
        // false, so the action waits until the sheet is gone.
        if (visibleState.isIdle && !visibleState.currentState) {
            selectedMenu.value?.let {
                clickAction(it)
                // Clearing after the call stops a later hide from running the same action again.
                selectedMenu.value = null
            }
        }
    }

    // visibleState drives showing and hiding; setting its targetState to false anywhere below
    // starts the hide animation.
    TopSheet(visibleState) {
        // topPadding arrives in pixels, so px2dp converts it before it is wrapped in Dp and used
        // as top padding.
        Column(
            modifier = Modifier // Part-1, Menu Bar Content.
                .fillMaxWidth()
                .background(fillBg)
                .padding(top = Dp(topPadding.px2dp()))
                .clickNoIndication { }, // Prevent to pass touch events to the background.
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(modifier = Modifier // Menu Bar Header.
                .fillMaxWidth()
                .height(44.dp)) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .setContentDesc(ListingContentDescription.TV_LISTING_SHORTCUTS.value),
                    text = stringResource(id = R.string.pandakit_plp_moreoption_title),
                    style = textStyle.title,
                )
                // Only sets targetState to false and leaves selectedMenu null, so the effect above
                // finds nothing to run after this hide.
                Icon(
                    modifier = Modifier
                        .padding(end = spacing_S_PLUS)
                        .size(icon_Size_XS)
                        .align(Alignment.CenterEnd)
                        .setContentDesc(ContentDescription.NAV_CLOSE.lowerName)
                        .clickNoIndication { visibleState.targetState = false },
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = fill1,
                )
            }

            LazyVerticalGrid(
                columns = GridCells.Fixed(LINE_CELL_COUNT),
                contentPadding = PaddingValues(spacing_M),
                verticalArrangement = Arrangement.spacedBy(spacing_M),
                horizontalArrangement = Arrangement.spacedBy(spacing_S),
            ) {
                // One cell per entry in menus, in list order; an empty list leaves only the header
                // visible.
                items(menus) { menuType ->
                    Column(
                        modifier = Modifier
                            .padding(vertical = spacing_XXXS)
                            .setContentDesc(menuType.contentDescription)
                            .clickNoIndication {
                                // The choice must be stored before the hide starts, so that the
                                // effect finds it once the sheet becomes idle and hidden.
                                selectedMenu.value = menuType
                                visibleState.targetState = false
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            painter = painterResource(id = menuType.iconRes),
                            contentDescription = null, // Make it pure decorative.
                            modifier = Modifier.size(icon_Size_S),
                            tint = fill1,
                        )
                        HorizontalSpacer(height = spacing_XXS)
                        Text(
                            text = stringResource(id = menuType.titleRes),
                            style = textStyle.label,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun MenuContentPreview() {
    PreviewHelper()
    // MutableTransitionState(true) starts the preview with the sheet already shown; 90 is a pixel
    // value, converted like any other topPadding.
    MenuContent(
        visibleState = MutableTransitionState(true),
        topPadding = 90,
        menus = MenuType.all(),
        clickAction = {}
    )
}
