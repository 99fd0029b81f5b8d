/*
 * Renders one text badge from a DSBadgeState, using its text, corner shape and background colour
 * on a single Text. A nested composable builds that Text, and the outer function calls it inside
 * RaldenoComposeTheme. The caller's modifier is chained before the fixed height, background and
 * padding, so the caller's modifiers are applied ahead of the badge's own styling.
 */
package com.raldeno.branding.ds.compose.molecules.badges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSBadge(modifier: Modifier = Modifier, badgeState: DSBadgeState) {
    val text = badgeState.text
    val cornerShape = badgeState.cornerShape

    // Local composable that reads text, cornerShape and badgeState from the enclosing call rather
    // than taking parameters.
    @Composable
    fun DSBadgeContent() {
        // Background is drawn before padding, so the 8dp side padding stays inside the coloured
        // shape. wrapContentHeight then places the single line inside the 24dp height.
        Text(
            text, textAlign = TextAlign.Center, fontSize = 14.sp, modifier = modifier
                .height(24.dp)
                .background(
                    color = badgeState.backgroundColor,
                    shape = cornerShape
                )
                .padding(
                    start = 8.dp,
                    end = 8.dp
                )
                .wrapContentHeight(
                    align = Alignment.CenterVertically
                ),
            //Center vertically
            color = Colors.text3,
        )
    }

    // The content always renders inside RaldenoComposeTheme, whatever theme the caller has set.
    RaldenoComposeTheme {
        DSBadgeContent()
    }
}
