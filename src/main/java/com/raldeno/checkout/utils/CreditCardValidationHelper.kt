/*
 * Formats and validates a card number typed into an input layout, telling the host screen about
 * changes through a listener. The constructor attaches a private text watcher and a focus
 * listener. As the user types, the watcher strips non-digits, puts back spaces at the active
 * mask's gap positions and moves the cursor past them. It reports each new or changed six-digit
 * prefix, and runs full validation once the formatted length hits the mask's minimum or maximum.
 * Mask changes and the deleting flag are shared state that the watcher reads on its next edit.
 */
package com.raldeno.checkout.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.checkout.R
import com.raldeno.checkout.utils.payments.creditcard.CardMask
import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes

class CreditCardValidationHelper(val textView: FFbInputTextLayout,
                                 val listener: UpdateTextViewListener) {

    lateinit var creditCardValidation: TextWatcher
    /**
     * Matches every non-digit, so pasted or typed separators are dropped before re-spacing.
     */
    val cleanInputRegex: Regex = "[^0-9]".toRegex()
    /**
     * Cursor index taken just before the watcher rewrites the text, used to place the cursor again
     * afterwards.
     */
    var cursorLastPosition = 0

    var creditCardMask: CardMask = CreditCardTypes.DEFAULT.mask
    /**
     * Set when an edit removed characters, or by the host; the watcher reads it once for cursor
     * placement and then resets it.
     */
    var isDeletingOrUpdating: Boolean = false

    /**
     * While true, existing errors are kept and validation always marks the input invalid.
     */
    var notSupportedCardsVisible: Boolean = false

    interface UpdateTextViewListener {
        fun setCardNumber(cardNumber: String)
        fun trackCardNumber()
        fun clearCID()
        fun showKeyboard(show: Boolean)
        fun hideCardError()
        fun discoverCardNumber(number: String)
    }

    init {
        // Attached here and again after each of its own edits, so formatting runs for every
        // change; losing focus also validates.
        creditCardValidation = SetupTextWatcher(this)
        textView.addTextListeners(creditCardValidation)
        textView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateCreditCard()
        }
    }

    @Suppress("unused")
    fun disableCardValidationHelper() {
        textView.removeTextChangedListener(creditCardValidation)
    }

    fun isDeletingOrUpdatingCreditCard(isUpdating: Boolean) {
        isDeletingOrUpdating = isUpdating
    }

    fun updateMask(cardFlag: String) {
        // Skipped for the current flag, so repeated calls with the same brand do not reset the
        // text.
        if (cardFlag != creditCardMask.flag) {
            textView.removeFilters()
            creditCardMask = CreditCardTypes.fetchMaskForId(cardFlag)
            textView.setMaxLength(creditCardMask.maxLength)
            // Spaces are stripped because the old mask's gap positions may not match the new one.
            textView.text = textView.getText().replace(" ", "")
            textView.setEditextCursorPositionAtEnd()
        }
    }

    fun validateCreditCard() {
        // Full validation runs only when no unsupported-card notice is shown and no error is set;
        // otherwise the field is just marked invalid.
        if (!notSupportedCardsVisible &&
                (textView.error == null || TextUtils.isEmpty(textView.error.toString()))) {
            if (textView.text != null && textView.text?.isNotEmpty() == true) {
                val isValidNumber = textView.getText()
                        ?.let { CreditCardUtils.isCreditCardValid(it, creditCardMask) }

                if (isValidNumber == true) {
                    textView.setError(null)
                    textView.setInputIsValid(true, true)
                    // The listener receives digits only, e.g. "4111 1111" is passed as "41111111".
                    val creditCardNumber = textView.getText()?.replace(" ", "")
                    if (creditCardNumber != null) {
                        listener.setCardNumber(creditCardNumber)
                    }
                } else {
                    textView.setInputIsValid(false, true)
                    textView.setError(textView.context.getString(R.string.ffcheckout_invalid_card))
                }
            } else {
                // Empty input is not an error: the error is cleared and the valid marker hidden.
                textView.setError(null)
                textView.hideValidImage()
            }
        } else {
            textView.setInputIsValid(false, true)
        }
    }

    private class SetupTextWatcher(private val helper: CreditCardValidationHelper) : TextWatcher {
        var previousNumber: String = ""

        override fun afterTextChanged(editable: Editable?) {
            if (editable == null) return

            // A previous error is cleared on any edit so it does not linger while typing, unless
            // the unsupported-card notice owns it.
            val error = helper.textView.error
            if (!error.isNullOrEmpty() && !helper.notSupportedCardsVisible) {
                helper.textView.setError(null)
                helper.textView.setInputIsValid(false)
            }
            // Detached while the editable is rewritten, since replace and insert would otherwise
            // call this watcher again.
            helper.textView.removeTextChangedListener(this)
            val cleanString = helper.cleanInputRegex.replace(editable.toString(), "")

            helper.cursorLastPosition = helper.textView.getEditextCursorPosition()
            editable.replace(0, editable.length, cleanString)

            // Each gap index gets a space unless one is already there; indexes past the end are
            // skipped, so short input gets only the gaps it reaches.
            for (position in helper.creditCardMask.pattern) {
                if (position < editable.length && editable[position.toInt()] != ' ') {
                    editable.insert(position.toInt(), " ")
                }
            }

            try {
                // With a gap at index 4, typing the fifth digit leaves the cursor at 5, so 4 is a
                // gap and the cursor moves to 6, past the new space; when deleting it steps back
                // to 4 instead.
                if (!helper.creditCardMask.pattern.contains(helper.cursorLastPosition - 1)) {
                    helper.textView.setCursorPosition(helper.cursorLastPosition)
                } else if (helper.isDeletingOrUpdating && helper.cursorLastPosition >= 1) {
                    helper.textView.setCursorPosition(helper.cursorLastPosition - 1)
                } else {
                    helper.textView.setCursorPosition(helper.cursorLastPosition + 1)
                }
            } catch (e: Exception) {
                helper.textView.setEditextCursorPositionAtEnd()
            }

            helper.isDeletingOrUpdating = false

            // Lengths here include the inserted spaces, so the mask's limits are compared against
            // formatted text.
            if (editable.length == helper.creditCardMask.maxLength ||
                    editable.length == helper.creditCardMask.minLength) {
                helper.validateCreditCard()
            } else {
                helper.textView.setInputIsValid(false)
            }

            helper.textView.addOnTextChangedListener(this)
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            // Spaces are stripped so the digit count can be compared with the new text in
            // onTextChanged.
            previousNumber = charSequence.toString().replace(" ", "")
            // More characters removed than added counts as a deletion.
            if (count > after) {
                helper.isDeletingOrUpdating = true
            }
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            val numbers = charSequence.toString().replace(" ", "")

            // The listener receives the number whenever its six-digit prefix first appears or
            // changes, e.g. typing from "41111" to "411111" sends "411111". It receives "" when
            // deleting below six digits, e.g. from 7 digits to 5.
            if (numbers.length == 6 && (numbers.length > previousNumber.length)) {
                helper.listener.discoverCardNumber(numbers)

            } else if (numbers.length < 6 && previousNumber.length >= 6) { // if the user deleted
                helper.listener.discoverCardNumber("")

            } else if (numbers.length >= 6) {
                if (previousNumber.length < 6) { // if previous was less than 6, but still has 6 or more numbers
                    helper.listener.discoverCardNumber(numbers)

                } else if (previousNumber.substring(0..5) != numbers.substring(0..5)) { // if the first 6 numbers
                    // have changed
                    helper.listener.discoverCardNumber(numbers)
                }
            }
        }
    }
}
