package com.raldeno.checkout.domain.services.implementation

import androidx.fragment.app.Fragment

import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.domain.services.contracts.SystemDialogsService
import com.raldeno.checkout.domain.services.implementation.systemdialogs.changelanguage.ChangeCountryDialogRouter
import com.raldeno.checkout.ui.addresses.ChangeCountryData
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

/**
 * Regular implementation.
 */
internal class SystemDialogsServiceRegular(
    private val localizationData: LocalizationData
) : SystemDialogsService {

    override fun askConfirmationToChangeLanguage(
        fragment: Fragment,
        targetCountryData: ChangeCountryData,
        onConfirm: () -> Unit,
        onDeny: () -> Unit)
    {
        // A fragment with no context gets no dialog, and neither callback runs.
        fragment.context?.let { context ->
            ChangeCountryDialogRouter(
                localizationData = localizationData,
                targetCountryData = targetCountryData
            ).routeTo(context).show(
                fragment = fragment,
                listener = object : ConvenienceAlertDialogListener() {
                    override fun onNegativeButtonClick() {
                        // The base listener's handling runs before the caller's deny callback.
                        super.onNegativeButtonClick()
                        onDeny()
                    }

                    override fun onPositiveButtonClicked() {
                        // The base listener's handling runs before the caller's confirm callback.
                        super.onPositiveButtonClicked()
                        onConfirm()
                    }
                }
            )
        }
    }
}
