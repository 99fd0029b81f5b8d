/*
 * Draws a brand header that switches between loading, error and success layouts and fades its
 * parts as the page scrolls. The caller passes the scroll offset as a lambda. Each layout turns
 * that offset and its own measured height into animated alpha values, and reports the toolbar logo
 * alpha back through a callback. The success layout also fires a one-shot callback each time the
 * header becomes at least half visible. Its card row reports the swipe direction once a fling
 * ends.
 */
package com.raldeno.branding.ds.compose.premiumbrands

import android.annotation.SuppressLint
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import coil3.size.Size
import com.raldeno.branding.R
import com.raldeno.branding.ds.compose.atoms.DSImage
import com.raldeno.branding.ds.compose.atoms.DSSkeleton
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.logoMaxHeight
import com.raldeno.branding.theme.logoMaxWidth
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC24
import com.raldeno.branding.theme.spacingC8

/**
 * Picks the layout from the sealed state. The error branch receives only onActionClick and
 * onToolbarUpdateLogoAlpha, so the more, card, scroll and half-visible callbacks never fire in
 * that state.
 */
@Composable
fun DSBrandedHeader(
    modifier: Modifier = Modifier,
    state: BrandedHeaderState,
    scrollProvider: () -> Float,
    onActionClick: () -> Unit = { },
    onMoreClicked: () -> Unit = { },
    onCardClick: (String) -> Unit = { },
    onToolbarUpdateLogoAlpha: (Float) -> Unit = { },
    onScrollUp: () -> Unit = { },
    onScrollDown: () -> Unit = { },
    onHeaderHalfVisible: () -> Unit = { },
) {
    // animateContentSize animates the height change when the state switches, for example from the
    // 240dp skeleton plus card row to the image-sized success header.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        when (state) {
            is BrandedHeaderState.Loading -> DSBrandedHeaderLoading()
            is BrandedHeaderState.Error -> {
                DSBrandedHeaderError(state.model, scrollProvider, onActionClick, onToolbarUpdateLogoAlpha)
            }
            is BrandedHeaderState.Success -> {
                DSBrandedHeaderSuccess(
                    header = state.model,
                    scrollProvider = scrollProvider,
                    onFavouriteClick = onActionClick,
                    onMoreClicked = onMoreClicked,
                    onHeaderHalfVisible = onHeaderHalfVisible,
                    onCardClick = onCardClick,
                    onScrollUp = onScrollUp,
                    onScrollDown = onScrollDown,
                    onToolbarUpdateLogoAlpha = onToolbarUpdateLogoAlpha
                )
            }
        }
    }
}

@Composable
fun DSBrandedHeaderError(
    header: BrandedHeader,
    scrollProvider: () -> Float,
    onActionClick: () -> Unit,
    onToolbarUpdateLogoAlpha: (Float) -> Unit,
) {
    val density = LocalDensity.current
    // The logo fade uses a fixed 280dp range, while the content fade uses the measured box height.
    // The two fades therefore run on different scales.
    val scrollHeightPx = with(density) { 280.dp.toPx() }
    val totalHeight = 240.dp

    // Starts at 1 so the divisions below have a nonzero divisor before the first layout pass.
    // onGloballyPositioned then replaces it with the box height measured inside its padding, which
    // is 240dp minus the 24dp bottom padding.
    val scrollRange = remember { mutableIntStateOf(1) }

    // The content fades out linearly and reaches 0 at 80% of the measured height. For example,
    // with a 432px range it hits 0 at about 346px of scroll and is 0.5 at about 173px.
    val contentAlpha by animateFloatAsState(
        targetValue = (1f - (scrollProvider() / (scrollRange.intValue * 0.8f))).coerceIn(0f, 1f)
    )

    // Stays at 0 until the scroll reaches 80% of 280dp (224dp), then rises to 1 at 280dp. At 252dp
    // of scroll it is (0.9 - 0.8) / 0.2 = 0.5.
    val logoAlpha by animateFloatAsState(
        targetValue = ((scrollProvider() / scrollHeightPx - 0.8f) / 0.2f).coerceIn(0f, 1f)
    )

    // Keyed on the animated value, so every new frame value restarts the effect and reports that
    // value to the toolbar.
    LaunchedEffect(logoAlpha) { onToolbarUpdateLogoAlpha(logoAlpha) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.brand1)
            .height(totalHeight)
            .padding(start = spacingC16, end = spacingC16, bottom = spacingC24)
            .onGloballyPositioned { scrollRange.intValue = it.size.height },
    ) {

        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .alpha(contentAlpha),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // weight(1f) lets the name take all width left over by the icon button, and long names
            // ellipsize on one line instead of pushing the button out.
            Text(
                text = header.brandName,
                modifier = Modifier.weight(1f),
                color = Colors.brand6,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = localDSStyle.current.dsDisplayStyle,
            )
            Spacer(modifier = Modifier.width(spacingC8))

            IconButton(onClick = { onActionClick() }) {
                BrandedHeaderIconContent(header)
            }
        }
    }
}

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun BrandDescriptionWithMore(
    moreCtaText: String,
    description: String,
    onMoreClicked: () -> Unit,
) {
    // The body style is copied with the brand5 colour. The remembered measurer is reused across
    // recompositions and handed, together with the width-constrained box, to
    // BrandDescriptionContent.
    val textStyle = localDSStyle.current.dsBodyStyle.copy(
        color = Colors.brand5
    )
    val textMeasurer = rememberTextMeasurer()

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        BrandDescriptionContent(description, textStyle, moreCtaText, textMeasurer, onMoreClicked)
    }
}

@Composable
fun DSBrandedHeaderSuccess(
    header: BrandedHeader,
    scrollProvider: () -> Float,
    onFavouriteClick: () -> Unit,
    onMoreClicked: () -> Unit,
    onCardClick: (String) -> Unit,
    onScrollUp: () -> Unit,
    onScrollDown: () -> Unit,
    onHeaderHalfVisible: () -> Unit,
    onToolbarUpdateLogoAlpha: (Float) -> Unit
) {
    val context = LocalContext.current
    val scrollRange = remember { mutableIntStateOf(1) }

    // State to track if the 50% visibility threshold was met
    val hasTriggeredVisibility = remember { mutableStateOf(false) }

    // The share of the editorial image still on screen. For example, a 1000px image scrolled by
    // 400px gives 0.6. Because scrollRange starts at 1, any positive scroll before the first
    // layout pass gives 0.
    val visibleFraction = (1f - scrollProvider() / scrollRange.intValue).coerceIn(0f, 1f)

    // Logic: Detect when the header crosses the 50% visibility threshold
    LaunchedEffect(visibleFraction) {
        // The flag starts false, so the first composition at scroll 0 (fraction 1) already fires
        // onHeaderHalfVisible once.
        if (visibleFraction >= 0.5f && !hasTriggeredVisibility.value) {
            hasTriggeredVisibility.value = true
            onHeaderHalfVisible()
        } else if (visibleFraction < 0.5f && hasTriggeredVisibility.value) {
            // Reset the flag if the header becomes less than 50% visible again
            // This allows the trigger to fire again on subsequent swipes.
            hasTriggeredVisibility.value = false
        }
    }

    // The content fades twice as fast as in the error layout and reaches 0 at half the image
    // height. With 1000px, a scroll of 250px gives 0.5.
    val contentAlpha by animateFloatAsState(
        targetValue = (1f - (scrollProvider() / (scrollRange.intValue * 0.5f))).coerceIn(0f, 1f)
    )
    // The toolbar logo stays hidden until 30% of the image height has scrolled and is fully shown
    // at 50%. With 1000px, a scroll of 400px gives (0.4 - 0.3) / 0.2 = 0.5.
    val logoAlpha by animateFloatAsState(
        targetValue = ((scrollProvider() / scrollRange.intValue - 0.3f) / 0.2f).coerceIn(0f, 1f)
    )
    LaunchedEffect(logoAlpha) { onToolbarUpdateLogoAlpha(logoAlpha) }

    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // With full width and aspectRatio, the image height is width divided by ratio. That
            // measured height becomes scrollRange, so every fraction above is relative to the
            // image. The Size argument passes the source pixel dimensions to the image loader.
            DSImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .aspectRatio(ratio = header.editorialImage.ratio)
                    .onGloballyPositioned { scrollRange.intValue = it.size.height },
                model = header.editorialImage.url,
                contentDescription = "Editorial Image",
                contentScale = ContentScale.FillWidth,
                size = Size(header.editorialImage.width, header.editorialImage.height)
            )
            // Gradient overlay over the editorial image
            Box(modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Colors.brand1.copy(alpha = 0f),
                            Colors.brand1.copy(alpha = 1f)
                        )
                    )
                ))
            // The brand content sits over the bottom of the image, above the gradient, and fades
            // as a whole with contentAlpha.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .alpha(contentAlpha)
                    .padding(
                        start = spacingC16,
                        end = spacingC16,
                        bottom = spacingC16,
                    ),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The logo applies contentAlpha again on top of its parent Column's alpha, so
                    // its effective opacity is the square: at 0.5 it shows at 0.25.
                    DSImage(
                        model = header.brandLogoImageUrl,
                        contentDescription = "Brand Logo",
                        modifier = Modifier
                            .sizeIn(maxWidth = logoMaxWidth, maxHeight = logoMaxHeight)
                            .alpha(contentAlpha),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(Color.White)
                    )

                    // --- Favourite Icon ---
                    Icon(
                        painter = painterResource(
                            id = if (header.isFavourite) R.drawable.ds_icon_heart_fill else R.drawable.ds_icon_heart
                        ),
                        contentDescription = "Favourite",
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onFavouriteClick() }
                            .padding(0.dp),
                        tint = Colors.brand6
                    )
                }

                Spacer(modifier = Modifier.height(spacingC8))
                // Arguments are positional: CTA text first, then the description, matching
                // BrandDescriptionWithMore's parameter order.
                BrandDescriptionWithMore(header.moreCtaText, header.brandDescription, onMoreClicked)
            }
        }

        Spacer(modifier = Modifier.height(spacingC16))

        // --- Cards Row ---
        if (header.cards.isNotEmpty()) {
            // The same list state drives both the LazyRow and the snap fling behaviour, so flings
            // settle on item boundaries.
            val listState = rememberLazyListState()

            // Tracks the first drag delta of a gesture to decide the scroll direction once the fling ends
            var dragStarted = false
            // Holds the x delta of the first drag event of the current gesture. It is null between
            // gestures.
            val scrollVelocityState = remember { mutableStateOf<Float?>(null) }

            // Remembered so one connection instance survives recomposition. It keeps the
            // dragStarted variable it captured when it was created.
            val scrollConnection = remember {
                object : NestedScrollConnection {

                    // Primary logic handler after the scroll/fling has ended (gesture complete)
                    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                        // The direction comes from the sign of the first drag delta, not from the
                        // fling velocity. For example, a first delta of -12 calls onScrollUp, +8
                        // calls onScrollDown, and exactly 0 calls neither.
                        val finalVelocity = scrollVelocityState.value

                        if (finalVelocity != null) {
                            if (finalVelocity < 0f) {
                                onScrollUp()
                            } else if (finalVelocity > 0f) {
                                onScrollDown()
                            }
                        }

                        // Reset state after fling
                        dragStarted = false
                        // Clearing both values lets the next gesture record a fresh first delta.
                        scrollVelocityState.value = null;
                        // Consumes none of the leftover velocity, so parent scroll containers
                        // still receive it.
                        return Velocity.Zero
                    }

                    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                        // Only touch drags are recorded. Fling-driven scroll events do not
                        // overwrite the direction.
                        if (source == NestedScrollSource.Drag) {
                            if (!dragStarted) {
                                dragStarted = true
                                scrollVelocityState.value = available.x
                            }
                        }
                        // Returning zero consumes nothing, so the LazyRow scrolls exactly as it
                        // would without this connection.
                        return Offset.Zero
                    }
                }
            }

            // The nested-scroll modifier sits on the parent of the LazyRow so that the connection
            // sees the row's scroll and fling events.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .nestedScroll(scrollConnection)
            ) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = spacingC16),
                    horizontalArrangement = Arrangement.spacedBy(spacingC12),
                    flingBehavior = rememberSnapFlingBehavior(listState)
                ) {
                    BrandedHeaderCardItems(header, onCardClick)
                }
            }
        }
    }
}

@Composable
fun DSBrandedHeaderLoading() {
    Column(modifier = Modifier.fillMaxWidth()) {
        DSSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
        )
        Spacer(modifier = Modifier.height(spacingC16))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = spacingC16),
            horizontalArrangement = Arrangement.spacedBy(spacingC12)
        ) {
            BrandedHeaderSkeletonCardItems()
        }
    }
}
