/*
 * Handles the sign-out-everywhere dialog's buttons: the positive one deletes the user's tokens
 * through the fragment's dataSource and reports the outcome with a snackbar.
 */
package com.raldeno.farfetchshop.fragments.me

import com.raldeno.branding.widgets.snackbar.FFSnackBar
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class SignOutFromEverywhereListener(private val fragment: PersonalDetailsFragment) :
    ConvenienceAlertDialogListener() {
    /**
     * The subscription is registered with the fragment's disposables and drives its main loading
     * indicator. Errors also show an error snackbar and are logged.
     */
    override fun onPositiveButtonClicked() {
        fragment.addDisposable(
            fragment.dataSource.deleteTokens().uiSubscribe(
                {
                    fragment.showSnackBar(
                        R.string.personal_details_signout_from_everywhere_message, FFSnackBar.SUCCESS
                    )
                }, { throwable ->
                    fragment.showSnackBar(R.string.personal_details_signout_from_everywhere_error, FFSnackBar.ERROR)
                    ALog.e(PersonalDetailsFragment.TAG, "Error signing out from everywhere ", throwable)
                },
                fragment::showMainLoading)
        )
    }

    override fun onNegativeButtonClick() {}
}
