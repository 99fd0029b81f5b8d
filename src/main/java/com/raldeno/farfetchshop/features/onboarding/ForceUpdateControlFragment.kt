/*
 * Screen that pushes an app update through the Play in-app update manager. On every resume it
 * first asks the presenter whether immediate updates are allowed. It then fetches the update info
 * and resumes the immediate flow only when an update is already in progress and a second presenter
 * flag is also on. The flow is started through this fragment, so its result comes back here. The
 * update button only asks the manager to complete an update and does not start a new flow.
 */
package com.raldeno.farfetchshop.features.onboarding

import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.helpers.AppUpdateHelper
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class ForceUpdateControlFragment :
    FFParentFragment<ForceUpdateControlPresenter>() {

    override fun getResourceLayout(): Int = R.layout.splash_control_force_update

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back to this screen re-checks and relaunches a
        // still-unfinished immediate update.
        if (dataSource.showInAppUpdatesImmediate()) {
            // Registering with the activity ties the listener to that activity, so the callback is
            // dropped when the activity stops.
            AppUpdateHelper.appUpdateManager.appUpdateInfo.addOnSuccessListener(
                requireActivity(),
                { appUpdateInfo ->
                    startImmediateUpdate(this, appUpdateInfo)
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.update_button).setOnClickListener {
            AppUpdateHelper.appUpdateManager.completeUpdate()
        }
    }

    companion object {
        /**
         * Passed to the flow as its request code. It reaches startIntentSenderForResult below as
         * requestCode.
         */
        private const val IN_APP_UPDATE_REQUEST_CODE = 321
        private fun startImmediateUpdate(
            controlFragment: ForceUpdateControlFragment,
            appUpdateInfo: AppUpdateInfo
        ) {
            // True only for an update that was started and not finished. An update that is merely
            // available does not start the flow here.
            val isUpdateAvailable =
                appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            val showInAppUpdatesImmediate = controlFragment.dataSource.shouldShowImmediateUpdate
            // Needs both switches: showInAppUpdatesImmediate() checked in onResume and
            // shouldShowImmediateUpdate checked here.
            if (isUpdateAvailable && showInAppUpdatesImmediate) {
                try {
                    AppUpdateHelper.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        IntentSenderForResultStarter { intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
                            controlFragment.startIntentSenderForResult(
                                intent,
                                requestCode,
                                fillInIntent,
                                flagsMask,
                                flagsValues,
                                extraFlags,
                                options
                            )
                        },
                        IN_APP_UPDATE_REQUEST_CODE
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // A failed launch is reported as non-fatal, and the screen stays as it is.
                    ErrorUtils.throwNonFatal(e)
                }
            }
        }
    }
}
