/*
 * Builds a dynamic address entry form from a per-country address schema, for both new addresses
 * and editing an existing one. loadAddressSchema starts an asynchronous chain on the io scheduler:
 * country properties, then the schema for the country code, then the country, city and state
 * lists. Each result is delivered on the main thread to the next step, and the last step,
 * onAddressSchemaLoaded, rebuilds every field view. FFAddress drives field creation and calls back
 * into this fragment through AddressOperationsCallback, while the presenter in mDataSource holds
 * the selected country, the zip lookup result, the error flags and the hasInfo flag. Country,
 * state and city values are chosen in bottom-sheet lists whose result is written into the field
 * held in valuesSetTarget, and validateFields, getNewAddress and getUpdatedAddress read the
 * finished input back out.
 */
package com.raldeno.farfetchshop.features.addresses;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.raldeno.branding.ds.modals.DSBottomSheetFragment;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayoutWithButton;
import com.raldeno.business.FFAddress;
import com.raldeno.business.callbacks.AddressOperationsCallback;
import com.raldeno.business.models.address.FFAddressField;
import com.raldeno.business.models.address.FFAddressLineSchema;
import com.raldeno.business.models.ui.FFAddressButtonText;
import com.raldeno.business.models.ui.FFAddressText;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.contentapi.models.countryProperties.AttributeDTO;
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.domain.usecase.address.GetAddressErrorUseCase;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.bottomsheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.features.me.MeAddEditAddressFragment;
import com.raldeno.farfetchshop.views.ff.FFAddressMessageView;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.addresses.AddressSchemaLineDTO;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;
import com.google.android.material.materialswitch.MaterialSwitch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressFormFragment extends FFChildFragment<AddressFormPresenter> implements FFbInputTextLayout.FFEditTextListener, View.OnClickListener, AddressOperationsCallback {

    /**
     * Field whose picker sheet is open; set by onValuesSetClick before the sheet appears, then
     * written and cleared in handleBottomSheetResult. It is null when onNRCError opens the country
     * picker, which works because a country pick never writes text into it.
     */
    public FFAddressText valuesSetTarget;
    public LinearLayout fieldsContainer;
    public FFAddressMessageView messageContainer;
    public LinearLayout preferredOptionsContainer;

    public AddressFormListener addressFormListener;
    /**
     * Address being edited, or null for a new address; when the user switches country its location
     * fields are cleared in place.
     */
    public FlatAddressDTO flatAddress;
    public List<CountryDTO> countries;
    public List<CityDTO> cities;
    public List<StateDTO> states;
    /**
     * Current state and city choices; they go into the address built by getNewAddress and
     * getUpdatedAddress and pick the preselected row of the state and city sheets.
     */
    public CityDTO selectedCity;
    public StateDTO selectedState;

    public FFAddress ffAddress;
    public AddressSchemaDTO addressSchema;
    /**
     * True from loadAddressSchema until onAddressSchemaLoaded finishes, so onNRCError can tell a
     * problem found while loading from one found while the user edits.
     */
    public boolean loadingAddress = false;

    /**
     * Host hooks: onAddressSchemaLoaded fires after every rebuild of the field list, and
     * openPostalCodeInfoWebViewFragment is fired by the button shown when a zip code is not found.
     */
    public interface AddressFormListener {
        void onAddressSchemaLoaded();

        void openPostalCodeInfoWebViewFragment();
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.content_address_form_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.fieldsContainer = view.findViewById(R.id.fields_container);
        this.messageContainer = view.findViewById(R.id.message_container);
        this.preferredOptionsContainer = view.findViewById(R.id.addresses_preferred_shipping_billing_options);
    }

    /**
     * Drops the stored zip lookup, so the next rebuild passes false for the zip-loaded flag to
     * startLineProcess and does not lock the zip field.
     */
    @Override
    public void resetZipFields() {
        mDataSource.setZipAddress(null);
    }

    /**
     * Entry point; it must run after onViewCreated, since the chain ends in onAddressSchemaLoaded,
     * which uses fieldsContainer and messageContainer. Each call creates a new FFAddress with this
     * fragment as its callback. With a null address the country comes from the presenter's
     * localization data, otherwise from the address.
     */
    public void loadAddressSchema(FlatAddressDTO address, boolean hasInfo) {
        showMainLoading(true);
        this.flatAddress = address;
        ffAddress = new FFAddress(getContext(), this);
        if (flatAddress == null) {
            mDataSource.updateCountryFromLocalization();
            loadCountryProperties(null);
        } else {
            loadCountryProperties(flatAddress.getCountry());
        }

        // hasInfo can only be lowered here: if the presenter's flag is already false it stays
        // false whatever is passed, and if it is true it takes the passed value. The flag decides
        // whether onAddressSchemaLoaded pre-fills from flatAddress.
        if (mDataSource.getHasInfo())
            mDataSource.setHasInfo(hasInfo);

        // Set after the requests start; their results are delivered later on the main thread, so
        // this is already true when onAddressSchemaLoaded runs and clears it.
        loadingAddress = true;
    }

    public void showPreferredOptions(boolean show) {
        preferredOptionsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * initField attaches this listener to the action button of fields that have one; only views
     * tagged "ZipCode" are handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }

        switch (v.getTag().toString()) {
            case "ZipCode":
                showKeyBoard(false);

                Pair<FFAddressButtonText, FFAddressLineSchema> zipCodeFieldPair = ffAddress.getZipCodeExclusiveFieldPair();

                // The form has no zip-only field, so the tap does nothing.
                if (zipCodeFieldPair == null) {
                    return;
                }

                FFAddressButtonText fieldLayout = zipCodeFieldPair.first;
                FFAddressLineSchema lineSchema = zipCodeFieldPair.second;


                FFAddressField field = ffAddress.getField(lineSchema.getApiMapping());

                // Only input that passes the field's own validation is sent to the lookup; other
                // input is handled like a failed lookup and shows the not-found error.
                if (field.isInputValid(fieldLayout.getText())) {
                    if (zipCodeFieldPair.first != null)
                        zipCodeFieldPair.first.setError(null);

                    // The button stays disabled while the request runs, so repeated taps cannot
                    // start parallel lookups; the error handler turns it back on.
                    fieldLayout.setActionButtonEnabled(false);
                    mDataSource.setZipcodeError(false);
                    String zipCode = fieldLayout.getText();
                    addDisposable(
                            mDataSource.loadZipCodeData(zipCode)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onZipAddressLoaded, throwable -> {
                                        AppLogger.tag("AddressFormFragment").e(throwable, "Unable to load zip code data: ");
                                        fieldLayout.setActionButtonEnabled(true);
                                        messageContainer.hide(true);
                                        if (getAddEditParentFragment() != null) {
                                            getAddEditParentFragment().showSnackBar(getString(R.string.error_connection_try_again), -1);
                                        }
                                    })
                    );

                    // The result is observed on the main thread, so it cannot arrive before this
                    // line runs; the success path hides the message container again.
                    messageContainer.showProgressBar(null);
                } else {
                    onZipAddressLoaded(null);
                }
                break;
        }
    }

    //region Presenter callbacks

    public void onZipAddressLoaded(ZipAddressDTO zipAddress) {
        // A found address writes State, City and Neighbourhood into FFAddress's inputs before the
        // form is rebuilt, so the recreated fields show those values. A null result, from a failed
        // or skipped lookup, flags the error, removes the dependent fields and shows the not-found
        // message.
        Pair<FFAddressButtonText, FFAddressLineSchema> zipCodeFieldPair = ffAddress.getZipCodeExclusiveFieldPair();
        if (zipAddress != null) {
            ffAddress.addFieldInput("State", zipAddress.getState().getName());
            ffAddress.addFieldInput("City", zipAddress.getCity().getName());
            ffAddress.addFieldInput("Neighbourhood", zipAddress.getNeighbourhood());

            mDataSource.setZipAddress(zipAddress);

            if (zipCodeFieldPair != null && zipCodeFieldPair.first != null)
                zipCodeFieldPair.first.setError(null);

            // Rebuilds every field from the cached schema and lists with the zip-loaded flag set;
            // at its end this disables the find-address button.
            onAddressSchemaLoaded(addressSchema, countries, cities, states, true);

            ffAddress.setZipCodeLock(true);

            if (messageContainer != null)
                messageContainer.hide(true);

            mDataSource.setZipcodeError(false);
        } else {
            mDataSource.setZipcodeError(true);
            clearZipDependentFields();

            zipCodeFieldPair = ffAddress.getZipCodeExclusiveFieldPair();

            String error = getResources().getString(R.string.address_zipcode_not_found_message);
            if (zipCodeFieldPair != null && zipCodeFieldPair.first != null)
                zipCodeFieldPair.first.setError(error);

            if (messageContainer != null) {
                String message = getResources().getString(R.string.address_zipcode_not_found_more_info_message);
                String button = getResources().getString(R.string.address_zipcode_not_found_more_info_btn);
                // The help button goes through addressFormListener, so the host must have set it
                // before a lookup fails.
                messageContainer.showButton(message, button, v -> addressFormListener.openPostalCodeInfoWebViewFragment());
            }
        }
    }

    /**
     * Resets FFAddress's inputs, drops the stored lookup and unlocks the zip, then removes the
     * views a lookup fills, found by the apiMapping tag each field carries.
     */
    public final void clearZipDependentFields() {
        ffAddress.cleanAddressFields();

        mDataSource.setZipAddress(null);
        ffAddress.setZipCodeLock(false);

        // - Clear automatically filled fields
        fieldsContainer.removeView(fieldsContainer.findViewWithTag("City"));
        fieldsContainer.removeView(fieldsContainer.findViewWithTag("State"));
        fieldsContainer.removeView(fieldsContainer.findViewWithTag("Neighbourhood"));
        fieldsContainer.removeView(fieldsContainer.findViewWithTag("AddressLine1"));
        fieldsContainer.removeView(fieldsContainer.findViewWithTag("AddressLine2"));
        fieldsContainer.removeView(fieldsContainer.findViewWithTag("Phone"));
    }

    /**
     * Clears and recreates all field views. It runs at the end of the initial load chain, after a
     * zip lookup, and when a looked-up zip is changed. It stores the schema and lists, pre-fills
     * from flatAddress, syncs the country, converts the schema lines and lets FFAddress build the
     * fields. It then sets the message, notifies the host, resets the flags and hides loading.
     */
    public void onAddressSchemaLoaded(AddressSchemaDTO addressSchema, List<CountryDTO> countries, List<CityDTO> cities, List<StateDTO> states, boolean isZipCodeLoaded) {
        fieldsContainer.removeAllViews();
        messageContainer.hide(true);
        this.addressSchema = addressSchema;
        this.countries = countries;
        this.cities = cities;
        this.states = states;

        // If address needed to be edited, pre-fill all values
        if (flatAddress != null && mDataSource.getHasInfo()) {
            mDataSource.updateCountryData(flatAddress.getCountry());
            selectedState = flatAddress.getState();
            selectedCity = flatAddress.getCity();
            ffAddress.setFieldInputMap(mDataSource.getInputMap(addressSchema, flatAddress));
        } else {
            selectedState = null;
            selectedCity = null;
        }

        // - Set selected country for zip code methods
        for (int i = 0; i < this.countries.size(); i++) {
            if (this.countries.get(i).getId() == mDataSource.getSelectedCountryId()) {
                mDataSource.updateCountryData(this.countries.get(i));
                break;
            }
        }
        
        // Replaces the state taken from flatAddress with the entry of the loaded list that has the
        // same id, so states.indexOf finds that exact instance when preselecting a row in the
        // state sheet.
        if(selectedState != null){
            for (int i = 0; i < this.states.size(); i++) {
                if (this.states.get(i).getId() == selectedState.getId()) {
                    StateDTO stateDTO = this.states.get(i);
                    selectedState = stateDTO;
                    break;
                }
            }
        }

        List<AddressSchemaLineDTO> addressLines = addressSchema.getAddressSchemaLines();
        List<FFAddressLineSchema> addressLinesFF = new ArrayList<>(addressLines.size());
        // Copies each API schema line into the FFAddress model. If reading or setting a line's
        // type throws, the whole line is skipped and gets no field.
        for (AddressSchemaLineDTO line : addressLines) {
            FFAddressLineSchema ffLine = new FFAddressLineSchema();

            ffLine.setApiMapping(line.getApiMapping());
            ffLine.setMaxLength(line.getMaxLength());
            ffLine.setMinLength(line.getMinLength());
            try {
                ffLine.setLineType(line.getType().name());
            } catch (Exception e){
                continue;
            }
            ffLine.setMandatory(line.isMandatory());
            ffLine.setRegex(line.getValidationRegex());
            addressLinesFF.add(ffLine);
        }

        // FFAddress is given the country and converted lines before startLineProcess; the process
        // flags say whether saved data is shown and whether a zip lookup result is stored.
        ffAddress.init(mDataSource.getSelectedCountryName(), mDataSource.getSelectedCountryCode(), addressLinesFF);
        ffAddress.startLineProcess(mDataSource.getHasInfo(), mDataSource.getZipAddress() != null, true);


        if(mDataSource.getZipAddress() != null)
            ffAddress.setZipCodeLock(true);

        // Countries with zip-only entry and no saved data show the hint to look the zip up first.
        // Otherwise the message is hidden, unless a zip error is pending.
        if (ffAddress.isZipCodeExclusiveCountry() && !mDataSource.getHasInfo()) {
            messageContainer.showTextOnly(getResources().getString(R.string.address_zipcode_message));
        }
        else if (!mDataSource.getZipcodeError()) {
            messageContainer.hide(true);
        }

        // Replays the not-found state after a rebuild so its error and help button survive;
        // onZipAddressLoaded(null) never rebuilds, so this cannot loop.
        if (mDataSource.getZipcodeError()) {
            onZipAddressLoaded(null);
        }

        showPreferredOptions(true);

        if (this.addressFormListener != null) {
            this.addressFormListener.onAddressSchemaLoaded();
        }
        // From here on, rebuilds and updateFields treat the form as user-edited rather than
        // pre-filled.
        mDataSource.setHasInfo(false);
        loadingAddress = false;

        showMainLoading(false);

        // After a rebuild that follows a successful lookup, the find-address button of the zip
        // field is disabled.
        if(ffAddress.isZipCodeExclusiveCountry() && isZipCodeLoaded){
            Pair<FFAddressButtonText, FFAddressLineSchema> zipCodeFieldPair = ffAddress.getZipCodeExclusiveFieldPair();

            if(zipCodeFieldPair.first != null && zipCodeFieldPair.second != null){
                zipCodeFieldPair.first.setActionButtonEnabled(false);
            }
        }
    }


    /**
     * Second step of the chain. A null or empty property list stops the chain, so no form is built
     * and the loading state stays on. Only the first entry's attributes decide whether NRC
     * handling is enabled in FFAddress, and then the schema is requested by country code.
     */
    private void onCountryPropertiesLoaded(int countryId, String countryCode, List<CountryPropertyDTO> countryPropertyDTOS) {
        if (countryPropertyDTOS == null || countryPropertyDTOS.isEmpty()) {
            return;
        }
        List<AttributeDTO> attributeList = countryPropertyDTOS.get(0).getAttributes();
        boolean isNRCEnabled = mDataSource.shouldEnableNRC(attributeList);

        ffAddress.setNRCEnable(isNRCEnabled);

        // Failures go to logAddressSchemaError; the country id is carried into the next step.
        addDisposable(
                mDataSource.loadAddressSchema(countryCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::logAddressSchemaError)
                        .subscribe(addressSchemaDTO -> onSchemaLoadedForCountry(countryId, addressSchemaDTO))
        );
    }

    /**
     * Third step: for an existing address, its state, city and field values are mapped against the
     * just-loaded schema before the country, city and state lists are fetched for the id.
     */
    private void onSchemaLoadedForCountry(int countryId, AddressSchemaDTO addressSchemaDTO) {

        // Set input map if exists
        if (flatAddress != null) {
            selectedState = flatAddress.getState();
            selectedCity = flatAddress.getCity();
            ffAddress.setFieldInputMap(mDataSource.getInputMap(addressSchemaDTO, flatAddress));
        }
        addDisposable(
                mDataSource.loadCountriesCitiesAndStates(countryId, addressSchemaDTO)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::logAddressSchemaLoadError)
                        .subscribe(this::onCountriesCitiesStatesLoaded)
        );
    }

    /**
     * Final step; the schema comes from the presenter's getAddressSchema rather than from the
     * earlier step, and the zip-loaded flag is false.
     */
    private void onCountriesCitiesStatesLoaded(AddressFormPresenter.CountriesCitiesStates countriesCitiesStates) {
        onAddressSchemaLoaded(
                mDataSource.getAddressSchema(),
                countriesCitiesStates.getCountries(),
                countriesCitiesStates.getCities(),
                countriesCitiesStates.getStates(),
                false);
    }


    /**
     * Result of the state-dependent city request started in onValuesSetClick. The list replaces
     * the cached cities and a city sheet (list type 2) opens with selectedCity preselected. A null
     * list, or no fragment manager, shows a retry snackbar instead.
     */
    public void onCitiesFromStateLoaded(List<CityDTO> cities) {
        showMainLoading(false);
        this.cities = cities;

        if (cities == null || getFragmentManager() == null) {
            if (getAddEditParentFragment() != null) {
                getAddEditParentFragment().showSnackBar(getString(R.string.error_connection_try_again), -1);
            }
        } else {
            DSBottomSheetFragment bottomSheet = BottomSheetSimpleListFragment.newInstance(2, getString(R.string.select_city),
                    mDataSource.getCitiesList(this.cities), mDataSource.indexOfCity(this.cities, selectedCity));
            bottomSheet.setOnResult(this::handleBottomSheetResult);
            bottomSheet.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        }
    }

    /**
     * Each load-error handler asks the presenter for the full-screen error and logs; the two
     * schema handlers differ only in which step they are attached to.
     */
    private void logCountryPropertiesError(Throwable throwable) {
        mDataSource.onFullScreenError(null);
        AppLogger.tag("AddressFormFragment").e(throwable, "Unable to load country properties: ");
    }

    private void logAddressSchemaError(Throwable throwable) {
        mDataSource.onFullScreenError(null);
        AppLogger.tag("AddressFormFragment").e(throwable, "Unable to load address schema: ");
    }

    private void logAddressSchemaLoadError(Throwable throwable) {
        mDataSource.onFullScreenError(null);
        AppLogger.tag("AddressFormFragment").e(throwable, "Unable to load address schema: ");
    }

    //endregion

    //region Bottom sheet callbacks

    private boolean handleBottomSheetResult(Bundle arguments) {
        // Handles the result of any picker sheet. It returns false when no row was chosen
        // ("ITEM_SELECTED" missing gives -1), otherwise true. "result" is the list type given to
        // newInstance in onValuesSetClick or onCitiesFromStateLoaded.
        String text = null;
        String field = null;

        int selectedPosition = arguments.getInt("ITEM_SELECTED", -1);
        if (selectedPosition == -1) {
            return false;
        }

        // 0 = country, 1 = state, 2 = city
        int listType = arguments.getInt("result", -1);
        switch (listType) {
            case 0:
                field = "Country";
                CountryDTO newCountry = countries.get(selectedPosition);
                boolean isSameCountry = mDataSource.isSameAsSelectCountry(newCountry);

                // Choosing the current country again changes nothing. A different country clears
                // the old location data, in flatAddress when editing and otherwise in the visible
                // fields and FFAddress's inputs. It then reloads properties, schema and lists for
                // that country, which rebuilds the form.
                if (!isSameCountry) {
                    showMainLoading(true);
                    if (flatAddress != null) {
                        flatAddress.setAddressLine1(null);
                        flatAddress.setAddressLine2(null);
                        flatAddress.setAddressLine3(null);
                        flatAddress.setState(null);
                        flatAddress.setCity(null);
                        flatAddress.setNeighbourhood(null);
                        flatAddress.setPhone(null);
                        flatAddress.setZipCode(null);
                        flatAddress.setVatNumber(null);

                    } else {
                        final String[] FIELDS_TO_CLEAN = {"AddressLine1",
                                "AddressLine2",
                                "AddressLine3",
                                "State",
                                "City",
                                "Neighbourhood",
                                "Phone",
                                "ZipCode",
                                "VatNumber",
                                "ShortAddress",
                                "Landmark"};

                        // Mappings with no view in the current form are skipped; present fields
                        // are emptied and marked invalid.
                        for (String hint : FIELDS_TO_CLEAN) {
                            FFbInputTextLayout fieldLayout = fieldsContainer.findViewWithTag(hint);

                            if (fieldLayout != null) {
                                fieldLayout.setInputIsValid(false, false);
                                fieldLayout.setText("");
                                ffAddress.addFieldInput(hint, null);
                            }
                        }
                    }
                    loadCountryProperties(newCountry);
                }
                // The switches are looked up in the parent fragment's view, and the casts expect
                // both ids to be MaterialSwitch views. A country change turns off both the
                // preferred billing and the preferred shipping switch.
                SwitchCompat preferredBillingSwitch = (MaterialSwitch) getParentFragment().requireView().findViewById(R.id.preferred_billing_switch);
                SwitchCompat preferredShippingSwitch = (MaterialSwitch) getParentFragment().requireView().findViewById(R.id.preferred_shipping_switch);

                if (preferredBillingSwitch != null && preferredShippingSwitch != null && !isSameCountry) {
                    preferredBillingSwitch.setChecked(false);
                    preferredShippingSwitch.setChecked(false);
                }

                break;
            // City and state picks only store the choice here; the name is written into the target
            // field below.
            case 2:
                field = "City";
                selectedCity = cities.get(selectedPosition);
                text = selectedCity.getName();
                break;
            case 1:
                field = "State";
                selectedState = states.get(selectedPosition);
                text = selectedState.getName();
                // When the schema makes cities depend on the state, a new state clears the chosen
                // city and the cached city list; the next city tap then loads cities for the new
                // state.
                if (mDataSource.cityIsStateDependant(addressSchema)) {
                    // Clean city
                    FFbInputTextLayout fieldLayout = fieldsContainer.findViewWithTag("City");

                    if (fieldLayout != null) {
                        fieldLayout.setInputIsValid(false, false);
                        fieldLayout.setText("");
                        ffAddress.addFieldInput("City", null);
                    }

                    selectedCity = null;
                    cities = null;
                }
                break;
        }

        // Country picks leave text null and skip this block. For state and city, the field shows
        // the name, FFAddress records it and updateFields re-evaluates which fields are enabled.
        if (!TextUtils.isEmpty(text)) {
            valuesSetTarget.setText(text);
            ffAddress.addFieldInput(field, text);
            valuesSetTarget.setInputIsValid(true, false);
            updateFields();
        }
        valuesSetTarget = null;

        return true;
    }


    /**
     * Opens the sheet for a values-set field. The list type passed to newInstance (0 country, 1
     * state, 2 city) returns as "result" in handleBottomSheetResult, and the last argument is the
     * row to preselect. No sheet opens when the current country is not found in countries.
     */
    @Override
    public void onValuesSetClick(FFAddressText fieldObject, String fieldMapping) {
        DSBottomSheetFragment bottomSheetDialogFragment = null;
        switch (fieldMapping) {
            case "Country":
                CountryDTO country = mDataSource.getCountryById(countries);
                if (country != null)
                    bottomSheetDialogFragment = BottomSheetSimpleListFragment.newInstance(
                            0,
                            getString(R.string.select_country),
                            mDataSource.getCountriesList(countries),
                            countries.indexOf(country)
                    );
                break;
            case "State":
                bottomSheetDialogFragment = BottomSheetSimpleListFragment.newInstance(
                        1,
                        getString(R.string.select_state),
                        mDataSource.getStatesList(states),
                        states.indexOf(selectedState)
                );
                break;

            // State-dependent cities are fetched for selectedState on every tap, and the sheet
            // opens from onCitiesFromStateLoaded, so this path relies on a state having been
            // picked first. Otherwise the cached city list is used.
            case "City":
                if (mDataSource.cityIsStateDependant(addressSchema)) {
                    showMainLoading(true);
                    addDisposable(
                            mDataSource.loadCitiesForState(selectedState.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onCitiesFromStateLoaded, this::onCitiesFromStateFailed)
                    );

                } else {
                    bottomSheetDialogFragment = BottomSheetSimpleListFragment.newInstance(
                            2,
                            getString(R.string.select_city),
                            mDataSource.getCitiesList(cities),
                            mDataSource.indexOfCity(cities, selectedCity)
                    );
                }
                break;
        }

        // Set even on the asynchronous city path, so the later result knows which field to fill.
        valuesSetTarget = fieldObject;
        if (bottomSheetDialogFragment != null && getFragmentManager() != null) {
            bottomSheetDialogFragment.setOnResult(this::handleBottomSheetResult);
            bottomSheetDialogFragment.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        }
    }

    private void onCitiesFromStateFailed(Throwable throwable) {
        showMainLoading(false);
        if (getAddEditParentFragment() != null) {
            getAddEditParentFragment().showSnackBar(getString(R.string.error_connection_try_again), -1);
        }
    }

    //endregion

    //region AddressOperationsCallback

    @Override
    public void addViewToContainer(FFAddressText fieldLayout) {
        // The cast expects FFAddress to pass a FFbInputTextLayout. Layout params are applied
        // before addView, so the first-field top-margin check counts the children before this view
        // is added.
        View v = (View) fieldLayout;
        applyLayoutParams((FFbInputTextLayout) fieldLayout);
        fieldsContainer.addView(v);
    }

    @Override
    public void setHint(FFAddressText fieldLayout, boolean required, String apiMapping) {
        // The presenter returns -1 when a mapping has no hint resource, and the hint is then left
        // empty; the required flag is not used.
        int stringResourceId = mDataSource.getHintForLine(apiMapping);

        fieldLayout.setHintText(stringResourceId != -1 ? getString(stringResourceId) : "");
    }

    /**
     * Makes this fragment the field's FFEditTextListener; the field must be a FFbInputTextLayout.
     */
    @Override
    public void setNRCErrorListener(FFAddressText fieldLayout) {
        ((FFbInputTextLayout) fieldLayout).setEditTextListener(this);
    }

    /**
     * Builds the country field here instead of through initField: a values-set field that opens
     * the country sheet on tap, without hint animation or an autofill mapping. Unlike setHint, it
     * expects a hint resource for "Country".
     */
    @Override
    public void injectCountryField(String country) {
        FFbInputTextLayout fieldLayout = new FFbInputTextLayout(getContext());
        fieldLayout.setHintAnimationEnabled(false);
        fieldLayout.setHintText(getString(mDataSource.getHintForLine("Country")));
        fieldLayout.setIsValuesSet(true);
        fieldLayout.setText(country);
        fieldLayout.setEditTextClickListener((View v) -> onValuesSetClick(fieldLayout, "Country"));

        applyLayoutParams(fieldLayout);

        fieldsContainer.addView(fieldLayout);
        fieldLayout.setAutoFillHintsByAddressMapping(null);
    }

    /**
     * After a looked-up zip is edited, the stored lookup is dropped and the form is rebuilt
     * without the zip-loaded flag, so the rebuild does not lock the zip field; the look-up hint is
     * then shown again.
     */
    @Override
    public void zipCodeAlteredAfterRetrieval() {
        mDataSource.setZipAddress(null);
        onAddressSchemaLoaded(addressSchema, countries, cities, states, false);
        messageContainer.showTextOnly(getResources().getString(R.string.address_zipcode_message));
    }

    /**
     * Adds bottom padding under the field FFAddress reports as last.
     */
    @Override
    public void isLastField(FFAddressText fieldLayout) {
        fieldLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.address_form_fields_bottom_margin));
    }

    /**
     * Every field fills the width and gets bottom spacing; only a field added to an empty
     * container also gets top spacing. With 0 children a field gets both margins, with 3 children
     * only the bottom one.
     */
    public final void applyLayoutParams(FFbInputTextLayout fieldsLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24);
        if (fieldsContainer.getChildCount() == 0)
            layoutParams.topMargin = getResources().getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24);

        fieldsLayout.setLayoutParams(layoutParams);
    }

    /**
     * Fields with an action button show the find-address text and route taps to onClick.
     * Values-set lines become pick-only fields, and the autofill hint and maximum length come from
     * the line schema.
     */
    @Override
    public FFAddressText initField(boolean containsActionButton, FFAddressLineSchema ffAddressLineSchema) {
        FFbInputTextLayout fieldLayout;

        if (containsActionButton) {
            fieldLayout = new FFbInputTextLayoutWithButton(getContext());
            ((FFbInputTextLayoutWithButton) fieldLayout).setActionButtonText(getString(R.string.text_button_find_address));
            ((FFbInputTextLayoutWithButton) fieldLayout).setActionButtonOnClickListener(this);
        } else {
            fieldLayout = new FFbInputTextLayout(getContext());
        }

        fieldLayout.setIsValuesSet(ffAddressLineSchema.getLineType() == FFAddressLineSchema.Type.VALUES_SET);
        fieldLayout.setAutoFillHintsByAddressMapping(ffAddressLineSchema.getApiMapping());
        fieldLayout.setMaxLength(ffAddressLineSchema.getMaxLength());

        return fieldLayout;
    }

    /**
     * Adds explanation text under certain fields by their mapping. VatNumber gets it only when the
     * presenter reports VAT as required for the selected country code, and other mappings get
     * none.
     */
    @Override
    public void enableDescriptionText(FFAddressField fieldObject) {
        FFAddressText fieldLayout = fieldObject.getAddressText();
        switch (fieldObject.getApiMapping()) {
            case "IdentityDocument":
                fieldLayout.setDescriptionText(R.string.turkey_identity_number_reason_for_requirement);
                fieldLayout.showDescriptionText();
                break;
            case "CustomsClearanceCode":
                fieldLayout.setDescriptionText(R.string.please_complete_pccc);
                fieldLayout.showDescriptionText();
                break;
            case "Phone":
                fieldLayout.setDescriptionText(R.string.will_only_contact_you_by_phone);
                fieldLayout.showDescriptionText();
                break;
            case "VatNumber":
                if (mDataSource.isVatRequired(mDataSource.getSelectedCountryCode())) {
                    fieldLayout.setDescriptionText(mDataSource.getVatRequiredText());
                    fieldLayout.showDescriptionText();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideParentFields() {
        // LEAVE EMPTY
    }

    //endregion

    public void setAddressFormListener(AddressFormListener addressFormListener) {
        this.addressFormListener = addressFormListener;
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    /**
     * Shows the base error, then the full-screen error page with the same message if a fragment
     * callback is attached.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        if (getFragmentCallBack() != null)
            getFragmentCallBack().showErrorScreen(error);

    }

    /**
     * Reads the country from countries by the presenter's selection, together with the current
     * state, city and input map; the schema must already be loaded.
     */
    public FlatAddressViewModelDTO getNewAddress() {
        CountryDTO country = mDataSource.getCountryById(countries);
        return mDataSource.createNewAddress(addressSchema, ffAddress.getFieldInputMap(), country, selectedState, selectedCity);
    }

    /**
     * Same inputs as getNewAddress, applied by the presenter to currentAddress.
     */
    public FlatAddressDTO getUpdatedAddress(FlatAddressDTO currentAddress) {
        CountryDTO country = mDataSource.getCountryById(countries);
        return mDataSource.updateCurrentAddress(addressSchema, ffAddress.getFieldInputMap(), country, selectedState, selectedCity, currentAddress);
    }

    /**
     * Returns the parent only when it is a MeAddEditAddressFragment; under any other parent,
     * callers skip their snackbars.
     */
    public final MeAddEditAddressFragment getAddEditParentFragment() {
        if (getParentFragment() != null && getParentFragment() instanceof MeAddEditAddressFragment) {
            return (MeAddEditAddressFragment) getParentFragment();
        }

        return null;
    }

    /**
     * The error comes from the presenter by the field's tag. Generic uses the resource as it is,
     * and Formatted inserts the field's hint into it. Any other result leaves the field's error
     * unchanged.
     */
    public final void showFieldError(FFbInputTextLayout inputTextLayout) {
        GetAddressErrorUseCase.AddressError addressError = mDataSource.getErrorForLine(inputTextLayout.getTag().toString());

        if (addressError instanceof GetAddressErrorUseCase.AddressError.Generic) {
            inputTextLayout.setError(getString(((GetAddressErrorUseCase.AddressError.Generic) addressError).getResId()));
        } else if (addressError instanceof GetAddressErrorUseCase.AddressError.Formatted) {
            inputTextLayout.setError(String.format(getString(((GetAddressErrorUseCase.AddressError.Formatted) addressError).getResId()), inputTextLayout.getHint()));
        }
    }

    /**
     * Checks every child of fieldsContainer, which must all be FFbInputTextLayout, sets or clears
     * their errors and returns those that show an error; an empty list means no field shows one.
     */
    public List<View> validateFields() {
        List<View> fieldsInError = new ArrayList<>();

        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            FFbInputTextLayout v = (FFbInputTextLayout) fieldsContainer.getChildAt(i);

            // Invalid input: a required auto-filled field is only marked invalid, a required field
            // with text gets the presenter's message, and an empty required field gets the "please
            // add" text with its hint. Optional fields, VatNumber included, show an error only
            // when they contain text, and an empty one is cleared.
            if (!v.isCurrentInputValid()) {
                if (v.isRequired()) {
                    if (v.isAutoFilled()) {
                        v.setInputIsValid(false, true);
                    } else if (!v.getText().isEmpty()) {
                        showFieldError(v);
                    } else {
                        v.setError(String.format(getString(R.string.please_add_your_error_msg),
                                v.getHint()));
                    }
                } else if (v.getTag() != null && "VatNumber".equals(v.getTag().toString())
                        && mDataSource.isVatRequired(mDataSource.getSelectedCountryCode())) {
                    if (!v.getText().isEmpty()) {
                        showFieldError(v);
                    } else {
                        v.setError(null);
                    }
                } else {
                    if (v.getTag() != null && !v.getText().isEmpty()) {
                        showFieldError(v);
                    } else {
                        v.setError(null);
                    }
                }
            } else {
                // Valid input still fails in two cases. One is a required VatNumber that is empty
                // or, for a Brazil address, not a valid CPF. The other is a required zip in a
                // zip-only country that is not locked, meaning no lookup result is applied.
                if (v.isRequired()) {
                    if ("VatNumber".equals(v.getTag().toString())) {
                        if (v.getText().isEmpty()) {
                            v.setError(String.format(getString(R.string.please_add_your_error_msg),
                                    v.getHint()));
                        } else if (mDataSource.isBrazilAddress() && !mDataSource.isBrazilCPF(v.getText())) {
                            showFieldError(v);
                        } else {
                            v.setError(null);
                        }
                    } else if ("ZipCode".equals(v.getTag().toString())
                            && !ffAddress.getZipCodeLock() && ffAddress.isZipCodeExclusiveCountry()) {
                        showFieldError(v);
                    }
                }
            }

            // Read from the field's state after the checks, so an error set elsewhere, for example
            // by showNRCError, and not cleared above also counts.
            if (v.isErrorEnabled()) {
                fieldsInError.add(v);
            }
        }
        return fieldsInError;
    }

    /**
     * Also called from handleBottomSheetResult after a state or city is set. When the form is not
     * pre-filled, each schema field is enabled or disabled as FFAddress decides. In zip-only
     * countries, an invalid zip input removes the fields a lookup fills.
     */
    @Override
    public void updateFields() {
        if (!mDataSource.getHasInfo()) {
            for (AddressSchemaLineDTO addressSchemaLineDTO : addressSchema.getAddressSchemaLines()) {
                FFbInputTextLayout fieldLayout = fieldsContainer.findViewWithTag(addressSchemaLineDTO.getApiMapping());

                if (fieldLayout != null) {
                    fieldLayout.setEnabled(ffAddress.fieldIsEnabled(addressSchemaLineDTO.getApiMapping()));
                }
            }
        }

        if (ffAddress != null) {
            if (ffAddress.isZipCodeExclusiveCountry()) {
                Pair<FFAddressButtonText, FFAddressLineSchema> zipCodeFieldPair = ffAddress.getZipCodeExclusiveFieldPair();

                if (zipCodeFieldPair != null && !zipCodeFieldPair.first.isCurrentInputValid()) {
                    clearZipDependentFields();
                }
            }
        }
    }

    /**
     * First step of the load chain. A null country takes its id and code from the presenter;
     * otherwise the country's id and two-letter code are used. The presenter's country data is
     * updated before the request, and failures get the full-screen error.
     */
    public final void loadCountryProperties(CountryDTO country) {
        int countryId = (country == null) ? mDataSource.getCountryId() :
                country.getId();

        String countryCode = (country == null) ? mDataSource.getCountryCode() :
                country.getAlpha2Code();

        mDataSource.updateCountryData(country);

        addDisposable(
                mDataSource.loadCountryProperty(countryId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::logCountryPropertiesError)
                        .subscribe(countryPropertyDTOS -> onCountryPropertiesLoaded(countryId, countryCode, countryPropertyDTOS))
        );
    }

    /**
     * True puts the NRC message on the field; false is handled by onNRCError.
     */
    @Override
    public void showNRCError(FFAddressText fieldLayout, boolean showNRC) {
        if (showNRC) {
            fieldLayout.setError(getString(R.string.nrc_error_msg));
        } else {
            onNRCError();
        }
    }

    /**
     * While an address is loading, a snackbar says the saved address is no longer supported.
     * Otherwise the keyboard is hidden and the country sheet opens 250 ms later with no target
     * field, since country picks never write into valuesSetTarget.
     */
    @Override
    public void onNRCError() {

        if (loadingAddress) {
            if (getAddEditParentFragment() != null) {
                getAddEditParentFragment().showSnackBar(R.string.nrc_no_longer_supported_address, 1);
            }
        } else {
            showKeyBoard(false);
            View view = getView();
            if (view != null) {
                view.postDelayed(
                        () -> {
                            onValuesSetClick(null, "Country");
                        },
                        250L);
            }
        }
    }
}
