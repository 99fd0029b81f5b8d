/*
 * Splash screen that starts checkout as soon as its view exists and then routes to the summary
 * screen, an overselling dialog or an error exit. onViewCreated reads the timing data from the
 * arguments and subscribes to the presenter's createCheckoutOrderInParallel. Success calls
 * showOversellingDialog, and an error calls finishWithError. The presenter sets the
 * showOversellingDialog flag inside that stream before the success callback reads it. Both
 * outcomes broadcast the end of initialization before the flow moves on.
 */
package com.raldeno.checkout.ui.splash

import android.os.Bundle
import android.view.View

import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.checkout.R
import com.raldeno.checkout.broadcast.CheckoutBroadcast
import com.raldeno.checkout.ui.CheckoutActivity
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.ui.models.FFCheckoutBagData
import com.raldeno.checkout.ui.summary.CheckoutSummaryFragment
import com.raldeno.checkout.ui.summary.CheckoutSummaryPerformanceData
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.toolkit.http.RequestError

/**
 * Initial screen, just starts the checkout flow
 */
class CheckoutSplashFragment : BaseCheckoutFragment<CheckoutSplashPresenter>() {

    /**
     * Set in onViewCreated, with a new instance used when no argument was given, so it is non-null
     * from then on and is later handed to the summary screen.
     */
    private var performanceData: CheckoutSummaryPerformanceData? = null

    companion object {
        const val TAG = "CheckoutSplashFragment"
        const val BAG_ID = "bagId"
        const val SESSION_CALLBACK = "sessionCallback"
        const val PERFORMANCE_DATA = "performanceData"

        @JvmStatic
        fun newInstance(
            bagId: String?,
            sessionCallback: FFCheckoutBagData.CheckoutSessionValidationCallback?,
            performanceData: CheckoutSummaryPerformanceData?
        ): CheckoutSplashFragment {
            // Arguments go into a Bundle so they survive fragment recreation; the callback and the
            // performance data must be Serializable to pass through putSerializable.
            return CheckoutSplashFragment().apply {
                arguments = Bundle().apply {
                    putString(BAG_ID, bagId)
                    putSerializable(SESSION_CALLBACK, sessionCallback)
                    putSerializable(PERFORMANCE_DATA, performanceData)
                }
            }
        }
    }

    fun finishWithError(e: RequestError?) {
        // Broadcasts the failure first, then casts the activity callback to CheckoutActivity and
        // ends checkout with the same error; the cast throws if the host is any other activity.
        dataSource.broadcastCheckoutInitializationEnd(e)
        (mActivityCallback as CheckoutActivity).finishCheckoutWithError(e)
    }

    fun navigateToSummary() {
        // When the overselling dialog is shown, this only runs after the positive tap, so the
        // received mark also includes the time the dialog was open.
        performanceData?.setDataReceived()
        dataSource.broadcastCheckoutInitializationEnd(null)
        performanceData?.let {
            // Runs only when performanceData is non-null, which holds once onViewCreated has run,
            // because the summary screen is built from it.
            executeFragOperation(
                FragOperation(
                    FragOperation.OP.REPLACE_CLEAR_BACK_STACK,
                    CheckoutSummaryFragment.newInstance(it),
                    "CheckoutSummaryFragment"
                )
            )
        }
    }

    /**
     * Checks whether any item in current bag has been oversold
     * - In case there was, shows a dialog alerting user and either enabling him to edit bag or
     * continue with checkout proceeding
     * - In case there wasn't, just proceeds to navigate to checkout summary screen
     */
    fun showOversellingDialog() {
        // The presenter raises this flag when the created order had unavailable items. Clearing it
        // here means a later call goes straight to the summary.
        if (dataSource.showOversellingDialog) {
            CheckoutBroadcast.getInstance().onUnavailableItems()
            dataSource.showOversellingDialog = false
            val configuration = DSDialogConfiguration(
                title = getString(R.string.ffcheckout_bag_some_items_unavailable_title),
                message = getString(R.string.ffcheckout_bag_some_items_unavailable_message),
                positiveBtnText = getString(R.string.ffcheckout_bag_checkout_anyway),
                negativeBtnText = getString(R.string.ffcheckout_bag_review_bag),
                dismissible = false,
            )
            // Continuing goes to the summary, while the review-bag button and cancelling both
            // finish the host activity.
            val listener = object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    navigateToSummary()
                }

                override fun onNegativeButtonClick() {
                    with(mActivityCallback as CheckoutActivity) { finish() }
                }

                override fun onCancel() {
                    with(mActivityCallback as CheckoutActivity) { finish() }
                }
            }
            // The dialog is configured as not dismissible, so the user has to pick one of its two
            // buttons.
            DSAlertDialog.newInstance(
                dialogConfig = configuration,
                listener = listener
            ).show(parentFragmentManager, "DsAlertDialog")
        } else {
            navigateToSummary()
        }
    }

    override fun getResourceLayout() = R.layout.checkout_splash_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, a fresh CheckoutSummaryPerformanceData is used instead, so
        // the shown and requested marks below always run.
        performanceData = this.requireArguments().getSerializable(PERFORMANCE_DATA) as CheckoutSummaryPerformanceData?
            ?: CheckoutSummaryPerformanceData()
        performanceData?.setScreenShown()
        performanceData?.setDataRequested()

        // Order creation and the address schema load begin here. The disposable is handed to
        // addDisposable rather than being dropped.
        addDisposable(
            dataSource.createCheckoutOrderInParallel(
                requireContext(),
                requireArguments().getString(BAG_ID, null),
                arguments?.getSerializable(SESSION_CALLBACK) as FFCheckoutBagData.CheckoutSessionValidationCallback?
            ).uiSubscribe(
                {
                    showOversellingDialog()
                },
                {
                    finishWithError(it)
                }
            )
        )
    }

    /**
     * Does not require to register on EventBus.
     */
    override fun registerToEventBus(): Boolean {
        return false
    }

    /**
     * Left empty because this screen reacts to the result of its own Single instead.
     */
    override fun onActivityCheckoutOrderReady() {}
}
