/*
 * Draws the account page's fixed chrome in Compose: a top bar whose background fades in as the
 * loyalty card scrolls away, the backdrop behind the card, and a floating image link, along with
 * the models that feed them. Bar taps go to AccountNavigationBarActions and the floating image's
 * tap to AccountContentItemActions. The bar and the backdrop both size themselves from
 * NAVIGATION_BAR_HEIGHT, so the backdrop reaches under the bar.
 */
package com.raldeno.accountslice.views.newme

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldeno.accountslice.R
import com.raldeno.accountslice.models.FloatingWindow
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.views.refresh.SwipeRefreshState
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.pandakit.skin.AppSkin

/** The pull to refresh of the account page; the pull distance is written to [cardDp]. */
class SwipeUiModel(
    val cardDp: MutableIntState,
    val tintColor: Color,
    val isRefreshing: Boolean,
    val onRefresh: () -> Unit,
) {
    /**
     * Created once per instance from the isRefreshing given to the constructor.
     */
    val swipeRefreshState = SwipeRefreshState(isRefreshing)
    /**
     * Returns the same MutableIntState as cardDp, so a write through either is seen by both.
     */
    val indicatorOffset: MutableIntState get() = cardDp
    val indicatorColor: Color get() = tintColor
}

/** What the account page's top bar shows; it turns opaque once the card has scrolled away. */
data class NavigationBarUIModel(
    val isLogin: Boolean,
    val spendLevel: SpendLevel?,
    val cardTranslationY: Int,
    val cardHeightPx: Int,
    val scrollOffset: Int,
    val isRefreshing: Boolean,
    val badgeCount: Int,
    val isMember: Boolean,
    val skin: AppSkin?,
) {
    /** 0 over the card, 1 once [cardHeightPx] pixels have scrolled; hidden while pulling to refresh. */
    val backgroundAlpha: Float
        get() = if (isRefreshing || scrollOffset > 0) 0f else (cardTranslationY.toFloat() / cardHeightPx.coerceAtLeast(1)).coerceIn(0f, 1f)
}

@Composable
fun AccountNavigationBar(uiModel: NavigationBarUIModel, actions: AccountNavigationBarActions) {
    // The tooltip is anchored to the hosting Android View captured here, not to the star icon
    // itself.
    val view = LocalView.current
    // The bar's fill takes backgroundAlpha: a card translated 150 px of 300 px gives a half-opaque
    // background.
    Row(
        Modifier.fillMaxWidth().height(NAVIGATION_BAR_HEIGHT.dp)
            .background(FillBg.copy(alpha = uiModel.backgroundAlpha))
            .padding(top = NAVIGATION_BAR_TOP_SPACE.dp, start = spacing_S, end = spacing_S),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The star entrance shows only for members whose skin is set and is not DEFAULT.
        if (uiModel.isMember && uiModel.skin != null && uiModel.skin != AppSkin.DEFAULT) {
            Image(
                painterResource(R.drawable.ic_star_entrance_reskin), null,
                Modifier.size(24.dp).clickable { actions.onStarBubbleTrigger(view) },
            )
        }
        // Shown only when logged in with a spend level; toInt truncates, so 149.9 of 300.0 reads
        // 149/300.
        if (uiModel.isLogin) uiModel.spendLevel?.let { level ->
            Text("${level.currentValue.toInt()}/${level.getTotalValue().toInt()}", Modifier.clickable { actions.onSpendLevelClicked(level) }, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.weight(1f))
        Box(Modifier.clickable { actions.onClickLiveChat() }.padding(8.dp)) {
            Image(painterResource(R.drawable.ic_livechat), null, Modifier.size(24.dp))
            // The badge count shows only as a dot, never as a number.
            if (uiModel.badgeCount > 0) Box(Modifier.size(6.dp).align(Alignment.TopEnd).background(TextRed, CircleShape))
        }
        Box(Modifier.clickable { actions.openSettings() }.padding(8.dp)) {
            Image(painterResource(R.drawable.ds_icon_chevron_right), null, Modifier.size(24.dp))
        }
    }
}

/** The background behind the loyalty card, moving up with the list's [scrollOffset]. */
@Composable
fun LoyaltyCardBGView(
    isStar: Boolean,
    bgColor: List<Color>,
    scrollOffset: Int,
    cardDp: Dp,
    @DrawableRes maskResId: Int,
    @DrawableRes nonAccessBgRes: Int,
) {
    // Tall enough for the bar plus the card; translationY moves it up by scrollOffset pixels at
    // draw time, e.g. 40 px up after scrolling 40 px, without a new layout.
    val modifier = Modifier.fillMaxWidth().height(NAVIGATION_BAR_HEIGHT.dp + cardDp).graphicsLayer { translationY = -scrollOffset.toFloat() }
    Box(modifier) {
        // A vertical gradient needs at least two colours, so with fewer the nonAccessBgRes image
        // is drawn instead.
        if (bgColor.size < 2) {
            Image(painterResource(nonAccessBgRes), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        } else {
            Box(Modifier.matchParentSize().background(Brush.verticalGradient(bgColor)))
            // The star mask is layered over the gradient only for star members.
            if (isStar) Image(painterResource(maskResId), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        }
    }
}

@Composable
fun FloatingWindowView(floatingWindow: FloatingWindow, panelActions: AccountContentItemActions) {
    // A tap does nothing while link is null.
    GlideAsyncImage(
        Modifier.size(72.dp).clickable { floatingWindow.link?.let(panelActions::onLinkClicked) },
        floatingWindow.imageUrl,
        ContentScale.Fit,
    )
}
