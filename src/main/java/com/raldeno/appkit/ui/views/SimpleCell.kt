/*
 * Lays out a full-width list row in Compose. A weighted column of title and optional subtitle
 * takes whatever space the optional selection radio and trailing image leave. Each
 * SimpleCellTextItem carries its own style and line limit, and CellText falls back to the body or
 * footnote style when no style is given. The row is clickable only when onClick is passed.
 */
package com.raldeno.appkit.ui.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.textStyle

/** A text of a [SimpleCell], in [style]. */
data class SimpleCellTextItem(val text: String, val style: TextStyle? = null, val maxLines: Int = 1)

/**
 * A list row: title and optional subtitle, then a selection mark while [hasSelection] and the
 * [nextIcon] chevron when [hasNext].
 */
@Composable
fun SimpleCell(
    title: SimpleCellTextItem,
    modifier: Modifier = Modifier,
    subtitle: SimpleCellTextItem? = null,
    @DrawableRes nextIcon: Int? = null,
    hasNext: Boolean = false,
    hasSelection: Boolean = false,
    onSelectionChange: ((Boolean) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(vertical = spacing_S),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) hands the column the leftover width, so the trailing items keep their size
        // and long text is ellipsized.
        Column(modifier = Modifier.weight(1f)) {
            CellText(title, textStyle.bodyStyle)
            subtitle?.let { CellText(it, textStyle.footnoteStyle()) }
        }
        if (hasSelection) {
            // The radio is always drawn as selected, and a tap reports false to onSelectionChange.
            // Without a callback its onClick is null, so it does not react to taps.
            RadioButton(selected = true, onClick = onSelectionChange?.let { { it(false) } })
        }
        // Both hasNext and a non-null nextIcon are needed; either one alone shows nothing.
        if (hasNext && nextIcon != null) {
            Image(
                painter = painterResource(nextIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = spacing_XS).size(icon_Size_XS),
            )
        }
    }
}

/**
 * The default style is used only when item.style is null, and text beyond maxLines ends in an
 * ellipsis.
 */
@Composable
private fun CellText(item: SimpleCellTextItem, default: TextStyle) =
    Text(text = item.text, style = item.style ?: default, maxLines = item.maxLines, overflow = TextOverflow.Ellipsis)
