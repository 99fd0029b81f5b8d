/*
 * Loads the data an address form needs and converts between form input maps and FlatAddress
 * objects. The private schema loader chains three steps: it fetches country properties, then the
 * address schema for the country code, then in parallel the full country list plus cities and
 * states for schema lines that are value sets; results and failures go to mUICallback. The
 * selectedCountry fields are shared state, set by the country update methods and read when
 * building the FFAddress used for field value and enablement queries. getInputMap and fillAddress
 * map the same schema api mappings in opposite directions.
 */
package com.raldeno.farfetchshop.datasources;

import android.support.annotation.Nullable;

import com.raldeno.business.FFAddress;
import com.raldeno.business.addresses.fieldrules.BrazilianCPFValidator;
import com.raldeno.business.models.address.FFAddressField;
import com.raldeno.business.models.address.FFAddressLineSchema;
import com.raldeno.checkout.data.models.config.ConfigData;
import com.raldeno.contentapi.models.countryProperties.Attribute;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.callbacks.AddressFormCallback;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.promises.ContentApiPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.GeographicPromises;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.comparators.AddressSchemaLineComparator;
import com.raldeno.farfetchshop.utils.comparators.CityComparator;
import com.raldeno.farfetchshop.utils.comparators.CountryComparator;
import com.raldeno.farfetchshop.utils.comparators.StateComparator;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.addresses.AddressSchemaLine;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class AddressFormDataSource extends BaseDataSource<AddressFormCallback, TrackingFragment> {
    /**
     * Starts at 0 until a country is chosen; clearCountryData sets it to -1 to mean no selection.
     */
    public int selectedCountryId;
    public String selectedCountryCode = null;
    public String selectedCountryName = null;
    /**
     * Set by the second step of the schema chain and read by its done callback, so it holds the
     * most recently loaded schema.
     */
    private AddressSchema addressSchema = null;

    /**
     * Uses the localized country directly and does not update the selectedCountry fields.
     */
    public void loadAddressSchema() {
        loadAddressSchemaForCountry(LocalizationManager.getInstance().getCountryId(), LocalizationManager.getInstance().getCountryCode());
    }

    /**
     * A null country is ignored and no callback fires.
     */
    public void loadAddressSchema(Country country) {
        if (country != null) {
            selectedCountryId = country.getId();
            selectedCountryCode = country.getAlpha2Code();
            selectedCountryName = country.getName();

            loadAddressSchemaForCountry(selectedCountryId, selectedCountryCode);
        }
    }

    /**
     * On success the city list is sorted in place before delivery; on failure the callback gets
     * null, so the UI must handle a null list.
     */
    public void loadCitiesForState(int stateId) {
        FFPromise.when(GeographicPromises.getStateCities(stateId))
                .done(result -> {
                    if (mUICallback != null) {
                        Collections.sort(result, new CityComparator());
                        mUICallback.onCitiesFromStateLoaded(result);
                    }
                }).fail(result -> {
            if (mUICallback != null) {
                mUICallback.onCitiesFromStateLoaded(null);
            }
        });
    }

    /**
     * Delivers the zip lookup result as is, or null on failure.
     */
    public void loadZipCodeData(int countryId, String zipCode) {
        FFPromise.when(GeographicPromises.getZipAddress(countryId, zipCode))
                .done(result -> {
                    if (mUICallback != null) {
                        mUICallback.onZipAddressLoaded(result);
                    }

                }).fail(result -> {
            if (mUICallback != null) {
                mUICallback.onZipAddressLoaded(null);
            }

        });
    }

    /**
     * Each step runs only if the previous one resolved; a rejection at any step skips straight to
     * the fail callback.
     */
    private void loadAddressSchemaForCountry(int countryId, String countryCode) {
        FFPromise.when(ContentApiPromises.countryProperties(null, countryId, true))
                .then((DonePipe<List<CountryProperty>, AddressSchema, RequestError, Void>) result -> {
                    if (result != null && result.size() > 0) {
                        // Only the first country property's attributes are read for the NRC
                        // setting.
                        List<Attribute> attributes = ((CountryProperty) result.get(0)).getAttributes();
                        if (mUICallback != null && attributes != null) {
                            // The NRC flag is set only when attributes are present; otherwise it
                            // keeps its previous state.
                            mUICallback.setNRCEnable(ConfigData.getInstance().getNRCValue(attributes));
                        }
                        return GeographicPromises.getAddressSchemaForCountry(countryCode);
                    } else {
                        // Rejecting with a RequestError here makes the fail callback receive that
                        // error directly rather than a OneReject.
                        return new DeferredObject<AddressSchema, RequestError, Void>().reject(new RequestError(RequestError.Type.OTHER, null, "no country properties"));
                    }
                }).then((DonePipe<AddressSchema, MultipleResults, OneReject, MasterProgress>) result -> {
            addressSchema = result;
            // The schema lines are sorted in place, so the loop below, the UI and the
            // field-mapping methods all see the comparator's order.
            Collections.sort(addressSchema.getAddressSchemaLines(), new AddressSchemaLineComparator());

            //noinspection unchecked
            List<Promise> promiseList = new ArrayList<>(3);
            // The country list is requested for every schema, whatever its lines.
            promiseList.add(GeographicPromises.getAllCountries());

            for (AddressSchemaLine line : addressSchema.getAddressSchemaLines()) {
                // Only value-set lines need a list of choices; free-text City or State lines add
                // no request.
                if (line.getType() == AddressSchemaLine.Type.VALUES_SET) {
                    switch (line.getApiMapping()) {
                        case "City":
                            promiseList.add(GeographicPromises.getCitiesForCountry(countryId));
                            break;
                        case "State":
                            promiseList.add(GeographicPromises.getStatesForCountry(countryId));
                            break;
                    }
                }
            }

            // Joining several promises resolves with MultipleResults, or rejects with a OneReject
            // when any one of them fails.
            return FFPromise.when(promiseList.toArray(new Promise[promiseList.size()]));
        }).done((MultipleResults result) -> {
            // Empty defaults mean the callback gets empty lists, not null, for lists that were not
            // requested or came back empty.
            List<Country> countries = new ArrayList<>();
            List<City> cities = new ArrayList<>();
            List<State> states = new ArrayList<>();
            // Results are told apart by the class of their first element, not by position; for
            // example, a state list that comes back empty stays as the empty default.
            for (int index = 0; index < result.size(); index++) {
                Object resultObj = result.get(index).getResult();
                if (resultObj instanceof List) {
                    // Unchecked assignment: the list is treated as typed by its first element.
                    List resultList = List.class.cast(resultObj);
                    if (resultList.size() > 0) {
                        Object resultObject = resultList.get(0);
                        if (resultObject instanceof Country) {
                            countries = resultList;
                            Collections.sort(countries, new CountryComparator());
                        }
                        if (resultObject instanceof City) {
                            cities = resultList;
                            Collections.sort(cities, new CityComparator());
                        }
                        if (resultObject instanceof State) {
                            states = resultList;
                            Collections.sort(states, new StateComparator());
                        }
                    }
                }
            }
            if (mUICallback != null) {
                mUICallback.onAddressSchemaLoaded(addressSchema, countries, cities, states, false);
            }
        }).fail((FailCallback) result -> {
            if (mUICallback != null) {
                // NRC is turned off on any failure, even when the reject is neither shape and no
                // onFail call follows.
                mUICallback.setNRCEnable(false);
                if (result instanceof RequestError) {
                    mUICallback.onFail((RequestError) result);
                } else if (result instanceof OneReject) {
                    mUICallback.onFail((RequestError) ((OneReject) result).getReject());
                }
            }
        });
    }

    /**
     * Builds the form's input map from an address, keyed by the same api mapping strings
     * fillAddress reads.
     */
    public Map<String, String> getInputMap(AddressSchema addressSchema, FlatAddress address) {
        Map<String, String> inputMap = new HashMap<>();
        for (AddressSchemaLine line : addressSchema.getAddressSchemaLines()) {
            switch (line.getApiMapping()) {
                case "FirstName":
                    inputMap.put("FirstName", address.getFirstName());
                    break;
                case "LastName":
                    inputMap.put("LastName", address.getLastName());
                    break;
                case "AddressLine1":
                    inputMap.put("AddressLine1", address.getAddressLine1());
                    break;
                case "AddressLine2":
                    inputMap.put("AddressLine2", address.getAddressLine2());
                    break;
                case "AddressLine3":
                    inputMap.put("AddressLine3", address.getAddressLine3());
                    break;
                case "City":
                    // City and State are added only when they have a name; the other fields are
                    // put even when their value is null.
                    if (address.getCity() != null && address.getCity().getName() != null) {
                        inputMap.put("City", address.getCity().getName());
                    }
                    break;
                case "State":
                    if (address.getState() != null && address.getState().getName() != null) {
                        inputMap.put("State", address.getState().getName());
                    }
                    break;
                case "VatNumber":
                    inputMap.put("VatNumber", address.getVatNumber());
                    break;
                case "ZipCode":
                    inputMap.put("ZipCode", address.getZipCode());
                    break;
                case "Phone":
                    inputMap.put("Phone", address.getPhone());
                    break;
                case "Neighbourhood":
                    inputMap.put("Neighbourhood", address.getNeighbourhood());
                    break;
                case "DDD":
                    inputMap.put("DDD", address.getDdd());
                    break;
            }
        }
        // Country is added for every schema outside the loop, so the address must have a non-null
        // country.
        inputMap.put("Country", address.getCountry().getName());

        return inputMap;
    }

    public FlatAddressViewModel createNewAddress(AddressSchema addressSchema, Map<String, String> inputs, Country country, State state, City city) {
        // Fills a fresh FlatAddress and wraps it in a view model for creation.
        FlatAddress address = fillAddress(addressSchema, inputs, country, state, city, new FlatAddress());

        return new FlatAddressViewModel(address);
    }

    public FlatAddress updateCurrentAddress(AddressSchema addressSchema, Map<String, String> inputs, Country country, State state, City city, FlatAddress address) {
        // Mutates and returns the given address; if it is null, fillAddress creates a new one.
        return fillAddress(addressSchema, inputs, country, state, city, address);
    }

    public void clearCountryData() {
        // -1 marks no selection, so isSameAsSelectCountry is false for any real country id.
        selectedCountryId = -1;
        selectedCountryCode = null;
        selectedCountryName = null;
    }

    public void updateCountryData(Country country) {
        if (country != null) {
            selectedCountryId = country.getId();
            selectedCountryCode = country.getAlpha2Code();
            selectedCountryName = country.getName();
        }
    }

    /**
     * Compares by id only; a null country gives false.
     */
    public boolean isSameAsSelectCountry(Country country) {
        return country != null && country.getId() == selectedCountryId;
    }

    public boolean isItalyAddress() {
        return LocalizationManager.isItaly(selectedCountryCode);
    }

    public void updateCountryFromLocalization() {
        selectedCountryId = LocalizationManager.getInstance().getCountryId();
        selectedCountryCode = LocalizationManager.getInstance().getCountryCode();
        selectedCountryName = LocalizationManager.getInstance().getCountryName();
    }

    /**
     * Names keep the input order, so an index in the returned list matches the same index in
     * countries.
     */
    public List<String> getCountriesList(List<Country> countries) {
        List<String> countryNames = new ArrayList<>();
        for (Country country : countries) {
            countryNames.add(country.getName());
        }

        return countryNames;
    }

    @Nullable
    public Country getCountryById(int id, List<Country> countries) {
        return findCountryById(id, countries);
    }

    /**
     * Same index correspondence as getCountriesList, for states.
     */
    public List<String> getStatesList(List<State> states) {
        List<String> stateNames = new ArrayList<>();
        for (State state : states) {
            stateNames.add(state.getName());
        }

        return stateNames;
    }

    /**
     * Same index correspondence, for cities.
     */
    public List<String> getCitiesList(List<City> cities) {
        List<String> cityNames = new ArrayList<>();
        for (City city : cities) {
            cityNames.add(city.getName());
        }

        return cityNames;
    }

    /**
     * True only when both the City and the State lines are value sets; if a mapping appears more
     * than once, its last line decides.
     */
    public boolean cityIsStateDependant(AddressSchema addressSchema) {

        boolean isCityDependentType = false, isStateDependentType = false;

        for (AddressSchemaLine line : addressSchema.getAddressSchemaLines()) {
            if (line.getApiMapping().equals("City")) {
                isCityDependentType = line.getType() == AddressSchemaLine.Type.VALUES_SET;
            }

            if (line.getApiMapping().equals("State")) {
                isStateDependentType = line.getType() == AddressSchemaLine.Type.VALUES_SET;
            }
        }


        return isCityDependentType && isStateDependentType;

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

    /**
     * Writes only fields whose mapping appears in the schema; fields outside the schema keep their
     * existing values.
     */
    private FlatAddress fillAddress(AddressSchema addressSchema, Map<String, String> inputs, Country country, State state, City city, FlatAddress address) {
        if (address == null) {
            address = new FlatAddress();
        }

        for (AddressSchemaLine line : addressSchema.getAddressSchemaLines()) {
            // A missing key yields null, which overwrites that field of an existing address.
            String value = inputs.get(line.getApiMapping());
            switch (line.getApiMapping()) {
                case "FirstName":
                    address.setFirstName(value);
                    break;
                case "LastName":
                    address.setLastName(value);
                    break;
                case "AddressLine1":
                    address.setAddressLine1(value);
                    break;
                case "AddressLine2":
                    address.setAddressLine2(value);
                    break;
                case "AddressLine3":
                    address.setAddressLine3(value);
                    break;
                case "City":
                    // With no picked city, a new one with id 0 carries the typed name.
                    if (city == null) {
                        city = new City();
                        city.setId(0);
                    }
                    // The country must be non-null whenever the schema has a City or State line.
                    city.setCountryId(country.getId());
                    // The name comes from the inputs even for a picked city, so the passed City
                    // object itself is modified.
                    city.setName(inputs.get("City"));
                    address.setCity(city);
                    break;
                case "State":
                    // Same rule as City: id 0 and the typed name when no state was picked.
                    if (state == null) {
                        state = new State();
                        state.setId(0);
                    }
                    state.setCountryId(country.getId());
                    state.setName(inputs.get("State"));
                    address.setState(state);
                    break;
                case "VatNumber":
                    address.setVatNumber(value);
                    break;
                case "ZipCode":
                    address.setZipCode(value);
                    break;
                case "Phone":
                    address.setPhone(value);
                    break;
                case "Neighbourhood":
                    address.setNeighbourhood(value);
                    break;
                case "DDD":
                    address.setDdd(value);
                    break;
            }
        }
        // The country is set after the loop for every schema.
        address.setCountry(country);
        return address;
    }

    public boolean isBrazilCPF(String alpha2Code, String vatNumberHint) {
        // vatNumberHint must be non-null; it matches when it contains either the CPF or the TIN
        // constant.
        return BrazilianCPFValidator.isCPF(alpha2Code) && (vatNumberHint.contains(Constants.CPF) || vatNumberHint.contains(Constants.TIN));
    }

    /**
     * Matches by id rather than object identity and returns -1 when either argument is null or
     * nothing matches.
     */
    public int indexOfCity(List<City> allCities, City city) {
        if (city != null && allCities != null) {
            for (int index = 0; index < allCities.size(); index++) {
                if (allCities.get(index).getId() == city.getId()) {
                    return index;
                }
            }
        }
        return -1;
    }

    /** The value the field starts with; see FFAddress.resolveFieldValue. */
    public String getFieldValue(String mapping, Map<String, String> values, boolean prefilled, boolean exceptZip) {
        // No schema is passed, so no field rules are built; only the values and the selected
        // country feed the result.
        return ffAddress(null, values).resolveFieldValue(mapping, prefilled, exceptZip);
    }

    /** Whether the field is enabled; see FFAddress.fieldIsEnabled. */
    public boolean isFieldEnabled(String mapping, AddressSchema schema, Map<String, String> values) {
        // Builds field rules from the schema so enablement can depend on each line's settings.
        return ffAddress(schema, values).fieldIsEnabled(mapping);
    }

    public boolean isValid(int min, int max, String regex, CharSequence value) {
        // FFAddressField.isInputValid takes max before min; a null value is passed on as null.
        return FFAddressField.isInputValid(regex, max, min, value == null ? null : value.toString());
    }

    /**
     * Builds a fresh FFAddress for each query, so nothing carries over between calls.
     */
    private FFAddress ffAddress(AddressSchema schema, Map<String, String> values) {
        FFAddress address = new FFAddress(null, null);
        // The values are copied, so FFAddress never changes the caller's map.
        address.fieldInputs = new HashMap<>(values);
        List<FFAddressLineSchema> lines = new ArrayList<>();
        if (schema != null) {
            for (AddressSchemaLine schemaLine : schema.getAddressSchemaLines()) {
                FFAddressLineSchema line = new FFAddressLineSchema();
                line.setApiMapping(schemaLine.getApiMapping());
                line.setMaxLength(schemaLine.getMaxLength());
                line.setMinLength(schemaLine.getMinLength());
                // A line with no type leaves the line type unset.
                if (schemaLine.getType() != null) {
                    line.setLineType(schemaLine.getType().name());
                }
                line.setMandatory(schemaLine.isMandatory());
                line.setRegex(schemaLine.getValidationRegex());
                lines.add(line);
                // Fields are keyed by api mapping; a duplicate mapping replaces the earlier field.
                address.fieldsByMapping.put(line.getApiMapping(), new FFAddressField(line));
            }
        }
        // init runs after fieldsByMapping is filled and uses the selectedCountry fields, so those
        // should be set first.
        address.init(selectedCountryName, selectedCountryCode, lines);
        return address;
    }
}
