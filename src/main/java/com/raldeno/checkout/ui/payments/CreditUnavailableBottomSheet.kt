/*
 * Composes a modal sheet around the shared reward-credit content, driven entirely by the caller's
 * MutableState.
 */
package com.raldeno.checkout.ui.payments

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.confirmation.RewardCreditUnavailableContent

/** Tells the user that credit cannot be used with the chosen payment method, while [isShown] is true. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreditUnavailableBottomSheet(isShown: MutableState<Boolean>) {
    // Nothing is composed while the state is false, so setting it false from any close path
    // removes the sheet on the next recomposition.
    if (!isShown.value) return
    RaldenoComposeTheme {
        ModalBottomSheet(onDismissRequest = { isShown.value = false }) {
            // Tapping a marked phrase in the body only closes the sheet; the phrase itself is
            // ignored.
            RewardCreditUnavailableContent(
                title = stringResource(R.string.ffcheckout_credit_unavailable_title),
                body = stringResource(R.string.ffcheckout_credit_unavailable_body),
                onTextClick = { isShown.value = false }
            )
        }
    }
}
