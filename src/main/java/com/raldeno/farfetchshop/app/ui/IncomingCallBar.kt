/*
 * Draws the incoming call bar from a flow of call state. It shows nothing while the flow holds
 * null; otherwise it shows a full-width row with the call's label, an accept action built from the
 * call's icon and text resources, and a ✕. The tap targets are nested: the accept group and the ✕
 * handle their own taps, and a tap anywhere else on the row opens the chat.
 */
package com.raldeno.farfetchshop.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.farfetchshop.app.model.IncomingCallUiState
import kotlinx.coroutines.flow.StateFlow

/** The bar of a celebrity's incoming call, hidden while [state] is null: tapping it opens the chat. */
@Composable
fun IncomingCallBar(
    state: StateFlow<IncomingCallUiState?>,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    onOpenChat: () -> Unit
) {
    val uiState by state.collectAsState()
    // Returning here emits no layout, so the bar disappears as soon as the flow emits null and
    // comes back on the next non-null state.
    val call = uiState ?: return
    val (iconRes, textRes) = call.iconAndTextRes
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Fill1)
            .clickNoIndication(onClick = onOpenChat)
            .padding(horizontal = Spacing_S, vertical = Spacing_XS),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing_XS)
    ) {
        // The weighted label takes the space left over, which pushes the accept action and the ✕
        // to the end.
        Text(call.label, Modifier.weight(1f), style = call.textStyle, color = FillBg)
        Row(Modifier.clickNoIndication(onClick = onAccept), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(iconRes), null, Modifier.size(20.dp))
            Text(localizedString(textRes), color = FillBg)
        }
        Text("✕", Modifier.clickNoIndication(onClick = onDismiss), color = FillBg)
    }
}
