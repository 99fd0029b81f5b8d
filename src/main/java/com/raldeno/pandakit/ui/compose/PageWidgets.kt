/*
 * Collects small page widgets: a full-page error with retry, a bubble tag, a section title, a
 * navigation bar built from slots, and a sliding top sheet. Each widget is stateless. The caller
 * owns the callbacks and, for TopSheet, the MutableTransitionState that drives the animation.
 * These widgets use plain clickable, not the debounced one, so repeated taps all get through.
 */
package com.raldeno.pandakit.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Icon_Size_S
import com.raldeno.appkit.ui.compose.Icon_Size_XS
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Spacing_XXS
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.pandakit.R

/** The whole-page error: the generic message and a retry button. */
@Composable
fun ErrorPage(retry: () -> Unit, modifier: Modifier = Modifier) {
    // Fills the whole page with FillBg and centres both texts vertically and horizontally.
    Column(
        modifier = modifier.fillMaxSize().background(FillBg).padding(Spacing_M),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.pandakit_error_generic), style = textStyle.bodyStyle, color = Text2, textAlign = TextAlign.Center)
        // Modifier order matters here. The top padding sits outside the Fill1 background. The
        // clickable wraps the background and the inner padding, so the whole button face takes
        // taps, but the gap above it does not.
        Text(
            text = stringResource(R.string.appkit_error_retry),
            style = textStyle.buttonText,
            color = FillBg,
            modifier = Modifier.padding(top = Spacing_M).background(Fill1).clickable(onClick = retry)
                .padding(horizontal = Spacing_M, vertical = Spacing_XS),
        )
    }
}

/** A small dark bubble with a one-line [text], as laid over a card's top edge. */
@Composable
fun BubbleTagView(text: String, modifier: Modifier = Modifier) {
    // The padding sits inside the rounded Fill1 background, so the bubble grows with the text. A
    // text too long for the space is cut to one line with an ellipsis.
    Text(
        text = text,
        style = textStyle.smallButtonText,
        color = FillBg,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.background(Fill1, RoundedCornerShape(Spacing_XXS)).padding(horizontal = Spacing_XS, vertical = Spacing_XXS),
    )
}

/** A section title; clickable with a trailing [rightIcon] when one is given. */
@Composable
fun CommonTitleView(modifier: Modifier = Modifier, title: String, onClick: () -> Unit = {}, @DrawableRes rightIcon: Int? = null) {
    // The row is clickable only when rightIcon is given. A plain title ignores taps even when
    // onClick is passed.
    Row(modifier = modifier.clickable(enabled = rightIcon != null, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // weight with fill = false lets the title shrink to make room for the icon but never
        // stretch. A short title keeps the icon right beside it, and a long one ends in an
        // ellipsis instead of pushing the icon out.
        Text(title, style = textStyle.sectionTitle, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
        rightIcon?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(Icon_Size_XS)) }
    }
}

/** A bar: back arrow, the centred [titleContent] and the [actionContent] at the end. */
@Composable
fun NavBar(
    modifier: Modifier = Modifier,
    titleContent: @Composable () -> Unit = {},
    actionContent: @Composable () -> Unit = {},
    contentColor: Color = Color.Unspecified,
    backIconVisible: Boolean = true,
    onClickBack: (() -> Unit)? = null,
) {
    // The three children overlap in one Box and are placed by align. The title is therefore
    // centred on the whole bar, not on the space between the back arrow and the actions, and a
    // wide title can run under them.
    Box(modifier = modifier.fillMaxWidth().height(56.dp).padding(horizontal = Spacing_S)) {
        // The back arrow shows only when onClickBack is given and backIconVisible is true. If
        // either is missing, the arrow is left out.
        onClickBack?.takeIf { backIconVisible }?.let {
            // The tint applies only when contentColor is specified. With the default Unspecified
            // the icon keeps its own colours, and the title and action slots never receive
            // contentColor.
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "back",
                modifier = Modifier.align(Alignment.CenterStart).size(Icon_Size_S).clickable(onClick = it),
                colorFilter = contentColor.takeIf { it.isSpecified }?.let { ColorFilter.tint(it) },
            )
        }
        Box(modifier = Modifier.align(Alignment.Center)) { titleContent() }
        // The actions sit in a Row pinned to the end and centred vertically, so several actions
        // line up side by side.
        Row(modifier = Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) { actionContent() }
    }
}

/** [content] sliding down from the top while [visibleState] is targeted visible. */
@Composable
fun TopSheet(visibleState: MutableTransitionState<Boolean>, content: @Composable () -> Unit) {
    // The content slides by its own full height, given as -it, so it enters from above the top
    // edge and leaves upward. The caller changes visibleState.targetState, and the animation runs
    // from its current state toward that target.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = slideInVertically { -it },
        exit = slideOutVertically { -it },
    ) { content() }
}
