/*
 * Draws the min and max price inputs side by side with a dash between them, and both fields share
 * one border colour and keyboard setup. Each edit is cut down to digits and then reported together
 * with the other bound, which is read fresh from its lambda, so the caller always gets the full
 * pair. The values and the error flag are read from lambdas during composition.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.listingslice.filter.models.PriceModuleUiState

/**
 * The two price bounds as number fields; [onValueChanged] gets both after each edit, a field with
 * [hasError] is outlined in red, and the keyboard's done action calls [onDone].
 */
@Composable
internal fun PriceInputModule(
    filterModule: PriceModuleUiState,
    minPrice: () -> String,
    maxPrice: () -> String,
    onValueChanged: (String, String) -> Unit,
    hasError: () -> Boolean,
    onDone: () -> Unit,
) {
    // One error flag colours both fields, so an error outlines the min and max fields together.
    val borderColor = if (hasError()) Color.Red else fill6
    Row(horizontalArrangement = Arrangement.spacedBy(spacing_S), verticalAlignment = Alignment.CenterVertically) {
        // An edit in the min field sends the new min with the current max; typing 5 while max is
        // 100 calls onValueChanged("5", "100").
        PriceField(minPrice(), borderColor, onDone) { onValueChanged(it, maxPrice()) }
        Text("-", style = textStyle.body)
        PriceField(maxPrice(), borderColor, onDone) { onValueChanged(minPrice(), it) }
    }
}

@Composable
private fun RowScope.PriceField(value: String, borderColor: Color, onDone: () -> Unit, onChange: (String) -> Unit) {
    // Every character that is not a digit, such as a separator or sign, is dropped before
    // onChange, so pasting "1,200" reports "1200". The field shows the caller's value, so the
    // dropped characters never appear.
    BasicTextField(
        value = value,
        onValueChange = { onChange(it.filter(Char::isDigit)) },
        modifier = Modifier.weight(1f).border(1.dp, borderColor).padding(spacing_S),
        textStyle = textStyle.body,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}
