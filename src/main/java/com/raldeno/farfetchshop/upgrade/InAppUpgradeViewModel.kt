/*
 * Supplies the upgrade dialog's texts and hands the stored APK URI to InAppUpgradeManager when the
 * user confirms.
 */
package com.raldeno.farfetchshop.upgrade

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.farfetchshop.R

class InAppUpgradeViewModel(private val apkUri: String?, val description: String?) : ViewModel() {
    /**
     * The title is looked up on each call, while the button titles are resolved once at
     * construction.
     */
    fun getTitle() = localizedString(R.string.app_onboarding_reminder)
    val btnConfirmTitle: String = localizedString(R.string.app_app_upgrade)
    val btnLaterTitle: String = localizedString(R.string.app_app_upgrade_later)

    fun onConfirm() {
        InAppUpgradeManager.onConfirm(apkUri)
    }
}
