/*
 * Drives the checkout summary screen by connecting the address, delivery, payment and promo-code
 * views to the presenter in dataSource, drawing order totals into the bottom summary, and sending
 * the user to sub-screens or to order placement. Drawing first happens in
 * onActivityCheckoutOrderReady. updateSummary repeats it after promo-code changes, order refreshes
 * and when the fragment is shown again. updateSummary ends by calling updatePaymentMethodState,
 * which reads the shipping item's state, so the shipping item is always set first. Asynchronous
 * presenter calls are subscribed with uiSubscribe and kept through addDisposable, and their
 * failures go to onRequestError. A placed order ends in onOrderPlaced, which replaces the fragment
 * stack with the confirmation screen.
 */
package com.raldeno.checkout.ui.summary

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import com.raldeno.branding.FFbBottomSummary
import com.raldeno.branding.FFbInputPromoCodeLayout
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.banner.DSBannerMessageState
import com.raldeno.branding.ds.banner.DSBannerMessageType
import com.raldeno.branding.ds.compose.atoms.DSComponentState
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.OnActionListener
import com.raldeno.branding.ds.link.ClickableLink
import com.raldeno.branding.utils.TextWatcherAdapter
import com.raldeno.branding.widgets.FFbBannerMessage
import com.raldeno.branding.widgets.snackbar.FFSnackBar
import com.raldeno.checkout.R
import com.raldeno.checkout.broadcast.CheckoutBroadcast
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.models.guards.CheckoutCodeGuards
import com.raldeno.checkout.ui.addresses.AddEditAddressFragment
import com.raldeno.checkout.ui.addresses.AddressListFragment
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.ui.confirmation.CheckoutConfirmationFragment
import com.raldeno.checkout.ui.delivery.ShippingOptionsFragment
import com.raldeno.checkout.ui.events.DeletedPaymentMethodEvent
import com.raldeno.checkout.ui.events.ExternalPaymentFinishedEvent
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent
import com.raldeno.checkout.ui.models.CheckoutError
import com.raldeno.checkout.ui.payments.PaymentsConfirmationFragment
import com.raldeno.checkout.ui.payments.PaymentsFragment
import com.raldeno.checkout.ui.payments.decline.PaymentDeclinedFragment
import com.raldeno.checkout.ui.sheets.NonReturnableItemsBottomSheet
import com.raldeno.checkout.ui.sheets.Prop65CheckoutItemsBottomSheet
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.CheckoutUtils
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener
import com.raldeno.checkout.utils.PriceUtils
import com.raldeno.checkout.utils.exceptions.RemovedItemsException
import com.raldeno.checkout.utils.payments.PaymentDeclineCodesMapper
import com.raldeno.checkout.utils.payments.SupportedPaymentObject
import com.raldeno.checkout.utils.payments.formatToReadable
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.core.utils.addFragment
import com.raldeno.core.utils.clearAndReplaceFragment
import com.raldeno.core.utils.popLastFragment
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.checkout.Status
import com.raldeno.toolkit.http.RequestError
import timber.log.Timber

/**
 * One onClick handles the shipping, delivery, payment, place-order and promo action views and
 * dispatches on the view id. The bottom-sheet listener methods only forward expand, collapse and
 * scroll events to presenter tracking, and the OnActionListener methods serve plain dialog
 * buttons.
 */
class CheckoutSummaryFragment : BaseCheckoutFragment<CheckoutSummaryPresenter>(),
    OnActionListener,
    View.OnClickListener,
    FFbAnimatedBottomSummary.BottomSheetBehaviorListener {

    /**
     * Each view field below is looked up through requireView() on first access and then cached by
     * lazy. The first access must therefore happen while a view exists, from onViewCreated on, or
     * requireView throws.
     */
    private val container: LinearLayout by lazy {
        requireView().findViewById(R.id.checkoutSummaryContainer)
    }

    /**
     * The state of this item is read in two places: onClick uses it to choose between the address
     * list and the address form, and updatePaymentMethodState uses it as a gate before touching
     * the payment item.
     */
    private val shippingItemView: FFCheckoutSummaryItemView by lazy {
        requireView().findViewById(R.id.shippingAddress)
    }

    /**
     * Gets a label only from updateSummary, and only when a shipping cost is known and the order's
     * shipping address passes CheckoutUtils.isAddressValid.
     */
    private val deliveryItemView: FFCheckoutSummaryItemView by lazy {
        requireView().findViewById(R.id.shippingOptions)
    }

    /**
     * Its state, set through setItemLabelAndState, decides which payment screen onClick opens for
     * this item.
     */
    private val paymentItemView: FFCheckoutSummaryItemView by lazy {
        requireView().findViewById(R.id.paymentMethod)
    }

    /**
     * The action button switches between apply and remove following dataSource.promoCodeStatus.
     * Status 0 is set wherever the input is reset. Status 1 is set when updateSummary finds a
     * promo code on the order.
     */
    private val promoCodeLayout: FFbInputPromoCodeLayout by lazy {
        requireView().findViewById(R.id.promoCodeLayout)
    }

    /**
     * Visibility and link listener are assigned again on every updateSummary.
     */
    private val prop65Banner: FFbBannerMessage by lazy {
        requireView().findViewById(R.id.prop65Banner)
    }

    private val deliveryOptionsView: FFbBannerMessage by lazy {
        requireView().findViewById(R.id.deliveryOptions)
    }

    /**
     * Collapsed on every click and after each successful order refresh. Its expand, collapse and
     * scroll events come back to this fragment through the listener interface.
     */
    private val animatedSummary: FFbAnimatedBottomSummary by lazy {
        requireView().findViewById(R.id.animatedSummary)
    }

    /**
     * Holds the price lines filled by updateSummary. It also anchors the snackbars, and its
     * expanded height decides the container's bottom padding.
     */
    private val bottomSummary: FFbBottomSummary by lazy {
        requireView().findViewById(R.id.bottomSummary)
    }

    private val placeOrderButton: DSButtonPrimary by lazy {
        requireView().findViewById(R.id.placeOrderButton)
    }

    /**
     * Compose content is set only when the credits toggle is on and the presenter reports that the
     * credit reward should show.
     */
    private val rewardCreditView: ComposeView by lazy {
        requireView().findViewById(R.id.rewardCredit)
    }

    /**
     * Re-entry guard for the two bottom-sheet methods. It is false only while a sheet is being
     * built and shown, so a call arriving in that window returns without showing a second sheet.
     * It is restored to true before the method returns.
     */
    private var isRefreshing = true

    private val creditRewardState = mutableStateOf(false)

    override fun getResourceLayout(): Int {
        return R.layout.checkout_summary_fragment
    }

    /**
     * Ignores errorCode and always marks the payment item as in error.
     */
    override fun invalidateViewWithError(errorCode: Int) {
        paymentItemView.showError()
    }

    @SuppressLint("CheckResult")
    fun onEventMainThread(event: RefreshCheckoutOrderFinishedEvent) {
        // A failed refresh does nothing. A successful one redraws the summary without starting
        // another payment availability request, collapses the sheet and reloads the product rows.
        if (event.isSuccessful) {
            updateSummary(checkPaymentMethod = false)
            animatedSummary.collapseView()
            updateSummaryProducts()
        }
    }

    fun onEventMainThread(event: DeletedPaymentMethodEvent) {
        // Derives the payment item's label and state again after a method is deleted, without a
        // network call.
        updatePaymentMethodState()
    }

    fun onEventMainThread(event: ExternalPaymentFinishedEvent) {
        // Events that arrive while there is no presenter are dropped.
        if (dataSource == null) return

        // Status 0 confirms the payment and moves on to onOrderPlaced. Status 1 opens the decline
        // screen and marks the payment item. Status 2 cancels any pending charge order and shows
        // the cancelled snackbar. Any other status is ignored.
        when (event.status) {
            0 ->
                addDisposable(
                    dataSource.confirmPayment().uiSubscribe(
                        { onOrderPlaced() },
                        { onRequestError(it) },
                        ::showMainLoading
                    )
                )
            1 -> {
                // The event carries no decline code, so the mapper gets null here, unlike
                // onPaymentDeclined, which passes the first instrument's code.
                addFragment(
                    PaymentDeclinedFragment.newInstance(PaymentDeclineCodesMapper.mapFrom(null)),
                    "PaymentDeclineFragment"
                )
                paymentItemView.showError()
            }
            2 -> {
                cancelPendingChargeOrder()
                showSnackBarMessage(R.string.ffcheckout_payment_cancelled)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any fragment that posts a result under "/cancel-charges" triggers
        // cancelPendingChargeOrder, which itself does nothing unless the feature is enabled and a
        // charge is pending.
        setFragmentResultListener("/cancel-charges") { _, _ ->
            cancelPendingChargeOrder()
        }
        dataSource.setSnackBarAnchorView(bottomSummary)
        // Free text with the keyboard set to capital letters.
        promoCodeLayout.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
        // Puts the promo field into the apply state and sets status 0, the same steps as
        // clearPromoCode, so the first tap on the action button always applies.
        promoCodeLayout.clear()
        promoCodeLayout.setActionButtonText(getString(R.string.ffcheckout_generic_apply_button))
        promoCodeLayout.enableInputText()
        dataSource.promoCodeStatus = 0
        promoCodeLayout.actionButton.setAllCaps(false)
        promoCodeLayout.setHintText(getString(R.string.ffcheckout_cs_promo_code))
        animatedSummary.bottomSheetBehaviorListener = this
        shippingItemView.setOnClickListener(this)
        paymentItemView.setOnClickListener(this)
        deliveryItemView.setOnClickListener(this)
        placeOrderButton.setOnClickListener(this)
        // The keyboard's Done action imitates a tap on the action button, so apply and remove both
        // run through onClick. Other actions return false and keep their default handling.
        promoCodeLayout.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                promoCodeLayout.actionButton.performClick()
                return@setOnEditorActionListener true
            }
            false
        }

        promoCodeLayout.addOnTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // only enable the button when there is something in the edit text
                promoCodeLayout.actionButton.isClickable = s.toString().trim().isNotEmpty()
                // Fires only when the field has just become empty by deleting characters (before >
                // 0). It then resets the field to the apply state with status 0.
                if (before > 0 && s != null && s.isEmpty()) {
                    clearPromoCode()
                }
            }
        })
        promoCodeLayout.setActionButtonOnClickListener(this)
        // Starts unclickable because the field was just cleared, and the watcher enables it as
        // soon as text is typed.
        promoCodeLayout.actionButton.setClickable(false)

        promoCodeLayout.setOnFocusChangeListener { _, hasFocus ->
            showKeyBoard(hasFocus)
        }

        // Runs only once, because the listener removes itself before measuring. It pads the
        // container's bottom by the bottom summary's expanded size plus a spacing dimension so
        // that content can scroll clear of it. For example, an extended size of 400 px plus 24 px
        // gives 424 px of padding, and toInt drops any fraction.
        bottomSummary.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                bottomSummary.viewTreeObserver.removeOnPreDrawListener(this)
                val bottomSummarySizeOnExpansion = bottomSummary.extendedSize +
                        resources.getDimension(com.raldeno.branding.R.dimen.spacing_C6)
                container.setPadding(0, 0, 0, bottomSummarySizeOnExpansion.toInt())
                return true
            }
        })

        // The safe cast means a missing argument, or one of another type, skips performance
        // tracking completely. The screen is marked ready before the data is handed to the
        // presenter.
        val performanceData = (arguments?.getSerializable("performanceData") as? CheckoutSummaryPerformanceData)
        if (performanceData != null) {
            performanceData.setScreenReady()
            dataSource.trackPerformanceData(performanceData)
        }
    }

    override fun itemsScrolledAction() {
        // Tracking only. The safe call leaves these callbacks without effect when there is no
        // presenter.
        dataSource?.trackScrollCheckoutSummary()
    }

    override fun summaryCollapsedAction() {
        dataSource?.trackCollapseCheckoutSummary()
    }

    override fun summaryExpandedAction() {
        dataSource?.trackExpandCheckoutSummary()
    }

    /**
     * The checks run in a fixed order: a RemovedItemsException is matched before any error code is
     * read. That dialog only dismisses and keeps the user on checkout. Codes 10002 and 10023 both
     * lead to the no-items dialog. For codes 41043 and 10058, OK tracks the redirect with the
     * button's label and finishes the activity. Every other error goes to the presenter's onError.
     */
    fun onRequestError(e: RequestError) {
        if (e.exception is RemovedItemsException) {
            showDialog(
                getString(R.string.ffcheckout_some_items_out_of_stock_title),
                getString(R.string.ffcheckout_some_items_out_of_stock),
                getString(R.string.ffcheckout_back_to_checkout),
                null,
                object : ConvenienceAlertDialogListener() {}
            )
        } else if (CheckoutUtils.getErrorCode(e) == 10002) {
            showNoItemsDialog()
        } else if (CheckoutUtils.getErrorCode(e) == 10023) {
            showNoItemsDialog()
        } else if (CheckoutUtils.getErrorCode(e) == 41043) {
            showDialog(
                getString(R.string.ffcheckout_confirmation_dialog_error_state_title),
                getString(R.string.ffcheckout_confirmation_dialog_error_state_message),
                getString(R.string.ffcheckout_ok),
                null,
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        dataSource.trackRedirectToBag(getString(R.string.ffcheckout_ok))
                        activity?.finish()
                    }
                }
            )
        } else if (CheckoutUtils.getErrorCode(e) == 10058) {
            showDialog(
                getString(R.string.ffcheckout_orders_limitation_title),
                getString(R.string.ffcheckout_orders_limitation_description),
                getString(R.string.ffcheckout_back_to_bag),
                null,
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        dataSource.trackRedirectToBag(getString(R.string.ffcheckout_back_to_bag))
                        activity?.finish()
                    }
                }
            )
        } else {
            dataSource.onError(e)
        }
    }

    /**
     * Both confirming and cancelling finish the activity, so this dialog never leaves the user on
     * the summary.
     */
    private fun showNoItemsDialog() {
        showDialog(
            getString(R.string.ffcheckout_no_longer_available_pieces),
            getString(R.string.ffcheckout_all_items_out_of_stock),
            getString(R.string.ffcheckout_back_to_bag),
            null,
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    activity?.finish()
                }

                override fun onCancel() {
                    activity?.finish()
                }
            }
        )
    }

    /**
     * A country the presenter reports as invalid ends the flow before anything is drawn. The
     * activity is finished and a CheckoutError with code 0 and the message is broadcast. Otherwise
     * the privacy disclaimer is added when required, the full first-load render runs, the product
     * rows are filled and the payment method's availability is checked.
     */
    override fun onActivityCheckoutOrderReady() {
        if (dataSource.hasInvalidCountry()) {
            val message =
                "Something is terribly wrong, country is null! Error happened in CheckoutSummaryFragment."
            Timber.d(message)
            val error = CheckoutError(0, message)
            mActivityCallback.finishActivity()
            CheckoutBroadcast.getInstance().hadToFinishUnexpectedly(error)
            return
        }

        if (dataSource.shouldShowPrivacyDisclaimer()) {
            bottomSummary.setPrivacyDisclaimerMessage(getString(R.string.ffcheckout_agree_privacy_and_cookies_disclaimer))
        }

        // isFirstLoad only changes the first flag passed to setRewardCredit, which gets false on
        // this call and true on later redraws.
        updateSummary(isFirstLoad = true)
        updateSummaryProducts()
        checkCurrentPaymentMethod()
    }

    override fun onPositiveButtonClicked() {
        // Not implemented
    }

    /**
     * Only the negative button does something: it finishes the activity. The positive and cancel
     * callbacks are intentionally empty.
     */
    override fun onNegativeButtonClick() {
        val activity = activity
        activity?.finish()
    }

    override fun onCancel() {
        // Not implemented
    }

    override fun onClick(view: View) {
        // Collapses the summary first, whichever view was tapped.
        animatedSummary.collapseView()
        when (view.id) {
            // The action button's id is read at run time, so it is checked before the constant
            // resource ids below.
            promoCodeLayout.actionButton.id -> {
                val promoCodeStatus = dataSource.promoCodeStatus
                // With status 0, apply and failure both end in onPromoCodeResult with a null
                // message, so a failed apply always shows the default invalid-code text. With
                // status 1, a successful removal resets the field, records REMOVED_PROMOCODE and
                // redraws. Any other status does nothing.
                if (promoCodeStatus == 0) {
                    val promoCodeText = promoCodeLayout.inputTextView.text.toString()
                    promoCodeLayout.hideKeyboard()
                    addDisposable(
                        dataSource.applyPromoCode(promoCodeText).uiSubscribe(
                            { onPromoCodeResult(null, promoCodeText, true) },
                            { onPromoCodeResult(null, promoCodeText, false) },
                            ::showMainLoading
                        )
                    )
                } else if (promoCodeStatus == 1) {
                    showKeyBoard(false)
                    val promoCodeText = promoCodeLayout.inputTextView.text.toString()
                    val previousUserAction = CheckoutSummaryPresenter.PreviousUserAction.REMOVED_PROMOCODE
                    addDisposable(
                        dataSource.removePromoCode(promoCodeText).uiSubscribe(
                            {
                                clearPromoCode()
                                dataSource.setUserAction(previousUserAction)
                                updateSummary()
                            },
                            { onRequestError(it) },
                            ::showMainLoading
                        )
                    )
                }
            }

            R.id.shippingAddress -> {
                // && binds tighter than ||. The address list opens when the shipping item is
                // neither EMPTY nor ERROR, or when the user has any address at all. The form opens
                // otherwise. For example, EMPTY with no saved addresses opens the form, and ERROR
                // with saved addresses opens the list.
                if (shippingItemView.state != FFCheckoutSummaryItemView.State.EMPTY && shippingItemView.state != FFCheckoutSummaryItemView.State.ERROR || dataSource.userHasAddresses()) {
                    val shippingAddressId = dataSource.shippingAddress
                    addFragment(AddressListFragment.newInstance(shippingAddressId, true), "AddressList")
                } else {
                    addFragment(AddEditAddressFragment.newInstance(true), "AddressForm")
                }
            }

            R.id.placeOrderButton -> placeOrder()

            R.id.shippingOptions -> {
                // The user action is recorded before the delivery options screen is added.
                dataSource.setUserAction(CheckoutSummaryPresenter.PreviousUserAction.OPENED_DELIVERY_METHOD)
                addFragment(ShippingOptionsFragment.newInstance(), "ShippingOptions")
            }

            else -> {
                // Any id not matched above falls through to the payment flow. The PaymentsFragment
                // is built in advance with the current total and selected method, even though some
                // states do not use it.
                dismissNotification()
                val paymentsFragment = PaymentsFragment.newInstance(
                    dataSource.totalSumToPay,
                    dataSource.selectedPaymentMethod
                )
                val needsToForceCVV = dataSource.needForceCVV()
                // DISABLED does nothing. CONFIRMATION_NEEDED opens the confirmation dialog. ERROR
                // opens the confirmation dialog only when the presenter forces CVV, and the method
                // list otherwise. VAT_NEEDED and every remaining state open the method list.
                when (paymentItemView.state) {
                    FFCheckoutSummaryItemView.State.DISABLED -> {}
                    FFCheckoutSummaryItemView.State.CONFIRMATION_NEEDED -> {
                        val confirmationDialog = PaymentsConfirmationFragment.newInstance()
                        addFragment(confirmationDialog, "PaymentsConfirmationFragment")
                    }

                    FFCheckoutSummaryItemView.State.VAT_NEEDED -> addFragment(paymentsFragment, "PaymentsFragment")
                    FFCheckoutSummaryItemView.State.ERROR -> {
                        if (needsToForceCVV) {
                            val confirmationDialog = PaymentsConfirmationFragment.newInstance()
                            addFragment(confirmationDialog, "PaymentsConfirmationFragment")
                        } else {
                            addFragment(paymentsFragment, "PaymentsFragment")
                        }
                    }

                    else -> addFragment(paymentsFragment, "PaymentsFragment")
                }
            }
        }
    }

    /**
     * Changes only the field and the status. No presenter request is made, so it is used after a
     * removal has already succeeded, and also when the text is deleted.
     */
    private fun clearPromoCode() {
        promoCodeLayout.clear()
        promoCodeLayout.setActionButtonText(getString(R.string.ffcheckout_generic_apply_button))
        promoCodeLayout.enableInputText()
        dataSource.promoCodeStatus = 0
    }

    /**
     * Maps the presenter's integer result to a field state: -1 becomes Error, 1 becomes Validated,
     * and any other value, such as 0, becomes Regular.
     */
    private fun onCustomerNumberChange(customerNumber: String): DSComponentState {
        return when (dataSource.onPaybackCustomerNumberChange(customerNumber)) {
            -1 -> DSComponentState.Error
            1 -> DSComponentState.Validated
            else -> DSComponentState.Regular
        }
    }

    private fun onPaybackCustomerNumberStateChange(state: DSComponentState) {
        // Only the final validation outcomes are tracked
        if (state != DSComponentState.Error && state != DSComponentState.Validated) {
            return
        }
        // Tracked under the "payback" banner as "customerNumberError" or "customerNumberSuccess".
        val action = if (state == DSComponentState.Error) "customerNumberError" else "customerNumberSuccess"
        dataSource.trackBannerAction("payback", action)
    }

    /**
     * Builds a ComposeView with the customer-number banner, wired to the validation and tracking
     * callbacks above, and appends it at the end of the summary container.
     */
    private fun enablePayback() {
        val paybackView = ComposeView(requireContext())
        paybackView.setContent {
            PaybackCustomerNumberBanner(
                ::onPaybackCustomerNumberStateChange,
                ::onCustomerNumberChange
            )
        }
        container.addView(paybackView)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again with no payment method selected, a full redraw runs, and it also checks
        // availability. With a method selected, only the availability check runs, and its success
        // refreshes the payment item.
        if (!hidden) {
            if (!dataSource.hasPaymentMethodSelected()) {
                updateSummary()
            } else {
                checkCurrentPaymentMethod()
            }
        }
    }

    /**
     * Success redraws the summary, which switches the field to remove mode when the order now has
     * a promo code, and checks the payment method again. Failure puts the field back into apply
     * mode and shows the message, falling back to the default invalid-code text when none is
     * given. Both paths track the code and end by tracking whether a promotion was present.
     */
    private fun onPromoCodeResult(errorMessage: String?, promoCodeText: String, success: Boolean) {
        var message = errorMessage
        if (success) {
            updateSummary()
            checkCurrentPaymentMethod()
            dataSource.trackApplyPromoCode(promoCodeText, null)
        } else {
            promoCodeLayout.setActionButtonText(getString(R.string.ffcheckout_generic_apply_button))
            promoCodeLayout.enableInputText()
            dataSource.promoCodeStatus = 0
            if (message == null) {
                message = getString(R.string.ffcheckout_promo_code_invalid_text)
            }
            promoCodeLayout.setErrorMessage(message)
            dataSource.trackApplyPromoCode(promoCodeText, message)
        }
        dataSource.trackDidHavePromotion()
    }

    private fun updateSummaryProducts() {
        animatedSummary.setSummaryLabel(getString(R.string.ffcheckout_summary_label))
        val items: MutableList<CheckoutItemDTO> =
            (dataSource.checkoutOrderDTO?.items as? MutableList<CheckoutItemDTO>) ?: ArrayList()
        animatedSummary.setProducts(items, dataSource.promotionsList, mImageLoader) { }
    }

    /**
     * The tap is tracked first, and both addresses are validated before any check. The checks then
     * run in order: no selected method, invalid billing or shipping address, and presenter
     * readiness. Each failure shows its own snackbar and places nothing.
     */
    private fun placeOrder() {
        dataSource.trackTapPlaceOrder()
        val paymentMethod: PaymentMethod? = dataSource.selectedPaymentMethod
        val isBillingAddressValid = dataSource.validateBillingAddress()
        val isShippingAddressValid = dataSource.validateShippingAddress()
        if (paymentMethod == null) {
            showSnackBarMessage(R.string.ffcheckout_payment_method_select_one)
        } else if (!isBillingAddressValid || !isShippingAddressValid) {
            showSnackBarMessage(R.string.ffcheckout_toast_address_verification_error)
        } else if (dataSource.isReadyToPlaceOrder(paymentMethod)) {
            // Under this guard the method details are logged and the alternate request is used.
            // Its result is never inspected for a declined status, and no loading callback is
            // passed.
            if (CheckoutCodeGuards.FALSE_FLOW.isEnabled()) {
                Timber.i("Payment method info:\n" + paymentMethod.formatToReadable())
                val placeOrderRequest = dataSource.placeOrderViaFalseFlow()
                addDisposable(
                    placeOrderRequest.uiSubscribe(
                        { onOrderPlaced() },
                        { onRequestError(it) }
                    )
                )
            } else {
                val placeOrderRequest = dataSource.placeOrder(paymentMethod)
                addDisposable(
                    placeOrderRequest.uiSubscribe(
                        { if (it.status == Status.Error) onPaymentDeclined(it) else onOrderPlaced() },
                        { onRequestError(it) },
                        ::showMainLoading
                    )
                )
            }

            // Sent right after the order request is subscribed, without waiting for its outcome.
            // It happens only when the method code maps to PAYPAL and the presenter enables the
            // extra data.
            if (SupportedPaymentObject.getSupportedMethodByCode(paymentMethod.code) == SupportedPaymentMethods.PAYPAL &&
                dataSource.isPaypalMagnesEnabled()
            ) {
                dataSource.sendPaypalMagnesData(requireContext())
            }
        } else {
            // Every method the presenter does not report as ready ends here with this snackbar.
            showSnackBarMessage(R.string.ffcheckout_we_chat_not_installed_error)
        }
    }

    private fun onOrderPlaced() {
        // The confirmation opens once the checkout order, refreshed with the placed order's id, is cached.
        addDisposable(
            dataSource.onOrderPlacedSuccessfully().uiSubscribe(
                {
                    // The confirmation is opened only while the activity callback still exists.
                    // Because it replaces the whole fragment stack, back navigation cannot return
                    // to the summary.
                    if (mActivityCallback != null) {
                        clearAndReplaceFragment(
                            CheckoutConfirmationFragment.newInstance(
                                dataSource.didUsePaybackPoints
                            ), "CheckoutConfirmationFragment"
                        )
                    }
                },
                { onRequestError(it) },
                ::showMainLoading
            )
        )
    }

    private fun onPaymentDeclined(charge: ChargeOrderResponseDTO) {
        // Uses the decline code of the first charge instrument. An empty instrument list gives the
        // mapper null, just like the external status 1 path.
        addFragment(
            PaymentDeclinedFragment.newInstance(PaymentDeclineCodesMapper.mapFrom(charge.chargeInstruments.firstOrNull()?.declineCode)),
            PaymentDeclinedFragment.TAG
        )
        paymentItemView.showError()
    }

    private fun cancelPendingChargeOrder() {
        // Does nothing unless the resilience feature is on and a charge order is pending. A
        // successful cancel checks the payment method again, so the payment item reflects the
        // released charge.
        if (dataSource.featureExternalPaymentFlowResilienceEnabled() && dataSource.hasPendingChargeOrder()) {
            addDisposable(
                dataSource.cancelChargeOrder().uiSubscribe(
                    { checkCurrentPaymentMethod() },
                    { onRequestError(it) },
                    ::showMainLoading
                )
            )
        }
    }

    private fun checkCurrentPaymentMethod() {
        // The current total goes with the request because availability can depend on the amount.
        // Success only rederives the payment item, and failure goes to onRequestError.
        val checkAvailabilityCurrentPaymentMethodRequest = dataSource.checkAvailabilityCurrentPaymentMethod(dataSource.totalSumToPay)
        addDisposable(
            checkAvailabilityCurrentPaymentMethodRequest.uiSubscribe(
                { updatePaymentMethodState() },
                { onRequestError(it) },
                ::showMainLoading
            )
        )
    }

    /**
     * Every change to the payment item's label and state goes through here, with the label set
     * before the state.
     */
    private fun setItemLabelAndState(label: String?, state: FFCheckoutSummaryItemView.State) {
        paymentItemView.setLabel(label)
        paymentItemView.setState(state)
    }

    private fun updateSummary(checkPaymentMethod: Boolean = true, isFirstLoad: Boolean = false) {
        val checkoutOrderDTO = dataSource.checkoutOrderDTO
        // Without an order nothing is drawn and the view is not tracked.
        if (checkoutOrderDTO == null) return

        dataSource.trackCheckoutSummaryView()

        // With the credits toggle on, the order's total credit reward and each item's credit
        // reward are tracked on every redraw. The badge is then either hidden or filled with the
        // formatted total, and tapping it opens the credit details dialog.
        if (CheckoutCodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled) {
            checkoutOrderDTO.let {
                dataSource.trackCreditValue(checkoutOrderDTO.totalCreditReward)
                for (checkoutItem in checkoutOrderDTO.items) {
                    dataSource.trackHasProductsEligibleCredit(checkoutItem.price?.creditReward)
                }
            }

            if (!dataSource.shouldShowCreditReward()) {
                animatedSummary.hideTotalCreditReward()
            } else {
                if (CheckoutCodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled) {
                    rewardCreditView.setContent {
                        CreditReward(isFeatureJustInfo = true)
                    }
                }
                animatedSummary.setRewardCredit(
                    !isFirstLoad,
                    requireContext().getString(R.string.ffcheckout_reward_credit_for_this_order_badge_label, formatPrice(checkoutOrderDTO.totalCreditReward))
                ) {
                    processCreditDetailsEvent()
                }
            }
        }
        // Updates the total price
        val subTotal: Double = dataSource.subtotal
        // The presenter returns -1.0 when there is no total, and the total line is then left
        // unchanged.
        val totalPrice = dataSource.grandTotalMinusCredits()
        val checkoutCurrency = checkoutOrderDTO.currency
        // Subtotal and total lines are written only when the order has a non-empty currency. The
        // subtotal label carries the quantity. For example, 3 items give the subtotal label
        // followed by " (3)".
        if (!checkoutCurrency.isNullOrEmpty()) {
            bottomSummary.setFirstLineValues(
                getString(
                    R.string.ffcheckout_cs_subtotal
                ) +
                    " (" + checkoutOrderDTO.totalQuantity + ")",
                formatPrice(subTotal)
            )

            if (totalPrice != -1.0) {
                bottomSummary.setTotalValue(
                    getString(R.string.ffcheckout_cs_total_bob),
                    formatPrice(totalPrice),
                    null
                )
            }
        }
        // Updates delivery price
        val shippingCostsPair = dataSource.shippingCostsSummary
        // The delivery line is set only when the presenter provides a shipping cost.
        shippingCostsPair?.second?.let { shippingCosts ->
            bottomSummary
                .setSecondLineValue(
                    getString(R.string.ffcheckout_summary_delivery_label),
                    formatPrice(shippingCosts)
                )
        }

        val domesticTaxes: Double = dataSource.domesticTaxes
        // -1.0 again marks a missing value, so the taxes line stays untouched.
        if (domesticTaxes != -1.0) {
            bottomSummary.setThirdLineValue(
                getString(R.string.ffcheckout_taxes), formatPrice(domesticTaxes)
            )
        }

        val creditValue: Double = dataSource.creditValue
        // Credits are shown as a negative amount. For example, 5.0 of credit is formatted from
        // -5.0. A zero credit leaves the sixth line as it was.
        if (creditValue > 0) {
            bottomSummary.setSixthLineValue(
                getString(R.string.ffcheckout_cs_credit),
                formatPrice(-creditValue)
            )
        }

        // The sale discount is negated. For example, 12.0 becomes -12.0, which is below zero and
        // shows the fourth line. A zero discount removes the line.
        val discountValue: Double = -dataSource.totalSaleDiscount
        // Updates discount price
        if (discountValue < 0) {
            bottomSummary
                .setFourthLineValue(
                    getString(R.string.ffcheckout_sale_label), formatPrice(discountValue)
                )
        } else {
            bottomSummary.removeLine(FFbBottomSummary.LINE_TYPE.Fourth)
        }

        // Updates promocode
        if (checkoutOrderDTO.promocode != null) {
            // A present promo code switches the field to remove mode with status 1. A null code
            // changes nothing here, so the field keeps its earlier mode.
            val promocode = checkoutOrderDTO.promocode
            promoCodeLayout.setPromocodeValue(
                promocode,
                getString(R.string.ffcheckout_promo_code_success, promocode)
            )
            promoCodeLayout.setActionButtonText(getString(R.string.ffcheckout_generic_remove_button))
            promoCodeLayout.disableInputText()
            dataSource.promoCodeStatus = 1
        }

        // Updates cart promotions value
        if (checkoutOrderDTO.totalDiscount > 0) {
            bottomSummary.setFifthLineValue(
                getString(R.string.ffcheckout_promotion_label),
                dataSource.formattedDiscount
            )
        } else {
            bottomSummary.removeLine(FFbBottomSummary.LINE_TYPE.Fifth)
        }

        // A message id of -1 means there is no taxes text to show.
        dataSource.taxes?.second?.let {
            val stringResId = it.productMessageId
            if (stringResId != -1) bottomSummary.setTaxesInfo(getString(stringResId))
        }
        // Updates the shipping item
        shippingItemView.setState(FFCheckoutSummaryItemView.State.EMPTY)
        // The shipping item is reset to EMPTY before each relabel. An address that fails
        // CheckoutUtils.isAddressValid is only labelled. One that passes it but fails the
        // presenter's validation gets the error state plus the formatted text.
        val isShippingAddressValid = dataSource.validateShippingAddress()
        if (!CheckoutUtils.isAddressValid(checkoutOrderDTO.shippingAddress)) {
            shippingItemView.setLabel(dataSource.formatShippingAddress())
        } else if (isShippingAddressValid) {
            shippingItemView.setLabel(dataSource.formatShippingAddress())
        } else {
            shippingItemView.showError()
            dataSource.formatShippingAddress()?.let {
                shippingItemView.setLabelText(it)
            }
        }

        // Select paymentMethod item
        updatePaymentMethodState()
        checkoutOrderDTO.let {
            val itemQuantity = it.totalQuantity
            val merchantQuantity = dataSource.numberOfMerchants
            // Select Delivery Method item
            val shippingCostsPair2 = dataSource.shippingCostsSummary
            // A positive cost is shown as a price, with the total label in front when the order
            // spans more than one merchant. For example, 10.0 over 2 merchants gives the total
            // label followed by the formatted price. Zero or a negative cost shows the
            // free-delivery text.
            if (shippingCostsPair2?.second != null) {
                val shippingCosts: Double = shippingCostsPair2.second
                val priceSummary = StringBuilder()
                if (shippingCosts > 0) {
                    if (merchantQuantity > 1) {
                        priceSummary.append(getString(R.string.ffcheckout_cs_total_bob) + " ")
                    }
                    priceSummary.append(formatPrice(shippingCosts))
                } else {
                    priceSummary.append(getString(R.string.ffcheckout_delivery_method_free_delivery))
                }
                if (CheckoutUtils.isAddressValid(checkoutOrderDTO.shippingAddress)) {
                    // A null total quantity falls back to 0 for choosing the plural form.
                    val description = resources.getQuantityString(
                        R.plurals.ffcheckout_delivery_method_description,
                        itemQuantity ?: 0,
                        itemQuantity,
                        priceSummary.toString()
                    )
                    deliveryItemView.setState(FFCheckoutSummaryItemView.State.EMPTY)
                    deliveryItemView.setLabel(description)
                }
            }
        }

        val shouldShowRemovedItemsMessage = dataSource.shouldShowRemovedItemsMessage()
        if (shouldShowRemovedItemsMessage) {
            showSnackBarMessage(R.string.ffcheckout_no_longer_available_items)
        }

        // Callers that already started an availability check, or do not need one, pass false.
        if (checkPaymentMethod) {
            checkCurrentPaymentMethod()
        }
        prop65Banner.visibility = if (dataSource.shouldShowUSProp65Warning()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        prop65Banner.onClickLinkListener = { showProp65ItemsSheet() }
        // Each callback goes to the presenter, which decides whether to call it.
        dataSource.featureFinalSale { showNonReturnableItemsSheet() }
        dataSource.featurePayback { enablePayback() }
    }

    /**
     * Formats with the current country's currency format and its Japan flag from LocalizationData,
     * not with the order's currency.
     */
    private fun formatPrice(priceAmount: Double): String {
        val isJapan = LocalizationData.getInstance().isJapan
        val formattedPrice = PriceUtils.getFormattedPriceStringToShow(
            priceAmount,
            PriceUtils.getCurrencyFormatForCurrentCountry(),
            isJapan
        )
        return formattedPrice
    }

    /**
     * Does nothing while the shipping item is EMPTY. Otherwise the payment item is reset to
     * PAYMENT_NEEDED with no label and stays that way when there is no method info. With a
     * selected token, a credit card needs a valid billing address, and a forced CVV then leads to
     * CONFIRMATION_NEEDED. Other methods depend only on the billing address. Without a token,
     * FILLED is set only for a non-card method or for a local card with a valid billing address.
     */
    private fun updatePaymentMethodState() {
        val hasValidBillingAddress = dataSource.validateBillingAddress()
        val paymentMethodInfo = dataSource.getAvailablePaymentMethodInfo(context)
        val isCreditCard = dataSource.isSelectedPaymentMethodCreditCard
        if (shippingItemView.state != FFCheckoutSummaryItemView.State.EMPTY) {
            setItemLabelAndState(null, FFCheckoutSummaryItemView.State.PAYMENT_NEEDED)
            if (!TextUtils.isEmpty(paymentMethodInfo)) {
                if (dataSource.hasSelectedToken()) {
                    if (isCreditCard) {
                        if (hasValidBillingAddress) {
                            if (dataSource.needForceCVV()) {
                                val cvvMessage = getString(R.string.ffcheckout_summary_payment_method_force_cvv)
                                setItemLabelAndState(cvvMessage, FFCheckoutSummaryItemView.State.CONFIRMATION_NEEDED)
                            } else {
                                setItemLabelAndState(paymentMethodInfo, FFCheckoutSummaryItemView.State.FILLED)
                            }
                        } else {
                            setItemLabelAndState(paymentMethodInfo, FFCheckoutSummaryItemView.State.ERROR)
                        }
                    } else {
                        val state =
                            if (hasValidBillingAddress) FFCheckoutSummaryItemView.State.FILLED else FFCheckoutSummaryItemView.State.ERROR
                        setItemLabelAndState(paymentMethodInfo, state)
                    }
                } else if (!isCreditCard || dataSource.hasLocalCard() && hasValidBillingAddress) {
                    setItemLabelAndState(paymentMethodInfo, FFCheckoutSummaryItemView.State.FILLED)
                }
                // The credit-reward banner is shown or hidden only when method info exists.
                if (dataSource.shouldShowBannerCreditReward()) {
                    paymentItemView.setBannerMessage(
                        DSBannerMessageState(
                            icon = com.raldeno.branding.R.drawable.ds_icon_info_circle,
                            info = getString(R.string.ffcheckout_payment_credit_banner_description),
                            link = createClickableLink(getString(R.string.ffcheckout_terms_and_conditions)),
                            type = DSBannerMessageType.INFO
                        )
                    )
                } else {
                    paymentItemView.hideBannerMessage()
                }
            }
        }
    }

    private fun createClickableLink(text: String): ClickableLink {
        // Tapping the link opens the terms dialog. Its OK button opens the browser at the URL the
        // presenter gives for "/terms-and-conditions".
        return ClickableLink(text) {
            createConfirmationDialog(
                getString(R.string.ffcheckout_terms_and_conditions),
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        openBrowser(dataSource.getUrlForSection("/terms-and-conditions"))
                    }
                }
            ).show(parentFragmentManager, null)
        }
    }

    private fun processCreditDetailsEvent() {
        // Same flow as the terms link, except that the dialog shows the credit banner description.
        val dialog = createConfirmationDialog(
            getString(R.string.ffcheckout_payment_credit_banner_description),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    openBrowser(dataSource.getUrlForSection("/terms-and-conditions"))
                }
            }
        )
        dialog.show(parentFragmentManager, null)
    }

    override fun onNavigationClick() {
        // Asks before leaving. OK pops this fragment only while the activity callback exists, and
        // cancel does nothing.
        dismissNotification()
        showDialog(
            getString(R.string.ffcheckout_exit_confirmation_title),
            getString(R.string.ffcheckout_exit_confirmation_msg),
            getString(R.string.ffcheckout_ok),
            getString(R.string.ffcheckout_cancel),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    if (activityCallback != null) this@CheckoutSummaryFragment.popLastFragment()
                }
            }
        )
    }

    override fun onDestroyView() {
        // The snackbar comes from getInstance, so its dismiss listener is cleared before this
        // fragment's view goes away.
        FFSnackBar.getInstance()
            .setDismissListener(null)
        super.onDestroyView()
    }

    private fun showSnackBarMessage(textResId: Int) {
        // bottomSummary is the anchor, so messages appear above the price summary.
        showSnackBar(
            getString(textResId),
            -1,
            bottomSummary
        )
    }

    private fun showNonReturnableItemsSheet() {
        if (isRefreshing) {
            isRefreshing = false
            // A null item list falls back to an empty list. Only items whose productId is in the
            // presenter's final-sale ids are kept.
            val nonReturnableItems: List<CheckoutItemDTO> =
                dataSource.checkoutOrderDTO?.items?.filter {
                    dataSource.finalSaleProductIds.contains(it.productId)
                } as MutableList<CheckoutItemDTO>? ?: ArrayList()
            NonReturnableItemsBottomSheet.with(
                nonReturnableItems,
                dataSource.promotionsList,
                mImageLoader
            ).show(
                parentFragmentManager,
                NonReturnableItemsBottomSheet.TAG
            )
            isRefreshing = true
        }
    }

    private fun showProp65ItemsSheet() {
        if (isRefreshing) {
            // The learn-more tap is tracked before the sheet opens. The four callbacks forward the
            // go-to-bag, outside-tap, close-button and continue actions to tracking.
            dataSource?.trackProp65LearnMore()
            isRefreshing = false
            val prop65ProductIds = dataSource.prop65ProductIds
            val prop65Items: MutableList<CheckoutItemDTO> =
                dataSource.checkoutOrderDTO?.items?.filter {
                    prop65ProductIds.contains(it.productId)
                } as? MutableList<CheckoutItemDTO> ?: ArrayList()
            Prop65CheckoutItemsBottomSheet.with(
                prop65Items,
                dataSource.promotionsList,
                mImageLoader,
                { dataSource?.trackProp65GoToBag() },
                { dataSource?.trackProp65ClickOutsideBottomSheet() },
                { dataSource?.trackProp65CloseBottomSheetButton() },
                { dataSource?.trackProp65ClickContinue() }
            ).show(
                parentFragmentManager,
                Prop65CheckoutItemsBottomSheet.TAG
            )
            isRefreshing = true
        }
    }

    /**
     * Builds an OK/Cancel dialog with the given message, and the caller shows it.
     */
    private fun createConfirmationDialog(
        message: String,
        listener: ConvenienceAlertDialogListener
    ): DSAlertDialog {
        val ok = getString(R.string.ffcheckout_ok)
        val cancel = getString(R.string.ffcheckout_cancel)
        val configuration = DSDialogConfiguration(message = message, positiveBtnText = ok, negativeBtnText = cancel)
        return DSAlertDialog.newInstance(configuration, listener)
    }

    companion object {
        const val TAG = "CheckoutSummaryFragment"

        @JvmStatic
        fun newInstance(performanceData: CheckoutSummaryPerformanceData): CheckoutSummaryFragment {
            val fragment = CheckoutSummaryFragment()
            fragment.arguments = bundleOf("performanceData" to performanceData)
            return fragment
        }
    }
}
