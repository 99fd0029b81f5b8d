/*
 * Builds an address add-or-edit form whose rows come from the address's country, checks each row
 * as the user types, and submits the result through AddressViewModel. onCreate seeds addressUpload
 * from the navigation parameters or the signed-in user. onViewCreated asks the view model for the
 * country's address format, and the addressFormatResult event calls populateFields, which inflates
 * one view per generated AddressField and records every editable InputField in inputFields. Each
 * field's listeners call validateField, which copies the text into addressUpload or the phone
 * state and sets the field's input state. save runs isValid, may first fetch a country property
 * for shipping addresses, then adds or updates; the result events call sendResult, which forwards
 * the address and navigates away.
 */
package com.raldeno.accountslice.fragments.address

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import com.raldeno.accountslice.R
import com.raldeno.accountslice.automation.AddressContentDescription
import com.raldeno.accountslice.databinding.FragmentAddressFormBinding
import com.raldeno.accountslice.databinding.ItemAddressLine3Binding
import com.raldeno.accountslice.databinding.ItemDefaulBillingAddressBinding
import com.raldeno.accountslice.databinding.ItemDefaulShippingAddressBinding
import com.raldeno.accountslice.databinding.ItemDeleteBinding
import com.raldeno.accountslice.databinding.ItemDropDownBinding
import com.raldeno.accountslice.databinding.ItemInputFieldBinding
import com.raldeno.accountslice.databinding.ItemNameBinding
import com.raldeno.accountslice.databinding.ItemPhoneBinding
import com.raldeno.accountslice.databinding.ItemRegionBinding
import com.raldeno.accountslice.fragments.country.CountryListFragment
import com.raldeno.accountslice.fragments.country.CountryListFragmentArgs
import com.raldeno.accountslice.models.AcceptLanguage
import com.raldeno.accountslice.models.AddressField
import com.raldeno.accountslice.models.AddressFormParameter
import com.raldeno.accountslice.models.CountryExtend
import com.raldeno.accountslice.models.InputType
import com.raldeno.accountslice.models.RegexPattern
import com.raldeno.accountslice.models.ViewElement
import com.raldeno.accountslice.models.generateAddressFields
import com.raldeno.accountslice.viewmodels.AddressViewModel
import com.raldeno.accountslice.viewmodels.CountrySelectEvent
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.eventObserveWithLoading
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.sendData
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputField.InputState
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.geography.Country
import com.raldeno.appservice.jurisdiction.CountryProperty
import com.raldeno.pandakit.automation.setContentDescription
import com.raldeno.pandakit.citypicker.CityPickerView
import com.raldeno.accountslice.models.StateExtend
import com.raldeno.pandakit.navigations.AddressParameter
import com.raldeno.pandakit.utils.CountryFlagUtil
import com.raldeno.pandakit.utils.needCorrectCity
import com.raldeno.pandakit.utils.phoneNumber
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Registers on EventBus as a CountrySelectEvent receiver from onCreate to onDestroy, so a country
 * picked on the country list screen arrives through onCountrySelected.
 */
class AddressFormFragment : BaseFragment<FragmentAddressFormBinding>(), CountrySelectEvent {

    /**
     * Activity-scoped, so hasUnsavedChanges and the result events live on a view model that
     * outlasts this fragment and is shared with other screens of the activity.
     */
    val viewModel: AddressViewModel by activityViewModel()
    private val navArgs: AddressFormFragmentArgs by navArgs()
    /**
     * Parsed lazily from the JSON navigation argument; null when the argument is absent, in which
     * case mode stays ADD, sourceType stays ME and there is no preset country.
     */
    private val parameters: AddressFormParameter? by lazy {
        navArgs.parameter?.let { moshi.adapter(AddressFormParameter::class.java).fromJson(it) }
    }
    /**
     * Extension property stored through KeyValueStoreDelegate; onCreate reads it for the default
     * country and save compares a shipping address's country against it.
     */
    private var KeyValueStore.countryProperty: CountryProperty? by KeyValueStoreDelegate()
    /**
     * Holds the address during a shipping save while its country property is fetched; the
     * countryPropertyResult observer submits it.
     */
    private var previousAddress: Address? = null
    /**
     * Last fetched country property; sendResult passes it to jurisdiction only for SHIPPING
     * sources.
     */
    private var savedCountryProperty: CountryProperty? = null
    /**
     * The single address object the form reads from and writes into. onCreate must set it before
     * any view or validation code touches it; in MODIFY mode it comes only from
     * parameters.address, and reading an unset lateinit throws.
     */
    lateinit var addressUpload: Address
    /**
     * Set only by onCountrySelected; createPhoneView takes its phoneCode for the leading text when
     * the phone has no code of its own.
     */
    private var selectedCountry: CountryExtend? = null
    /**
     * Kept in creation order and rebuilt by populateFields; isValid walks all of it and
     * updateImeOptions treats the last two entries as the final fields.
     */
    private val inputFields = mutableListOf<InputField>()
    /**
     * Points at the most recently built drop-down; the city picker writes its chosen state and
     * city text back into this field.
     */
    private var dropDownField: InputField? = null
    /**
     * Mirrors addressUpload.isDefaultBilling at creation and is reset to false when the country
     * changes.
     */
    private var isDefaultBilling = false
    /**
     * Leading code of the phone row; save joins it with phoneNumber using "-", and validateField
     * uses it to pick the phone regex.
     */
    private var phoneCountryCode = ""
    /**
     * Number part of the phone, updated by setFieldValue on every PHONE change.
     */
    private var phoneNumber = ""
    private var mode: AddressFormParameter.Mode = AddressFormParameter.Mode.ADD
    /**
     * Decides the default-shipping row's visibility, the delete row, the result's Address.Type and
     * where navigateAfterSave goes.
     */
    private var sourceType = AddressParameter.SourceType.ME
    /**
     * At most one picker is shown at a time; onDestroy dismisses it and drops the reference.
     */
    private var cityPickerView: CityPickerView? = null
    /**
     * Inserted into the localized page title by getTitle.
     */
    private var title = ""

    /**
     * Handles a country chosen on the country list. For SELECT_COUNTY with a different country,
     * addressUpload is replaced by a fresh Address keeping only id and names, so state, city,
     * lines, postcode and phone from the old country are dropped. Unless the unchanged-country
     * return is taken, every call then reapplies default shipping for SHIPPING sources and
     * rebuilds the phone from the user's number with the country's phone code, falling back to the
     * current phoneCountryCode when the country has none.
     */
    override fun onCountrySelected(country: CountryExtend, operationType: CountryListFragment.OperationType) {
        // Runs the interface's default handling first; the qualifier selects the
        // CountrySelectEvent implementation.
        super<CountrySelectEvent>.onCountrySelected(country, operationType)
        if (operationType == CountryListFragment.OperationType.SELECT_COUNTY) {
            // if the country is not changed, we do nothing
            if (addressUpload.country?.id == country.country.id) {
                // Returning here also skips the phone rebuild below, so picking the same country
                // keeps the typed phone.
                return
            }
            // start a fresh address for the new country, keeping only the id and the names
            addressUpload = Address(addressUpload.id, addressUpload.firstName, addressUpload.lastName)
            // createPhoneView reads this country's phoneCode when the phone row is next built.
            selectedCountry = country
            isDefaultBilling = false
            addressUpload.country = country.country
            // Sets the fixed city for HK or MO and null for any other country, clearing the old
            // city.
            addressUpload.city = getSpecialRegionCity(addressUpload)
        }
        if (sourceType == AddressParameter.SourceType.SHIPPING) {
            addressUpload.isDefaultShipping = true
        }
        // accountRepo.user.phoneNumber builds the phone string from the signed-in user's data with
        // the given code.
        addressUpload.phone = accountRepo.user.phoneNumber(country.phoneCode ?: phoneCountryCode)
    }

    private var isInputEnabled: Boolean = false
    private lateinit var contentLayout: LinearLayout

    /**
     * Re-enables interaction and hides loading first so the dialog can be used. If any text edit
     * happened since the form was populated, the user chooses between save and discard; choosing
     * save runs the full save, which stays on this screen when validation fails, while cancel pops
     * without saving.
     */
    override fun onBackPressed() {
        setInteractive(true)
        showLoading(false)
        if (viewModel.hasUnsavedChanges) {
            AlertDialog.Builder(requireContext(), R.style.AlertDialog).setCancelable(false)
                .setTitle(localizedString(R.string.account_profile_save_tips_title))
                .setMessage(localizedString(R.string.account_address_save_prompt_text))
                .setPositiveButton(localizedString(R.string.account_save).boldSpan()) { _, _ ->
                    save()
                }
                .setNegativeButton(localizedString(R.string.account_profile_save_tips_cancel_button).boldSpan()) { _, _ ->
                    navigator.pop()
                }
                .show().setContentDescription()
        } else {
            navigator.pop()
        }
    }

    /**
     * Called by every field's text and focus listeners. It first writes the field's current text
     * into the model through setFieldValue, whatever its validity, so addressUpload always holds
     * what is on screen. Empty input returns to DEFAULT, except SELECT fields, which keep their
     * state. Non-empty input starts as SUCCESS and may drop to ERROR through the phone regex, the
     * field's own regex, the Chinese character rule or the city-correction rule; a later check
     * overwrites an earlier error message.
     */
    private fun validateField(field: InputField, inputText: CharSequence?) {
        val addressField = (field.tag as AddressField)
        // The model is written from the field's own text, while the checks below use the inputText
        // passed in by the listener.
        val text = field.text.toString()
        setFieldValue(addressField, text)
        when {
            inputText.isNullOrEmpty() -> {
                // A SELECT field emptied keeps its previous state, leaving a required drop-down
                // for isValid to flag.
                if (addressField.inputType != InputType.SELECT) {
                    field.setInputState(InputState.DEFAULT)
                }
            }
            else -> {
                field.setInputState(InputState.SUCCESS)
                // Phones match the country-specific regex: phoneCountryCode "+86" selects PHONE_CN
                // and any other code PHONE_GENERAL; other fields are matched only when they carry
                // a regexPattern.
                when {
                    // Validate phone with country code
                    addressField.viewElement == ViewElement.PHONE && !inputText.toString().matches(
                        getPhoneRegex(
                            phoneCountryCode
                        ).toRegex()
                    ) -> field.setInputState(
                        InputState.ERROR,
                        addressField.errorMessage
                    )
                    // Validate the content with pattern
                    addressField.viewElement != ViewElement.PHONE && addressField.regexPattern != null && !inputText.toString().matches(
                        addressField.regexPattern!!.regex.toRegex()
                    ) -> field.setInputState(
                        InputState.ERROR,
                        addressField.errorMessage
                    )
                }
                // Chinese-language fields must also match LEAST_CHINESE_CHAR; this check runs
                // after the regex checks, so its message wins when both fail.
                if (addressField.language == AcceptLanguage.CHINESE) {
                    if (!inputText.toString().matches(RegexPattern.LEAST_CHINESE_CHAR.regex.toRegex())) {
                        field.setInputState(
                            InputState.ERROR,
                            localizedString(R.string.account_address_detail_chinese_address_tips)
                        )
                    }
                } else if (addressField.viewElement == ViewElement.STATE_AND_CITY && needsCityCorrection()) {
                    // The combined state-and-city field stays in error as long as
                    // needsCityCorrection holds, whatever its text.
                    field.setInputState(
                        InputState.ERROR,
                        localizedString(R.string.account_address_detail_update_city_tip)
                    )
                }
            }
        }
    }

    // Tracked by AddressAspect.
    private fun analytics_onCancelDeletingAddress() {
    }

    /**
     * Marks every failing field instead of stopping at the first, so all errors show at once; a
     * field fails when its branch reaches hasError = true, and the return@forEach lines are the
     * passing paths. Examples: a required field still in DEFAULT gets its emptyMessage; a required
     * field in ERROR keeps ERROR with its errorMessage; a required field in SUCCESS and an
     * optional field outside ERROR both pass.
     */
    private fun isValid(): Boolean {
        var hasError = false

        inputFields.forEach {
            val field = (it.tag as AddressField)
            when {
                field.language == AcceptLanguage.CHINESE -> {
                    // A non-empty Chinese field passes unless its input state is ERROR.
                    if (!it.text.isNullOrEmpty() && it.state != InputState.ERROR) return@forEach
                    // An empty Chinese field fails even when optional; a non-empty one in ERROR
                    // also fails but keeps the message it already shows.
                    if (it.text.isNullOrEmpty()) it.setInputState(InputState.ERROR, field.emptyMessage)
                }
                // Reached for non-Chinese fields only, because the Chinese branch is tested first.
                field.viewElement == ViewElement.STATE_AND_CITY && needsCityCorrection() -> {
                    it.setInputState(
                        InputState.ERROR,
                        localizedString(R.string.account_address_detail_update_city_tip)
                    )
                }
                // required field that is not valid yet
                !field.isOptional && it.state != InputState.SUCCESS -> {
                    if (it.state == InputState.ERROR) {
                        it.setInputState(InputState.ERROR, field.errorMessage)
                    } else {
                        it.setInputState(InputState.ERROR, field.emptyMessage)
                    }
                }
                // optional field that has an error
                else -> {
                    // Required fields in SUCCESS also land in this branch, so the isOptional test
                    // is what lets them pass.
                    if (!field.isOptional || it.state != InputState.ERROR) return@forEach
                    it.setInputState(InputState.ERROR, field.errorMessage)
                }
            }
            // Reached only by fields whose branch did not return early.
            hasError = true
        }

        return !hasError
    }

    /**
     * Chooses where to go after a successful add, update or delete, based on sourceType.
     */
    private fun navigateAfterSave() {
        when (sourceType) {
            AddressParameter.SourceType.ME -> {
                // Empties the addresses list kept on AddressViewModel's companion before popping.
                AddressViewModel.addresses.clear()
                navigator.pop()
            }
            AddressParameter.SourceType.WEB, AddressParameter.SourceType.TASK_CLAIM -> {
                navigator.popUpTo(R.id.addressListFragment)
            }
            else -> {
                // For other sources the cached addresses list decides between popping up to
                // addressListFragment and a single pop.
                if (AddressViewModel.addresses.isNotEmpty()) {
                    navigator.popUpTo(R.id.addressListFragment)
                } else {
                    navigator.pop()
                }
            }
        }
    }

    /**
     * Builds the third address line, which starts collapsed behind an add-more text. Tapping the
     * text reveals the field, and the field is revealed at once when it already has text. This
     * element reads and writes address.addressLine2 through getFieldText and setFieldValue.
     */
    private fun createAddressLine3View(address: Address, addressField: AddressField): View {
        val binding = ItemAddressLine3Binding.inflate(layoutInflater, contentLayout, false)
        binding.tvAddMoreAddress.setContentDesc(AddressContentDescription.TV_ADD_MORE_ADDRESS.value)
        binding.tvAddMoreAddress.setOnClickListener {
            binding.etAddressLine3.visibility = View.VISIBLE
            binding.tvAddMoreAddress.visibility = View.GONE
            // updateImeOptions looks at the last field's visibility, so it has to run again after
            // the reveal.
            updateImeOptions()
        }

        binding.etAddressLine3.apply {
            when (addressField.inputType) {
                InputType.NUMBER -> editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                else -> {
                }
            }
            // Optional fields get the localized optional suffix after their title; the other field
            // builders do the same.
            setTitle(if (addressField.isOptional) {
                addressField.title + context.getString(R.string.account_address_fill_option)
            } else {
                addressField.title
            })
            tag = addressField
            // Text changes validate at once, and losing focus validates again so a field the user
            // left untouched still gets a state.
            setEventListener(object : InputFieldEventListener {
                override fun afterTextChanged(s: Editable?) {
                    validateField(this@apply, s)
                }

                override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                    if (!hasFocus) {
                        validateField(this@apply, this@apply.text)
                    }
                }
            })
            setText(getFieldText(address, addressField))
            editText.setContentDesc(addressField.contentDescription)
            if (!this.text.isNullOrEmpty()) {
                binding.etAddressLine3.visibility = View.VISIBLE
                binding.tvAddMoreAddress.visibility = View.GONE
            }
            // The field joins inputFields even while hidden; a hidden, empty optional field stays
            // in DEFAULT and passes isValid.
            inputFields.add(this@apply)
        }
        return binding.root
    }

    override fun isLoadingAllowed(): Boolean {
        return isInputEnabled
    }

    /**
     * Gives a fixed city for country codes "HK" and "MO" carrying the address's country id, and
     * null for every other code. Example: an address whose country code is "MO" gets City("0",
     * "Macau", "0", countryId).
     */
    private fun getSpecialRegionCity(address: Address): Country.City? =
        when (address.country?.code) {
            "HK" -> Country.City("0", "Hong Kong", "0", address.country?.id)
            "MO" -> Country.City("0", "Macau", "0", address.country?.id)
            else -> null
        }

    /**
     * Inflates both the shipping and the billing toggle rows but returns only one:
     * DEFAULT_SHIPPING gets the shipping row and any other element the billing row, both titled
     * from the same addressField. The shipping row is hidden unless sourceType is ME; the billing
     * row is always visible.
     */
    private fun createDefaultAddressSelectView(address: Address, addressField: AddressField): View {
        val binding =
            ItemDefaulShippingAddressBinding.inflate(layoutInflater, contentLayout, false)
        binding.run {
            tvTitle.text = addressField.title
            btnSwitch.isChecked = address.isDefaultShipping ?: false
            // Switches write straight into the address; they do not set hasUnsavedChanges, which
            // only text edits do.
            binding.btnSwitch.setOnCheckedChangeListener { _, isChecked ->
                address.isDefaultShipping = isChecked
            }
            tvTitle.setContentDesc(AddressContentDescription.TV_DEFAULT_SHIPPING_TOGGLE_TITLE.value)
            btnSwitch.setContentDesc(AddressContentDescription.SW_TOGGLE.value)
        }

        val billingBinding =
            ItemDefaulBillingAddressBinding.inflate(layoutInflater, contentLayout, false)

        billingBinding.run {
            tvTitle.text = addressField.title
            btnSwitch.isChecked = address.isDefaultBilling ?: false
            btnSwitch.setOnCheckedChangeListener { _, isChecked ->
                address.isDefaultBilling = isChecked
            }
            tvTitle.setContentDesc(AddressContentDescription.TV_DEFAULT_BILLING_TOGGLE_TITLE.value)
            btnSwitch.setContentDesc(AddressContentDescription.SW_TOGGLE.value)
        }

        val currentView = when (addressField.viewElement) {
            ViewElement.DEFAULT_SHIPPING -> binding
            else -> billingBinding
        }
        // Example: sourceType SHIPPING with DEFAULT_SHIPPING hides the row, and onCreate has
        // already forced isDefaultShipping to true.
        if (sourceType != AddressParameter.SourceType.ME && addressField.viewElement == ViewElement.DEFAULT_SHIPPING) {
            currentView.root.visibility = View.GONE
        } else {
            currentView.root.visibility = View.VISIBLE
        }

        return currentView.root
    }

    /**
     * The confirm button calls deleteAddress on the view model, whose deleteAddressResult event
     * goes through sendResult and navigateAfterSave like a save.
     */
    private fun createDeleteAddressView(address: Address): View {
        val attributeBinding = ItemDeleteBinding.inflate(layoutInflater, contentLayout, false)
        attributeBinding.btnDelete.setOnClickListener {
            AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                .setMessage(localizedString(R.string.account_address_delete_confirm))
                .setPositiveButton(localizedString(R.string.account_pid_id_upload_error_exist_without_saving_confirm).boldSpan()) { _, _ ->
                    viewModel.deleteAddress(address, false)
                }
                .setNegativeButton(localizedString(R.string.account_order_tracking_phone_cancel).boldSpan()) { _, _ ->
                    analytics_onCancelDeletingAddress()
                }
                .show().setContentDescription()
        }
        attributeBinding.btnDelete.setContentDesc(AddressContentDescription.BTN_DELETE.value)
        return attributeBinding.root
    }

    /**
     * Builds a SELECT row. Tapping the field or its trailing icon asks the view model for the
     * country's states with cities, and the statesWithCitiesResult event opens the picker.
     * STATE_AND_CITY passes the update-city tip as addressForSelectionViewTitle only when
     * needsCityCorrection holds; STATE passes an empty string. Nothing is fetched when the address
     * has no country id.
     */
    private fun createDropDownView(address: Address, addressField: AddressField): View {
        val binding = ItemDropDownBinding.inflate(layoutInflater, contentLayout, false)
        binding.etDropDown.apply {
            // Each drop-down built overwrites this, so with several drop-downs the picker fills
            // the last one.
            dropDownField = this
            setTitle(if (addressField.isOptional) {
                addressField.title + context.getString(R.string.account_address_fill_option)
            } else {
                addressField.title
            })
            tag = addressField
            setEventListener(object : InputFieldEventListener {
                override fun onTrailingImageViewTapped(inputField: InputField, imageView: ImageView) {
                    onInputFieldTapped(inputField)
                }

                override fun onInputFieldTapped(inputField: InputField) {
                    when (addressField.viewElement) {
                        ViewElement.STATE_AND_CITY -> {
                            address.country?.id?.let {
                                val updateCityTip = localizedString(R.string.account_address_update_city_tip)
                                viewModel.fetchStatesWithCities(
                                    countryId = it,
                                    addressForSelectionViewTitle = if (needsCityCorrection()) updateCityTip else null
                                )
                            }
                        }
                        ViewElement.STATE -> {
                            address.country?.id?.let {
                                viewModel.fetchStatesWithCities(it, "")
                            }
                        }
                        else -> {
                        }
                    }
                }

                // Runs validateField on text changes; the picker's confirm sets this field's text
                // through dropDownField.
                override fun afterTextChanged(s: Editable?) {
                    validateField(this@apply, s)
                }

            })
            setText(getFieldText(address, addressField))
        }

        inputFields.add(binding.etDropDown)
        binding.etDropDown.editText.setContentDesc(addressField.contentDescription)

        return binding.root
    }

    /**
     * Generic text row for any element without a dedicated builder; NUMBER input switches the
     * keyboard to digits and other types keep the default.
     */
    private fun createInputFieldView(address: Address, addressField: AddressField): View {
        val binding = ItemInputFieldBinding.inflate(layoutInflater, contentLayout, false)
        binding.etInput.apply {
            when (addressField.inputType) {
                InputType.NUMBER -> {
                    editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                }
                else -> {
                }
            }
            setTitle(if (addressField.isOptional) {
                addressField.title + context.getString(R.string.account_address_fill_option)
            } else {
                addressField.title
            })
            tag = addressField
            setEventListener(object : InputFieldEventListener {
                override fun afterTextChanged(s: Editable?) {
                    validateField(this@apply, s)
                }

                override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                    if (!hasFocus) {
                        validateField(this@apply, this@apply.text)
                    }
                }
            })
            setText(getFieldText(address, addressField))
        }
        inputFields.add(binding.etInput)
        binding.etInput.editText.setContentDesc(addressField.contentDescription)
        return binding.root
    }

    /**
     * First and last name carry AddressFields built here rather than from generateAddressFields,
     * both checked with NAME_GENERAL; FIST_NAME and LAST_NAME route setFieldValue to firstName and
     * lastName.
     */
    private fun createNameView(address: Address): View {
        val binding = ItemNameBinding.inflate(layoutInflater, contentLayout, false)
        binding.etFirstName.apply {
            tag = AddressField(
                ViewElement.FIST_NAME,
                InputType.NORMAL,
                RegexPattern.NAME_GENERAL,
                localizedString(R.string.account_address_detail_first_name_pinyin_empty_error),
                localizedString(R.string.account_address_detail_first_name_pinyin)
            )
            setEventListener(object : InputFieldEventListener {
                override fun afterTextChanged(s: Editable?) {
                    validateField(this@apply, s)
                }

                override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                    if (!hasFocus) {
                        validateField(this@apply, this@apply.text)
                    }
                }

            })
            setText(address.firstName)
            editText.setContentDesc(AddressContentDescription.ET_NAME.value)
        }
        inputFields.add(binding.etFirstName)

        binding.etLastName.apply {
            tag = AddressField(
                ViewElement.LAST_NAME,
                InputType.NORMAL,
                RegexPattern.NAME_GENERAL,
                localizedString(R.string.account_address_detail_last_name_pinyin_empty_error),
                localizedString(R.string.account_address_detail_last_name_pinyin)
            )
            setEventListener(object : InputFieldEventListener {
                override fun afterTextChanged(s: Editable?) {
                    validateField(this@apply, s)
                }

                override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                    if (!hasFocus) {
                        validateField(this@apply, this@apply.text)
                    }
                }

            })
            setText(address.lastName)
            editText.setContentDesc(AddressContentDescription.ET_SURNAME.value)
        }
        inputFields.add(binding.etLastName)

        return binding.root
    }

    /**
     * Builds the phone row and fills phoneCountryCode and phoneNumber from address.phone split on
     * "-". Example: "+65-91234567" gives leading text "+65", field text "91234567",
     * phoneCountryCode "+65" and phoneNumber "91234567". A phone without "-" is shown whole as the
     * number, with the code taken from selectedCountry.
     */
    private fun createPhoneView(address: Address, addressField: AddressField): View {
        val binding = ItemPhoneBinding.inflate(layoutInflater, contentLayout, false)
        binding.etPhone.apply {
            tag = addressField
            when (addressField.inputType) {
                InputType.NUMBER -> editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                else -> {
                }
            }
            setEventListener(object : InputFieldEventListener {
                override fun afterTextChanged(s: Editable?) {
                    validateField(this@apply, s)
                }

                override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                    if (!hasFocus) {
                        validateField(this@apply, this@apply.text)
                    }
                }

            })
        }

        // In ADD mode, before any code is known, a selected country's phone code rebuilds the
        // phone from the user's number.
        if (mode == AddressFormParameter.Mode.ADD && phoneCountryCode.isBlank()) {
            selectedCountry?.phoneCode?.let {
                address.phone = accountRepo.user.phoneNumber(it)
            }
        }

        // No phone: only the leading code is shown, from selectedCountry or empty.
        if (address.phone.isNullOrEmpty()) {
            binding.etPhone.setLeadingText(selectedCountry?.phoneCode)
            phoneCountryCode = selectedCountry?.phoneCode ?: ""
        } else {
            val phoneList = address.phone!!.split("-")
            // split always yields at least one element, so this holds exactly when the phone
            // contains "-".
            if (!phoneList.isEmpty() && phoneList.size > 1) {
                val countryCode = phoneList[0]
                binding.etPhone.setLeadingText(countryCode)
                val number =
                    if (phoneCountryCode == binding.etPhone.getLeadingText() && phoneList[1].isBlank()) {
                        phoneNumber
                    } else {
                        phoneList[1]
                    }

                binding.etPhone.setText(number)
                this.phoneCountryCode = countryCode
                this.phoneNumber = number
            } else {
                binding.etPhone.setText(address.phone)
                binding.etPhone.setLeadingText(selectedCountry?.phoneCode)
                phoneCountryCode = selectedCountry?.phoneCode ?: ""
                phoneNumber = address.phone ?: ""
            }
        }

        binding.etPhone.leadingTextView.setContentDesc(AddressContentDescription.TV_PHONE_COUNTRY_CODE.value)
        binding.etPhone.editText.setContentDesc(AddressContentDescription.ET_PHONE.value)
        inputFields.add(binding.etPhone)
        return binding.root
    }

    /**
     * Shows the country name with its flag, plus a chevron only when no country is preset. Tapping
     * opens the country list for SELECT_COUNTY, and the pick returns through EventBus to
     * onCountrySelected; with a preset country the row is inert.
     */
    private fun createRegionView(address: Address): View {
        val binding = ItemRegionBinding.inflate(layoutInflater, contentLayout, false)

        binding.run {
            tvCountryName.text = address.country?.name
            val chevronDrawable = if (hasPresetCountry()) {
                null
            } else {
                resources.getDrawable(R.drawable.ic_chevron_down, null).apply {
                    setBounds(
                        0,
                        0,
                        dimen(R.dimen.icon_size_xs),
                        dimen(R.dimen.icon_size_xs)
                    )
                }
            }

            if (address.country?.id != null) {
                val drawable =
                    CountryFlagUtil.getFlagDrawable(Integer.parseInt(address.country?.id!!))

                // The flag is sized to 21dp square; the chevron uses icon_size_xs.
                drawable?.setBounds(
                    0,
                    0,
                    21.dp2px.toInt(),
                    21.dp2px.toInt()
                )
                tvCountryName.setCompoundDrawables(drawable, null, chevronDrawable, null)
            } else {
                tvCountryName.setCompoundDrawables(null, null, chevronDrawable, null)
            }

            clRegion.setOnClickListener {
                if (!hasPresetCountry()) navigator.navigate(
                    R.id.countryListFragment,
                    args = CountryListFragmentArgs(CountryListFragment.OperationType.SELECT_COUNTY.name).toBundle()
                )
            }
            tvCountryName.setContentDesc(AddressContentDescription.TV_COUNTRY_NAME.value)
        }
        return binding.root
    }

    /**
     * Reads a field's initial text from the address. ADDRESS_LINE1 and ADDRESS_LINE2 both read
     * addressLine1, ADDRESS_LINE3 reads addressLine2 and DEFAULT_AREA reads addressLine3, matching
     * setFieldValue. Nulls and unmapped elements give "".
     */
    private fun getFieldText(address: Address, addressField: AddressField): String {
        return when (addressField.viewElement) {
            ViewElement.ADDRESS_LINE1, ViewElement.ADDRESS_LINE2 -> address.addressLine1
            ViewElement.ADDRESS_LINE3 -> address.addressLine2
            ViewElement.POSTAL_CODE -> address.postCode
            ViewElement.DISTRICT -> address.district
            ViewElement.CITY -> address.city?.name
            ViewElement.STATE -> address.state?.name
            // Joins the state and city names with a space; when both are missing the result is "
            // ", turned into "". Example: state "Ontario" with no city gives "Ontario " with a
            // trailing space.
            ViewElement.STATE_AND_CITY -> "${address.state?.name ?: ""} ${address.city?.name ?: ""}".let { if (it == " ") "" else it }
            ViewElement.DEFAULT_AREA -> address.addressLine3
            else -> ""
        } ?: ""
    }

    /**
     * Null when there are no parameters or no address id.
     */
    fun getAddressId(): Int? = parameters?.addressParameter?.addressId

    /**
     * A caller-supplied country locks the region row: no chevron and no navigation to the country
     * list.
     */
    fun hasPresetCountry(): Boolean = parameters?.addressParameter?.country != null

    /**
     * Toolbar back goes through onBackPressed, so the unsaved-changes prompt applies there too.
     */
    override fun onNavigateBack() {
        onBackPressed()
    }

    fun getMode(): AddressFormParameter.Mode = mode

    /**
     * True only in MODIFY mode when the address reports needCorrectCity; read by validateField,
     * isValid, the drop-down tap and onCreate.
     */
    fun needsCityCorrection(): Boolean =
        mode == AddressFormParameter.Mode.MODIFY && addressUpload.needCorrectCity

    /**
     * Returns fixed, non-localized labels per mode; the toolbar title comes from getTitle instead.
     */
    fun getModeTitle(): String {
        return when (mode) {
            AddressFormParameter.Mode.ADD -> "new address"
            AddressFormParameter.Mode.MODIFY -> "Edit Address"
        }
    }

    /**
     * Only the exact string "+86" selects PHONE_CN; "86" or "+852" get PHONE_GENERAL.
     */
    private fun getPhoneRegex(phoneCode: String): String {
        return when (phoneCode) {
            "+86" -> RegexPattern.PHONE_CN.regex
            else -> RegexPattern.PHONE_GENERAL.regex
        }
    }

    /**
     * Settles mode, title, sourceType and addressUpload before any view exists. ADD mode always
     * replaces addressUpload with a new Address prefilled from the signed-in user and a country,
     * either preset or the stored country property. In correction cases it also starts the
     * states-with-cities fetch early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy.
        EventBus.register(CountrySelectEvent::class, this)

        parameters?.let {
            mode = it.mode
            title = it.addressParameter.title
            it.address?.run {
                this@AddressFormFragment.addressUpload = this
            }
            sourceType = it.addressParameter.sourceType
        }

        if (mode == AddressFormParameter.Mode.ADD) {
            addressUpload = Address()
            val user = accountRepo.user
            addressUpload.phone = user?.phone
            // Example: name "Ana Maria Ruiz" gives firstName "Ana" and lastName "Ruiz", dropping
            // the middle word; a single word "Ruiz" sets only lastName.
            val userFullNames = user?.name?.split(" ")
            if (!userFullNames.isNullOrEmpty() && userFullNames.size > 1) {
                addressUpload.firstName = user?.name?.split(" ")?.get(0)
                addressUpload.lastName = user?.name?.split(" ")?.get(userFullNames.size - 1)
            } else {
                addressUpload.lastName = user?.name
            }
            // A preset country wins over the country stored in KeyValueStore.
            addressUpload.country =
                if (hasPresetCountry()) parameters?.addressParameter?.country else KeyValueStore.countryProperty?.country
            addressUpload.city = getSpecialRegionCity(addressUpload)
        }
        // In MODIFY mode this is the first read of addressUpload, so parameters.address must have
        // been present.
        isDefaultBilling = addressUpload.isDefaultBilling ?: false

        if (sourceType == AddressParameter.SourceType.SHIPPING) {
            addressUpload.isDefaultShipping = true
        }

        // Reset after seeding, because the flag lives on the activity-scoped view model and would
        // otherwise carry over from an earlier form.
        viewModel.hasUnsavedChanges = false

        // Fetches at once with the update-city tip so the user is led to fix the city; the
        // statesWithCitiesResult observer registered in observeResult opens the picker.
        if (needsCityCorrection()) {
            addressUpload.country?.id?.let {
                viewModel.fetchStatesWithCities(
                    it,
                    addressForSelectionViewTitle = localizedString(
                        R.string.account_address_update_city_tip
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is built here and handed to BaseFragment through setBinding before super
        // builds the view; contentLayout must be set before populateFields runs.
        val binding = FragmentAddressFormBinding.inflate(inflater, container, false)
        binding.btnSave.setOnClickListener { save() }
        setBinding(binding)
        contentLayout = this.binding.llContent
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so country events stop reaching a destroyed fragment.
        EventBus.unregister(CountrySelectEvent::class, this)
        // A picker still showing is dismissed before the reference is dropped.
        if (cityPickerView?.isShowing(requireActivity()) == true) {
            cityPickerView?.dismiss()
        }
        cityPickerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before fetchAddressFormat so its result reaches populateFields.
        observeResult()
        // Without a country an empty code is sent, and populateFields then returns early because
        // the country is null.
        viewModel.fetchAddressFormat(addressUpload.country?.code ?: "")
        setNavTitle(getTitle(title, mode))
        navToolbar?.titleContentDes = AddressContentDescription.TV_ADDRESS_PAGE_TITLE.value
        binding.root.setContentDesc(AddressContentDescription.PAGE_ADDRESS_DETAIL.value)
        binding.btnSave.setContentDesc(AddressContentDescription.BTN_SAVE.value)
    }

    fun getSourceType(): AddressParameter.SourceType = sourceType

    /**
     * Inserts title into the localized add or edit page title for the mode.
     */
    private fun getTitle(title: String, mode: AddressFormParameter.Mode): String {
        return when (mode) {
            AddressFormParameter.Mode.ADD -> localizedString(
                R.string.account_address_detail_add_page_title, title
            )
            AddressFormParameter.Mode.MODIFY -> localizedString(
                R.string.account_address_detail_edit_page_title, title
            )
        }
    }

    /**
     * Rebuilds the whole form. Views and inputFields are cleared first so a second format result
     * does not duplicate rows; an address without a country or country code leaves the form empty.
     * Each generated field yields one view, and a null view is skipped.
     */
    private fun populateFields(address: Address) {
        contentLayout.removeAllViews()
        inputFields.clear()

        val country = address.country

        if (country == null || country.code == null) {
            return
        }

        address.generateAddressFields().forEach { it ->
            val view = when (it.viewElement) {
                ViewElement.REGION -> createRegionView(address)
                ViewElement.NAME -> createNameView(address)
                ViewElement.PHONE -> createPhoneView(address, it)
                ViewElement.ADDRESS_LINE3 -> createAddressLine3View(address, it)
                // Default shipping and billing rows are left out for RETURN_PICKUP.
                ViewElement.DEFAULT_BILLING, ViewElement.DEFAULT_SHIPPING -> {
                    // Not shown for return pickup addresses.
                    if (parameters?.addressParameter?.sourceType != AddressParameter.SourceType.RETURN_PICKUP) {
                        createDefaultAddressSelectView(address, it)
                    } else {
                        null
                    }
                }
                // The delete row appears only when editing an existing address from the ME source.
                ViewElement.DELETE -> if (mode == AddressFormParameter.Mode.MODIFY && sourceType == AddressParameter.SourceType.ME) createDeleteAddressView(
                    address
                ) else null
                else -> if (it.inputType == InputType.SELECT) createDropDownView(
                    address,
                    it
                ) else createInputFieldView(address, it)
            }

            view?.let { contentLayout.addView(view) }
        }

        updateImeOptions()

        // Watchers are attached after every field has been prefilled, so prefilling does not count
        // as an unsaved change; any later edit sets the flag.
        inputFields.forEach {
            it.editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.hasUnsavedChanges = true
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    /**
     * Wires the view model's events: add, update and delete results go to sendResult, a country
     * property resumes a pending shipping save, states with cities open the picker, and an address
     * format rebuilds the form.
     */
    private fun observeResult() {
        viewModel.addAddressResult.eventObserveWithLoading(this) {
            sendResult(it)
        }

        viewModel.updateAddressResult.eventObserveWithLoading(this) {
            sendResult(it)
        }

        viewModel.countryPropertyResult.eventObserveWithLoading(this) {
            // Stored for sendResult, then the address held by save is submitted as an update or an
            // add according to mode.
            savedCountryProperty = it
            previousAddress?.let { address ->
                if (mode == AddressFormParameter.Mode.MODIFY) {
                    viewModel.updateAddress(address)
                } else {
                    viewModel.addAddress(address)
                }
            }
        }

        viewModel.deleteAddressResult.eventObserveWithLoading(this) {
            sendResult(it)
        }

        viewModel.statesWithCitiesResult.eventObserveWithLoading(this) { (states, notice) ->
            showStateOrCitySelectDialog(states, notice)
        }

        viewModel.addressFormatResult.eventObserveWithLoading(this) {
            populateFields(addressUpload)
        }
    }

    /**
     * Delivers the finished address to targetId and leaves the screen. For SHIPPING sources a
     * fetched country property is first passed to jurisdiction. BILLING and SHIPPING sources stamp
     * the matching Address.Type onto the same object before it is sent.
     */
    private fun sendResult(address: Address) {
        val countryProperty = savedCountryProperty
        if (sourceType == AddressParameter.SourceType.SHIPPING && countryProperty != null) {
            jurisdiction.updateCountryProperty(countryProperty)
        }

        val addressToSend = when (sourceType) {
            AddressParameter.SourceType.BILLING -> address.also {
                it.type = Address.Type.BILLING
            }
            AddressParameter.SourceType.SHIPPING -> address.also {
                it.type = Address.Type.SHIPPING
            }
            else -> address
        }
        val targetId = parameters?.addressParameter?.targetId
        sendData(addressToSend, targetId)
        navigateAfterSave()
    }

    /**
     * Submits only when isValid passes. The phone is rebuilt as code, "-", number; for example
     * "+65" and "91234567" give "+65-91234567", and an empty code gives "-91234567". A shipping
     * address whose country code differs from the stored property's is held in previousAddress
     * while the property is fetched, and the countryPropertyResult observer finishes the save.
     */
    private fun save() {
        if (!isValid())
            return

        addressUpload.phone = phoneCountryCode + "-" + phoneNumber

        if (addressUpload.country?.code == "HK") {
            // HK addresses always get postCode "0000" before they are submitted.
            addressUpload.postCode = "0000"
        }

        if (sourceType == AddressParameter.SourceType.SHIPPING && addressUpload.country?.code != KeyValueStore.countryProperty?.country?.code) {
            addressUpload.country?.id?.let {
                previousAddress = addressUpload
                viewModel.fetchCountryProperty(it)
            }
            return
        }

        when (mode) {
            AddressFormParameter.Mode.MODIFY -> {
                viewModel.updateAddress(this.addressUpload)
            }
            AddressFormParameter.Mode.ADD -> {
                viewModel.addAddress(addressUpload)
            }
        }
    }

    /**
     * Copies a field's text into the model. CITY always creates a new City with an empty id, and a
     * typed STATE a new State; PHONE and PHONECODE update the phone state rather than
     * addressUpload. Unlisted elements such as REGION are ignored.
     */
    private fun setFieldValue(addressField: AddressField, text: String) {
        when (addressField.viewElement) {
            ViewElement.PHONE -> this@AddressFormFragment.phoneNumber = text
            ViewElement.FIST_NAME -> this@AddressFormFragment.addressUpload.firstName = text
            ViewElement.LAST_NAME -> this@AddressFormFragment.addressUpload.lastName = text
            ViewElement.PHONECODE -> this@AddressFormFragment.phoneCountryCode = text
            ViewElement.ADDRESS_LINE1, ViewElement.ADDRESS_LINE2 -> this@AddressFormFragment.addressUpload.addressLine1 =
                text
            ViewElement.ADDRESS_LINE3 -> this@AddressFormFragment.addressUpload.addressLine2 =
                text
            ViewElement.CITY -> {
                val city = Country.City(
                    "",
                    text,
                    null,
                    this@AddressFormFragment.addressUpload.country?.id
                )
                this@AddressFormFragment.addressUpload.city = city
            }
            ViewElement.STATE -> {
                // A SELECT state keeps the State object chosen in the picker instead of one
                // rebuilt from the text.
                if (addressField.inputType != InputType.SELECT) {
                    val state = Country.State(
                        "",
                        null,
                        text,
                        this@AddressFormFragment.addressUpload.country?.id,
                        null
                    )
                    this@AddressFormFragment.addressUpload.state = state
                }
            }
            ViewElement.DISTRICT -> this@AddressFormFragment.addressUpload.district = text
            ViewElement.POSTAL_CODE -> this@AddressFormFragment.addressUpload.postCode = text
            ViewElement.DEFAULT_AREA -> this@AddressFormFragment.addressUpload.addressLine3 = text
            else -> {

            }
        }
    }

    /**
     * Opens the state or city picker unless one is already showing. The title is the
     * province-and-city text for CN and the province-or-state text for other countries. On
     * confirm, the chosen state and city are stored on addressUpload and the drop-down text is
     * refreshed from them through getFieldText.
     */
    private fun showStateOrCitySelectDialog(
        states: ArrayList<StateExtend>,
        notice: String
    ) {
        if (cityPickerView?.isShowing(requireActivity()) == true) {
            return
        }
        cityPickerView = CityPickerView.newInstance(
            localizedString(
                if (addressUpload.country?.code == "CN") R.string.account_address_detail_province_and_city_picker_title else R.string.account_address_detail_province_or_state_picker_title
            ), states, notice
        )
        cityPickerView?.setOnConfirmListener { state, city ->
            addressUpload.state = state
            addressUpload.city = city
            dropDownField?.let { it.setText(getFieldText(addressUpload, it.tag as AddressField)) }
        }
        cityPickerView?.show(requireActivity())
    }

    /**
     * With more than two fields, the last field gets Done and the one before it Next when the last
     * is visible; when the last is hidden, for example the collapsed third line, the
     * second-to-last gets Done instead. With two or fewer fields the IME actions are left
     * unchanged.
     */
    private fun updateImeOptions() {
        val size = inputFields.size
        if (size <= 2) return

        val lastItem = inputFields[size - 1]
        val secondLastItem = inputFields[size - 2]

        if (lastItem.visibility == View.VISIBLE) {
            secondLastItem.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            lastItem.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        } else {
            secondLastItem.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            lastItem.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        }
    }
}
