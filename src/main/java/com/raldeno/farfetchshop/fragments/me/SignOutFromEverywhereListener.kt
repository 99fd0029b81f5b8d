package com.raldeno.farfetchshop.fragments.me

import com.raldeno.core.utils.extensions.RxExtensions
import com.raldeno.farfetchshop.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class SignOutFromEverywhereListener(private val fragment: PersonalDetailsFragment) :
    ConvenienceAlertDialogListener() {
    override fun onPositiveButtonClicked() {
        var ref = true
        fragment.addDisposable(
            RxExtensions.uiSubscribe(
                fragment.dataSource.deleteTokens(),
                { `object` ->
                    ref = `object` == true
                    if (ref) {
                        fragment.showSnackBar(
                            R.string.personal_details_signout_from_everywhere_message
                        )
                    } else {
                        fragment.showSnackBar(R.string.personal_details_signout_from_everywhere_error)
                    }
                }, { throwable: Throwable? ->
                    fragment.showSnackBar(R.string.personal_details_signout_from_everywhere_error)
                    ALog.e(PersonalDetailsFragment.TAG, "Error signing out from everywhere ", throwable)
                },
                fragment::showMainLoading)
        )
    }

    override fun onNegativeButtonClick() {}
}
