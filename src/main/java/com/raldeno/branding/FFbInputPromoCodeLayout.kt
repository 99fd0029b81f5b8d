/*
 * Promo code entry field built on FFbInputTextLayoutWithButton that switches between states: no
 * code entered, valid code applied, invalid code with an error, or a preset code with a
 * description. init inflates this view's own layout and then runs setupView, which completes the
 * parent's setup before changing autofill hints, end padding and layout params. Validity is shown
 * as a tinted end compound drawable on inputTextView, a tick or an exclamation mark. clear,
 * hideErrorView and enableStartIcon each remove every compound drawable. Callers choose a state by
 * calling the matching on… method, which sets the text, button label, editability and description.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.raldeno.branding.extensions.withMargins
import com.raldeno.branding.utils.DrawableTintUtils
import com.raldeno.branding.widgets.edittext.FFbInputTextLayoutWithButton

/**
 * FFbInputPromoCodeLayout
 *
 * Custom widget view which extends FFbInputTextLayoutWithButton, it has
 * additional functionalities for promo code checking.
 *
 */
@StabilityInferred(parameters = 0)
class FFbInputPromoCodeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FFbInputTextLayoutWithButton(context, attrs, defStyleAttr) {

    override fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Attached directly to this view, so the children exist before setupView runs.
        LayoutInflater.from(context).inflate(
            R.layout.ffb_input_promo_code_layout,
            this,
            true
        )
        setupView(context, attrs, defStyle)
    }

    override fun setupView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        super.setupView(context, attrs, defStyle)

        setEditFieldAutoFillHints()

        // Only the end padding is replaced with spacing_C16; start, top and bottom keep the values
        // left by super.setupView.
        inputTextView.setPaddingRelative(
            inputTextView.paddingStart,
            inputTextView.paddingTop,
            resources.getDimension(R.dimen.spacing_C16).toInt(),
            inputTextView.paddingBottom
        )

        // Replaces any layout params from XML with full width and wrapped height.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.withMargins(context.resources.getDimension(R.dimen.spacing_C16).toInt(), 0)
        layoutParams = params
    }

    /**
     * Show up required elements when no promo code has been provided.
     */
    fun onNoPromoCodeProvided(buttonText: String) {
        setActionButtonText(buttonText)
        enableInputText()
        // The button keeps its new label but ignores taps while no code is entered.
        actionButton.isClickable = false
    }

    /**
     * Show up required elements when a valid promo code has been provided.
     */
    fun onValidPromoCodeApplied(
        promoCode: String?,
        buttonText: String
    ) {
        setText(promoCode)
        setActionButtonText(buttonText)
        // Disabled before the tick is shown, so an applied code stays read-only.
        disableInputText()
        showInputIsValid()
    }

    /**
     * Show all promo code view indicating that an invalid promo code has been applied.
     */
    fun onInvalidPromoCodeProvided(
        promoCode: String?,
        buttonText: String,
        errorMessage: String
    ) {
        setText(promoCode)
        // Re-enabled so the rejected code can be edited. setErrorMessage then adds the exclamation
        // icon and the error1 description.
        enableInputText()
        setActionButtonText(buttonText)
        setErrorMessage(errorMessage)
    }

    /**
     * Clear all promo code validation state
     */
    fun clearPromoCodeValidations() {
        // clear also resets the text, enabled state, description and all compound drawables.
        hideValidImage()
        clear()
    }

    /**
     * Set promo code and its description
     */
    fun setPromocodeValue(promoCode: String?, message: String?) {
        setInputIsValid(true, true)
        setText(promoCode)
        setDescriptionText(message)
        // text2 here, against error1 in setErrorMessage, tells an informational description apart
        // from an error.
        setDescriptionTextColor(ContextCompat.getColor(context, R.color.text2))
    }

    fun disableInputText() {
        inputTextView.disableInputText()
    }

    fun enableInputText() {
        inputTextView.enableInputText()
    }

    fun hideKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for this view's window, then drops focus so it does not reopen.
        imm.hideSoftInputFromWindow(windowToken, 0)
        clearFocus()
    }

    /**
     * Display peculiarities when a promo code is invalid.
     */
    fun setErrorMessage(message: String?) {
        showErrorView()
        setDescriptionText(message)
        setDescriptionTextColor(ContextCompat.getColor(context, R.color.error1))
    }

    fun clear() {
        // Clear text box
        setText("")
        // Sets isEnabled directly rather than calling enableInputText.
        inputTextView.isEnabled = true
        // Hide the Description Text View
        hideDescriptionText()
        inputTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Removes every compound drawable, so a tick from showInputIsValid is cleared as well.
     */
    override fun hideErrorView() {
        inputTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun enableStartIcon() {
        inputTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun showInputIsValid() {
        val drawable = DrawableTintUtils.injectTint(
            context,
            R.drawable.ds_icon_tick_circle,
            R.color.success1
        )
        // If injectTint returns null, the existing drawables are left unchanged. Otherwise the
        // icon goes in the end slot, which is right in LTR and left in RTL.
        drawable?.let {
            inputTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
        }
    }

    override fun showErrorView() {
        val drawable = DrawableTintUtils.injectTint(
            context,
            R.drawable.ds_icon_exclamation_circle,
            R.color.error1
        )
        drawable?.let {
            inputTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
        }
    }

}
