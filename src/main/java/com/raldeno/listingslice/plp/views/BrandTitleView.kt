/*
 * Builds the brand header of a listing page in Compose: a title block, an action bar
 * (pronunciation, video, favourite), a tappable description and a horizontal row of brand cards.
 * BrandTitleView is the entry point and stacks these in one column. When the brand video has a
 * background image, it draws that image with a transparent-to-black gradient behind the column and
 * turns LocalDarkTheme on, so the text and icons below read onDarkColor. Every user action leaves
 * through a callback. Local state covers the description's expanded flag, the gradient height, and
 * the favourite button's alpha and click flag. HeaderImage is a separate banner composable with
 * its own click callback.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.R
import com.raldeno.listingslice.automation.ListingContentDescription
import com.raldeno.listingslice.plp.models.BrandCardUiState
import com.raldeno.listingslice.plp.models.BrandHeaderUiState
import com.raldeno.listingslice.plp.models.BrandTitleUiState
import com.raldeno.pandakit.content.models.BsfImageScale
import com.raldeno.pandakit.favourite.rememberBrandLikedFlow
import com.raldeno.pandakit.ui.compose.LocalDarkTheme
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.utils.animateLottieCompositionWithRestartAsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Icon size in dp, shared by the pronunciation Lottie icon and getToolTipOffsetX, so changing it
 * moves the tooltip anchor as well as resizing the icon.
 */
private const val ICON_SIZE = 20

/**
 * Horizontal strip of brand cards; each tap hands the tapped card's state to onClickCard
 * unchanged.
 */
@Composable
private fun BrandCards(brandCards: List<BrandCardUiState>, onClickCard: (BrandCardUiState) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = spacing_S_PLUS,
            vertical = spacing_S
        ),
        horizontalArrangement = Arrangement.spacedBy(
            spacing_XS_PLUS
        )
    ) {
        // The key joins categoryId with the list index, so cards with equal or empty categoryIds
        // (as in the preview, where all five are "") still get distinct keys; because the index is
        // part of the key, moving a card gives it a new identity.
        itemsIndexed(
            items = brandCards,
            key = { index, card -> "${card.categoryId}_$index" }
        ) { _, card ->
            BrandCard(
                modifier = Modifier.clickNoIndication(
                    onClick = {
                        onClickCard(card)
                    }
                ),
                uiState = card
            )
        }
    }
}

/**
 * Renders the brand title and subtitle and reports the column's measured height through
 * onTitleRendered.
 */
@Composable
private fun BrandName(
    state: BrandTitleUiState,
    onTitleRendered: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .onGloballyPositioned {
                onTitleRendered(it.size.height)
            }
            .padding(
                horizontal = spacing_S_PLUS,
            )
            .padding(
                top = spacing_M
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val onDarkColor = LocalDarkTheme.current.onDarkColor
        // A non-blank headerTitle is passed to the image loader as its model, replacing the text
        // name; null or blank falls back to the plain name text.
        if (!state.headerTitle.isNullOrBlank()) {
            // The fixed 32dp height caps fillMaxHeight, so the image takes the same 32 units of
            // height as the text's 32sp line height.
            GlideAsyncImage(
                modifier = Modifier.height(32.dp).fillMaxHeight(),
                model = state.headerTitle
            )
        } else {
            Text(
                text = state.name,
                modifier = Modifier.setContentDesc(
                    content = ListingContentDescription.TV_LISTING_BRAND_TITLE.value
                ),
                color = onDarkColor,
                style = LatinStyle.L_Bold.mergeLineHeightStyle(32.sp)
            )
        }
        Text(
            text = state.subTitle,
            modifier = Modifier
                .padding(top = spacing_XS_PLUS)
                .setContentDesc(
                    content = ListingContentDescription.TV_LISTING_BRAND_SUBTITLE.value
                ),
            color = onDarkColor,
            style = textStyle.subtitle
        )
    }
}

/**
 * Same value as the top padding BrandName applies to the title column.
 */
val brandTitlePaddingTop: Dp by lazy { spacing_M }

@Composable
fun BrandPronunciation(
    modifier: Modifier = Modifier,
    uiState: BrandTitleUiState,
    onPronunciationClick: (String) -> Unit,
    onToolTipTrigger: (Float) -> Unit
) {
    // The second argument is the cache key, so the parsed pronunciation animation is shared under
    // "pronunciations".
    val composition = rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.lottie_pronunciation
        ),
        "pronunciations"
    )

    // Playback follows uiState.isPlayingAudio, and Int.MAX_VALUE iterations keep it looping for as
    // long as that flag stays true.
    val progress = animateLottieCompositionWithRestartAsState(
        composition = composition.value,
        isPlaying = uiState.isPlayingAudio,
        iterations = Int.MAX_VALUE
    )

    // The whole row is the tap target, so tapping the label works like tapping the icon; both
    // report uiState.id.
    Row(
        modifier = modifier
            .fillMaxHeight()
            .clickNoIndication(
                onClick = {
                    onPronunciationClick(uiState.id)
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val darkProperties = LocalDarkTheme.current

        LottieAnimation(
            composition = composition.value,
            progress = { progress.value },
            modifier = Modifier
                .size(
                    ICON_SIZE.dp
                )
                .onGloballyPositioned {
                    // Converts the icon's left edge in root coordinates into the tooltip offset.
                    // With the icon at x = 100px and 20dp = 60px (density 3), the callback gets
                    // 100 - 30 = 70. This runs on every layout pass.
                    onToolTipTrigger(getToolTipOffsetX(it.positionInRoot().x))
                },
            dynamicProperties = darkProperties.dynamicProperties,
        )

        Text(
            text = localizedString(R.string.listing_plp_brand_pronunciation),
            modifier = Modifier.padding(
                start = spacing_XS
            ),
            color = LocalDarkTheme.current.onDarkColor,
            style = textStyle.label
        )
    }
}

/**
 * Uses an empty id and five cards with empty categoryIds; the empty favourites flow never emits,
 * so the favourite button stays in its unliked state.
 */
@Preview
@Composable
fun BrandTitleViewPreview() {
    PreviewHelper()
    val type = GenderType.WOMAN
    BrandTitleView(
        uiState = BrandTitleUiState(
            id = "",
            gender = type,
            name = "Adidas",
            subTitle = "100项",
            story = "Brand Description",
            isPlayingAudio = true,
            headerUiState = BrandHeaderUiState(
                "",
                "headerTitle",
                "headerSubtitle",
                BsfImageScale.WIDE_SCREEN,
                null,
                null
            ),
            brandCards = List<BrandCardUiState>(5) {
                BrandCardUiState(
                    categoryId = "",
                    lable = "BrandCard $it"
                )
            }
        ),
        onPronunciationClick = {

        },
        onStoryToggle = { _, _ ->

        },
        onToolTipTrigger = {

        },
        onClickCard = {

        },
        onTitleRendered = {

        },
        favBrands = flowOf(),
        onModifyBrandFav = { _, _, _ ->

        },
        onNavigateToBrandVideo = {

        }
    )
}

/**
 * Lays out the whole brand header. The optional video background and the dark theme switch are
 * both driven by brandVideo.hasBackgroundImage.
 */
@Composable
fun BrandTitleView(
    uiState: BrandTitleUiState,
    onPronunciationClick: (String) -> Unit,
    onStoryToggle: (String, Boolean) -> Unit,
    onToolTipTrigger: (Float) -> Unit,
    onClickCard: (BrandCardUiState) -> Unit,
    onTitleRendered: (Int) -> Unit,
    favBrands: Flow<Map<GenderType, List<String>>>,
    onModifyBrandFav: (String, GenderType, Boolean) -> Unit,
    onNavigateToBrandVideo: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(fillBg)
    ) {
        // pic constrains the foreground column and content constrains the video background; the
        // background is linked to all four edges of pic, so it spans exactly the column's bounds.
        val (pic, content) = createRefs()

        // This flag differs from uiState.hasVideo, which CtaBar uses for the play button. A video
        // without a background image shows the button but keeps the light theme and no backdrop.
        val hasVideo = uiState.brandVideo?.hasBackgroundImage == true

        // The gradient's endY is taken from the box's measured max height, so it runs from
        // transparent at the top to black at the bottom edge. For a 600px box, endY is 600. The
        // state starts at 0 until the box is measured.
        var gradientHeight by rememberSaveable {
            mutableIntStateOf(0)
        }

        if (hasVideo) {
            // Video background laid out over the bounds of the title content
            BoxWithConstraints(
                modifier = Modifier
                    .constrainAs(content) {
                        linkTo(start = pic.start, top = pic.top, end = pic.end, bottom = pic.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .debounceClickable {
                        onNavigateToBrandVideo()
                    }
            ) {
                gradientHeight = constraints.maxHeight
                GlideAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = uiState.brandVideo?.backgroundImageUrl ?: "",
                    contentScale = ContentScale.Crop
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, Color.Black),
                                endY = gradientHeight.toFloat()
                            )
                        )
                )
            }
        }

        // Gives everything in the column the dark palette only when the backdrop is drawn, so text
        // and icons contrast with the black gradient.
        LocalDarkTheme(isDarkThemeEnabled = hasVideo) {
            Column(
                modifier = Modifier.constrainAs(pic) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                BrandName(
                    state = uiState,
                    onTitleRendered = onTitleRendered
                )
                CtaBar(
                    uiState = uiState,
                    onPronunciationClick = onPronunciationClick,
                    onToolTipTrigger = onToolTipTrigger,
                    favBrands = favBrands,
                    onModifyBrandFav = onModifyBrandFav,
                    onNavigateToBrandVideo = onNavigateToBrandVideo
                )
                // A plain remember, not rememberSaveable, so the flag resets to collapsed when the
                // state is recreated. It only flips and reports its new value with the brand id;
                // the text below always shows the full uiState.desc.
                val isStoryExpanded = remember { mutableStateOf(false) }
                Text(
                    text = uiState.desc,
                    modifier = Modifier
                        .padding(horizontal = spacing_S_PLUS)
                        .clickNoIndication(
                            onClick = {
                                isStoryExpanded.value = !isStoryExpanded.value
                                onStoryToggle(uiState.id, isStoryExpanded.value)
                            }
                        ),
                    color = LocalDarkTheme.current.onDarkColor,
                    style = textStyle.label
                )
                // A null card list gives an empty row instead of failing.
                BrandCards(
                    brandCards = uiState.brandCards.orEmpty(),
                    onClickCard = onClickCard
                )
            }
        }
    }
}

/**
 * Subtracts half the icon width, converted to pixels, from a raw x position; the pronunciation
 * icon uses it for the tooltip anchor.
 */
fun getToolTipOffsetX(rawOffsetX: Float) = rawOffsetX - ICON_SIZE.dp2px / 2

/**
 * A fixed 42dp row of optional actions, in the order pronunciation, then video, then favourite.
 * Each child fills the row height, so each tap target is the full 42dp tall.
 */
@Composable
private fun CtaBar(
    uiState: BrandTitleUiState,
    onPronunciationClick: (String) -> Unit,
    onToolTipTrigger: (Float) -> Unit,
    favBrands: Flow<Map<GenderType, List<String>>>,
    onModifyBrandFav: (String, GenderType, Boolean) -> Unit,
    onNavigateToBrandVideo: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // With pronunciation hidden, the video or favourite action moves to the row start, since
        // the row is start-arranged.
        if (uiState.isShowPronunciation) {
            BrandPronunciation(
                modifier = Modifier
                    .padding(
                        start = spacing_S_PLUS,
                    ),
                uiState = uiState,
                onPronunciationClick = onPronunciationClick,
                onToolTipTrigger = onToolTipTrigger
            )
        }

        if (uiState.hasVideo){
            Row (
                modifier = Modifier
                    .fillMaxHeight()
                    .debounceClickable {
                        onNavigateToBrandVideo()
                    }
                    .padding(
                        start = spacing_S_PLUS,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spacing_XS)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_play_video),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = stringResource(id = R.string.listing_brandplp_video_play),
                    color = LocalDarkTheme.current.onDarkColor,
                    style = textStyle.label
                )
            }
        }

        FavBrand(
            brand = uiState,
            favBrands = favBrands,
            onModifyBrandFav = onModifyBrandFav
        )
    }
}

/**
 * Favourite toggle whose liked state comes from the shared favourites flow, not from a local flag.
 * The heart's alpha is set to 0 to hide it while a one-shot Lottie overlay plays after a like made
 * here.
 */
@Composable
private fun FavBrand(
    brand: BrandTitleUiState,
    favBrands: Flow<Map<GenderType, List<String>>>,
    onModifyBrandFav: (String, GenderType, Boolean) -> Unit
) {
    // Reads as unliked until the flow first emits for this gender and brand id.
    val isLiked by favBrands
        .rememberBrandLikedFlow(
            gender = brand.gender,
            brandId = brand.id
        )
        .collectAsStateWithLifecycle(initialValue = false)
    // Picks the heart drawable and label together, recomputed only when isLiked changes.
    val (iconId, textId) = remember(isLiked) {
        if (isLiked) {
            R.drawable.ic_heart_red to R.string.listing_plp_brandplp_collection
        } else {
            R.drawable.ic_heart_default to R.string.listing_plp_brandplp_collectbrand
        }
    }

    // 1 shows the static heart; 0 hides it so the animation shows in its place.
    val alpha = remember {
        mutableFloatStateOf(1F)
    }

    // Recomposition happens only when alpha crosses to or from 0, not on every alpha write.
    val showFavAnim by remember {
        derivedStateOf { alpha.floatValue == 0F }
    }

    // Marks that the next isLiked change came from a tap on this button, so changes from
    // elsewhere, or the first emission, never start the animation.
    var recordClickFav by remember {
        mutableStateOf(false)
    }

    // Trace: a tap while unliked sets the flag and sends true. When the flow emits true, the flag
    // clears and alpha drops to 0, starting the overlay. An unlike emits false, which clears the
    // flag and leaves alpha at 1. If the flow never changes after a tap, the flag stays set until
    // the next change.
    LaunchedEffect(key1 = isLiked) {
        if (recordClickFav) {
            recordClickFav = false
            if (isLiked) {
                alpha.floatValue = 0F
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(
                start = spacing_XS,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .debounceClickable {
                    recordClickFav = true
                    // Sends the inverse of the current liked state, so each tap toggles.
                    onModifyBrandFav(brand.id, brand.gender, !isLiked)
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val darkTheme = LocalDarkTheme.current

            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = spacing_XXS + spacing_XS,
                    )
                    .size(20.dp)
                    .graphicsLayer {
                        this.alpha = alpha.floatValue
                    }
                    .setContentDesc(content = ListingContentDescription.BTN_LISTING_ADD_TO_FAV.value),
                colorFilter = if (isLiked) null else darkTheme.colorFilter
            )
            Text(
                text = stringResource(id = textId),
                modifier = Modifier
                    .padding(
                        start = spacing_XS,
                    ),
                color = darkTheme.onDarkColor,
                style = textStyle.label
            )
        }

        // The 40dp animation sits at the box's start edge, over the 20dp heart, while the heart is
        // hidden.
        if (showFavAnim) {
            val favComposition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.fav_brand
                ),
                "images/"
            )
            // With the default iteration count the animation plays once, from 0 to 1.
            val favProgress by animateLottieCompositionAsState(favComposition)

            LottieAnimation(
                composition = favComposition,
                progress = { favProgress },
                modifier = Modifier.size(40.dp)
            )

            // Show the heart again once the animation has finished
            LaunchedEffect(key1 = favProgress) {
                // Setting alpha back to 1 makes showFavAnim false and removes the overlay from
                // composition; that discards its progress, so the next like plays from the start.
                if (favProgress == 1F) {
                    alpha.floatValue = 1F
                }
            }
        }
    }
}

/**
 * Full-width banner whose height follows the scale's aspect ratio, or square when scale is null. A
 * tap reports the possibly null title together with the id.
 */
@Composable
fun HeaderImage(uiState: BrandHeaderUiState, onClickHeaderImage: (String?, String) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(uiState.scale?.ratio ?: 1F)
            .clickNoIndication(
                onClick = {
                    onClickHeaderImage(uiState.title, uiState.id)
                }
            )
    ) {

        // A null URL is replaced by an empty model instead of skipping the image.
        GlideAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = uiState.imageUrl ?: "",
            contentScale = ContentScale.Crop
        )

        // gradientColors is spread as position-and-colour stops, so their order and positions set
        // the overlay's shading.
        if (uiState.hasGradient) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = *uiState.gradientColors
                        )
                    )
            )
        }

        // Title and subtitle sit at the bottom, one line each with an ellipsis. A null value shows
        // as empty text, but its row is still laid out.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing_M)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(spacing_XS)
        ) {
            Text(
                text = uiState.title ?: "",
                color = text3,
                style = textStyle.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = uiState.subtitle ?: "",
                color = text3,
                style = textStyle.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
