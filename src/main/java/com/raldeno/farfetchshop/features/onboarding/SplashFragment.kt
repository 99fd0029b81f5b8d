/*
 * Drives the app's launch screen from manager initialization to the first real screen. The
 * presenter's initManagers stream attaches any deep-link or push destination to the activity
 * intent and then leads to onInitFinished. onInitFinished runs background updates and then
 * enterAfterFeaturesLoading, which picks an immediate Play update, a flexible one, or direct
 * navigation. Every path ends in navigateAfterBlockingCheck, which opens the blocking-control
 * screen or the welcome or home screen. Errors open a retry dialog; if the fragment state is
 * already saved, the retry waits for onResume. Request codes 321 (immediate) and 123 (flexible)
 * link the update flows to onActivityResult.
 */
package com.raldeno.farfetchshop.features.onboarding

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.ds.dialogs.OnActionListener
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.errorhandler.ErrorHandlerHelper
import com.raldeno.farfetchshop.features.start.StartActivity
import com.raldeno.farfetchshop.helpers.AppLaunchPerformanceBuilder
import com.raldeno.farfetchshop.helpers.AppUpdateHelper
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import rxdogtag2.RxDogTagWrapper
import java.net.UnknownHostException
import kotlin.system.exitProcess

/**
 * Acts as the presenter's SplashCallback, so the presenter reports errors, loading state and the
 * end of initialization through the overrides below.
 */
class SplashFragment : FFParentFragment<SplashPresenter>(), SplashCallback {

    companion object {
        const val TAG = "SplashFragment"
    }

    /**
     * Stays null until onViewCreated finds the view, so showMainLoading does nothing before then.
     */
    private var progressBar: ProgressBar? = null

    /**
     * A non-null value means a dialog is already open, so further errors show nothing; each button
     * and cancel path clears it.
     */
    private var errorAlertDialog: FFbAlertDialog? = null

    /**
     * Set when an error arrives after onSaveInstanceState; onResume reads it once and resets it.
     */
    private var retryOnResume: Boolean = false

    /**
     * Both overloads ignore type and show the retry dialog with the message as its body.
     */
    override fun showSnackBar(msg: String, type: Int) {
        showErrorAlert(msg)
    }

    override fun showSnackBar(msg: Int, type: Int) {
        showErrorAlert(getString(msg))
    }

    /**
     * The immediate-update flag wins over the suggested one. Only the final branch uses
     * showWelcome; the update branches ask the presenter again for shouldShowOnboarding.
     */
    private fun enterAfterFeaturesLoading(showWelcome: Boolean) {
        when {
            dataSource.showInAppUpdatesImmediate -> {
                val appUpdateManager = AppUpdateHelper.appUpdateManager
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                // The success listener is tied to the activity, so the callback is bound to that
                // activity rather than to the app.
                appUpdateInfoTask.addOnSuccessListener(
                    requireActivity(),
                    { appUpdateInfo ->
                        if (appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) == true &&
                            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        ) {
                            startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE, 321)
                        } else {
                            navigateAfterBlockingCheck(dataSource.shouldShowOnboarding())
                        }
                    }
                ).addOnFailureListener {
                    // Offline lookups (UnknownHostException) are not reported, but navigation
                    // continues in either case.
                    if (it !is UnknownHostException) {
                        ErrorUtils.throwNonFatal(it)
                    }
                    navigateAfterBlockingCheck(dataSource.shouldShowOnboarding())
                }
            }
            dataSource.showInAppUpdatesSuggested -> {
                checkForAppUpdates()
            }
            else -> {
                navigateAfterBlockingCheck(showWelcome)
            }
        }
    }

    /**
     * Returns null when the fragment has no context; otherwise the hosting activity must implement
     * NavigationActivityCallback or the cast throws.
     */
    private fun openLinkOrPush(pushIntent: Intent): NavigationResult? {
        return if (context != null) {
            DeepLinkHandler.getInstance().resolveNavigationResult(pushIntent, activity as NavigationActivityCallback)
        } else {
            null
        }
    }

    override fun getResourceLayout() = R.layout.splash_fragment

    /**
     * If building or running the blocking-control navigation throws, the normal path runs instead,
     * so the launch screen is still left.
     */
    private fun navigateAfterBlockingCheck(showOnboarding: Boolean) {
        if (dataSource.isFeatureSplashControlEnabled()) {
            val availableOptions = dataSource.allNonNullSplashOptions
            try {
                val directions = SplashFragmentDirections.openSplashBlockingControl(BlockingMessage(availableOptions))
                navigateTo(directions)
            } catch (e: Exception) {
                navigateAfterLoading(showOnboarding)
            }
        } else {
            navigateAfterLoading(showOnboarding)
        }
    }

    /**
     * Loading is marked ended before either branch navigates.
     */
    private fun navigateAfterLoading(showOnboarding: Boolean) {
        dataSource?.loadingEnded()
        if (showOnboarding) {
            // The welcome screen is reached with resources switched to the presenter's
            // languageLocale, so its strings resolve in that language.
            val config = Configuration()
            config.setLocale(dataSource!!.languageLocale)
            resources.updateConfiguration(config, resources.displayMetrics)
            val directions = SplashFragmentDirections.openWelcome()
            navigateTo(directions)
            (activity as StartActivity?)?.removeRaldenoLogo()
        } else if (mActivityCallback != null) {
            dataSource?.navigateTo("Home View")
            (mActivityCallback as StartActivity).onStartFinished(true)
        }
    }

    private fun subscribeInitManagers() {
        addDisposable(
            (dataSource.initManagers()
                    .doOnNext {
                        activity?.let { activity ->
                            activity.intent?.let { intent ->
                                openLinkOrPush(intent)?.let {
                                    val bundle = Bundle().apply { putParcelable("REDIRECT_TO_DESTINATION", it) }
                                    intent.putExtras(bundle)
                                }
                            }
                        }
                    }).uiSubscribe(
                { onInitFinished(dataSource.shouldShowOnboarding()) },
                { showSnackBar(R.string.error_connection_try_again, 1) },
                ::showMainLoading
            )
        )
    }

    /**
     * The argument becomes the dialog message; the title, retry and cancel labels come from string
     * resources.
     */
    private fun showErrorAlert(title: String) {
        if (errorAlertDialog == null) {
            errorAlertDialog = FFbAlertDialog.newInstance(
                getString(R.string.dialog_onboarding_error_title),
                title,
                getString(R.string.dialog_onboarding_error_retry_button),
                getString(R.string.dialog_onboarding_error_cancel_button),
                object : OnActionListener {
                    // Retry clears the dialog reference only when the presenter exists, so a later
                    // error can open a new dialog.
                    override fun onPositiveButtonClicked() {
                        if (dataSource != null) {
                            dataSource.onRetryClicked(context)
                            errorAlertDialog = null
                        }
                    }

                    // Cancelling or declining ends the activity with RESULT_CANCELED and a fade.
                    override fun onNegativeButtonClick() {
                        finishActivityWithResult(Activity.RESULT_CANCELED)
                        this@SplashFragment.activity!!.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                        errorAlertDialog = null
                    }

                    override fun onCancel() {
                        finishActivityWithResult(Activity.RESULT_CANCELED)
                        this@SplashFragment.activity!!.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                        errorAlertDialog = null
                    }
                }
            )

            // The dialog cannot be shown after the state is saved; retry once resumed instead
            if (!parentFragmentManager.isStateSaved) {
                errorAlertDialog?.show(parentFragmentManager, "FFbAlertDialog")
            } else {
                // The unshown dialog is dropped so the next showErrorAlert call can build a fresh
                // one.
                errorAlertDialog = null
                retryOnResume = true
            }
        }
    }

    /**
     * When startUpdateFlowForResult returns true, the outcome arrives later in onActivityResult
     * under requestCode. A false return or a SendIntentException leads straight to normal
     * navigation.
     */
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, type: Int, requestCode: Int) {
        try {
            if (AppUpdateHelper.appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    type,
                    IntentSenderForResultStarter { intent, code, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
                        startIntentSenderForResult(intent, code, fillInIntent, flagsMask, flagsValues, extraFlags, options)
                    },
                    requestCode
                )
            ) {
                return
            }
        } catch (exception: IntentSender.SendIntentException) {
            ErrorUtils.throwNonFatal(exception)
        }

        navigateAfterBlockingCheck(dataSource.shouldShowOnboarding())
    }

    /**
     * Flexible variant of the immediate check; its failures are not reported, and navigation goes
     * on regardless.
     */
    private fun checkForAppUpdates() {
        val appUpdateManager = AppUpdateHelper.appUpdateManager
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(
            requireActivity(),
            { appUpdateInfo ->
                if (appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) == true &&
                    appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                ) {
                    startUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE, 123)
                } else {
                    navigateAfterBlockingCheck(dataSource.shouldShowOnboarding())
                }
            }
        ).addOnFailureListener {
            navigateAfterBlockingCheck(dataSource.shouldShowOnboarding())
        }
    }

    /**
     * 321 with any result other than RESULT_OK closes the activity and ends the process. 321 with
     * OK and 123 with any result (for example RESULT_CANCELED) continue to navigation. Other codes
     * stop here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Declining the immediate update closes the app
        if (requestCode == 321) {
            if (resultCode != Activity.RESULT_OK) {
                activity?.finish()
                exitProcess(0)
            }
        } else if (requestCode != 123 && requestCode != 321) {
            return
        }

        navigateAfterBlockingCheck(dataSource.shouldShowOnboarding())
    }

    /**
     * Background-update errors become false and the Boolean is not used, so
     * enterAfterFeaturesLoading runs whether or not the updates succeed.
     */
    override fun onInitFinished(showOnboarding: Boolean) {
        if (dataSource.isDogTagEnabled()) {
            RxDogTagWrapper.install()
        }
        addDisposable(
            dataSource.executeBackgroundUpdates()
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { it.printStackTrace() }
                .subscribe(
                    { enterAfterFeaturesLoading(showOnboarding) },
                    { ErrorUtils.throwNonFatal(it) }
                )
        )
    }

    override fun onResume() {
        super.onResume()
        // The days-since-update value is refreshed only while the fragment is attached.
        if (isAdded && !isDetached) {
            dataSource.daysSinceLastUpdate = AppUpdateHelper.getDaysSinceLastUpdate()
        }

        // Runs the retry that showErrorAlert put off because state was already saved.
        if (retryOnResume) {
            retryOnResume = false
            dataSource.onRetryClicked(context)
        }

        // Restarts an immediate update that Play reports as already in progress, for example when
        // the user comes back to the app during it.
        if (dataSource.showInAppUpdatesImmediate) {
            val appUpdateManager = AppUpdateHelper.appUpdateManager
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener(
                requireActivity(),
                { appUpdateInfo ->
                    if ((appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)) {
                        startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE, 321)
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dataSource != null) {
            // The UI callback is set before any init subscription, so presenter callbacks can
            // reach this fragment.
            dataSource.initPerformanceTracking(AppLaunchPerformanceBuilder())
            dataSource.setUICallback(this)

            addDisposable(
                ErrorHandlerHelper.reloadInfo
                    .doOnNext {
                        // A true reload runs initialization again and a false one shows the retry
                        // dialog; both clear the force-sign-out flag.
                        if (it) {
                            subscribeInitManagers()
                        } else {
                            showSnackBar(R.string.error_connection_try_again, 1)
                        }
                        ErrorHandlerHelper.isForceSignOut = false
                    }.subscribe()
            )
            // First initialization run; later runs come from reloadInfo, removeError or retry.
            subscribeInitManagers()
        }

        if (context != null) {
            dataSource?.checkAppValidity(requireContext())
        }

        progressBar = view.findViewById(com.raldeno.branding.R.id.ff_progress_bar)
        // The branding progress bar's indeterminate drawable is tinted black with MULTIPLY.
        progressBar?.indeterminateDrawable?.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)

        dataSource?.onUIDisplayed()
    }

    override fun removeError() {
        super.removeError()
        // Clearing an error starts initialization over.
        subscribeInitManagers()
    }

    override fun showMainLoading(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
