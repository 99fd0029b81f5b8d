/*
 * Renders one filter module as a grid of selectable options, with the layout chosen by module
 * type. NormalGridModule sends BRAND, DISCOUNT and COLOR to private composables, and each of them
 * hands its options to FilterOptionsGrid. Every option's state is looked up by its key in the map
 * from optionStates and falls back to DEFAULT when the key is absent. Taps flow back through
 * onModifyOptions. The brand module can add a row that opens all brands, and the colour module can
 * cut its list to nine until show-all is on.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.FilterOption.State
import com.raldeno.listingslice.filter.models.FilterOption.State.DEFAULT
import com.raldeno.listingslice.filter.models.GridModuleUiState
import com.raldeno.pandakit.ui.compose.debounceClickable

/**
 * Brand options are laid out two per row. The trailing "open" row appears only when the state is
 * expandable, and a tap anywhere in that full-width row calls onClickAllBrands through a debounced
 * click.
 */
@Composable
private fun BrandModule(
    state: GridModuleUiState,
    optionStates: () -> Map<String, State>,
    onModifyOptions: (FilterOption) -> Unit,
    onClickAllBrands: () -> Unit
) {
    FilterOptionsGrid(
        modifier = Modifier.padding(top = spacing_S, bottom = spacing_S_PLUS),
        maxItemsPerRow = 2,
        options = state.options,
        optionState = { optionStates()[it.key] ?: DEFAULT },
        onClickOption = onModifyOptions
    )
    if (state.isExpandable) {
        Row(
            Modifier
                .fillMaxWidth()
                .debounceClickable { onClickAllBrands() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.listing_filter_brand_open),
                style = textStyle.link,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The chevron is decorative and has no content description, so accessibility services
            // read only the text.
            Icon(
                modifier = Modifier
                    .padding(start = spacing_XS)
                    .size(width = 5.dp, height = 16.dp),
                painter = painterResource(id = R.drawable.ic_chevron_right_small),
                tint = fill1,
                contentDescription = null
            )
        }
    }
}

/**
 * Colour options go three per row. isShowAll is read once per composition, and that single value
 * drives both the truncation and the show-all label.
 */
@Composable
private fun ColorModule(
    state: GridModuleUiState,
    optionStates: () -> Map<String, State>,
    onModifyOptions: (FilterOption) -> Unit,
    isShowAll: () -> Boolean,
    onClickShowAll: () -> Unit
) {
    val expanded = isShowAll()
    // A collapsed expandable grid shows only the first nine colours
    val options = remember(expanded, state.options) {
        if (!expanded && state.isExpandable) state.options.take(9).toSet() else state.options
    }
    FilterOptionsGrid(
        modifier = Modifier
            .padding(top = spacing_S, bottom = spacing_S_PLUS)
            .animateContentSize(),
        maxItemsPerRow = 3,
        options = options,
        optionState = { optionStates()[it.key] ?: DEFAULT },
        onClickOption = onModifyOptions
    )
    if (state.isExpandable) {
        // The label receives the value already read above, wrapped in a lambda, rather than
        // calling isShowAll again.
        ShowAllLabel({ expanded }, onClickShowAll)
    }
}

/**
 * Discount options are shown three per row with no expand control.
 */
@Composable
private fun DiscountModule(
    state: GridModuleUiState,
    optionStates: () -> Map<String, State>,
    onModifyOptions: (FilterOption) -> Unit
) {
    FilterOptionsGrid(
        modifier = Modifier.padding(top = spacing_S, bottom = spacing_S_PLUS),
        maxItemsPerRow = 3,
        options = state.options,
        optionState = { optionStates()[it.key] ?: DEFAULT },
        onClickOption = onModifyOptions
    )
}

/**
 * Only the colour branch uses the show-all callbacks. It binds them to type.name, so each module's
 * show-all flag is stored and toggled under its own type name. onClickAllBrands reaches only the
 * brand branch.
 */
@Composable
fun NormalGridModule(
    type: FilterModule,
    uiState: GridModuleUiState,
    optionStates: () -> Map<String, State>,
    onModifyOptions: (FilterOption) -> Unit,
    onClickAllBrands: () -> Unit,
    isShowAll: (String) -> Boolean,
    onClickShowAll: (String) -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        // Any type other than BRAND, DISCOUNT or COLOR falls to the else branch and leaves the
        // column empty.
        when (type) {
            FilterModule.BRAND -> {
                BrandModule(
                    uiState,
                    optionStates,
                    onModifyOptions,
                    onClickAllBrands
                )
            }
            FilterModule.DISCOUNT -> {
                DiscountModule(
                    uiState,
                    optionStates,
                    onModifyOptions
                )
            }
            FilterModule.COLOR -> {
                ColorModule(
                    uiState,
                    optionStates,
                    onModifyOptions,
                    { isShowAll(type.name) },
                    { onClickShowAll(type.name) }
                )
            }
            else -> Unit
        }
    }
}
