/*
 * Builds the account screen as a two-column lazy grid inside a swipe-to-refresh container, turning
 * each AccountItemModel into one or more keyed grid items in list order. Models are dispatched by
 * type to module builders, and every non-recommendation item goes through contentItem, which takes
 * the key from getItemKey and overwrites its type, section and index, so that items built from one
 * model differ in those fields. ImpressItem shares the grid's LazyGridState, watches which keyed
 * items are more than half visible, updates the CVWL visibility flag and sends each changed set of
 * keys to impression analytics. Paged recommendations are appended as one-column cells followed by
 * a load-state footer.
 */
package com.raldeno.accountslice.views.newme

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.raldeno.accountslice.R
import com.raldeno.accountslice.analytics.AccountFragmentAspect
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.accountslice.models.AccountItemModel
import com.raldeno.accountslice.models.CampaignModel
import com.raldeno.accountslice.models.ContentItemKey
import com.raldeno.accountslice.models.ItemDivider
import com.raldeno.accountslice.models.LoyaltyCard
import com.raldeno.accountslice.models.MeRecommendation
import com.raldeno.accountslice.models.Order
import com.raldeno.accountslice.models.QuickSetting
import com.raldeno.accountslice.models.QuickSettingBottom
import com.raldeno.accountslice.models.QuickSettingContent
import com.raldeno.accountslice.models.QuickSettingMargin
import com.raldeno.accountslice.models.SocialCommerce
import com.raldeno.accountslice.models.UserCVWL
import com.raldeno.accountslice.models.Wallet
import com.raldeno.accountslice.models.getItemKey
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.refresh.DefaultRefreshIndicator
import com.raldeno.appkit.ui.views.refresh.SwipeRefresh
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.ui.compose.LoadStateFooter
import com.raldeno.pandakit.utils.ObserveLifecycle
import com.raldeno.pandakit.utils.isMoreThanHalfVisibleByKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Column count of the grid; full-width items take maxCurrentLineSpan, while recommendation cells
 * take one column, so two of them share a row.
 */
private const val DEFAULT_SPAN_COUNT = 2

/**
 * Lays out a top spacer and then the refreshable grid. The order of itemModels sets the order of
 * modules in the grid, isCVWLViewVisible is written by ImpressItem rather than read here, and
 * listState is shared by the grid and the impression tracker.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun AccountContentView(
    itemModels: List<AccountItemModel>,
    isCVWLViewVisible: MutableState<Boolean>,
    listState: LazyGridState,
    swipeUiModel: SwipeUiModel,
    recommendations: LazyPagingItems<ProductDetail>,
    actions: AccountContentItemActions,
    wishlistFlow: Flow<Set<String>>,
    promoStyle: () -> GradientSpanStyle,
    updateItemInWishList: (forceRemove: Boolean, item: ProductDetail) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Reserves NAVIGATION_BAR_TOP_SPACE dp above the refreshable area, so the grid begins
        // below that space.
        Spacer(modifier = Modifier.height(NAVIGATION_BAR_TOP_SPACE.dp))

        SwipeRefresh(
            swipeUiModel.swipeRefreshState,
            Modifier,
            0.15f,
            swipeUiModel.onRefresh,
            {
                // Publishes the current pull offset through swipeUiModel as an Int; toInt
                // truncates toward zero, so 12.7 becomes 12.
                swipeUiModel.indicatorOffset.value = it.indicatorOffset.toInt()
                DefaultRefreshIndicator(it, swipeUiModel.indicatorColor)
            },
            {
                // Placed beside the grid and handed the same listState, so it tracks the
                // visibility of the items built below.
                ImpressItem(listState, isCVWLViewVisible)

                // Remembered so that a value, once set, survives recomposition; together with the
                // isUnspecified check it keeps only the first measured position.
                val wishListOffset = remember { mutableStateOf(Offset.Unspecified) }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(DEFAULT_SPAN_COUNT),
                    state = listState,
                    content = {
                        if (listState.isScrollInProgress) {
                            // Runs each time the item list is built while a scroll is under way,
                            // so it can fire more than once during a single scroll.
                            actions.onScrollInProgress()
                        }
                        itemModels.forEachIndexed { index, model ->
                            when (model) {
                                is LoyaltyCard -> {
                                    // One full-width item with the contentItem defaults: type
                                    // CONTENT, section ZERO, index 0.
                                    contentItem(model) { LoyaltyCardView(model, actions) }
                                }

                                is UserCVWL -> {
                                    contentItem(model) {
                                        CVWLView(model, actions) { type, layout ->
                                            // Records the wish list anchor only once, while the offset is still unspecified.
                                            if (type == UserCVWL.Type.WISH_LIST && wishListOffset.value.isUnspecified) {
                                                // Position of the wish list element relative to its
                                                // direct parent, not to the grid.
                                                val offset = layout.positionInParent()

                                                // The parent's x offset is added to the position relative to the parent.
                                                val parentX = layout.parentLayoutCoordinates?.positionInParent()?.x ?: 0f
                                                // Anchors at the bottom centre of the element. For
                                                // example, offset (40, 10), size 100 x 30 and
                                                // parentX 16 give (40 + 50 + 16, 10 + 30) = (106,
                                                // 40); width / 2 is integer division, so a width of
                                                // 101 also adds 50.
                                                wishListOffset.value =
                                                    Offset(
                                                        offset.x + layout.size.width / 2 + parentX,
                                                        offset.y + layout.size.height
                                                    )
                                            }
                                        }
                                    }
                                }

                                is Order -> {
                                    orderModule(model, actions)
                                }

                                is ItemDivider -> {
                                    // An empty OTHER item whose index is the divider's position in
                                    // itemModels, so several dividers get different indices.
                                    contentItem(model, type = ContentItemKey.Type.OTHER, index = index) {}
                                }

                                is Wallet -> {
                                    walletModule(model, actions)
                                }

                                is CampaignModel -> {
                                    campaignModule(model, actions)
                                }

                                is SocialCommerce -> {
                                    socialCommerceModule(model, actions)
                                }

                                is QuickSetting -> {
                                    quickSettingModule(model, actions)
                                }

                                is MeRecommendation -> {
                                    // Replaced on every build with the loaded items of the current
                                    // paging snapshot; nulls, which stand for placeholders not yet
                                    // loaded, are dropped.
                                    model.products = recommendations.itemSnapshotList.filterNotNull()
                                    recommendationModule(
                                        model,
                                        actions,
                                        recommendations,
                                        wishlistFlow,
                                        promoStyle,
                                        updateItemInWishList
                                    )
                                }
                            }
                        }
                    }
                )
            }
        )
    }
}

@Composable
private fun ImpressItem(listState: LazyGridState, isCVWLViewVisible: MutableState<Boolean>) {
    // Raised on each resume. Because it is a key of the LaunchedEffect below, every resume cancels
    // and restarts collection, and the fresh distinctUntilChanged sends the current visible set
    // again.
    val analyticsCounter = remember { mutableIntStateOf(0) }

    LocalLifecycleOwner.current.ObserveLifecycle(onResume = {
        analyticsCounter.intValue++
    })
    LaunchedEffect(listState, analyticsCounter.intValue) {
        // Re-evaluated whenever the layout info read here changes; keeps keys of items more than
        // half visible and removes duplicates.
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo
                .map { it.key }
                .filter { listState.isMoreThanHalfVisibleByKey(it) }
                .distinct()
        }
            .map {
                // Only ContentItemKey keys pass; keys of any other type count toward neither the
                // flag nor the impressions.
                val keys = it.filterIsInstance<ContentItemKey>().toSet()
                // True when any visible key's moduleName equals the simple class name of UserCVWL.
                // It is written on every emission, before distinctUntilChanged filters repeats.
                isCVWLViewVisible.value = keys.any { key -> key.moduleName == UserCVWL::class.java.simpleName }
                keys
            }
            .distinctUntilChanged()
            .collect(
                ::analytics_onItemImpressed
            )
    }
}

/**
 * Reached only when the visible key set differs from the last one sent, plus once each time
 * collection starts.
 */
private fun analytics_onItemImpressed(moduleItemKeys: Set<ContentItemKey>) {
    AccountFragmentAspect.aspectOf().onItemImpressed(moduleItemKeys)
}

/**
 * Emits a title item typed OTHER at index 0 and a CONTENT item at index 1, so the two items differ
 * in both type and index.
 */
private fun LazyGridScope.campaignModule(
    model: CampaignModel,
    accountItemActions: AccountContentItemActions,
) {
    contentItem(model, type = ContentItemKey.Type.OTHER) {
        CampaignTitle(model.title)
    }
    contentItem(model, index = 1) {
        CampaignView(model, accountItemActions)
    }
}

/**
 * Adds a single grid item keyed by a ContentItemKey for the model. The default span fills what is
 * left of the current row: on an empty row of two columns it spans 2, and after a one-column cell
 * it spans 1.
 */
fun LazyGridScope.contentItem(
    model: AccountItemModel,
    type: ContentItemKey.Type = ContentItemKey.Type.CONTENT,
    contentSection: ContentItemKey.Section = ContentItemKey.Section.ZERO,
    index: Int = 0,
    span: (LazyGridItemSpanScope.() -> GridItemSpan)? = { GridItemSpan(maxCurrentLineSpan) },
    content: @Composable LazyGridItemScope.() -> Unit,
) {
    // The key from getItemKey is changed in place, so the arguments given here replace whatever
    // type, section and index it held.
    val itemKey = getItemKey(model).apply {
        this.type = type
        this.contentSection = contentSection
        this.index = index
    }
    item(
        key = itemKey,
        span = span,
        content = content
    )
}

private fun LazyGridScope.orderModule(
    model: Order,
    accountItemActions: AccountContentItemActions,
) {
    // A TITLE item whose click calls onOrderClick, then the order content as a CONTENT item with
    // section ZERO and index 0.
    contentItem(model, type = ContentItemKey.Type.TITLE) {
        TitleView(
            title = localizedString(R.string.account_me_order_section_title),
            contentDescription = AccountContentDescription.TV_ALL,
        ) {
            accountItemActions.onOrderClick()
        }
    }
    contentItem(model) {
        OrderView(model.orders, model.orderCount, accountItemActions)
    }
    // A null or empty status list adds no item. When items exist they use section ONE, which sets
    // them apart from the content item above, since both use type CONTENT and index 0.
    if (!model.statusItems.isNullOrEmpty()) {
        contentItem(model, contentSection = ContentItemKey.Section.ONE) {
            OrderStatusView(model.statusItems, accountItemActions)
        }
    }
}

private fun LazyGridScope.quickSettingModule(
    model: QuickSetting,
    accountItemActions: AccountContentItemActions,
) {
    // Each entry's position in model.items becomes its index; margins and bottom text are typed
    // OTHER and content entries CONTENT.
    model.items.forEachIndexed { index, item ->
        when (item) {
            is QuickSettingMargin -> {
                contentItem(model, type = ContentItemKey.Type.OTHER, index = index) {
                    HorizontalMarginView(item.margin)
                }
            }

            is QuickSettingContent -> {
                contentItem(model, type = ContentItemKey.Type.CONTENT, index = index) {
                    QuickSettingContentView(item, accountItemActions)
                }
            }

            is QuickSettingBottom -> {
                contentItem(model, type = ContentItemKey.Type.OTHER, index = index) {
                    QuickSettingBottomView(item.text)
                }
            }
        }
    }
}

private fun LazyGridScope.recommendationModule(
    recommendation: MeRecommendation,
    accountItemActions: AccountContentItemActions,
    recommendations: LazyPagingItems<ProductDetail>,
    wishlistFlow: Flow<Set<String>>,
    promoStyle: () -> GradientSpanStyle,
    updateItemInWishList: (forceRemove: Boolean, item: ProductDetail) -> Unit,
) {
    // With no loaded or placeholder items the whole section is skipped, including the spacer, the
    // title and the footer.
    if (recommendations.itemCount == 0) {
        return
    }
    // An empty OTHER item at index 0 placed before the title.
    contentItem(recommendation, type = ContentItemKey.Type.OTHER) {
    }

    contentItem(recommendation, type = ContentItemKey.Type.TITLE) {
        RecommendationTitleCell(recommendation.title)
    }

    // Each product is a one-column cell keyed by uniqueId, and all cells share one content type.
    // Reading recommendations[index] also tells the pager which index is in view, which can
    // trigger loading of the next page.
    items(
        recommendations.itemCount,
        key = recommendations.itemKey { it.uniqueId },
        span = { GridItemSpan(1) },
        contentType = recommendations.itemContentType { "Recommendation" }
    ) { index ->
        RecommendationCell(
            index = index,
            item = recommendations[index],
            onItemClick = {
                accountItemActions.onRecommendationClick(index, it)
            },
            wishlistFlow,
            promoStyle,
            updateItemInWishList
        )
    }
    // Footer typed OTHER at index 1, set apart from the empty item at index 0. It shows the append
    // load state, and its retry action calls retry on the paging items.
    contentItem(recommendation, type = ContentItemKey.Type.OTHER, index = 1) {
        val footerState = recommendations.loadState
        LoadStateFooter(loadState = footerState.append) {
            recommendations.retry()
        }
    }
}

private fun LazyGridScope.socialCommerceModule(
    model: SocialCommerce,
    accountItemActions: AccountContentItemActions,
) {
    // A TITLE item with the model's title, followed by the social commerce content as a CONTENT
    // item.
    contentItem(model, type = ContentItemKey.Type.TITLE) {
        TitleView(
            title = model.title,
            contentDescription = AccountContentDescription.TV_SOCIAL_COMMERCE_TITLE
        )
    }
    contentItem(model) {
        SocialCommerceView(model, accountItemActions)
    }
}
