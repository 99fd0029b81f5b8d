/*
 * Holds sale state: category lists per gender for sale, private sale and VIP private sale, plus
 * sale date ranges, all mirrored into the sales preference store. The constructor restores the
 * three maps and the date ranges from that store. init reloads the categories from JSON files read
 * through JSONUtils and saves new date ranges, while refreshData only saves date ranges.
 * Availability checks combine active benefits from BenefitsRepository with boolean override flags
 * in the settings store. Campaign activation calls the marketing API and then has
 * BenefitsRepository check benefits again, with failures turned into completion.
 */
package com.raldeno.farfetchshop.repository;

import android.annotation.SuppressLint;
import android.support.annotation.VisibleForTesting;

import com.raldeno.farfetchshop.events.ManagerRefreshedEvent;
import com.raldeno.farfetchshop.events.SalesBenefitsEvent;
import com.raldeno.farfetchshop.models.FFMarketingCampaign;
import com.raldeno.farfetchshop.models.FFSaleDateRange;
import com.raldeno.farfetchshop.models.SaleCategory;
import com.raldeno.farfetchshop.rx.MarketingRx;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

@Instrumented
public class SalesRepository extends FFBaseRepository {

    public static final String SALES_GENDER_KEY = "SalesGender";
    /**
     * TypeTokens keep the generic element types that Gson needs, since erasure removes them from
     * the plain classes.
     */
    private static final Type saleCategoryListType = new TypeToken<ArrayList<SaleCategory>>() {
    }.getType();
    private static final Type saleCategoryMapType = new TypeToken<HashMap<String, ArrayList<SaleCategory>>>() {
    }.getType();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * repository.
     */
    private static volatile SalesRepository instance;
    /**
     * Keys are gender numbers written as strings. The map objects are final and are changed in
     * place by storeSalesCategories, then saved whole.
     */
    private final Map<String, ArrayList<SaleCategory>> saleCategoriesMap;
    private final Map<String, ArrayList<SaleCategory>> privateSaleCategoriesMap;
    private final Map<String, ArrayList<SaleCategory>> vipSaleCategoriesMap;
    private final PersistenceDataStore settingsStore;
    private final BenefitsRepository benefitsRepository;
    private final DateFormat dateFormat;
    private final PersistenceDataStore salesStore;
    private final Gson gson;
    /**
     * Not final, because saveSalesDateRanges replaces the whole list.
     */
    private List<FFSaleDateRange> salesDateRanges;

    /**
     * Public for tests, so stores and the benefits repository can be supplied directly.
     */
    @SuppressLint("SimpleDateFormat")
    @VisibleForTesting
    public SalesRepository(final PersistenceDataStore store,
                           final PersistenceDataStore settingsStore,
                           final BenefitsRepository benefitsRepository) {
        this.settingsStore = settingsStore;
        this.salesStore = store;
        this.benefitsRepository = benefitsRepository;
        // The 'Z' is quoted, so it is matched as a plain letter; the format is set to UTC so the
        // dates are parsed in UTC.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // One plain Gson both writes and reads the store, so saved JSON matches what the
        // constructor parses.
        gson = new GsonBuilder().create();

        Type listType = new TypeToken<ArrayList<FFSaleDateRange>>() {
        }.getType();

        // Each absent key falls back to a new empty container, so the maps are non-null after
        // construction when nothing was saved.
        salesDateRanges = this.salesStore.getObject("salesDatesList", new ArrayList<>(), gson, listType);

        saleCategoriesMap = this.salesStore.getObject("saleCategoriesMap", new HashMap<>(), gson, saleCategoryMapType);
        privateSaleCategoriesMap = this.salesStore.getObject("privateSaleCategoriesMap", new HashMap<>(), gson, saleCategoryMapType);
        vipSaleCategoriesMap = this.salesStore.getObject("vipSaleCategoriesMap", new HashMap<>(), gson, saleCategoryMapType);
    }

    /**
     * The production instance uses the sales store for data and the debug settings store as the
     * source of the override flags.
     */
    public static SalesRepository getInstance() {
        if (instance == null) {
            synchronized (SalesRepository.class) {
                if (instance == null) {
                    instance = new SalesRepository(
                            PersistenceDataStore.getSalesStore(),
                            PersistenceDataStore.getDebugSettingsStore(),
                            BenefitsRepository.getInstance()
                    );
                }
            }
        }

        return instance;
    }

    /**
     * Campaigns persisted by MarketingRepository are activated. With none stored, it completes at
     * once. concatMapEager subscribes to all activations together but keeps their order. An
     * activation error becomes false, and benefits are checked with a null benefit name either
     * way. SalesBenefitsEvent is posted only when that check completes, and errors in the check
     * are swallowed.
     */
    public Completable activateAllSalesCampaigns(long userId) {
        final HashMap<String, FFMarketingCampaign> marketingCampaigns = MarketingRepository.getInstance().getMarketingCampaignsFromPersistence();

        if (marketingCampaigns.size() <= 0) {
            return Completable.complete();
        }

        return Observable.fromIterable(marketingCampaigns.entrySet())
                .concatMapEager(ffMarketingCampaignEntry -> MarketingRx.activateCampaign(ffMarketingCampaignEntry.getKey()).toObservable())
                .toList()
                .map(result -> true)
                .onErrorReturnItem(false)
                .flatMapCompletable(result -> benefitsRepository.checkBenefitAfterActivationCampaign(userId, null))
                .doOnComplete(() -> EventBus.getDefault().post(new SalesBenefitsEvent()))
                .onErrorComplete();
    }

    /**
     * Persisting the campaign happens at call time, before and whether or not the returned
     * Completable is subscribed. The activation result is ignored, and the "private-sale" benefit
     * check runs either way.
     */
    public Completable activateSalesCampaign(long userId, String activationCode, boolean addToPersistence) {
        if (addToPersistence) {
            final FFMarketingCampaign marketingCampaign = new FFMarketingCampaign(activationCode);

            MarketingRepository.getInstance().saveMarketingCampaignToPersistence(marketingCampaign);
        }

        return MarketingRx.activateCampaign(activationCode)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .flatMapCompletable(result -> benefitsRepository.checkBenefitAfterActivationCampaign(userId, "private-sale"))
                .onErrorComplete();
    }

    /**
     * activateSalesCampaign for the stored user as a promise settled on the main thread; activation
     * errors already end in completion, so it resolves with true.
     */
    public Promise<Boolean, RequestError, Void> activateSalesCampaignWithPromise(String activationCode, boolean addToPersistence) {
        final DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        // With no stored user, a user id of 0 is passed on.
        User user = UserRepository.getInstance().getUser();
        activateSalesCampaign(user != null ? user.getId() : 0, activationCode, addToPersistence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> deferred.resolve(true), error -> deferred.reject(new RequestError(RequestError.Type.HTTP, error)));
        return deferred.promise();
    }

    /**
     * Only the persisted data is removed. The in-memory maps and date ranges keep their values.
     */
    public void clear() {
        if (salesStore != null) {
            salesStore.clear();
        }
    }

    /**
     * Looks up by the gender number as a string, for example 1 becomes "1". Returns null when that
     * gender has no stored list, or for a price type other than the three handled.
     */
    public List<SaleCategory> getSalesLandingPageCategories(int gender, FilterConstants.PriceType type) {
        switch (type) {
            case SALE: {
                return saleCategoriesMap.get(String.valueOf(gender));
            }
            case PRIVATE_SALE: {
                return privateSaleCategoriesMap.get(String.valueOf(gender));
            }
            case VIP_PRIVATE_SALE: {
                return vipSaleCategoriesMap.get(String.valueOf(gender));
            }
            default:
                break;
        }

        return null;
    }

    /**
     * Nothing runs until subscription. Then the files are read and parsed and the store is written
     * synchronously on the subscriber's thread, and any exception becomes completion. Categories
     * and date ranges are saved through getInstance(), the singleton.
     */
    public Completable init(List<FFSaleDateRange> saleDateRanges) {
        return Completable.create(emitter -> {
            loadSalesCategories(FilterConstants.PriceType.SALE);
            loadSalesCategories(FilterConstants.PriceType.PRIVATE_SALE);
            loadSalesCategories(FilterConstants.PriceType.VIP_PRIVATE_SALE);

            getInstance().saveSalesDateRanges(saleDateRanges);

            emitter.onComplete();
        }).onErrorComplete();
    }

    @Deprecated
    public Promise<Boolean, RequestError, Void> initWithPromise(List<FFSaleDateRange> saleDateRanges) {
        final DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        init(saleDateRanges)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> deferred.resolve(true))
                .doOnError(error -> deferred.reject(new RequestError(RequestError.Type.HTTP, error)))
                .onErrorComplete()
                .subscribe();

        return deferred.promise();
    }

    /**
     * Private sale is offered when the private-sale benefit is active without the VIP one, or the
     * private-sale flag is set without the VIP flag. Example: both benefits active makes
     * hasBenefits false, so only the flags decide.
     */
    public boolean isPrivateSaleAvailable() {
        final boolean hasBenefits = benefitsRepository.hasBenefitActive("private-sale") &&
                !benefitsRepository.hasBenefitActive("vip-private-sale");
        final boolean useBenefits = settingsStore.get("usePrivateSaleBenefits", false) &&
                !settingsStore.get("useVIPPrivateSaleBenefits", false);


        return hasBenefits || useBenefits;
    }

    /**
     * The useSalesBenefits flag wins outright. Otherwise the first range whose start and end dates
     * both parse decides the answer alone. Example: with an expired range listed before a current
     * one, the result is false. With no usable range, the result is false.
     */
    public boolean isSalesAvailable() {
        boolean useBenefits = settingsStore.get("useSalesBenefits", false);

        if (useBenefits) {
            return true;
        } else {
            if (salesDateRanges != null) {
                for (FFSaleDateRange saleDateRange : salesDateRanges) {
                    if (saleDateRange != null &&
                            saleDateRange.getStartDate(dateFormat) != null &&
                            saleDateRange.getEndDate(dateFormat) != null) {
                        return DateUtils.isCurrentDateWithinRange(
                                saleDateRange.getStartDate(dateFormat).getTime(),
                                saleDateRange.getEndDate(dateFormat).getTime()
                        );
                    }
                }
            }
        }

        return false;
    }

    public boolean hasInviteOnlyBenefits() {
        return benefitsRepository.hasBenefitActive("invite-only");
    }

    /**
     * True when the invite-only benefit is active or the useInviteOnlyBenefits flag is set.
     */
    public boolean isInviteOnlyAvailable() {
        return hasInviteOnlyBenefits() || settingsStore.get("useInviteOnlyBenefits", false);
    }

    public boolean isVIPPrivateSaleAvailable() {
        final boolean hasBenefits = benefitsRepository.hasBenefitActive("vip-private-sale");
        final boolean useBenefits = settingsStore.get("useVIPPrivateSaleBenefits", false);


        return hasBenefits || useBenefits;
    }

    /**
     * No request is made: date ranges are saved through the singleton and an already-resolved
     * promise is returned, with reason OTHER and false.
     */
    public Promise<ManagerRefreshedEvent, RequestError, Void> refreshData(List<FFSaleDateRange> saleDateRanges) {
        getInstance().saveSalesDateRanges(saleDateRanges);

        final DeferredObject<ManagerRefreshedEvent, RequestError, Void> deferred = new DeferredObject<>();
        return deferred.resolve(new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.OTHER, false));
    }

    /**
     * Replaces the in-memory list and saves it under "salesDatesList", the key the constructor
     * reads.
     */
    private void saveSalesDateRanges(List<FFSaleDateRange> saleDateRanges) {
        this.salesDateRanges = saleDateRanges;

        if (salesStore != null) {
            salesStore.save("salesDatesList", salesDateRanges, gson);
        }
    }

    // Gender keys of the stored categories: 0 women, 1 men, 3 kids.
    private void loadSalesCategories(FilterConstants.PriceType type) {
        // SALE, and any type other than the two checked below, reads from the "sales" directory.
        String fileDirFormat = "sales";

        if (type == FilterConstants.PriceType.PRIVATE_SALE) {
            fileDirFormat = "sales/private";
        } else if (type == FilterConstants.PriceType.VIP_PRIVATE_SALE) {
            fileDirFormat = "sales/vip";
        }

        // A null file skips that gender, leaving its earlier list in the map.
        String getFileContent = JSONUtils.getJSONFile(fileDirFormat, "sale_women.json");

        if (getFileContent != null) {
            Gson categoriesGson = getInstance().getGson();
            ArrayList<SaleCategory> mWomenSaleCategories = categoriesGson instanceof Gson
                    ? GsonInstrumentation.fromJson(categoriesGson, getFileContent, saleCategoryListType)
                    : categoriesGson.fromJson(getFileContent, saleCategoryListType);

            getInstance().storeSalesCategories(0, mWomenSaleCategories, type);
        }

        getFileContent = JSONUtils.getJSONFile(fileDirFormat, "sale_men.json");

        if (getFileContent != null) {
            Gson categoriesGson = getInstance().getGson();
            ArrayList<SaleCategory> mMenSaleCategories = categoriesGson instanceof Gson
                    ? GsonInstrumentation.fromJson(categoriesGson, getFileContent, saleCategoryListType)
                    : categoriesGson.fromJson(getFileContent, saleCategoryListType);

            getInstance().storeSalesCategories(1, mMenSaleCategories, type);
        }

        getFileContent = JSONUtils.getJSONFile(fileDirFormat, "sale_kids.json");

        if (getFileContent != null) {
            Gson categoriesGson = getInstance().getGson();
            ArrayList<SaleCategory> mKidSaleCategories = categoriesGson instanceof Gson
                    ? GsonInstrumentation.fromJson(categoriesGson, getFileContent, saleCategoryListType)
                    : categoriesGson.fromJson(getFileContent, saleCategoryListType);

            getInstance().storeSalesCategories(3, mKidSaleCategories, type);
        }
    }

    /**
     * Puts the list into the map for the given type, then saves the whole map under the key the
     * constructor reads, so updating one gender rewrites every gender of that type.
     */
    private void storeSalesCategories(int gender, ArrayList<SaleCategory> categories, FilterConstants.PriceType type) {
        switch (type) {
            case SALE: {
                saleCategoriesMap.put(String.valueOf(gender), categories);

                if (salesStore != null) {
                    salesStore.save("saleCategoriesMap", saleCategoriesMap, gson);
                }

                salesStore.save("saleCategoriesMap", saleCategoriesMap, gson);
                break;
            }
            case PRIVATE_SALE: {
                privateSaleCategoriesMap.put(String.valueOf(gender), categories);

                if (salesStore != null) {
                    salesStore.save("privateSaleCategoriesMap", privateSaleCategoriesMap, gson);
                }

                break;
            }
            case VIP_PRIVATE_SALE: {
                vipSaleCategoriesMap.put(String.valueOf(gender), categories);

                if (salesStore != null) {
                    salesStore.save("vipSaleCategoriesMap", vipSaleCategoriesMap, gson);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the same Gson used to persist the maps, so parsed category lists match the stored
     * format.
     */
    private Gson getGson() {
        return gson;
    }

    @Override
    void onEnterBackground() {

    }

    @Override
    void onEnterForeground() {

    }
}
