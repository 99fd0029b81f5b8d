/*
 * Renders an address as inputs, one per field of a country's address schema, and rebuilds an
 * address from what was typed. loadAddressSchema stores the address and fetches the schema.
 * buildFields then fills the fields map and the view container in the same order, and newAddress
 * and updatedAddress read the inputs back. Inputs validate themselves on losing focus, and
 * validateFields checks them all at once. A valid Brazilian zip code starts a lookup that fills
 * neighbourhood, city and state.
 */
package com.raldeno.checkout.ui.addresses

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.domainmodels.address.AddressFieldSchema
import com.raldeno.checkout.domain.domainmodels.address.AddressSchemaLineType
import com.raldeno.checkout.domain.validation.AddressFieldValidator
import com.raldeno.checkout.usecases.address.GetCheckoutAddressErrorUseCase.CheckoutAddressError
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.core.utils.extensions.uiSubscribe
import com.google.android.material.snackbar.Snackbar

/**
 * Address form built from the address schema of the selected country: one input per schema field,
 * in schema order. Schema loads, fields left with an error and zip lookups are reported to
 * [addressFormListener].
 */
class AddressFormFragment : FFChildFragment<AddressFormPresenter>() {

    /**
     * Host callbacks: one per built schema, one per field left with its apiMapping and error (null
     * when valid), and one per finished zip lookup, with a null error on success.
     */
    interface AddressFormListener {
        fun onAddressSchemaLoaded()
        fun onLoseFocus(apiMapping: String?, error: CharSequence?)
        fun onTapFindAddress(error: CharSequence?)
    }

    var addressFormListener: AddressFormListener? = null

    /** View the form's snackbars are anchored to. */
    var anchorView: View? = null

    private lateinit var fieldsContainer: LinearLayout
    /**
     * Null until the first schema arrives; until then newAddress has no schema, state or city and
     * takes its country from existingAddress.
     */
    private var addressSchema: FFAddressSchema? = null
    /**
     * Supplies the id for updatedAddress and the fallback country for newAddress.
     */
    private var existingAddress: Address? = null
    /**
     * Insertion-ordered, so iteration follows schema position.
     */
    private val fields = linkedMapOf<AddressFieldSchema, FFbInputTextLayout>()

    /** The address the form describes, as a new address. */
    val newAddress: Address
        get() {
            // Text is trimmed and is empty when absent; two lines sharing an apiMapping keep only
            // the later value.
            val input = fields.entries.associate { (schema, field) -> schema.apiMapping to field.text.orEmpty().trim() }
            val schema = addressSchema
            // Country comes from the schema's country list, or from the edited address when no
            // schema is loaded or no country matches. State and city are matched to the typed
            // State and City texts ignoring case, and are null otherwise.
            return dataSource.currentAddress(
                schema?.addressSchema,
                input,
                schema?.let { dataSource.getCountryById(it.countryId, it.countries) } ?: existingAddress?.country,
                schema?.states?.firstOrNull { it.name.equals(input["State"], ignoreCase = true) },
                schema?.cities?.firstOrNull { it.name.equals(input["City"], ignoreCase = true) }
            )
        }

    /** The edited address: the form's values under the id of the address being edited. */
    val updatedAddress: Address
        get() = newAddress.apply { id = existingAddress?.id }

    /** It handles no bus events: the host screen posts and receives them. */
    override fun registerToEventBus(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Being lateinit, this must be set before buildFields runs, or that call throws.
            fieldsContainer = this
        }

    /**
     * Loads the schema of the address's country (the current country when null) and rebuilds the
     * fields, filled with the address's values.
     */
    fun loadAddressSchema(address: Address?) {
        // Stored before the request, so it holds even if loading fails.
        existingAddress = address
        // A country id of 0 or below counts as none and loads the current country's schema; a
        // failure shows its message, or empty text, in a long snackbar.
        addDisposable(
            dataSource.loadAddressSchema(address?.country?.takeIf { it.id > 0 }).uiSubscribe(
                { schema -> buildFields(schema, address) },
                { error -> showSnackBar(error.message.orEmpty(), Snackbar.LENGTH_LONG, anchorView) },
                ::showMainLoading
            )
        )
    }

    /**
     * Checks every field against its schema rules, showing the error on each invalid one. Returns
     * the invalid fields in form order.
     */
    fun validateFields(): List<FFbInputTextLayout> =
        fields.filter { (schema, field) ->
            val valid = AddressFieldValidator(schema).isValid(field.text?.trim())
            // A null error clears an earlier message; filter visits every entry, so all invalid
            // fields get errors, not just the first.
            field.setError(if (valid) null else errorFor(schema, field))
            !valid
        }.values.toList()

    private fun buildFields(schema: FFAddressSchema, address: Address?) {
        addressSchema = schema
        // Map and container are cleared so a reload replaces the inputs instead of appending to
        // them.
        fields.clear()
        fieldsContainer.removeAllViews()
        // Without an address every input starts blank.
        val values = address?.let { dataSource.getInputMap(schema.addressSchema, it) }.orEmpty()
        // Lines with equal positions keep their schema order.
        schema.addressSchema.addressSchemaFields.sortedBy { it.position }.forEach { line ->
            val field = FFbInputTextLayout(requireContext()).apply {
                setFieldTag(line.apiMapping)
                setHintText(hintFor(line))
                setRequired(line.isMandatory)
                setMaxLength(line.maxLength)
                setMinLength(line.minLength)
                setAutoFillHintsByAddressMapping(line.apiMapping)
                when (line.type) {
                    AddressSchemaLineType.NUMBER -> setInputType(InputType.TYPE_CLASS_NUMBER)
                    AddressSchemaLineType.PHONE_NUMBER -> setInputType(InputType.TYPE_CLASS_PHONE)
                    else -> Unit
                }
                // The country input always shows the selected country and is read-only, whatever
                // the address holds.
                if (line.apiMapping == "Country") {
                    setText(dataSource.selectedCountryName.orEmpty())
                    setInputEditable(false)
                } else {
                    values[line.apiMapping]?.let { setText(it) }
                }
                // Validation and the zip lookup run on leaving the input, not on each keystroke.
                setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) onFieldLeft(line, this) }
            }
            fields[line] = field
            fieldsContainer.addView(field)
        }
        // Fired after all inputs exist, so the listener sees the complete form.
        addressFormListener?.onAddressSchemaLoaded()
    }

    private fun onFieldLeft(line: AddressFieldSchema, field: FFbInputTextLayout) {
        val value = field.text?.trim()
        val error = if (AddressFieldValidator(line).isValid(value)) null else errorFor(line, field)
        field.setError(error)
        addressFormListener?.onLoseFocus(line.apiMapping, error)
        // All four conditions must hold; an empty optional zip that passes validation starts no
        // lookup.
        if (line.apiMapping == "ZipCode" && error == null && !value.isNullOrEmpty() && dataSource.isBrazilAddress()) {
            findAddress(value)
        }
    }

    /** Fills neighbourhood, city and state from the zip code, as Brazilian CEP lookups allow. */
    private fun findAddress(zipCode: String) {
        // A null looked-up value leaves that input unchanged; inputs other than Neighbourhood,
        // City and State are never touched.
        addDisposable(
            dataSource.loadZipCodeData(zipCode).uiSubscribe(
                { zipAddress ->
                    fields.forEach { (line, field) ->
                        when (line.apiMapping) {
                            "Neighbourhood" -> zipAddress.neighbourhood
                            "City" -> zipAddress.city?.name
                            "State" -> zipAddress.state?.name
                            else -> null
                        }?.let { field.setText(it) }
                    }
                    addressFormListener?.onTapFindAddress(null)
                },
                { error -> addressFormListener?.onTapFindAddress(error.message) }
            )
        )
    }

    /**
     * A resource id above 0 gives the hint; otherwise the schema line's name is shown.
     */
    private fun hintFor(line: AddressFieldSchema): String =
        dataSource.getHintForLine(line.apiMapping).takeIf { it > 0 }?.let(::getString) ?: line.name

    /**
     * The when has no else branch, so each new CheckoutAddressError kind needs a case here;
     * Formatted errors take the field's hint, or the line name when there is no hint.
     */
    private fun errorFor(line: AddressFieldSchema, field: FFbInputTextLayout): String =
        when (val error = dataSource.getErrorForLine(line.apiMapping)) {
            is CheckoutAddressError.Generic -> getString(error.resId)
            is CheckoutAddressError.Formatted -> getString(error.resId, field.hint ?: line.name)
        }
}
