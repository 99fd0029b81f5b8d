/*
 * Compose views for the bag's unavailable products: a row per unavailable product, an
 * expand/collapse header for an unavailable section, and a strip of up to four cover thumbnails.
 * Each view reads its model and sends taps either straight to Navigator for the product detail
 * page or to BagItemActions callbacks, which own the resulting state changes. UnavailableItem puts
 * UnavailableItemInfo under its image row, so the two tap areas stay apart. ExpandAllItem keeps
 * only the chevron angle locally and reports the toggle to BagItemActions once the rotation
 * animation ends.
 */
package com.raldeno.bagslice.views

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill4
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.icon_Size_XXS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text4
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.bagslice.BagContentDescription
import com.raldeno.bagslice.R
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.models.ExpandAllUnavailableItem
import com.raldeno.bagslice.models.ProductItem
import com.raldeno.bagslice.models.UnavailableProductItem
import com.raldeno.bagslice.viewmodels.UnavailableType
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.pageName

/**
 * Renders one unavailable product as a tappable image row, then its details and actions, then a
 * separator chosen by the item's position.
 */
@Composable
internal fun UnavailableItem(
    item: UnavailableProductItem,
    bagItemActions: BagItemActions
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_S_PLUS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.clickNoIndication {
                // A tap on the row opens product detail only when productId is non-null; with a
                // null productId the tap does nothing.
                item.productItem.productId?.let { productId ->
                    Navigator.navigator.navigate(
                        R.string.page_product_detail.pageName,
                        ProductDetailParameter(productId)
                    )
                }
            }
        ) {
            // The checkbox and the image box both use spacing_S_PLUS as their top padding, so
            // their top edges line up in the row.
            Image(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = spacing_S_PLUS,
                        end = spacing_S_PLUS,
                        bottom = 0.dp
                    )
                    .size(20.dp)
                    // Consumes the click so the row does not open the product page
                    .clickNoIndication { },
                painter = painterResource(R.drawable.ic_unavailable_check_box),
                contentDescription = null,
            )

            // The fixed 72 by 96 dp frame gives every product image the same 3:4 slot, and
            // ContentScale.Crop fills it whatever the source's proportions.
            Box(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = spacing_S_PLUS,
                        end = spacing_M + spacing_XXS,
                        bottom = 0.dp
                    )
                    .width(72.dp)
                    .height(96.dp)
            ) {
                GlideAsyncImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .setContentDesc(BagContentDescription.IV_PRODUCT.value),
                    model = item.productItem.imageUrl ?: "",
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // The details sit in the outer Column, not in the clickable Row, so taps on the text and
        // buttons below never trigger the row's navigation.
        UnavailableItemInfo(item = item, bagItemActions = bagItemActions)

        // The last item before the section's end gets a spacer of spacing_XS_PLUS instead of a
        // divider, so no line is drawn under it; every other item is followed by a divider.
        if (item.isLastWithoutAll) {
            HorizontalSpacer(spacing_XS_PLUS)
        } else {
            HorizontalDivider()
        }
    }
}

/**
 * Lays out brand with a remove icon, product name, optional size, a type-specific status line and
 * a fixed find-similar button, wiring each tap to a BagItemActions callback.
 */
@Composable
private fun UnavailableItemInfo(
    item: UnavailableProductItem,
    bagItemActions: BagItemActions
) {
    Column(
        modifier = Modifier.padding(vertical = spacing_S),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val productItem = item.productItem
        Row(
            modifier = Modifier
        ) {
            // weight(1f) gives the brand all width left after the icon, so the remove icon stays
            // at the row's end even when the brand wraps to its two-line limit.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .setContentDesc(BagContentDescription.TV_BRAND_NAME.value),
                text = productItem.brandName ?: "",
                style = LatinStyle.F15_Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                color = text4
            )
            Icon(
                modifier = Modifier
                    .size(icon_Size_XS)
                    .clickNoIndication {
                        // needShow is false only for OFFLINE items; OOS and every other type pass
                        // true, so the callback receives a different flag for offline products.
                        bagItemActions.toggleItemVisibility(
                            item = productItem,
                            needShow = item.type != UnavailableType.OFFLINE
                        )
                    },
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = BagContentDescription.IV_REMOVE.value,
                tint = fill4
            )
        }

        Text(
            modifier = Modifier.setContentDesc(BagContentDescription.TV_PRODUCT_NAME.value),
            text = productItem.productName ?: "",
            style = textStyle.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = text4
        )
        // The size line is drawn only when sizeDesc is non-null; otherwise nothing takes its
        // place.
        item.sizeDesc?.let { desc ->
            Text(
                modifier = Modifier
                    .padding(top = spacing_XXS)
                    .setContentDesc(BagContentDescription.TV_SIZE.value),
                text = desc,
                style = textStyle.caption,
                color = text4
            )
        }
        Row(
            modifier = Modifier.padding(top = spacing_XXS)
        ) {
            // OOS items show their changeSizeDesc message, OFFLINE items show the localized
            // offline text, and any other type leaves this row empty.
            when (item.type) {
                UnavailableType.OOS -> {
                    Text(
                        modifier = Modifier.setContentDesc(BagContentDescription.TV_MESSAGE.value),
                        text = item.changeSizeDesc,
                        style = textStyle.caption
                    )
                    // The underlined change-size link appears only when the item has an available
                    // size; without one, only the message is shown.
                    if (item.hasAvailableSize) {
                        Text(
                            modifier = Modifier
                                .padding(start = spacing_XS)
                                .setContentDesc(BagContentDescription.TV_CHANGE_SIZE.value)
                                .clickNoIndication {
                                    // This link passes productItem.id, the bag entry's id, to
                                    // onItemRemoved, while the find-similar button below uses
                                    // productId.
                                    bagItemActions.onItemRemoved(
                                        productItem.id
                                    )
                                },
                            text = stringResource(R.string.bag_shoppingBagOutOfStockChangeSize),
                            style = textStyle.caption,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }

                UnavailableType.OFFLINE -> {
                    Text(
                        text = R.string.bag_bag_item_offline.localizedString(),
                        style = textStyle.caption
                    )
                }

                else -> {}
            }
        }
        // The button has a fixed 80 by 32 dp box with a 1 dp rounded border, so its icon and label
        // are centered inside a constant outline whatever the text length.
        Row(
            modifier = Modifier
                .padding(
                    top = spacing_S
                )
                .width(80.dp)
                .height(32.dp)
                .border(
                    1.dp,
                    fill1,
                    RoundedCornerShape(4.dp)
                )
                .setContentDesc(BagContentDescription.BTN_FIND_SIMILAR.value)
                .clickNoIndication {
                    // As with the row tap, a null productId means the callback is not called.
                    productItem.productId?.let { productId ->
                        bagItemActions.onProductClicked(productId)
                    }
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_find_similiar),
                contentDescription = null
            )
            Text(
                modifier = Modifier.padding(
                    start = spacing_XS_PLUS
                ),
                text = stringResource(R.string.bag_shoppingBagOutOfStockSeeSimilar),
                style = textStyle.label
            )
        }
    }
}

/**
 * Renders a section header whose chevron turns 180 degrees on each tap and tells BagItemActions
 * about the toggle once the turn finishes.
 */
@Composable
internal fun ExpandAllItem(
    item: ExpandAllUnavailableItem,
    bagItemActions: BagItemActions
) {
    // remember has no key, so the starting angle comes from hasExpand only on first composition:
    // 180 when expanded, 0 when collapsed; later values are built from whatever angle is held.
    val degreeState = remember { mutableFloatStateOf(if (item.hasExpand) 180f else 0f) }
    // finishedListener runs when the animation reaches its target, so onUnavailableSectionToggled
    // is called after the rotation ends, not at the moment of the tap.
    val angle by animateFloatAsState(
        targetValue = degreeState.floatValue,
        label = "ExpandFloatAnimation",
        finishedListener = {
            bagItemActions.onUnavailableSectionToggled(
                item.type,
                item.hasExpand
            )
        }
    )

    Row(
        modifier = Modifier
            .padding(
                top = spacing_XS_PLUS,
                bottom = spacing_S_PLUS
            )
            .wrapContentWidth()
            .clickNoIndication {
                // The direction depends on hasExpand: an expanded header starting at 180 moves to
                // 360, which draws the same as 0, while a collapsed one starting at 0 moves to
                // -180; the sign sets which way the chevron spins.
                degreeState.floatValue =
                    if (item.hasExpand) degreeState.floatValue + 180f else degreeState.floatValue - 180f
            },
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            modifier = Modifier.padding(
                vertical = 7.dp,
            ),
            text = item.type.title,
            style = textStyle.label
        )

        // rotate uses the animated angle, not the target, so the chevron turns smoothly across the
        // animation's frames.
        Icon(
            modifier = Modifier
                .padding(vertical = spacing_XS_PLUS)
                .height(icon_Size_XXS)
                .rotate(angle),
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = null
        )
    }
}

/**
 * Shows a fixed strip of four 72 by 96 dp slots for the given products, each tappable to open its
 * product detail page.
 */
@Composable
internal fun CoverItem(items: List<ProductItem>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = spacing_S_PLUS
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Exactly four slots are always laid out with SpaceEvenly, so spacing stays the same
            // for short lists; products after the fourth are not shown.
            repeat(4) { index ->
                Box(
                    modifier = Modifier
                        .size(72.dp, 96.dp)
                ) {
                    // getOrNull leaves slots past the list's end as empty boxes: with two items,
                    // slots 0 and 1 show images and slots 2 and 3 stay blank.
                    items.getOrNull(index)?.let { productItem ->
                        GlideAsyncImage(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickNoIndication {
                                    // Only products with a non-null productId navigate on tap;
                                    // others show their image but ignore taps.
                                    productItem.productId?.let { productId ->
                                        Navigator.navigator.navigate(
                                            R.string.page_product_detail.pageName,
                                            ProductDetailParameter(productId)
                                        )
                                    }
                                },
                            model = productItem.imageUrl ?: "",
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}
