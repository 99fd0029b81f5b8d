/*
 * Promo code entry field built on FFbInputTextLayoutWithButton, showing its state through the end
 * compound drawable of the input text view and a coloured description line. The on… methods move
 * it between states: no code (editable, button not clickable), valid code (text locked, tick icon)
 * and invalid code (editable, error icon and message). clear and clearPromoCodeValidations return
 * it to empty and enabled, with no icon or description.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.raldeno.branding.extensions.withMargins
import com.raldeno.branding.widgets.edittext.FFbInputTextLayoutWithButton

@StabilityInferred(parameters = 0)
class FFbInputPromoCodeLayoutV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FFbInputTextLayoutWithButton(context, attrs, defStyleAttr) {

    /**
     * Inflation comes before setupView so that the setup steps work on the views of the v2 layout
     * attached to this view.
     */
    override fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context)
            .inflate(R.layout.ffb_input_promo_code_layout_v2, this, true)
        setupView(context, attrs, defStyle)
    }

    override fun setupView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        super.setupView(context, attrs, defStyle)

        setEditFieldAutoFillHints()

        // Only the end padding changes, to spacing_C16 truncated to whole pixels; the other three
        // sides keep their current values.
        getInputTextView().setPaddingRelative(
            getInputTextView().paddingStart,
            getInputTextView().paddingTop,
            resources.getDimension(R.dimen.spacing_C16).toInt(),
            getInputTextView().paddingBottom
        )
        // These params replace any set earlier, so the field fills the parent width, wraps its
        // height and takes spacing_C16 margins through withMargins.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.withMargins(context.resources.getDimension(R.dimen.spacing_C16).toInt(), 0)
        this.layoutParams = params
    }

    override fun enableStartIcon() {
        // Clearing all four compound drawables means this layout shows no start icon.
        getInputTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun showErrorView() {
        // Passing 0 for the other sides removes any drawable there, so the error icon replaces a
        // tick shown earlier.
        getInputTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.ds_ic_error_red, 0
        )
    }

    override fun showInputIsValid() {
        getInputTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.ds_ic_tick_circle, 0
        )
    }

    override fun hideErrorView() {
        getInputTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    fun setPromocodeValue(promoCode: String?, message: String?) {
        setInputIsValid(true, true)
        setText(promoCode)
        setDescriptionText(message)
        setDescriptionTextColor(ContextCompat.getColor(context, R.color.text2))
    }

    fun setErrorMessage(message: String?) {
        showErrorView()
        setDescriptionText(message)
        setDescriptionTextColor(ContextCompat.getColor(context, R.color.error1))
    }

    fun enableInputText() {
        getInputTextView().enableInputText()
    }

    fun disableInputText() {
        getInputTextView().disableInputText()
    }

    fun clear() {
        setText("")
        getInputTextView().isEnabled = true
        hideDescriptionText()
        getInputTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    fun onNoPromoCodeProvided(buttonText: String) {
        setActionButtonText(buttonText)
        enableInputText()
        // The button text is set, but taps on the button are turned off.
        getActionButton().isClickable = false
    }

    fun onValidPromoCodeApplied(promoCode: String?, buttonText: String) {
        setText(promoCode)
        setActionButtonText(buttonText)
        disableInputText()
        showInputIsValid()
    }

    fun onInvalidPromoCodeProvided(promoCode: String?, buttonText: String, errorMessage: String) {
        setText(promoCode)
        enableInputText()
        setActionButtonText(buttonText)
        setErrorMessage(errorMessage)
    }

    fun clearPromoCodeValidations() {
        // After hideValidImage, clear empties the text, re-enables input, hides the description
        // and drops all compound drawables.
        hideValidImage()
        clear()
    }

    fun hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            windowToken,
            0
        )
        // Focus is cleared after the keyboard is hidden so the field no longer holds input focus.
        clearFocus()
    }
}
