/*
 * Collects a credit card's number, cardholder name, expiry month and year, and security code, for
 * either a new card or a card passed in the arguments, and hands them back through getCard and
 * areAllFieldsValid. onViewCreated binds the input layouts and subscribes to data source streams:
 * card type image, payment method status, card type requests, CVV validation state and card flag
 * type. Their emissions drive setCardType, setCardPaymentMethod, updateCvvState and the number
 * mask, and onViewCreated then prefills the fields from a serialized card. The chosen expiry lives
 * in the shared calendar field, which setDate writes (from the picker or the prefill) and getCard
 * reads back. onResume runs after view creation and sets the scan-card button's clickability and
 * tint, while the companion's newInstance overloads write the argument keys that the fragment
 * reads back.
 */
package com.raldeno.checkout.ui.payments.creditcard

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.branding.widgets.edittext.FFbInputTextLayoutDate
import com.raldeno.checkout.R
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.usecases.IsCardExpiredUseCase
import com.raldeno.checkout.utils.Constants
import com.raldeno.checkout.utils.CreditCardValidationHelper
import com.raldeno.checkout.utils.FFPersistenceHelper
import com.raldeno.checkout.ui.views.widgets.SimpleDatePickerDialog
import com.raldeno.farfetchshop.utils.PermissionsUtils
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.paymentsapi.models.payments.CreditCard
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.google.android.material.materialswitch.MaterialSwitch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Fragment for gathering information needed to create or update a CreditCard. Those details are:
 * - Card number
 * - Card type (type of payment method)
 * - Cardholder name
 * - Card expiration month and year
 * - Card CVV; Security code
 */
class CreditCardFormFragment : FFChildFragment<CreditCardFormPresenter>(),
    CreditCardFormCallback,
    FFbInputTextLayout.FFEditTextListener,
    FFBaseCallback,
    CreditCardValidationHelper.UpdateTextViewListener {

    /**
     * These views are assigned in onViewCreated, so touching them before that, as onResume and the
     * other callbacks all do, assumes the view already exists.
     */
    private lateinit var cardNumberLayout: FFbInputTextLayout
    private lateinit var cardNameLayout: FFbInputTextLayout
    private lateinit var securityCodeLayout: FFbInputTextLayout
    private lateinit var validCardTypeContainer: LinearLayout
    private lateinit var cvvMessageView: TextView
    private lateinit var cardExpiryDateLayout: FFbInputTextLayoutDate
    private lateinit var saveNextTimeSwitch: MaterialSwitch
    private lateinit var scanCardButton: DSButtonSecondary

    /**
     * Card from the arguments; when it is non-null, getCard writes the form values into this same
     * instance instead of a new one.
     */
    private var creditCard: CreditCard? = null
    /**
     * Set from the arguments during prefill, replaced on a Success status, and cleared to null on
     * NotEnoughNumbers or InvalidCard; areAllFieldsValid treats null as "card type still unknown"
     * and asks for discovery.
     */
    private var paymentMethod: PaymentMethod? = null
    /**
     * Mutated copy of the CVV icon, used as the card number's start drawable whenever setCardType
     * gets a non-positive resource id; mutate keeps alpha changes off the shared resource state.
     */
    private var cvvIcon: Drawable? = null
    private lateinit var cardValidationHelper: CreditCardValidationHelper

    /**
     * Holds the selected expiry: setDate moves its day to the last day of the chosen month, the
     * picker opens on its year and month, and getCard reads the month and year back from it.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Its day is set to 1 in onViewCreated, so the picker's minimum date is the first of the
     * current month and the current month stays selectable.
     */
    private val tempCalendar: Calendar = Calendar.getInstance()
    /**
     * Two-digit month and year, so a calendar month index of 2 renders as "03/" followed by the
     * year's last two digits.
     */
    private val dateFormat = SimpleDateFormat("MM/yy", Locale.getDefault())

    private val isCardExpiredUseCase = IsCardExpiredUseCase()

    /**
     * True when the switch is checked or when the data source says the save option is not shown,
     * so hiding the option always means saving, whatever the switch's stored state is.
     */
    val saveCard: Boolean
        get() = saveNextTimeSwitch.isChecked || !dataSource.shouldShowSavePayment()

    /**
     * Hides the keyboard and reshows it 250 ms later by posting on the view; if the view is
     * already gone, nothing is posted.
     */
    override fun onNRCError() {
        showKeyBoard(false)
        view?.postDelayed({ showKeyBoard(true) }, 250)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.checkout_fragment_credit_card_form, container, false)
    }

    /**
     * The scan-card button is active only for a non-token card when the first-use flag is set (it
     * defaults to true when nothing is stored), the camera permission is granted, or a permission
     * rationale should be shown. With the permission denied, no rationale and the flag stored as
     * false, all three are false and the button is greyed out.
     */
    override fun onResume() {
        super.onResume()
        val isSDKExternally = requireArguments().getBoolean("IS_TOKEN_CARD", false)
        val isSDKInternally = if (!isSDKExternally) {
            val hasCameraPermission = PermissionsUtils.hasPermission(
                context,
                Manifest.permission.CAMERA,
            )
            val shouldRequestPermission = PermissionsUtils.shouldShowRequest(
                activity,
                Manifest.permission.CAMERA,
            )
            val firstTimeScanCard = FFPersistenceHelper.getFromPersistence(
                context,
                "persistence:checkout:first_time_using_scan_card",
                Boolean::class.java,
                true,
            )
            firstTimeScanCard || hasCameraPermission || shouldRequestPermission
        } else false

        if (!isSDKExternally && isSDKInternally) {
            scanCardButton.isClickable = true
            val textActiveColor = ContextCompat.getColor(requireContext(), com.raldeno.branding.R.color.text1)
            // Index 2 of the relative compound drawables is the end drawable, so this assumes the
            // button layout gives it one to tint.
            val drawableTextColor = scanCardButton.compoundDrawablesRelative[2]
            DrawableCompat.setTint(drawableTextColor, textActiveColor)
            scanCardButton.setTextColor(textActiveColor)
        } else {
            scanCardButton.isClickable = false
            val textInactiveColor = ContextCompat.getColor(requireContext(), com.raldeno.branding.R.color.text2)
            val drawableTextColor = scanCardButton.compoundDrawablesRelative[2]
            DrawableCompat.setTint(drawableTextColor, textInactiveColor)
            scanCardButton.setTextColor(textInactiveColor)
        }
    }

    /**
     * Binds the views, wires the data source streams and listeners, and then prefills from an
     * argument card; the prefill comes after the listeners, so its text changes reach them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardNumberLayout = requireView().findViewById(R.id.cardNumber)
        cardNameLayout = requireView().findViewById(R.id.cardName)
        securityCodeLayout = requireView().findViewById(R.id.securityCode)
        validCardTypeContainer = requireView().findViewById(R.id.validCardTypeContainer)
        cvvMessageView = requireView().findViewById(R.id.cvvMessage)
        cardExpiryDateLayout = requireView().findViewById(R.id.cardExpiryDate)
        saveNextTimeSwitch = requireView().findViewById(R.id.saveNextTimeSwitch)
        val cardDetails = requireView().findViewById<TextView>(R.id.cardDetails)
        scanCardButton = requireView().findViewById(R.id.scanCardBtn)

        // The id is null when the argument is missing, and the assignment is skipped if there is
        // no data source.
        dataSource?.uniqueViewId = requireArguments().getString("UNIQUE_VIEW_ID")

        tempCalendar[Calendar.DAY_OF_MONTH] = 1

        // The helper is built on the card number layout with this fragment as its listener, which
        // is how discoverCardNumber, setCardNumber and the other callbacks below get called.
        cardValidationHelper = CreditCardValidationHelper(cardNumberLayout, this)
        var cvvIconDrawable = ContextCompat.getDrawable(requireContext(), com.raldeno.branding.R.drawable.ds_icon_cvv)
        cvvIconDrawable = cvvIconDrawable?.let { it.constantState?.newDrawable()?.mutate() ?: it }
        cvvIcon = cvvIconDrawable
        // Image and method updates are delivered on the main thread, and distinctUntilChanged
        // keeps a repeated card image from restarting the fade in setCardType.
        addDisposable(
            dataSource.observeCardTypeImage()
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { setCardType(it) },
        )

        addDisposable(
            dataSource.observeCardPaymentMethod()
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { setCardPaymentMethod(it) },
        )

        // There is no observeOn here; requestCardType only starts another subscription, so it does
        // not touch views on the emitting thread.
        addDisposable(
            dataSource.observeRequestCreditCardType().subscribe {
                requestCardType(it)
            },
        )

        addDisposable(
            dataSource.observeCVVValidationState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateCvvState(it) },
        )

        // Each flag type emission changes the input mask the validation helper applies to the card
        // number.
        addDisposable(
            dataSource.observeCreditCardFlagType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { cardValidationHelper.updateMask(it) },
        )

        // Each resource id is converted with toInt and shown as an ImageView; this list of
        // supported cards is made visible only on an InvalidCard status.
        dataSource.getAvailableMethodsResourceIds().forEach {
            validCardTypeContainer.addView(
                ImageView(context).apply { setImageResource(it.toInt()) },
            )
        }

        // The switch is visible only when the data source allows saving and TOKENIZATION_ACTIVE is
        // true; a missing key counts as true, and SAVE_NEXT likewise defaults to checked.
        val isTokenizationActive = dataSource.shouldShowSavePayment() &&
            requireArguments().getBoolean("TOKENIZATION_ACTIVE", true)
        saveNextTimeSwitch.isVisible = isTokenizationActive
        saveNextTimeSwitch.isChecked = requireArguments().getBoolean("SAVE_NEXT", true)

        cardNumberLayout.removeDefaultTextChangedListener()
        cardExpiryDateLayout.setInputDeletable(false)
        cardExpiryDateLayout.apply {
            addOnTextChangedListener { setError(null) }
        }
        cardExpiryDateLayout.removeFocus()
        // Tapping the expiry field hides the soft keyboard instead of typing into it, and the
        // month and year are picked (from this month on) in the picker dialog.
        cardExpiryDateLayout.setEditTextClickListener {
            showKeyBoard(false)
            // updateExpiryDate takes a zero-based month, the same scale as Calendar.MONTH, which
            // the picker opens on.
            SimpleDatePickerDialog(requireContext(), calendar[Calendar.YEAR], calendar[Calendar.MONTH]) { year, month ->
                updateExpiryDate(year, month)
            }.apply { setMinDate(tempCalendar.timeInMillis) }.show()
        }
        cardNumberLayout.setInputDeletable(false)
        cardNameLayout.setInputDeletable(false)
        securityCodeLayout.setInputDeletable(false)

        cardNameLayout.setEditTextListener(this)
        // Every CVV keystroke asks the data source to validate, and the outcome comes back through
        // observeCVVValidationState into updateCvvState.
        securityCodeLayout.addOnTextChangedListener {
            dataSource.isValidCVV(securityCodeLayout.text, false, true)
        }

        // The card is read only when the key exists and holds a non-null value; any other
        // serialized type would fail the cast.
        creditCard = if (requireArguments().containsKey(
                "CREDIT_CARD",
            ) && requireArguments().getSerializable("CREDIT_CARD") != null
        ) {
            requireArguments().getSerializable("CREDIT_CARD") as CreditCard
        } else {
            null
        }
        val card = creditCard
        if (card != null) {
            paymentMethod = if (requireArguments().containsKey(
                    "PAYMENT_METHOD",
                ) && requireArguments().getSerializable("PAYMENT_METHOD") != null
            ) {
                requireArguments().getSerializable("PAYMENT_METHOD") as PaymentMethod
            } else {
                null
            }
            // The payment method code, null when there is none, is passed before the CLEAN state
            // reads getCVVLength to size the CVV field.
            dataSource.setCreditCardCode(paymentMethod?.code)
            updateCvvState(Constants.CreditCardCVVValidationState.CLEAN)
            cardNameLayout.text = card.cardName
            if (paymentMethod != null) {
                showCvvMessage()
            }
            // The card is compared with the repository's current payment card using equals. A
            // different card is shown with a hidden-number string and has its number and name
            // fields locked, its save switch removed and validation turned off, while the
            // repository's own card shows its full number and stays editable.
            if (creditCard != PaymentsRepository.getInstance().paymentCreditCard) {
                cardValidationHelper.disableCardValidationHelper()
                cardNumberLayout.text = getString(
                    R.string.ffcheckout_fragment_credit_card_hidden_number,
                    card.cardNumber,
                )
                getDataSource().getCardTypeByPaymentMethod(paymentMethod)
                cardNumberLayout.isEnabled = false
                cardNameLayout.isEnabled = false
                cardNumberLayout.setInputIsValid(true, true)
                saveNextTimeSwitch.visibility = View.GONE
            } else {
                if (paymentMethod == null) {
                    cardNumberLayout.text = card.cardNumber
                } else {
                    cardNumberLayout.text = card.cardNumber
                    getDataSource().getCardTypeByPaymentMethod(paymentMethod)
                }
                cardNumberLayout.setInputIsValid(true, true)
            }
            cardNumberLayout.setEditTextListener(this)
            cardNumberLayout.setInputIsValid(true, false)
            cardNameLayout.setInputIsValid(true, false)
            // Card months are one-based and Calendar months zero-based, so cardExpiryMonth 12
            // becomes 11.
            updateExpiryDate(card.cardExpiryYear, card.cardExpiryMonth - 1)
        }
        // After any change, the name counts as valid only when it is not blank, and the previous
        // error is cleared.
        cardNameLayout.apply {
            addOnTextChangedListener {
                setError(null)
                setInputIsValid(text.isNotBlank())
            }
        }
        // Leaving the CVV field while it is invalid shows the empty-code or invalid-code error
        // through validateSecurityCode.
        val focusCvv = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !securityCodeLayout.isCurrentInputValid) {
                validateSecurityCode()
            }
        }
        val focusCardName = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !cardNameLayout.isCurrentInputValid) {
                cardNameLayout.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_name_error))
            }
        }
        // Toggling the switch only hides the keyboard; saveCard reads the checked state whenever
        // it is asked.
        saveNextTimeSwitch.setOnCheckedChangeListener { _, _ -> showKeyBoard(false) }
        securityCodeLayout.onFocusChangeListener = focusCvv
        cardNameLayout.onFocusChangeListener = focusCardName
        // The card-scanner flag is reset to false each time the view is created.
        getDataSource().setCardIoUsed(false)
    }

    /**
     * The emitted card type is ignored here, and addDisposable ties the subscription to the
     * fragment's lifetime.
     */
    private fun requestCardType(cardNumber: String) {
        addDisposable(getDataSource().getCardType(cardNumber).uiSubscribe({ }))
    }

    /**
     * Spaces are stripped and the number is stored only if what remains is all digits, so "4111
     * 1111" becomes "41111111", while an empty field or a masked hidden number leaves the card's
     * existing number untouched. The month is converted back to one-based, so Calendar month 11 is
     * saved as 12.
     */
    override fun getCard(): CreditCard {
        val card = creditCard ?: CreditCard()
        val cardNumber = cardNumberLayout.text.replace(" ", "")
        if (cardNumber.matches(Regex("\\d+"))) {
            card.cardNumber = cardNumber
        }
        card.cardName = cardNameLayout.text
        card.cardCvv = securityCodeLayout.text
        card.setCardExpiryMonth(calendar.get(Calendar.MONTH) + 1)
        card.setCardExpiryYear(calendar.get(Calendar.YEAR))
        return card
    }

    override fun getPaymentMethod(): PaymentMethod? = paymentMethod

    /**
     * Cross-fades the card number's start drawable: a positive id loads that drawable, and
     * anything else falls back to cvvIcon. When both a current and a new drawable exist, a copy of
     * the current one fades from 255 to 0, the new one is set at the end, and it then fades in
     * from 0; on cancel it is set without the fade-in. Otherwise the new drawable, possibly null,
     * is set at once.
     */
    @SuppressLint("ResourceType")
    override fun setCardType(@DrawableRes resId: Int) {
        var previousDrawable: Drawable? = cardNumberLayout.inputTextView.compoundDrawables[0]
        previousDrawable = previousDrawable?.let { it.constantState?.newDrawable()?.mutate() ?: it }
        val newDrawable =
            if (resId > 0) ContextCompat.getDrawable(requireContext(), resId) else cvvIcon
        if (previousDrawable != null && newDrawable != null) {
            val fadeInAnim = ObjectAnimator.ofInt(newDrawable, "alpha", 0, 255).apply {
                duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            }
            val newAnim = ObjectAnimator.ofInt(previousDrawable, "alpha", 255, 0).apply {
                duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            }
            newAnim.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        cardNumberLayout.setDrawableStart(newDrawable)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        cardNumberLayout.setDrawableStart(newDrawable)
                        fadeInAnim.start()
                    }
                },
            )
            newAnim.start()
        } else {
            cardNumberLayout.setDrawableStart(newDrawable)
        }
    }

    /**
     * Hides only the supported-card list; any text error on the number field stays as it is.
     */
    override fun hideCardError() {
        validCardTypeContainer.visibility = View.GONE
    }

    /**
     * Success revalidates the CVV against the new method, clears the number error, stores the
     * method and shows the CVV hint. Full-number validation runs only when the text is exactly 19
     * characters, as a 16-digit number in four-digit groups with single spaces would be. Statuses
     * not matched here are ignored.
     */
    override fun setCardPaymentMethod(cardPaymentMethodStatus: CardPaymentMethodStatus) {
        when (cardPaymentMethodStatus) {
            is CardPaymentMethodStatus.Success -> {
                dataSource.isValidCVV(
                    securityCodeLayout.text,
                    true,
                    false,
                )
                cardNumberLayout.setError(null)
                validCardTypeContainer.visibility = View.GONE
                paymentMethod = cardPaymentMethodStatus.method
                cardValidationHelper.notSupportedCardsVisible = false
                if (cardNumberLayout.text.length == 19)
                    cardValidationHelper.validateCreditCard()
                showCvvMessage()
            }

            CardPaymentMethodStatus.NotEnoughNumbers -> {
                cardNumberLayout.setError(null)
                validCardTypeContainer.visibility = View.GONE
                paymentMethod = null
                cvvMessageView.visibility = View.GONE
            }

            CardPaymentMethodStatus.InvalidCard -> {
                // The unsupported-card error is held back while the helper reports deleting or
                // updating, and that flag is then reset to false, so only the next InvalidCard
                // status can show the error.
                if (!cardValidationHelper.isDeletingOrUpdating) {
                    cardNumberLayout.setError(
                        getString(R.string.ffcheckout_fragment_credit_card_form_card_not_available))
                    validCardTypeContainer.visibility = View.VISIBLE
                    cardValidationHelper.notSupportedCardsVisible = true
                    cardNumberLayout.setInputIsValid(false, true)
                }
                paymentMethod = null
                cvvMessageView.visibility = View.GONE
                cardValidationHelper.isDeletingOrUpdatingCreditCard(false)
            }

            else -> {}
        }
    }

    /**
     * The day is set to 1 before the month changes so a day such as 31 cannot roll into the
     * following month, and it is then set to that month's last day; a leap-year February ends on
     * day 29.
     */
    fun setDate(year: Int, monthOfYear: Int) {
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = monthOfYear
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Formats the stored date into the field, then passes the same zero-based month and the year
     * to the expiry check: an expired date gets an error, otherwise the field is marked as set.
     */
    private fun updateExpiryDate(year: Int, month: Int) {
        setDate(year, month)
        val date = calendar.time
        cardExpiryDateLayout.text = dateFormat.format(date)
        if (isCardExpiredUseCase.invoke(month, year)) {
            cardExpiryDateLayout.setError(
                getString(R.string.ffcheckout_fragment_credit_card_form_add_card_invalid_date_error))
        } else {
            cardExpiryDateLayout.setIsValuesSet(true)
        }
    }

    /**
     * Forwards the helper's request to the data source to drop the stored card number.
     */
    override fun clearCID() {
        getDataSource().clearCardCID()
    }

    /**
     * Bridges the listener's keyboard request to the base fragment's showKeyBoard.
     */
    override fun showKeyboard(show: Boolean) {
        showKeyBoard(show)
    }

    private fun updateCvvState(state: Constants.CreditCardCVVValidationState) {
        when (state) {
            Constants.CreditCardCVVValidationState.VALID -> {
                securityCodeLayout.setInputIsValid(true)
                securityCodeLayout.setError(null)
            }

            Constants.CreditCardCVVValidationState.CLEAN -> {
                securityCodeLayout.setInputIsValid(false)
                securityCodeLayout.setError(null)
                securityCodeLayout.text = ""
                securityCodeLayout.removeFilters()
                securityCodeLayout.setMaxLength(getDataSource().getCVVLength())
            }

            Constants.CreditCardCVVValidationState.NOT_VALID -> {
                if (securityCodeLayout.text.isNotEmpty()) {
                    validateSecurityCode()
                } else {
                    securityCodeLayout.setError(null)
                }
            }

            else -> {
                securityCodeLayout.setInputIsValid(false)
                securityCodeLayout.setError(null)
            }
        }
        securityCodeLayout.invalidate()
    }

    /**
     * Forwards a typed number so the data source can look up its card type, which later arrives
     * through the payment method and image streams.
     */
    override fun discoverCardNumber(number: String) {
        getDataSource().discoverCardTypeByNumber(number)
    }

    /**
     * Hands the typed number to the data source as the card's CID.
     */
    override fun setCardNumber(cardNumber: String) {
        getDataSource().setCardCID(cardNumber)
    }

    /**
     * Reports the number field's current error text, which may be null, for tracking.
     */
    override fun trackCardNumber() {
        dataSource.trackCardNumberField(cardNumberLayout.error)
    }

    /**
     * With updateUI set, each invalid field gets its error. A number of six or more characters
     * with no known method starts discovery instead of an error, so "411111" is looked up while
     * "4111" or an empty field gets the missing-number error, and disabled number and name fields
     * are skipped. The result is always the AND of the four current validity flags, read after
     * these calls, whatever updateUI is.
     */
    override fun areAllFieldsValid(updateUI: Boolean): Boolean {
        var isValid: Boolean
        if (updateUI) {
            if (cardNumberLayout.isEnabled && !cardNumberLayout.isCurrentInputValid) {
                val number = cardNumberLayout.text
                if (!TextUtils.isEmpty(number) && number.length >= 6) {
                    if (getPaymentMethod() == null) {
                        discoverCardNumber(number)
                    }
                } else {
                    cardNumberLayout.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_number_error))
                }
            }

            if (cardNameLayout.isEnabled && !cardNameLayout.isCurrentInputValid) {
                cardNameLayout.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_name_error))
            }

            if (!cardExpiryDateLayout.isCurrentInputValid) {
                val text = cardExpiryDateLayout.text
                if (text.isNotEmpty())
                    cardExpiryDateLayout.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_invalid_date_error))
                else
                    cardExpiryDateLayout.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_date_error))
            }

            if (!securityCodeLayout.isCurrentInputValid) {
                validateSecurityCode()
            }
        }
        isValid = cardNumberLayout.isCurrentInputValid
        isValid = isValid && cardNameLayout.isCurrentInputValid
        isValid = isValid && cardExpiryDateLayout.isCurrentInputValid
        isValid = isValid && securityCodeLayout.isCurrentInputValid
        return isValid
    }

    /**
     * Nothing happens here when the form is finished.
     */
    override fun finish() {}

    /**
     * A CVV length of exactly 4 shows the four-digit message; any other length, or no data source,
     * shows the standard one.
     */
    private fun showCvvMessage() {
        val cvvLength: Int? = mDataSource?.getCVVLength()
        if (cvvLength == null || cvvLength != 4) {
            cvvMessageView.text = getString(R.string.ffcheckout_confirm_cvv_message)
        } else {
            cvvMessageView.text = getString(R.string.ffcheckout_confirm_cvv_amex_message)
        }
        cvvMessageView.visibility = View.VISIBLE
    }

    /**
     * Always marks the CVV invalid, then picks the missing-code message for empty text and the
     * invalid-code message otherwise.
     */
    private fun validateSecurityCode() {
        securityCodeLayout.setInputIsValid(false)
        val cvv = securityCodeLayout.text
        if (cvv.isEmpty()) {
            securityCodeLayout.setError(
                getString(R.string.ffcheckout_fragment_credit_card_form_add_card_code_error))
        } else {
            securityCodeLayout.setError(getString(R.string.ffcheckout_invalid_security_code))
        }
    }

    /**
     * Returning false keeps this fragment out of the event bus.
     */
    override fun registerToEventBus(): Boolean = false

    companion object {
        const val TAG: String = "CreditCardFormFragment"
        const val CARD_IO_RESULT_CODE: Int = 9999

        /**
         * Method that creates a new instance of [CreditCardFormFragment].
         *
         * @param card [CreditCard], if not null, will fill the UI with its values
         * @param uniqueViewId [String]
         * @param isTokenizationActive [Boolean]
         */
        @JvmStatic
        fun newInstance(
            card: CreditCard?,
            uniqueViewId: String,
            isTokenizationActive: Boolean? = true,
        ): CreditCardFormFragment =
            newInstance(card, true, null, isTokenizationActive, false, uniqueViewId)

        /**
         * Writes every argument key that onViewCreated and onResume read; a null
         * isTokenizationActive is stored as true. The shorter overload passes saveNext true, no
         * payment method and isTokenCard false.
         */
        @JvmStatic
        fun newInstance(
            card: CreditCard?,
            saveNext: Boolean,
            method: PaymentMethod?,
            isTokenizationActive: Boolean?,
            isTokenCard: Boolean,
            uniqueViewId: String,
            editCard: Boolean = false,
        ): CreditCardFormFragment =
            CreditCardFormFragment().apply {
                val arguments = Bundle()
                arguments.putSerializable("CREDIT_CARD", card)
                arguments.putBoolean("SAVE_NEXT", saveNext)
                arguments.putBoolean("EDIT_CARD", editCard)
                arguments.putSerializable("PAYMENT_METHOD", method)
                arguments.putBoolean("TOKENIZATION_ACTIVE", isTokenizationActive ?: true)
                arguments.putBoolean("IS_TOKEN_CARD", isTokenCard)
                arguments.putString("UNIQUE_VIEW_ID", uniqueViewId)
                setArguments(arguments)
            }
    }
}
