/*
 * Renders an article detail screen: a headline, then an HTML body shown in a classic TextView
 * whose inline images load through Glide. Below these, a tag chip flow and a publish-date footer,
 * which the preview composes in that order. Tapping a category navigates to a listing and records
 * the click for analytics.
 */
package com.raldeno.discoveryslice.detail.ui

import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.text4
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.analytics.DetailAspect
import com.raldeno.discoveryslice.common.ui.TagChip
import com.raldeno.discoveryslice.common.ui.navigateToListing
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.pandakit.ui.compose.flow.FlowRow
import com.raldeno.pandakit.utils.GlideImageGetter

private const val TAGS_COLUMN_INDEX = 3

@Composable
fun ArticleContent(
    modifier: Modifier = Modifier,
    data: ArticleDataUiModel
) {
    // Remembered across recompositions and cancelled when this composable leaves the composition,
    // so the image getter's loads run in a scope tied to this screen.
    val callbackScope = rememberCoroutineScope()

    Column(modifier.fillMaxWidth()) {
        // The inner column adds horizontal and top padding only to the title and body, leaving the
        // outer column's width free of that inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing_M)
                .padding(top = spacing_S_PLUS)
        ) {
            Text(
                text = data.title,
                modifier = Modifier.fillMaxWidth(),
                lineHeight = 22.sp,
                style = textStyle.headline,
            )
            // A TextView is used because Html.fromHtml yields a Spanned with image spans, which
            // the Compose Text here is not given. The factory builds the view once, with the
            // current data.content.
            AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        // MATCH_PARENT width with WRAP_CONTENT height lets the view fill the
                        // column and grow to the rendered HTML's height.
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )

                        // Inline images in the HTML content are loaded through Glide
                        text = Html.fromHtml(
                            data.content,
                            0,
                            GlideImageGetter(
                                callbackScope,
                                context.resources,
                                Glide.with(context),
                                this
                            ),
                            null
                        ).trimEnd()
                        // Applied after the text is set, so the span-styled HTML keeps its spans
                        // while the view gets the base text appearance.
                        setTextAppearance(R.style.M)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing_S, bottom = spacing_M)
            )
        }
    }
}

@Preview
@Composable
fun ArticleContentPreview() {
    // Sample tags shared by the preview's content model and its TagList.
    val tags = listOf("Gucci", "休闲街头风", "明星同款", "发发追剧", "情侣穿搭")
    val articleDataUiModel = ArticleDataUiModel(
        code = "test",
        title = "造型灵感 | 造型师 Mia 推荐 百变针织，悦动进阶",
        desc = "度过寒冷漫长的冬季，终于迎来阳光明媚的春天～ 虽然还有些凉意，但我早已按耐不住想要穿春装了！！不同于冬季深色穿搭的沉闷感，初春的造型更适合色彩明亮的单品，在这个温度宜人的季节，一件造型设计感十足的针织，实在是再适合不过了。\n" +
                "我的早春穿搭，选择了一条 Maison Margiela 的针织拼接长袖衬衫裙，不同于普通的基本款，这条针织裙通过不同颜色和不同材质的拼接，在视觉上形成了叠穿两件的效果，将V领针织背心和翻领衬衫裙的设计组合在一起。春天必备的奶白色与天蓝色的融合，对比鲜明亮眼吸睛。下摆长度恰好及膝，并带有前短后长的错位设计，更是能修饰身形，带来一丝俏皮感。搭配Maison Margiela的经典Tabi鞋头牛津鞋，慵懒随意的同时，又活泼灵动。",
        images = emptyList(),
        stlCoverUrls = emptyList(),
        newSTLBannerUiState = null,
        tags = tags,
        category = "新奇快报",
        categoryId = "",
        publicationDate = "04-06",
        liked = false,
        likeCount = 1,
        stlCount = 0
    )

    // Stacks the three pieces in the order the detail screen shows them: body, tags, then footer.
    Column {
        ArticleContent(data = articleDataUiModel)
        TagList(
            tags = tags,
            onFetchLineInfo = { _, _ -> },
        )
        ArticleFooter(articleDataUiModel.publicationDate)
    }
}

@Composable
fun ArticleFooter(publicationDate: String) {
    // The bottom padding is the sum of the two spacing values, giving the footer more space below
    // than the tag list leaves.
    Text(
        text = stringResource(R.string.discovery_detailpage_content_publishdate, publicationDate),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_M)
            .padding(bottom = spacing_M + spacing_S_PLUS),
        color = text4,
        style = textStyle.caption,
    )
}

@Composable
fun TagList(tags: List<String>, onFetchLineInfo: (List<IntRange>, List<Int>) -> Unit) {
    // An empty tag list emits nothing, so no padded empty FlowRow takes space.
    if (tags.isNotEmpty()) {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing_M)
                .padding(bottom = spacing_M),
            itemHorizontalPadding = spacing_XS_PLUS,
            itemVerticalPadding = spacing_XS_PLUS,
            onFetchLineInfo = onFetchLineInfo
        ) {
            // Every chip shares column index 3 and uses its position as row index; the third tag,
            // for example, gets row 2.
            tags.forEachIndexed { index, tag ->
                TagChip(
                    tag,
                    columnIndex = TAGS_COLUMN_INDEX,
                    rowIndex = index
                )
            }
        }
    }
}

fun onClickCategory(
    category: String,
    columnIndex: Int,
    id: String?
) {
    // The finally block makes the analytics call run even when navigation throws; the exception
    // still propagates after it.
    try {
        navigateToListing(category, id = id)
    } finally {
        DetailAspect.aspectOf().onCategoryClicked(category, columnIndex, id)
    }
}
