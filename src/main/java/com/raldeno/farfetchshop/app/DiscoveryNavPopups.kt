/*
 * Two Compose popups anchored above the bottom edge's centre. ReleasePopup keeps no state: it
 * shows for as long as the caller keeps it in composition and reports the close mark and dismiss
 * requests through onDismiss. GTCBubbleDialog keeps its visibility in remembered state and hides
 * itself after BUBBLE_DURATION_MS or on a dismiss request, without telling its caller.
 */
package com.raldeno.farfetchshop.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.farfetchshop.R
import kotlinx.coroutines.delay

/**
 * 5,000 ms, so the bubble stays five seconds.
 */
private const val BUBBLE_DURATION_MS = 5_000L

/** The release notice above the discover tab: its tips, a close button and a link to the tab. */
@Composable
fun ReleasePopup(tipsDataList: List<String>, onDismiss: () -> Unit, onActionClick: () -> Unit) {
    // IntOffset is in pixels; the negative y lifts the popup above the bottom edge by 56.dp2px
    // pixels.
    Popup(
        alignment = Alignment.BottomCenter,
        offset = IntOffset(0, -56.dp2px.toInt()),
        onDismissRequest = onDismiss
    ) {
        Column(Modifier.widthIn(max = 280.dp).background(Fill1).padding(Spacing_S)) {
            Row {
                // weight(1f) gives the title the remaining width, so the close mark sits at the
                // right end.
                Text(localizedString(R.string.app_tab_discover), Modifier.weight(1f), style = TextStyle.title, color = FillBg)
                Text("✕", Modifier.clickNoIndication(onClick = onDismiss), color = FillBg)
            }
            // One text per tip, in list order; an empty list shows only the title row and the
            // link.
            tipsDataList.forEach {
                Text(it, Modifier.padding(top = Spacing_XS), style = TextStyle.body, color = FillBg)
            }
            Text(
                localizedString(R.string.bag_bag_tip_learn_more),
                Modifier.padding(top = Spacing_S).clickNoIndication(onClick = onActionClick),
                style = TextStyle.button,
                color = FillBg
            )
        }
    }
}

/** A short-lived bubble above the discover tab pointing the user to it. */
@Composable
fun GTCBubbleDialog() {
    var isVisible by remember { mutableStateOf(true) }
    // Unit as key runs the timer once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        delay(BUBBLE_DURATION_MS)
        isVisible = false
    }
    // Once hidden it stays hidden; remember resets only if the bubble leaves composition and comes
    // back.
    if (!isVisible) return
    Popup(
        alignment = Alignment.BottomCenter,
        offset = IntOffset(0, -56.dp2px.toInt()),
        onDismissRequest = { isVisible = false }
    ) {
        Text(
            localizedString(R.string.app_tab_discover),
            Modifier.background(Fill1).padding(horizontal = Spacing_S, vertical = Spacing_XS),
            style = TextStyle.body,
            color = FillBg
        )
    }
}
