/*
 * Masks an address field's text as the user types, choosing a Brazil or Japan mask by country
 * code, and for Brazil also by apiMapping. It then reports the resulting text and its validity to
 * a change listener. Only afterTextChanged does any work; the other two callbacks are empty.
 */
package com.raldeno.business.helpers.watchers

import android.text.Editable
import android.text.TextWatcher
import com.raldeno.business.addresses.fieldrules.FFAddressFormFieldMask
import com.raldeno.business.helpers.CountryHelper
import com.raldeno.business.models.address.FFAddressField
import com.raldeno.business.models.ui.FFAddressText

class RegexTextWatcher(
    private val countryCode: String,
    private val apiMapping: String,
    private val mFFAddressField: FFAddressField,
    private val mAddressText: FFAddressText,
    private val mListener: FieldTextWatcher.FieldTextWatcherChangeListener
    ) : TextWatcher {

    // Guards against re-entry while the masked text is written back into the Editable
    var formatting: Boolean = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (formatting) return
        formatting = true

        // For Brazil, apiMapping "ZipCode" selects the zip mask and any other value selects the
        // VAT mask, while Japan always uses its zip mask.
        val maskedValue = when {
            CountryHelper.isBrazil(countryCode) -> if (apiMapping == "ZipCode") {
                FFAddressFormFieldMask.applyZipCodeBrazilMask(s.toString())
            } else {
                FFAddressFormFieldMask.applyVatNumberBrazilMask(s.toString())
            }
            CountryHelper.isJapan(countryCode) -> FFAddressFormFieldMask.applyZipCodeJapanMask(s.toString())
            else -> ""
        }

        // Writing back fires this watcher again, and the formatting flag makes that nested call
        // return at once, so the mask runs once per edit.
        if (maskedValue != s.toString() && s != null) {
            s.replace(0,s.length, maskedValue)
        }
        // Reports the text after masking, validated by mFFAddressField and keyed by that field's
        // own apiMapping rather than the constructor argument.
        mListener.onFieldTextChange(s.toString(), mFFAddressField.isInputValid(s.toString()), mFFAddressField.apiMapping, mAddressText)
        formatting = false
    }

}
