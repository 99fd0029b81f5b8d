/*
 * Renders the content of bottom navigation tabs in Compose from two kinds of UI state. For a
 * custom tab, a non-blank icon URL gives a circular remote image with a red dot over it; otherwise
 * it gets a local drawable sized by the state, an optional badge and a conditional title. A
 * default tab draws an optional icon and label tinted by selection. The shouldShowBackToTop flag
 * swaps in back-to-top text, and for default tabs also a back-to-top icon. Preview functions pass
 * sample states into these composables.
 */
package com.raldeno.farfetchshop.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.fillRed
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.app.model.CustomTabUiState
import com.raldeno.farfetchshop.app.model.DefaultTabUiState
import com.raldeno.pandakit.skin.AppSkin

@Composable
fun CustomBottomTab(uiState: CustomTabUiState) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(fillBg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tabs with a remote icon are shown as a preview, the others as a star tab
        if (uiState.iconUrl.isNullOrBlank()) {
            // isNullOrBlank treats null and blank URLs alike, so both reach StarTab.
            StarTab(uiState)
        } else {
            PreviewTab(uiState)
        }
    }
}

@Composable
fun DefaultTab(uiState: DefaultTabUiState) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(fillBg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon and label share one tint: fill1 when selected, fill3 otherwise.
        val tintColor = if (uiState.isSelected) {
            fill1
        } else {
            fill3
        }
        // With a null iconRes nothing is drawn, even in back-to-top mode, because the back-to-top
        // drawable is only chosen inside this let.
        uiState.iconRes?.let { iconRes ->
            Icon(
                painter = painterResource(
                    if (uiState.shouldShowBackToTop) {
                        R.drawable.ic_home_back_to_top
                    } else {
                        iconRes
                    }
                ),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = tintColor,
            )
        }
        // The spacer is emitted even when both icon and title are null.
        HorizontalSpacer(spacing_XXXS)
        // As with the icon, the back-to-top label replaces titleRes only when titleRes is
        // non-null.
        uiState.titleRes?.let {
            Text(
                text = stringResource(
                    if (uiState.shouldShowBackToTop) {
                        R.string.pandakit_navigation_bar_backtotop
                    } else {
                        it
                    }
                ),
                color = tintColor,
                style = textStyle.tabLabel
            )
        }
    }
}

@Composable
@Preview
private fun DefaultTabPreview() {
    DefaultTab(
        uiState = DefaultTabUiState(
            itemId = R.id.home,
            isSelected = true
        )
    )
}

@Composable
@Preview
private fun PreviewIconPreview() {
    PreviewHelper()
    CustomBottomTab(
        uiState = CustomTabUiState(
            itemId = R.id.discover,
            iconUrl = "https://cdn.example/media/preview-icon.jpeg"
        )
    )
}

@Composable
private fun PreviewTab(state: CustomTabUiState) {
    // The 48 by 44 dp box is larger than the 36 dp circle, leaving 6 dp per side horizontally and
    // 4 dp vertically, and the dot aligns to this outer box's top-end corner.
    Box(
        modifier = Modifier.size(48.dp, 44.dp)
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(fill6)
                .align(Alignment.Center)
        ) {
            // This composable is only reached with a non-blank iconUrl, so the empty-string
            // fallback only satisfies the non-null type.
            GlideAsyncImage(
                model = state.iconUrl ?: "",
                contentScale = ContentScale.Crop
            )
        }
        // The dot shows on every preview tab, whatever shouldShowBadge is, and draws above the
        // image because it comes later in the Box.
        Image(
            painter = painterResource(R.drawable.ic_new_red_dot),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

@Composable
private fun StarTab(state: CustomTabUiState) {
    // The container adds spacing_XXXS to the height and spacing_XXS to the width, so a size value
    // of 40 gives 40 dp plus each spacing, leaving a margin around the icon for the badge.
    val (animationSize, tabResId) = state.iconSizeAndRes
    Box(
        modifier = Modifier
            .height(animationSize.value.dp.plus(spacing_XXXS))
            .width(animationSize.value.dp.plus(spacing_XXS))
    ) {
        // Bottom-center alignment puts the extra height above the icon.
        tabResId?.let {
            // The icon is clipped to a circle only when the tab is selected and not in back-to-top
            // mode.
            Image(
                painter = painterResource(id = it),
                contentDescription = "",
                modifier = Modifier
                    .size(animationSize.value.dp)
                    .align(Alignment.BottomCenter)
                    .let { modifier ->
                        if (!state.isSelected || state.shouldShowBackToTop) {
                            modifier
                        } else {
                            modifier.clip(CircleShape)
                        }
                    },
                contentScale = ContentScale.Crop
            )
        }
        // The 8 dp red badge sits in the top-end corner, inside the margin added above.
        if (state.shouldShowBadge) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(fillRed, CircleShape)
                    .align(Alignment.TopEnd)
            )
        }
    }
    // A title appears only when the tab is unselected (its own titleRes, which may be null) or
    // selected in back-to-top mode; for example, isSelected true with shouldShowBackToTop false
    // gives null and no label.
    val titleRes = when {
        !state.isSelected -> {
            state.titleRes
        }

        state.shouldShowBackToTop -> {
            R.string.pandakit_navigation_bar_backtotop
        }

        else -> null
    }
    titleRes?.let {
        // Unlike DefaultTab's selection tint, the color comes from state.color.
        Text(
            text = stringResource(it),
            color = state.color,
            style = textStyle.tabLabel
        )
    }
}

/**
 * Being unselected, this sample goes through the titled, unclipped path with the badge shown.
 */
@Composable
@Preview
fun StarTabDefaultPreview() {
    CustomBottomTab(
        uiState = CustomTabUiState(
            itemId = R.id.home,
            titleRes = R.string.app_tab_home,
            isSelected = false,
            themeColor = AppSkin.PRIMARY.themeColor,
            selectedIconRes = R.drawable.ic_star_home_selected_primary,
            defaultIconRes = R.drawable.ic_star_home_default_primary,
            shouldShowBadge = true
        )
    )
}

@Composable
@Preview
fun StarTabSelectedPreview() {
    // This sample is selected, so its icon is clipped to a circle unless back-to-top mode applies.
    CustomBottomTab(
        uiState = CustomTabUiState(
            itemId = R.id.category,
            titleRes = R.string.app_tab_category,
            isSelected = true,
            themeColor = AppSkin.SECONDARY.themeColor,
            selectedIconRes = R.drawable.ic_star_home_selected_secondary,
            defaultIconRes = R.drawable.ic_star_home_default_secondary,
            shouldShowBadge = true
        )
    )
}
