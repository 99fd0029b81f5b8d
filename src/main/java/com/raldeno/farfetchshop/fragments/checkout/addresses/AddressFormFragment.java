/*
 * Builds an address entry form at runtime from an address schema that the data source delivers,
 * with one field per schema line, and keeps the typed and picked values in a shared map keyed by
 * each line's API mapping. loadAddress starts a schema load. The data source answers through the
 * callbacks here, and onAddressSchemaLoaded clears and rebuilds every field each time it runs,
 * including after a country change, a ZIP lookup or a ZIP reset. Menu fields open bottom-sheet
 * lists, and each pick comes back through onActivityResult to the field held in pendingField.
 * Typed fields report through FieldTextWatcher, which also formats ZIP codes with a dash. The
 * parent reads the outcome through findFirstInvalidField, buildViewModel and buildFlatAddress.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BottomSheetActivity;
import com.raldeno.farfetchshop.datasources.AddressFormDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.AddressFormCallback;
import com.raldeno.farfetchshop.fragments.FFChildFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.helpers.AddressesHelper;
import com.raldeno.checkout.ui.EditTextWithKeyboardListener;
import com.raldeno.farfetchshop.views.ff.FFAddressMessageView;
import com.raldeno.checkout.ui.FFEditText;
import com.raldeno.checkout.ui.FFEditTextWithButton;
import com.raldeno.business.helpers.FFAddressHelper;
import com.raldeno.farfetchshop.utils.CharacterUtils;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.addresses.AddressSchemaLine;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestError;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * loadAddress has to run before any schema callback arrives, because fieldValues is first created
 * there and every rebuild writes into it.
 */
public class AddressFormFragment extends FFChildFragment<AddressFormDataSource> implements View.OnClickListener, AddressFormCallback, FFEditText.FFEditTextListener {

    /**
     * Set by loadAddress and cleared at the end of onAddressSchemaLoaded. While it is true,
     * onNRCError defers its message instead of showing it.
     */
    private boolean loadPending = false;
    /**
     * Marks an NRC message that arrived during a load. onAddressSchemaLoaded shows it once and
     * clears the flag.
     */
    private boolean reloadPending = false;
    /**
     * Read when text fields are built and again when a watcher wipes a value, to choose between an
     * inline error and onNRCError.
     */
    private boolean nrcEnabled = false;
    /**
     * Set only by reloadForm, and cleared after the rebuild it triggers. During that rebuild it
     * moves focus to the ZIP field and hides AddressLine1/AddressLine2 for numeric-address
     * countries.
     */
    private boolean focusOnLoad = false;
    private LinearLayout container;
    private FFAddressMessageView messageView;
    private AddressSchema schema;
    private List<Country> countries;
    private List<City> cities;
    private List<State> states;
    private Country country;
    private City city;
    private State state;
    /**
     * Field that receives the next bottom-sheet pick. openOptionsSheet sets it, and
     * onActivityResult fills it and then clears it.
     */
    private FFEditText pendingField;
    /**
     * The ZIP field with the verify button and its schema line. onClick and setZipError reach the
     * field through this pair. It is nulled when the country does not use ZIP lookup.
     */
    private Pair<FFEditTextWithButton, AddressSchemaLine> zipPair;
    /**
     * Current value per API mapping. It is filled during each rebuild, updated on every keystroke
     * and sheet pick, and passed to the data source to decide field enablement and to build the
     * final address.
     */
    private Map<String, String> fieldValues;
    private AddressFormListener formListener;
    private FlatAddress initialAddress;
    /**
     * True only from loadAddress for an existing address until the first rebuild ends. While it is
     * set, the rebuild takes values from initialAddress and refreshFieldEnabled does nothing.
     */
    private boolean hasInitialAddress;
    private LinearLayout sectionView;
    /**
     * When true, the next text change in the ZipCode field calls reloadForm, which unlocks the
     * form for a new lookup.
     */
    private boolean zipApplied;
    /**
     * Result of a successful ZIP lookup. While it is non-null, rebuilds skip the hide-after logic
     * and the verify button gets no click listener.
     */
    private ZipAddress zipAddress;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only request code 1 with Activity.RESULT_OK (-1). ITEM_SELECTED is the picked
        // row index into the matching list, and "result" carries the same 0/1/2 sheet codes that
        // openOptionsSheet passes.
        if (requestCode == 1 && resultCode == -1 && intent != null) {
            Bundle bundle = intent.getExtras();

            String result = null;
            String fieldName = null;

            int click = bundle.getInt("ITEM_SELECTED", -1);

            if (click != -1) {
                int sheetType = bundle.getInt("result", -1);

                switch (sheetType) {
                    case 0: // Country
                        fieldName = "Country";
                        // Picking the current country leaves result null, so no field, value or
                        // reload changes. A new country starts a schema load, and its callback
                        // rebuilds the whole form.
                        if (country.getId() != countries.get(click).getId()) {
                            country = countries.get(click);
                            result = country.getName();
                            setLoading(true);
                            dataSource.loadAddressSchema(country);
                        }
                        break;
                    case 1: // State
                        fieldName = "State";
                        state = states.get(click);
                        result = state.getName();

                        // When the city list depends on the state, the old city no longer applies.
                        // Nulling cities makes the next city tap fetch the list for the new state.
                        if (dataSource.cityIsStateDependant(schema)) {
                            clearField("City");
                            city = null;
                            cities = null;
                        }
                        break;
                    case 2: // City
                        fieldName = "City";
                        city = cities.get(click);
                        result = city.getName();
                        break;
                }

                if (!TextUtils.isEmpty(result)) {
                    pendingField.setText(result);
                    fieldValues.put(fieldName, result);
                    pendingField.setInputIsValid(true, false);
                    // A newly filled menu value can enable fields that depend on it, so enablement
                    // is re-evaluated right away.
                    refreshFieldEnabled();
                }

                // Cleared even when nothing was written, so a later result cannot land on a stale
                // field.
                pendingField = null;
            }
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onNRCError() {
        // During a load the message is deferred to the end of onAddressSchemaLoaded through reloadPending.
        // Otherwise it is posted after 250 ms. Nothing happens if a deferred message is already
        // queued.
        if (loadPending)
            reloadPending = true;
        else if (!reloadPending) {
            setRefreshing(false);

            View view = getView();
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(2131755500, 1);
                    }
                }, 250);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.container);
        messageView = view.findViewById(R.id.message_view);
        sectionView = view.findViewById(R.id.addresses_layout);
    }

    @Override
    public void onAddressSchemaLoaded(final AddressSchema schema, List<Country> countries, List<City> cities, List<State> states, boolean sameAsExistingAddress) {
        // Every call rebuilds the form from scratch. Values survive in fieldValues and the
        // country/state/city fields, not in the views.
        container.removeAllViews();
        messageView.hide(true);

        this.schema = schema;
        this.countries = countries;
        this.cities = cities;
        this.states = states;

        // Editing an existing address replaces the map made in loadAddress with values derived
        // from that address. For a new address or any later rebuild, the country stays as it is,
        // while state and city are reset.
        if (initialAddress != null && hasInitialAddress) {
            this.country = initialAddress.getCountry();
            this.state = initialAddress.getState();
            this.city = initialAddress.getCity();
            this.fieldValues = dataSource.getInputMap(schema, initialAddress);
        } else {
            this.state = null;
            this.city = null;
        }

        // Updates these to the correct instances (doesn't affect the already filled in values of the fields)
        for (int i = 0; i < this.countries.size(); i++) {
            // Swapping in the list's own instance lets countries.indexOf(country) in
            // openOptionsSheet find the current country and preselect it. If no id matches, the
            // old object is kept.
            if (this.countries.get(i).getId() == this.country.getId()) {
                country = this.countries.get(i);
                break;
            }
        }

        // The state is re-matched for the same preselection reason. City is not re-matched here.
        if (this.state != null) {
            for (int i = 0; i < this.states.size(); i++) {
                if (this.states.get(i).getId() == this.state.getId()) {
                    this.state = this.states.get(i);
                    break;
                }
            }
        }

        final boolean zipLookup = FFAddressHelper.isZipCodeExclusiveCountry(country.getAlpha2Code());

        // Outside ZIP-lookup countries, a previous lookup result and ZIP field must not carry over
        // into the new form.
        if (!zipLookup) {
            zipAddress = null;
            zipPair = null;
        }

        if (!hasInitialAddress && zipLookup && zipAddress == null) {
            updateParentSection(true);
        }

        boolean showSuggestions = false;

        // Each line yields one view, and possibly a Country field after it. The loop also carries
        // showSuggestions across lines, so the lines that follow a triggering line are treated
        // differently.
        for (int i = 0; i < this.schema.getAddressSchemaLines().size(); i++) {
            final AddressSchemaLine line = schema.getAddressSchemaLines().get(i);
            boolean isLast = (i == schema.getAddressSchemaLines().size() - 1);

            FFEditText editText;

            // Only the ZIP line of a ZIP-lookup country gets the verify button. The button starts
            // disabled and is enabled by onFieldTextChanged once the input validates.
            if (FFAddressHelper.isZipCodeExclusiveSpecificView(country.getAlpha2Code(), line.getApiMapping())) {
                editText = new FFEditTextWithButton(getContext());
                FFEditTextWithButton actionEditText = (FFEditTextWithButton) editText;

                actionEditText.setActionButtonTag("ZipCode");
                actionEditText.setActionButtonText(getString(R.string.verify));
                actionEditText.setActionButtonEnabled(false);
                // After a successful lookup the button gets no listener, so a second verify is not
                // possible until reloadForm clears zipAddress.
                if (zipAddress == null) {
                    actionEditText.setActionButtonOnClickListener(this);
                }

                zipPair = new Pair<>(actionEditText, line);
            } else {
                editText = new FFEditText(getContext());
            }

            editText.setHintAnimationEnabled(false);
            editText.setRequired(line.isMandatory());
            // Computed before the type switch, but it only applies to text-type lines in the
            // default branch below.
            boolean lockedByZipLookup = FFAddressHelper.isZipCodeExclusiveField(country.getAlpha2Code(), line.getApiMapping());

            // Menu fields get no text watcher, so their values change only through a sheet pick in
            // onActivityResult.
            if (line.getType() == AddressSchemaLine.Type.VALUES_SET) // Menu field
            {
                editText.setIsValuesSet(true);
                final FFEditText valuesField = editText;

                editText.setEditTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOptionsSheet(valuesField, line.getApiMapping());
                    }
                });
            } else // Input field
            {
                // Number, phone and searchable-ZIP lines use the phone keypad. Only the default
                // text branch sets the NRC flag and the field listener.
                switch (line.getType()) {
                    case NUMBER:
                    case PHONE_NUMBER:
                    case SEARCHABLE_ZIP_CODE:
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    default: // TEXT
                        if (FFAddressHelper.shouldDisableAutoCorrect(line.getApiMapping()))
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        else
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);

                        // For numeric-address countries this overrides the text input type just
                        // set, so AddressLine1 gets a number keyboard.
                        if (CountryManager.usesNumericAddress(country.getAlpha2Code()) && line.getApiMapping().equals("AddressLine1"))
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                        editText.setEnableNRC(nrcEnabled);
                        editText.setEditTextListener(this);

                        // Fields filled by the ZIP lookup are locked
                        if (lockedByZipLookup) {
                            editText.setAutoFilled(true);
                            editText.setRequired(true);
                            editText.setInputDeletable(false);
                            editText.setInputEditable(false);
                            editText.showInputIsValid();
                        }
                        break;
                }

                // Add TextWatcher, with the NRC check where needed
                if (FFAddressHelper.fieldIsName(line.getApiMapping())) {
                    // Name fields rely on the watcher's own NRC wipe instead of the field's
                    // built-in NRC handling.
                    editText.setEnableNRC(false);
                    editText.addOnTextChangedListener(new FieldTextWatcher(line, editText, true));
                } else
                    editText.addOnTextChangedListener(new FieldTextWatcher(line, editText, false));
            }

            // Add separator
            if (!isLast)
                editText.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.spaces_m));

            // Current value of the field
            String actualValue = this.dataSource.getFieldValue(line.getApiMapping(), fieldValues, hasInitialAddress, zipLookup);
            // Writing the resolved value back means that after a full build the map has one entry
            // for every schema line.
            fieldValues.put(line.getApiMapping(), actualValue);

            // Validity is set quietly from the stored value so that prefilled fields show their
            // state without waiting for a keystroke.
            editText.setInputIsValid(this.dataSource.isValid(line.getMinLength(), line.getMaxLength(), line.getValidationRegex(), actualValue), false);
            editText.setText(actualValue);

            // After reloadForm the user is still typing the ZIP code, so focus and the cursor
            // return to the end of the rebuilt ZIP field.
            if (editText instanceof FFEditTextWithButton && focusOnLoad) {
                EditTextWithKeyboardListener editTextWithKeyboardListener = ((FFEditTextWithButton) editText).getInputTextView();
                editTextWithKeyboardListener.requestFocus();
                editTextWithKeyboardListener.setSelection(editTextWithKeyboardListener.getText().length());
            }

            // Disable the action button on first load when editing an address with ZIP lookup
            if (FFAddressHelper.isZipCodeExclusiveCountry(country.getAlpha2Code()) && hasInitialAddress && editText instanceof FFEditTextWithButton) {
                ((FFEditTextWithButton) editText).setActionButtonEnabled(false);
                // Marks the form as ZIP-verified, so editing the ZIP code later triggers
                // reloadForm.
                zipApplied = true;
            }

            // Tag with the API mapping so the field can be found later
            editText.setTag(line.getApiMapping());

            // The hint comes from a string resource named after the mapping, with a separate
            // prefix for ZIP-lookup specific lines.
            if (FFAddressHelper.isZipCodeExclusiveHint(country.getAlpha2Code(), line.getApiMapping()))
                editText.setHintText(getZipHint(line.getApiMapping()));
            else
                editText.setHintText(getAddressHint(line.getApiMapping()));

            // Initial enablement depends on the values gathered so far. refreshFieldEnabled later
            // re-evaluates it after edits and picks.
            editText.setEnabled(this.dataSource.isFieldEnabled(line.getApiMapping(), this.schema, fieldValues));

            // VisibleFlag fields, ZIP lookup
            if (!hasInitialAddress && showSuggestions && (FFAddressHelper.isZipCodeExclusiveField(country.getAlpha2Code(), line.getApiMapping()) || TextUtils.isEmpty(actualValue))) {
                // For a new address after the triggering line, ZIP-locked fields and empty fields
                // stay hidden until the lookup fills them.
                editText.setVisibility(View.GONE);
            } else if (FFAddressHelper.isZipCodeExclusiveField(country.getAlpha2Code(), line.getApiMapping()) && TextUtils.isEmpty(actualValue)) {
                // An empty ZIP-locked field, such as one left after a failed lookup on an edited
                // address, is hidden. It is also made optional so that findFirstInvalidField skips
                // it.
                editText.setVisibility(View.GONE);
                editText.setRequired(false);
            } else if (CountryManager.usesNumericAddress(country.getAlpha2Code()) && (
                    line.getApiMapping().equals("AddressLine1")
                            || line.getApiMapping().equals("AddressLine2")
            ) && focusOnLoad) {
                // During a reload in a numeric-address country, both address lines are hidden and
                // emptied, which drops the values tied to the old ZIP code.
                editText.setVisibility(View.GONE);
                editText.setText("");
            } else {
                editText.setVisibility(View.VISIBLE);
            }

            // The animation was off while the field was prefilled, and it is turned back on before
            // the field is shown.
            editText.setHintAnimationEnabled(true);
            container.addView(editText);

            // Add Country field after lines that need it
            if (FFAddressHelper.shouldInjectCountryField(line.getApiMapping())) {
                // The injected Country field has no tag and no watcher. It changes only through
                // sheet type 0, and refreshFieldEnabled never touches it.
                final FFEditText countryField = new FFEditText(getContext());
                countryField.setHintAnimationEnabled(false);
                countryField.setHintText(getAddressHint("Country"));
                countryField.setIsValuesSet(true);

                countryField.setText(this.dataSource.getFieldValue("Country", fieldValues, hasInitialAddress, zipLookup));

                countryField.setEditTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOptionsSheet(countryField, "Country");
                    }
                });

                container.addView(countryField);
            }

            // Until a ZIP address is found, hide the following lookup fields once a triggering line is reached
            if (zipAddress == null && !showSuggestions)
                showSuggestions = FFAddressHelper.hideFieldsAfter(country.getAlpha2Code(), line.getApiMapping());
        }

        // New addresses in ZIP-lookup countries always start with the explanation, and clicks or
        // lookups may replace it later.
        if (FFAddressHelper.isZipCodeExclusiveCountry(country.getAlpha2Code()) && !hasInitialAddress)
            messageView.showTextOnly(getResources().getString(R.string.structured_address_explanation));

        // The listener fires on every rebuild, including those caused by a ZIP lookup or
        // reloadForm.
        if (formListener != null)
            formListener.onAddressSchemaLoaded();

        // The parent title follows whether the country uses ZIP lookup. onZipAddressLoaded
        // overrides this after its own rebuild.
        updateParentSection(FFAddressHelper.isZipCodeExclusiveCountry(country.getAlpha2Code()));

        // After the first build of an edited address, later rebuilds keep the user's current
        // values instead of reloading initialAddress, and refreshFieldEnabled starts to act.
        hasInitialAddress = false;
        loadPending = false;
        focusOnLoad = false;
        setLoading(false);

        // An onNRCError that arrived while the schema was loading shows its message only now, after
        // the form is built.
        if (reloadPending) {
            reloadPending = false;
            showMessage(R.string.connection_with_server_failed, 1);
        }
    }

    @Override
    public void onCitiesFromStateLoaded(List<City> cities) {
        // Loading is cleared even when no list arrived. In that case no sheet opens and
        // pendingField stays set from openOptionsSheet.
        setLoading(false);

        this.cities = cities;

        if (cities != null) {
            // Sheet code 2, so the pick is handled as a city in onActivityResult. The current
            // city, if any, is preselected.
            BottomSheetActivity.show(
                    getTopFragment(),
                    BottomSheetSimpleListFragment.newInstance(
                            2,
                            getString(R.string.city),
                            dataSource.getCitiesList(this.cities),
                            dataSource.indexOfCity(this.cities, city)
                    )
            );
        }
    }

    @Override
    public void onZipAddressLoaded(ZipAddress address) {
        if (address != null) {
            // Only names go into the map. The rebuild below then resets state and city for a new
            // address, so these strings feed the rebuilt fields through getFieldValue.
            fieldValues.put("State", address.getState().getName());
            fieldValues.put("City", address.getCity().getName());
            fieldValues.put("Neighbourhood", address.getNeighbourhood());
            zipAddress = address;
            setZipError(null);

            // The rebuild now runs with zipAddress set, so no fields are hidden and the verify
            // button gets no listener.
            onAddressSchemaLoaded(schema, countries, cities, states, false); // No hiding/locking zip-lookup fields when successful
            // Must follow the rebuild, which sets the parent title visible again for ZIP-lookup
            // countries.
            updateParentSection(false);
            // Any further change in the ZIP field now resets the form through reloadForm.
            zipApplied = true;

            if (messageView != null)
                messageView.hide(true);
        } else {
            zipAddress = null;
            setZipError(getResources().getString(R.string.post_code_verification_failed));
            // On failure the title stays visible and the message offers a page explaining the
            // postal code issue.
            updateParentSection(true);

            if (messageView != null) {
                messageView.showButton(
                        getResources().getString(R.string.post_code_check_not_working),
                        getResources().getString(R.string.fix_this_unlock_fields),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFragment(PostalCodeInfoWebViewFragment.newInstance(), "PostalCodeWebViewFrag");
                            }
                        }
                );
            }
        }

        // The button stays disabled after either outcome. Typing a valid ZIP code enables it again
        // through onFieldTextChanged.
        if (zipPair != null && zipPair.first != null)
            zipPair.first.setActionButtonEnabled(false);
    }

    @Override
    public void setNRCEnable(boolean nrcEnabled) {
        // Takes effect for fields built in the next rebuild, and at once for the wipe branch in
        // each watcher.
        this.nrcEnabled = nrcEnabled;
    }

    @Override
    public void onFail(RequestError error) {
        // A failed request ends loading and reports to the parent through onResult with this
        // fragment's name.
        setLoading(false);
        onResult(true, "AddressFormFragment");
    }

    public void setSectionVisible(boolean isVisible) {
        // Needs onViewCreated to have run, since sectionView is assigned there.
        sectionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void loadAddress(FlatAddress address) {
        // Entry point for both new and edited addresses. It resets the value map and picks the
        // country whose schema is loaded.
        setLoading(true);

        this.initialAddress = address;
        this.fieldValues = new HashMap<>();

        if (initialAddress == null) {
            // A new address starts in the country held by CountryManager, and the data source
            // loads the default schema.
            country = CountryManager.getInstance().getCountry();
            dataSource.loadAddressSchema();
            hasInitialAddress = false;
        } else //Edit address
        {
            country = address.getCountry();
            hasInitialAddress = true;
            dataSource.loadAddressSchema(country);
        }

        // Stays true until onAddressSchemaLoaded finishes, so NRC errors in the meantime are
        // deferred.
        loadPending = true;
    }

    /**
     * Checks fields in display order and marks every required invalid field, not just the first.
     * It returns the topmost such field, or null when all pass.
     */
    public View findFirstInvalidField() {
        FFEditText first = null;

        for (int i = 0; i < container.getChildCount(); i++) {
            FFEditText field = (FFEditText) container.getChildAt(i);

            // Optional fields never block, so hidden ZIP fields that were made optional are
            // skipped.
            if (field.isCurrentInputValid() || !field.isRequired())
                continue;

            // A non-empty wrong value gets the field's invalid state. An empty one gets a message
            // built from the lowercased hint, so a hint of "City" is inserted as "city".
            if (!TextUtils.isEmpty(field.getText()))
                field.setInputIsValid(false, true);
            else
                field.setError(String.format(getString(R.string.invalid_value), field.getHint().toLowerCase(Locale.getDefault())));

            if (first == null)
                first = field;
        }

        return first;
    }

    /**
     * Builds a new address from the current schema, values and picked objects. The data source
     * decides how they combine.
     */
    public FlatAddressViewModel buildViewModel() {
        return dataSource.createNewAddress(
                schema,
                fieldValues,
                country,
                state,
                city
        );
    }

    public void setFormListener(AddressFormListener listener) {
        this.formListener = listener;
    }

    /**
     * Same inputs as buildViewModel, but the data source applies them to the given existing
     * address.
     */
    public FlatAddress buildFlatAddress(FlatAddress origin) {
        return dataSource.updateCurrentAddress(
                schema,
                fieldValues,
                country,
                state,
                city,
                origin
        );
    }

    /**
     * Does nothing when the form has no ZIP verify field.
     */
    private void setZipError(String value) {
        if (zipPair != null && zipPair.first != null)
            zipPair.first.setError(value);
    }

    /**
     * Undoes a ZIP lookup so the form returns to its locked and hidden state with focus on the ZIP
     * field. zipApplied is cleared first so the next keystroke does not reload again.
     */
    private void reloadForm() {
        zipApplied = false;
        zipAddress = null;
        focusOnLoad = true;

        onAddressSchemaLoaded(schema, countries, cities, states, false);

        messageView.showTextOnly(getResources().getString(R.string.structured_address_explanation));
    }

    /**
     * Has effect only when this fragment sits inside an AddEditAddressFragment.
     */
    private void updateParentSection(boolean shouldEnable) {
        if (getParentFragment() != null && getParentFragment() instanceof AddEditAddressFragment)
            ((AddEditAddressFragment) getParentFragment()).setTitleVisibility(shouldEnable);
    }

    private void onFieldTextChanged(CharSequence text, FFEditText editText, AddressSchemaLine line) {
        // Validates against the line's length limits and regex on every change, using the same
        // check as the initial build and the verify click.
        editText.setInputIsValid(dataSource.isValid(line.getMinLength(), line.getMaxLength(), line.getValidationRegex(), text));

        if (editText instanceof FFEditTextWithButton) {
            FFEditTextWithButton extendedEditText = (FFEditTextWithButton) editText;
            Object tag = extendedEditText.getActionButtonTag();

            // The verify button simply follows validity, so an invalid ZIP code can never start a
            // lookup from the button.
            if (tag != null && tag.equals("ZipCode")) {
                if (editText.isCurrentInputValid())
                    extendedEditText.setActionButtonEnabled(true);
                else
                    extendedEditText.setActionButtonEnabled(false);
            }
        }

        // The typed text is stored under the line's mapping before enablement is recomputed, so
        // dependent fields see the new value.
        fieldValues.put(line.getApiMapping(), text.toString());
        refreshFieldEnabled();
    }

    private void openOptionsSheet(FFEditText editText, String apiMapping) {
        BottomSheetSimpleListFragment sheet = null;

        // Sheet codes 0, 1 and 2 here must match the cases in onActivityResult. indexOf gives -1
        // when the current pick is not in the list.
        switch (apiMapping) {
            case "Country":
                sheet = BottomSheetSimpleListFragment.newInstance(
                        0,
                        getString(R.string.country),
                        dataSource.getCountriesList(countries),
                        countries.indexOf(country)
                );
                break;
            case "State":
                sheet = BottomSheetSimpleListFragment.newInstance(
                        1,
                        getString(R.string.state),
                        dataSource.getStatesList(states),
                        states.indexOf(state)
                );
                break;
            case "City":
                // Per-state cities load asynchronously. onCitiesFromStateLoaded then opens the sheet, and the
                // result lands on pendingField, which is set below in either case. state must
                // already be chosen.
                if (dataSource.cityIsStateDependant(schema)) {
                    setLoading(true);
                    dataSource.loadCitiesForState(state.getId());
                } else {
                    sheet = BottomSheetSimpleListFragment.newInstance(
                            2,
                            getString(R.string.city),
                            dataSource.getCitiesList(cities),
                            dataSource.indexOfCity(cities, city)
                    );
                }
                break;
        }

        // Set in both the synchronous and the asynchronous path, so the pick always returns to the
        // tapped field.
        pendingField = editText;

        // The sheet stays null in the state-dependent city path, where onCitiesFromStateLoaded
        // shows it later.
        if (sheet != null)
            BottomSheetActivity.show(getTopFragment(), sheet);
    }

    private void refreshFieldEnabled() {
        // Skipped during the first build of an edited address, so fields keep the enablement set
        // while building.
        if (!hasInitialAddress) {
            for (AddressSchemaLine line : schema.getAddressSchemaLines()) {
                // Fields are found through the tag set to each line's API mapping. The untagged
                // injected Country field is never matched.
                FFEditText field = (FFEditText) this.container.findViewWithTag(line.getApiMapping());

                if (field != null)
                    field.setEnabled(dataSource.isFieldEnabled(line.getApiMapping(), schema, fieldValues));
            }
        }
    }

    /**
     * Resets the view and stores null under the key rather than removing it. The form is unchanged
     * when no field has that tag.
     */
    private void clearField(String apiMapping) {
        FFEditText field = (FFEditText) this.container.findViewWithTag(apiMapping);

        if (field != null) {
            field.setInputIsValid(false, false);
            field.setText("");
            fieldValues.put(apiMapping, null);
        }
    }

    /**
     * The resource name is the prefix plus the lowercased mapping, so "AddressLine1" looks up
     * address_line_hint_addressline1.
     */
    private String getAddressHint(String mapping) {
        return getString(
                getResources().getIdentifier(
                        "address_line_hint_" + mapping.toLowerCase(Locale.getDefault()),
                        "string",
                        getContext().getPackageName()
                )
        );
    }

    /**
     * The same lookup with a ZIP-specific prefix, used for lines chosen by isZipCodeExclusiveHint.
     */
    private String getZipHint(String mapping) {
        return getString(
                getResources().getIdentifier(
                        "zip_address_line_hint_" + mapping.toLowerCase(Locale.getDefault()),
                        "string",
                        getContext().getPackageName()
                )
        );
    }

    @Override
    public void onClick(View v) {
        // Only the verify button is handled. Its tag comes from setActionButtonTag in
        // onAddressSchemaLoaded.
        Object tag = v.getTag();

        if (tag != null) {
            switch (tag.toString()) {
                case "ZipCode":
                    setRefreshing(false);

                    if (zipPair != null) {
                        FFEditTextWithButton zipField = zipPair.first;
                        AddressSchemaLine schemaLine = zipPair.second;

                        // The value is re-validated at click time, because the button can be
                        // clicked only while it is enabled, and it is disabled again below.
                        if (dataSource.isValid(
                                schemaLine.getMinLength(),
                                schemaLine.getMaxLength(),
                                schemaLine.getValidationRegex(),
                                zipField.getText()
                        )) {
                            setZipError(null);

                            zipField.setInputIsValid(true, true);
                            // Disabling the button while the lookup runs prevents a second
                            // request. onZipAddressLoaded keeps it disabled afterwards.
                            zipField.setActionButtonEnabled(false);

                            dataSource.loadZipCodeData(country.getId(), zipField.getText());
                            messageView.showProgressBar(getResources().getString(R.string.structured_address_explanation));
                        } else {
                            setZipError(getResources().getString(R.string.invalid_zip_verification));
                            zipField.setInputIsValid(false, true);

                            messageView.showTextOnly(getResources().getString(R.string.structured_address_explanation));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Lets the host react each time the form has been rebuilt from a schema.
     */
    public interface AddressFormListener {
        void onAddressSchemaLoaded();
    }

    /**
     * One watcher per typed field. It forwards changes to onFieldTextChanged, wipes NRC matches
     * for name fields, and keeps the ZIP value formatted with a single dash.
     */
    public class FieldTextWatcher implements TextWatcher {
        private final AddressSchemaLine line;
        private final FFEditText field;
        private final boolean nrc;
        private final char dashChar = '-';
        private final String dashString = String.valueOf(dashChar);
        private final String countryCode;
        /**
         * Guards against re-entry, since editing the Editable inside afterTextChanged calls the
         * watcher again.
         */
        private boolean busy;
        /**
         * Records that the last edit removed a lone dash with no selection, so the neighbouring
         * digit is removed too.
         */
        private boolean deleting;
        /**
         * True for a backspace, where the cursor sat just after the dash. False for a forward
         * delete.
         */
        private boolean cursorAfterDash;
        /**
         * Start of the last edit. The dash is moved only for edits before index 4, and lastPos 4
         * suppresses insertion.
         */
        private int lastPos;
        private int deletePos;

        private FieldTextWatcher(AddressSchemaLine line, FFEditText field, boolean nrc) {
            // Captured when the watcher is built. onAddressSchemaLoaded creates new views and watchers on
            // every rebuild, so each watcher follows the country of its own build.
            this.countryCode = country.getAlpha2Code() != null ? country.getAlpha2Code() : country.getAlpha3Code();

            this.line = line;
            this.field = field;
            this.nrc = nrc;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (field instanceof FFEditTextWithButton) {
                Object tag = ((FFEditTextWithButton) field).getActionButtonTag();

                if (tag != null && tag.equals("ZipCode") && !busy) {
                    int selStart = Selection.getSelectionStart(s);
                    int selEnd = Selection.getSelectionEnd(s);

                    // Detects deletion of exactly one '-' character at a caret. In "123-45" with
                    // the caret after the dash, a backspace gives start 3, so deletePos is 3 and
                    // cursorAfterDash is true.
                    if (s.length() > 1 && count == 1 && after == 0 && s.charAt(start) == '-' && selStart == selEnd) {
                        deleting = true;
                        deletePos = start;
                        cursorAfterDash = (selStart == start + 1);
                    } else
                        deleting = false;

                    lastPos = start;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change, including the watcher's own dash edits, is validated and stored.
            onFieldTextChanged(s, field, line);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A matching value is wiped. With NRC enabled the field shows an error; otherwise
            // onNRCError shows its message.
            if (nrc && CharacterUtils.containsNRC(s)) {
                field.setText("", false);

                if (nrcEnabled)
                    field.setError(getString(R.string.nrc_error));
                else
                    onNRCError();
            }

            if (field instanceof FFEditTextWithButton) {
                Object tag = ((FFEditTextWithButton) field).getActionButtonTag();

                if (tag != null && tag.equals("ZipCode")) {
                    // Nested calls caused by the edits below return here without reformatting.
                    if (busy)
                        return;

                    busy = true;

                    // A dash at index 0 is left alone, because there is no digit before it to
                    // remove.
                    boolean locked = deleting && deletePos > 0;

                    // A deleted dash also removes the digit next to it
                    if (locked) {
                        // Continuing the backspace example, "12345" loses index 2 and becomes
                        // "1245". A forward delete would instead remove the digit after the old
                        // dash.
                        if (cursorAfterDash) {
                            if (deletePos - 1 < s.length())
                                s.delete(deletePos - 1, deletePos);
                        } else {
                            if (deletePos < s.length())
                                s.delete(deletePos, deletePos + 1);
                        }
                    }

                    boolean containsDash = s.toString().contains(dashString);
                    int indexOfDash = s.toString().indexOf('-');

                    // Three characters or fewer never keep a dash, while exactly three digits get
                    // one appended, so typing "123" yields "123-".
                    if (s.length() <= 3 && containsDash)
                        s.delete(indexOfDash, indexOfDash + 1);
                    else if (s.length() == 3)
                        s.append(dashChar);
                    else if (countryCode != null) {
                        // Longer values place the dash at the country's position from
                        // AddressesHelper. This is skipped when neither country code is set.
                        int dashPosition = AddressesHelper.DashPositionsForZipCode.positionsByCountry.get(countryCode);

                        // An edit in the first four characters that left the dash elsewhere moves
                        // it to the country position. This does not apply right after a dash
                        // deletion.
                        if (s.length() > 3 && containsDash && lastPos < 4 && !locked) {
                            if (indexOfDash != dashPosition)
                                s.delete(indexOfDash, indexOfDash + 1);

                            if (!s.toString().contains(dashString))
                                s.insert(dashPosition, dashString);
                        } else if (s.length() > 3 && lastPos != 4 && !containsDash)
                            s.insert(dashPosition, dashString);
                    }

                    // Released only after all edits, so the recursive calls above did not reformat
                    // the value.
                    busy = false;
                }
            }

            // Runs for each change to the ZipCode line, including the change that the wipe above
            // causes, once a lookup or an edited address has applied the ZIP code.
            if (zipApplied && line != null && line.getApiMapping().equals("ZipCode"))
                reloadForm();
        }
    }
}
