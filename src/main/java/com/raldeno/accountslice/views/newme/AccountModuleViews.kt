/*
 * Renders the modules of the account page in Compose and forwards user taps to the one
 * AccountContentItemActions the page passes in, so the views decide only what to show. Models
 * arrive as plain objects or as Compose State, and the views recompose when that State changes.
 * The loyalty card writes back to its model by toggling isExpanded, and the CVWL row reports its
 * entries' layout coordinates to the caller. walletModule is a LazyGridScope extension that adds
 * several grid items rather than drawing one composable.
 */
package com.raldeno.accountslice.views.newme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldeno.accountslice.R
import com.raldeno.accountslice.models.CampaignModel
import com.raldeno.accountslice.models.ContentItemKey
import com.raldeno.accountslice.models.LoyaltyCard
import com.raldeno.accountslice.models.Order
import com.raldeno.accountslice.models.QuickSettingContent
import com.raldeno.accountslice.models.SocialCommerce
import com.raldeno.accountslice.models.UserCVWL
import com.raldeno.accountslice.models.Wallet
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Fill5
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.Text3
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.order.OrderSummary
import com.raldeno.appservice.order.OrderType
import com.raldeno.pandakit.automation.ContentDescriptionAble
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.recommendation.ProductDetail
import kotlinx.coroutines.flow.Flow

/**
 * Exposes description.value as the node's content description; with null the modifier is returned
 * unchanged and no semantics are added.
 */
private fun Modifier.automation(description: ContentDescriptionAble?) =
    if (description == null) this else semantics { contentDescription = description.value }

/** A section title; with [onClick] it reads as a link to the section's page. */
@Composable
fun TitleView(title: String, contentDescription: ContentDescriptionAble? = null, onClick: (() -> Unit)? = null) {
    // clickable comes before padding, so the padding is part of the touch area.
    Row(
        Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = spacing_S, vertical = spacing_XS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take all the width left over, pushing the chevron to the row's
        // end.
        Text(title, Modifier.weight(1f).automation(contentDescription), Text1, 16.sp, fontWeight = FontWeight.Bold)
        if (onClick != null) Image(painterResource(R.drawable.ds_icon_chevron_right), null, Modifier.size(16.dp))
    }
}

@Composable
fun CampaignTitle(title: String) = TitleView(title)

@Composable
fun CampaignView(model: CampaignModel, actions: AccountContentItemActions) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = spacing_S),
        horizontalArrangement = Arrangement.spacedBy(spacing_XS),
    ) {
        // Each campaign item is a 120 dp column whose tap passes that item to onCampaignItemClick.
        items(model.campaign.items) { item ->
            Column(Modifier.width(120.dp).clickable { actions.onCampaignItemClick(item) }) {
                GlideAsyncImage(Modifier.fillMaxWidth().aspectRatio(1f), item.imageUrl, ContentScale.Crop)
                // A null title shows as empty text; longer titles are cut to two lines with an
                // ellipsis.
                Text(item.title.orEmpty(), color = Text1, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * margin is taken as dp, so 12 gives a 12 dp tall full-width gap.
 */
@Composable
fun HorizontalMarginView(margin: Int) = Spacer(Modifier.fillMaxWidth().height(margin.dp))

/**
 * Passing a lambda always makes the row clickable with a chevron; the tap hands item.link to
 * onLinkClicked.
 */
@Composable
fun QuickSettingContentView(item: QuickSettingContent, actions: AccountContentItemActions) =
    TitleView(item.title) { actions.onLinkClicked(item.link) }

@Composable
fun QuickSettingBottomView(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(spacing_S), Text3, 12.sp)
}

@Composable
fun RecommendationTitleCell(title: String) = TitleView(title)

/** A recommended product; null while it is not loaded yet. */
@Composable
fun RecommendationCell(
    index: Int,
    item: ProductDetail?,
    onItemClick: (ProductDetail) -> Unit,
    wishlistFlow: Flow<Set<String>>,
    promoStyle: () -> GradientSpanStyle,
    updateItemInWishList: (forceRemove: Boolean, item: ProductDetail) -> Unit,
) {
    // When no UI model can be had, the cell returns a placeholder whose height is twice its width
    // (aspect ratio 0.5), so a 180 dp wide cell reserves 360 dp until the product arrives.
    val uiModel = item?.getUiModel() ?: return Spacer(Modifier.fillMaxWidth().aspectRatio(0.5f))
    // Parity picks the side: with two cells per row, even indices take spacing_S on the left and
    // half of spacing_XS toward the neighbour, odd ones the mirror, so the two halves meet as one
    // spacing_XS gap.
    val horizontal = if (index % 2 == 0) Modifier.padding(start = spacing_S, end = spacing_XS / 2) else Modifier.padding(start = spacing_XS / 2, end = spacing_S)
    Box(horizontal.padding(bottom = spacing_S)) {
        // The card's wishlist callback passes its forceRemove flag through together with this
        // product.
        ProductCard(uiModel, wishlistFlow, promoStyle, { onItemClick(item) }, { updateItemInWishList(it, item) })
    }
}

@Composable
fun SocialCommerceView(model: SocialCommerce, actions: AccountContentItemActions) {
    // weight(1f) on each item splits the row's width equally among model.items.
    Row(Modifier.fillMaxWidth().padding(horizontal = spacing_S), horizontalArrangement = Arrangement.SpaceBetween) {
        model.items.forEach { item ->
            Column(
                Modifier.weight(1f).clickable { actions.onClickSocialCommerce(item) }.automation(item.contentDescription),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box {
                    Image(painterResource(item.resId), null, Modifier.size(24.dp))
                    // A small red dot marks items for which isUnclicked() is true.
                    if (item.isUnclicked()) Box(Modifier.size(6.dp).align(Alignment.TopEnd).background(TextRed, CircleShape))
                }
                Text(item.label, color = Text2, fontSize = 12.sp)
            }
        }
    }
}

@Composable
fun OrderView(orders: State<List<OrderSummary>?>, orderCount: Int, actions: AccountContentItemActions) {
    val list = orders.value.orEmpty()
    // A zero orderCount wins over whatever the list holds and shows only a clickable section title
    // that opens all orders; with a positive count and an empty or null list the row renders
    // nothing.
    if (orderCount == 0) {
        Text(localizedString(R.string.account_me_order_section_title), Modifier.fillMaxWidth().clickable { actions.onOrderClick() }.padding(spacing_S), Text3, 12.sp)
        return
    }
    LazyRow(contentPadding = PaddingValues(horizontal = spacing_S), horizontalArrangement = Arrangement.spacedBy(spacing_XS)) {
        // Orders are keyed by id, which keeps each card's identity when the list changes; the lazy
        // row rejects duplicate keys, so ids must be unique.
        items(list, key = { it.id }) { order ->
            val item = order.items?.firstOrNull()
            // Each card calls onOrderClick() without a type, which opens all orders rather than
            // this one.
            Row(Modifier.width(240.dp).background(Fill5).clickable { actions.onOrderClick() }.padding(spacing_XS)) {
                GlideAsyncImage(Modifier.size(56.dp), item?.images?.firstOrNull()?.url, ContentScale.Crop)
                Column(Modifier.padding(start = spacing_XS)) {
                    Text(item?.statusName.orEmpty(), color = Text1, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(item?.brandName.orEmpty(), color = Text2, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

@Composable
fun OrderStatusView(statusItems: List<Order.OrderStatusItem>?, actions: AccountContentItemActions) {
    Row(Modifier.fillMaxWidth().padding(spacing_S), horizontalArrangement = Arrangement.spacedBy(spacing_XS)) {
        statusItems.orEmpty().forEach { status ->
            GlideAsyncImage(
                Modifier.size(48.dp).clickable {
                    // Items waiting for a comment go to onOrderCommentClick, all others to
                    // onOrderStatusClick.
                    if (status.item.type == OrderType.WAITING_COMMENT) actions.onOrderCommentClick(status.item) else actions.onOrderStatusClick(status.item)
                },
                status.item.imageUrl,
                ContentScale.Crop,
            )
        }
    }
}

/** The loyalty card: the member's name and id, then the rewards and access messages when enabled. */
@Composable
fun LoyaltyCardView(model: LoyaltyCard, actions: AccountContentItemActions) {
    val info = model.model.info
    // Fades out as the card moves: translationY 100 on a 400 px card gives 1 − 0.25 = 0.75; the
    // ratio is clamped to 0..1, and coerceAtLeast(1) avoids dividing by zero when cardHeight is 0.
    val fade = 1f - (model.translationY.toFloat() / model.cardHeight.coerceAtLeast(1)).coerceIn(0f, 1f)
    // The alpha layer wraps the whole column, so name, id, message and rewards fade together.
    Column(Modifier.fillMaxWidth().graphicsLayer { alpha = fade }.padding(horizontal = spacing_S)) {
        // Tapping the name toggles isExpanded, which shows or hides the rewards row below.
        Text(
            info?.name.orEmpty(),
            Modifier.clickable { model.isExpanded.value = !model.isExpanded.value },
            Text1,
            20.sp,
            fontWeight = FontWeight.Bold,
        )
        info?.memberId?.let { Text(it, color = Text2, fontSize = 12.sp) }
        // Returning from the Column lambda skips the message and rewards when loyalty is disabled;
        // name and member id still show.
        if (!model.isLoyaltyEnabled) return@Column
        // messageIndex picks the one message shown; a null list or an index out of range shows
        // none.
        model.messages?.getOrNull(model.messageIndex.intValue)?.let { message ->
            Text(
                message.message.orEmpty(),
                Modifier.fillMaxWidth().clickable { actions.onAccessMessageClicked(message) }.padding(vertical = spacing_XS),
                Text1,
                12.sp,
            )
        }
        // Rewards are drawn only while expanded, from an empty list when rewards is null.
        if (model.isExpanded.value) LazyRow(horizontalArrangement = Arrangement.spacedBy(spacing_XS)) {
            items(model.rewards.orEmpty()) { reward ->
                Column(Modifier.width(96.dp).clickable { actions.onRewardItemClicked(reward) }) {
                    GlideAsyncImage(Modifier.fillMaxWidth().aspectRatio(1f), reward.imageUrl, ContentScale.Crop)
                    Text(reward.title.orEmpty(), color = Text1, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/** The collection, viewed, wish list and likes entries; [onLayout] gets each entry's coordinates. */
@Composable
fun CVWLView(model: UserCVWL, actions: AccountContentItemActions, onLayout: (UserCVWL.Type, LayoutCoordinates) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = spacing_S, vertical = spacing_XS)) {
        // One equal-width entry per UserCVWL.Type constant, in declaration order.
        UserCVWL.Type.entries.forEach { type ->
            Box(
                Modifier.weight(1f).clickable { actions.onClickCVWL(type) }.onGloballyPositioned { onLayout(type, it) },
                contentAlignment = Alignment.Center,
            ) {
                Text(type.label(), color = Text1, fontSize = 12.sp)
                // The red dot shows only when the type's entry is present and its value is true.
                if (model.map[type]?.value == true) Box(Modifier.size(6.dp).align(Alignment.TopEnd).background(TextRed, CircleShape))
            }
        }
    }
}

/**
 * WISH_LIST uses a localized string; other entries derive their text from the constant name with
 * the first letter upper-cased, so a constant named ABC_DEF would read Abc_def.
 */
private fun UserCVWL.Type.label() = when (this) {
    UserCVWL.Type.WISH_LIST -> localizedString(R.string.account_me_brief_title_wishlist)
    else -> name.lowercase().replaceFirstChar { it.uppercase() }
}

/** The wallet module: its head items in one row, then each banner. */
fun LazyGridScope.walletModule(model: Wallet, actions: AccountContentItemActions) {
    // The head items share one grid item, each taking an equal width of its row.
    contentItem(model) {
        Row(Modifier.fillMaxWidth().padding(spacing_S)) {
            model.headItems.forEach { head ->
                Column(Modifier.weight(1f).clickable { actions.onWalletHeadItemClicked(head) }, horizontalAlignment = Alignment.CenterHorizontally) {
                    // A head item without data shows a dash.
                    Text(head.data?.value ?: "-", color = Text1, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Text(head.type.name.lowercase().replaceFirstChar { it.uppercase() }, color = Text2, fontSize = 12.sp)
                }
            }
        }
    }
    // Each banner becomes its own grid item, passed Section.ONE and its position in banners along
    // with the model.
    model.banners.forEachIndexed { index, banner ->
        contentItem(model, contentSection = ContentItemKey.Section.ONE, index = index) {
            GlideAsyncImage(
                Modifier.fillMaxWidth().padding(horizontal = spacing_S).aspectRatio(4f).clickable { actions.onWalletBannerClicked(banner) },
                banner.imageUrl,
                ContentScale.Crop,
            )
        }
    }
}
