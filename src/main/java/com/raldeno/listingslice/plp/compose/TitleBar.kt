/*
 * Draws a navigation bar from a TitleUiState, with a vertical gradient background, a centred title
 * column, search and menu icons, and a back icon that is always visible. The title column shows a
 * brand logo image when one is set and title text otherwise, with a subtitle underneath. The
 * title, logo and subtitle all fade together through the shared titleAlpha. The composable keeps
 * no state: it renders only what uiState holds, and each tap goes to one of the three callbacks.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.listingslice.automation.ListingContentDescription
import com.raldeno.listingslice.plp.models.TitleUiState
import com.raldeno.pandakit.R
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.ui.compose.NavBar
import com.raldeno.pandakit.ui.compose.debounceClickable

@Composable
fun TitleBar(
  uiState: TitleUiState,
  onClickBack: () -> Unit,
  onClickMenu: () -> Unit,
  onClickSearch: () -> Unit
) {
  // The first value of uiState.colors tints the icons and the NavBar content. The second is the
  // colour list that the background gradient blends from top to bottom.
  val (contentColor, bgColors) = uiState.colors
  NavBar(
    Modifier
      .background(
        Brush.verticalGradient(bgColors)
      )
      .debounceClickable {},
    titleContent = {
      Column(
        horizontalAlignment = Alignment.Companion.CenterHorizontally
      ) {
        // Show the brand logo when there is one, otherwise the title text.
        if (uiState.brandLogo.isNullOrBlank()) {
          // A null, empty or blank brandLogo takes this branch and shows the text title. Alpha is
          // applied in the graphics layer, so fading changes only how the text is drawn and never
          // its measured size or position.
          Text(
            modifier = Modifier
              .graphicsLayer { alpha = uiState.titleAlpha }
              .setContentDesc(ListingContentDescription.TV_NAV_TITLE.value),
            text = uiState.title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = textStyle.title,
          )
        } else {
          // The logo is fixed at 20dp high, and ContentScale.Fit scales the image to fit inside
          // that height without distortion.
          GlideAsyncImage(
            modifier = Modifier
              .height(20.dp)
              .graphicsLayer { alpha = uiState.titleAlpha },
            model = uiState.brandLogo,
            contentScale = ContentScale.Companion.Fit
          )
        }

        // The subtitle is drawn in both branches and uses the same titleAlpha, so it fades in step
        // with the title or logo above it.
        Text(
          modifier = Modifier
            .graphicsLayer { alpha = uiState.titleAlpha }
            .setContentDesc(ListingContentDescription.TV_NAV_SUBTITLE.value),
          text = uiState.subtitle,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
          style = textStyle.subtitle,
        )
      }
    },
    actionContent = {
      Icon(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = null,
        modifier = Modifier
          .size(icon_Size_XS)
          .setContentDesc(PandaKitContentDescription.NAV_SEARCH.value)
          .clickNoIndication { onClickSearch() },
        tint = contentColor
      )
      Icon(
        painter = painterResource(R.drawable.ic_more_menu),
        contentDescription = null,
        modifier = Modifier
          .size(icon_Size_XS)
          .setContentDesc(PandaKitContentDescription.NAV_SHORTCUTS.value)
          .clickNoIndication { onClickMenu() },
        tint = contentColor
      )
    },
    contentColor = contentColor,
    backIconVisible = true,
    onClickBack = { onClickBack() }
  )
}

/**
 * Previews the bar with every callback left as a no-op.
 */
@Composable
@Preview
fun TitleBarPreview() {
  PreviewHelper()
  // Both strings are much longer than one line, so the preview shows the single-line ellipsis on
  // the title and the subtitle.
  TitleBar(
    uiState = TitleUiState(
        "TitleTitleTitleTitleTitleTitleTitleTitleTitleTitleTitle",
        "SubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitle",
        "",
        false,
        0f
    ),
    onClickBack = {},
    onClickMenu = {},
    onClickSearch = {},
  )
}
