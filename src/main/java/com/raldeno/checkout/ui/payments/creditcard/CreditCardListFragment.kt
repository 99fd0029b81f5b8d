/*
 * Shows the user's saved credit-card tokens, plus an optional card held directly in the payments
 * repository, as swipeable radio cards and routes add, edit and delete actions from them.
 * onViewCreated sets the group's check listener, which collapses all details sections and opens a
 * CVV input for a selected token that needs one, then calls updateUIView to rebuild the group from
 * the repository. addCardView wraps each card in a swipe view whose delete action opens a
 * confirmation dialog; DeleteCardDialogListener then removes the card locally or calls removeCard,
 * which asks the data source and updates the list on the main thread. editedCardsByToken caches
 * edited cards for selected tokens and is read back through getSecurityCode.
 */
package com.raldeno.checkout.ui.payments.creditcard

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat

import com.raldeno.branding.FFbSwipeView
import com.raldeno.checkout.R
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.ui.events.DeletedPaymentMethodEvent
import com.raldeno.checkout.ui.summary.GetCreditCardTypeByTokenUseCase
import com.raldeno.checkout.ui.views.radio.FFCheckoutRadioCard
import com.raldeno.checkout.ui.views.radio.FFCheckoutSwipeViewGroup
import com.raldeno.checkout.utils.CreditCardUtils
import com.raldeno.checkout.utils.FFPersistenceHelper
import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.paymentsapi.models.payments.CreditCard
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken

import de.greenrobot.event.EventBus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CreditCardListFragment :
    FFChildFragment<CreditCardDataSource>(),
    FFBaseCallback {

    /**
     * Filled in updateUIView when the data source has an edited card for the selected token; a
     * cached entry stops the check listener from asking for the CVV, and getSecurityCode reads it.
     */
    private val editedCardsByToken: HashMap<PaymentToken, CreditCard> = HashMap()
    /**
     * Last card shown by the check listener; when selection moves to a different card, the newly
     * checked card's CVV field is emptied.
     */
    private var selectedRadioCard: FFCheckoutRadioCard? = null
    private val creditCardTypeUseCase: GetCreditCardTypeByTokenUseCase = GetCreditCardTypeByTokenUseCase()
    /**
     * Set in onViewCreated and cleared by addCardView after the first wrapped card, so at most one
     * card per fragment view plays the swipe hint.
     */
    var hasViewWithInitialAnimation = false
    private lateinit var creditCardsGroup: FFCheckoutSwipeViewGroup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.checkout_credit_card_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Being lateinit, this must be assigned before updateUIView or any getter below runs, or
        // the property access throws.
        creditCardsGroup = requireView().findViewById(R.id.creditCardsGroup)
        // The swipe hint animation is only played while the stored counter is below 2
        if (FFPersistenceHelper.getFromPersistence(
                context,
                "persistence:checkout:show_initial_swipe_animation",
                Int::class.java,
                0
            ) < 2
        ) {
            hasViewWithInitialAnimation = true
        }
        // The counter rises on every view creation: the first creation reads 0 and shows the hint,
        // the second reads 1 and shows it, and from the third (reading 2) it is never shown.
        FFPersistenceHelper.saveToPersistence(
            context,
            "persistence:checkout:show_initial_swipe_animation",
            FFPersistenceHelper.getFromPersistence(
                context,
                "persistence:checkout:show_initial_swipe_animation",
                Int::class.java,
                0
            ) + 1
        )
        creditCardsGroup.setOnCheckedChangeListener(object : FFCheckoutSwipeViewGroup.RadioCardsGroupListener {
            override fun onCheckedChanged(group: FFCheckoutSwipeViewGroup, checkedId: Int) {
                // Children that are not FFCheckoutRadioCard are skipped by the safe cast.
                for (i in 0 until creditCardsGroup.childCount) {
                    val checkoutRadioCard = creditCardsGroup.getChildAt(i) as? FFCheckoutRadioCard
                    if (checkoutRadioCard != null) {
                        checkoutRadioCard.detailsSection.visibility = View.GONE
                    }
                }
                // Unlike the loop above, this cast is unchecked, so the checked view must be an
                // FFCheckoutRadioCard.
                val swipeView = group.getCheckedView() as FFCheckoutRadioCard
                // Only cards tagged with a token enter the CVV flow; the repository's saved card
                // gets no tag in updateUIView, so it skips this block.
                if (swipeView.tag is PaymentToken) {
                    val paymentToken = swipeView.tag as PaymentToken
                    val editText =
                        swipeView.detailsSection.getEditText()
                    if (selectedRadioCard != null && selectedRadioCard != swipeView) {
                        editText.setText("")
                    }
                    selectedRadioCard = swipeView
                    // All three must hold: a flagged token whose edited card was cached at build
                    // time shows no prompt, and an expired token is disabled in updateUIView
                    // instead.
                    if (paymentToken.forceCvvRequest
                        && editedCardsByToken[paymentToken] == null
                        && !paymentToken.tokenExpired
                    ) {
                        swipeView.detailsSection.setTitle(getString(R.string.ffcheckout_request_cvv_validation_title))
                        swipeView.detailsSection.setContent(getString(R.string.ffcheckout_request_cvv_validation_text))
                        swipeView.detailsSection.setHintEditText(getString(R.string.ffcheckout_cvv))
                        swipeView.detailsSection.visibility = View.VISIBLE
                        // The length depends on the payment option and bounds both the input
                        // filter and the focus check below.
                        val maxLength = CreditCardUtils.getCVVMaxLength(paymentToken.paymentOption)
                        editText.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                        editText.inputType =
                            InputType.TYPE_CLASS_NUMBER
                        // Validates only a partial entry on focus loss: with maxLength 4, "12"
                        // shows the error, while an empty field or "1234" does not.
                        editText.onFocusChangeListener =
                            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                                if (!hasFocus && editText.text
                                    .isNotEmpty() && editText.text.length < maxLength
                                ) {
                                    (mDataSource as CreditCardDataSource).showInvalidCvvErrorMessage(
                                        maxLength,
                                        swipeView.detailsSection
                                    )
                                }
                            }
                        // Clearing focus on the keyboard action runs the focus listener's
                        // validation; returning false leaves the action to default handling.
                        editText.setOnEditorActionListener { _, _, _ ->
                            editText.clearFocus()
                            false
                        }
                    }
                }
            }

            override fun onRadioGroupTapIndex(index: Int) {
            }
        })
        view.findViewById<Button>(R.id.add_new_card_btn).setOnClickListener { addNewCard() }
        updateUIView()
    }

    override fun registerToEventBus(): Boolean {
        return false
    }

    /**
     * Rebuilds the whole group: if the repository returns no credit-card token list it returns
     * without touching the views, otherwise it removes all children, appends one card per token in
     * repository order, then inserts the optional saved card at index 0. Selection is restored by
     * checking whichever card isSelectedPayment accepts.
     */
    fun updateUIView() {
        val paymentTokens = PaymentsRepository.getInstance()
            .getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD) ?: return
        creditCardsGroup.removeAllViews()
        paymentTokens.forEach { token ->
            val creditCardRadioCard = FFCheckoutRadioCard(context)
            creditCardRadioCard.setCreditCardInfo(token)
            // An iconRes of 0 means no brand icon was resolved, so the generic card icon is shown.
            val iconRes: Int = creditCardTypeUseCase.invoke(token).iconRes
            if (iconRes != 0) {
                creditCardRadioCard.setCreditCardImage(iconRes)
            } else {
                creditCardRadioCard.showCardIcon()
            }
            creditCardRadioCard.setEditClickListener {
                editCard(creditCardRadioCard, token)
            }
            // The check listener reads this tag to find the token.
            creditCardRadioCard.tag = token
            // -1 makes addCardView append, keeping repository order.
            addCardView(creditCardRadioCard, creditCardsGroup, -1)
            if ((mDataSource as CreditCardDataSource).isSelectedPayment(token)) {
                // For the selected token, the data source's edited card is cached and overwritten
                // with the token's holder name and last four digits before the card's expiry
                // display is updated.
                val card = (mDataSource as CreditCardDataSource).getEditedCard(token)
                if (card != null) {
                    editedCardsByToken[token] = card
                    card.cardName = token.holderName
                    card.cardNumber = token.cardLast4Numbers
                    creditCardRadioCard.updateExpiredToken(card)
                }
                creditCardsGroup.check(creditCardRadioCard.getRadioButtonId())
            }
            // Expired tokens stay listed but are disabled.
            if (token.tokenExpired) {
                creditCardRadioCard.disableCard()
            }
        }
        val paymentRepository = PaymentsRepository.getInstance()
        val savedCard = paymentRepository.paymentCreditCard
        // Without a selected payment method the saved card's icon is left unset.
        if (savedCard != null) {
            val creditCardRadioCard = FFCheckoutRadioCard(context)
            creditCardRadioCard.setCreditCardInfo(savedCard)
            if (paymentRepository.selectedPaymentMethod != null) {
                val paymentMethodDetails = paymentRepository.selectedPaymentMethod!!
                val drawableResId = CreditCardTypes.getIconById(paymentMethodDetails.code)
                // Only a positive id is used as a drawable; anything else falls back to the
                // generic icon.
                if (drawableResId > 0) {
                    creditCardRadioCard.setCreditCardImage(drawableResId)
                } else {
                    creditCardRadioCard.showCardIcon()
                }
            }
            creditCardRadioCard.setEditClickListener {
                editSavedCard(creditCardRadioCard, savedCard, paymentRepository)
            }
            // Index 0 puts the saved card above every token card.
            addCardView(creditCardRadioCard, creditCardsGroup, 0)
            if ((mDataSource as CreditCardDataSource).isSelectedPayment(savedCard)) {
                creditCardsGroup.check(creditCardRadioCard.getRadioButtonId())
            }
        }
    }

    /**
     * Logs the tap, then opens the add/edit screen with no card.
     */
    private fun addNewCard() {
        (mDataSource as CreditCardDataSource).tapAddNewCardTracking()
        executeFragOperation(
            FragOperation(
                FragOperation.OP.ADD,
                AddEditCreditCardFragment.newInstance(null, true),
                "AddEditCreditCardFragment"
            )
        )
    }

    /**
     * Logs the edit tap with the card's checked state and its index in the group, then opens the
     * editor.
     */
    private fun editCard(radioCard: FFCheckoutRadioCard, tokenToEdit: PaymentToken) {
        val selected = radioCard.radioButton.isChecked
        (mDataSource as CreditCardDataSource).tapEditCardTracking(
            selected,
            creditCardsGroup.indexOfChild(radioCard)
        )
        // With no edited card in the data source the editor opens on the token alone; otherwise it
        // gets the edited card, the payment method looked up by the token's paymentMethodId, and
        // the token.
        val card: CreditCard = mDataSource?.getEditedCard(tokenToEdit) ?: run {
            executeFragOperation(
                FragOperation(
                    FragOperation.OP.ADD,
                    AddEditCreditCardFragment.newInstance(tokenToEdit),
                    "AddEditCreditCardFragment"
                )
            )
            return
        }
        executeFragOperation(
            FragOperation(
                FragOperation.OP.ADD,
                AddEditCreditCardFragment.newInstance(
                    card,
                    true,
                    PaymentsRepository.getInstance().getPaymentMethodById(tokenToEdit.paymentMethodId),
                    null,
                    tokenToEdit
                ),
                "AddEditCreditCardFragment"
            )
        )
    }

    /**
     * Opens the editor on the repository's card, passing whether the repository holds the payment
     * as a token and its selected method.
     */
    private fun editSavedCard(
        radioCard: FFCheckoutRadioCard,
        creditCard: CreditCard,
        paymentRepository: PaymentsRepository,
    ) {
        val selected = radioCard.radioButton.isChecked
        (mDataSource as CreditCardDataSource).tapEditCardTracking(
            selected,
            creditCardsGroup.indexOfChild(radioCard)
        )
        executeFragOperation(
            FragOperation(
                FragOperation.OP.ADD,
                AddEditCreditCardFragment.newInstance(
                    creditCard,
                    paymentRepository.hasPaymentSavedAsToken(),
                    paymentRepository.selectedPaymentMethod
                ),
                "AddEditCreditCardFragment"
            )
        )
    }

    /**
     * cardId comes from the card's token and may be null; the listener then removes the card
     * locally instead of through the data source.
     */
    private fun showDeleteCardDialog(swipeView: FFbSwipeView, cardGroup: FFCheckoutSwipeViewGroup, cardId: String?) {
        showConfirmationDialog(
            titleStringRes = R.string.ffcheckout_creditcard_delete_alert_title,
            messageStringRes = R.string.ffcheckout_creditcard_delete_alert_message,
            positiveStringRes = R.string.ffcheckout_delete,
            negativeStringRes = R.string.ffcheckout_no,
            dialogAlertListener = DeleteCardDialogListener(this, swipeView, cardGroup, cardId)
        )
    }

    /**
     * Called by DeleteCardDialogListener after it shows the loading indicator, which is hidden
     * here once the result arrives. The disposable is registered with addDisposable so the
     * subscription is tracked by the fragment.
     */
    fun removeCard(swipeView: FFbSwipeView, cardGroup: FFCheckoutSwipeViewGroup, cardId: String) {
        addDisposable(
            (mDataSource as CreditCardDataSource).removeCard(cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { success: Boolean ->
                    showMainLoading(false)
                    if (success) {
                        // With one child left the view is kept, so the list never becomes empty,
                        // though the deletion event is still posted.
                        if (creditCardsGroup.childCount > 1) {
                            swipeView.hideView()
                            cardGroup.removeView(swipeView)
                        }
                        EventBus.getDefault().post(
                            DeletedPaymentMethodEvent(
                                false,
                                cardId
                            )
                        )
                    } else {
                        // On a false result the swipe is undone so the card stays usable.
                        swipeView.resetView()
                        showSnackBar(R.string.ffcheckout_delete_generic_error, -1)
                    }
                }
                .subscribe()
        )
    }

    /**
     * Wraps the card in a swipe view whose tap forwards a click to the card and whose delete
     * action opens the confirmation dialog; index -1 appends, any other value inserts at that
     * position.
     */
    private fun addCardView(card: FFCheckoutRadioCard, group: FFCheckoutSwipeViewGroup, index: Int) {
        val swipeView =
            FFbSwipeView(
                requireContext(),
                card,
                true,
                hasViewWithInitialAnimation
            ) {
                card.performClick()
            }
        if (hasViewWithInitialAnimation) {
            hasViewWithInitialAnimation = false
        }
        swipeView.setupPrimaryAction(
            getString(R.string.ffcheckout_delete),
            ContextCompat.getColor(swipeView.context, R.color.always_white),
            ContextCompat.getColor(swipeView.context, com.raldeno.branding.R.color.error1),
            ContextCompat.getColor(swipeView.context, com.raldeno.branding.R.color.error1)
        ) {
            showDeleteCardDialog(swipeView, group, card.token?.id)
            true
        }
        if (index != -1) {
            group.addView(swipeView, index)
        } else {
            group.addView(swipeView)
        }
    }

    fun getSelectableFieldsList(): BooleanArray? {
        return creditCardsGroup.toBooleanArray()
    }

    /**
     * Returns null when nothing is checked or the checked view is not an FFCheckoutRadioCard.
     */
    fun getSelectedCard(): CreditCard? {
        val checkedRadioCard: FFCheckoutRadioCard =
            creditCardsGroup.getCheckedView() as? FFCheckoutRadioCard ?: return null
        return checkedRadioCard.card
    }

    fun getSelectedToken(): PaymentToken? {
        val checkedRadioCard: FFCheckoutRadioCard =
            creditCardsGroup.getCheckedView() as? FFCheckoutRadioCard ?: return null
        return checkedRadioCard.token
    }

    /**
     * Returns the cached edited card for the token rather than a code string; null when the token
     * is null or has no cached entry.
     */
    fun getSecurityCode(token: PaymentToken?): CreditCard? {
        return editedCardsByToken[token]
    }

    companion object {
        const val TAG: String = "CreditCardListFragment"

        @JvmStatic
        fun newInstance(): CreditCardListFragment {
            return CreditCardListFragment()
        }
    }
}
