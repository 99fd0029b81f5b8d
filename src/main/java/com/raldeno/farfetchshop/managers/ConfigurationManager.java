/*
 * Keeps per-country feature flags, sale date ranges, mix-mode season ids and the tax and duties
 * display setting. The singleton restores most of these from BaseManager storage when it is built
 * and saves most of them as they change. loadCountryConfig resets the flags, then fetches the
 * country property and, unless the cached setting is already for that country, the tax and duties
 * setting. applyAttributes and applyTaxDutiesSetting turn the results into fields. refresh fetches
 * both again and reports through a ManagerRefreshedEvent whether the setting or the currency
 * changed, pushing a new currency into CountryManager.
 */
package com.raldeno.farfetchshop.managers;

import android.text.TextUtils;
import android.util.Pair;

import com.raldeno.contentapi.models.countryProperties.Attribute;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.contentapi.models.financial.Currency;
import com.raldeno.contentapi.models.geographic.Country;
import com.raldeno.farfetchshop.Constants.AppPage;
import com.raldeno.farfetchshop.promises.ConfiguratorPromises;
import com.raldeno.farfetchshop.promises.ContentApiPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.data.events.ManagerRefreshedEvent;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.utils.models.FFSaleDateRange;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting.DutiesMode;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting.VisibleAt;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class ConfigurationManager extends BaseManager {
    /**
     * Published through double-checked locking in getInstance; volatile so a thread that reads a
     * non-null reference also sees a fully built manager.
     */
    private static volatile ConfigurationManager instance = null;

    /**
     * These defaults match the values reset restores, and they are the fallbacks the constructor
     * passes to getFromPersistence.
     */
    private boolean nrcEnabled = false;
    private boolean facebookEnabled = true;
    private boolean ninetyMinutesEnabled = false;
    /**
     * Filled only from the SaleDates attribute and never persisted, so it is null after
     * construction and after reset until attributes are applied again.
     */
    private List<FFSaleDateRange> saleDateRanges = null;
    /**
     * Season ids from the MixModeSeasons attribute; reset leaves this field and taxDutiesSetting
     * untouched.
     */
    private List<Integer> mixModeSeasons = null;
    /**
     * Last applied setting. Its countryId decides whether loadCountryConfig requests the setting
     * again, and refresh compares new settings against it.
     */
    private TaxDutiesSetting taxDutiesSetting;

    private TaxDutiesSetting.DutiesMode dutiesMode;
    /**
     * Derived from the setting's visibleAt values and stored by ordinal, so it depends on the
     * PageGroup constant order.
     */
    private PageGroup pageGroup;

    /**
     * Resolves with the country and currency from the country property, either of which is null
     * when the property is missing, after the manager's state has been rebuilt. Rejects with the
     * OneReject of the failed request.
     */
    public static Promise<Pair<Country, com.raldeno.contentapi.models.financial.Currency>, OneReject, Void> loadCountryConfig(
            final int countryId) {
        final DeferredObject<Pair<Country, com.raldeno.contentapi.models.financial.Currency>, OneReject, Void> deferred = new DeferredObject<Pair<Country, com.raldeno.contentapi.models.financial.Currency>, OneReject, Void>();

        // The tax and duties settings are only requested again when the cached ones belong to another country
        Promise[] promises = null;
        // Example: a cached setting for country 5 and countryId 5 gives a single request, so the
        // results below hold only one entry.
        if (getInstance().taxDutiesSetting != null
                && getInstance().taxDutiesSetting.getCountryId() == countryId) {
            promises = new Promise[] {
                ContentApiPromises.getCountryProperty(countryId)
            };
        } else {
            promises = new Promise[] {
                    ContentApiPromises.getCountryProperty(countryId),
                    ConfiguratorPromises.getTaxDutiesSetting(countryId)
            };
        }

        FFPromise.all(promises).done(new DoneCallback<MultipleResults>() {
            @Override
            public void onDone(MultipleResults resultsReceived) {
                // reset runs first so flags absent from the new property fall back to their
                // defaults instead of keeping the previous country's values. It also nulls
                // pageGroup and dutiesMode, which the branch below rebuilds.
                getInstance().reset();

                CountryProperty countryProperty = (CountryProperty) resultsReceived.get(0).getResult();
                if (countryProperty != null) {
                    List<Attribute> attributes = countryProperty.getAttributes();
                    if (attributes != null) {
                        getInstance().applyAttributes(attributes);
                    }
                }
                // With only one request (cached setting), loadTaxDutiesSetting fetches the setting
                // again to rebuild pageGroup and dutiesMode after reset. That request is not
                // awaited, so this promise can resolve while both are still null.
                if (resultsReceived.size() > 1 && resultsReceived.get(1) != null) {
                    getInstance().applyTaxDutiesSetting((TaxDutiesSetting) resultsReceived.get(1).getResult());
                } else {
                    getInstance().loadTaxDutiesSetting(countryId);
                }

                deferred.resolve(new Pair<Country, com.raldeno.contentapi.models.financial.Currency>(
                        countryProperty != null ? countryProperty.getCountry() : null,
                        countryProperty != null ? countryProperty.getCurrency() : null));
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                // FFPromise.all reports its failure as a OneReject, which this cast relies on.
                onReject((OneReject) result);
            }

            public void onReject(OneReject result) {
                deferred.reject(result);
            }
        });

        return deferred.promise();
    }

    /**
     * Reads the flag from a list without touching manager state. The first attribute whose key
     * equals EnableNRC, ignoring case, decides the result: a value of "true" in any case gives
     * true, and anything else gives false. Null entries are skipped, and a list without the key
     * gives false. Unlike the switch in applyAttributes, this key match ignores case.
     */
    public static boolean isNrcEnabled(List<Attribute> attributes) {
        boolean result = false;

        for (Attribute attr : attributes) {
            if (attr != null && (attr.getKey().equalsIgnoreCase("EnableNRC"))) {
                result = (attr.getValue() != null && attr.getValue().equalsIgnoreCase("true"))
                        ? true
                        : false;
                break;
            }
        }

        return result;
    }

    /**
     * The volatile field is read once into a local, so the common path costs a single volatile
     * read. The second check under the class lock stops two threads from both building a manager.
     */
    public static ConfigurationManager getInstance() {
        ConfigurationManager localInstance = instance;
        if (localInstance == null) {
            synchronized (ConfigurationManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ConfigurationManager();
                }
            }
        }

        return localInstance;
    }

    /**
     * Restores the last persisted values. pageGroup is looked up by its stored ordinal, which
     * defaults to 0, the first PageGroup constant (NONE), when nothing was saved.
     */
    private ConfigurationManager() {
        super("ConfigurationManager");

        this.nrcEnabled = getFromPersistence("NRC_ENABLE", this.nrcEnabled);
        this.facebookEnabled = getFromPersistence("FACEBOOK_ENABLE", this.facebookEnabled);
        this.ninetyMinutesEnabled = getFromPersistence("NINETY_MINUTES_ENABLE", this.ninetyMinutesEnabled);
        this.taxDutiesSetting = getObject("TAX_DUTIES_SETTINGS", TaxDutiesSetting.class);
        this.dutiesMode = getObject("DUTIES_MODE", TaxDutiesSetting.DutiesMode.class);
        this.pageGroup = PageGroup.values()[getInt("PAGE_GROUP", 0)];

        this.mixModeSeasons = parseSeasonIds(getString("MixModeSeasons", ""));
    }

    /**
     * Restores the field defaults, except that pageGroup and dutiesMode become null rather than
     * NONE. taxDutiesSetting and mixModeSeasons keep their values, so getPageGroup callers must
     * handle null after a reset.
     */
    @Override
    public boolean reset() {
        this.dutiesMode = null;
        this.pageGroup = null;
        this.nrcEnabled = false;
        this.facebookEnabled = true;
        this.ninetyMinutesEnabled = false;
        this.saleDateRanges = null;

        return super.reset();
    }

    public PageGroup getPageGroup() {
        return pageGroup;
    }

    public DutiesMode getDutiesMode() {
        return dutiesMode;
    }

    public boolean isNavigationPage(AppPage page) {
        return page == AppPage.HOME
                || page == AppPage.PLP
                || page == AppPage.PDP
                || page == AppPage.DUPLICATES
                || page == AppPage.WISHLIST;
    }

    /**
     * PDP counts only when isGuestPdpPage is false. CHECKOUT_ORDER_CONFIRMATION counts here but
     * not in isShoppingPage.
     */
    public boolean isBagOrCheckoutPage(AppPage page, boolean isGuestPdpPage) {
        return (page == AppPage.PDP && !isGuestPdpPage)
                || page == AppPage.BAG
                || page == AppPage.CHECKOUT
                || page == AppPage.CHECKOUT_ORDER_CONFIRMATION;
    }

    public boolean isShoppingPage(AppPage page) {
        return page == AppPage.PLP
                || page == AppPage.PDP
                || page == AppPage.WISHLIST
                || page == AppPage.BAG
                || page == AppPage.CHECKOUT;
    }

    /**
     * Always requests both the country property and the setting. It skips the reset that
     * loadCountryConfig does, so flags missing from the new property keep their current values.
     * Resolves with one of three events: OTHER/true when the setting differs, CURRENCY_CHANGE/true
     * when the currency or cached country differs, and CURRENCY_CHANGE/false otherwise.
     */
    public Promise<ManagerRefreshedEvent, OneReject, Void> refresh(final com.raldeno.sdk.models.geographic.Country currentCountry) {
        final DeferredObject<ManagerRefreshedEvent, OneReject, Void> deferred = new DeferredObject<ManagerRefreshedEvent, OneReject, Void>();

        FFPromise.all(ContentApiPromises.getCountryProperty(currentCountry.getId()), ConfiguratorPromises.getTaxDutiesSetting(currentCountry.getId()))
                .done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults results) {

                        CountryProperty countryProperty = (CountryProperty) results.get(0).getResult();
                        if (countryProperty != null) {
                            List<Attribute> attributes = countryProperty.getAttributes();
                            if (attributes != null) {
                                applyAttributes(attributes);
                            }
                        }
                        if (results.size() > 1 && results.get(1) != null) {
                            // isSameTaxDutiesSetting also returns false when either setting is
                            // null, so a refresh with nothing cached ends here. On this path the
                            // new setting is not applied, the currency check is skipped and
                            // nothing is logged.
                            if (!isSameTaxDutiesSetting((TaxDutiesSetting) results.get(1).getResult())) {
                                deferred.resolve(new ManagerRefreshedEvent(
                                        ManagerRefreshedEvent.RefreshReason.OTHER, true));
                                return;
                            }
                            // Reached only when the new setting equals the cached one. Applying it
                            // re-derives pageGroup and dutiesMode and saves it again.
                            getInstance().applyTaxDutiesSetting((TaxDutiesSetting) results.get(1).getResult());
                        }

                        Currency newCurrency = countryProperty != null ? countryProperty.getCurrency() : null;
                        // A null currency on either side counts as a mismatch, so a missing
                        // country property also ends as CURRENCY_CHANGE/true. In that case
                        // updateCurrency receives null and changes nothing.
                        if (!currenciesMatch(currentCountry.getCurrency(), newCurrency)
                                || (ConfigurationManager.this.taxDutiesSetting != null && ConfigurationManager.this.taxDutiesSetting.getCountryId() != currentCountry.getId())) {
                            CountryManager.getInstance().updateCurrency(currentCountry.getId(),
                                    newCurrency);
                            deferred.resolve(new ManagerRefreshedEvent(
                                    ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, true));
                        } else {
                            deferred.resolve(new ManagerRefreshedEvent(
                                    ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, false));
                        }

                        AppLogger.getInstance ().log (LogLevel.DEBUG, ConfigurationManager.instance.getClass (), "REFRESH FINISHED");
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        onReject((OneReject) result);
                    }

                    public void onReject(OneReject reject) {
                        // Logs the same message as the success path before rejecting.
                        AppLogger.getInstance ().log (LogLevel.DEBUG, ConfigurationManager.instance.getClass (), "REFRESH FINISHED");
                        deferred.reject(reject);
                    }
                });

        return deferred.promise();
    }

    public boolean isFacebookEnabled() {
        return facebookEnabled;
    }

    public boolean isNinetyMinutesEnabled() {
        return ninetyMinutesEnabled;
    }

    public List<FFSaleDateRange> getSaleDateRanges() {
        return saleDateRanges;
    }

    /**
     * Turns a comma-separated id string into integers. Null or empty input gives an empty list,
     * never null, and any piece for which StringUtils.stringToInt returns -1 is dropped. Example:
     * "5," splits to just "5" because String.split drops trailing empty strings, giving [5].
     */
    public List<Integer> parseSeasonIds(String clientIds) {
        List<Integer> returnList = new ArrayList<Integer>();

        if (!StringUtils.isNullOrEmpty(clientIds)) {

            if (clientIds.contains(",")) {
                String[] seasonIds = clientIds.split(",");
                for (String seasonId : seasonIds) {

                    int id = StringUtils.stringToInt(seasonId);

                    if (id != -1) {
                        returnList.add(id);
                    }
                }

            } else {
                int id = StringUtils.stringToInt(clientIds);

                if (id != -1) {
                    returnList.add(id);
                }
            }
        }

        return returnList;
    }

    /**
     * Returns the cached list itself, so a caller that modifies it changes the manager's copy.
     */
    public List<Integer> getMixModeSeasons() {

        if (mixModeSeasons == null) {
            mixModeSeasons = parseSeasonIds(getString("MixModeSeasons", ""));
        }

        return mixModeSeasons;
    }

    /**
     * Keys are matched exactly by a string switch, so case matters, and unknown keys are ignored.
     * A repeated key is applied each time, so the last occurrence wins. EnableNRC and SaleDates
     * are applied whatever the attribute type; the other three only when the type is Country,
     * ignoring case.
     */
    private void applyAttributes(List<Attribute> attributes) {

        for (Attribute attr : attributes) {

            switch (attr.getKey()) {

                case "EnableNRC":
                    // Only a value of "true" in any case enables it; null or any other text
                    // disables it.
                    this.nrcEnabled = (attr.getValue() != null && attr.getValue().equalsIgnoreCase("true"))
                            ? true
                            : false;
                    commitToPersistence("NRC_ENABLE", this.nrcEnabled);
                    break;
                case "DisableLoginFacebook":
                    if (attr.getType().equalsIgnoreCase("Country")) {
                        // The attribute disables login, so its value is inverted: "true" gives
                        // false. Null or any other text leaves facebookEnabled true, because
                        // Boolean.parseBoolean returns false for them.
                        this.facebookEnabled = !Boolean.parseBoolean(attr.getValue());
                        commitToPersistence("FACEBOOK_ENABLE", this.facebookEnabled);
                    }
                    break;
                case "EnableNinetyMinutesDelivery":
                    if (attr.getType().equalsIgnoreCase("Country")) {
                        this.ninetyMinutesEnabled = (attr.getValue() != null && attr.getValue().equalsIgnoreCase("true"))
                                ? true
                                : false;
                        commitToPersistence("NINETY_MINUTES_ENABLE", this.ninetyMinutesEnabled);
                    }
                    break;
                case "SaleDates": {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds FFSaleDateRange objects rather than plain maps. The result is kept
                    // only in memory.
                    TypeToken<ArrayList<FFSaleDateRange>> token = new TypeToken<ArrayList<FFSaleDateRange>>() {
                    };
                    Type type = token.getType();
                    Gson gson = GsonProvider.getInstance();
                    this.saleDateRanges = gson.fromJson(attr.getValue(), type);
                }
                break;
                case "MixModeSeasons":

                    if (attr.getType().equalsIgnoreCase("Country")) {

                        String clientIds = attr.getValue();

                        // The raw string is saved rather than the parsed list; the constructor
                        // parses it again with parseSeasonIds.
                        saveString("MixModeSeasons", clientIds);

                        this.mixModeSeasons = parseSeasonIds(clientIds);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Example: visibleAt [NAVIGATION] gives NAVIGATION; CHECKOUT and NAVIGATION together, in any
     * order, give CHECKOUT_NAVIGATION; an empty collection gives NONE. The setting and the page
     * group ordinal are both persisted.
     */
    private void applyTaxDutiesSetting(TaxDutiesSetting taxDutiesSetting) {
        this.taxDutiesSetting = taxDutiesSetting;

        boolean checkoutEnabled = false;
        boolean navigationEnabled = false;
        for (VisibleAt visibleAt : taxDutiesSetting.getVisibleAt()) {
            if (visibleAt == VisibleAt.CHECKOUT) {
                checkoutEnabled = true;
            }

            if (visibleAt == VisibleAt.NAVIGATION) {
                navigationEnabled = true;
            }
        }

        if (navigationEnabled && checkoutEnabled) {
            this.pageGroup = PageGroup.CHECKOUT_NAVIGATION;
        } else if (navigationEnabled) {
            this.pageGroup = PageGroup.NAVIGATION;
        } else if (checkoutEnabled) {
            this.pageGroup = PageGroup.CHECKOUT;
        } else {
            this.pageGroup = PageGroup.NONE;
        }

        this.dutiesMode = taxDutiesSetting.getDutiesMode();

        saveObject("TAX_DUTIES_SETTINGS", taxDutiesSetting);
        saveInt("PAGE_GROUP", this.pageGroup.ordinal());
    }

    /**
     * Fetches the setting and applies it asynchronously. A countryId of -1 sends no request, and a
     * failed request is ignored, leaving pageGroup and dutiesMode as they were.
     */
    private void loadTaxDutiesSetting(final int countryId) {
        if (countryId != -1) {
            ConfiguratorPromises.getTaxDutiesSetting(countryId)
                    .done(new DoneCallback<TaxDutiesSetting>() {
                        @Override
                        public void onDone(TaxDutiesSetting result) {
                            applyTaxDutiesSetting(result);
                        }
                    })
                    .fail(new FailCallback() {
                        @Override
                        public void onFail(Object result) {
                            onReject((RequestError) result);
                        }

                        public void onReject(RequestError result) {
                        }
                    });
        }
    }

    /**
     * The two currency classes are different types, so they are compared field by field: id, name,
     * ISO code and culture code must all match, and TextUtils.equals treats two null strings as
     * equal. Either currency null gives false after a warning. Example: ids 1 and 1, both EUR,
     * cultures fr-FR and de-DE gives false.
     */
    private boolean currenciesMatch(com.raldeno.sdk.models.financial.Currency c1, Currency c2) {
        boolean areTheSame = false;

        if (c1 == null || c2 == null) {
            AppLogger.getInstance ().log (LogLevel.WARN, ConfigurationManager.class,
                    "Country comparison against NULL not possible! Warning!");

            return false;
        }

        if (c1.getId() == c2.getId()
                && TextUtils.equals(c1.getName(), c2.getName())
                && TextUtils.equals(c1.getIsoCode(), c2.getIsoCode())
                && TextUtils.equals(c1.getCultureCode(), c2.getCultureCode())) {
            areTheSame = true;
        }

        return areTheSame;
    }

    /**
     * Either setting null gives false. Otherwise country ids must be equal, dutiesMode names must
     * match ignoring case or both be null, and visibleAt must be equal by equals or both be null.
     * One null value against a non-null one counts as different.
     */
    private boolean isSameTaxDutiesSetting(TaxDutiesSetting newTaxDutiesSetting) {
        boolean areTheSame = false;

        if (newTaxDutiesSetting == null
                || taxDutiesSetting == null) {
            return false;
        }

        boolean dutiesModeEqualOrBothNull = false;
        if (newTaxDutiesSetting.getDutiesMode() == null
                && taxDutiesSetting.getDutiesMode() == null) {
            dutiesModeEqualOrBothNull = true;
        } else if (newTaxDutiesSetting.getDutiesMode() != null
                && taxDutiesSetting.getDutiesMode() != null) {
            dutiesModeEqualOrBothNull = newTaxDutiesSetting.getDutiesMode().name().equalsIgnoreCase(this.taxDutiesSetting.getDutiesMode().name());
        }

        boolean visibleAtEqualOrBothNull = false;
        if (newTaxDutiesSetting.getVisibleAt() == null && taxDutiesSetting.getVisibleAt() == null) {
            visibleAtEqualOrBothNull = true;
        } else if (newTaxDutiesSetting.getVisibleAt() != null
                && taxDutiesSetting.getVisibleAt() != null) {
            visibleAtEqualOrBothNull = newTaxDutiesSetting.getVisibleAt().equals(taxDutiesSetting.getVisibleAt());
        }

        if (newTaxDutiesSetting.getCountryId() == taxDutiesSetting.getCountryId()
                && dutiesModeEqualOrBothNull
                && visibleAtEqualOrBothNull) {
            areTheSame = true;
        }

        return areTheSame;
    }

    /**
     * Persisted by ordinal under PAGE_GROUP and read back by index in the constructor. Reordering
     * or inserting constants therefore changes what stored values mean, and NONE must stay first
     * as the default for 0.
     */
    public enum PageGroup {
        NONE,
        CHECKOUT,
        NAVIGATION,
        CHECKOUT_NAVIGATION
    }
}
