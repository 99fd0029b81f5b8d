/*
 * Composable card that draws a small colored shadow box with the fill background and places a
 * padded column inside it. The column stacks a 20 dp icon, then the title, then the caller's
 * content. A tap anywhere on the card goes through clickNoIndication to onClick.
 */
package com.raldeno.pandakit.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.views.shadow.ColoredShadowBox
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.pandakit.automation.PandaKitContentDescription

@Composable
public fun NoteItemContainerView(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    iconDescription: String? = null,
    titleDescription: String? = PandaKitContentDescription.TV_TITLE.value,
    style: TextStyle = textStyle.titleStyle,
    contentModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so any padding or size it sets sits outside the
    // background and click area, which both wrap the whole box.
    ColoredShadowBox(
        modifier = modifier
            .background(fillBg)
            .clickNoIndication { onClick() },
        shadowStyle = ShadowStyle.SMALL,
    ) {
        // contentModifier sets the inner box's size, and the column fills it with fillMaxSize.
        Box(modifier = contentModifier) {
            Column(
                modifier = Modifier.fillMaxSize().padding(spacing_S_PLUS),
            ) {
                // contentDescription stays null here because the description is attached through
                // setContentDesc instead.
                Image(
                    painter = painterResource(iconRes),
                    modifier = Modifier
                        .size(20.dp)
                        .setContentDesc(iconDescription),
                    contentDescription = null,
                )

                // The top spacing separates the title from the icon. titleDescription defaults to
                // the TV_TITLE tag.
                Text(
                    modifier = Modifier
                        .padding(top = spacing_XS_PLUS)
                        .setContentDesc(titleDescription),
                    text = title,
                    style = style,
                )

                // The slot runs in the column's scope after the title, so its items stack below
                // the title inside the same padding.
                content()
            }
        }
    }
}
