package com.raldeno.accountslice.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString

/** Which external accounts the profile page offers to bind, and whether they are bound. */
data class AccountBindingUiState(val isFacebookVisible: Boolean, val isFacebookBound: Boolean = false)

/** The external account cells of the profile page; a tap on an unbound cell starts binding it. */
@Composable
fun AccountBindingView(uiState: State<AccountBindingUiState>, onCellClicked: () -> Unit) {
    val state = uiState.value
    if (!state.isFacebookVisible) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !state.isFacebookBound, onClick = onCellClicked)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(localizedString(R.string.login_bind_page_placeholder_facebook), modifier = Modifier.weight(1f))
        if (state.isFacebookBound) Text("✓")
    }
}
