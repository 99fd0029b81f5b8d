/*
 * Drives the checkout summary screen by reading the cached checkout order, payment selection and
 * address book from the checkout, payments and user repositories, and turning them into display
 * values, feature checks and tracking events. Placing an order is one reactive chain: refresh the
 * order and its merchants, stop if items became unavailable, write order tags, record the payment
 * intent id, create a credit instrument and a remaining-total instrument, then charge the order.
 * The pending payment intent id and charge order id live together in pendingPaymentData. The
 * caller supplies the charge order id through setPendingChargeOrderId, and later reads of that
 * state are confirmPayment, hasPendingChargeOrder and cancelChargeOrder. onOrderPlacedSuccessfully
 * clears the pending data and refreshes the checkout. Promo code, Payback and credit reward state
 * is kept in presenter fields that later calls read back.
 */
package com.raldeno.checkout.ui.summary

import android.content.Context
import android.view.View
import androidx.core.util.Pair
import com.raldeno.business.usescases.PaybackValidator
import com.raldeno.checkout.data.models.config.ConfigData
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.models.getTotalSaleDiscount
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.data.repositories.userPreferences.UserPreferencesRepository
import com.raldeno.checkout.data.repositories.userPreferences.UserPreferencesRepositoryImpl
import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.domainmodels.order.OrderTag
import com.raldeno.checkout.domain.domainmodels.payment.PendingPaymentData
import com.raldeno.checkout.domain.mappers.toDomain
import com.raldeno.checkout.domain.mappers.toDomainModel
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.CreditsAndRewardsService
import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService
import com.raldeno.checkout.domain.usecases.GetPaybackPointsFromCheckoutOrder
import com.raldeno.checkout.domain.usecases.IsPaymentMethodSupportedUseCase
import com.raldeno.checkout.domain.usecases.UpdateOrderTagsUseCase
import com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary.SummaryTrackingDispatcher
import com.raldeno.checkout.trackingv2.mappers.toTotalLineItemsVal
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.usecases.GetCheckoutAndUpdateMerchantsUseCase
import com.raldeno.checkout.usecases.RefreshCheckoutUseCase
import com.raldeno.checkout.usecases.tracking.QCUnavailableReasonTrackingUseCase
import com.raldeno.checkout.utils.AddressesHelper
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.CheckoutHelper
import com.raldeno.checkout.utils.CheckoutUtils
import com.raldeno.checkout.utils.PriceUtils
import com.raldeno.checkout.utils.exceptions.RemovedItemsException
import com.raldeno.checkout.utils.payments.InstrumentDataField
import com.raldeno.checkout.utils.payments.PaymentMethodHelper
import com.raldeno.checkout.utils.payments.WeChatHelper
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.paymentsapi.models.credits.CreditData
import com.raldeno.paymentsapi.models.instruments.InstrumentInstallment
import com.raldeno.paymentsapi.models.instruments.Instruments
import com.raldeno.paymentsapi.models.instruments.InstrumentsAmounts
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.user.Payer
import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.checkout.ActionType
import com.raldeno.sdk.models.checkout.ChargeOrderRequestDTO
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponseDTO
import com.raldeno.sdk.models.checkout.ConfirmPaymentActionDTO
import com.raldeno.sdk.models.checkout.Status
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.raldeno.sdk.models.shipping.ShippingServiceDTO
import com.google.gson.Gson
import headers.RequestsHeaderProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lib.android.paypal.com.magnessdk.MagnesSDK
import unnamed.SupportedPaymentResult
import unnamed.SupportedPaymentSuccess

/**
 * Every collaborator has a default, so the screen can build the presenter with no arguments. The
 * two service defaults are looked up in CheckoutServiceFactory, cast with as?, passed to
 * checkInstance and then forced with !!. If the factory returns nothing of the right type,
 * construction throws a NullPointerException.
 */
class CheckoutSummaryPresenter(
    merchantRepository: MerchantRepository = MerchantRepository.getInstance(),
    private val paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance(),
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    private val multiLanguageExternalLinksService: MultiLanguageExternalLinksService =
        (CheckoutServiceFactory.factoryStrategy
            .getInstanceOf(MultiLanguageExternalLinksService::class.java) as? MultiLanguageExternalLinksService)
            .also { CheckoutServiceFactory.checkInstance(it, MultiLanguageExternalLinksService::class.java) }!!,
    private val updateOrderTagsUseCase: UpdateOrderTagsUseCase = UpdateOrderTagsUseCase(
        checkoutRepository
    ),
    private val getCheckoutAndUpdateMerchantsUseCase: GetCheckoutAndUpdateMerchantsUseCase = GetCheckoutAndUpdateMerchantsUseCase(
        checkoutRepository, merchantRepository
    ),
    private val refreshCheckoutUseCase: RefreshCheckoutUseCase = RefreshCheckoutUseCase(
        checkoutRepository, merchantRepository, paymentsRepository
    ),
    private val qcUnavailableReasonUseCase: QCUnavailableReasonTrackingUseCase = QCUnavailableReasonTrackingUseCase(
        paymentsRepository
    ),

    private val isPaymentMethodSupportedUseCase: IsPaymentMethodSupportedUseCase = IsPaymentMethodSupportedUseCase(),

    private val getPaybackPointsFromCheckoutOrder: GetPaybackPointsFromCheckoutOrder = GetPaybackPointsFromCheckoutOrder(),
    private val localizationData: LocalizationData = LocalizationData.getInstance(),
    private val userRepository: UserRepository = UserRepository.getInstance(),
    private val wechatHelper: WeChatHelper = WeChatHelper.getInstance(),

    private val creditsAndRewardsService: CreditsAndRewardsService =
        (CheckoutServiceFactory.factoryStrategy
            .getInstanceOf(CreditsAndRewardsService::class.java) as? CreditsAndRewardsService)
            .also { CheckoutServiceFactory.checkInstance(it, CreditsAndRewardsService::class.java) }!!,
) : BaseCheckoutDataSource<BaseCheckoutCallback, SummaryTrackingDispatcher>() {

    // Created on first access, which in this class happens only in onPaybackCustomerNumberChange.
    private val paybackValidator: PaybackValidator by lazy {
        PaybackValidatorFactory.createPaybackValidatorFactory()
    }

    // Holds a customer number only after it has passed the length and check digit rules in
    // onPaybackCustomerNumberChange. updateOrderTags reads it when it decides whether to add a
    // Payback tag.
    private var paybackCustomerNumber: String? = null
    // Set to true by updateOrderTags when it adds a Payback tag, before the tag update request has
    // finished. Nothing in this class sets it back to false.
    var didUsePaybackPoints = false
        private set

    // Starts as APPLY_PROMO_CODE. Callers switch it between the two companion constants.
    var promoCodeStatus: Int = APPLY_PROMO_CODE
    // Changed only through setUserAction.
    private var previousUserAction: PreviousUserAction = PreviousUserAction.NONE
    private val userPreferencesRepository: UserPreferencesRepository

    // Serialises the billing or shipping address into the payer JSON for both instrument builders.
    private val gson = Gson()

    /**
     * Holds the payment intent and charge order ids of a charge that is in progress.
     */
    private var pendingPaymentData = PendingPaymentData()

    // Stored here for the base class, which reads it through the overridden getter and setter
    // below.
    private var snackBarAnchorView: View? = null


    // Assigned here rather than through the constructor, so callers cannot replace this
    // repository.
    init {
        userPreferencesRepository = UserPreferencesRepositoryImpl.getInstance()
    }

    override fun getSnackBarAnchorView(): View? {
        return snackBarAnchorView
    }

    override fun setSnackBarAnchorView(anchorView: View?) {
        this.snackBarAnchorView = anchorView
    }

    // Returns a new dispatcher on every call, so the base class decides how many instances exist.
    public override fun provideTracking(): SummaryTrackingDispatcher {
        return SummaryTrackingDispatcher()
    }

    // Returns the same order unchanged when no credits are to be used. Otherwise it first creates
    // a "Credit" instrument for the whole credit amount on the order's payment intent. For
    // example, 0.0 credits makes no request, while 12.5 credits posts one instrument with a single
    // amount of 12.5.
    private fun createCreditInstrument(dto: CheckoutOrderDTO): Single<CheckoutOrderDTO> {
        val creditsToBeUsed: Double = checkoutRepository.credits
        if (creditsToBeUsed <= 0.0) {
            return Single.just(dto)
        }

        // Only the user id is filled in. The remaining CreditData slots are passed as null.
        val creditData = CreditData(userRepository.userId, null, null, null, null, null)
        val instruments = Instruments.Builder().setMethod("Credit").setCreateToken(false).setCreditCardData(
            creditData
        )
            .setPayer(
                Payer(
                    userRepository.userId,
                    userRepository.userEmail,
                    userRepository.userName,
                    userRepository.userLastName, null
                ),
                gson.toJson(if (billingAddress != null) billingAddress else shippingAddress)
            )
            .setAmounts(listOf(InstrumentsAmounts(creditsToBeUsed))).build()
        // andThen makes the order the result only after the instrument request completes, so a
        // failed request fails the whole placeOrder chain.
        return paymentsRepository.createInstrument(dto.paymentIntentId, instruments).andThen(Single.just(dto))
    }

    // Builds the instrument for what is left after credits, using
    // checkoutRepository.remainingValueToPay. When nothing remains, for example when credits cover
    // the full total, no request is sent and the order passes straight through.
    private fun createRemainingTotalInstrument(dto: CheckoutOrderDTO, method: PaymentMethod): Single<CheckoutOrderDTO> {
        val remainingValue: Double = checkoutRepository.remainingValueToPay.toDouble()
        if (remainingValue <= 0.0) {
            return Single.just(dto)
        }

        // Builds the common part first: the method code, the accept header, the payer with the
        // billing address JSON (or the shipping address when there is no billing address), token
        // creation from the saved token state, and the single remaining amount.
        val instrumentsBuilder = Instruments.Builder().setMethod(method.code)
            .setAcceptHeader("text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
            .setPayer(
                Payer(
                    userRepository.userId,
                    userRepository.userEmail,
                    userRepository.userName,
                    userRepository.userLastName,
                    null,
                ),
                gson.toJson(if (billingAddress != null) billingAddress else shippingAddress),
            )
            .setCreateToken(paymentsRepository.hasPaymentSavedAsToken())
            .setAmounts(listOf(InstrumentsAmounts(remainingValue)))
            .apply {
                // The user agent is set only when ConfigData supplies one.
                val userAgent = ConfigData.getUserAgent()
                if (userAgent != null) {
                    this.setUserAgent(userAgent)
                }
            }
        val isCreditCard = method.type == PaymentMethod.PaymentMethodType.CREDIT_CARD
        // Saved token path. Token creation is overwritten with forceCvvParameterToken, and the
        // token id is attached when there is one.
        if (hasSelectedToken()) {
            instrumentsBuilder.setCreateToken(forceCvvParameterToken)
            if (isCreditCard) {
                // For a card token, the expiry and CVV come from the second half of editToken. The
                // card name and number are left null because the token already identifies the
                // card.
                val ctd = paymentsRepository.editToken.second
                if (ctd != null) {
                    val creditData = CreditData(
                        null, null, null, ctd.cardExpiryMonth,
                        ctd.cardExpiryYear, ctd.cardCvv
                    )
                    instrumentsBuilder.setCreditCardData(creditData)
                }
            }
            val token = paymentsRepository.selectedPaymentToken
            token?.id?.let { instrumentsBuilder.setToken(it) }

            // Card tokens are sent as method "creditCard", with the original method code moved
            // into the option field.
            if (isCreditCard) {
                instrumentsBuilder.setMethod("creditCard")
                instrumentsBuilder.setOption(method.code)
            }
        } else {
            // New payment path. Only one of the card, WeChat and Tamara branches applies, checked
            // in that order.
            val isLocalPayment = method.type == PaymentMethod.PaymentMethodType.LOCAL_PAYMENT
            val isWeChatPayment = SupportedPaymentMethods.WECHAT.hasCode(method.code)
            val isTamara = SupportedPaymentMethods.TAMARA.hasCode(method.code)
            // If no card has been entered, the builder keeps method.code as its method and has no
            // card data.
            if (isCreditCard) {
                val creditCard = paymentsRepository.paymentCreditCard
                if (creditCard != null) {
                    val creditData = CreditData(
                        null, creditCard.cardName, creditCard.cardNumber, creditCard.cardExpiryMonth,
                        creditCard.cardExpiryYear, creditCard.cardCvv
                    )

                    instrumentsBuilder.setMethod("creditCard")
                    instrumentsBuilder.setOption(method.code)
                    instrumentsBuilder.setCreditCardData(creditData)
                }
            } else if (isLocalPayment && isWeChatPayment) {
                instrumentsBuilder.setOption("APP")
            } else if (isTamara) {
                // Tamara reuses CreditData to carry the phone calling code and phone number read
                // from the payments repository's instrument fields.
                val tamaraCreditData = CreditData(
                    null, null, null, null,
                    null, null,
                    paymentsRepository.getInstrumentField(InstrumentDataField.PHONE_CALLING_CODE),
                    paymentsRepository.getInstrumentField(InstrumentDataField.PHONE_NUMBER)
                )
                instrumentsBuilder.setCreditCardData(tamaraCreditData)
            }
        }

        val isSupportingInstallments = method.supportsInstallments
        // A null supportsInstallments counts as false. The installment count is added only when
        // the flag is exactly true.
        if (isSupportingInstallments == true) {
            val installmentsCount = paymentsRepository.numberOfInstallments
            instrumentsBuilder.setInstallments(InstrumentInstallment(installmentsCount))
        }
        val instruments = instrumentsBuilder.build()
        return paymentsRepository.createInstrument(dto.paymentIntentId, instruments).andThen(Single.just(dto))
    }

    // Reloads the checkout without the flag set to true, then pairs the promo code result with the
    // server error code. The first value is true only when both the refreshed order has a promo
    // code and the response said it was valid. For example, a valid response whose refreshed order
    // has no promo code gives Pair(false, errorCode).
    private fun refreshOrder(dto: CheckoutPromoCodeResponseDTO): Single<Pair<Boolean, Int>> {
        return refreshCheckoutUseCase.invoke(false)
            .map { order ->
                order.promocode != null && dto.isValid
            }
            .map { hasValidPromoCode ->
                return@map Pair(hasValidPromoCode, dto.errorCode)
            }
    }

    // Replaces only the intent id and keeps any charge order id already stored.
    private fun setPendingPaymentIntentId(paymentIntentId: String?) {
        pendingPaymentData = pendingPaymentData.copy(pendingPaymentIntentId = paymentIntentId)
    }

    val prop65ProductIds: List<Int>
        get() {
            return checkoutRepository.prop65ProductIds
        }

    // Reads the address book through mUserRepository. The validate methods below read it through
    // userRepository.
    val shippingAddress: FlatAddressDTO?
        get() {
            val addressesBook = mUserRepository.addressesBook
            return addressesBook.shippingAddress
        }

    // Formats the shipping address stored on the cached checkout order, not the one in the address
    // book. It returns null when there is no order, no address, or the address fails
    // CheckoutUtils.isAddressValid.
    fun formatShippingAddress(): String? {
        val checkoutOrderViewModel =
            checkoutRepository.checkoutOrder ?: return null

        val shippingAddress = checkoutOrderViewModel.shippingAddress
        return if (shippingAddress != null && CheckoutUtils.isAddressValid(shippingAddress)) {
            AddressesHelper.flatAddressToString(shippingAddress, false)
        } else null
    }

    fun userHasAddresses(): Boolean {
        val shippingAddresses = userRepository.addressesBook.addresses
        return shippingAddresses.isNotEmpty()
    }

    // Returns false when either the order's shipping schema or the address book's shipping address
    // is missing. Otherwise the domain form of the address is checked against the schema.
    fun validateShippingAddress(): Boolean {
        val flatAddress =
            userRepository.addressesBook.shippingAddress
        val address = flatAddress?.let { it.toDomainModel() }
        val addressSchema =
            checkoutRepository.shippingAddressSchema

        return if (addressSchema == null || address == null) {
            false
        } else {
            addressSchema.validateAddress(address)
        }
    }

    // Same rule as validateShippingAddress, using the billing address and the billing schema.
    fun validateBillingAddress(): Boolean {
        val flatAddress: FlatAddressDTO? =
            userRepository.addressesBook.billingAddress
        val address: Address? =
            if (flatAddress == null) null else flatAddress.toDomainModel()
        val addressSchema =
            checkoutRepository.billingAddressSchema

        return if (addressSchema == null || address == null) {
            false
        } else {
            addressSchema.validateAddress(address)
        }
    }

    // Returns 0.0 when there is no cached order. Otherwise the sale discount is computed from the
    // whole order.
    val totalSaleDiscount: Double
        get() {
            val checkoutOrderViewModel =
                checkoutOrderDTO ?: return 0.0

            return getTotalSaleDiscount(checkoutOrderViewModel)
        }
    // Negates the order's total discount before formatting, so a discount of 15.0 is shown as a
    // negative amount. A missing order shows as zero. The Japan flag is passed through to the
    // formatter.
    val formattedDiscount: String
        get() {
            val japan = localizationData.isJapan
            val currencyFormat = PriceUtils.getCurrencyFormatForCurrentCountry()
            return PriceUtils.getFormattedPriceStringToShow(
                -(checkoutOrderDTO?.totalDiscount ?: 0.0),
                currencyFormat,
                japan
            )
        }
    val promotionsList: List<PromotionEvaluationItemDTO>
        get() = checkoutRepository.promotionEvaluationItems ?: emptyList()

    // A country counts as invalid when it has no code or when its id is the -1 value.
    fun hasInvalidCountry(): Boolean {
        return localizationData.countryCode == null || localizationData.countryId == -1
    }

    // Looks only at the first merchant's shipping service. It returns null when the order, the
    // merchant list or the first merchant is missing.
    val shippingService: ShippingServiceDTO?
        get() {
            val checkoutOrderViewModel = checkoutOrderDTO ?: return null

            val merchants = checkoutOrderViewModel.checkoutOrderMerchants ?: return null
            val firstMerchants = merchants.firstOrNull() ?: return null
            val shipping = firstMerchants.shipping
            return shipping?.shippingService
        }
    val billingAddress: FlatAddressDTO?
        get() {
            val addressesBook = mUserRepository.addressesBook
            return addressesBook.billingAddress
        }

    val selectedPaymentMethod: PaymentMethod?
        get() = paymentsRepository.selectedPaymentMethod

    // Fails at once with a NullPointerException when there is no cached order. Otherwise it sends
    // the code and then emits the pair from refreshOrder.
    fun applyPromoCode(promoCode: String?): Observable<Pair<Boolean, Int>> {
        val checkoutOrder = checkoutOrderDTO
            ?: return Observable.error(NullPointerException("Checkout order is null"))

        return checkoutRepository.updateCheckoutOrderWithPromocode(checkoutOrder.id, promoCode)
            .flatMap { dto: CheckoutPromoCodeResponseDTO -> refreshOrder(dto) }
            .toObservable()
    }

    // Turns the completed removal into true so that the chain can continue into the refresh. It
    // then emits whether the refreshed order is non-null.
    fun removePromoCode(promoCode: String?): Observable<Boolean> {
        val checkoutOrder = checkoutRepository.checkoutOrder
            ?: return Observable.error(IllegalArgumentException("Checkout order == null"))

        return checkoutRepository.removePromoCode(checkoutOrder.id, promoCode)
            .toSingleDefault(true)
            .flatMapObservable { refreshCheckoutUseCase.invoke(false).toObservable() }
            .map { it != null }
    }

    // Reads the charge order recorded in pendingPaymentData. The stored id is passed as it is,
    // even when it is null.
    fun confirmPayment(): Observable<ChargeOrderResponseDTO> {
        val checkoutOrder = checkoutOrderDTO
            ?: return Observable.error(NullPointerException("Checkout order is null"))

        val chargeOrderId = pendingPaymentData.pendingChargeOrderId
        return checkoutRepository.getChargeOrder(checkoutOrder.id, chargeOrderId)
            .toObservable()
    }

    // The header provider is registered before the chain starts, and the charge request object is
    // built up front. Each step runs only after the previous one succeeds, so an error at any step
    // stops the remaining requests.
    fun placeOrder(method: PaymentMethod): Observable<ChargeOrderResponseDTO> {
        val checkoutOrder = checkoutOrderDTO
            ?: return Observable.error(NullPointerException("Checkout order is null"))

        FFSdk.addRequestsHeader(RequestsHeaderProvider(this, 1))
        val chargeOrderRequestDTO: ChargeOrderRequestDTO = CheckoutUtils.createChargeOrderRequest()
        return getCheckoutAndUpdateMerchantsUseCase.invoke(checkoutOrder.id)
            .doOnSuccess { order: CheckoutOrderDTO ->
                val hasUnavailableItems = order.hadUnavailableItems
                // An exception thrown inside doOnSuccess becomes an error in the Single. An order
                // that lost items therefore ends the chain before any tag, instrument or charge
                // request is made.
                if (hasUnavailableItems) {
                    throw RemovedItemsException()
                }
            }.flatMap { dto: CheckoutOrderDTO -> updateOrderTags(dto) }
            .flatMap { dto ->
                setPendingPaymentIntentId(dto.paymentIntentId)
                // The intent id is recorded before any instrument is created. If a later step
                // fails, the intent id stays in pendingPaymentData, but hasPendingChargeOrder
                // still needs a charge order id as well.
                createCreditInstrument(dto)
            }.flatMap { dto: CheckoutOrderDTO -> createRemainingTotalInstrument(dto, method) }
            .flatMap { dto: CheckoutOrderDTO -> checkoutRepository.chargeOrder(dto.id, chargeOrderRequestDTO) }
            .toObservable()
    }

    // Runs the same refresh, unavailable-item check and tag update as placeOrder, but registers
    // the header provider with 0 instead of 1. It then returns a locally built Processing response
    // with an InitApp action, without creating instruments or calling chargeOrder.
    fun placeOrderViaFalseFlow(): Observable<ChargeOrderResponseDTO> {
        val checkoutOrder = checkoutOrderDTO
            ?: return Observable.error(NullPointerException("Checkout order is null"))

        FFSdk.addRequestsHeader(RequestsHeaderProvider(this, 0))
        return getCheckoutAndUpdateMerchantsUseCase.invoke(checkoutOrder.id)
            .doOnSuccess { order: CheckoutOrderDTO ->
                val hasUnavailableItems = order.hadUnavailableItems
                if (hasUnavailableItems) {
                    throw RemovedItemsException()
                }
            }.flatMap { dto: CheckoutOrderDTO -> updateOrderTags(dto) }
            .flatMap { dto: CheckoutOrderDTO ->
                Single.just(
                    ChargeOrderResponseDTO(
                        dto.orderId, Status.Processing, "", "", "",
                        ConfirmPaymentActionDTO(
                            ActionType.InitApp,
                            LinkedHashMap()
                        ), emptyList()
                    )
                )
            }
            .toObservable()
    }

    // Always adds a tracking correlation tag taken from the advertising id. It adds a Payback tag
    // when a validated customer number exists and Payback is enabled, and a credit reward grant
    // tag when the credits toggle is on, the payment code is supported and the order has a
    // positive credit reward. The result is the order that was passed in, once the update
    // completes.
    private fun updateOrderTags(
        dto: CheckoutOrderDTO,
    ): Single<CheckoutOrderDTO> {
        val correlationId: String = CheckoutHelper.getInstance().getAdvertisingId()
        val orderTags: MutableList<OrderTag> = ArrayList()
        orderTags.add(OrderTag.TrackingCorrelationID(correlationId))

        val paybackCardNumber = paybackCustomerNumber
        if (paybackCardNumber != null && CheckoutCodeGuardsRemoteTogglesHelper.isPaybackEnabled) {
            orderTags.add(OrderTag.PaybackCardNumber(paybackCardNumber))
            didUsePaybackPoints = true
        }

        val selectedPaymentMethod = paymentsRepository.selectedPaymentMethod

        // Card methods are normalised to "creditCard", the same code the instrument builder uses
        // for cards, before the support check.
        val paymentMethodCode =
            if (selectedPaymentMethod?.type == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                "creditCard"
            } else {
                selectedPaymentMethod?.code
            }

        if (paymentMethodCode != null && CheckoutCodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled &&
            isPaymentMethodSupportedUseCase(paymentMethodCode) && dto.totalCreditReward > 0.0
        ) {
            orderTags.add(OrderTag.GrantCreditReward())
        }

        // The tags are written against the cached order's id, not dto.id. The !! throws a
        // NullPointerException if the cache is empty at this point.
        return updateOrderTagsUseCase.invoke(checkoutOrderDTO!!.id, orderTags)
            .toSingleDefault(dto)
    }

    fun requestWeChatPayment(confirmPaymentAction: ConfirmPaymentActionDTO) {
        wechatHelper.requestPayment(confirmPaymentAction)
    }

    /**
     * Returns 0 while the number is too short, 1 when it passes the check digit validation and -1 otherwise.
     */
    fun onPaybackCustomerNumberChange(enteredCustomerNumber: String): Int {
        // Any input shorter than 10 characters gives 0 without running the check digit test. For
        // example, 9 digits gives 0, and 10 digits that fail the Luhn check give -1.
        val result = when {
            enteredCustomerNumber.length < 10 -> 0
            paybackValidator.isLuhnDigitCardValid(enteredCustomerNumber) -> 1
            else -> -1
        }

        // Every result other than 1 clears the stored number. Editing a valid number into an
        // invalid one therefore removes the Payback tag from the next order.
        paybackCustomerNumber = if (result == 1) {
            enteredCustomerNumber
        } else {
            null
        }
        return result
    }

    fun setPendingChargeOrderId(chargeOrderId: String) {
        pendingPaymentData = pendingPaymentData.copy(pendingChargeOrderId = chargeOrderId)
    }

    // Both ids must be present and non-empty. With only the intent id, which placeOrder records,
    // the result is false until setPendingChargeOrderId has also been called.
    fun hasPendingChargeOrder(): Boolean {
        val hasPendingChargeOrderId =
            pendingPaymentData.pendingChargeOrderId?.isNotEmpty() == true
        val hasPendingPaymentIntent = pendingPaymentData.pendingPaymentIntentId?.isNotEmpty() == true
        return hasPendingChargeOrderId && hasPendingPaymentIntent
    }

    fun cancelChargeOrder(): Completable {
        // The !! operators cannot fail here, because hasPendingChargeOrder has just confirmed both
        // ids are non-null. Without a pending charge the method completes without a request.
        return if (hasPendingChargeOrder()) {
            paymentsRepository.cancelCheckoutPaymentState(
                pendingPaymentData.pendingPaymentIntentId!!,
                pendingPaymentData.pendingChargeOrderId!!
            )
        } else {
            Completable.complete()
        }
    }

    fun clearPendingPaymentData() {
        pendingPaymentData = PendingPaymentData(null, null)
    }

    // The refreshed checkout order it returns carries the placed order's id, which the
    // confirmation reads from the cached order.
    fun onOrderPlacedSuccessfully(): Single<CheckoutOrderDTO> {
        // Pending data is cleared first, so a later cancelChargeOrder cannot cancel the charge
        // that has just succeeded. Purchase tracking reads the order cached before the refresh.
        clearPendingPaymentData()
        tracking?.trackPurchaseConfirmation(CheckoutRepository.getInstance().checkoutOrder)
        mCheckoutBroadcast.onOrderPlacedSuccessfully()
        return refreshCheckoutUseCase.invoke(true)
    }

    fun trackRedirectToPaymentConfirmationWebview(redirectUrl: String) {
        tracking?.trackRedirectToPaymentConfirmationWebView(redirectUrl)
    }

    // The callback is skipped entirely while Payback is disabled. When Payback is enabled, the
    // callback gets the points computed from the domain order built with the current credits, or 0
    // when there is no cached order.
    fun featurePayback(whenEnabled: (Int) -> Unit) {
        if (CheckoutCodeGuardsRemoteTogglesHelper.isPaybackEnabled) {
            val credits = checkoutRepository.credits
            val checkoutOrderViewModel =
                checkoutOrderDTO

            val domainCheckoutOrder =
                checkoutOrderViewModel?.let { it.toDomain(credits) }

            whenEnabled(
                if (domainCheckoutOrder != null) {
                    getPaybackPointsFromCheckoutOrder(domainCheckoutOrder)
                } else {
                    0
                }
            )
        }
    }

    // The callback runs only when the final sale toggle is on and at least one final sale product
    // id exists.
    fun featureFinalSale(whenEnabled: () -> Unit) {
        val isNotFinalSale = finalSaleProductIds.isEmpty()

        if (CheckoutCodeGuardsRemoteTogglesHelper.isFinalSaleEnabled && !isNotFinalSale) {
            whenEnabled()
        }
    }

    // Returns false only when WeChat is selected and the WeChat helper reports that it is not
    // supported. Every other method is always ready.
    fun isReadyToPlaceOrder(selectedMethod: PaymentMethod): Boolean {
        val isWechatPayment = SupportedPaymentMethods.WECHAT.hasCode(selectedMethod.code)
        val isWechatReady = wechatHelper.isSupported()

        return !isWechatPayment || isWechatReady
    }

    fun isPaypalMagnesEnabled(): Boolean {
        return CheckoutCodeGuardsRemoteTogglesHelper.isPaypalMagnesEnabled
    }

    fun featureExternalPaymentFlowResilienceEnabled(): Boolean {
        return CheckoutCodeGuardsRemoteTogglesHelper.isExternalPaymentFlowResilienceEnabled()
    }

    fun trackInteractionWithRewardCreditExplanationBottomSheet(
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
    ) {
        tracking?.trackInteractionWithRewardCreditExplanationBottomSheet(interactionType)
    }

    // A missing selection, or one with an empty code, counts as success. Otherwise the method is
    // checked against the total. Any result other than SupportedPaymentSuccess clears the stored
    // selection and is returned, so the next call sees no selection and succeeds.
    fun checkAvailabilityCurrentPaymentMethod(totalPrice: Double): Single<SupportedPaymentResult> {
        return checkoutRepository.selectedPayment.map {
            if (it != null && it.code.isNotEmpty()) {
                val result = PaymentMethodHelper.canBeUsedForPayment(it, totalPrice)
                when (result) {
                    SupportedPaymentSuccess -> return@map result
                    else -> checkoutRepository.clearSelectedPayment()
                }
                return@map result
            } else return@map SupportedPaymentSuccess
        }
    }

    // By default this checks the current localisation country code against the fixed list below.
    fun shouldShowPrivacyDisclaimer(country: String = localizationData.countryCode): Boolean {
        return privacyDisclaimerCountries.contains(country)
    }

    private val privacyDisclaimerCountries = listOf(
        "AT", "DE", "ES", "CL", "CO", "MX", "PA", "PE",
        "LI", "PR", "DO", "IC",
    )

    // The default second argument is read from the tracking dispatcher when the call is made, and
    // it becomes false when there is no dispatcher. Nothing is tracked when the rewards value is
    // null or has already been tracked.
    fun trackHasProductsEligibleCredit(
        creditRewards: Double?,
        hasAlreadyTrackedEligibleCredit: Boolean = tracking?.getHasProductsEligibleCredit() ?: false
    ) {
        creditRewards?.let {
            if (!hasAlreadyTrackedEligibleCredit) {
                val isEligibleForCredit = creditsAndRewardsService.hasProductEligibleCredit(creditRewards)
                tracking?.trackHasProductsEligibleCredit(isEligibleForCredit)
            }
        }
    }

    // True only when the credits toggle is on, the order's credit reward is above 0.0, and either
    // the selected method is supported or nothing is selected. For example, an unsupported
    // selected method with a reward of 5.0 gives false.
    fun shouldShowCreditReward(): Boolean {
        return if (CheckoutCodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled) {
            val selectedPayment = selectedPaymentMethod

            val isRewardEligibleAsPerSelectedPayment =
                if (selectedPayment != null) {
                    isPaymentMethodSupportedUseCase(selectedPayment.code)
                } else {
                    false
                }
            (isRewardEligibleAsPerSelectedPayment || !hasPaymentMethodSelected()) &&
                checkoutRepository.checkoutOrder.totalCreditReward > 0.0
        } else {
            return false
        }
    }

    // The .not() inverts the whole if expression. This makes the first value true when the
    // selected method is not supported, and also when there is no selection, because false.not()
    // is true.
    fun shouldShowBannerCreditReward(): Boolean {
        return if (CheckoutCodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled) {
            val selectedPayment = selectedPaymentMethod

            val isRewardEligibleAsPerSelectedPayment =
                if (selectedPayment != null) {
                    isPaymentMethodSupportedUseCase(selectedPayment.code)
                } else {
                    false
                }.not()
            // With the inversion above, this is true whenever the selected method is unsupported
            // or there is no selection. For example, an unsupported method with a reward of 5.0
            // shows the banner, while shouldShowCreditReward would return false for the same case.
            val isRewardEligibleAsPerPaymentOption =
                isRewardEligibleAsPerSelectedPayment || !hasPaymentMethodSelected()

            isRewardEligibleAsPerPaymentOption &&
                checkoutRepository.checkoutOrder.totalCreditReward > 0.0
        } else {
            return false
        }
    }

    // A method with an empty code counts as not selected.
    fun hasPaymentMethodSelected(): Boolean {
        val selectedPayment = selectedPaymentMethod
        selectedPayment?.let {
            return it.code.isNotEmpty()
        }
        return false
    }

    /**
     * Removing a promo code only resets a previously applied one; any other action is stored as is.
     */
    fun setUserAction(action: PreviousUserAction) {
        // A removal resets the state only after an application. For example, APPLIED_PROMOCODE
        // followed by REMOVED_PROMOCODE gives NONE, but OPENED_DELIVERY_METHOD followed by
        // REMOVED_PROMOCODE stays OPENED_DELIVERY_METHOD. REMOVED_PROMOCODE is never stored
        // itself.
        if (action == PreviousUserAction.REMOVED_PROMOCODE) {
            if (previousUserAction == PreviousUserAction.APPLIED_PROMOCODE) {
                previousUserAction = PreviousUserAction.NONE
            }
            return
        }
        previousUserAction = action
    }

    fun trackApplyPromoCode(promoCode: String?, message: String?) =
        tracking?.trackApplyPromoCode(promoCode, message)

    fun trackCreditValue(totalCreditReward: Double) {
        tracking?.trackCreditValue(totalCreditReward)
    }

    fun trackBannerAction(paymentMethod: String, interactionType: String) {
        tracking?.trackBannerAction(paymentMethod, interactionType)
    }

    fun trackPerformanceData(data: CheckoutSummaryPerformanceData) {
        tracking?.trackPerformanceData(data)
    }

    // Requires a product flagged for the warning and either the shipping or the billing address
    // with the state name "California". Both addresses are read from the address book.
    fun shouldShowUSProp65Warning(): Boolean {
        val shouldShowProductProp65InsteadOfBasketProp65 =
            checkoutRepository.hasProp65Product()
        val shippingAddressContainsProp65State =
            shippingAddress?.state?.name == "California"
        val billingAddressContainsProp65State =
            billingAddress?.state?.name == "California"

        return shouldShowProductProp65InsteadOfBasketProp65 &&
            (shippingAddressContainsProp65State || billingAddressContainsProp65State)
    }

    fun trackProp65GoToBag() = tracking?.trackProp65ClickGoToBagEvent()

    fun trackProp65CloseBottomSheetButton() = tracking?.trackProp65CloseEvent()

    fun trackProp65ClickOutsideBottomSheet() = tracking?.trackProp65ClickOutSideEvent()

    fun trackProp65LearnMore() = tracking?.trackProp65LearnMoreEvent()

    fun trackProp65ClickContinue() = tracking?.trackProp65ClickContinue()

    fun getUrlForSection(sectionUrl: String): String {
        return multiLanguageExternalLinksService.getLanguageExternalLinks(sectionUrl)
    }

    fun grandTotalMinusCredits(): Double {
        return checkoutRepository.grandTotalMinusCredits
    }

    fun trackExpandCheckoutSummary() = tracking?.trackExpandCheckoutSummary()

    fun trackCollapseCheckoutSummary() = tracking?.trackCollapseCheckoutSummary()

    fun trackScrollCheckoutSummary() = tracking?.trackScrollItemsCheckoutSummary()

    fun trackTapPromoCode() = tracking?.trackTapPromoCode()

    fun trackRemovePromoCode(promoCode: String?) = tracking?.trackRemovePromoCode(promoCode)

    fun trackTapPlaceOrder() = tracking?.trackTapPlaceOrder()

    fun trackRedirectToBag(selectedOption: String?) = tracking?.trackRedirectToBag(selectedOption ?: "")

    fun trackTapTermsAndConditions() {
        tracking?.trackTapTermsAndConditions()
    }

    fun sendPaypalMagnesData(context: Context) {
        // The hyphens are removed from the advertising id before it is submitted. The !! throws a
        // NullPointerException if there is no advertising id.
        val advertisingId: String = CheckoutHelper.getInstance().getAdvertisingId()!!.replace("-", "")
        MagnesSDK.getInstance().collectAndSubmit(
            context,
            advertisingId,
            null
        )
    }

    val finalSaleProductIds: List<Int>
        get() = checkoutRepository.finalSaleProductIds ?: emptyList()

    fun updatePaymentHeaderIdempotencyValue() {
        paymentsRepository.updatePaymentHeaderIdempotencyValue()
    }

    // Adds promotion tracking after the base dispatch has run.
    override fun onDispatch() {
        super.onDispatch()
        trackDidHavePromotion()
    }

    // Does nothing when there is no cached order.
    fun trackDidHavePromotion() {
        val order = checkoutOrderDTO ?: return

        val totalLineItemsVal = order.toTotalLineItemsVal()
        tracking?.trackDidHavePromotion(totalLineItemsVal)
    }

    // Reads the repository on every access rather than keeping a copy, so all members see the
    // latest cached order.
    val checkoutOrderDTO: CheckoutOrderDTO?
        get() = checkoutRepository.checkoutOrder

    fun shouldShowRemovedItemsMessage(): Boolean {
        return checkoutRepository.shouldShowRemovedItemsMessage()
    }

    // The payment counts as valid only when the selected token exists and has not expired, and
    // when the edit token pair refers to that same token id with card details present. Nothing is
    // sent when there is no tracking dispatcher or no cached order.
    fun trackCheckoutSummaryView() {
        val selectedPaymentToken = paymentsRepository.selectedPaymentToken
        val editPaymentToken = paymentsRepository.editToken
        val selectedPaymentMethod = paymentsRepository.selectedPaymentMethod
        val paymentMethodCode =
            if (selectedPaymentMethod?.type == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                "creditCard"
            } else {
                selectedPaymentMethod?.code
            }

        val selectedPaymentValid = selectedPaymentToken != null && !selectedPaymentToken.tokenExpired

        // If both token ids are null, this comparison is true. The combined check is still false
        // in that case, because selectedPaymentValid requires a token.
        val hasValidPayment =
            editPaymentToken.first?.id == selectedPaymentToken?.id && editPaymentToken.second != null

        val activeCartValue = checkoutOrderDTO
        tracking?.let { tracking ->
            if (activeCartValue != null) {
                tracking.setTrackViewInfo(
                    activeCartValue,
                    selectedPaymentValid && hasValidPayment,
                    "CheckoutSummaryFragment"
                )
                tracking.dispatchStartCheckoutEvent()
                tracking.setCheckoutItems(activeCartValue.items)
                tracking.setLineItems(
                    activeCartValue,
                    checkoutRepository.promotionEvaluationItems,
                    checkoutRepository.finalSaleProductIds,
                )
                tracking.setTagList(activeCartValue, checkoutRepository.products)
                tracking.setDefaultPaymentMethod(paymentMethodCode)
                // The last used payment methods are read from the saved user preferences under
                // that key. They are passed on as a set, or as null when nothing is stored.
                val set = userPreferencesRepository
                    .getSavedUserPreference("UserPreferences/LastPaymentMethodUsed")

                tracking.setSavedLastPaymentMethods(
                    set?.toSet(),
                )
                tracking.setQCFailureReasons(qcUnavailableReasonUseCase(activeCartValue))
            }
        }
    }

    // Only APPLIED_PROMOCODE has special handling, through setUserAction. The other values are
    // stored as they arrive.
    enum class PreviousUserAction {
        APPLIED_PROMOCODE, REMOVED_PROMOCODE, OPENED_DELIVERY_METHOD, NONE
    }

    // These two values are the ones assigned to promoCodeStatus.
    companion object {
        const val APPLY_PROMO_CODE = 0
        const val REMOVE_PROMO_CODE = 1
    }
}
