/*
 * Shows a quantity stepper and turns each tap into a full updated copy of the item, passed to
 * BagItemActions.onItemUpdating. The view holds no state of its own, so the number shown changes
 * only when the caller recomposes it with the new item.
 */
package com.raldeno.bagslice.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.models.ProductItem
import androidx.compose.ui.Modifier

/** The quantity of [item] with minus and plus; each step asks [actions] to update the item. */
@Composable
internal fun CountView(item: ProductItem, actions: BagItemActions) {
    Row(horizontalArrangement = Arrangement.spacedBy(spacing_S), verticalAlignment = Alignment.CenterVertically) {
        // Minus is disabled at quantity 1 or below, so a tap never asks for 0. For example,
        // quantity 2 becomes a copy with 1 after a tap, and minus then greys out.
        val canReduce = item.quantity > 1
        Text(
            text = "−",
            color = if (canReduce) text1 else text3,
            style = textStyle.body,
            modifier = Modifier.clickable(enabled = canReduce) { actions.onItemUpdating(item.copy(quantity = item.quantity - 1)) }
        )
        Text(text = item.quantity.toString(), color = text1, style = textStyle.body)
        // Plus is always enabled; the view sets no upper limit on the quantity.
        Text(
            text = "+",
            color = text1,
            style = textStyle.body,
            modifier = Modifier.clickable { actions.onItemUpdating(item.copy(quantity = item.quantity + 1)) }
        )
    }
}
