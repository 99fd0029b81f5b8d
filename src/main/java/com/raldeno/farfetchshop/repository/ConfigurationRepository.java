/*
 * Holds the country-level shop configuration as a process-wide singleton backed by a
 * PersistenceDataStore. The configuration covers the tax and duties setting, the derived page
 * group, the duties mode, feature flags read from country attributes, sale dates and mix mode
 * seasons. The constructor restores the stored values, and init and refresh fetch country
 * properties and the tax and duties setting through Rx. applyCountryProperties and
 * applyTaxDutiesSetting then update the fields and write most of them back to the store. Callers
 * read the results through the getters and the page helpers, and the deprecated promise methods
 * wrap the Rx calls for jdeferred callers.
 */
package com.raldeno.farfetchshop.repository;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.raldeno.contentapi.models.countryProperties.Attribute;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.events.ManagerRefreshedEvent;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.FFSaleDateRange;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.rx.ConfiguratorRx;
import com.raldeno.farfetchshop.rx.ContentRx;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

@Instrumented
public class ConfigurationRepository extends FFBaseRepository {
    /**
     * Chosen in applyTaxDutiesSetting from the VisibleAt entries and persisted by ordinal, so
     * reordering these constants would change what stored values map to.
     */
    public enum PageGroup {
        NONE,
        CHECKOUT,
        NAVIGATION,
        CHECKOUT_NAVIGATION
    }

    /**
     * Keys under which values are kept in the persistence store.
     */
    private static final String TAX_DUTIES_SETTINGS = "TAX_DUTIES_SETTINGS";
    private static final String PAGE_GROUP = "PAGE_GROUP";
    private static final String DUTIES_MODE = "DUTIES_MODE";

    private static final String NRC_ENABLE = "NRC_ENABLE";
    private static final String FACEBOOK_ENABLE = "FACEBOOK_ENABLE";
    private static final String NINETY_MINUTES_ENABLE = "NINETY_MINUTES_ENABLE";
    private static final String GDPR_ENABLE = "GDPR_ENABLE";

    /**
     * Serves as the store key and also as the country attribute key matched in
     * applyCountryProperties.
     */
    public static final String MIX_MODE_SEASONS = "MixModeSeasons";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile ConfigurationRepository instance;

    private final PersistenceDataStore persistenceStore;

    private TaxDutiesSetting taxDutiesSetting;
    private TaxDutiesSetting.DutiesMode dutiesMode;
    private ConfigurationRepository.PageGroup pageGroup;
    private boolean nrcEnabled = false;
    /**
     * Defaults to true, and the constructor and clear fall back to this value.
     */
    private boolean facebookEnabled = true;
    private boolean ninetyMinutesEnabled = false;
    /**
     * Kept only in memory and filled from the SaleDates attribute, so it stays null until country
     * properties containing that attribute are applied.
     */
    private List<FFSaleDateRange> saleDates = null;
    private List<Integer> seasons = null;
    private boolean gdprCompliant = false;

    /**
     * Double-checked locking creates the singleton once, on the configurations store.
     */
    public static ConfigurationRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigurationRepository.class) {
                if (instance == null) {
                    PersistenceDataStore persistenceDataStore = PersistenceDataStore.getConfigurationsStore();
                    instance = new ConfigurationRepository(persistenceDataStore);
                }
            }
        }

        return instance;
    }

    @Deprecated
    public static Promise<ManagerRefreshedEvent, RequestError, Void> refreshWithPromise(int countryId, String currentCurrency) {
        DeferredObject<ManagerRefreshedEvent, RequestError, Void> deferred = new DeferredObject<>();
        getInstance().refresh(countryId, currentCurrency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(deferred::resolve)
                .map(event -> true)
                .doOnError(throwable -> deferred.reject(new RequestError(RequestError.Type.HTTP, throwable)))
                .onErrorReturnItem(false)
                .subscribe();

        return deferred.promise();
    }

    /**
     * Use this constructor only for unit/integration tests
     */
    @VisibleForTesting
    public ConfigurationRepository(PersistenceDataStore configurationsStore) {
        persistenceStore = configurationsStore;
        this.taxDutiesSetting = persistenceStore.getObjectByClass(TAX_DUTIES_SETTINGS, TaxDutiesSetting.class, null);
        this.dutiesMode = persistenceStore.getObjectByClass(DUTIES_MODE, TaxDutiesSetting.DutiesMode.class, null);
        this.pageGroup = PageGroup.values()[persistenceStore.get(PAGE_GROUP, PageGroup.NONE.ordinal())];
        this.nrcEnabled = persistenceStore.get(NRC_ENABLE, false);
        this.facebookEnabled = persistenceStore.get(FACEBOOK_ENABLE, facebookEnabled);
        this.ninetyMinutesEnabled = persistenceStore.get(NINETY_MINUTES_ENABLE, ninetyMinutesEnabled);
        seasons = getSeasonsFromString(persistenceStore.get(MIX_MODE_SEASONS, ""));
    }

    /**
     * clears all page group data and the persisted configuration, leaving only the
     * taxDutiesSettings in memory.
     */
    public void clear() {
        // Set to null rather than NONE, so getPageGroup can return null until a tax and duties
        // setting is applied again. The seasons list is left as it is.
        this.pageGroup = null;
        this.nrcEnabled = false;
        this.facebookEnabled = true;
        this.ninetyMinutesEnabled = false;
        this.saleDates = null;
        this.gdprCompliant = false;

        if (this.persistenceStore != null) {
            this.persistenceStore.clear();
        }
    }

    @Override
    void onEnterBackground() {
        // no-op
    }

    @Override
    void onEnterForeground() {
        // no-op
    }

    public TaxDutiesSetting.DutiesMode getDutiesMode() {
        return dutiesMode;
    }

    /**
     * The first non-null attribute whose key equals EnableNRC, ignoring case, decides the result,
     * and it is true only for a value of "true" in any case. With no match the result is false,
     * and a null list throws from the loop.
     */
    public boolean getNRCValue(List<Attribute> attributes) {
        for (Attribute attr : attributes) {
            if (attr != null && attr.getKey().equalsIgnoreCase("EnableNRC")) {
                return attr.getValue() != null && attr.getValue().equalsIgnoreCase("true");
            }
        }

        return false;
    }

    public PageGroup getPageGroup() {
        return pageGroup;
    }

    public List<FFSaleDateRange> getSaleDates() {
        return saleDates;
    }

    /**
     * Parses the stored string again when the cached list is null.
     */
    public List<Integer> getSeasons() {
        if (seasons == null) {
            seasons = getSeasonsFromString(persistenceStore.get(MIX_MODE_SEASONS, ""));
        }

        return seasons;
    }

    /**
     * A null or empty string gives an empty list, never null. Otherwise each comma-separated
     * piece, or the whole string when there is no comma, is converted with
     * StringUtils.stringToInt, and pieces that convert to -1 are skipped.
     */
    public List<Integer> getSeasonsFromString(String seasonsString) {
        List<Integer> seasons = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(seasonsString)) {
            if (seasonsString.contains(",")) {
                String[] splitIds = seasonsString.split(",");
                for (String seasonId : splitIds) {
                    int id = StringUtils.stringToInt(seasonId);
                    if (id != -1) {
                        seasons.add(id);
                    }
                }
            } else {
                int id = StringUtils.stringToInt(seasonsString);
                if (id != -1) {
                    seasons.add(id);
                }
            }
        }

        return seasons;
    }

    /**
     * Maps the fetched country properties to the languageCulture of each non-null entry, in list
     * order.
     */
    public Single<List<String>> getSupportedLanguages(int countryId) {
        return ContentRx.countryProperty(countryId, false)
                .map(countryProperties -> {
                    List<String> languages = new ArrayList<>();

                    for (CountryProperty property : countryProperties) {
                        if (property != null) {
                            languages.add(property.getLanguageCulture());
                        }
                    }

                    return languages;
                });
    }

    public TaxDutiesSetting getTaxDutiesSetting() {
        return taxDutiesSetting;
    }

    public Single<CountryProperty> init(int countryId) {
        // These checks go through the singleton rather than this instance. When the cached setting
        // already belongs to this country, the setting is refetched in the background and only the
        // country properties decide the result, so an error from that fetch reaches the caller.
        if (ConfigurationRepository.getInstance().getTaxDutiesSetting() != null &&
                ConfigurationRepository.getInstance().getTaxDutiesSetting().getCountryId() == countryId) {
            ConfigurationRepository.getInstance().loadTaxDutiesSetting(countryId);
            return ContentRx.countryProperty(countryId, true)
                    .map(this::applyCountryProperties);
        } else {
            // Otherwise both requests run together. A failed country-property request becomes an
            // empty list, so only a failed tax and duties request fails the Single. clear() resets
            // the flags before the fresh values are applied.
            return Single.zip(ContentRx.countryProperty(countryId, true)
                            .onErrorReturnItem(new ArrayList<>()),
                    ConfiguratorRx.getTaxDutiesSetting(countryId),
                    (properties, setting) -> {
                        clear();
                        if (setting != null) {
                            applyTaxDutiesSetting(setting);
                        }

                        return applyCountryProperties(properties);
                    });
        }
    }

    @Deprecated
    public Promise<CountryProperty, RequestError, Void> initWithPromise(int countryId) {
        DeferredObject<CountryProperty, RequestError, Void> deferred = new DeferredObject<>();
        init(countryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(deferred::resolve)
                .doOnError(throwable -> deferred.reject(new RequestError(RequestError.Type.HTTP, throwable)))
                .onErrorReturn(throwable -> {
                    CountryProperty property = new CountryProperty();
                    property.setCountry(null);
                    return property;
                }).subscribe();

        return deferred.promise();
    }

    public boolean isFacebookEnabled() {
        return facebookEnabled;
    }

    public boolean isGDPRCompliant() {
        return gdprCompliant;
    }

    public boolean isNRCEnabled() {
        return nrcEnabled;
    }

    public boolean isNinetyMinutesEnabled() {
        return ninetyMinutesEnabled;
    }

    public boolean pageBelongsToCheckout(Constants.AppPage page) {
        return page == Constants.AppPage.BAG || page == Constants.AppPage.CHECKOUT;
    }

    public boolean pageBelongsToNavigation(Constants.AppPage page) {
        return page == Constants.AppPage.HOME ||
                page == Constants.AppPage.PLP ||
                page == Constants.AppPage.PDP ||
                page == Constants.AppPage.DUPLICATES ||
                page == Constants.AppPage.WISHLIST;
    }

    public boolean pageShowsInstallments(Constants.AppPage page) {
        return page == Constants.AppPage.PLP ||
                page == Constants.AppPage.PDP ||
                page == Constants.AppPage.WISHLIST ||
                page == Constants.AppPage.BAG ||
                page == Constants.AppPage.CHECKOUT;
    }

    /**
     * The PDP shows tax information only when hidePdpTaxes is false. For example, (PDP, true)
     * gives false, while BAG gives true either way.
     */
    public boolean pageShowsTaxesInfo(Constants.AppPage page, boolean hidePdpTaxes) {
        return (page == Constants.AppPage.PDP && !hidePdpTaxes) ||
                page == Constants.AppPage.BAG ||
                page == Constants.AppPage.CHECKOUT ||
                page == Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION;
    }

    /**
     * Runs both fetches in parallel, and a failed country-property fetch becomes an empty list.
     * Country properties are always applied first, whatever the outcome.
     */
    public Single<ManagerRefreshedEvent> refresh(int countryId, String currentCurrency) {
        return Single.zip(
                ContentRx.countryProperty(countryId, true)
                        .onErrorReturnItem(new ArrayList<>()),
                ConfiguratorRx.getTaxDutiesSetting(countryId),
                (properties, setting) -> {
                    applyCountryProperties(properties);

                    // A differing setting, including the case where none was stored before, is
                    // applied and reported as OTHER with true.
                    if (setting != null && !isSameTaxDutiesSetting(setting)) {
                        applyTaxDutiesSetting(setting);
                        return new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.OTHER, true);
                    } else {
                        if (properties != null && properties.size() > 0) {
                            CountryProperty property = properties.get(0);

                            // A currency change code guard short-circuits the comparison
                            if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.CURRENCY_CHANGE)) {
                                return new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, true);
                            }

                            // A change is detected when the first property's currency ISO code
                            // differs from currentCurrency (for example "EUR" against "GBP"), or
                            // when the stored setting belongs to another country. Localization is
                            // then updated from that property and CURRENCY_CHANGE is reported with
                            // true.
                            if ((property != null &&
                                    !isSameCountry(currentCurrency, property.getCurrency().getIsoCode())) ||
                                    (taxDutiesSetting != null &&
                                            taxDutiesSetting.getCountryId() != countryId)) {

                                LocalizationManager.getInstance().updateLocalization(property.getCountry().getId(),
                                        property.getCountry().getAlpha2Code(),
                                        property.getCurrency().getIsoCode(),
                                        property.getCurrency().getCultureCode(),
                                        property.getLanguageCulture());

                                return new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, true);
                            }
                        }
                    }

                    // Nothing changed, or the property list was empty, so the event is
                    // CURRENCY_CHANGE with false.
                    return new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, false);
                });
    }

    private boolean isSameTaxDutiesSetting(TaxDutiesSetting setting) {
        // A null on either side counts as different, so the first fetched setting is always
        // applied by refresh.
        if (setting != null && this.taxDutiesSetting != null) {
            boolean dutiesModeEquals;
            boolean visibleAtEquals;
            // Two nulls compare equal, and otherwise duties modes match by enum name ignoring
            // case.
            if (setting.getDutiesMode() == null && this.taxDutiesSetting.getDutiesMode() == null) {
                dutiesModeEquals = true;
            } else {
                dutiesModeEquals = setting.getDutiesMode() != null &&
                        this.taxDutiesSetting.getDutiesMode() != null &&
                        setting.getDutiesMode().name().equalsIgnoreCase(this.taxDutiesSetting.getDutiesMode().name());
            }

            if (setting.getVisibleAt() == null && this.taxDutiesSetting.getVisibleAt() == null) {
                visibleAtEquals = true;
            } else {
                visibleAtEquals = setting.getVisibleAt() != null &&
                        this.taxDutiesSetting.getVisibleAt() != null &&
                        setting.getVisibleAt().equals(this.taxDutiesSetting.getVisibleAt());
            }

            // The country IDs must also match for the settings to count as the same.
            return setting.getCountryId() == this.taxDutiesSetting.getCountryId() &&
                    dutiesModeEquals &&
                    visibleAtEquals;
        }

        return false;
    }

    /**
     * Applies the setting to the singleton, not necessarily to this instance.
     */
    public void init(TaxDutiesSetting setting) {
        ConfigurationRepository.getInstance().applyTaxDutiesSetting(setting);
    }

    /**
     * Only persists the flag, so nrcEnabled in memory is unchanged until an instance is built from
     * the store.
     */
    public void init(boolean nrc) {
        persistenceStore.save(NRC_ENABLE, nrc);
    }

    /////////////////////////
    // PRIVATE METHODS     //
    /////////////////////////

    private void loadTaxDutiesSetting(int countryId) {
        // -1 skips the fetch. The subscription is fire-and-forget on the calling scheduler.
        if (countryId != -1) {
            // doOnSuccess comes before onErrorReturnItem, so the empty TaxDutiesSetting
            // substituted on error is never applied.
            ConfiguratorRx.getTaxDutiesSetting(countryId)
                    .doOnSuccess(this::applyTaxDutiesSetting)
                    .onErrorReturnItem(new TaxDutiesSetting())
                    .subscribe();
        }
    }

    private void applyTaxDutiesSetting(TaxDutiesSetting setting) {
        taxDutiesSetting = setting;
        boolean navigationGroupExists = false, checkoutGroupExists = false;

        // The VisibleAt entries decide the page group: CHECKOUT plus NAVIGATION gives
        // CHECKOUT_NAVIGATION, either one alone gives that group, and neither gives NONE.
        for (TaxDutiesSetting.VisibleAt visibleAt : setting.getVisibleAt()) {
            if (visibleAt == TaxDutiesSetting.VisibleAt.CHECKOUT) {
                checkoutGroupExists = true;
            }

            if (visibleAt == TaxDutiesSetting.VisibleAt.NAVIGATION) {
                navigationGroupExists = true;
            }
        }

        if (navigationGroupExists && checkoutGroupExists) {
            pageGroup =  PageGroup.CHECKOUT_NAVIGATION;
        } else if (navigationGroupExists){
            pageGroup = PageGroup.NAVIGATION;
        } else if (checkoutGroupExists) {
            pageGroup = PageGroup.CHECKOUT;
        } else {
            pageGroup = PageGroup.NONE;
        }

        dutiesMode = setting.getDutiesMode();

        // Persists the setting, the duties mode and the page-group ordinal that the constructor
        // reads back.
        if (persistenceStore != null) {
            persistenceStore.saveObject(TAX_DUTIES_SETTINGS, setting);
            persistenceStore.saveObject(DUTIES_MODE, dutiesMode);
            persistenceStore.save(PAGE_GROUP, pageGroup.ordinal());
        }
    }

    private CountryProperty applyCountryProperties(List<CountryProperty> properties) {
        // Only the first property is used.
        if (properties != null && properties.size() > 0) {
            CountryProperty countryProperty = properties.get(0);
            List<Attribute> attributes = countryProperty.getAttributes();

            if (attributes != null) {
                for (Attribute attrib : attributes) {
                    // Keys are matched exactly and case-sensitively. Unknown keys are ignored.
                    switch (attrib.getKey()) {
                        case "EnableNRC":
                            // EnableNRC applies whatever the attribute type. Its value must be
                            // "true", ignoring case.
                            nrcEnabled = attrib.getValue() != null && attrib.getValue().equalsIgnoreCase("true");
                            persistenceStore.save(NRC_ENABLE, nrcEnabled);
                            break;

                        case "DisableLoginFacebook":
                            if (attrib.getType().equalsIgnoreCase("Country")) {
                                // The flag is inverted, so any value other than "true" leaves
                                // Facebook login enabled.
                                facebookEnabled = !Boolean.parseBoolean(attrib.getValue());
                                persistenceStore.save(FACEBOOK_ENABLE, facebookEnabled);
                            }
                            break;

                        case "EnableNinetyMinutesDelivery":
                            if (attrib.getType().equalsIgnoreCase("Country")) {
                                ninetyMinutesEnabled = attrib.getValue() != null && attrib.getValue().equalsIgnoreCase("true");
                                persistenceStore.save(NINETY_MINUTES_ENABLE, ninetyMinutesEnabled);
                            }
                            break;
                        case "SaleDates":
                            // A TypeToken keeps the generic element type for Gson. The parsed list
                            // is not persisted.
                            Type type = new TypeToken<ArrayList<FFSaleDateRange>>() {
                            }.getType();
                            saleDates = GsonProvider.getInstance().fromJson(attrib.getValue(), type);
                            break;

                        case MIX_MODE_SEASONS:
                            if (attrib.getType().equalsIgnoreCase("Country")) {
                                String seasonsBody = attrib.getValue();
                                // The raw string is stored so that the constructor and getSeasons
                                // can parse it again later.
                                persistenceStore.save(MIX_MODE_SEASONS, seasonsBody);
                                seasons = getSeasonsFromString(seasonsBody);
                            }
                            break;

                        case "IsGDPRCompliant":
                            if (attrib.getType().equalsIgnoreCase("Country")) {
                                gdprCompliant = Boolean.parseBoolean(attrib.getValue());
                                persistenceStore.save(GDPR_ENABLE, gdprCompliant);
                            }
                            break;
                    }
                }
            }

            return countryProperty;
        } else {
            // An empty or null list yields a CountryProperty with a null country instead of
            // failing.
            CountryProperty countryProperty = new CountryProperty();
            countryProperty.setCountry(null);

            return countryProperty;
        }
    }

    // Null-safe comparison that logs a warning when either value is missing.
    private boolean isSameCountry(String country1, String country2) {
        // refresh passes currency ISO codes here. A missing value counts as a mismatch, so refresh
        // goes on to the change branch.
        if (country1 != null && country2 != null) {
            return TextUtils.equals(country1, country2);
        }

        AppLogger.getInstance().log(LogLevel.WARN, ConfigurationRepository.class, "Country comparison against NULL not possible! Warning!");
        return false;
    }
}
