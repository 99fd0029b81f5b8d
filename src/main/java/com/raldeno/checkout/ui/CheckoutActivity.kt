/*
 * Hosts the checkout flow in one portrait activity: onCreate sets the fragment container layout,
 * forces light mode, draws edge to edge with padding against the system bars, and then starts
 * loading dependencies. initializeCheckout subscribes to the base class's initializeDependencies,
 * moves to the main thread and hands the result to CheckoutSuccessConsumer with the saved state
 * and a new performance record. That subscription lives in a CompositeDisposable, which onDestroy
 * clears before calling finalizeInstance on the helper and the repositories and removing the
 * idempotency header.
 */
package com.raldeno.checkout.ui

import startup.CheckoutSuccessConsumer
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.raldeno.checkout.R
import com.raldeno.checkout.broadcast.CheckoutBroadcast
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.country.CountryRepository
import com.raldeno.checkout.data.repositories.delivery.DeliveryRepository
import com.raldeno.checkout.data.repositories.geographic.GeographicRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.ui.base.BaseCheckoutActivity
import com.raldeno.checkout.ui.summary.CheckoutSummaryPerformanceData
import com.raldeno.checkout.utils.CheckoutHelper
import com.raldeno.checkout.utils.payments.WeChatHelper
import com.raldeno.paymentsapi.FFPaymentsAPI
import com.raldeno.sdk.FFSdk
import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CheckoutActivity : BaseCheckoutActivity() {

    private var loadingView: View? = null
    private val disposables = CompositeDisposable()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.checkout_fragments_container)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Content draws under the system bars, and the insets listener below puts back only the
        // padding the layout needs.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }

        // Only left, right and bottom padding are set, so the top inset is left to the content;
        // the safe call skips the listener if the layout has no checkout_layout view.
        findViewById<View?>(R.id.checkout_layout)?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout()
                )

                // With the keyboard open, bottom padding drops to 0; a 48 px navigation bar gives
                // bottom = 48 while the keyboard is hidden and 0 while typing.
                if (imeVisible) {
                    v.updatePadding(left = bars.left, right = bars.right, bottom = 0)
                } else {
                    v.updatePadding(
                        left = bars.left,
                        right = bars.right,
                        bottom = bars.bottom
                    )
                }
                // The insets are returned unconsumed, so child views can still read them.
                insets
            }
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        initializeCheckout(savedInstanceState)
    }

    override fun finish() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        super.finish()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs before super restores view state, and onCreate has already called
        // initializeCheckout with the same bundle, so each path adds its own subscription to
        // disposables.
        initializeCheckout(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending initialization, so CheckoutSuccessConsumer is not reached
        // after the activity is destroyed.
        disposables.clear()
        WeChatHelper.unregister()
        FFPaymentsAPI.resetPaymentsAPI()

        // finalize instances here
        CheckoutHelper.finalizeInstance()
        // The broadcast goes out after CheckoutHelper is finalized and before the repositories
        // are.
        CheckoutBroadcast.getInstance().onCheckoutExperienceFinished()
        CheckoutRepository.finalizeInstance()
        CountryRepository.finalizeInstance()
        DeliveryRepository.finalizeInstance()
        GeographicRepository.finalizeInstance()
        MerchantRepository.finalizeInstance()
        PaymentsRepository.finalizeInstance()
        UserRepository.finalizeInstance()

        FFSdk.removeRequestsHeader("FF-Idempotency-Key")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Failure is reported with RESULT_OK, so callers tell it apart by the DATA_ERROR extra, which
     * may be null.
     */
    fun finishCheckoutWithError(requestError: RequestError?) {
        val dataResult = Intent()
        dataResult.putExtra(DATA_ERROR, requestError)
        finishActivityWithResult(RESULT_OK, dataResult)
    }

    /**
     * Visibility changes only when it differs from the wanted state, and nothing happens while
     * loadingView is null.
     */
    override fun showMainLoading(show: Boolean) {
        loadingView?.also {
            when {
                show && it.visibility != View.VISIBLE -> it.visibility = View.VISIBLE
                !show && it.visibility != View.GONE -> it.visibility = View.GONE
            }
        }
    }

    private fun initializeCheckout(savedInstanceState: Bundle?) {
        val performanceData = CheckoutSummaryPerformanceData()

        disposables.add(initializeDependencies()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(CheckoutSuccessConsumer(this, savedInstanceState, performanceData))
            .subscribe())
    }

    companion object {
        var DATA_ERROR = "DATA_ERROR"
        val fragmentTag: String
            get() = "CheckoutSplashFragment"

        const val CHECKOUT_RE_AUTHENTICATION_CODE = 0x6F
    }
}
