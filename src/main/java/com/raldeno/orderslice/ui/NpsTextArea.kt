/*
 * Renders an editable text box for an NPS open question whose text lives only in the mutable
 * uiState.text, so every edit is written back there and the field redraws from it. A caption under
 * the box shows uiState.textCount in uiState.textCountColor. An effect keyed on uiState.isFocused
 * clears keyboard focus whenever that flag turns false.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.views.CustomTextField
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R

@Composable
fun NpsTextArea(uiState: NpsTextAreaUiState) {
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.padding(horizontal = spacing_M).padding(top = spacing_S, bottom = spacing_M),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null text value is shown as an empty string, and each edit goes straight into
        // uiState.text rather than into local state.
        CustomTextField(
            value = uiState.text.value.orEmpty(),
            onValueChange = { uiState.text.value = it },
            height = 104.dp,
            textStyle = textStyle.body,
            placeHolder = OrderContentDescription.TXT_POPOVER_NPS_OPEN_QUESTION.value,
            prefix = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Decorative icon: a null contentDescription lets accessibility services skip
                    // it and read only the hint beside it.
                    Icon(
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = fill3
                    )
                    Text(
                        text = uiState.hint,
                        modifier = Modifier.padding(start = spacing_XS),
                        color = text2,
                        style = textStyle.body
                    )
                }
            }
        )
        // End alignment pushes the caption to the right edge of the column, and the content
        // description tag lets automation find it.
        Text(
            text = uiState.textCount,
            modifier = Modifier.padding(top = spacing_XS_PLUS).align(Alignment.End).setContentDesc(
                OrderContentDescription.TXT_POPOVER_NPS_OPEN_QUESTION_TEXT_NUMBER.value
            ),
            color = uiState.textCountColor,
            style = textStyle.caption
        )
    }
    // Drop the keyboard focus once the state reports the field as unfocused
    LaunchedEffect(uiState.isFocused.value) {
        // The effect restarts on each change of isFocused, so a change to true does nothing here;
        // passing true to clearFocus forces focus off even if the focused node would otherwise
        // keep it.
        if (!uiState.isFocused.value) {
            focusManager.clearFocus(true)
        }
    }
}
