/*
 * Builds an address entry form from the address schema of the selected country and keeps it in
 * step with pickers and postal-code lookups. loadAddressSchema must run first: it creates the
 * FFAddress helper and asks the data source for a schema. The data source answers through
 * onAddressSchemaLoaded, which rebuilds the field list and starts the helper's line processing;
 * the helper then calls back into initField, setHint, addViewToContainer and the other
 * AddressFormCallback methods to create each field. Country, state and city choices go through
 * bottom-sheet pickers whose results arrive in handleSelectionResult. The parent reads the result
 * back through validateFields, getNewAddress and getUpdatedAddress.
 */
package com.raldeno.farfetchshop.fragments.addresses;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayoutWithButton;
import com.raldeno.business.FFAddress;
import com.raldeno.business.callbacks.AddressOperationsCallback;
import com.raldeno.business.models.address.FFAddressField;
import com.raldeno.business.models.address.FFAddressLineSchema;
import com.raldeno.business.models.ui.FFAddressButtonText;
import com.raldeno.business.models.ui.FFAddressText;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.AddressFormDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.AddressFormCallback;
import com.raldeno.farfetchshop.fragments.me.MeAddEditAddressFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.helpers.AddressesHelper;
import com.raldeno.farfetchshop.views.ff.FFAddressMessageView;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.addresses.AddressSchemaLine;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressFormFragment extends FFChildFragment<AddressFormDataSource> implements AddressFormCallback,
        FFbInputTextLayout.FFEditTextListener, View.OnClickListener, AddressOperationsCallback {

    /**
     * Holds one input layout per schema line plus any injected country field; it is emptied on
     * every schema load, and validateFields casts each child to FFbInputTextLayout, so only that
     * type may be added here.
     */
    private LinearLayout fieldsContainer;
    private FFAddressMessageView messageView;

    /**
     * Set only when a postal-code lookup succeeds, and cleared when a lookup fails, the code is
     * edited afterwards or resetZipFields runs; whether it is non-null is passed to
     * startLineProcess on each rebuild.
     */
    @Nullable
    private ZipAddress zipAddress;
    /**
     * Lists from the latest schema load; picker positions index straight into them, so
     * handleSelectionResult relies on them matching the lists the open picker was built from.
     */
    private List<Country> countries;
    private List<City> cities;
    private List<State> states;

    @Nullable
    private AddressSchema addressSchema;

    /**
     * The field that opened the current picker; onValuesSetClick sets it and handleSelectionResult
     * writes the chosen text into it and then clears it.
     */
    @Nullable
    private FFAddressText pendingSelectionText;

    /**
     * Seeded from the initial address when editing, then swapped for the element of states with
     * the same id, so the State picker's states.indexOf compares against an element of that list.
     */
    private State selectedState;
    @Nullable
    private City selectedCity;

    /**
     * True from loadAddressSchema until onAddressSchemaLoaded finishes; an NRC error during that
     * window is deferred through nrcPending instead of being shown at once.
     */
    private boolean isLoadingSchema = false;
    private boolean nrcPending = false;
    private AddressFormListener addressFormListener;
    private FlatAddress initialAddress;
    /**
     * True only for the first schema load started with an existing address; onAddressSchemaLoaded
     * resets it, so later reloads after a country change or a postal-code lookup treat the form as
     * new.
     */
    private boolean editingExistingAddress;
    @Nullable
    private LinearLayout preferredOptionsContainer;
    /**
     * Replaced by a new instance on every loadAddressSchema call and null before the first one, so
     * the callbacks that use it need that call to have happened.
     */
    private FFAddress addressHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_address_form_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fieldsContainer = view.findViewById(R.id.fields_container);
        messageView = view.findViewById(R.id.message_container);
        preferredOptionsContainer = view.findViewById(R.id.addresses_preferred_shipping_billing_options);
    }

    /**
     * Returns the parent only when it is a MeAddEditAddressFragment and null otherwise, which is
     * why every caller checks the result before using it.
     */
    private MeAddEditAddressFragment getParentAddEditFragment() {
        if (getParentFragment() != null && getParentFragment() instanceof MeAddEditAddressFragment) {
            return (MeAddEditAddressFragment) getParentFragment();
        }
        return null;
    }

    /**
     * There are three outcomes: during a schema load the error is only recorded; with no load and
     * none deferred, the keyboard is hidden and a snackbar follows; with one already deferred,
     * nothing happens until the load completes.
     */
    @Override
    public void onNRCError() {
        if (isLoadingSchema) {
            nrcPending = true;
        } else if (!nrcPending) {
            showKeyBoard(false);
            View view = getView();
            if (view != null) {
                // The snackbar is posted 250 ms after hiding the keyboard, and the parent is
                // looked up again inside the runnable, so a parent that has gone by then is simply
                // skipped.
                view.postDelayed(() -> {
                    if (getParentAddEditFragment() != null) {
                        getParentAddEditFragment().showSnackBar(R.string.nrc_notification_text, 1);
                    }
                }, 250L);
            }
        }
    }

    public void setIsShippingAddress(boolean isShippingAddress) {
        // Unused
    }

    @Override
    public void isLastField(FFAddressText ffAddressText) {
        // Adds the form's bottom margin as padding on the last field only, leaving the spacing
        // between fields to addFieldToContainer.
        ffAddressText.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.address_form_fields_bottom_margin));
    }

    @Override
    public void hideParentFields() {
        hideParentNonFieldViews(true);
    }

    @Override
    public void updateFields() {
        // Uses addressSchema and addressHelper, so it only runs after a schema load; each schema
        // line's view is found by its API mapping tag and enabled as the helper decides.
        if (!editingExistingAddress) {
            for (AddressSchemaLine line : addressSchema.getAddressSchemaLines()) {
                FFbInputTextLayout view = fieldsContainer.findViewWithTag(line.getApiMapping());
                if (view != null) {
                    view.setEnabled(addressHelper.fieldIsEnabled(line.getApiMapping()));
                }
            }
        }
    }

    @Override
    public void setNRCEnable(boolean enable) {
        addressHelper.setNRCEnable(enable);
    }

    /**
     * The cast holds for fields made by initField, which only creates FFbInputTextLayout or its
     * button subclass.
     */
    @Override
    public void setNRCErrorListener(FFAddressText ffAddressText) {
        ((FFbInputTextLayout) ffAddressText).setEditTextListener(this);
    }

    @Override
    public void resetZipFields() {
        zipAddress = null;
    }

    @Override
    public void zipCodeAlteredAfterRetrieval() {
        // Drops the earlier lookup result and rebuilds from the cached schema and lists with
        // fromZipcode false, so the form goes back to its pre-lookup layout and the postal-code
        // prompt shows again.
        this.zipAddress = null;
        onAddressSchemaLoaded(addressSchema, countries, cities, states, false);
        messageView.showTextOnly(getResources().getString(R.string.address_zipcode_message));
    }

    @Override
    public void showNRCError(FFAddressText ffAddressText, boolean nrcFlag) {
        // A true flag shows the error inline on the field, while false goes through onNRCError and
        // its snackbar or deferral logic.
        if (nrcFlag) {
            ffAddressText.setError(getString(R.string.nrc_error_msg));
        } else {
            onNRCError();
        }
    }

    public void validateVatField(boolean invalidation) {
        addressHelper.validateField("VatNumber", invalidation);
    }

    public void setAddressFormListener(AddressFormListener listener) {
        addressFormListener = listener;
    }

    /**
     * The entry point of the form. With no address, the country comes from localization and the
     * default schema is requested; with an address, the schema of that address's country is
     * requested and editing mode is set for the first load.
     */
    public void loadAddressSchema(FlatAddress address) {
        showMainLoading(true);
        initialAddress = address;
        addressHelper = new FFAddress(getContext(), this);
        if (initialAddress == null) {
            mDataSource.updateCountryFromLocalization();
            mDataSource.loadAddressSchema();
            editingExistingAddress = false;
        } else {
            editingExistingAddress = true;
            mDataSource.loadAddressSchema(address.getCountry());
        }
        isLoadingSchema = true;
    }

    @Override
    public void setHint(FFAddressText fFAddressText, boolean isZipExclusive, String apiMapping) {
        if (isZipExclusive) {
            fFAddressText.setHintText(getStringOrEmpty(AddressesHelper.getZipExclusiveHintForLine(apiMapping)));
        } else {
            fFAddressText.setHintText(getStringOrEmpty(AddressesHelper.getHintForLine(apiMapping)));
        }
    }

    public void showPreferredOptions(boolean show) {
        preferredOptionsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public FFAddressText initField(boolean isZipExclusive, FFAddressLineSchema addressSchemaLine) {
        if (isZipExclusive) {
            FFbInputTextLayoutWithButton layoutButton = new FFbInputTextLayoutWithButton(this.getContext());
            layoutButton.setActionButtonText(getString(R.string.text_button_find_address));
            layoutButton.setActionButtonOnClickListener(this);
            return layoutButton;
        }
        return new FFbInputTextLayout(getContext());
    }

    @Override
    public void addViewToContainer(FFAddressText addressText) {
        // Layout params are set before the view is added, because addFieldToContainer gives a top
        // margin only while the container is still empty.
        FFbInputTextLayout layout = (FFbInputTextLayout) addressText;
        addFieldToContainer(layout);
        fieldsContainer.addView(layout);
    }

    @Override
    public void enableDescriptionText(FFAddressField field) {
        // The VAT description appears only for Italian addresses, the phone description appears on
        // every Phone field, and every other mapping gets none.
        FFAddressText addressText = field.getAddressText();
        switch (field.getApiMapping()) {
            case "VatNumber":
                if (mDataSource.isItalyAddress()) {
                    addressText.setDescriptionText(R.string.billing_vat_required_italy);
                    addressText.showDescriptionText();
                }
                break;
            case "Phone":
                addressText.setDescriptionText(R.string.will_only_contact_you_by_phone);
                addressText.showDescriptionText();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            switch (tag.toString()) {
                case "ZipCode":
                    showKeyBoard(false);
                    Pair<FFAddressButtonText, FFAddressLineSchema> pair = addressHelper.getZipCodeExclusiveFieldPair();
                    if (pair != null) {
                        FFAddressButtonText zipCodeText = pair.first;
                        FFAddressLineSchema line = pair.second;

                        if (addressHelper.getField(line.getApiMapping()).isInputValid(zipCodeText.getText())) {
                            setZipCodeError(null, pair);
                            zipCodeText.setInputIsValid(true, true);
                            zipCodeText.setActionButtonEnabled(false);
                            mDataSource.loadZipCodeData(mDataSource.selectedCountryId, zipCodeText.getText());
                            messageView.showProgressBar(getResources().getString(R.string.address_zipcode_message));
                        } else {
                            setZipCodeError(getResources().getString(R.string.address_zipcode_invalid_error_message), pair);
                            zipCodeText.setInputIsValid(false, true);
                            messageView.showTextOnly(getResources().getString(R.string.address_zipcode_message));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private String getStringOrEmpty(@StringRes int id) {
        // -1 marks a missing resource, so this never passes it to getString.
        return id != -1 ? getString(id) : "";
    }

    /**
     * A null error clears any error already shown on the field.
     */
    private void setZipCodeError(String error, Pair<FFAddressButtonText, FFAddressLineSchema> pair) {
        if (pair != null && pair.first != null) {
            pair.first.setError(error);
        }
    }

    /**
     * Every field gets a spacing_M bottom margin, and only the first also gets a spacing_M top
     * margin, since the child count is read before the view is added. For an empty container the
     * first field gets both margins and each later field only the bottom one.
     */
    private void addFieldToContainer(FFbInputTextLayout editText) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_M);
        if (fieldsContainer.getChildCount() == 0) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_M);
        }
        editText.setLayoutParams(params);
    }

    /**
     * Empties the field, marks it invalid and stores null for its key in the helper, so the value
     * is gone from both the view and the input map.
     */
    private void clearFieldInput(String key) {
        FFbInputTextLayout view = fieldsContainer.findViewWithTag(key);
        if (view != null) {
            view.setInputIsValid(false, false);
            view.setText("");
            addressHelper.addFieldInput(key, null);
        }
    }

    @Override
    public void injectCountryField(String countryName) {
        FFbInputTextLayout ffbInputTextLayout = new FFbInputTextLayout(getContext());
        ffbInputTextLayout.setHintAnimationEnabled(false);
        ffbInputTextLayout.setHintText(getString(AddressesHelper.getHintForLine("Country")));
        ffbInputTextLayout.setIsValuesSet(true);
        ffbInputTextLayout.setText(countryName);
        ffbInputTextLayout.setEditTextClickListener(ffbInputTextLayout1 -> onValuesSetClick(ffbInputTextLayout, "Country"));

        addFieldToContainer(ffbInputTextLayout);
        fieldsContainer.addView(ffbInputTextLayout);
    }

    @Override
    public void onAddressSchemaLoaded(AddressSchema addressSchema, List<Country> countries, List<City> cities, List<State> states, boolean fromZipcode) {
        fieldsContainer.removeAllViews();
        messageView.hide(true);

        this.addressSchema = addressSchema;
        this.countries = countries;
        this.cities = cities;
        this.states = states;
        // Only the first load after an edit request seeds country, state, city and field inputs
        // from initialAddress; on later reloads the helper's stored inputs are not overwritten
        // here, which keeps values added from a postal-code result.
        if (initialAddress != null && editingExistingAddress) {
            mDataSource.updateCountryData(initialAddress.getCountry());
            selectedState = initialAddress.getState();
            selectedCity = initialAddress.getCity();
            addressHelper.setFieldInputMap(mDataSource.getInputMap(addressSchema, initialAddress));
        } else {
            selectedState = null;
            selectedCity = null;
        }

        // Refreshes the data source's country from the loaded list entry whose id matches the
        // selected country id; if none matches, the country data is left as it was.
        for (int i = 0; i < this.countries.size(); i++) {
            if (this.countries.get(i).getId() == mDataSource.selectedCountryId) {
                mDataSource.updateCountryData(this.countries.get(i));
                break;
            }
        }

        if (selectedState != null) {
            for (int i = 0; i < this.states.size(); i++) {
                if (this.states.get(i).getId() == selectedState.getId()) {
                    selectedState = this.states.get(i);
                    break;
                }
            }
        }

        // The schema lines must be converted and handed to the helper before startLineProcess,
        // which creates the fields through this fragment's callbacks.
        List<FFAddressLineSchema> ffAddressLineSchemas = buildAddressLineSchemas();
        addressHelper.init(mDataSource.selectedCountryName, mDataSource.selectedCountryCode, ffAddressLineSchemas);

        boolean zipExclusive = addressHelper.isZipCodeExclusiveCountry();

        // A new form for a postal-code-exclusive country with no lookup result yet hides the
        // parent's other views, so only the postal-code entry is visible.
        if (!editingExistingAddress && zipExclusive && zipAddress == null) {
            hideParentNonFieldViews(true);
        }
        addressHelper.startLineProcess(editingExistingAddress, zipAddress != null, fromZipcode);
        if (addressHelper.isZipCodeExclusiveCountry() && !editingExistingAddress) {
            messageView.showTextOnly(getResources().getString(R.string.address_zipcode_message));
        }
        if (addressFormListener != null) {
            addressFormListener.onAddressSchemaLoaded();
        }
        // Hides the parent's other views for any postal-code-exclusive country, even after a
        // lookup; onZipAddressLoaded shows them again after its rebuild returns.
        hideParentNonFieldViews(addressHelper.isZipCodeExclusiveCountry());
        editingExistingAddress = false;
        isLoadingSchema = false;
        showMainLoading(false);
        // An NRC error that came in during the load is shown here, once, with the
        // unsupported-address message, and the flag is cleared.
        if (nrcPending) {
            nrcPending = false;
            if (getParentAddEditFragment() != null) {
                getParentAddEditFragment().showSnackBar(R.string.nrc_no_longer_supported_address, 1);
            }
        }
    }

    @Override
    public void onCitiesFromStateLoaded(List<City> cities) {
        showMainLoading(false);
        this.cities = cities;
        if (cities != null && getFragmentManager() != null) {
            BottomSheetSimpleListFragment dialog = BottomSheetSimpleListFragment.newInstance(2,
                    getString(R.string.select_city), mDataSource.getCitiesList(this.cities),
                    mDataSource.indexOfCity(this.cities, selectedCity));
            dialog.setListener(this::handleSelectionResult);
            dialog.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        } else if (getParentAddEditFragment() != null) {
            getParentAddEditFragment().showSnackBar(getString(R.string.error_connection_try_again), -1);
        }
    }

    private void hideParentNonFieldViews(boolean hide) {
        if (getParentFragment() != null && getParentFragment() instanceof MeAddEditAddressFragment) {
            ((MeAddEditAddressFragment) getParentFragment()).hideNonFieldViews(hide);
        }
    }

    @NonNull
    private List<FFAddressLineSchema> buildAddressLineSchemas() {
        List<AddressSchemaLine> addressSchemaLines = this.addressSchema.getAddressSchemaLines();
        List<FFAddressLineSchema> outputAddressSchemaLines = new ArrayList<>(addressSchemaLines.size());
        for (AddressSchemaLine schemaLine : addressSchemaLines) {
            FFAddressLineSchema line = new FFAddressLineSchema();
            line.setApiMapping(schemaLine.getApiMapping());
            line.setMaxLength(schemaLine.getMaxLength());
            line.setMinLength(schemaLine.getMinLength());
            line.setLineType(schemaLine.getType().name());
            line.setMandatory(schemaLine.isMandatory());
            outputAddressSchemaLines.add(line);
        }
        return outputAddressSchemaLines;
    }

    @Override
    public void onValuesSetClick(FFAddressText ffAddressText, String apiMapping) {
        BottomSheetSimpleListFragment dialog;
        switch (apiMapping) {
            case "Country":
                Country selectedCountry = mDataSource.getCountryById(mDataSource.selectedCountryId, countries);
                if (selectedCountry != null) {
                    dialog = BottomSheetSimpleListFragment.newInstance(0,
                            getString(R.string.select_country), mDataSource.getCountriesList(countries),
                            countries.indexOf(selectedCountry));
                } else {
                    dialog = null;
                }
                break;
            case "State":
                dialog = BottomSheetSimpleListFragment.newInstance(1,
                        getString(R.string.select_state), mDataSource.getStatesList(states), states.indexOf(selectedState));
                break;
            case "City":
                boolean cityBasedOnState = mDataSource.cityIsStateDependant(addressSchema);
                if (cityBasedOnState) {
                    dialog = null;
                    showMainLoading(true);
                    // Expects a state to have been picked already, since its id selects the cities
                    // to load.
                    mDataSource.loadCitiesForState(selectedState.getId());
                } else {
                    dialog = BottomSheetSimpleListFragment.newInstance(2,
                            getString(R.string.select_city), mDataSource.getCitiesList(cities),
                            mDataSource.indexOfCity(cities, selectedCity));
                }
                break;
            default:
                dialog = null;
                break;
        }
        // Set for every mapping, including ones that open no picker, so the next selection result
        // writes into this field.
        this.pendingSelectionText = ffAddressText;

        if (dialog != null && getFragmentManager() != null) {
            dialog.setListener(this::handleSelectionResult);
            dialog.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        }
    }

    private void handleSelectionResult(Bundle bundle) {
        // A missing or -1 index ends the handling early and leaves pendingSelectionText as it was.
        int index = bundle.getInt("ITEM_SELECTED", -1);
        if (index == -1) {
            return;
        }

        int result = bundle.getInt("result", -1);
        String apiMapping = null;
        String inputText = null;
        switch (result) {
            case 0:
                // Picking the current country again does nothing; another country starts a new
                // schema load, and that rebuild replaces the field, so no input text is set here.
                if (!mDataSource.isSameAsSelectCountry(countries.get(index))) {
                    showMainLoading(true);
                    mDataSource.loadAddressSchema(countries.get(index));
                }
                apiMapping = "Country";
                break;
            case 1:
                // For example, choosing position 3 sets selectedState to states.get(3) and uses
                // its name as the field text; when cities depend on the state, the City field,
                // selection and list are cleared so a stale city can't remain.
                selectedState = states.get(index);
                inputText = selectedState.getName();
                apiMapping = "State";
                if (mDataSource.cityIsStateDependant(this.addressSchema)) {
                    clearFieldInput("City");
                    selectedCity = null;
                    cities = null;
                }
                break;
            case 2:
                apiMapping = "City";
                selectedCity = cities.get(index);
                inputText = selectedCity.getName();
                break;
            default:
                break;
        }

        // Only the state and city cases set inputText, so only they write text, store the input
        // and refresh which fields are enabled.
        if (!TextUtils.isEmpty(inputText)) {
            pendingSelectionText.setText(inputText);
            addressHelper.addFieldInput(apiMapping, inputText);
            pendingSelectionText.setInputIsValid(true, false);
            updateFields();
        }
        pendingSelectionText = null;
    }

    @Override
    public void onZipAddressLoaded(ZipAddress _zipAddress) {
        // On success, State, City and Neighbourhood are stored in the helper before the rebuild,
        // so the rebuild with fromZipcode true can use them; the parent views are shown again
        // afterwards and the postal code is locked.
        Pair<FFAddressButtonText, FFAddressLineSchema> pair = addressHelper.getZipCodeExclusiveFieldPair();

        if (_zipAddress != null) {
            addressHelper.addFieldInput("State", _zipAddress.getState().getName());
            addressHelper.addFieldInput("City", _zipAddress.getCity().getName());
            addressHelper.addFieldInput("Neighbourhood", _zipAddress.getNeighbourhood());
            zipAddress = _zipAddress;

            setZipCodeError(null, pair);
            onAddressSchemaLoaded(addressSchema, countries, cities, states, true);
            hideParentNonFieldViews(false);
            addressHelper.setZipCodeLock(true);
            if (messageView != null) {
                messageView.hide(true);
            }
        } else {
            // On failure, the lookup result is dropped, the not-found error is shown, the parent
            // views stay hidden, and the message offers a button that adds the postal-code info
            // web view.
            zipAddress = null;
            setZipCodeError(getResources().getString(R.string.address_zipcode_not_found_message), pair);
            hideParentNonFieldViews(true);
            if (messageView != null) {
                messageView.showButton(getResources().getString(R.string.address_zipcode_not_found_more_info_message), getResources().getString(R.string.address_zipcode_not_found_more_info_btn), v -> executeFragOperation(
                        new FragOperation(FragOperation.OP.ADD, PostalCodeInfoWebViewFragment.newInstance(), "PostalCodeWebViewFrag")
                ));
            }
        }
        // The find-address button is left disabled after either outcome.
        if (pair != null && pair.first != null) {
            pair.first.setActionButtonEnabled(false);
        }
    }

    @Override
    public void onFail(@Nullable RequestError requestError) {
        mDataSource.onFullScreenError(requestError);
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    public FlatAddressViewModel getNewAddress() {
        // Builds a new address from the schema, the helper's input map, the country matching the
        // selected id and the selected state and city.
        return mDataSource.createNewAddress(addressSchema, addressHelper.getFieldInputMap(), mDataSource.getCountryById(mDataSource.selectedCountryId, countries), selectedState, selectedCity);
    }

    public FlatAddress getUpdatedAddress(FlatAddress currentAddress) {
        // Same inputs as getNewAddress, applied to the given current address instead of building a
        // new one.
        return mDataSource.updateCurrentAddress(addressSchema, addressHelper.getFieldInputMap(), mDataSource.getCountryById(mDataSource.selectedCountryId, countries), selectedState, selectedCity, currentAddress);
    }

    /**
     * Walks the fields in container order. A required invalid field is marked invalid if
     * auto-filled and otherwise gets a "valid value" or "add your" message depending on whether it
     * has text; an optional invalid VAT field gets the same messages for Italian addresses; other
     * invalid fields have their error cleared. A valid, required VAT field gets the checkout
     * messages. With Name valid, Phone required and empty and Zip invalid, Phone is returned.
     */
    public View validateFields() {
        View firstError = null;
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            FFbInputTextLayout ffEditText = (FFbInputTextLayout) fieldsContainer.getChildAt(i);
            if (!ffEditText.isCurrentInputValid()) {
                if (ffEditText.isRequired()) {
                    if (ffEditText.isAutoFilled()) {
                        ffEditText.setInputIsValid(false, true);
                    } else if (!ffEditText.getText().isEmpty()) {
                        ffEditText.setError(String.format(getString(R.string.please_enter_a_valid_error_msg), ffEditText.getHint()));
                    } else {
                        ffEditText.setError(String.format(getString(R.string.please_add_your_error_msg), ffEditText.getHint()));
                    }
                } else if (ffEditText.getTag() != null && "VatNumber".equals(ffEditText.getTag().toString()) && mDataSource.isItalyAddress()) {
                    if (!ffEditText.getText().isEmpty()) {
                        ffEditText.setError(String.format(getString(R.string.please_enter_a_valid_error_msg), ffEditText.getHint()));
                    } else {
                        ffEditText.setError(String.format(getString(R.string.please_add_your_error_msg), ffEditText.getHint()));
                    }
                } else {
                    ffEditText.setError(null);
                }
            } else if (ffEditText.isRequired() && "VatNumber".equals(ffEditText.getTag().toString())) {
                if ("VatNumber".equals(ffEditText.getTag().toString())) {
                    if (!ffEditText.getText().isEmpty()) {
                        ffEditText.setError(String.format(getString(R.string.ffcheckout_please_add_valid_msg), ffEditText.getHint()));
                    } else {
                        ffEditText.setError(String.format(getString(R.string.ffcheckout_please_add_your_error_msg), ffEditText.getHint()));
                    }
                } else {
                    ffEditText.setError(String.format(getString(R.string.please_add_your_error_msg), ffEditText.getHint().toLowerCase(Locale.getDefault())));
                }
            }
            if (ffEditText.isErrorEnabled() && firstError == null) {
                // Only the first failing field is kept, so the view returned is the first one
                // in the container with its error enabled, or null when none is.
                firstError = ffEditText;
            }
        }
        return firstError;
    }

    /**
     * Notified from onAddressSchemaLoaded after the fields are built, on every schema load,
     * including rebuilds after postal-code changes.
     */
    public interface AddressFormListener {
        void onAddressSchemaLoaded();
    }
}
