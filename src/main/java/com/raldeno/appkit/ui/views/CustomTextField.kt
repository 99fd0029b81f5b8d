package com.raldeno.appkit.ui.views

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.spacing_S

/**
 * A bordered multi-line text field of [height]; [prefix] shows while it is empty, and
 * [placeHolder] tags the field for UI automation.
 */
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    height: Dp,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    placeHolder: String? = null,
    prefix: @Composable () -> Unit = {},
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .border(1.dp, fill5)
            .setContentDesc(placeHolder),
        textStyle = textStyle,
        cursorBrush = SolidColor(fill1),
        decorationBox = { innerTextField ->
            Box(Modifier.padding(spacing_S)) {
                if (value.isEmpty()) prefix()
                innerTextField()
            }
        }
    )
}
