/*
 * Builds the list of rows shown for choosing a payment method and records what the user picks.
 * rebuildPaymentItems refills the shared paymentItems list from repository data: an optional
 * disclaimer header, non-card methods (with installment rows for HUABEI_PAY), saved cards with an
 * add-card or Adyen entry, and a closing reminder. selectMethodAt and selectMethodByCode both
 * route into selectMethod, which marks one row, updates the local and repository selection and
 * then calls saveSelectedPaymentMethod. That step either asks for a card CVV or saves the choice
 * and announces it. These selection calls look rows up in paymentItems, so they need a rebuild
 * first, and each promotion update from the EventBus triggers a new rebuild.
 */
package com.raldeno.checkoutslice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.payment.PaymentCode
import com.raldeno.appservice.payment.PaymentMethod
import com.raldeno.checkoutslice.R
import com.raldeno.checkoutslice.analytics.PaymentMethodsFragmentAspect
import com.raldeno.checkoutslice.events.InternalCheckoutEvent
import com.raldeno.checkoutslice.events.PaymentMethodPromotionEvent
import com.raldeno.checkoutslice.models.BankCard
import com.raldeno.checkoutslice.models.CardCvvParameter
import com.raldeno.checkoutslice.models.PaymentItem
import com.raldeno.checkoutslice.repos.PaymentRepository
import com.raldeno.checkoutslice.repos.matchedInstallment
import com.raldeno.checkoutslice.utils.getAssetInfo

class PaymentMethodsViewModel(
    paymentRepo: PaymentRepository
) : ViewModel(), PaymentMethodPromotionEvent {
    private val paymentRepository = paymentRepo
    /**
     * Cleared and refilled in place by every rebuild, so positions passed to selectMethodAt index
     * into the latest build.
     */
    val paymentItems = mutableListOf<PaymentItem>()

    private val _paymentItemsData = MutableLiveData<List<PaymentItem>>()
    val paymentItemsData: LiveData<List<PaymentItem>>
        get() = _paymentItemsData
    private val _cardCvvEvent = MutableLiveData<Event<CardCvvParameter>>()
    val cardCvvEvent: LiveData<Event<CardCvvParameter>>
        get() = _cardCvvEvent
    private val _saveCompletedEvent = MutableLiveData<Event<Unit>>()
    val saveCompletedEvent: LiveData<Event<Unit>>
        get() = _saveCompletedEvent

    /**
     * Seeded from the repository at construction and changed only by selectMethod and saveCard.
     */
    var selectedPaymentMethod = paymentRepo.selectedPaymentMethod
        private set
    private var selectedInstallment = paymentRepo.selectedInstallment
    private var selectedCard = paymentRepo.selectedCard
    /**
     * Chooses between the ShowAdyen and CardAdd rows. It is set from the locale in init and can be
     * overridden by setAdyenEnabled, which takes effect at the next rebuild.
     */
    private var adyenEnabled = false

    private val disclaimerPaymentCodes = setOf(
        PaymentCode.ALIPAY,
        PaymentCode.HUABEI_PAY,
        PaymentCode.WECHAT,
        PaymentCode.UNION_PAY
    )

    init {
        // write the current selection back to the repository
        paymentRepo.updateSelectedPaymentMethod(paymentRepo.selectedPaymentMethod)
        paymentRepo.updateSelectedCardId(paymentRepo.selectedCard?.id)

        // Registration is per event class, and onCleared removes it by class.
        EventBus.register(PaymentMethodPromotionEvent::class, this)
        adyenEnabled = LocaleUtil.isInternationalLocale
    }

    override fun onCleared() {
        EventBus.unregister(PaymentMethodPromotionEvent::class)
        super.onCleared()
    }

    /**
     * selectMethod calls this before updating the repository, so `from` is read while the
     * repository still holds its earlier state.
     */
    fun notifyPaymentMethodChanged(from: PaymentMethod?, to: PaymentMethod?) =
        PaymentMethodsFragmentAspect.aspectOf().trackPaymentMethodChange(from, to)

    override fun onPromotionUpdated() {
        rebuildPaymentItems()
    }

    // joins the titles of the disclaimer-relevant payment methods with "、"
    fun buildDisclaimerText(paymentMethods: List<PaymentMethod>) =
        paymentMethods
            .filter {
                disclaimerPaymentCodes.contains(it.code)
            }
            .mapNotNull {
                // Methods whose asset info has no title are dropped, so no matching methods gives
                // an empty string.
                getAssetInfo(it).title
            }
            .joinToString("、")

    val promotionTerms get() = paymentRepository.promotionTerms

    /**
     * True when the repository lists any card method; it gates the add-card or Adyen row.
     */
    fun hasEnabledMethod() = paymentRepository.paymentMethods
        .any {
            it.isCard
        }

    fun rebuildPaymentItems() {
        paymentItems.clear()

        // Card methods are left out here and appear only through saved cards further down.
        val availableMethods =
            paymentRepository.paymentMethods
                .filter {
                    !it.isCard
                }

        // The legal copy only gates the header; the header carries the disclaimer text.
        val legalCopy = localizedString(
            R.string.checkout_payment_method_selection_legal_copy,
            ""
        )
        val disclaimer = buildDisclaimerText(availableMethods)
        // Both must be non-blank. For example, with no ALIPAY, HUABEI_PAY, WECHAT or UNION_PAY
        // method the disclaimer is "" and no header is added.
        if (legalCopy.isNullOrBlank().not()
            && disclaimer.isNullOrBlank().not()
        ) {
            paymentItems.add(PaymentItem.Header(disclaimer))
        }

        paymentItems.addAll(
            availableMethods
                .flatMap {
                    when (it.code) {
                        PaymentCode.HUABEI_PAY -> {
                            // One row per installment time. A null installmentTimes makes
                            // HUABEI_PAY add no rows, and three times give four rows once the
                            // plain row is added.
                            it.installmentTimes?.map { installmentTime ->
                                PaymentItem.Method(
                                    it,
                                    selectedPaymentMethod,
                                    selectedInventory = selectedInstallment?.period,
                                    matchedInstallment = matchedInstallment(
                                        installmentTime, paymentRepository.installments
                                    )
                                )
                            }?.toMutableList()?.apply {
                                // only show promotion text on the first one
                                if (isNotEmpty()) {
                                    // Index 0 puts the plain promotion row ahead of its
                                    // installment rows.
                                    add(
                                        0,
                                        PaymentItem.Method(
                                            it,
                                            selectedPaymentMethod,
                                            promotion = getPromotionText(it)
                                        )
                                    )
                                }
                            } ?: listOf()
                        }
                        else -> {
                            listOf(
                                PaymentItem.Method(
                                    it,
                                    selectedPaymentMethod,
                                    promotion = getPromotionText(it)
                                )
                            )
                        }
                    }
                }
        )

        val cards = mutableListOf<PaymentItem>()
        cards.addAll(
            paymentRepository.cards
                .mapNotNull {
                    // Cards whose paymentMethodId resolves to no method are skipped.
                    paymentRepository.findPaymentMethod(it.paymentMethodId)
                        ?.run {
                            PaymentItem.Method(
                                this,
                                selectedPaymentMethod,
                                selectedPaymentCard = it,
                                selectedCardOrCardPaymentMethod = selectedCard
                            )
                        }
                }
        )

        if (hasEnabledMethod()) {
            if (adyenEnabled) {
                cards.add(PaymentItem.ShowAdyen)
            } else {
                cards.add(PaymentItem.CardAdd)
            }
        }

        // In the international locale, cards follow the other methods. Otherwise they go right
        // after the header. For example, [Header, Alipay] plus [card, CardAdd] gives [Header,
        // card, CardAdd, Alipay].
        if (LocaleUtil.isInternationalLocale) {
            paymentItems.addAll(cards)
        } else {
            paymentItems.addAll(
                if (paymentItems.firstOrNull() is PaymentItem.Header) 1 else 0,
                cards
            )
        }

        // The reminder is always the last row.
        paymentItems.add(PaymentItem.Reminder)

        _paymentItemsData.p(paymentItems)
    }

    /**
     * Clearing every Method row first leaves at most one row selected.
     */
    fun selectMethod(method: PaymentItem.Method) {
        paymentItems
            .filterIsInstance<PaymentItem.Method>()
            .forEach {
                it.isSelected = false
            }
        method.isSelected = true

        selectedPaymentMethod = method.paymentMethod
        selectedInstallment = method.installment
        selectedCard =
            paymentRepository
                .findCard(method.cardId)
        // This runs before the repository update below.
        notifyPaymentMethodChanged(
            paymentRepository.currentPaymentMethod,
            method.paymentMethod
        )
        paymentRepository.updateSelectedPaymentMethod(selectedPaymentMethod)
        paymentRepository.updateSelectedCardId(method.cardId)
        saveSelectedPaymentMethod()
    }

    /**
     * Takes the first active promotion whose type matches methodType, ignoring case, and gives
     * null when the promotion data is missing or nothing matches.
     */
    fun getPromotionText(method: PaymentMethod): String? {
        return paymentRepository.paymentPromotion
            ?.promotions
            ?.firstOrNull {
                it.isActive && it.paymentMethodType.equals(method.methodType, true)
            }
            ?.promotionText
    }

    fun saveSelectedPaymentMethod() {
        // If no row is selected, nothing is saved and no event is sent.
        val selectedItem =
            paymentItems
                .filterIsInstance<PaymentItem.Method>()
                .firstOrNull {
                    it.isSelected
                }

        selectedItem?.let { method ->
            val cardItem =
                paymentRepository
                    .findCard(method.cardId)

            // When a CVV is required, only the CVV event is sent, and neither the save nor the
            // completion event happens here.
            if (cardItem != null && cardItem.isCvvRequired) {
                _cardCvvEvent.p(
                    Event(
                        CardCvvParameter(
                            method.paymentMethodId,
                            method.cardId
                        )
                    )
                )
            } else {
                paymentRepository.saveSelection(
                    method.paymentMethodId,
                    method.cardId,
                    method.installment
                )

                // Values are read back from the repository after saveSelection, so listeners get
                // what the repository holds afterwards.
                EventBus.post(InternalCheckoutEvent::class) {
                    it.onPaymentMethodSelected(
                        paymentRepository.selectedPaymentMethod,
                        paymentRepository.selectedInstallment,
                        paymentRepository.selectedCard
                    )
                }

                _saveCompletedEvent.p(Event(Unit))
            }
        }
    }

    fun selectMethodByCode(paymentCode: PaymentCode) {
        paymentItems
            .filterIsInstance<PaymentItem.Method>()
            .find {
                // Rows with a null methodType never match. For HUABEI_PAY the first match is the
                // plain row inserted at index 0.
                it.paymentMethod.methodType?.equals(paymentCode.value, true) ?: false
            }
            ?.run {
                selectMethod(this)
            }
    }

    fun selectMethodAt(position: Int) {
        // Rows that are not methods (header, card add, reminder) are ignored. An index outside the
        // list throws IndexOutOfBoundsException.
        selectMethod(paymentItems[position] as? PaymentItem.Method ?: return)
    }

    /** Stores [card] (replacing a card with its id) as the card being chosen, and rebuilds the list. */
    fun saveCard(card: BankCard) {
        // An existing card with the same id is removed before the new one is appended, so an
        // updated card moves to the end.
        paymentRepository.cards = paymentRepository.cards.filterNot { it.id == card.id } + card
        selectedPaymentMethod = paymentRepository.findPaymentMethod(card.paymentMethodId)
        paymentRepository.updateSelectedPaymentMethod(selectedPaymentMethod)
        paymentRepository.updateSelectedCardId(card.id)
        selectedCard = paymentRepository.findCard(card.id)
        // The list is rebuilt but not saved; saving still goes through selectMethod.
        rebuildPaymentItems()
    }

    /** The payment method for a new card: [paymentMethodId] if known, else the first card method. */
    fun cardPaymentMethod(paymentMethodId: String?) =
        paymentRepository.findPaymentMethod(paymentMethodId) ?: paymentRepository.paymentMethods.firstOrNull { it.isCard }

    fun findCard(cardId: String?) = paymentRepository.findCard(cardId)

    fun setAdyenEnabled(enabled: Boolean) {
        this.adyenEnabled = enabled
    }
}
