/*
 * Turns card-number input into card-type lookups and publishes the results through Rx subjects
 * that the form observes. Each edit goes to discoverCardTypeByNumber, which keeps the card
 * number's first six digits in cardNumberInput and, when no lookup is pending, emits the number on
 * requestCreditCardTypeSubject. getCardType looks up those six digits in the payments repository.
 * Its success and error callbacks clear requestPending and publish the card code, status and icon,
 * or request a new lookup if the stored input has changed since. The resulting creditCardCode then
 * drives CVV length, CVV validation and tracking.
 */
package com.raldeno.checkout.ui.payments.creditcard

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.trackingv2.dispatcher.creditCardForm.CreditCardFormTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.Constants
import com.raldeno.checkout.utils.Constants.CreditCardCVVValidationState
import com.raldeno.checkout.utils.CreditCardUtils
import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.CreditCardType
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@StabilityInferred(parameters = 0)
class CreditCardFormPresenter : BaseCheckoutDataSource<CreditCardFormCallback,
        CreditCardFormTrackingDispatcher>() {

    /**
     * Null means no known card type, which makes isValidCVV report DEFAULT; set by a successful
     * lookup or setCreditCardCode, cleared on lookup error or empty input.
     */
    private var creditCardCode: String? = null
    /**
     * Lets only one lookup request be emitted at a time until getCardType's callbacks reset it.
     */
    private val requestPending: AtomicBoolean = AtomicBoolean(false)
    /**
     * Latest card prefix seen; lookup callbacks compare it with their own number to decide whether
     * their result is still current.
     */
    private val cardNumberInput: AtomicReference<String> = AtomicReference("")
    /**
     * Emits drawable resource ids; -1 hides the card icon.
     */
    private val cardTypeImageSubject: PublishSubject<Int> = PublishSubject.create()
    private val paymentMethodStatusSubject: PublishSubject<CardPaymentMethodStatus> =
        PublishSubject.create()
    private val requestCreditCardTypeSubject: PublishSubject<String> = PublishSubject.create()
    private val creditCardFlagTypeSubject: PublishSubject<String> = PublishSubject.create()
    private val cvvValidationStateSubject: PublishSubject<Constants.CreditCardCVVValidationState> =
        PublishSubject.create()

    override fun provideTracking(): CreditCardFormTrackingDispatcher =
        CreditCardFormTrackingDispatcher()

    /**
     * Maps a lookup outcome to a status: a found method gives Success; otherwise a card number of
     * 4 digits gives NotEnoughNumbers and 8 gives InvalidCard; a non-card-number failure gives
     * Error.
     */
    private fun emitCardPaymentMethodStatus(
        paymentMethod: PaymentMethod?,
        isCardNumber: Boolean,
        numberLength: Int,
    ) {
        if (paymentMethod != null) {
            paymentMethodStatusSubject.onNext(
                CardPaymentMethodStatus.Success(
                    paymentMethod
                )
            )
        } else {
            if (isCardNumber) {
                if (numberLength < 6) {
                    paymentMethodStatusSubject.onNext(CardPaymentMethodStatus.NotEnoughNumbers)
                } else {
                    paymentMethodStatusSubject.onNext(CardPaymentMethodStatus.InvalidCard)
                }
            } else {
                paymentMethodStatusSubject.onNext(CardPaymentMethodStatus.Error)
            }
        }
    }

    fun clearCardCID() {
        cardNumberInput.set("")
    }

    fun discoverCardTypeByNumber(creditCardNumber: String?) {
        // Clearing the field resets the type, prefix and icon and reports NotEnoughNumbers.
        if (creditCardNumber.isNullOrEmpty()) {
            creditCardCode = null
            cardNumberInput.set("")
            cardTypeImageSubject.onNext(-1)
            emitCardPaymentMethodStatus(null, true, 0)
            return
        }

        // Handles deleting back to five digits, e.g. stored "411111" and input "41111": stores
        // "41111", hides the icon and reports NotEnoughNumbers, skipping any lookup.
        if (cardNumberInput.get().isNotEmpty() && creditCardNumber.length == 5 && cardNumberInput.get() != creditCardNumber) {
            cardNumberInput.set(creditCardNumber)
            cardTypeImageSubject.onNext(-1)
            emitCardPaymentMethodStatus(null, true, creditCardNumber.length)
            return
        }

        // Only the six-digit prefix is kept; a five-digit input with no stored prefix falls
        // through and changes nothing.
        if (creditCardNumber.length >= 6) {
            cardNumberInput.set(creditCardNumber.substring(0, 6))

            // While a lookup is pending, later edits only update cardNumberInput, and
            // getCardType's callbacks re-request with that value.
            if (!requestPending.get()) {
                requestPending.set(true)

                requestCreditCardTypeSubject.onNext(creditCardNumber)
            }
        }
    }

    fun getAvailableMethodsResourceIds(): List<Int> {
        val itemList = mutableListOf<Int>()
        // Gathers icons for the country's credit card methods, skipping codes with no icon (id not
        // above zero).
        mPaymentsRepository.getCountryPaymentMethods().forEach {
            if (it.type == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                val resId = CreditCardTypes.getIconById(it.code)
                if (resId > 0) {
                    itemList.add(resId)
                }
            }
        }
        return itemList
    }

    /**
     * Derived from the current creditCardCode, which may be null.
     */
    fun getCVVLength(): Int = CreditCardUtils.getCVVMaxLength(creditCardCode)

    @SuppressLint("CheckResult")
    fun getCardType(creditCardNumber: String?): Observable<CreditCardType> {
        // A short or null number returns an empty observable, so no callback runs and
        // requestPending keeps its value.
        if (creditCardNumber == null || creditCardNumber.length < 6) {
            return Observable.empty()
        }

        val creditCardBin = creditCardNumber.substring(0, 6)

        // All state updates happen as side effects of the repository's single result; the caller
        // still has to subscribe for them to run.
        return mPaymentsRepository.getCardType(
            creditCardBin
        ).doOnSuccess { creditCardType ->
            creditCardCode = creditCardType.code

            creditCardFlagTypeSubject.onNext(creditCardCode!!)

            requestPending.set(false)

            // The result is applied only when the stored input still equals this number; otherwise
            // the stored input is sent for a fresh lookup.
            if (cardNumberInput.get() == creditCardNumber) {
                val countryPaymentMethods = mPaymentsRepository.getCountryPaymentMethods()
                var paymentMethod: PaymentMethod? = null
                // Finds the country method whose code matches the card type; none found with six
                // or more digits yields InvalidCard.
                for (cpm in countryPaymentMethods) {
                    if (cpm.code == creditCardType.code) {
                        paymentMethod = cpm
                        break
                    }
                }

                emitCardPaymentMethodStatus(paymentMethod, true, creditCardNumber.length)

                val biggerImageResourceId = CreditCardTypes.getSmallIconById(
                    creditCardType.code ?: ""
                )

                cardTypeImageSubject.onNext(biggerImageResourceId)
            } else {
                requestCreditCardTypeSubject.onNext(cardNumberInput.get())
            }
        }.doOnError { error ->
            creditCardCode = null
            // An empty flag type tells observers the type is unknown.
            creditCardFlagTypeSubject.onNext("")
            requestPending.set(false)

            if (cardNumberInput.get() == creditCardNumber) {
                cardTypeImageSubject.onNext(-1)

                // A 404 reports the number as unrecognised and keeps the input; any other error
                // clears the input, reports Error and goes to onError.
                if (error is RequestError && error.code == 404) {
                    emitCardPaymentMethodStatus(null, true, creditCardNumber.length)
                } else {
                    cardNumberInput.set("")
                    emitCardPaymentMethodStatus(null, false, creditCardNumber.length)
                    onError(error)
                }
            } else {
                requestCreditCardTypeSubject.onNext(cardNumberInput.get())
            }
        }.toObservable()
    }

    fun getCardTypeByPaymentMethod(paymentMethod: PaymentMethod?) {
        // A null method looks up an empty code.
        val resId = CreditCardTypes.getSmallIconById(paymentMethod?.code ?: "")
        cardTypeImageSubject.onNext(resId)
    }

    fun isValidCVV(
        cvvCode: CharSequence,
        invalidToCleanState: Boolean,
        invalidToDefaultState: Boolean,
    ) {
        // With a known type, e.g. CVV length 3 and three characters typed, the state is VALID; any
        // other length is NOT_VALID.
        var validationState: CreditCardCVVValidationState = if (creditCardCode == null) {
            CreditCardCVVValidationState.DEFAULT
        } else {
            if (cvvCode.length == getCVVLength()) {
                CreditCardCVVValidationState.VALID
            } else {
                CreditCardCVVValidationState.NOT_VALID
            }
        }

        // The clean flag wins over the default flag when both are set; neither affects VALID or
        // DEFAULT.
        if (validationState == CreditCardCVVValidationState.NOT_VALID && invalidToCleanState) {
            validationState = CreditCardCVVValidationState.CLEAN
        } else if (validationState == CreditCardCVVValidationState.NOT_VALID && invalidToDefaultState) {
            validationState = CreditCardCVVValidationState.DEFAULT
        }

        cvvValidationStateSubject.onNext(validationState)
    }


    fun observeCVVValidationState(): Observable<Constants.CreditCardCVVValidationState> {
        return cvvValidationStateSubject
    }

    fun observeCardPaymentMethod(): Observable<CardPaymentMethodStatus> {
        return paymentMethodStatusSubject
    }

    fun observeCardTypeImage(): Observable<Int> {
        return cardTypeImageSubject
    }

    fun observeCreditCardFlagType(): Observable<String> {
        return creditCardFlagTypeSubject
    }

    fun observeRequestCreditCardType(): Observable<String> {
        return requestCreditCardTypeSubject
    }

    /**
     * Stores the value as given, unlike discoverCardTypeByNumber, which trims it to six digits.
     */
    fun setCardCID(cardNumber: String) {
        cardNumberInput.set(cardNumber)
    }

    fun setCardIoUsed(isUsed: Boolean) {
        mPaymentsRepository.setCardIoUsed(isUsed)
    }

    fun setCreditCardCode(creditCardCode: String?) {
        this.creditCardCode = creditCardCode
    }

    fun setUniqueViewId(uniqueViewId: String) {
        mTracking.setUniqueViewId(uniqueViewId)
    }

    /**
     * True unless the remote toggle that removes saved payment details is on for credit cards.
     */
    fun shouldShowSavePayment(): Boolean =
        !CheckoutCodeGuardsRemoteTogglesHelper.isRemoveSavePaymentsDetailsEnabled(SupportedPaymentMethods.CREDIT_CARD)

    fun trackCVVField(error: CharSequence?) {
        mTracking.trackCVVField(error)
    }

    fun trackCardNumberField(error: CharSequence?) {
        // Sends the current card code in lowercase, or null when no type is known.
        mTracking.trackCardNumberField(error, creditCardCode?.lowercase())
    }

    fun trackExpiryDateField(error: CharSequence?) {
        mTracking.trackExpiryDateField(error)
    }

    fun trackNameField(error: CharSequence?) {
        mTracking.trackNameField(error)
    }

    fun trackTapSaveNextTime(state: Boolean) {
        mTracking.trackTapSaveNextTime(state)
    }

    fun trackTapScanCard() {
        mTracking.trackTapScanCard()
    }
}
