/*
 * Shows a swipeable carousel of task cards, with a page indicator when there is more than one
 * task, and reports impressions and taps to ProductDetailFragmentAspect. TaskView holds the pager
 * state and the carousel's last layout coordinates. It reports an impression from two places: the
 * impression effect keyed by the current page, and the global-positioning callback. Each report is
 * skipped until coordinates exist. Each page draws TaskCard with a decorative image on top and an
 * optional guide bubble. TaskCard shows a filled CTA button for OPENED tasks and a
 * text-plus-chevron link for every other status.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.Fill4
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXS
import com.raldeno.appkit.ui.compose.Spacing_XXXS
import com.raldeno.appkit.ui.compose.Text3
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.views.shadow.ColoredShadowBox
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.appservice.taskcenter.models.Task
import com.raldeno.appservice.taskcenter.models.UserTask
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.taskbanner.TaskUiState
import com.raldeno.pandakit.ui.compose.BubbleTagView
import com.raldeno.pandakit.ui.compose.CarouselHorizontalPager
import com.raldeno.pandakit.ui.compose.HorizontalPagerIndicatorCarousel
import com.raldeno.pandakit.ui.compose.realIndex
import com.raldeno.pandakit.utils.ImpressionHelperLaunchedEffect
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.model.TaskListUiState

import androidx.compose.foundation.pager.rememberPagerState

/**
 * Used for both the clip shape and the shadow's cornerRadius, so the shadow outline matches the
 * clipped card corners.
 */
private val CARD_RADIUS = 2.dp
/**
 * Sets the height of the card row and of the overlay image, so the image spans exactly the card's
 * height.
 */
private val CARD_HEIGHT = 78.dp

@Composable
fun TaskView(
    listUiState: TaskListUiState,
    onClickBanner: (TaskUiState) -> Unit,
    onClickCta: (TaskUiState) -> Unit
) {

    val tasks = listUiState.tasks

    Column(
        Modifier.padding(
            top = Spacing_XS_PLUS, bottom = Spacing_S
        ), verticalArrangement = Arrangement.Top
    ) {

        // Holds the carousel's most recent coordinates from onGloballyPositioned. It stays null
        // until the first layout, and while it is null trackImpression does nothing.
        var layoutCoordinates by remember {
            mutableStateOf<LayoutCoordinates?>(null)
        }

        // The pager starts in the middle of a very large page range so the user can swipe in both
        // directions. Int.MAX_VALUE / 2 gives page 1073741823. The page number itself is not an
        // index into tasks, so analytics receives realIndex(currentPage, tasks.size) instead.
        val pagerState = rememberPagerState(Int.MAX_VALUE / 2) { Int.MAX_VALUE }

        // Reads layoutCoordinates and pagerState.currentPage at call time, so both callers report
        // the latest page and position.
        fun trackImpression() {
            layoutCoordinates?.let {
                analytics_onTaskEntranceImpressed(
                    realIndex(pagerState.currentPage, tasks.size), it, listUiState
                )
            }
        }

        // Reports an impression through the helper, keyed by the current page. This is the
        // page-driven path; the positioning callback below is the layout-driven one.
        ImpressionHelperLaunchedEffect(key = pagerState.currentPage) {
            trackImpression()
        }

        // With a single task, enabled is false, so the lone card cannot be swiped.
        CarouselHorizontalPager(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Spacing_XXS)
            .onGloballyPositioned { coordinates ->
                layoutCoordinates = coordinates
                // onGloballyPositioned can fire again whenever the carousel's position may have
                // changed, such as when a parent scrolls. Each call stores fresh coordinates
                // before reporting, so the impression uses the current position.
                trackImpression()
            }, state = pagerState, pageCount = tasks.size, enabled = tasks.size > 1
        ) { index ->
            tasks.getOrNull(index)?.let { taskUiState ->
                Box(Modifier
                    .padding(horizontal = Spacing_S_PLUS + Spacing_XXS)
                    .clickNoIndication {
                        // A tap anywhere on the page first hands the task to onClickBanner, then
                        // logs the interaction.
                        onClickBanner(taskUiState)
                        analytics_onTaskInteracted()
                    }) {

                    Box(
                        Modifier
                            .padding(horizontal = Spacing_XXS)
                            .padding(top = Spacing_XXS)
                    ) {
                        // The card is drawn first and the image after it in the same Box, so the
                        // image sits on top of the card. It is anchored to the end and centred
                        // vertically.
                        TaskCard(taskUiState, onClickCta)

                        // 任务页景
                        Image(
                            painter = painterResource(id = R.drawable.task_planet),
                            contentDescription = "",
                            modifier = Modifier
                                .height(CARD_HEIGHT)
                                .wrapContentWidth()
                                .padding(end = Spacing_M + Spacing_XS)
                                .align(Alignment.CenterEnd)
                                .setContentDesc(PandaKitContentDescription.IV_TASK_PLANET_IMAGE.value),
                            contentScale = ContentScale.Crop
                        )

                    }

                    // The bubble is the outer Box's last child, placed at its default top-start,
                    // so it overlaps the card's top edge. A null guideText draws no bubble.
                    taskUiState.guideText?.let {
                        BubbleTagView(it)
                    }
                }
            }
        }

        // Uses the same more-than-one rule as the pager's enabled flag, so the indicator appears
        // only when swiping is possible.
        if (tasks.size > 1) {
            HorizontalPagerIndicatorCarousel(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = Spacing_XS_PLUS),
                pageCount = tasks.size,
                state = pagerState,
                selectedColor = Fill1,
                unselectedColor = Fill4
            )
        }
    }
}

@Composable
private fun TaskCard(
    item: TaskUiState,
    onClick: (TaskUiState) -> Unit
) {

    // A non-blank guide text means the bubble covers the card's top. The row is then pushed down
    // by topPadding, and the non-OPENED link's bottom padding is reduced.
    val isGuide = !item.guideText.isNullOrBlank()

    // Both values are vals assigned exactly once in each branch below, which the compiler checks.
    val topPadding: Dp
    val bottomPadding: Dp
    if (isGuide) {
        topPadding = Spacing_XS_PLUS
        bottomPadding = Spacing_S + Spacing_XXXS
    } else {
        topPadding = 0.dp
        bottomPadding = Spacing_S_PLUS + Spacing_XXXS
    }

    // Clipping comes before background, so the FillBg colour is confined to the rounded corners.
    ColoredShadowBox(
        modifier = Modifier
            .clip(
                shape = RoundedCornerShape(
                    CARD_RADIUS
                )
            )
            .background(FillBg),
        cornerRadius = CARD_RADIUS,
        shadowStyle = ShadowStyle.SMALL) {

        Row(
            modifier = Modifier
                // 卡片高度
                .height(CARD_HEIGHT)
                .padding(horizontal = Spacing_S)
                .padding(top = topPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // 商品图
            item.coverImage?.let {
                // The 50 dp square cover is skipped when coverImage is null, but the spacer after
                // it is still added.
                GlideAsyncImage(
                    model = it,
                    modifier = Modifier.size(50.dp)
                        .setContentDesc(PandaKitContentDescription.IV_TASK_PRODUCT_IMAGE.value),
                    contentScale = ContentScale.Crop
                )
            }

            VerticalSpacer(width = Spacing_XS)

            // weight(1f) gives the text column all the leftover width, which keeps the CTA at the
            // row's end. Both texts are single-line with an ellipsis, so long titles cannot push
            // the CTA out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // A null title or description renders as an empty Text, so the column's height
                // does not change.
                Text(text = item.title ?: "",
                    modifier = Modifier.setContentDesc(PandaKitContentDescription.TV_TASK_TITLE.value),
                    style = TextStyle.paragraphBold(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis)

                HorizontalSpacer(height = Spacing_XXS)

                Text(text = item.description ?: "",
                    modifier = Modifier.setContentDesc(PandaKitContentDescription.TV_TASK_DESC.value),
                    style = TextStyle.paragraphRegular(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis)

            }

            VerticalSpacer()

            // Only OPENED gets a tappable button. Every other status, such as CLAIMED in the
            // preview, gets the text-and-chevron row, which has no click handler of its own.
            if (item.status == UserTask.Status.OPENED) {

                // The button has no elevation, zero content padding and a fixed 72 × 32 dp size
                // (70 + 2). On tap it passes the task to onClick, which is TaskView's onClickCta,
                // then logs the interaction.
                Button(
                    onClick = {
                        onClick(item)
                        analytics_onTaskInteracted()
                    },
                    elevation = null,
                    contentPadding = PaddingValues(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Fill1
                    ),
                    modifier = Modifier
                        .size(70.dp + 2.dp, 32.dp)
                        .setContentDesc(PandaKitContentDescription.BTN_TASK_CTA.value))
                {

                    Text(
                        text = item.ctaText,
                        color = Text3,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.setContentDesc(PandaKitContentDescription.TV_TASK_CTA.value),
                        style = TextStyle.buttonBold()
                    )
                }

            } else {

                // Bottom-aligned within the 78 dp row. Its bottom padding, chosen from isGuide,
                // sets how far the link sits above the card's lower edge.
                Row(modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = bottomPadding),
                    verticalAlignment = Alignment.CenterVertically) {

                    Text(text = item.ctaText,
                        style = TextStyle.buttonBold(),
                        modifier = Modifier
                            .padding(start = Spacing_XS)
                            .setContentDesc(PandaKitContentDescription.TV_TASK_BROWSE_DETAIL.value))

                    VerticalSpacer(width = Spacing_XS)

                    Icon(
                        painterResource(R.drawable.ic_chevron_right_small),
                        modifier = Modifier.height(16.dp),
                        contentDescription = null, tint = Fill1
                    )
                }
            }
        }
    }
}

/**
 * Forwards the resolved index, the carousel's coordinates and the whole list state unchanged to
 * the aspect instance from aspectOf().
 */
private fun analytics_onTaskEntranceImpressed(
    currentIndex: Int,
    coordinates: LayoutCoordinates,
    taskListUiState: TaskListUiState
) {
    ProductDetailFragmentAspect.aspectOf()
        .onTaskEntranceImpressed(currentIndex, coordinates, taskListUiState)
}

/**
 * Shared by the banner tap and the CTA button, so both kinds of tap are logged through this one
 * call.
 */
private fun analytics_onTaskInteracted() {
    ProductDetailFragmentAspect.aspectOf().onTaskInteracted()
}


@Preview
@Composable
private fun TaskViewPreview() {
    PreviewHelper()
    // Two tasks, one OPENED and one CLAIMED, so the preview shows the indicator, swiping and both
    // card variants.
    TaskView(listUiState = TaskListUiState(listOf(
        getMockedTaskUiState(),
        getMockedTaskUiState().copy(status = UserTask.Status.CLAIMED))),
        onClickCta = {

        },
        onClickBanner = {

        })
}

/**
 * The guideText is non-blank, so the card uses guide padding and shows the bubble. The null
 * description renders as an empty line.
 */
private fun getMockedTaskUiState() = TaskUiState(
    id = "",
    name = "",
    ctaText = "新客任务",
    title = "IIUVO香薰蜡烛",
    description = null,
    guideText = "赢好礼任务正在进行中...",
    status = UserTask.Status.OPENED,
    coverImage =  "",
    task = Task("", "", "", null, null, null, null, null)
)
