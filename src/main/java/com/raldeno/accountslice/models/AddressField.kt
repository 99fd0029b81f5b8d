/*
 * Builds the per-country address form, a single warning for an existing address, and a one-line
 * display text for an Address. generateAddressFields picks an ordered list of AddressField entries
 * by exact country code. Each entry carries an input type, a validation pattern, localized error
 * and placeholder texts, an optional flag and an automation tag. errorMsg returns at most one
 * warning, and getShowAddress joins the address parts with a separator into a styled string. Field
 * texts are fetched from appConfig.appContext each time a list is built, not cached in the fields'
 * defaults.
 */
package com.raldeno.accountslice.models

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.raldeno.accountslice.R
import com.raldeno.accountslice.automation.AddressContentDescription
import com.raldeno.accountslice.models.ViewElement.*
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.address.Address
import com.raldeno.pandakit.utils.isChina
import com.raldeno.pandakit.utils.needCorrectCity

/**
 * Returns the one warning to show for this address, or null when none applies. The when branches
 * are tried in order, so needCorrectCity wins over the Chinese-address hint: an address that needs
 * a city correction shows only the city tip, even if its first line would also trigger the hint.
 * isNotReturnPickup gates only the second branch; when it is false, the result is the city tip or
 * null.
 */
fun Address.errorMsg(isNotReturnPickup: Boolean): String? {
    return when {
        // Checked first. The tip string is resolved through localizedString at call time rather
        // than stored.
        needCorrectCity -> R.string.account_address_update_city_tip.localizedString()
        // Chinese addresses whose first line has no Chinese character get a hint
        isNotReturnPickup && country?.isChina == true -> {
            // A null addressLine1 makes let skip its block, so this branch yields null and no hint
            // is shown. An empty string does go through the regex, finds no match and therefore
            // gets the hint.
            addressLine1?.let {
                // containsMatchIn succeeds on a match anywhere in the line, not only on a
                // whole-line match, so any matching substring among other text is enough to
                // suppress the hint. The Regex is compiled anew on every call.
                if (Regex(RegexPattern.LEAST_CHINESE_CHAR.pattern).containsMatchIn(it).not()) R.string.account_tips_chinese_address_in_address_list_and_checkout.localizedString() else null
            }
        }

        else -> null
    }
}


/**
 * Returns the ordered field list for the address's country. It reads only country?.code and the
 * app's strings, never the address's other values. A null or empty code returns an empty list
 * before the when, so callers must handle a form with no fields. Every non-empty list starts with
 * REGION, NAME and PHONE and ends with DEFAULT_SHIPPING then DELETE, with DEFAULT_BILLING between
 * them only for CN. In the positional calls, the fourth argument is errorMessage and the fifth is
 * placeHolder.
 */
fun Address.generateAddressFields(): List<AddressField> {
    // Without a country code there is no form to show
    if (this.country?.code.isNullOrEmpty()) return emptyList()
    // The code is matched exactly and case-sensitively, so "cn" or "us" falls to else. CN uses
    // PHONE_CN, a selectable STATE_AND_CITY, an ADDRESS_DETAIL tagged AcceptLanguage.CHINESE and
    // an optional NUMBER postal code. HK has no city, state or postal code. MO is HK plus a
    // required postal code. IT adds city, an optional free-text state, a required postal code and
    // TIN. US, CA and AU make STATE a SELECT checked with ADDRESS_GENERAL. else keeps STATE
    // optional free text under ADDRESS_NON_CHINESE_NULLABLE.
    return when (this.country?.code) {
        "CN" -> listOf(
            AddressField(REGION, type = InputType.SELECT),
            AddressField(NAME, InputType.NORMAL, RegexPattern.NAME_GENERAL),
            AddressField(
                PHONE,
                InputType.NUMBER,
                RegexPattern.PHONE_CN,
                appConfig.appContext.getString(R.string.account_error_phone_number_in_address_detail)
            ),
            AddressField(
                STATE_AND_CITY,
                InputType.SELECT,
                RegexPattern.ADDRESS_GENERAL,
                appConfig.appContext.getString(R.string.account_address_detail_province_and_city_empty_error),
                appConfig.appContext.getString(R.string.account_province_and_city_in_address_detail),
                automationTag = AddressContentDescription.ET_PROVINCE.value
            ),
            AddressField(
                ADDRESS_DETAIL,
                InputType.NORMAL,
                regex = RegexPattern.ADDRESS_GENERAL,
                errorMessage = appConfig.appContext.getString(R.string.account_address_detail_chinese_detail_address_empty_error),
                placeHolder = appConfig.appContext.getString(R.string.account_address_detail_chinese_detail_address),
                language = AcceptLanguage.CHINESE,
                automationTag = AddressContentDescription.ET_ADDRESS_ONE.value
            ),
            AddressField(
                POSTAL_CODE, InputType.NUMBER, RegexPattern.POSTAL_CODE_CN,
                appConfig.appContext.getString(R.string.account_error_6_digits_postal_code),
                appConfig.appContext.getString(R.string.account_postalCode),
                isOptional = true,
                automationTag = AddressContentDescription.ET_POSTAL_CODE.value
            ),
            AddressField(
                DEFAULT_SHIPPING,
                placeHolder = appConfig.appContext.getString(R.string.account_address_form_shipping_set_default_toggle_title),
            ),
            AddressField(
                DEFAULT_BILLING,
                placeHolder = appConfig.appContext.getString(R.string.account_address_form_billing_set_default_toggle_title),
            ),
            AddressField(DELETE)
        )

        "HK" -> listOf(
            AddressField(REGION, type = InputType.SELECT),
            AddressField(NAME, InputType.NORMAL, RegexPattern.NAME_GENERAL),
            AddressField(
                PHONE,
                InputType.NUMBER,
                RegexPattern.PHONE_GENERAL,
                appConfig.appContext.getString(R.string.account_error_phone_number_in_address_detail)
            ),
            AddressField(
                ADDRESS_LINE1,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1),
                errorEmptyMessage = appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1_empty_error),
                automationTag = AddressContentDescription.ET_ADDRESS_ONE.value
            ),
            AddressField(
                ADDRESS_LINE2,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_2),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_TWO.value
            ),
            AddressField(
                ADDRESS_LINE3,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_3),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_THREE.value
            ),
            AddressField(
                DEFAULT_SHIPPING,
                placeHolder = appConfig.appContext.getString(R.string.account_address_form_shipping_set_default_toggle_title),
            ),
            AddressField(DELETE)
        )

        "MO" -> listOf(
            AddressField(REGION, type = InputType.SELECT),
            AddressField(NAME, InputType.NORMAL, RegexPattern.NAME_GENERAL),
            AddressField(
                PHONE,
                InputType.NUMBER,
                RegexPattern.PHONE_GENERAL,
                appConfig.appContext.getString(R.string.account_error_phone_number_in_address_detail)
            ),
            AddressField(
                ADDRESS_LINE1,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1),
                errorEmptyMessage = appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1_empty_error),
                automationTag = AddressContentDescription.ET_ADDRESS_ONE.value
            ),
            AddressField(
                ADDRESS_LINE2,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_2),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_TWO.value
            ),
            AddressField(
                ADDRESS_LINE3,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_3),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_THREE.value
            ),
            AddressField(
                POSTAL_CODE,
                InputType.NORMAL,
                RegexPattern.POSTAL_GENERAL,
                appConfig.appContext.getString(R.string.account_address_detail_postal_code_empty_error),
                appConfig.appContext.getString(R.string.account_postalCode),
                automationTag = AddressContentDescription.ET_POSTAL_CODE.value
            ),
            AddressField(
                DEFAULT_SHIPPING,
                placeHolder = appConfig.appContext.getString(R.string.account_address_form_shipping_set_default_toggle_title),
            ),
            AddressField(DELETE)
        )

        "IT" -> listOf(
            AddressField(REGION, type = InputType.SELECT),
            AddressField(NAME, InputType.NORMAL, RegexPattern.NAME_GENERAL),
            AddressField(
                PHONE,
                InputType.NUMBER,
                RegexPattern.PHONE_GENERAL,
                appConfig.appContext.getString(R.string.account_error_phone_number_in_address_detail)
            ),
            AddressField(
                ADDRESS_LINE1,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1),
                errorEmptyMessage = appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1_empty_error),
                automationTag = AddressContentDescription.ET_ADDRESS_ONE.value
            ),
            AddressField(
                ADDRESS_LINE2,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_2),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_TWO.value
            ),
            AddressField(
                ADDRESS_LINE3,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_3),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_THREE.value
            ),
            AddressField(
                CITY,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_administrativeArea),
                automationTag = AddressContentDescription.ET_CITY.value
            ),
            AddressField(
                STATE,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE_NULLABLE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_state),
                isOptional = true,
                automationTag = AddressContentDescription.ET_STATE.value
            ),
            AddressField(
                POSTAL_CODE,
                InputType.NORMAL,
                RegexPattern.POSTAL_GENERAL,
                appConfig.appContext.getString(R.string.account_address_detail_postal_code_empty_error),
                appConfig.appContext.getString(R.string.account_postalCode),
                automationTag = AddressContentDescription.ET_POSTAL_CODE.value
            ),
            AddressField(
                TIN,
                InputType.NORMAL,
                regex = RegexPattern.TIN,
                errorMessage = appConfig.appContext.getString(R.string.account_address_detail_tin_error),
                placeHolder = appConfig.appContext.getString(R.string.account_address_detail_tin),
                automationTag = AddressContentDescription.ET_TIN.value
            ),
            AddressField(
                DEFAULT_SHIPPING,
                placeHolder = appConfig.appContext.getString(R.string.account_address_form_shipping_set_default_toggle_title),
            ),
            AddressField(DELETE)
        )

        "US", "CA", "AU" -> listOf(
            AddressField(REGION, type = InputType.SELECT),
            AddressField(NAME, InputType.NORMAL, RegexPattern.NAME_GENERAL),
            AddressField(
                PHONE,
                InputType.NUMBER,
                RegexPattern.PHONE_GENERAL,
                appConfig.appContext.getString(R.string.account_error_phone_number_in_address_detail)
            ),
            AddressField(
                ADDRESS_LINE1,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1),
                errorEmptyMessage = appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1_empty_error),
                automationTag = AddressContentDescription.ET_ADDRESS_ONE.value
            ),
            AddressField(
                ADDRESS_LINE2,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_2),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_TWO.value
            ),
            AddressField(
                ADDRESS_LINE3,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_3),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_THREE.value
            ),
            AddressField(
                CITY,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_administrativeArea),
                errorEmptyMessage = appConfig.appContext.getString(R.string.account_address_detail_city_empty_error),
                automationTag = AddressContentDescription.ET_CITY.value
            ),
            AddressField(
                STATE,
                InputType.SELECT,
                RegexPattern.ADDRESS_GENERAL,
                appConfig.appContext.getString(R.string.account_address_detail_province_or_state_non_select_error),
                appConfig.appContext.getString(R.string.account_state),
                automationTag = AddressContentDescription.ET_STATE.value
            ),
            AddressField(
                POSTAL_CODE,
                InputType.NORMAL,
                RegexPattern.POSTAL_GENERAL,
                appConfig.appContext.getString(R.string.account_address_detail_postal_code_empty_error),
                appConfig.appContext.getString(R.string.account_postalCode),
                automationTag = AddressContentDescription.ET_POSTAL_CODE.value
            ),
            AddressField(
                DEFAULT_SHIPPING,
                placeHolder = appConfig.appContext.getString(R.string.account_address_form_shipping_set_default_toggle_title),
            ),
            AddressField(DELETE)
        )

        else -> listOf(
            AddressField(REGION, type = InputType.SELECT),
            AddressField(NAME, InputType.NORMAL, RegexPattern.NAME_GENERAL),
            AddressField(
                PHONE,
                InputType.NUMBER,
                RegexPattern.PHONE_GENERAL,
                appConfig.appContext.getString(R.string.account_error_phone_number_in_address_detail)
            ),
            AddressField(
                ADDRESS_LINE1,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1),
                errorEmptyMessage = appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_1_empty_error),
                automationTag = AddressContentDescription.ET_ADDRESS_ONE.value
            ),
            AddressField(
                ADDRESS_LINE2,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_2),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_TWO.value
            ),
            AddressField(
                ADDRESS_LINE3,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_address_detail_english_detail_address_line_3),
                isOptional = true,
                automationTag = AddressContentDescription.ET_ADDRESS_THREE.value
            ),
            AddressField(
                CITY,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_administrativeArea),
                errorEmptyMessage = appConfig.appContext.getString(R.string.account_address_detail_city_empty_error),
                automationTag = AddressContentDescription.ET_CITY.value
            ),
            AddressField(
                STATE,
                InputType.NORMAL,
                RegexPattern.ADDRESS_NON_CHINESE_NULLABLE,
                appConfig.appContext.getString(R.string.account_error_non_roman_characters),
                appConfig.appContext.getString(R.string.account_state),
                isOptional = true,
                automationTag = AddressContentDescription.ET_STATE.value
            ),
            AddressField(
                POSTAL_CODE,
                InputType.NORMAL,
                RegexPattern.POSTAL_GENERAL,
                appConfig.appContext.getString(R.string.account_address_detail_postal_code_empty_error),
                appConfig.appContext.getString(R.string.account_postalCode),
                automationTag = AddressContentDescription.ET_POSTAL_CODE.value
            ),
            AddressField(
                DEFAULT_SHIPPING,
                placeHolder = appConfig.appContext.getString(R.string.account_address_form_shipping_set_default_toggle_title),
            ),
            AddressField(DELETE)
        )
    }

}

/**
 * Appended after every non-empty part, then cut once from the end in getShowAddress by its length.
 * Changing this text keeps both steps consistent, since the trim uses ADDRESS_SEPARATOR.length
 * rather than a fixed count.
 */
private const val ADDRESS_SEPARATOR = ", "

/**
 * @param source a string in the address such as addressLine1 or cityName...
 * @return the source followed by the separator, or an empty string when the source is null or empty
 */
private fun getAppendString(source: String?): String = if (source.isNullOrEmpty())
    ""
else
    source + ADDRESS_SEPARATOR

/**
 * Produces the display line for an address list entry: an optional bold default-shipping label,
 * then the non-empty parts joined by ADDRESS_SEPARATOR. The parts run from country down to the
 * address lines, so the order here is the order the user reads.
 */
fun Address.getShowAddress(showDefaultTag: Boolean): AnnotatedString =
    buildAnnotatedString {
        // Both must hold: the label appears only when the caller asks for tags and this address is
        // the default shipping one. Passing false hides it even for the default address.
        if (showDefaultTag && isDefaultShipping) {
            // The bold span covers only the label and its trailing space. The address text is
            // appended after withStyle closes, so it stays in normal weight.
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(R.string.account_default_shipping_address.localizedString())
                // The space is inside the bold span and is the only gap between the label and the
                // first address part.
                append(" ")
            }
        }

        // Each part adds itself plus ", ", and dropLast then removes the final separator. For
        // example, country "A", state null, city "B", addressLine1 "C", addressLine2 "" and
        // addressLine3 null give "A, B, C, ", and dropLast(2) leaves "A, B, C". When every part is
        // null or empty the builder is empty and dropLast returns an empty string instead of
        // failing, so only the label, if any, is shown.
        append(
            StringBuilder().apply {
                // Uses the names of the country, state and city objects. A null object or a null
                // or empty name is skipped by getAppendString, leaving no doubled separator.
                append(getAppendString(country?.name))
                append(getAppendString(state?.name))
                append(getAppendString(city?.name))
                // The three free-text lines come last. Empty optional lines are skipped the same
                // way as nulls, so a blank addressLine2 or addressLine3 leaves no ", , " in the
                // output.
                append(getAppendString(addressLine1))
                append(getAppendString(addressLine2))
                append(getAppendString(addressLine3))
            }.toString().dropLast(ADDRESS_SEPARATOR.length)
        )
    }

/** One field of the address form: what it shows, how it takes input and how it is validated. */
data class AddressField(
    val viewElement: ViewElement,
    val type: InputType = InputType.NORMAL,
    val regex: RegexPattern? = null,
    val errorMessage: String? = null,
    val placeHolder: String? = null,
    val errorEmptyMessage: String? = null,
    val isOptional: Boolean = false,
    val language: AcceptLanguage? = null,
    val automationTag: String? = null,
) {
    /**
     * Read-only alias that always returns type. These getters are not constructor properties, so
     * they take no part in the data class's equals, hashCode, copy or toString.
     */
    val inputType: InputType
        get() = type

    /**
     * Alias of regex. It is null for fields built without a pattern, such as REGION,
     * DEFAULT_SHIPPING and DELETE, so callers must treat null as having no pattern to check.
     */
    val regexPattern: RegexPattern?
        get() = regex

    /**
     * Returns placeHolder, so one text serves as both hint and title. Fields built from a
     * viewElement alone, such as DELETE and REGION, have a null title.
     */
    val title: String?
        get() = placeHolder

    /** Shown when a required field is left empty; falls back to [errorMessage]. */
    val emptyMessage: String?
        get() = errorEmptyMessage ?: errorMessage

    /**
     * Alias of automationTag. It is null for REGION, NAME, PHONE and the toggle and delete fields,
     * which every branch of generateAddressFields builds without a tag.
     */
    val contentDescription: String?
        get() = automationTag
}
