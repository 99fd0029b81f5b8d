/*
 * Loads the data the address form needs and turns form input back into address objects. Loading a
 * schema chains three steps: the country's content properties, which decide NRC enablement, then
 * the country's address schema, then all countries plus that country's cities and states when the
 * schema has value-set lines for them. Each result or failure reaches the UI through mUICallback,
 * and each handler checks it for null first. The selected-country fields are shared state written
 * by the Country-taking load, updateCountryData and updateCountryFromLocalization, and read by
 * isSameAsSelectCountry and the Brazil and Italy checks. getInputMap and buildFlatAddress map
 * schema lines to and from address fields by their API mapping name.
 */
package com.raldeno.checkout.ui.addresses;

import androidx.annotation.Nullable;

import com.raldeno.business.addresses.fieldrules.BrazilianCPFValidator;
import com.raldeno.checkout.data.api.promises.ContentApiPromises;
import com.raldeno.checkout.data.api.promises.GeographicPromises;
import com.raldeno.checkout.data.models.config.ConfigData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource;
import com.raldeno.checkout.comparators.AddressSchemaLineComparator;
import com.raldeno.checkout.comparators.CityComparator;
import com.raldeno.checkout.comparators.CountryComparator;
import com.raldeno.checkout.comparators.StateComparator;
import com.raldeno.contentapi.models.countryProperties.Attribute;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.promises.FFPromise;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

/**
 * Checkout Ui Data Source for Address Form.
 */
public class AddressFormDataSource extends BaseCheckoutDataSource<AddressFormCallback, com.raldeno.core.tracking_v2.TrackingFragment> {

    /**
     * Set together from a Country by loadAddressSchema(Country) and updateCountryData, or from
     * localization by updateCountryFromLocalization; the no-argument loadAddressSchema leaves all
     * three unchanged.
     */
    public String selectedCountryCode;
    public String selectedCountryName;
    public int selectedCountryId;
    /**
     * Schema from the last successful load, stored with its lines already sorted in place by
     * AddressSchemaLineComparator.
     */
    private AddressSchema addressSchema;

    /**
     * Loads the schema for the localization's current country without changing the
     * selected-country fields.
     */
    public void loadAddressSchema() {
        // get the default country
        int defaultCountry = LocalizationData.getInstance().getCountryId();
        String defaultCountryCode = LocalizationData.getInstance().getCountryCode();
        loadAddressSchemaForCountry(defaultCountry, defaultCountryCode);
    }

    public void loadAddressSchema(Country selectedCountry) {
        // A null country is ignored: no field changes and no request starts.
        if (selectedCountry != null) {
            selectedCountryId = selectedCountry.getId();
            selectedCountryCode = selectedCountry.getAlpha2Code();
            selectedCountryName = selectedCountry.getName();

            loadAddressSchemaForCountry(selectedCountryId, selectedCountryCode);
        }
    }

    @Nullable
    private Country findCountryById(int countryId, List<Country> countries) {
        if (countries != null) {
            for (Country country : countries) {
                if (country.getId() == countryId) {
                    return country;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void loadAddressSchemaForCountry(int countryId, String countryCode) {
        // get the content api call done and then get the addressSchema
        // (needed to set NRC Requirements)
        FFPromise.when(ContentApiPromises.countryProperty(countryId)).then(new DonePipe<CountryProperty, AddressSchema, RequestError, Void>() {
            @Override
            public Promise<AddressSchema, RequestError, Void> pipeDone(CountryProperty result) {
                // setNRCEnable is called only when attributes exist; with null attributes this
                // stage makes no NRC call and goes on to the schema request.
                List<Attribute> attributes = result.getAttributes();
                if (mUICallback != null && attributes != null) {
                    mUICallback.setNRCEnable(ConfigData.getInstance().getNRCValue(attributes));
                }

                // get the address schema
                return GeographicPromises.getAddressSchemaForCountry(countryCode);
            }
        }).then(new DonePipe<AddressSchema, MultipleResults, Object, Object>() {

            @Override
            public Promise<MultipleResults, Object, Object> pipeDone(AddressSchema result) {
                addressSchema = result;

                // Sorting the schema's own line list means both the promise building below and any
                // later iteration over the stored schema follow this order.
                Collections.sort(addressSchema.getAddressSchemaLines(), new AddressSchemaLineComparator());

                // build multiple promises
                List<Promise> promises = new ArrayList<>(3);
                promises.add(GeographicPromises.getAllCountries());
                for (AddressSchemaLine addressSchemaLine : addressSchema.getAddressSchemaLines()) {
                    if (addressSchemaLine.getType() == AddressSchemaLine.Type.VALUES_SET) {
                        switch (addressSchemaLine.getApiMapping()) {
                            case "City":
                                promises.add(GeographicPromises.getCitiesForCountry(countryId));
                                break;
                            case "State":
                                promises.add(GeographicPromises.getStatesForCountry(countryId));
                                break;
                        }
                    }
                }

                // Combines the requests into one promise that resolves with a MultipleResults in
                // the same order; if any request rejects, the fail handler receives a OneReject
                // wrapping that rejection.
                Promise allPromises = FFPromise.when(
                        promises.toArray(new Promise[promises.size()]));

                return allPromises;
            }
        }).done(new DoneCallback<MultipleResults>() {
            @Override
            public void onDone(MultipleResults result) {

                // Start as empty lists so a missing or empty result still reaches the callback as
                // an empty list rather than null.
                List<Country> countries = new ArrayList<>();
                List<City> cities = new ArrayList<>();
                List<State> states = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    Object resultValue = result.get(i).getResult();

                    // Results are told apart by the type of the first element, not by position,
                    // because the city and state requests are optional. Example: a schema with a
                    // State value set but no City gives results [countries, states], so index 1
                    // holds the State list; an empty list cannot be classified and the empty
                    // default stays.
                    if (resultValue instanceof List<?>) {
                        final List<?> resultList = List.class.cast(resultValue);
                        if (resultList.size() > 0) {
                            Object listObject = resultList.get(0);

                            if (listObject instanceof Country) {
                                // Sorts the returned list in place and passes that same list on.
                                Collections.sort((List<Country>) resultList, new CountryComparator());
                                countries = (List<Country>) resultList;
                            }

                            if (listObject instanceof City) {
                                Collections.sort((List<City>) resultList, new CityComparator());
                                cities = (List<City>) resultList;
                            }

                            if (listObject instanceof State) {
                                Collections.sort((List<State>) resultList, new StateComparator());
                                states = (List<State>) resultList;
                            }
                        }
                    }
                }

                // The nrcState argument is passed as the constant false, independent of the
                // setNRCEnable call made in the first stage.
                final boolean isJccRequired = false;
                if (mUICallback != null) {
                    mUICallback.onAddressSchemaLoaded(addressSchema, countries, cities, states, isJccRequired);
                }
            }
        }).fail(reject -> {
            if (mUICallback != null) {

                // NRC is disabled on any failure in the chain before the error is reported.
                mUICallback.setNRCEnable(false);

                // A plain RequestError comes from the first two stages; a OneReject comes from the
                // combined list request and its wrapped rejection is passed on as a RequestError.
                // Any other reject type produces no onFail call.
                if (reject instanceof RequestError) {
                    mUICallback.onFail((RequestError) reject);
                } else {
                    if (reject instanceof OneReject) {
                        mUICallback.onFail((RequestError) ((OneReject) reject).getReject());
                    }
                }
            }
        });
    }

    /**
     * Fetches a state's cities, sorts them in place by CityComparator and passes them on; on
     * failure the callback gets null, so receivers handle both a list and null.
     */
    public void loadCitiesForState(int stateId) {
        FFPromise.when(GeographicPromises.getStateCities(stateId))
                .done(new DoneCallback<List<City>>() {
                    @Override
                    public void onDone(List<City> result) {

                        // callback
                        if (mUICallback != null) {
                            Collections.sort(result, new CityComparator());

                            mUICallback.onCitiesFromStateLoaded(result);
                        }

                    }
                })
                .fail(new FailCallback<RequestError>() {
                    @Override
                    public void onFail(RequestError result) {
                        if (mUICallback != null) {
                            mUICallback.onCitiesFromStateLoaded(null);
                        }
                    }
                });

    }

    /**
     * Passes the zip lookup result on unchanged; a failed request is reported as null through the
     * same callback method.
     */
    public void loadZipCodeData(int countryId, String zipCode) {
        FFPromise.when(GeographicPromises.getZipAddress(countryId, zipCode))
                .done(new DoneCallback<ZipAddress>() {
                    @Override
                    public void onDone(ZipAddress result) {
                        if (mUICallback != null) {
                            mUICallback.onZipAddressLoaded(result);
                        }
                    }
                })
                .fail(new FailCallback<RequestError>() {
                    @Override
                    public void onFail(RequestError result) {
                        if (mUICallback != null) {
                            mUICallback.onZipAddressLoaded(null);
                        }
                    }
                });
    }

    /**
     * Compares by id only; a null country gives false.
     */
    public boolean isSameAsSelectCountry(Country country) {
        return (country != null && country.getId() == selectedCountryId);
    }

    @Nullable
    public Country getCountryById(int countryId, List<Country> countries) {
        return findCountryById(countryId, countries);
    }

    /**
     * Changes the selection to the localization's country but starts no request, unlike the
     * no-argument loadAddressSchema.
     */
    public void updateCountryFromLocalization() {
        selectedCountryId = LocalizationData.getInstance().getCountryId();
        selectedCountryCode = LocalizationData.getInstance().getCountryCode();
        selectedCountryName = LocalizationData.getInstance().getCountryName();
    }

    public void updateCountryData(Country country) {
        if (country != null) {
            selectedCountryId = country.getId();
            selectedCountryCode = country.getAlpha2Code();
            selectedCountryName = country.getName();
        }
    }

    /**
     * Reads selectedCountryCode, so the answer follows the last selection or localization update
     * rather than the schema that was loaded.
     */
    public boolean isBrazilAddress() {
        return LocalizationData.getInstance().isBrazil(selectedCountryCode);
    }

    public boolean isItalyAddress() {
        return LocalizationData.getInstance().isItaly(selectedCountryCode);
    }

    /**
     * True only when the value passes CPF validation and the label contains "CPF" or "TIN" exactly
     * as written; for example a label of "Tax ID (cpf)" gives false.
     */
    public boolean isBrazilCPF(String inputValue, String label) {
        return BrazilianCPFValidator.isCPF(inputValue) && (label.contains("CPF") || label.contains("TIN"));
    }

    /**
     * Keeps input order, so an index into the returned names is also an index into the Country
     * list; the same holds for the city and state versions below.
     */
    public List<String> getCountriesList(List<Country> countries) {
        final List<String> countriesList = new ArrayList<>();
        for (Country country : countries) {
            countriesList.add(country.getName());
        }
        return countriesList;
    }

    public List<String> getCitiesList(List<City> cities) {
        final List<String> cityList = new ArrayList<>();
        for (City city : cities) {
            cityList.add(city.getName());
        }

        return cityList;
    }

    public List<String> getStatesList(List<State> states) {
        final List<String> stateList = new ArrayList<>();
        for (State state : states) {
            stateList.add(state.getName());
        }

        return stateList;
    }

    /**
     * Matches by id rather than by reference; returns -1 when either argument is null or no city
     * matches.
     */
    public int indexOfCity(List<City> cityList, City defaultCity) {
        int index = -1;
        if (defaultCity != null && cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getId() == defaultCity.getId()) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Every line is scanned and a later line with the same mapping overwrites the earlier flag.
     * Example: City as VALUES_SET with State as free text gives false, since both must be value
     * sets.
     */
    public boolean cityIsStateDependant(AddressSchema addressSchema) {
        boolean hasCity = false, hasState = false;
        for (AddressSchemaLine addressSchemaLine : addressSchema.getAddressSchemaLines()) {
            if (addressSchemaLine.getApiMapping().equals("City")) {
                hasCity = (addressSchemaLine.getType() == AddressSchemaLine.Type.VALUES_SET);
            }

            if (addressSchemaLine.getApiMapping().equals("State")) {
                hasState = (addressSchemaLine.getType() == AddressSchemaLine.Type.VALUES_SET);
            }
        }

        // only return true if both City & State are Dynamic
        return hasCity && hasState;
    }

    /**
     * Adds only the mappings present in the schema; City and State are added only when the object
     * and its name are non-null, while other fields may be stored as null values. The address's
     * country must be non-null, because its name is read for every schema.
     */
    public Map<String, String> getInputMap(AddressSchema schema, FlatAddress addressToEdit) {
        Map<String, String> map = new HashMap<>();
        for (AddressSchemaLine addressSchemaLine : schema.getAddressSchemaLines()) {
            switch (addressSchemaLine.getApiMapping()) {
                case "FirstName":
                    map.put("FirstName", addressToEdit.getFirstName());
                    break;
                case "LastName":
                    map.put("LastName", addressToEdit.getLastName());
                    break;
                case "AddressLine1":
                    map.put("AddressLine1", addressToEdit.getAddressLine1());
                    break;
                case "AddressLine2":
                    map.put("AddressLine2", addressToEdit.getAddressLine2());
                    break;
                case "AddressLine3":
                    map.put("AddressLine3", addressToEdit.getAddressLine3());
                    break;
                case "City":
                    if (null != addressToEdit.getCity() && null != addressToEdit.getCity().getName()) {
                        map.put("City", addressToEdit.getCity().getName());
                    }
                    break;
                case "State":
                    if (null != addressToEdit.getState() && null != addressToEdit.getState().getName()) {
                        map.put("State", addressToEdit.getState().getName());
                    }
                    break;
                case "VatNumber":
                    map.put("VatNumber", addressToEdit.getVatNumber());
                    break;
                case "ZipCode":
                    map.put("ZipCode", addressToEdit.getZipCode());
                    break;
                case "Phone":
                    map.put("Phone", addressToEdit.getPhone());
                    break;
                case "Neighbourhood":
                    map.put("Neighbourhood", addressToEdit.getNeighbourhood());
                    break;
                case "DDD":
                    map.put("DDD", addressToEdit.getDdd());
                    break;
            }
        }

        // always add country name
        map.put("Country", addressToEdit.getCountry().getName());

        return map;
    }

    /**
     * Wraps the built address in a view model; updateCurrentAddress returns the same address
     * without the wrapper.
     */
    public FlatAddressViewModel createNewAddress(
            AddressSchema schema,
            Map<String, String> inputMap,
            Country defaultCountry,
            State defaultState,
            City defaultCity) {
        return new FlatAddressViewModel(buildFlatAddress(schema, inputMap, defaultCountry, defaultState, defaultCity));
    }

    public FlatAddress updateCurrentAddress(
            AddressSchema schema,
            Map<String, String> inputMap,
            Country defaultCountry,
            State defaultState,
            City defaultCity) {
        return buildFlatAddress(schema, inputMap, defaultCountry, defaultState, defaultCity);
    }

    /**
     * Reverse of getInputMap: each schema line's text goes to the matching setter, unknown
     * mappings are skipped and missing keys leave the field null. defaultCountry is set on the
     * result in every case, and must be non-null when a City or State line exists, because its id
     * is read there.
     */
    private FlatAddress buildFlatAddress(
            AddressSchema schema,
            Map<String, String> inputMap,
            Country defaultCountry,
            State defaultState,
            City defaultCity) {
        FlatAddress result = new FlatAddress();

        for (AddressSchemaLine addressSchemaLine : schema.getAddressSchemaLines()) {
            final String curText = inputMap.get(addressSchemaLine.getApiMapping());
            switch (addressSchemaLine.getApiMapping()) {
                case "FirstName":
                    result.setFirstName(curText);
                    break;
                case "LastName":
                    result.setLastName(curText);
                    break;
                case "AddressLine1":
                    result.setAddressLine1(curText);
                    break;
                case "AddressLine2":
                    result.setAddressLine2(curText);
                    break;
                case "AddressLine3":
                    result.setAddressLine3(curText);
                    break;
                case "City":
                    // Add city to newAddress
                    if (defaultCity == null) {
                        defaultCity = new City();
                        defaultCity.setId(0); // id 0 for new cities
                    }
                    defaultCity.setCountryId(defaultCountry.getId());
                    defaultCity.setName(inputMap.get("City"));
                    result.setCity(defaultCity);
                    break;
                case "State":
                    // Add state to newAddress
                    if (defaultState == null) {
                        defaultState = new State();
                        defaultState.setId(0); // id 0 for new states
                    }
                    defaultState.setCountryId(defaultCountry.getId());
                    defaultState.setName(inputMap.get("State"));
                    result.setState(defaultState);
                    break;
                case "VatNumber":
                    result.setVatNumber(curText);
                    break;
                case "ZipCode":
                    result.setZipCode(curText);
                    break;
                case "Phone":
                    result.setPhone(curText);
                    break;
                case "Neighbourhood":
                    result.setNeighbourhood(curText);
                    break;
                case "DDD":
                    result.setDdd(curText);
                    break;
            }
        }

        // always set the country
        result.setCountry(defaultCountry);

        return result;
    }
}
