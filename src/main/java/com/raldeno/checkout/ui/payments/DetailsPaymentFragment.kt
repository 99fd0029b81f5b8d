/*
 * Base screen for one payment method's details, built on the billing-address fragment and driven
 * by a DetailsPaymentPresenter held as dataSource. The payment method and an optional saved token
 * arrive as arguments written by buildBundle. Once the view exists, the title and info texts come
 * from subclass properties, and the save-payment switch shows only when the method allows
 * tokenization and the presenter permits it. The billing view is then attached and drawn. On save,
 * the presenter first updates the default payment, then the billing address is validated and the
 * result is emitted as a Single.
 */
package com.raldeno.checkout.ui.payments

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.addresses.BillingAddressFragment
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent
import com.raldeno.checkout.utils.TextProvider
import com.raldeno.checkout.utils.payments.PaymentTextProvider
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import com.google.android.material.materialswitch.MaterialSwitch
import io.reactivex.rxjava3.core.Single

/**
 * Combines the billing-address screen with the payments container's behaviour contract and a base
 * callback.
 */
abstract class DetailsPaymentFragment<T : DetailsPaymentPresenter<*, *>> :
    BillingAddressFragment<T>(), PaymentsFragment.PaymentBehaviour,
    FFBaseCallback {

    /**
     * Each view is looked up through requireView on first read, so touching these before
     * onCreateView returns a view throws IllegalStateException.
     */
    val container: LinearLayout by lazy {
        requireView().findViewById(
            R.id.payment_layout
        )
    }

    private val savePaymentLayout: ConstraintLayout by lazy {
        requireView().findViewById(
            R.id.save_payment_layout
        )
    }

    private val paymentTitleView: TextView by lazy {
        requireView().findViewById(
            R.id.payment_title_text_view
        )
    }

    private val paymentInfoView: TextView by lazy {
        requireView().findViewById(
            R.id.payment_info_text_view
        )
    }

    private val paymentSwitchInfoView: TextView by lazy {
        requireView().findViewById(
            R.id.save_payment_info_text_view
        )
    }

    private val snackBarAnchor: Button by lazy {
        requireView().findViewById(
            R.id.snack_bar_button
        )
    }

    val paymentPromoTitleText: TextView by lazy {
        requireView().findViewById(
            R.id.details_payment_promo_title_text_view
        )
    }

    val paymentPromoInfoText: TextView by lazy {
        requireView().findViewById(
            R.id.details_payment_promo_info_text_view
        )
    }

    val tokenizationSwitch: MaterialSwitch by lazy {
        requireView().findViewById(
            R.id.save_payment_switch
        )
    }

    abstract val paymentTitle: String

    abstract val paymentInfo: String

    abstract val paymentSwitchInfo: String

    /**
     * Builds a new provider on each read from the current context, which is null while the
     * fragment is detached.
     */
    val textProvider: TextProvider
        get() = TextProvider(context)

    val paymentTextProvider: PaymentTextProvider
        get() = PaymentTextProvider(paymentMethod, textProvider)

    /**
     * Exposes the inherited dataSource under its presenter type T.
     */
    val presenter: T
        get() = dataSource

    /**
     * requireArguments throws if no bundle was set, and requireNotNull throws if it lacks
     * PAYMENT_METHOD, so callers must pass a non-null method to buildBundle.
     */
    val paymentMethod: PaymentMethod by lazy {
        requireNotNull(
            requireArguments().getSerializable(PAYMENT_METHOD) as PaymentMethod?
        )
    }

    /**
     * Null when the fragment was built with the one-argument buildBundle.
     */
    private val paymentToken: PaymentToken? by lazy {
        requireArguments().getSerializable(PAYMENT_TOKEN) as PaymentToken?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.checkout_third_party_payment_layout, container, false)
    }

    /** The string for [resId], or empty while no context is attached. */
    fun stringOrEmpty(resId: Int): String = context?.getString(resId).orEmpty()

    /**
     * Both overloads anchor the snackbar to the snack_bar_button view.
     */
    fun showSnackBarType(messageId: Int, type: Int) {
        showSnackBar(messageId, type, snackBarAnchor)
    }

    fun showSnackBarType(message: String?, type: Int) {
        showSnackBar(message, type, snackBarAnchor)
    }

    override val billingViewVisibility: Int
        get() = View.VISIBLE

    @Suppress("unused")
    public fun onEventMainThread(event: RefreshCheckoutOrderFinishedEvent) {
        // Only a successful order refresh re-reads the billing address from the presenter and
        // redraws the billing layout.
        if (event.isSuccessful) {
            setBillingAddress(dataSource.billingAddress)
            refreshBillingLayout(address)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclasses must be able to supply these three texts by the time the view is created.
        paymentTitleView.text = paymentTitle
        paymentInfoView.text = paymentInfo
        paymentSwitchInfoView.text = paymentSwitchInfo

        // Comparing with true treats a null tokenization flag as off.
        if (paymentMethod.isTokenizationActive == true
            && dataSource.shouldShowSavePayment()
        ) {
            savePaymentLayout.visibility = View.VISIBLE
        } else {
            savePaymentLayout.visibility = View.GONE
        }

        val billingAddressLayout =
            requireView().findViewById<FrameLayout>(R.id.billing_address_layout)

        // The billing view must be added before refreshBillingLayout draws the current address
        // into it.
        addBillingView(billingAddressLayout)
        refreshBillingLayout(address)
    }

    override fun onViewScrolled() {
        // Names PaymentBehaviour explicitly because more than one supertype provides
        // onViewScrolled.
        super<PaymentsFragment.PaymentBehaviour>.onViewScrolled()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // Skips validation while detached, since validating the address can need the context.
            if (context != null) {

                // When the fragment becomes visible again with a now-valid address, any earlier
                // billing error is cleared.
                if (dataSource.validateBillingAddress(address)) {
                    resetBillingCardError()
                }
            }
        }
    }

    /**
     * The update Completable runs first. If it fails, the Single fails and validation never runs.
     * isPaymentSelected is always true, so the emitted value equals billing validity. The address
     * text expands only on success.
     */
    override fun onSaveButtonClick(): Single<Boolean> {
        return dataSource.getUpdatePaymentCompletable(
            tokenizationSwitch.isChecked,
            paymentToken, paymentMethod
        )
            .toSingle {
                val isBillingValid =
                    validateBillingAddress(views.billingAddress, false)
                val isPaymentSelected = true
                if (isBillingValid && isPaymentSelected) {
                    views.expandAddressTextView()
                }
                return@toSingle isBillingValid && isPaymentSelected
            }
    }

    /**
     * True when the bottom of the fragment's visible area lies below the given
     * share of this view's height, measured from the view's top.
     */
    fun View.viewIsOnScreen(minimumPercentVisible: Float = 1.0f): Boolean {
        if (!isShown) {
            return false
        }
        val viewRect = Rect()
        getGlobalVisibleRect(viewRect)
        val screenRect = Rect()
        this@DetailsPaymentFragment.view?.getGlobalVisibleRect(screenRect)
        // Example: view top 100, height 200, fragment bottom 350, default share 1.0 gives 350 >
        // 300, true. With a bottom of 280 the result is false.
        return screenRect.bottom.toFloat() > height * minimumPercentVisible + viewRect.top.toFloat()
    }

    /**
     * Delegates to PaymentBehaviour's implementation, chosen explicitly among the supertypes.
     */
    override fun setUniqueViewId(uniqueViewId: String) =
        super<PaymentsFragment.PaymentBehaviour>.setUniqueViewId(uniqueViewId)

    /**
     * Opts into event-bus registration, which onEventMainThread relies on to receive refresh
     * events.
     */
    override fun registerToEventBus(): Boolean = true

    companion object {
        const val PAYMENT_METHOD = "PAYMENT_METHOD"
        const val PAYMENT_TOKEN = "PAYMENT_TOKEN"

        /**
         * Leaves out PAYMENT_TOKEN, so paymentToken resolves to null.
         */
        @JvmStatic
        fun buildBundle(paymentMethod: PaymentMethod?) = bundleOf(
            PAYMENT_METHOD to paymentMethod
        )

        /**
         * A null paymentMethod is accepted here but makes the paymentMethod property throw when
         * read.
         */
        @JvmStatic
        fun buildBundle(
            paymentMethod: PaymentMethod?,
            paymentToken: PaymentToken?
        ) = bundleOf(
            PAYMENT_METHOD to paymentMethod,
            PAYMENT_TOKEN to paymentToken
        )
    }
}
