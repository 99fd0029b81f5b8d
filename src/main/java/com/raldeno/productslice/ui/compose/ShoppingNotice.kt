/*
 * Renders the notice items as a column of rows, each with a title text and a chevron icon. Fold
 * state is not changed here. Whether an item is in foldedItems decides how it is drawn, and
 * updating that set is left to the callbacks. Because the set is read through foldedItems.value,
 * replacing it recomposes the rows.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.productslice.R
import com.raldeno.productslice.model.FoldableItem
import com.raldeno.productslice.model.NoticeUiModel

/**
 * The shopping notices: a folded notice shows one line of its text, an unfolded one all of it.
 * Tapping a text calls [onTitleClick]; the arrow calls [onExpandButtonClick] with the notice and whether it is folded.
 */
@Composable
fun ShoppingNotice(
    uiModel: NoticeUiModel?,
    foldedItems: MutableState<Set<FoldableItem>>,
    uppercaseTitles: Boolean,
    onTitleClick: (FoldableItem) -> Unit,
    onExpandButtonClick: (FoldableItem, Boolean) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing_M)) {
        // A null model or a null item list yields no rows.
        uiModel?.items.orEmpty().forEach { item ->
            val folded = item in foldedItems.value
            // The title is a string resource, resolved for each item on every recomposition.
            // uppercaseTitles changes only how it is displayed.
            val title = stringResource(item.titleRes)
            // Top alignment keeps the chevron beside the first line when an unfolded text spans
            // several lines.
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = Spacing_S_PLUS), verticalAlignment = Alignment.Top) {
                // The weighted text takes the width left after the chevron, and a folded text that
                // overflows ends in an ellipsis. Int.MAX_VALUE lifts the line limit for an
                // unfolded item.
                Text(
                    text = if (uppercaseTitles) title.uppercase() else title,
                    modifier = Modifier.weight(1f).clickable { onTitleClick(item) },
                    color = text1,
                    style = textStyle.label,
                    maxLines = if (folded) 1 else Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                )
                // A folded item shows the down chevron and an unfolded one the up chevron. The
                // click passes the current folded value, so the handler receives true for an item
                // that is drawn folded.
                Icon(
                    painter = painterResource(if (folded) R.drawable.ds_icon_chevron_down else R.drawable.ds_icon_chevron_up),
                    contentDescription = null,
                    modifier = Modifier.clickable { onExpandButtonClick(item, folded) },
                )
            }
        }
    }
}
