/*
 * Shows one tab per payment method that is usable for the order amount and swaps a details child
 * fragment in for the chosen tab. Methods are loaded from the data source once the checkout order
 * is ready, or when the enter animation ends, and the fragment arguments can preselect a tab.
 * Saving goes through the current details behaviour: only a successful save leads on to
 * confirmation or back. While the screen is hidden and shown again, tabs are added or removed as
 * their usability changes, and tab tags hold payment method ids that map each view back to its
 * method.
 */
package com.raldeno.checkout.ui.payments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.utils.visible
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.ui.events.DeletedPaymentMethodEvent
import com.raldeno.checkout.ui.models.FFTabPaymentMethod
import com.raldeno.checkout.ui.payments.creditcard.CreditCardFragment
import com.raldeno.checkout.utils.payments.PaymentMethodFactory
import com.raldeno.checkout.utils.payments.PaymentValidationData
import com.raldeno.checkout.utils.payments.PaymentsFragmentData
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import unnamed.SupportedPaymentSuccess

class PaymentsFragment :
    BaseCheckoutFragment<PaymentsPresenter>(),
    PaymentsCallback,
    View.OnClickListener {

    private lateinit var termsAndConditions: TextView
    /**
     * Null until a tab is selected; otherwise the tab view currently marked as selected.
     */
    private var selectedPaymentTab: View? = null
    /**
     * Details screen built for the selected tab; it is null when the factory has no details screen
     * for that method.
     */
    private var currentBehaviour: PaymentBehaviour? = null
    private var selectedPaymentMethod: FFTabPaymentMethod? = null
    private lateinit var paymentsContainer: LinearLayout
    private lateinit var savePaymentButton: DSButtonPrimary
    private lateinit var unavailableCreditBottomSheetContainer: ComposeView

    private lateinit var scrollView: ScrollView

    /**
     * Compose state shared with the credit bottom sheet; it starts hidden.
     */
    private val isCreditsBottomSheetShown = mutableStateOf(false)

    @LayoutRes
    override fun getResourceLayout() = R.layout.checkout_payments_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentsContainer = view.findViewById(R.id.payments_container)
        savePaymentButton = view.findViewById(R.id.payments_save_button)
        termsAndConditions = view.findViewById(R.id.checkout_payment_method_terms_conditions)
        scrollView = view.findViewById(R.id.payment_ll)
        unavailableCreditBottomSheetContainer = view.findViewById(R.id.payment_credits_bottom_sheet_compose_container)
        dataSource.setSnackBarAnchorView(savePaymentButton)

        // Called with the selected method's code, or null when no tab has been picked yet; the
        // sheet is composed only when this returns true.
        if (dataSource.shouldShowCreditReward(
                selectedPaymentMethod?.paymentMethod?.code
            )
        ) {
            unavailableCreditBottomSheetContainer.setContent {
                CreditUnavailableBottomSheet(isCreditsBottomSheetShown)
            }
        }

        savePaymentButton.setOnClickListener {
            // The focus is cleared before saving so that any field being edited stops taking input
            // before the behaviour validates it.
            view.clearFocus()
            savePaymentMethod()
        }

        // The terms-and-conditions link is only made visible and clickable under this
        // localization.
        if (dataSource.isChinaLocalization()) {
            termsAndConditions.visibility = View.VISIBLE
            termsAndConditions.setOnClickListener {
                openBrowser(dataSource.getUrlForSection("/terms-and-conditions"))
            }
        }

        // Later id changes are pushed to the live behaviour; a newly created behaviour receives
        // the current id from selectPaymentTab instead.
        dataSource.onUniqueViewIdChanged { uniqueViewId ->
            currentBehaviour?.setUniqueViewId(uniqueViewId)
        }

        scrollView.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, _, _, _ ->
                currentBehaviour?.onViewScrolled()
            }
        )
    }

    /**
     * Does nothing without a behaviour; a false result or an error leaves the screen as it is, and
     * only true moves the flow on.
     */
    private fun savePaymentMethod() {
        currentBehaviour?.run {
            addDisposable(
                onSaveButtonClick().uiSubscribe({ isSuccess ->
                    if (isSuccess) {
                        finalizeAfterSave()
                    }
                }, {})
            )
        }
    }

    /**
     * True only when the session holds a selected method that is also flagged as selected.
     */
    private val isPaymentMethodSelected: Boolean
        get() = dataSource.getSessionSelectedPaymentMethod() != null &&
            dataSource.getSessionSelectedPaymentMethod()!!.isSelected

    /**
     * Reloads the payment methods once the checkout order is ready.
     */
    override fun onActivityCheckoutOrderReady() {
        // Loading stays visible until handlePaymentMethodsLoaded hides it.
        showMainLoading(true)

        loadPaymentMethods()
    }

    /**
     * Update the credit card list
     */
    fun updateView() {
        (currentBehaviour as? CreditCardFragment)
            ?.updateCreditCardList(true)
    }

    /**
     * Load the available payment methods
     */
    private fun loadPaymentMethods() {
        // The load is skipped when the fragment has no context, for example when it is detached.
        context?.run {
            addDisposable(
                dataSource.loadAvailablePayments()
                    .uiSubscribe({
                        handlePaymentMethodsLoaded(it)
                    },
                        {
                            onError(it)
                        },
                        subscribeOn = Schedulers.computation()
                    )
            )
        }
    }

    private fun handlePaymentMethodsLoaded(list: List<FFTabPaymentMethod>) {
        showMainLoading(false)

        // An empty list counts as a failure and shows the generic retry error.
        if (list.isEmpty()) {
            showError(R.string.ffcheckout_generic_please_try_again_error)
        } else {
            // While the enter animation runs, no tabs are added here; onEnterAnimFinished adds
            // them from the data source once the animation ends.
            if (mInAnimation) {
                return
            }
            addPaymentTabs(list)
        }
    }

    private fun addPaymentTabs(list: List<FFTabPaymentMethod>) {
        // Tabs are built only once: a container that already holds children is left as it is, so
        // that a second load does not duplicate them.
        if (paymentsContainer.childCount != 0) {
            return
        }
        // Only methods allowed for the passed amount are kept; without an amount argument the
        // amount is taken as 0.0.
        val availablePaymentMethod = list.filter {
            dataSource.canBeDisplayed(
                it.paymentMethod,
                arguments?.getDouble("PAYMENT_AMOUNT") ?: 0.0
            )
        }
        dataSource.trackListPaymentMethods(availablePaymentMethod)
        availablePaymentMethod.forEach {
            addPaymentTab(it, true)
        }
    }

    /**
     * isFragmentVisible is false when a tab is added back on re-show, which turns off preselection
     * for that tab.
     */
    private fun addPaymentTab(
        tabPaymentMethod: FFTabPaymentMethod,
        isFragmentVisible: Boolean
    ) {
        val margin =
            resources.getDimensionPixelSize(R.dimen.payments_methods_type_half_margin)

        val sdv =
            layoutInflater.inflate(
                R.layout.checkout_payment_type_button,
                paymentsContainer,
                false
            ) as TextView

        val params = sdv.layoutParams as LinearLayout.LayoutParams
        params.width = WRAP_CONTENT
        params.height = MATCH_PARENT
        params.setMargins(margin, 0, margin, 0)
        sdv.layoutParams = params

        sdv.setCompoundDrawablesRelativeWithIntrinsicBounds(tabPaymentMethod.supportedMethod.iconRes, 0, 0, 0)
        sdv.text = tabPaymentMethod.supportedMethod.paymentName
        // The tag holds the method id; onHiddenChanged and selectPaymentTab use it to find the
        // method again.
        sdv.tag = tabPaymentMethod.paymentMethod.id

        arguments?.getSerializable("PAYMENT_METHOD")?.let {
            val preselectedPaymentMethod = it as PaymentMethod

            // Codes are compared ignoring case, so a preselected "visa" selects the "VISA" tab;
            // the tab is selected before its listener is set and before it is added to the
            // container.
            if (preselectedPaymentMethod.code.compareTo(tabPaymentMethod.paymentMethod.code, ignoreCase = true) == 0 &&
                isFragmentVisible
            ) {
                onClick(sdv)
            }
        }

        sdv.setOnClickListener(this)
        paymentsContainer.addView(sdv)

        // Fallback when no code has matched yet: the first tab whose type equals the preselected
        // method's type is selected, and later tabs of that type are skipped because
        // selectedPaymentTab is then set.
        if (selectedPaymentTab == null && isFragmentVisible) {
            (arguments?.getSerializable("PAYMENT_METHOD") as PaymentMethod?)?.let { pl ->
                paymentsContainer.getChildAt(0)?.let {
                    if (pl.type == tabPaymentMethod.paymentMethod.type) {
                        onClick(sdv)
                    }
                }
            }
        }
    }

    /**
     * A tap on the tab that is already selected is ignored, so the details fragment is not
     * replaced again.
     */
    override fun onClick(selectedPaymentTab: View) {
        if (this.selectedPaymentTab == selectedPaymentTab) {
            return
        }

        selectPaymentTab(selectedPaymentTab)
    }

    override fun onEnterAnimFinished() {
        super.onEnterAnimFinished()
        // Pairs with the mInAnimation check: data that arrived during the animation is shown now;
        // addPaymentTabs ignores the call if tabs already exist.
        if (dataSource.isDataLoaded) {
            addPaymentTabs(dataSource.tabPaymentMethods)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tabs are only reconciled when the fragment becomes visible again and is still attached.
        if (hidden || context == null) {
            return
        }
        for (tabPaymentMethod in dataSource.tabPaymentMethods) {
            val isSupported = tabPaymentMethod.supportedMethod.canBeUsed(
                PaymentValidationData(
                    tabPaymentMethod.paymentMethod,
                    arguments?.getDouble("PAYMENT_AMOUNT") ?: 0.0
                )
            ) == SupportedPaymentSuccess
            val isPresent =
                paymentsContainer.children.any {
                    (
                        it.tag as String? ?: ""
                        ) == tabPaymentMethod.paymentMethod.id
                }
            // Example: a tab that is usable for the amount but missing is added; a tab that is
            // present but no longer usable is removed; a tab that is usable and present, or
            // unusable and absent, stays as it is.
            if (isSupported && !isPresent) {
                addPaymentTab(tabPaymentMethod, false)
            } else if (!isSupported && isPresent) {
                val toBeDeleted = paymentsContainer.children.firstOrNull {
                    it.tag == tabPaymentMethod.paymentMethod.id
                }
                // If the removed tab was selected, the first other child is selected before the view
                // is removed.
                if (selectedPaymentTab == toBeDeleted) {
                    paymentsContainer.children.firstOrNull { it != toBeDeleted }?.let {
                        selectPaymentTab(it)
                    }
                }
                toBeDeleted?.let {
                    paymentsContainer.removeView(it)
                }
                // If the removed method is also the checkout's selected one, that selection is
                // cleared so it does not point at a hidden tab.
                tabPaymentMethod.paymentMethod.id?.let {
                    val selectedPaymentMethod = dataSource.getSelectedPaymentMethods()?.id
                    if (selectedPaymentMethod == it) {
                        dataSource.clearCheckoutSelectedPaymentMethod()
                    }
                }
            }
        }
    }

    /**
     * Delivered through the event bus, which this fragment joins because registerToEventBus
     * returns true; only a card details screen refreshes its list.
     */
    fun onEventMainThread(event: DeletedPaymentMethodEvent) {
        if (currentBehaviour is CreditCardFragment) {
            (currentBehaviour as CreditCardFragment).updateCreditCardList(event.updateView)
        }
    }

    /**
     * The previous tab is deselected before the new one is marked, so that at most one tab shows
     * as selected.
     */
    private fun selectPaymentTab(v: View) {
        selectedPaymentTab?.let {
            it.isSelected = false
        }
        v.isSelected = true
        selectedPaymentTab = v
        savePaymentButton.visible()

        // If the id does not resolve to a method, the block below is skipped and the previous
        // details screen stays in place.
        selectedPaymentMethod = (v.tag as String?)?.let { dataSource.fetchPaymentById(it) }

        selectedPaymentMethod?.run {
            val method = paymentMethod

            val paymentToken = dataSource.getPaymentTokenByPaymentMethodId(paymentMethod.id)
            val paymentsFragmentData = PaymentsFragmentData(
                method,
                paymentToken,
                selectedPaymentTab?.isSelected ?: false
            )

            val uniqueViewId: String = dataSource.getUniqueViewId()

            currentBehaviour =
                PaymentMethodFactory.createDetailsFor(
                    supportedMethod,
                    paymentsFragmentData,
                    uniqueViewId
                )

            // A behaviour is expected to also be a Fragment, since it is placed in the child
            // container through this cast.
            currentBehaviour?.run {
                val fragTransaction = childFragmentManager.beginTransaction()

                fragTransaction.setCustomAnimations(
                    com.raldeno.core.R.anim.fade_in,
                    com.raldeno.core.R.anim.fade_out
                )
                fragTransaction.replace(R.id.payments_frag_container, this as Fragment)
                fragTransaction.commit()
            } ?: run { // no details screen, just unload any possible previous one
                val fragTransaction = childFragmentManager.beginTransaction()

                val oldFragments = childFragmentManager.fragments
                // Without a details screen, the first child fragment, if any, is removed so that
                // the details of the previous method do not stay on screen.
                if (oldFragments.size > 0) {
                    fragTransaction.remove(oldFragments[0])
                }

                fragTransaction.commit()
            }

            dataSource.trackPaymentMethodSelected(method)
        }
    }

    /**
     * Back is always consumed and handled like the toolbar navigation.
     */
    override fun onBackPress(): Boolean {
        onNavigationClick()
        return true
    }

    override fun onNavigationClick() {
        dismissNotification()
        fragmentManager
            ?.apply {
                val paymentsConfirmationFragment =
                    findFragmentByTag("PaymentsConfirmationFragment")
                        as PaymentsConfirmationFragment?
                paymentsConfirmationFragment?.run {
                    // When a confirmation screen is on the stack but its token no longer matches
                    // the checkout's selection, a plain POP is run instead of POP_LAST; nothing
                    // happens without a fragment manager.
                    if (selectedPaymentToken.id != this@PaymentsFragment.dataSource.getSelectedPaymentMethods()?.id) {
                        // the confirmed token is no longer the selected one
                        this@PaymentsFragment.executeFragOperation(FragOperation(FragOperation.OP.POP, null, null))
                        return
                    }
                }
                executeFragOperation(FragOperation(FragOperation.OP.POP_LAST))
            }
    }

    override fun onResume() {
        super.onResume()
        // The tracking order id is refreshed on every resume.
        dataSource.updateTrackingOrderId()
    }

    /**
     * Runs after a successful save; the flow goes on without saving again.
     */
    fun finalizeAfterSave() {
        // No-op without a behaviour; the tracking event fires only when the session holds a
        // selected method.
        currentBehaviour?.run {
            if (isPaymentMethodSelected) {
                dataSource.fireSelectTrackingEvent()
            }
            onSelectPaymentAndProceed()
        }
    }

    /**
     * Enables delivery of DeletedPaymentMethodEvent to onEventMainThread.
     */
    override fun registerToEventBus() = true

    override fun onTapOutsideEditText() {
        super.onTapOutsideEditText()
        (currentBehaviour as? InputFocusListener)?.onTapOutsideEditText()
    }

    /**
     * Implemented by behaviours that react when the user taps outside a text field;
     * onTapOutsideEditText forwards to them.
     */
    interface InputFocusListener {
        fun onTapOutsideEditText()
    }

    /**
     * Contract of the details screens made by PaymentMethodFactory: the save action yields true on
     * success, and scroll and id updates are optional.
     */
    interface PaymentBehaviour {
        fun onSaveButtonClick(): Single<Boolean>
        fun onViewScrolled() {}
        fun setUniqueViewId(uniqueViewId: String) {}
    }

    override fun onRetryClicked() {
        // Payments are fetched again before the methods are reloaded; a failure shows the generic
        // retry error.
        addDisposable(
            dataSource.getCheckoutPayments()
                .subscribe(
                    { loadPaymentMethods() },
                    { showError(R.string.ffcheckout_generic_please_try_again_error) }
                )
        )
    }

    private fun onSelectPaymentAndProceed() {
        // With a token and a method, the confirmation screen is added under the tag that
        // onNavigationClick looks up.
        val paymentToken = dataSource.getSessionSelectedPaymentMethod()
        // A method saved without a token (a typed card) has nothing to confirm: the screen goes
        // back to the summary.
        paymentToken?.paymentMethod?.apply {
            paymentsConfirmationFragment.also { fragment ->
                fragment.selectedPaymentToken = paymentToken
                executeFragOperation(
                    FragOperation(
                        FragOperation.OP.ADD,
                        fragment,
                        "PaymentsConfirmationFragment"
                    )
                )
            }
        } ?: executeFragOperation(FragOperation(FragOperation.OP.POP_LAST))
    }

    /**
     * Both overloads anchor the snack bar to the save button.
     */
    fun showSnackBarType(@StringRes textId: Int, errorType: Int) {
        showSnackBar(textId, errorType, savePaymentButton)
    }

    fun showSnackBarType(string: String, errorType: Int) {
        showSnackBar(string, errorType, savePaymentButton)
    }

    companion object {
        const val TAG = "PaymentsFragment"

        /**
         * A null method means no tab is preselected; both keys are read back by addPaymentTabs,
         * addPaymentTab and onHiddenChanged.
         */
        @JvmStatic
        fun newInstance(amount: Double, method: PaymentMethod?) =
            PaymentsFragment()
                .apply {
                    val args = Bundle()

                    args.putSerializable("PAYMENT_METHOD", method)
                    args.putSerializable("PAYMENT_AMOUNT", amount)
                    arguments = args
                }
    }
}
