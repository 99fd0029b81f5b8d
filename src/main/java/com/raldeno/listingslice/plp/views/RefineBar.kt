/*
 * Draws the sort-and-filter bar at the top of a product listing. It is a fixed 47dp strip holding
 * a default sort label, a price sort label and a filter entry, with a divider underneath.
 * RefineBar reads titles, selection flags and the price arrow colors from RefineBarUiState and
 * passes each tap to one of three caller lambdas, so it keeps no state of its own. The two sort
 * items share one layout and one selected-color rule, while the filter item sits alone at the
 * right edge.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill4
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.listingslice.R
import com.raldeno.listingslice.plp.models.ProductListingSortModel
import com.raldeno.listingslice.plp.models.RefineBarItem
import com.raldeno.listingslice.plp.models.RefineBarUiState
import com.raldeno.pandakit.ui.compose.debounceClickable

@Composable
private fun DefaultItem(text: String, selected: Boolean, onClick: () -> Unit) {
    // Selected uses fill1 and unselected uses fill4, so the label and its down arrow always change
    // color together.
    val fontColor = if (selected) fill1 else fill4
    // fillMaxHeight makes the tap area span the row's full height. Padding comes after the click
    // modifier, so the padded edges are clickable as well.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .clickNoIndication(onClick = onClick)
            .padding(horizontal = spacing_XS_PLUS),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing_XXS)
    ) {
        Text(text = text, style = textStyle.label, color = fontColor)
        // The null contentDescription marks the arrow as decorative, leaving the text as the only
        // accessible label.
        Icon(
            painter = painterResource(id = R.drawable.ic_triangle_down),
            contentDescription = null,
            modifier = Modifier.width(6.dp),
            tint = fontColor,
        )
    }
}

@Composable
private fun FilterItem(text: String, onClick: () -> Unit) {
    // Unlike the two sort items, taps here go through debounceClickable rather than
    // clickNoIndication.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .debounceClickable(onClick = onClick)
            .padding(horizontal = spacing_XS_PLUS),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing_XXS)
    ) {
        // The filter icon is always tinted fill1, because this item has no selected state.
        Icon(
            painter = painterResource(id = R.drawable.ic_filter_refine),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp),
            tint = fill1
        )
        // No color is passed here, so the label keeps whatever color textStyle.label carries
        // instead of switching between fill1 and fill4.
        Text(text = text, style = textStyle.label)
    }
}

@Composable
private fun PriceItem(
    text: String,
    colors: Pair<Color, Color>,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Only the label follows selected. The two arrows take their tints from colors, so each arrow
    // can be colored separately from the label and from the other arrow.
    val fontColor = if (selected) fill1 else fill4
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .clickNoIndication(onClick = onClick)
            .padding(horizontal = spacing_XS_PLUS),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing_XXS)
    ) {
        Text(text = text, style = textStyle.label, color = fontColor)
        // Stacks the 6dp-wide up arrow above the down arrow. colors.first tints the up arrow and
        // colors.second tints the down arrow.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_triangle_up),
                contentDescription = null,
                modifier = Modifier.width(6.dp),
                tint = colors.first,
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_triangle_down),
                contentDescription = null,
                modifier = Modifier.width(6.dp),
                tint = colors.second
            )
        }
    }
}

@Composable
fun RefineBar(
    uiState: RefineBarUiState,
    onDefaultClick: () -> Unit,
    onPriceClick: () -> Unit,
    onFilterClick: () -> Unit
) {
    // The total height is fixed at 47dp. The inner row uses weight(1F), so it gets whatever height
    // is left after the divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(47.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F)
                .padding(horizontal = spacing_XS_PLUS, vertical = spacing_XS),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Item order here sets the left-to-right order on screen: default first, then price.
            DefaultItem(
                text = uiState.defaultItem.title,
                selected = uiState.isDefaultSelected,
                onClick = onDefaultClick
            )
            PriceItem(
                text = uiState.priceItem.title,
                colors = uiState.colors,
                selected = uiState.isPriceSelected,
                onClick = onPriceClick,
            )
            // This empty weighted Box takes up all leftover width. That pushes the filter item to
            // the right edge while the two sort items stay on the left.
            Box(modifier = Modifier.weight(1F))
            FilterItem(text = uiState.filterItem.title, onClick = onFilterClick)
        }
        HorizontalDivider()
    }
}

@Preview
@Composable
private fun RefineBarPreview() {
    PreviewHelper()
    // The same defaultItem instance is passed as both selectedItem and defaultItem. The price item
    // is built with ascending order.
    val defaultItem = RefineBarItem.Default("综合")
    RefineBar(
        uiState = RefineBarUiState(
            selectedItem = defaultItem,
            priceItem = RefineBarItem.Price(ProductListingSortModel.Price.Order.ASC),
            filterItem = RefineBarItem.Filter("筛选"),
            defaultItem = defaultItem
        ),
        onDefaultClick = {},
        onPriceClick = {},
        onFilterClick = {}
    )
}
