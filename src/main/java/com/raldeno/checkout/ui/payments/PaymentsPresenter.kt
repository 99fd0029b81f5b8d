/*
 * Serves the payments step of checkout. It loads the country's payment methods and turns them,
 * through a use case, into tab items cached in tabPaymentMethods. It also answers display,
 * credit-reward and lookup questions from the payments, user, checkout and localization sources.
 * Tracking calls go to the PaymentMethodTrackingDispatcher from the base data source, and each is
 * skipped while tracking is null. fetchPaymentById reads only the cache, so it finds nothing until
 * the Single from loadAvailablePayments has emitted.
 */
package com.raldeno.checkout.ui.payments

import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.models.guards.CheckoutCodeGuards
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService
import com.raldeno.checkout.domain.usecases.IsPaymentMethodSupportedUseCase
import com.raldeno.checkout.trackingv2.dispatcher.payment.PaymentMethodTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.ui.models.CheckoutPayments
import com.raldeno.checkout.ui.models.FFTabPaymentMethod
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.payments.SupportedPaymentObject
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.payments.PaymentMethod.PaymentMethodType.CREDIT_CARD
import com.raldeno.paymentsapi.models.payments.PaymentMethod.PaymentMethodType.CUSTOMER_ACCOUNT
import com.raldeno.paymentsapi.models.payments.PaymentMethod.PaymentMethodType.LOCAL_PAYMENT
import com.raldeno.paymentsapi.models.userspayments.PaymentToken

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import unnamed.SupportedPaymentSuccess

/**
 * Presenter used for Payments flow
 */
class PaymentsPresenter constructor(
    private val paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance(),
    private val userRepository: UserRepository = UserRepository.getInstance(),
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    private val multiLanguageExternalLinksService: MultiLanguageExternalLinksService =
        CheckoutServiceFactory.run {
            /**
             * The safe cast gives null for a missing or wrongly typed service. checkInstance
             * receives that result first, and the !! then throws if it is still null.
             */
            val service = factoryStrategy.getInstanceOf(MultiLanguageExternalLinksService::class.java)
                as? MultiLanguageExternalLinksService
            checkInstance(service, MultiLanguageExternalLinksService::class.java)
            service!!
        },
    private val loadAvailablePaymentsUseCase: LoadAvailablePaymentsUseCase =
        LoadAvailablePaymentsUseCase(),
    private val localizationData: LocalizationData = LocalizationData.getInstance(),
    private val isPaymentMethodSupportedUseCase: IsPaymentMethodSupportedUseCase =
        IsPaymentMethodSupportedUseCase()
) : BaseCheckoutDataSource<PaymentsCallback, PaymentMethodTrackingDispatcher>() {
    // The cache is filled in place by loadAvailablePayments and read by fetchPaymentById. Callers
    // that keep the emitted list see later reloads, because it is this same instance.
    val tabPaymentMethods: MutableList<FFTabPaymentMethod> = ArrayList()
    var isDataLoaded: Boolean = false
        private set

    /**
     * Method used to create PaymentMethodTrackingDispatcher
     */
    override fun provideTracking() = PaymentMethodTrackingDispatcher()

    // getCountryPaymentMethods is read when this method is called, not on subscription. An empty
    // country list still emits an empty list and sets isDataLoaded.
    fun loadAvailablePayments(): Single<List<FFTabPaymentMethod>> {
        return Observable.fromIterable(
            paymentsRepository.getCountryPaymentMethods()
        ).toList()
            .map { paymentMethods ->
                val payments = loadAvailablePaymentsUseCase(paymentMethods)
                // Clearing before adding replaces the previous load instead of appending to it.
                // The map returns the cache itself rather than a copy.
                tabPaymentMethods.clear()
                tabPaymentMethods.addAll(payments)
                isDataLoaded = true
                return@map tabPaymentMethods
            }
    }

    // All three conditions must hold: the credits toggle is on, the code is null or unsupported by
    // the use case, and the order has a positive total credit reward. For example, a reward of 0
    // gives false whatever the code.
    fun shouldShowCreditReward(code: String?): Boolean {
        return CheckoutCodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled
                && (code == null || !isPaymentMethodSupportedUseCase(code))
                && checkoutRepository.checkoutOrder.totalCreditReward > 0
    }

    // The user id and order id are read when this is called, so a Single created before the order
    // changes keeps the old ids.
    fun getCheckoutPayments(): Single<CheckoutPayments> = paymentsRepository.getCheckoutPaymentsSingle(
        userRepository.userId,
        checkoutRepository.getCheckoutOrder().id
    )

    // The guard flag shows every method. Otherwise customer-account and local payments must pass
    // validation against the total, credit cards always show, and any other type is hidden.
    fun canBeDisplayed(paymentMethod: PaymentMethod, totalPrice: Double): Boolean {
        if (CheckoutCodeGuards.SHOW_ALL_PAYMENTS.isEnabled()) return true
        return when (paymentMethod.type) {
            CUSTOMER_ACCOUNT, LOCAL_PAYMENT -> {
                val supportedPaymentMethod =
                    SupportedPaymentObject.getSupportedMethodByCode(paymentMethod.code)
                // This return leaves canBeDisplayed directly. Only a SupportedPaymentSuccess
                // result shows the method; any other result hides it.
                return supportedPaymentMethod.canBeUsed(
                    com.raldeno.checkout.utils.payments.PaymentValidationData(
                        paymentMethod,
                        totalPrice
                    )
                ) == SupportedPaymentSuccess
            }
            CREDIT_CARD -> true
            else -> false
        }
    }

    fun getSelectedPaymentMethods(): PaymentToken? = paymentsRepository.selectedPaymentToken

    // Returns the same token as getSelectedPaymentMethods.
    fun getSessionSelectedPaymentMethod(): PaymentToken? = getSelectedPaymentMethods()

    fun updateTrackingOrderId() {
        val checkoutOrder = checkoutRepository.getCheckoutOrder()
        // With no checkout order, the tracking order id is left unchanged.
        checkoutOrder?.let { order ->
            val orderId = order.id
            tracking?.setOrderId(orderId)
        }
    }

    fun trackListPaymentMethods(selectableFieldsList: List<FFTabPaymentMethod>) {
        tracking?.addPaymentMethodsToModel(selectableFieldsList)
    }

    // A null method tracks nothing. The second argument marks whether the method is a credit card.
    fun trackPaymentMethodSelected(paymentMethod: PaymentMethod?) {
        paymentMethod?.let { method ->
            tracking?.trackSelectPaymentMethod(
                method.code,
                method.type == CREDIT_CARD
            )
        }
    }

    /** Tracks the payment method currently selected for the checkout. */
    fun fireSelectTrackingEvent() = trackPaymentMethodSelected(paymentsRepository.selectedPaymentMethod)

    fun clearCheckoutSelectedPaymentMethod() = paymentsRepository.clearCheckoutSelectedPaymentMethod()

    /**
     * Registers the callback notified when the unique view id of the checkout payment methods view changes
     * **/
    fun onUniqueViewIdChanged(uniqueViewIdUpdated: (String) -> Unit) {
        // The listener is dropped when tracking is null, so it should be registered after tracking
        // exists.
        tracking?.uniqueViewIdUpdated = uniqueViewIdUpdated
    }

    fun isChinaLocalization() = localizationData.isChina

    fun getUrlForSection(sectionUrl: String): String =
        multiLanguageExternalLinksService.getLanguageExternalLinks(sectionUrl)

    fun getPaymentTokenByPaymentMethodId(id: String?): PaymentToken? =
        paymentsRepository.getPaymentTokenByPaymentMethodId(id)

    // The UI callback is notified first, and the result comes from the base class.
    override fun onRetryClicked(): Boolean {
        mUICallback?.onRetryClicked()
        return super.onRetryClicked()
    }

    // Ids are compared ignoring case, so "abc" matches "ABC". The first match is returned, or null
    // if nothing matches.
    fun fetchPaymentById(paymentID: String): FFTabPaymentMethod? {
        if (tabPaymentMethods.isEmpty()) {
            return null
        }
        return tabPaymentMethods.find { it.paymentMethod.id.equals(paymentID, ignoreCase = true) }
    }

    fun getCountryCode(): String = localizationData.countryCode

    fun trackTapSave(errorMessage: String?) {
        tracking?.trackTapSave(errorMessage)
    }

    // The tracking code is the supported-method name, except that an unsupported credit card is
    // reported as "CREDIT_CARD". With no selected method, both the method and the code are null.
    fun trackDetails(selectableFieldsList: BooleanArray) {
        val paymentMethod = paymentsRepository.selectedPaymentMethod
        val methodCode = paymentMethod?.let {
            val paymentCode =
                SupportedPaymentObject.getSupportedMethodByCode(paymentMethod.code).name
            if (paymentCode == "NOT_SUPPORTED" && paymentMethod.type == CREDIT_CARD) "CREDIT_CARD"
            else paymentCode
        }

        tracking?.trackDetails(
            checkoutRepository.checkoutOrder,
            paymentMethod,
            methodCode,
            paymentsRepository.hasPaymentSavedAsToken(),
            paymentsRepository.usedCardIO(),
            userRepository.addressesBook.billingAddress,
            selectableFieldsList
        )
    }

    fun trackInteractionWithRewardCreditUnavailableBottomSheet(
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
    ) {
        tracking?.trackInteractionWithRewardCreditUnavailableBottomSheet(interactionType)
    }
}
