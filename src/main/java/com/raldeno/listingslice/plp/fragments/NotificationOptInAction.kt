/*
 * Opens the system notification settings, then hides the opt-in view.
 */
package com.raldeno.listingslice.plp.fragments

import android.view.View
import com.raldeno.listingslice.databinding.ViewNotificationOptInBinding
import com.raldeno.pandakit.utils.PushNotificationUtils

private class NotificationOptInAction(
    private val binding: ViewNotificationOptInBinding
) : () -> Unit {
    override fun invoke() {
        PushNotificationUtils.openNotificationSetting()
        // The view is hidden right after the settings call, whether or not notifications end up
        // enabled.
        binding.root.visibility = View.GONE
    }
}
