/*
 * Shows the seller contact options in a design-system bottom sheet whose visibility lives in a
 * caller-owned MutableState, so the caller opens the sheet and the sheet closes itself.
 */
package com.raldeno.checkout.ui.confirmation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.compose.contactus.DSEmailRow
import com.raldeno.branding.ds.compose.contactus.DSPhoneRow
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSSellerDetailsBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.checkout.R

/**
 * Seller contact sheet of the confirmation; any event closes it, and the primary button also
 * continues shopping.
 */
@Composable
fun SellerDetailsBottomSheet(
    shouldShowBottomSheet: MutableState<Boolean>,
    continueShopping: () -> Unit,
    onEmailClicked: () -> Unit,
    onPhoneNumberClicked: () -> Unit
) {
    // The theme wraps the sheet so the design-system components get the app's styling.
    RaldenoComposeTheme {
        DSSellerDetailsBottomSheet(
            headerText = stringResource(R.string.contact_us_footer_generic),
            buttonText = stringResource(R.string.bag_bag_start_shopping),
            content = {
                Column {
                    // The email and phone rows only forward their taps; acting on them is left to
                    // the callbacks.
                    DSEmailRow(stringResource(R.string.contact_us_form_email), onEmailClicked)
                    DSPhoneRow(stringResource(R.string.ffcheckout_address_line_hint_phone), onClick = onPhoneNumberClicked)
                }
            },
            isVisible = shouldShowBottomSheet.value
        ) { event ->
            shouldShowBottomSheet.value = false
            // The sheet is hidden first for every event, and shopping then resumes only for the
            // primary button.
            if (event == ButtonEvent.PrimaryButtonClick) continueShopping()
        }
    }
}
