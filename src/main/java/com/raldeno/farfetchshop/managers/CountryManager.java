/*
 * Holds the shop's selected country, plus language and currency locales built from its culture
 * codes, keeping all three in BaseManager storage and reloading each lazily when its field is
 * null. loadCountryByCode resolves a country from memory, by refetching the stored one from the
 * country list, or from the device locale with its first currency. Country changes go through
 * setCountry, which hands its arguments to the custom dimension aspect; the closure then runs
 * applyCountry. Static helpers test country codes against fixed sets.
 */
package com.raldeno.farfetchshop.managers;

import android.util.Pair;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.GeographicPromises;
import com.raldeno.farfetchshop.tracker.FFAnalytics;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.toolkit.http.RequestError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class CountryManager extends BaseManager {
    /**
     * Codes are uppercase ISO alpha-2; lookups in this set and the two below upper-case their
     * input with Locale.ROOT before calling contains.
     */
    private static final Set<String> europeanCountryCodes;
    private static final Set<String> noZipCodeCountryCodes = new HashSet<>(Arrays.asList("AE", "HK", "MO", "QA"));
    private static final Set<String> optInCountryCodes = new HashSet<>(Arrays.asList("CA", "JP", "KR"));
    /**
     * Same double-checked locking as in ConfigurationManager; volatile makes the published manager
     * fully visible to other threads.
     */
    private static volatile CountryManager instance = null;

    /**
     * Read directly by isCountrySupported and the code getters, which see null after reset until
     * getCountry reloads it from storage.
     */
    private Country country;
    private Locale language;
    private Locale currency;

    static {
        europeanCountryCodes = new HashSet<String>();
        europeanCountryCodes.add("AL");
        europeanCountryCodes.add("AD");
        europeanCountryCodes.add("AT");
        europeanCountryCodes.add("FR");
        europeanCountryCodes.add("AZ");
        europeanCountryCodes.add("BY");
        europeanCountryCodes.add("BE");
        europeanCountryCodes.add("BA");
        europeanCountryCodes.add("BG");
        europeanCountryCodes.add("HR");
        europeanCountryCodes.add("CY");
        europeanCountryCodes.add("CZ");
        europeanCountryCodes.add("DK");
        europeanCountryCodes.add("EE");
        europeanCountryCodes.add("FO");
        europeanCountryCodes.add("FI");
        europeanCountryCodes.add("GI");
        europeanCountryCodes.add("GR");
        europeanCountryCodes.add("GG");
        europeanCountryCodes.add("HU");
        europeanCountryCodes.add("IS");
        europeanCountryCodes.add("IE");
        europeanCountryCodes.add("IT");
        europeanCountryCodes.add("JE");
        europeanCountryCodes.add("DE");
        europeanCountryCodes.add("LV");
        europeanCountryCodes.add("LI");
        europeanCountryCodes.add("LT");
        europeanCountryCodes.add("LU");
        europeanCountryCodes.add("MK");
        europeanCountryCodes.add("MT");
        europeanCountryCodes.add("MD");
        europeanCountryCodes.add("MC");
        europeanCountryCodes.add("ME");
        europeanCountryCodes.add("NL");
        europeanCountryCodes.add("NO");
        europeanCountryCodes.add("PL");
        europeanCountryCodes.add("PT");
        europeanCountryCodes.add("RO");
        europeanCountryCodes.add("SM");
        europeanCountryCodes.add("RS");
        europeanCountryCodes.add("SK");
        europeanCountryCodes.add("SI");
        europeanCountryCodes.add("ES");
        europeanCountryCodes.add("SJ");
        europeanCountryCodes.add("SE");
        europeanCountryCodes.add("CH");
        europeanCountryCodes.add("TR");
        europeanCountryCodes.add("UA");
        europeanCountryCodes.add("GB");
        europeanCountryCodes.add("VA");
    }

    public static CountryManager getInstance() {
        CountryManager localInstance = instance;
        if (localInstance == null) {
            synchronized (CountryManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CountryManager();
                }
            }
        }

        return localInstance;
    }

    /**
     * Chooses one of three paths based on the stored country. If its code matches ignoring case,
     * the promise resolves at once. A stored country with a null or different code is refetched,
     * and no stored country falls back to the device locale. In the second path the requested code
     * only selects the branch: the SDK country code and the lookup both use the stored country's
     * code.
     */
    public static Promise<Country, RequestError, Void> loadCountryByCode(String countryCode) {
        DeferredObject<Country, RequestError, Void> deferred = new DeferredObject<Country, RequestError, Void>();

        final Country currentCountry = CountryManager.getInstance().getCountry();

        if (currentCountry != null &&
                countryCode != null &&
                currentCountry.getAlpha2Code().compareToIgnoreCase(countryCode) == 0) {
            deferred.resolve(currentCountry);
        } else if (currentCountry != null &&
                (countryCode == null || currentCountry.getAlpha2Code().compareToIgnoreCase(
                        countryCode) != 0)) {

            final DeferredObject<Country, RequestError, Void> finalPromise = deferred;

            // The SDK is pointed at the stored country before the country list is requested.
            FFSdk.getInstance().setCountryCode(currentCountry.getAlpha2Code());

            FFPromise.of(GeographicPromises.getAllCountries())
                     .done(new DoneCallback<List<Country>>() {
                         @Override
                         public void onDone(List<Country> countries) {
                             Country countryToApply = null;

                             for (Country country : countries) {
                                 // Exact, case-sensitive match on alpha-2 code. The match goes
                                 // straight into the field, so nothing is saved, locales are not
                                 // rebuilt and analytics are not refreshed.
                                 if (country.getAlpha2Code().equals(currentCountry.getAlpha2Code())) {
                                     countryToApply = country;
                                     break;
                                 }
                             }

                             if (countryToApply != null) {
                                 CountryManager.getInstance().country = countryToApply;

                                 finalPromise.resolve(CountryManager.getInstance().getCountry());
                             } else {
                                 finalPromise.reject(new RequestError(RequestError.Type.OTHER, null,
                                         "Couldn't find any country"));
                             }
                         }
                     }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    onReject((RequestError) result);
                }

                public void onReject(RequestError result) {
                    finalPromise.reject(result);
                }
            });
        } else {
            final DeferredObject<Country, RequestError, Void> finalPromise = deferred;

            // No stored country: fall back to the device's country and its first currency
            FFPromise.of(GeographicPromises.getAllCountries()).then(
                    new DonePipe<List<Country>, Pair<Country, List<Currency>>, RequestError, Void>() {
                        @Override
                        public Promise<Pair<Country, List<Currency>>, RequestError, Void> pipeDone(
                                List<Country> countries) {
                            Country countryToApply = null;
                            // Locale.getCountry gives an uppercase code such as "PT", or an empty
                            // string when the locale has no country; then nothing matches and the
                            // chain rejects.
                            String currentDeviceCountry = Locale.getDefault().getCountry();

                            for (Country country : countries) {
                                if (country.getAlpha2Code().equals(currentDeviceCountry)) {
                                    countryToApply = country;
                                    break;
                                }
                            }

                            if (countryToApply != null) {
                                // The field holds the matched country from here on, even if the
                                // currency request fails.
                                CountryManager.getInstance().country = countryToApply;

                                return GeographicPromises.getCurrencies(countryToApply);
                            } else {
                                DeferredObject<Pair<Country, List<Currency>>, RequestError, Void>
                                        newPromise = new DeferredObject<Pair<Country, List<Currency>>, RequestError, Void>();

                                // Returning an already rejected promise makes the pipe skip the
                                // done callback and deliver this error to the fail callback.
                                return newPromise.reject(new RequestError(RequestError.Type.OTHER, null,
                                        "Couldn't find currentCountry"));
                            }
                        }
                    }).done(new DoneCallback<Pair<Country, List<Currency>>>() {
                @Override
                public void onDone(Pair<Country, List<Currency>> argCountryDetails) {
                    // The first currency in the list is chosen, and a null or empty list rejects.
                    // setCountry with true persists the country and rebuilds the locales from its
                    // culture codes.
                    if (argCountryDetails.second != null && argCountryDetails.second.size() > 0) {
                        Currency currencyToApply = argCountryDetails.second.get(0);
                        Country countryToApply = argCountryDetails.first;

                        countryToApply.setCurrency(currencyToApply);

                        CountryManager.getInstance().setCountry(countryToApply, true);
                        finalPromise.resolve(CountryManager.getInstance().getCountry());
                    } else {
                        finalPromise.reject(new RequestError(RequestError.Type.OTHER, null,
                                "Couldn't find any currency for this currentCountry"));
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    onReject((RequestError) result);
                }

                public void onReject(RequestError result) {
                    finalPromise.reject(result);
                }
            });
        }

        return deferred.promise();
    }

    /**
     * Case-insensitive and null-safe, like the two checks below; "BR" and "br" both match.
     */
    public static boolean isBrazil(String shopCountryCode) {
        return (shopCountryCode != null && shopCountryCode.equalsIgnoreCase("br"));
    }

    public static boolean isJapan(String shopCountryCode) {
        return (shopCountryCode != null && shopCountryCode.equalsIgnoreCase("jp"));
    }

    public static boolean isUnitedArabEmirates(String shopCountryCode) {
        return (shopCountryCode != null && shopCountryCode.equalsIgnoreCase("ae"));
    }

    /**
     * Restores the three fields from storage; any of them is null when nothing was saved.
     */
    private CountryManager() {
        super("CountryManager");

        this.country = this.getObject("COUNTRY", Country.class);
        this.language = this.getObject("LANGUAGE", Locale.class);
        this.currency = this.getObject("CURRENCY", Locale.class);
    }

    /**
     * Only the in-memory fields are cleared here. getCountry, getLanguage and getCurrency reload
     * from storage when their field is null, so what they return afterwards depends on what
     * super.reset removes.
     */
    @Override
    public boolean reset() {
        this.currency = null;
        this.language = null;
        this.country = null;
        return super.reset();
    }

    /** Orders ship only to the country the app is set to, so that is the one supported. */
    public boolean isCountrySupported(int countryId) {
        // Uses the field rather than getCountry, so it returns false after reset until the country
        // is reloaded.
        return this.country != null && this.country.getId() == countryId;
    }

    public boolean isUnitedStatesCountry() {
        return country != null && country.getAlpha2Code().toLowerCase(Locale.getDefault()).equals(
                "us");
    }

    public boolean isNinetyMinutesEnabled() {
        return ConfigurationManager.getInstance().isNinetyMinutesEnabled();
    }

    /**
     * Copies the content API currency's id, culture code, ISO code and name into a new SDK
     * currency, the same four fields currenciesMatch compares. Applied only when countryId is the
     * stored country's and the currency is non-null. setCountry with true then persists the
     * country and rebuilds both locales.
     */
    public void updateCurrency(int countryId,
                               com.raldeno.contentapi.models.financial.Currency currencyToUpdate) {

        if (this.country != null && this.country.getId() == countryId && currencyToUpdate != null) {

            Currency currencyApply = new Currency();
            currencyApply.setId(currencyToUpdate.getId());
            currencyApply.setCultureCode(currencyToUpdate.getCultureCode());
            currencyApply.setIsoCode(currencyToUpdate.getIsoCode());
            currencyApply.setName(currencyToUpdate.getName());

            country.setCurrency(currencyApply);
            setCountry(country, true);
        }
    }

    public boolean isEuropeanCountry() {
        return isEuropeanCountryCode(this.getCountryCode());
    }

    /** Null-safe, case-insensitive check of a country code against the European countries. */
    public static boolean isEuropeanCountryCode(String countryCode) {
        return countryCode != null && europeanCountryCodes.contains(countryCode.toUpperCase(Locale.ROOT));
    }

    /** Whether the address number is typed as a number, as in Brazil. */
    public static boolean usesNumericAddress(String countryCode) {
        return isBrazil(countryCode);
    }

    /** Countries without postal codes locate an address by its city. */
    public static boolean usesCityInsteadOfZipCode(String countryCode) {
        return countryCode != null && noZipCodeCountryCodes.contains(countryCode.toUpperCase(Locale.ROOT));
    }

    /** Korea requires the newsletter and terms choices to be made explicitly. */
    public boolean hasMandatoryOptions() {
        return isKorea();
    }

    /** European markets need an explicit newsletter opt-in. */
    public boolean isOptInMarket() {
        return isEuropeanCountry();
    }

    /** Countries outside Europe whose law needs an explicit newsletter opt-in. */
    public boolean isOptInCountry() {
        // getCountryCode returns an empty string when no country is set, so no null check is
        // needed and the empty string matches no entry.
        return optInCountryCodes.contains(getCountryCode().toUpperCase(Locale.ROOT));
    }

    public Country getCountry() {
        if (this.country == null) {
            this.country = this.getObject("COUNTRY", Country.class);
        }

        return this.country;
    }

    /**
     * Both culture codes must have the form language-region: "pt-BR" splits into "pt" and "BR",
     * giving new Locale("pt", "BR"). A code without "-" has no second element and throws
     * ArrayIndexOutOfBoundsException. The currency locale comes from the currency's culture code
     * and the language locale from the country's culture; the language is then pushed to the app
     * context configuration.
     */
    public void updateLocales() {
        if (this.country != null && this.country.getCurrency() != null) {
            String[] currencyResult = splitLocale(
                    this.country.getCurrency().getCultureCode());
            this.currency = new Locale(currencyResult[0], currencyResult[1]);

            saveObject("CURRENCY", this.currency);

            String[] languageResult = splitLocale(
                    this.country.getCulture());
            this.language = new Locale(languageResult[0], languageResult[1]);

            saveObject("LANGUAGE", this.language);

            RaldenoShopApp.Companion.updateAppContextConfig(this.language);
        }
    }

    /**
     * getCountryCode lowercases, so these checks compare against lowercase literals, and with no
     * country every one of them is false.
     */
    public boolean isKorea() {
        return getCountryCode().equals("kr");
    }

    public boolean isChina() {
        return getCountryCode().equals("cn");
    }

    public boolean isSpain() {
        return getCountryCode().equals("es");
    }

    public boolean isMexico() {
        return getCountryCode().equals("mx");
    }

    public boolean isRussia() {
        return getCountryCode().equals("ru");
    }

    public boolean isUnitedStates() {
        return getCountryCode().equals("us");
    }

    public boolean isUnitedKingdom() {
        return getCountryCode().equals("gb");
    }

    /**
     * Example: alpha-2 "GB" gives "gb". A missing country or code gives an empty string rather
     * than null.
     */
    public String getCountryCode() {
        String countryCode = "";

        if (this.country != null && this.country.getAlpha2Code() != null) {
            countryCode = this.country.getAlpha2Code().toLowerCase(Locale.getDefault());
        }

        return countryCode;
    }

    /**
     * Needs a stored country; getCountry may return null.
     */
    public boolean hasCountryId(int countryId) {
        return getCountry().getId() == countryId;
    }

    public Locale getLanguage() {
        if (this.language == null) {
            this.language = this.getObject("LANGUAGE", Locale.class);
        }

        return this.language;
    }

    public Locale getCurrency() {
        if (this.currency == null) {
            this.currency = this.getObject("CURRENCY", Locale.class);
        }

        return this.currency;
    }

    // Body of setCountry, run by the custom dimension aspect through CountryManager$AjcClosure1
    static final void applyCountry(CountryManager countryManager, Country country,
                                   boolean updateLocales, JoinPoint joinPoint) {
        // The field is set first because updateLocales reads this.country; the country is saved
        // afterwards.
        countryManager.country = country;

        if (updateLocales) {
            countryManager.updateLocales();
        }

        countryManager.saveObject("COUNTRY", country);

        FFAnalytics.refreshBlackDragon(RaldenoShopApp.getContext());
    }

    /**
     * The body runs inside CustomDimensionAspect.trackCustomDimensions. The join point records
     * this call and its arguments, and the closure carries the same values to applyCountry, so
     * whether and when that runs is up to the aspect. Any throwable propagates unchanged through
     * rethrow, including a checked one.
     */
    @CustomDimensionTrack({1, 5})
    public void setCountry(Country countryApply, boolean updateDeviceLocale) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setCountryJoinPoint, this,
                    this, countryApply, Conversions.booleanObject(updateDeviceLocale));

            CustomDimensionAspect aspect = CustomDimensionAspect.aspectOf();

            aspect.trackCustomDimensions(new CountryManager$AjcClosure1(new Object[] {
                    this, countryApply, Conversions.booleanObject(updateDeviceLocale),
                    joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw here only gives the catch block a statement that
            // ends it.
            throw rethrow(throwable);
        }
    }

    /**
     * Splits on every "-", so "zh-Hant-TW" gives three parts, and updateLocales uses only the
     * first two, "zh" and "Hant".
     */
    private String[] splitLocale(String localeRaw) {
        return localeRaw.split("-");
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the unchecked cast is erased, so
        // a checked exception passes through without wrapping.
        throw (T) thrown;
    }

    /**
     * Built once in the static block below, which runs after the European set's block, and reused
     * by every setCountry call.
     */
    private static JoinPoint.StaticPart setCountryJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CountryManager.java", CountryManager.class);
        // The signature strings mirror setCountry's parameter types and names, so they must change
        // together with it.
        setCountryJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCountry",
                        "com.raldeno.farfetchshop.managers.CountryManager",
                        "com.raldeno.sdk.models.geographic.Country:boolean", "country:updateDeviceLocale", "", "void"), 382);
    }
}
