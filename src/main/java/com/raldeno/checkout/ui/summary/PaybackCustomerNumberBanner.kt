/*
 * Wraps the design-system Payback banner in the app theme and supplies its localized texts.
 */
package com.raldeno.checkout.ui.summary

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.compose.atoms.DSComponentState
import com.raldeno.branding.ds.compose.organisms.DSPaybackCustomerNumberBanner
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.checkout.R

/** Payback customer number field of the summary; [validate] maps each input to its state. */
@Composable
fun PaybackCustomerNumberBanner(
    onStateChange: (DSComponentState) -> Unit,
    validate: (String) -> DSComponentState
) {
    RaldenoComposeTheme {
        // validate is passed through unchanged, but state changes are filtered, so null states
        // from the banner never reach onStateChange.
        DSPaybackCustomerNumberBanner(
            descriptionText = stringResource(R.string.payback_banner_message),
            labelText = stringResource(R.string.payback_get_points),
            validate = validate,
            onStateChange = { state -> state?.let(onStateChange) }
        )
    }
}
