/*
 * Builds and drives a country-specific address form. init stores the country name, country code
 * and line schemas. startLineProcess then walks the schemas in order: for each one it creates an
 * FFAddressField, asks the callback for a text view, sets up the keyboard, listeners, hint,
 * visibility and starting value, and hands the view back to the callback. fieldInputs holds the
 * current text for each API mapping, and the text watchers report edits back through the listener
 * methods, which record the input and ask the callback to refresh. In zip-code-exclusive countries
 * the zip field carries an action button, and its state is tracked through
 * zipCodeExclusiveFieldPair, zipCodeLock and zipCodeAltered.
 */
package com.raldeno.business;

import listeners.ColorChipClickListener;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;

import com.raldeno.business.callbacks.AddressOperationsCallback;
import com.raldeno.business.helpers.CountryHelper;
import com.raldeno.business.helpers.FFAddressHelper;
import com.raldeno.business.helpers.watchers.FieldTextWatcher;
import com.raldeno.business.helpers.watchers.RegexTextWatcher;
import com.raldeno.business.models.address.FFAddressField;
import com.raldeno.business.models.address.FFAddressLineSchema;
import com.raldeno.business.models.ui.FFAddressButtonText;
import com.raldeno.business.models.ui.FFAddressText;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FFAddress implements FieldTextWatcher.FieldTextWatcherChangeListener {

    // Address fields by API mapping
    public final HashMap<String, FFAddressField> fieldsByMapping;
    // Helper boolean to represent if a Zip code is already retrieved
    public boolean zipCodeLock;
    // Helper boolean to represent if the zip code is altered after being retrieved
    public boolean zipCodeAltered;
    // Current address with the current user input

    public HashMap<String, String> fieldInputs;
    /**
     * Performs every view-level action: it creates field views, sets hints and descriptions, hides
     * and adds views, shows errors and refreshes fields.
     */
    public final AddressOperationsCallback callback;

    // Helper to allow Zip code to have specific behavior with exclusive hint
    public Pair<FFAddressButtonText, FFAddressLineSchema> zipCodeExclusiveFieldPair;

    // Current country name
    public String countryName;
    // Current country code
    public String countryCode;
    // Current line field list

    public List<FFAddressLineSchema> lineSchemas;

    // Whether NRC checking is enabled
    public boolean nrcEnabled;

    /**
     * Only the callback and two empty maps are set here; the country data arrives later through
     * init.
     */
    public FFAddress(Context context, AddressOperationsCallback callback) {
        this.callback = callback;
        this.fieldsByMapping = new HashMap<>();
        this.fieldInputs = new HashMap<>();
    }

    /**
     * Only stores the arguments. startLineProcess rejects an empty name or code or a null schema
     * list, so init must run first with real values.
     */
    public void init(final String countryName, final String countryCode,
                     final List<FFAddressLineSchema> lineSchemas) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.lineSchemas = lineSchemas;
    }

    /**
     * Whether the current country code belongs to a zip code exclusive country.
     *
     * @return the result of the check
     */
    public boolean isZipCodeExclusiveCountry() {
        return FFAddressHelper.isZipCodeExclusiveCountry(countryCode);
    }

    /**
     * Creates views based on the line schemas
     *
     * @param prefilled        If the stored input is used for every field
     * @param enforceHideAfter If true, fields after hideFieldsAfter() are not hidden
     * @param exceptZipCodes   If the stored input is used for fields other than names and country
     */
    public void startLineProcess(final boolean prefilled, final boolean enforceHideAfter,
                                 final boolean exceptZipCodes) {
        // Guards against building the form before init has supplied the country and schemas.
        if (TextUtils.isEmpty(this.countryName) || TextUtils.isEmpty(this.countryCode)
                || this.lineSchemas == null) {
            throw new IllegalArgumentException("You need to call init before "
                    + "starting the line process.");
        }

        boolean isZipCodeExclusiveCountry = isZipCodeExclusiveCountry();

        // For countries without the exclusive zip flow, any button pair left from an earlier build
        // is dropped and the callback clears its zip fields.
        if (!isZipCodeExclusiveCountry) {
            zipCodeExclusiveFieldPair = null;
            callback.resetZipFields();
        }

        // A fresh (not prefilled) exclusive-country form hides the parent fields up front, unless
        // hideFieldsAfter handling is switched off.
        if (!prefilled && isZipCodeExclusiveCountry && !enforceHideAfter) {
            callback.hideParentFields();
        }

        // Becomes true once the schema named by hideFieldsAfter has been processed, and then stays
        // true. Because it is set at the end of each iteration, it only affects the fields that
        // follow that schema.
        boolean hideField = false;

        for (int i = 0; i < lineSchemas.size(); i++) {
            final FFAddressLineSchema fieldLine = lineSchemas.get(i);
            // Every field except the last is passed to callback.isLastField.
            final boolean isLast = i == lineSchemas.size() - 1;

            final String apiMapping = fieldLine.getApiMapping();
            // A new field object replaces any earlier entry under the same mapping, so rerunning
            // rebuilds the map. If two schemas share a mapping, only the later one is kept.
            final FFAddressField fieldLineProperties = new FFAddressField(fieldLine);
            fieldLineProperties.setLineType(fieldLine.getLineType());
            fieldsByMapping.put(apiMapping, fieldLineProperties);

            // The callback decides the view class. A view with a button becomes the zip code field
            // of the exclusive flow: it is tagged, its button starts disabled until
            // onFieldTextChange sees valid input, and it is remembered in the pair.
            final FFAddressText addressText = callback.initField(
                    FFAddressHelper.isZipCodeExclusiveSpecificView(countryCode, apiMapping), fieldLine);

            if (addressText.hasButton()) {
                FFAddressButtonText buttonText = (FFAddressButtonText) addressText;
                buttonText.setActionButtonTag(BusinessConstants.Address.API_MAPPING_ZIP_CODE);
                buttonText.setActionButtonEnabled(false);
                this.zipCodeExclusiveFieldPair = new Pair<>(buttonText, fieldLine);
            }
            // Hint animation stays off while text and hint are applied, and is switched back on
            // once they are set.
            addressText.setHintAnimationEnabled(false);
            addressText.setRequired(fieldLine.isMandatory());
            fieldLineProperties.setAddressText(addressText);
            final boolean isZipCodeExclusiveField =
                    FFAddressHelper.isZipCodeExclusiveField(countryCode, apiMapping);
            fieldLineProperties.setZipCodeExclusiveField(isZipCodeExclusiveField);
            final FieldTextWatcher eventListener = new FieldTextWatcher(fieldLineProperties,
                    addressText);
            final String mapping = fieldLineProperties.getApiMapping();

            // Fields chosen from a value set get a click listener instead of a text watcher and
            // skip the keyboard setup below.
            if (fieldLineProperties.isValuesSet()) {
                addressText.setIsValuesSet(true);
                addressText.setEditTextClickListener(new ColorChipClickListener(this,
                        addressText,
                        mapping, 15));
                if (!isLast) {
                    callback.isLastField(addressText);
                }
            } else {
                // Although default is written first, it only runs for line types with no case of
                // their own. SEARCHABLE_ZIP_CODE and PHONE_NUMBER share the phone keyboard.
                switch (fieldLineProperties.getLineType()) {
                    default:
                        // Both branches capitalise words; the first also turns off keyboard
                        // suggestions.
                        if (fieldLineProperties.shouldDisableAutoCorrect()) {
                            addressText.setInputType(
                                    InputType.TYPE_CLASS_TEXT |
                                            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                                            InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        } else {
                            addressText.setInputType(
                                    InputType.TYPE_CLASS_TEXT |
                                            InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        }
                        addressText.setEnableNRC(nrcEnabled);
                        callback.setNRCErrorListener(addressText);
                        // Zip code exclusive fields are auto-filled and not editable
                        if (fieldLineProperties.isZipCodeExclusiveField()) {
                            addressText.setAutoFilled(true);
                            addressText.setRequired(true);
                            addressText.setInputDeletable(false);
                            addressText.setInputEditable(false);
                            addressText.removeUnderline();
                        }
                        break;
                    case SEARCHABLE_ZIP_CODE:
                    case PHONE_NUMBER:
                        addressText.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case NUMBER:
                        addressText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                }

                /*
                Applies regex restricted keyboard for certain countries and fields.
                */
                if (countryCode != null && mapping != null) {
                    CountryHelper countryHelper = CountryHelper.INSTANCE;
                    // Japanese zip codes, and Brazilian zip codes and VAT numbers, get a
                    // RegexTextWatcher and a numeric raw keyboard. Every other field gets the
                    // FieldTextWatcher with this object as listener, and name fields have NRC
                    // checking turned off.
                    if ((countryHelper.isJapan(countryCode) &&
                            BusinessConstants.Address.API_MAPPING_ZIP_CODE.equals(mapping)) ||
                            (countryHelper.isBrazil(countryCode) &&
                                    (BusinessConstants.Address.API_MAPPING_ZIP_CODE.equals(mapping) ||
                                            BusinessConstants.Address.API_MAPPING_VAT_NUMBER.equals(mapping)))) {
                        addressText.addOnTextChangedListener(
                                new RegexTextWatcher(countryCode, mapping,
                                        fieldLineProperties, addressText, this));
                        addressText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        final boolean isFieldName = fieldLineProperties.isFieldName();
                        eventListener.setListener(this);
                        if (isFieldName) {
                            addressText.setEnableNRC(false);
                        }
                        addressText.addOnTextChangedListener(eventListener);
                    }
                    // The Japanese first address line keeps its watcher but also gets a numeric
                    // raw keyboard.
                    if (countryHelper.isJapan(countryCode) &&
                            BusinessConstants.Address.API_MAPPING_ADDRESS_LINE_1.equals(mapping)) {
                        addressText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    if (!isLast) {
                        callback.isLastField(addressText);
                    }
                }
            }

            // The resolved value is stored even when it is null, so a non-prefilled build
            // overwrites earlier input for every mapping that resolveFieldValue does not keep.
            final String input = resolveFieldValue(apiMapping, prefilled, exceptZipCodes);

            fieldInputs.put(apiMapping, input);

            // Validity is set without showing an error, so an empty fresh form does not appear
            // invalid straight away.
            final boolean isInputValid = fieldLineProperties.isInputValid(input);
            final boolean isFieldKoreaVatNumber
                    = FFAddressHelper.isZipCodeExclusiveHint(countryCode, apiMapping);

            final boolean isFieldEnabled = fieldIsEnabled(apiMapping);

            addressText.setInputIsValid(isInputValid, false);
            addressText.setText(input);
            addressText.setFieldTag(apiMapping);
            callback.setHint(addressText, isFieldKoreaVatNumber, apiMapping);
            addressText.setEnabled(isFieldEnabled);
            addressText.setHintAnimationEnabled(true);

            // Show field description for some fields
            if (apiMapping.equals(BusinessConstants.Address.API_MAPPING_VAT_NUMBER)) {
                callback.enableDescriptionText(fieldLineProperties);
            }

            if (apiMapping.equals(BusinessConstants.Address.API_MAPPING_PHONE)) {
                callback.enableDescriptionText(fieldLineProperties);
            }

            if (apiMapping.equals(BusinessConstants.Address.API_MAPPING_PCCC)) {
                callback.enableDescriptionText(fieldLineProperties);
            }

            if (apiMapping.equals(BusinessConstants.Address.API_MAPPING_CUSTOMER_ID)) {
                callback.enableDescriptionText(fieldLineProperties);
            }

            // After the zip code was altered, the button field's input view is set up again.
            if (addressText.hasButton() && zipCodeAltered) {
                ((FFAddressButtonText) addressText).setupInputTextView();
            }

            // A prefilled exclusive-country form locks the fetched zip code on its button field.
            // In every other case each iteration clears the lock, while non-button fields of a
            // prefilled exclusive form leave it unchanged.
            if (isZipCodeExclusiveCountry && prefilled) {
                if (addressText.hasButton()) {
                    ((FFAddressButtonText) addressText).setActionButtonEnabled(false);
                    // If the zip code is fetched disable it
                    zipCodeLock = true;
                }
            } else {
                zipCodeLock = false;
            }

            // True for the fields that shouldHideExtraFields picks out for this country.
            boolean isVisibleAfter5 = FFAddressHelper.shouldHideExtraFields(countryCode, apiMapping);

            // If not prefilled, hide zip code exclusive or empty fields
            // after the one given by hideFieldsAfter()
            if (!prefilled && hideField && (isZipCodeExclusiveField || TextUtils.isEmpty(input))) {
                addressText.hide();
            } else if (isZipCodeExclusiveField && TextUtils.isEmpty(input)) {
                // Empty zip code exclusive fields are hidden and not required
                addressText.hide();
                addressText.setRequired(false);
            } else if (isVisibleAfter5 && zipCodeAltered) {
                // Once the zip code has been edited after retrieval, these extra fields are hidden
                // and their text emptied. Only the first matching branch applies, so hideField
                // takes precedence.
                addressText.hide();
                addressText.setText("");
            } else {
                addressText.show();
            }

            // Views are added in schema order, and an injected country field follows its anchor
            // field.
            callback.addViewToContainer(addressText);

            // The country value is resolved with the same prefilled rules as the other fields.
            if (FFAddressHelper.shouldInjectCountryField(apiMapping)) {
                final String countryValue = resolveFieldValue(
                        BusinessConstants.Address.API_MAPPING_COUNTRY, prefilled, exceptZipCodes);
                callback.injectCountryField(countryValue);
            }

            // With enforceHideAfter set, hideField never turns true, so no field is hidden by the
            // first branch above.
            if (!enforceHideAfter && !hideField) {
                hideField = FFAddressHelper.hideFieldsAfter(countryCode, fieldLine.getApiMapping());
            }
        }

        // The altered flag influences exactly one rebuild and is cleared afterwards.
        zipCodeAltered = false;
    }

    @Override
    public void onFieldTextChange(final CharSequence s, final boolean isInputValid,
                                  final String apiMapping, final FFAddressText addressText) {
        // Unlike the initial setup, validity is now shown to the user.
        addressText.setInputIsValid(isInputValid, true);
        if (addressText.hasButton()) {
            final FFAddressButtonText buttonText = (FFAddressButtonText) addressText;
            final Object actionButtonTag = buttonText.getActionButtonTag();
            if (actionButtonTag != null
                    && actionButtonTag.equals(BusinessConstants.Address.API_MAPPING_ZIP_CODE)) {
                ((FFAddressButtonText) zipCodeExclusiveFieldPair.first).setError(null);
                buttonText.setActionButtonEnabled(addressText.isCurrentInputValid());
            }
        }

        addFieldInput(apiMapping, s.toString());
        // The input is stored before the callback refreshes, so dependent checks such as
        // fieldIsEnabled for City see the new text.
        callback.updateFields();
    }

    /**
     * Null values are allowed, because HashMap accepts them; cleanAddressFields relies on this to
     * blank entries.
     */
    public void addFieldInput(String apiMapping, String input) {
        fieldInputs.put(apiMapping, input);
    }

    public void setFieldInputMap(Map<String, String> fieldInputs) {
        // The given map is copied, so later changes to the caller's map do not reach this form.
        this.fieldInputs = new HashMap<>(fieldInputs);
    }

    public Map<String, String> getFieldInputMap() {
        // Returns the internal map itself, not a copy.
        return fieldInputs;
    }

    public boolean getZipCodeLock() {
        return zipCodeLock;
    }

    public void setZipCodeLock(boolean zipCodeLock) {
        this.zipCodeLock = zipCodeLock;
    }

    /**
     * When prefilled, every mapping returns its stored input. Otherwise "country" in any letter
     * case returns countryName; FirstName and LastName return stored input; any other mapping
     * returns stored input only if exceptZipCodes is set. For example, City with prefilled false
     * and exceptZipCodes false resolves to null.
     */
    public final String resolveFieldValue(final String apiMapping, final boolean prefilled,
                                          final boolean exceptZipCodes) {
        String value = null;

        if (prefilled) {
            value = fieldInputs.get(apiMapping);
        } else if (apiMapping
                .toLowerCase(Locale.getDefault())
                .equals(BusinessConstants.Address
                        .API_MAPPING_COUNTRY
                        .toLowerCase(Locale.getDefault()))) {
            value = countryName;
        } else if (apiMapping.equals(BusinessConstants.Address.API_MAPPING_LAST_NAME) ||
                apiMapping.equals(BusinessConstants.Address.API_MAPPING_FIRST_NAME)) {
            value = fieldInputs.get(apiMapping);
        } else if (exceptZipCodes) {
            value = fieldInputs.get(apiMapping);
        }

        return value;
    }

    /**
     * Whether the field with the given mapping is enabled.
     * <p>
     * The city field, when both city and state are value sets, is only enabled
     * once the state input is valid. Every other field is enabled.
     *
     * @return true if the field is enabled
     */
    public boolean fieldIsEnabled(final String input) {

        // Only the City mapping can be disabled; its result is decided by the first State schema
        // found when both schemas are value sets.
        boolean fieldIsEnabled = true;

        if (input.equals(BusinessConstants.Address.API_MAPPING_CITY)) {
            for (FFAddressLineSchema addressLineSchema : lineSchemas) {
                if (addressLineSchema.getApiMapping().equals(input)) {
                    for (FFAddressLineSchema addressLineSchemaState : lineSchemas) {
                        if (addressLineSchemaState.getApiMapping()
                                .equals(BusinessConstants.Address.API_MAPPING_STATE) &&
                                addressLineSchema.getLineType() == FFAddressLineSchema.Type.VALUES_SET &&
                                addressLineSchemaState.getLineType() == FFAddressLineSchema.Type.VALUES_SET) {
                            // The State field must already be in fieldsByMapping; its stored input
                            // is checked against its own validation.
                            boolean isStateValuesSetAndValid = fieldsByMapping
                                    .get(addressLineSchemaState.getApiMapping())
                                    .isInputValid(fieldInputs.get(addressLineSchemaState.getApiMapping()));
                            // Both type checks have already passed here, so the result equals the
                            // state validity. For example, an empty state makes City disabled.
                            return addressLineSchema.getLineType() ==
                                    FFAddressLineSchema.Type.VALUES_SET
                                    && addressLineSchemaState.getLineType() ==
                                    FFAddressLineSchema.Type.VALUES_SET && isStateValuesSetAndValid;
                        }
                    }
                }
            }
        }
        return fieldIsEnabled;
    }

    /**
     * Read during startLineProcess, so it must be set before the form is built to take effect.
     */
    public void setNRCEnable(final boolean enable) {
        this.nrcEnabled = enable;
    }

    @Override
    public void containsNRC(final FFAddressText addressText, final String apiMapping) {
        // Clears the field's text and passes the current NRC flag to the callback, which shows the
        // error.
        addressText.setText("", false);
        callback.showNRCError(addressText, nrcEnabled);
    }

    @Override
    public void zipCodeAlteredAfterRetrieval() {
        // Acts only while the fetched zip code is locked, so repeated edits notify the callback
        // once. The next startLineProcess reads zipCodeAltered and then clears it.
        if (zipCodeLock) {
            zipCodeLock = false;
            zipCodeAltered = true;
            callback.zipCodeAlteredAfterRetrieval();
        }
    }

    public FFAddressField getField(final String mapping) {
        return fieldsByMapping.get(mapping);
    }

    /** Checks the stored input of the field with this mapping and sets the result on its text, shown if asked. */
    public void validateField(final String apiMapping, final boolean showValidation) {
        // Unknown mappings and fields without a view are skipped silently.
        final FFAddressField field = getField(apiMapping);
        if (field != null && field.getAddressText() != null) {
            field.getAddressText().setInputIsValid(field.isInputValid(fieldInputs.get(apiMapping)), showValidation);
        }
    }

    public void cleanAddressFields() {
        addFieldInput(BusinessConstants.Address.API_MAPPING_ADDRESS_LINE_1, null);
        addFieldInput(BusinessConstants.Address.API_MAPPING_ADDRESS_LINE_2, null);
        addFieldInput(BusinessConstants.Address.API_MAPPING_STATE, null);
        addFieldInput(BusinessConstants.Address.API_MAPPING_CITY, null);
        addFieldInput(BusinessConstants.Address.API_MAPPING_NEIGHBOURHOOD, null);
        addFieldInput(BusinessConstants.Address.API_MAPPING_PHONE, null);
    }

    /**
     * Null for non-exclusive countries, or until a button field has been built.
     */
    public Pair<FFAddressButtonText, FFAddressLineSchema> getZipCodeExclusiveFieldPair() {
        return zipCodeExclusiveFieldPair;
    }
}
