package com.raldeno.checkout.datasources;

import androidx.annotation.Nullable;

import com.raldeno.checkout.callbacks.AddressFormCallback;
import com.raldeno.checkout.comparators.AddressSchemaLineComparator;
import com.raldeno.checkout.comparators.CityComparator;
import com.raldeno.checkout.comparators.CountryComparator;
import com.raldeno.checkout.comparators.StateComparator;
import com.raldeno.checkout.data.ConfigData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.promises.ContentApiPromises;
import com.raldeno.checkout.promises.GeographicPromises;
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

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

/**
 * Data source to handle the address form workflow
 */

public class AddressFormDataSource extends BaseCheckoutDataSource<AddressFormCallback>
{
    //Fields
    public String selectedCountryCode;
    public String selectedCountryName;    //Name of the selected country.
    public int selectedCountryId;         //Id of the selected country;
    private AddressSchema addressSchema;
    //This list holds countries that are to be displayed even if the user is in different country.
    //Only Brazil currently has this status.
    private final List<Country> extraCountries = new ArrayList<>(1);


    /*
    *   Load Address Schema for this country
    */
    public void loadAddressSchema()
    {
        // Loads the schema for the localization country without changing the selected-country
        // fields, so those keep whatever was last set.
        loadAddressSchemaChain(LocalizationData.getInstance().getCountryId(), LocalizationData.getInstance().getCountryCode());
    }

    /**
     * Load Address Schema for the given country.
     * @param country Country to load schema for.
     */
    public void loadAddressSchema(Country country)
    {
        if (country != null )
        {
            // The selected fields are set before the request starts, so they already name the new
            // country even if the load fails.
            selectedCountryId = country.getId();
            selectedCountryCode = country.getAlpha2Code();
            selectedCountryName = country.getName();

            loadAddressSchemaChain(selectedCountryId, selectedCountryCode);
        }
    }


    /**
     * Load the  cities for the given state id.
     */
    public void loadCitiesForState(int stateId)
    {
        FFPromise.when(GeographicPromises.getStateCities(stateId)).
                done(cities -> handleCitiesLoaded(cities)).fail(error -> handleCitiesError(error));
    }

    /*
    *   Handle the loaded cities listed above: sort them and pass them to the UI callback.
    */
    private void handleCitiesLoaded(List cities)
    {
        // With no callback attached the result is dropped and the list is left unsorted.
        if(mUICallback != null)
        {
            // Sorts the caller's list in place and passes that same list on.
            Collections.sort(cities, new CityComparator());
            this.mUICallback.onCitiesFromStateLoaded(cities);
        }
    }



    /**
     * Cities load failure event handler.
     * @param error Error
     */
    private void handleCitiesError(RequestError error)
    {
        if(mUICallback != null)
        {
            // A null list tells the UI the city load failed.
            this.mUICallback.onCitiesFromStateLoaded(null);
        }
    }

    /**
     * Update the country data information.
     * @param country Country to take the data from.
     */
    public void updateCountryData(Country country)
    {
        if(country != null)
        {
            selectedCountryId = country.getId();
            selectedCountryCode = country.getAlpha2Code();
            selectedCountryName = country.getName();
        }
    }

    /**
     * Update the selected country from the LocalizationData singleton.
     */
    public void updateCountryFromLocalization()
    {
        selectedCountryId = LocalizationData.getInstance().getCountryId();
        selectedCountryCode = LocalizationData.getInstance().getCountryCode();
        selectedCountryName = LocalizationData.getInstance().getCountryName();
    }

    /**
     * <p> This method will attempt to find the given country among two lists: the extra list and the defaultList.
     * <p>The extra list is for certain countries that are kept apart from the default list. Brazil is an example of this.</p>
     * <p>
     *     If the country is found in the extra list, the default list is not searched.
     * </p>
     * @param countryId The country id
     * @param defaultList List of countries to search.
     *
     * @return Country
     */
    @Nullable
    public Country getCountryById(int countryId, List<Country> defaultList)
    {
        // The extra list is searched first, so an id present in both lists returns the extra
        // entry.
        Country foundCountry = findCountryById(countryId, extraCountries);
        if (foundCountry == null)
        {
            foundCountry = findCountryById(countryId, defaultList);
        }
        return foundCountry;
    }

    /**
     * Whether the given country is the same as the selected country.
     * @param selected Country to check.
     * @return True if it is, false otherwise.
     */
    public boolean isSameAsSelectCountry(Country selected)
    {
        // A null country never matches, even when no country has been selected yet.
        return selected != null && selected.getId() == selectedCountryId;
    }


    /**
     * Load zip code data from the API.
     * @param countryId Country id
     * @param zipCode Zip code
     */
    public void loadZipCodeData(int countryId, String zipCode)
    {

        FFPromise.when(GeographicPromises.getZipAddress(countryId, zipCode)).done(address -> handleZipAddressLoaded(address))
                .fail(error -> handleZipAddressError(error));
    }

    private void handleZipAddressLoaded(ZipAddress address)
    {
        if (mUICallback != null)
        {
            mUICallback.onZipAddressLoaded(address);
        }
    }


    private void handleZipAddressError(RequestError error)
    {
        if(mUICallback != null)
        {
            // A null address tells the UI the zip lookup failed.
            mUICallback.onZipAddressLoaded(null);
        }
    }

    /**
     * Extract countries from the given collection and return as a list of names.
     * @param countries Countries
     * @return Collection of country names.
     */
    public List<String> getCountriesList(List<Country> countries)
    {
        List<String> nameList = new ArrayList<>();
        // The list must not be null; names keep the input order.
        for (Country c : countries)
        {
            nameList.add(c.getName());
        }
        return nameList;
    }

    /**
     * Extract cities from the given collection and return them as a list of names.
     * @param cities Cities
     * @return Collection of city names.
     */
    public List<String> getCitiesList(List<City> cities)
    {
        List<String> nameList = new ArrayList<>();
        for (City c : cities)
        {
            nameList.add(c.getName());
        }
        return nameList;
    }


    /**
     * Extract states from the given collection and return them as a list of names.
     * @param states States
     * @return Collection of state names.
     */
    public List<String> getStatesList(List<State> states)
    {
        List<String> nameList = new ArrayList<>();
        for (State s : states)
        {
            nameList.add(s.getName());
        }
        return nameList;
    }

    /**
     * Obtain the index of a given city.
     * @param list Collection of cities to search from.
     * @param city City
     * @return Index of the city with the same id, or -1 if not found.
     */
    public int indexOfCity(List<City> list, City city)
    {
        if(city != null && list != null)
        {
            for(int i = 0; i< list.size(); i++)
            {
                // Cities are matched by id only, and the first match wins.
                if(list.get(i).getId() == city.getId())
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /*
    *   Create a new address populated from user input.
    */
    public FlatAddressViewModel createNewAddress(AddressSchema schema, Map<String, String> inputMap, Country selectedCountry, State selectedState, City selectedCity)
    {
        FlatAddress address = fillAddress(schema, inputMap, selectedCountry, selectedState, selectedCity, new FlatAddress());
        return new FlatAddressViewModel(address);

    }

    /**
     * Update the address with data obtained from user.
     * @param schema Schema
     * @param inputMap Input data
     * @param selectedCountry Selected country
     * @param selectedState Selected state
     * @param selectedCity Selected city
     * @param address Address we are updating.
     * @return Address obtained
     */
    public FlatAddress updateCurrentAddress(AddressSchema schema, Map<String, String> inputMap, Country selectedCountry, State selectedState, City selectedCity, FlatAddress address)
    {
        return fillAddress(schema, inputMap, selectedCountry, selectedState, selectedCity, address);
    }


    /*
    *   Convert the FlatAddress data to a Hashmap that we can pass around to other data sources that need it.
    *   (e.g.: editing an address, we need to pass its current fields to the form)
    */
    public Map<String, String> getInputMap(AddressSchema schema, FlatAddress address)
    {
        Map<String, String> inputMap = new HashMap<>();

        // Lines come in schema order, and only mappings named in the schema are copied.
        for (AddressSchemaLine line : schema.getAddressSchemaLines())
        {

            // Unknown mappings are ignored, and a null mapping throws. Plain fields may be stored
            // with a null value.
            switch (line.getApiMapping())
            {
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
                case "State":
                    // State and City are only stored when a name exists, so the key is absent
                    // rather than null.
                    if (address.getState() != null && address.getState().getName() != null)
                    {
                        inputMap.put("State", address.getState().getName());
                    }
                    break;
                case "City":
                    if(address.getCity() != null && address.getCity().getName() != null)
                    {
                        inputMap.put("City", address.getCity().getName());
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
        // Country is always added whatever the schema holds, so the address must have a country.
        inputMap.put("Country", address.getCountry().getName());

        return inputMap;
    }

    /**
     * Whether the given AddressSchema will require a state selection before city selection.
     * @param schema Address schema to check.
     * @return True if both city and state are value sets and the current country is Brazil.
     */
    public boolean cityIsStateDependant(AddressSchema schema)
    {
        boolean cityHasValuesSet = false;
        boolean stateHasValuesSet = false;

        for ( AddressSchemaLine line : schema.getAddressSchemaLines())
        {
            // If a mapping appears more than once, the last line decides.
            if(line.getApiMapping().equals("City"))
            {
                cityHasValuesSet = line.getType() == AddressSchemaLine.Type.VALUES_SET;
            }

            if (line.getApiMapping().equals("State"))
            {
                stateHasValuesSet = line.getType() == AddressSchemaLine.Type.VALUES_SET;
            }
        }

        // Both lists must be value sets and the localization country must be Brazil; otherwise
        // this is always false.
        return cityHasValuesSet && stateHasValuesSet && LocalizationData.getInstance().isBrazil();
    }

    /**
     * Evaluates whether the destination is Italy or not.
     * @return True if it is, False otherwise
     */
    public boolean isItalyAddress()
    {
        return LocalizationData.getInstance().isItaly(selectedCountryCode);
    }


    /*
    *   Find the given country among a given collection.
    *   It basically iterates through them and if the country is found by id, returns it. Returns
    *   null otherwise.
    */
    @Nullable
    private Country findCountryById(int id, List<Country> collection)
    {
        if (collection != null)
        {
            for (Country country : collection)
            {
                if (country.getId() == id)
                {
                    return country;
                }
            }
        }
        return null;
    }

    /*
    *   Load the schema according to a root-level request.
    *   It will first load the countryProperty information and fetch the address schema for that given country.
    *   It will then fetch all relevant lookups and complete the promise chain by signaling the current data source.
    */
    private void loadAddressSchemaChain(final int countryId, final String countryCode)
    {
        // Steps run in order: country property, then the schema for the code, then the lookup
        // lists. A rejection at any step goes to handleLoadFailure.
        FFPromise.when(ContentApiPromises.countryProperty(countryId)).
                then((DonePipe<CountryProperty, Object, Object, Object>) countryProperty -> {

                   return applyPropertiesAndFetchSchema(countryCode, countryProperty);
                }).
                then((DonePipe<Object, Object, Object, Object>) piped -> { AddressSchema schema = (AddressSchema) piped;

                    return fetchLookupsForSchema(countryId, schema);
                }).
                done(results -> applyLoadedLists((MultipleResults) results)).
                fail(error -> handleLoadFailure(error) );
    }

    /*
    *   Assign the relevant data from a CountryProperty structure to their respective holders and also initiate the address schema request until here.
    */
    private Promise applyPropertiesAndFetchSchema(String countryCode, CountryProperty countryProperty)
    {
        List<Attribute> attributes = countryProperty.getAttributes();
        // The NRC flag is only set when attributes exist; on failure it is forced to false.
        if (mUICallback != null && attributes != null)
        {
            mUICallback.setNRCEnable(ConfigData.getInstance().getNRCValue(attributes));
        }
        return GeographicPromises.getAddressSchemaForCountry(countryCode);
    }

    /*
    *   Applies the loaded AddressSchema and fetch all the lists:
    *   *All countries are always fetched regardless of whether or not they are relevant in this case.
    *   *Check for whether the schema requires list or not and fetch those.
    *   *All required lists are fetched as a group.
    */
    private Promise fetchLookupsForSchema(int countryId, AddressSchema schema)
    {
        addressSchema = schema;
        // Sorts the schema's own line list in place, so callers that read the schema later see
        // this order.
        Collections.sort(addressSchema.getAddressSchemaLines(), new AddressSchemaLineComparator());

        // Countries are always requested first; city and state lists are added only for value-set
        // lines, so there are one to three requests.
        List<Promise> promiseList = new ArrayList<>(3);
        promiseList.add(GeographicPromises.getAllCountries());

        for (AddressSchemaLine line : addressSchema.getAddressSchemaLines())
        {
            if(line.getType() == AddressSchemaLine.Type.VALUES_SET)
            {
                switch (line.getApiMapping())
                {
                    case "City":
                        promiseList.add(GeographicPromises.getCitiesForCountry(countryId));
                        break;
                    case "State":
                        promiseList.add(GeographicPromises.getStatesForCountry(countryId));
                        break;
                }
            }
        }

        // The combined promise rejects with a OneReject wrapping the first failure.
        return FFPromise.when(promiseList.toArray(new Promise[promiseList.size()]));
    }

    /*
    *   Apply the loaded lists and sort them according to their respective comparator.
    *   Brazil is then moved from the country list to the extra countries list.
    */
    private void applyLoadedLists(MultipleResults lists)
    {
        List<Country> countries = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        List<State> states = new ArrayList<>();

        for (int i = 0; i < lists.size(); i++)
        {
            Object mixedResult = lists.get(i).getResult();
            // Results are identified by the type of their first element, not by position. Empty or
            // non-list results are skipped, and that list stays empty.
            if (mixedResult instanceof List)
            {
                List result = (List) List.class.cast(mixedResult);

                if (result.size() > 0)
                {
                    Object testObject = result.get(0);

                    if (testObject instanceof Country)
                    {
                        // The raw list from the request is used and sorted in place.
                        countries = result;
                        Collections.sort(countries, new CountryComparator());
                    }
                    if (testObject instanceof City)
                    {
                        cities = result;
                        Collections.sort(cities, new CityComparator());
                    }
                    if (testObject instanceof State)
                    {
                        states = result;
                        Collections.sort(states, new StateComparator());
                    }
                }
            }

        }

        //Move Brazil to the extra countries list.
        for(int i = 0; i < countries.size(); i++)
        {
            if(LocalizationData.getInstance().isBrazil(countries.get(i).getAlpha2Code()))
            {
                this.extraCountries.add(countries.get(i));
                countries.remove(i);
                break;
            }
        }
        if (mUICallback != null)
        {
            mUICallback.onAddressSchemaLoaded(addressSchema,countries, cities, states, false);
        }
    }

    /*
    *   Loading error and notify the current UI callback.
    */
    private void handleLoadFailure(Object error)
    {
        if (mUICallback != null)
        {
            // Any load failure disables NRC before the error is reported.
            mUICallback.setNRCEnable(false);
            if (error instanceof RequestError)
            {
                mUICallback.onFail((RequestError)error);
            }
            else if (error instanceof  OneReject)
            {
                mUICallback.onFail((RequestError) ((OneReject) error).getReject());
            }
        }
    }

    /**
     * @param schema New Address Schema
     * @param inputMap Values that populate this address, obtained from the UI fields.
     * @param selectedCountry Selected Country
     * @param selectedState Selected State
     * @param selectedCity Selected City
     * @param baseAddress Base Address to be filled
     * @return The base address, filled in.
     */
    private FlatAddress fillAddress(AddressSchema schema, Map<String, String> inputMap, Country selectedCountry, State selectedState, City selectedCity, FlatAddress baseAddress)
    {
        for (AddressSchemaLine line : schema.getAddressSchemaLines())
        {
            // A mapping missing from the input gives null, which overwrites the existing field.
            String value = inputMap.get(line.getApiMapping());
            switch (line.getApiMapping())
            {
                case "FirstName":
                    baseAddress.setFirstName(value);
                    break;
                case "LastName":
                    baseAddress.setLastName(value);
                    break;
                case "AddressLine1":
                    baseAddress.setAddressLine1(value);
                    break;
                case "AddressLine2":
                    baseAddress.setAddressLine2(value);
                    break;
                case "AddressLine3":
                    baseAddress.setAddressLine3(value);
                    break;
                case "City":
                {
                    // With no selection, a new City with id 0 is created to carry the typed name.
                    if (selectedCity == null)
                    {
                        selectedCity = new City();
                        selectedCity.setId(0);
                    }
                    // The passed City is changed in place: its country id and name come from the
                    // input. selectedCountry must not be null when the schema has City or State
                    // lines.
                    selectedCity.setCountryId(selectedCountry.getId());
                    selectedCity.setName(inputMap.get("City"));
                    baseAddress.setCity(selectedCity);
                    break;
                }
                case "State":
                {
                    // With no selection, a new State with id 0 is created, just as for City.
                    if (selectedState == null)
                    {
                        selectedState = new State();
                        selectedState.setId(0);
                    }
                    selectedState.setCountryId(selectedCountry.getId());
                    selectedState.setName(inputMap.get("State"));
                    baseAddress.setState(selectedState);
                    break;
                }
                case "VatNumber":
                    baseAddress.setVatNumber(value);
                    break;
                case "ZipCode":
                    baseAddress.setZipCode(value);
                    break;
                case "Phone":
                    baseAddress.setPhone(value);
                    break;
                case "Neighbourhood":
                    baseAddress.setNeighbourhood(value);
                    break;
                case "DDD":
                    baseAddress.setDdd(value);
                    break;
            }
        }
        // The country is set even when the schema has no lines.
        baseAddress.setCountry(selectedCountry);

        return baseAddress;
    }

    @Override
    public boolean onRetryClicked()
    {
        // The schema is reloaded only if the base class did not handle the retry, and it reloads
        // the selected country when one is set, otherwise the localization country. The result is always true.
        if(!super.onRetryClicked())
        {
            if (selectedCountryCode != null)
            {
                loadAddressSchemaChain(selectedCountryId, selectedCountryCode);
            }
            else
            {
                loadAddressSchema();
            }
        }
        return true;
    }
}
