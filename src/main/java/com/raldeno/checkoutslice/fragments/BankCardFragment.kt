/*
 * Collects a bank card number and expiry in a form built in code, either to add a card or to
 * replace a saved one, as the fragment arguments decide. Saving runs a Luhn test on the digits and
 * checks the expiry against the current month, marking the failing field and stopping there. A
 * form that passes becomes a BankCard handed to PaymentMethodsViewModel, and then the page is
 * popped.
 */
package com.raldeno.checkoutslice.fragments

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.checkoutslice.R
import com.raldeno.checkoutslice.fragments.base.CheckoutBaseFragment
import com.raldeno.checkoutslice.models.BankCard
import com.raldeno.checkoutslice.viewmodels.PaymentMethodsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.UUID

/**
 * Adds a bank card (isAddCard) or replaces the saved card paymentCardId: a checked card number and
 * expiry give the card handed to the view model, then the page closes.
 */
class BankCardFragment : CheckoutBaseFragment<BankCardFragment.BankCardBinding>() {

    val viewModel by viewModel<PaymentMethodsViewModel>()

    /**
     * Arguments are read again on each access. With no arguments, or no flag, the page acts as
     * adding a new card.
     */
    private val isAddCard get() = arguments?.getBoolean("isAddCard", true) ?: true
    private val paymentMethodId get() = arguments?.getString("paymentMethodId")
    private val paymentCardId get() = arguments?.getString("paymentCardId")

    /** The plain card form, built in code: card number, expiry (MM/YY) and the save button. */
    class BankCardBinding(context: Context) : ViewBinding {
        val cardNumber = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = localizedString(R.string.checkout_payment_summary_card_number, "")
        }
        val expiry = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_DATETIME
            hint = localizedString(R.string.checkout_body_expiry_field)
        }
        val save = Button(context).apply { text = localizedString(R.string.confirm_button) }
        private val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(cardNumber)
            addView(expiry)
            addView(save)
        }

        override fun getRoot(): View = root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setViewBinding(BankCardBinding(inflater.context))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(localizedString(if (isAddCard) R.string.checkout_change_your_payment_card else R.string.edit_credit_card_screen_title))
        // When a saved card is found, its last four digits become the number hint, so 1234 shows
        // as •••• 1234. An unknown or absent card id leaves the default hint.
        viewModel.findCard(paymentCardId)?.last4Numbers?.let { binding.cardNumber.hint = "•••• $it" }
        binding.save.setOnClickListener { saveCard() }
    }

    private fun saveCard() {
        val number = binding.cardNumber.text.toString().filter { it.isDigit() }
        if (!isLuhnValid(number)) {
            binding.cardNumber.error = localizedString(R.string.ffcheckout_fragment_credit_card_form_add_card_number_error)
            return
        }
        if (!isExpiryValid(binding.expiry.text.toString())) {
            binding.expiry.error = localizedString(R.string.ffcheckout_fragment_credit_card_form_add_card_invalid_date_error)
            return
        }
        // An explicit paymentMethodId wins. Otherwise the method of the saved card is used, and
        // when both are absent null is passed on.
        val method = viewModel.cardPaymentMethod(paymentMethodId ?: viewModel.findCard(paymentCardId)?.paymentMethodId)
        // Adding always gets a fresh random id. Editing keeps paymentCardId and falls back to a
        // random id only when none was passed. Only the last four digits are kept, and CVV is
        // always marked as required.
        viewModel.saveCard(
            BankCard(
                id = paymentCardId.takeUnless { isAddCard } ?: UUID.randomUUID().toString(),
                paymentMethodId = method?.id,
                cardType = method?.methodType,
                last4Numbers = number.takeLast(4),
                isCvvRequired = true
            )
        )
        navigator.pop()
    }

    /**
     * Accepts only 12 to 19 digits. Counting from the right, every second digit is doubled, and 9
     * is subtracted when the result is above 9; the total must end in 0. For 4111111111111111 the
     * doubled positions give seven 2s and one 8, and the rest give eight 1s, so the sum is 30 and
     * the number passes.
     */
    private fun isLuhnValid(number: String): Boolean = number.length in 12..19 &&
        number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0

    /** MM/YY (or MMYY) not before the current month. */
    private fun isExpiryValid(expiry: String): Boolean {
        val digits = expiry.filter { it.isDigit() }
        if (digits.length != 4) return false
        val month = digits.take(2).toInt()
        // Two-digit years are read as 20YY, so 0830 gives month 8 of 2030.
        val year = 2000 + digits.takeLast(2).toInt()
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1. A card expiring in the current month still
        // passes.
        return month in 1..12 &&
            (year > now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1)
    }
}
