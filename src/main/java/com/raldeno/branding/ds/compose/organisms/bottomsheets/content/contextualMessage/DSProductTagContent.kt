/*
 * Builds a bottom-sheet body for a product tag from three parts: contextual title sections, an
 * optional list of titled body paragraphs, and a tappable promo-code box with a dashed outline.
 * DSProductTagContent stacks the parts in one themed column. It passes the same link callback to
 * both the title and body texts. The promo box keeps its own copied state. A tap reports the code,
 * shows the copied text on a plain background, and a timed effect brings the code back after
 * promotionAnimTime milliseconds.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets.content.contextualMessage

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.ds.compose.molecules.DSContextualText
import com.raldeno.branding.ds.compose.organisms.bottomsheets.BodyContentSection
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC24
import com.raldeno.branding.theme.spacingC8

import kotlinx.coroutines.delay

/**
 * Everything runs inside RaldenoComposeTheme, so the localDSStyle reads below happen within that
 * theme.
 */
@Composable
fun DSProductTagContent(
    modifier: Modifier = Modifier,
    sectionContent: List<ContextualContent>,
    bodyContent: List<BodyContentSection>,
    copiedText: String?,
    promoCode: String?,
    promotionAnimTime: Long = 2000L,
    onLinkClick: (String) -> Unit = {},
    onPromoCodeClick: (String) -> Unit = {}
) = RaldenoComposeTheme {
    // The caller's modifier comes first, then padding on the start, end and bottom edges only; the
    // top edge gets none.
    Column(modifier = modifier.then(
        Modifier.padding(
            start = spacingC16,
            end = spacingC16,
            bottom = spacingC16
        )
    )) {
        Sections(
            sections = sectionContent,
            textStyle = localDSStyle.current.dsTitleStyle,
            clickAction = onLinkClick
        )

        // An empty body list adds nothing, not even the 24dp gap that each body section would
        // bring.
        if (bodyContent.isNotEmpty()) {
            ProductTagBody(
                sections = bodyContent,
                onLinkClick = onLinkClick
            )
        }

        ProductTagPromoCode(
            copiedText = copiedText,
            promoCode = promoCode,
            onPromoCodeClick = onPromoCodeClick,
            promotionAnimTime = promotionAnimTime
        )
    }
}

@Composable
fun ProductTagBody(
    sections: List<BodyContentSection>,
    onLinkClick: (String) -> Unit
) {
    // Each section draws a 24dp gap, its title, an 8dp gap and then its content, so the first
    // title also sits 24dp below the sections above. Both texts pass the string they report on
    // click straight to onLinkClick.
    sections.forEach {
        Spacer(Modifier.height(spacingC24))
        DSContextualText(style = localDSStyle.current.dsBodyStyle,
            content = it.title,
            onClick = { onLinkClick(it) })
        Spacer(modifier = Modifier.height(spacingC8))
        DSContextualText(style = localDSStyle.current.dsBodyStyle,
            content = it.content,
            onClick = { onLinkClick(it) })
    }
}


@Composable
fun ProductTagPromoCode(
    copiedText: String?,
    promoCode: String?,
    onPromoCodeClick: (String) -> Unit,
    promotionAnimTime: Long
) {
    Spacer(Modifier.height(spacingC16))
    // isCopied drives the background, the shown text and the reset effect, and it is kept across
    // recompositions.
    var isCopied by remember { mutableStateOf(false) }
    // timeControl only ever changes from 0 to 40, and it serves as the reset effect's key.
    val timeControl = remember { mutableIntStateOf(0) }
    val backgroundColor = if (isCopied) {
        Colors.background
    } else {
        Colors.brand5
    }
    val dashColor = Colors.brand3
    // The copied text shows only while isCopied is true and copiedText is non-null. Otherwise
    // promoCode stays, and a null promoCode renders as "" through the Text fallback.
    var textPromoCode = if (isCopied && copiedText != null) {
        copiedText
    } else {
        promoCode
    }
    // The dashes are 10 px drawn and 10 px gap, starting at phase 0.
    val pathEffect: PathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(10f, 10f),
        phase = 0f
    )

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .clickable {
            // The callback fires on every tap, even while already copied, with promoCode or an
            // empty string if promoCode is null.
            onPromoCodeClick(promoCode ?: "")
            // Taps during the copied period change no state, so they do not restart the timer.
            if (!isCopied) {
                isCopied = true
                timeControl.intValue = 40
            }
        }
        .drawBehind {
            // This runs before the vertical padding, so the dashed 2 px outline with 4dp corners
            // follows the full box edge.
            drawRoundRect(
                color = dashColor,
                style = Stroke(
                    pathEffect = pathEffect,
                    width = 2f
                ),
                cornerRadius = CornerRadius(4.dp.toPx())
            )
        }
        .padding(vertical = spacingC12)
        .animateContentSize(),
        contentAlignment = Alignment.Center,
        content = {
            Text(
                textPromoCode ?: "", modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = localDSStyle.current.dsBodyStyle
            )
        })

    // Resets the copied state once the promotion animation time has passed
    if (isCopied) {
        // With the default 2000 ms, a tap at t=0 shows the copied look until about t=2 s. Setting
        // isCopied to false removes this block from composition, which cancels the coroutine if it
        // is still running.
        LaunchedEffect(key1 = timeControl.intValue) {
            delay(promotionAnimTime)
            if (isCopied) {
                isCopied = false
            }
        }
    }
}
