/*
 * Leaves the app for a deep link only after the user confirms. goToResult shows a confirmation
 * dialog on the hosting activity's support fragment manager. The dialog's positive callback fires
 * an ACTION_VIEW intent for the stored uri. The navController is used only for its context, and
 * options and appPage are not read.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ExternalNavigation(
    val uri: Uri,
    override var trackingData: NavigationTrackingData,
) : NavigationResult() {
    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // The dialog has an empty title, the leaving-app message and OK/Cancel labels; cancelling
        // runs no callback of its own.
        FFbAlertDialog.newInstance(
            "",
            navController.context.getString(R.string.leaving_app_confirmation),
            navController.context.getString(com.raldeno.common.R.string.ok),
            navController.context.getString(com.raldeno.common.R.string.cancel),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Runs the external handler in a new task, which also lets startActivity work
                    // when the context is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    navController.context.startActivity(intent)
                }
            }
        ).show(activityCallback.navGetActivity().supportFragmentManager, "FFbAlertDialog")
    }
}
