/*
 * Shows a horizontal row of category chips and reports which chips are on screen for analytics.
 * CategoryChipList lays out CategoryChip cards in a LazyRow and passes each click back with the
 * item's index. It also watches the row's layout and sends a map of index to item to
 * DiscoveryHomeAspect whenever the set of qualifying chips changes. A counter bumped on every
 * ON_START restarts that watcher, so the current set is sent again when the screen returns to the
 * foreground. CategoryChipSkeleton draws a same-width placeholder.
 */
package com.raldeno.discoveryslice.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.views.shadow.ColoredShadowBox
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.discoveryslice.analytics.DiscoveryHomeAspect
import com.raldeno.discoveryslice.common.data.CategoryItem
import com.raldeno.pandakit.utils.isMoreThanHalfVisible

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Shared by CategoryChip and CategoryChipSkeleton so the placeholder matches the real chip's
 * width.
 */
private val chipWidth = 72.dp

@Composable
fun CategoryChip(
    modifier: Modifier = Modifier,
    item: CategoryItem,
) {
    // The caller's modifier is applied first, so a clickable passed in covers the whole chip; clip
    // comes before background so the fill follows the rounded corners.
    ColoredShadowBox(
        modifier
            .width(chipWidth)
            .clip(RoundedCornerShape(4.dp))
            .background(fillBg),
        4.dp,
        ShadowStyle.SMALL,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // aspectRatio(1f) makes this box a square as wide as the chip, and the padding insets
            // the circular image inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(spacing_XS_PLUS),
                contentAlignment = Alignment.TopStart
            ) {
                GlideAsyncImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape = CircleShape),
                    model = item.imageUrl,
                    contentScale = ContentScale.Crop
                )
            }
            // A single ellipsized line keeps every chip the same height whatever the title length.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing_XXS)
                    .padding(bottom = spacing_XS_PLUS),
                text = item.title,
                style = textStyle.label,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun CategoryChipList(
    modifier: Modifier = Modifier,
    categoryItems: List<CategoryItem>,
    state: LazyListState = rememberLazyListState(),
    onClickItem: (category: CategoryItem, position: Int) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Only changes to this counter matter, as a key for the LaunchedEffect below; its value is
    // never read otherwise.
    val lifecycleState = remember {
        mutableStateOf(0)
    }
    // Keyed on the owner so the observer is moved to a new owner, and removed on dispose so it
    // does not outlive the composition.
    DisposableEffect(key1 = lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                // Lifecycle replays ON_START to a newly added observer when the owner is already
                // started, so the first composition also bumps the counter once.
                lifecycleState.value += 1
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Restarts on a new list state, on a new ON_START, or on a new list; restarting also resets
    // distinctUntilChanged, so the first map is sent again.
    LaunchedEffect(key1 = state, lifecycleState.value, categoryItems) {
        // Re-evaluated whenever layoutInfo changes, for example on every scroll frame.
        snapshotFlow {
            state.layoutInfo.visibleItemsInfo.map {
                it.index
            }.filter {
                // Keeps only the indices for which isMoreThanHalfVisible holds.
                state.isMoreThanHalfVisible(it)
            }.distinct()
        }.map { pos ->
            pos.mapNotNull {
                // getOrNull drops indices with no item, for example visible index 3 when the list
                // now has only 3 items.
                val item = categoryItems.getOrNull(it)
                if (item != null) {
                    it to item
                } else null
            }.toMap()
        }.distinctUntilChanged().collect {
            analytics_onCategoryImpressed(it)
        }
    }
    LazyRow(
        modifier = modifier.padding(top = spacing_XXS, bottom = spacing_S),
        state = state
    ) {
        // The spacers sit inside each item, so layout indices stay equal to list indices. The
        // first item gets a leading spacing_S. Each item gets a trailing spacing_XS_PLUS, except
        // the last, which gets spacing_S.
        itemsIndexed(categoryItems) { index, item ->
            if (index == 0) {
                Spacer(modifier = Modifier.width(spacing_S))
            }
            CategoryChip(
                modifier = Modifier.clickable { onClickItem(item, index) },
                item = item
            )
            Spacer(
                modifier = Modifier.width(if (index == categoryItems.lastIndex) spacing_S else spacing_XS_PLUS)
            )
        }
    }
}

/**
 * Design-time preview of a single chip built from literal values.
 */
@Preview
@Composable
fun CategoryChipPreview() {
    CategoryChip(item = CategoryItem("", "OOTD", "", "OOTD"))
}

@Suppress("unused")
@Composable
fun CategoryChipSkeleton() {
    // Mirrors the chip's layout: a full-width circle, then a 14dp bar where the title would be.
    Column(
        modifier = Modifier
            .width(chipWidth)
            .clip(RoundedCornerShape(4.dp))
            .background(fill6)
            .padding(horizontal = 10.dp)
            .padding(top = spacing_XS_PLUS, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(fillBg)
        )
        HorizontalSpacer(10.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(14.dp)
                .background(fillBg)
        )
    }
}

@Preview
@Composable
fun CategoryChipSkeletonPreview() {
    CategoryChipSkeleton()
}

/**
 * Hands the map to the DiscoveryHomeAspect instance returned by aspectOf.
 */
private fun analytics_onCategoryImpressed(categories: Map<Int, CategoryItem>) {
    DiscoveryHomeAspect.aspectOf().onCategoryImpressed(categories)
}
