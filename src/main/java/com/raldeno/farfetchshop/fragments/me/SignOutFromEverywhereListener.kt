package com.raldeno.farfetchshop.fragments.me

import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class SignOutFromEverywhereListener(private val fragment: PersonalDetailsFragment) :
    ConvenienceAlertDialogListener() {
    override fun onPositiveButtonClicked() {
        var ref = true
        fragment.addDisposable(
            fragment.dataSource.deleteTokens().uiSubscribe(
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
