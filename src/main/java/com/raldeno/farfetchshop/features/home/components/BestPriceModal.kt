/*
 * Renders the best price bottom sheet and ties its visibility to a shared mutable state, which
 * both the caller and the sheet's own events change.
 */
package com.raldeno.farfetchshop.features.home.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.compose.molecules.DSFooterBottomSheetHorizontal
import com.raldeno.branding.ds.compose.molecules.DSSimpleHeaderBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.farfetchshop.R

/**
 * Best-price sheet showing [priceDelivered] while [showDrawer] is true; [onShown] runs once it opens,
 * the button runs [onClickContinue], and any event closes it.
 */
@Composable
internal fun BestPriceModal(
    showDrawer: MutableState<Boolean>,
    priceDelivered: DSPriceViewState,
    onClickContinue: () -> Unit,
    onShown: () -> Unit,
) {
    // A LaunchedEffect keyed on Unit runs onShown once each time the sheet enters the composition
    // as shown, not on every recomposition while it stays open.
    if (showDrawer.value) LaunchedEffect(Unit) { onShown() }
    // The footer and the sheet share this handler. A primary or secondary button press calls
    // onClickContinue and then closes the sheet, while any other event only closes it.
    val onEvent: (BottomSheetEvent) -> Unit = { event ->
        if (event == ButtonEvent.PrimaryButtonClick || event == ButtonEvent.SecondaryButtonClick) onClickContinue()
        showDrawer.value = false
    }
    DSBottomSheet(
        header = { DSSimpleHeaderBottomSheet(headerText = stringResource(R.string.best_price_modal_title)) },
        body = { DSPriceView(priceDelivered) },
        footer = { DSFooterBottomSheetHorizontal(firstButtonText = stringResource(R.string.got_it_btn), footerBottomSheetEvents = onEvent) },
        show = showDrawer.value,
        bottomSheetEvents = onEvent,
    )
}
