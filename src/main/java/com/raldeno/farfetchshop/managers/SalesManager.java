/*
 * Holds sale date ranges and per-gender sale category lists for three price types (sale, private
 * sale and VIP private sale), persists each through BaseManager helpers, and decides whether a
 * sale period or a private sale is active. updateSales reads bundled category JSON for every price
 * type and stores the date ranges, and the constructor restores all of them from persistence.
 * Access checks combine FeaturesManager flags with the user benefits held by UserManager.
 * activateCampaignCode chains campaign activation, tenant lookup, tenant options and a benefit
 * poll whose wait grows after each attempt.
 */
package com.raldeno.farfetchshop.managers;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.MarketingApiPromises;
import com.raldeno.farfetchshop.promises.TenantPromises;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.data.events.ManagerRefreshedEvent;
import com.raldeno.farfetchshop.events.SalesBenefitsEvent;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.utils.models.FFSaleDateRange;
import com.raldeno.farfetchshop.utils.models.SaleCategory;
import com.raldeno.farfetchshop.utils.models.guards.FeatureType;
import com.raldeno.farfetchshop.repository.MarketingRepository;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.tenant.Tenant;
import com.raldeno.sdk.models.tenant.TenantOption;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.impl.DeferredObject;

public class SalesManager extends BaseManager {

    private static volatile SalesManager instance;

    /**
     * Used to parse one bundled JSON file, which holds the category list for a single gender.
     */
    private static final Type saleCategoryListType = new TypeToken<ArrayList<SaleCategory>>() {
    }.getType();

    /**
     * Shape of each persisted map: a gender index as a string key, mapped to that gender's
     * category list.
     */
    private static final Type saleCategoryMapType = new TypeToken<HashMap<String, ArrayList<SaleCategory>>>() {
    }.getType();

    /**
     * Current wait in milliseconds between benefit polls. pollUserBenefits sets it and its
     * Runnable grows it across attempts, so it lives in a field rather than a local.
     */
    private int retryDelay = 0;

    /**
     * The trailing Z is quoted, so it is matched as a literal character; the constructor sets the
     * format to UTC so the time is read in UTC.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private final Gson gson = new GsonBuilder().create();
    /**
     * Replaced as a whole by setSaleDates and may hold whatever was persisted or passed in, so
     * isSaleDateActive checks it for null.
     */
    private List<FFSaleDateRange> saleDateRanges;

    private final Map<String, ArrayList<SaleCategory>> saleCategories;
    private final Map<String, ArrayList<SaleCategory>> privateSaleCategories;
    private final Map<String, ArrayList<SaleCategory>> vipSaleCategories;

    @SuppressLint("SimpleDateFormat")
    private SalesManager() {
        super("SalesManager");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Type type = new TypeToken<ArrayList<FFSaleDateRange>>() {
        }.getType();

        // Each field starts from its persisted value or the empty default passed here, so the
        // getters work before updateSales runs.
        saleDateRanges = getFromPersistence("salesDatesList", new ArrayList<>(), gson, type);
        saleCategories = getFromPersistence("saleCategoriesMap", new HashMap<String, ArrayList<SaleCategory>>(), gson, saleCategoryMapType);
        privateSaleCategories = getFromPersistence("privateSaleCategoriesMap", new HashMap<String, ArrayList<SaleCategory>>(), gson, saleCategoryMapType);
        vipSaleCategories = getFromPersistence("vipSaleCategoriesMap", new HashMap<String, ArrayList<SaleCategory>>(), gson, saleCategoryMapType);
    }

    /**
     * Same double-checked, volatile singleton pattern as FeaturesManager.
     */
    public static SalesManager getInstance() {
        SalesManager i = instance;
        if (i == null) {
            synchronized (SalesManager.class) {
                i = instance;
                if (i == null) {
                    i = new SalesManager();
                    instance = i;
                }
            }
        }
        return i;
    }

    /**
     * Category loading runs synchronously, so by the time the promise is returned, already
     * resolved with true, every price type's lists and the new dates have been stored. The calls
     * go through getInstance, so the singleton is created here if it does not exist yet.
     */
    public static Promise<Boolean, RequestError, Void> updateSales(List<FFSaleDateRange> saleDateRanges) {

        SalesManager.loadSaleCategories(FilterConstants.PriceType.SALE);
        SalesManager.loadSaleCategories(FilterConstants.PriceType.PRIVATE_SALE);
        SalesManager.loadSaleCategories(FilterConstants.PriceType.VIP_PRIVATE_SALE);
        SalesManager.getInstance().setSaleDates(saleDateRanges);

        DeferredObject<Boolean, RequestError, Void> deferredObject = new DeferredObject<>();
        deferredObject.resolve(true);

        return deferredObject;
    }

    /** Reloads the sales for the sale dates the configuration holds. */
    public Promise<Boolean, RequestError, Void> loadSales() {
        return updateSales(ConfigurationManager.getInstance().getSaleDateRanges());
    }

    /**
     * SALE reads from the sales folder, PRIVATE_SALE from sales/private and VIP_PRIVATE_SALE from
     * sales/vip. Any other price type also reads from sales, but storeSaleCategories then stores
     * nothing for it.
     */
    private static void loadSaleCategories(FilterConstants.PriceType priceType) {

        String jsonFolder = "sales";

        if (priceType == FilterConstants.PriceType.PRIVATE_SALE) {
            jsonFolder = jsonFolder + "/private";
        } else if (priceType == FilterConstants.PriceType.VIP_PRIVATE_SALE) {
            jsonFolder = jsonFolder + "/vip";
        }

        // Categories are stored per gender index: 0 women, 1 men, 3 kids
        String saleWomenJson = JSONUtils.readJsonFile(jsonFolder, "sale_women.json");

        // A file that yields null JSON is skipped, so whatever list was already stored for that
        // gender stays in place.
        if (saleWomenJson != null) {
            ArrayList<SaleCategory> saleWomenCategories = SalesManager.getInstance().getGson().fromJson(saleWomenJson, SalesManager.saleCategoryListType);
            SalesManager.getInstance().storeSaleCategories(0, saleWomenCategories, priceType);
        }

        String saleMenJson = JSONUtils.readJsonFile(jsonFolder, "sale_men.json");

        if (saleMenJson != null) {
            ArrayList<SaleCategory> saleMenCategories = SalesManager.getInstance().getGson().fromJson(saleMenJson, SalesManager.saleCategoryListType);
            SalesManager.getInstance().storeSaleCategories(1, saleMenCategories, priceType);
        }

        String saleKidsJson = JSONUtils.readJsonFile(jsonFolder, "sale_kids.json");

        if (saleKidsJson != null) {
            ArrayList<SaleCategory> saleKidsCategories = SalesManager.getInstance().getGson().fromJson(saleKidsJson, SalesManager.saleCategoryListType);
            SalesManager.getInstance().storeSaleCategories(3, saleKidsCategories, priceType);
        }
    }

    public boolean isSaleDateActive() {
        boolean response = false;

        if (saleDateRanges != null) {

            // Only the first range with both dates parsable decides
            for (FFSaleDateRange saleDateRange : saleDateRanges) {
                // Ranges that are null or have a date that cannot be parsed are skipped; when no
                // range is usable the result stays false.
                if (saleDateRange != null && saleDateRange.parseStartDate(dateFormat) != null && saleDateRange.parseEndDate(dateFormat) != null) {
                    response = DateUtils.isNowInRange(saleDateRange.parseStartDate(dateFormat).getTime(), saleDateRange.parseEndDate(dateFormat).getTime());
                    break;
                }
            }
        }

        return response;
    }


    /**
     * Keys are String.valueOf(gender), so gender 1 looks up "1". A gender with no stored list, or
     * a price type outside the three handled, returns null.
     */
    public List<SaleCategory> getSaleCategories(int gender, FilterConstants.PriceType priceType) {
        List<SaleCategory> categories = null;

        switch (priceType) {

            case SALE:
                categories = saleCategories.get(String.valueOf(gender));
                break;
            case PRIVATE_SALE:
                categories = privateSaleCategories.get(String.valueOf(gender));
                break;
            case VIP_PRIVATE_SALE:
                categories = vipSaleCategories.get(String.valueOf(gender));
                break;
            default:
                break;
        }

        return categories;
    }

    /**
     * Resolves with true whatever the outcome, because always fires whether the combined promise
     * resolves or rejects; with no persisted campaigns it resolves at once.
     */
    public Promise<Boolean, RequestError, Void> waitForMarketingApis() {
        DeferredObject<Boolean, RequestError, Void> d = new DeferredObject<>();

        // One activation is started for each key of the persisted campaign map.
        ArrayList<String> marketingApiKeys = new ArrayList<>(MarketingRepository.getInstance().getMarketingCampaignsFromPersistence().keySet());

        if (marketingApiKeys.size() > 0) {
            List<Promise> promises = new ArrayList<>();

            for (String key : marketingApiKeys) {
                promises.add(MarketingApiPromises.activateCampaign(key));
            }

            FFPromise.when(promises.toArray(new Promise[promises.size()])).always(
                    (state, results, rejection) -> d.resolve(true));
        } else {
            d.resolve(true);
        }

        return d.promise();
    }

    public boolean isInviteOnlyAccess() {
        return isInviteOnly();
    }

    public boolean isInviteOnly() {
        return hasBenefit("invite-only");
    }

    /**
     * Either the feature flag or the private-sale benefit turns this on. Because hasBenefit
     * answers true when the benefits list is null, having no list at all also counts as active.
     */
    public boolean isPrivateSaleActive() {
        return FeaturesManager.getInstance().isFeatureActive(FeatureType.PRIVATE_SALE) ||
                hasBenefit("private-sale");
    }

    public boolean isVipPrivateSaleActive() {
        return FeaturesManager.getInstance().isFeatureActive(FeatureType.VIP_PRIVATE_SALE) ||
                hasBenefit("vip-private-sale");
    }

    /**
     * Codes are compared exactly, including case. The first benefit with the code decides through
     * isActive, a list without the code gives false, and a null list gives true.
     */
    private boolean hasBenefit(String benefitCode) {
        boolean hasBenefit = false;

        List<Benefits> userBenefits = UserManager.getInstance().getBenefits();

        if (userBenefits != null) {
            for (Benefits benefit : userBenefits) {
                if (benefit.getCode().equals(benefitCode)) {
                    hasBenefit = benefit.isActive();
                    break;
                }
            }
        } else {
            hasBenefit = true;
        }

        return hasBenefit;
    }

    /**
     * Each put is followed by persisting the whole map for that price type, so the stored map
     * matches the one in memory. Any other price type changes nothing.
     */
    private void storeSaleCategories(int gender, ArrayList<SaleCategory> saleCategories, FilterConstants.PriceType priceType) {
        switch (priceType) {

            case SALE:
                this.saleCategories.put(String.valueOf(gender), saleCategories);
                commitToPersistence("saleCategoriesMap", this.saleCategories, gson);
                break;
            case PRIVATE_SALE:
                privateSaleCategories.put(String.valueOf(gender), saleCategories);
                commitToPersistence("privateSaleCategoriesMap", privateSaleCategories, gson);
                break;
            case VIP_PRIVATE_SALE:
                vipSaleCategories.put(String.valueOf(gender), saleCategories);
                commitToPersistence("vipSaleCategoriesMap", vipSaleCategories, gson);
                break;
            default:
                break;
        }
    }

    private Gson getGson() {
        return gson;
    }

    /**
     * The list is also persisted here, so the next constructor run restores these ranges.
     */
    private void setSaleDates(List<FFSaleDateRange> saleDates) {
        saleDateRanges = saleDates;
        commitToPersistence("salesDatesList", saleDateRanges, gson);
    }

    /**
     * Polls the user's benefits until benefitCode shows up or the wait passes threshold. delay is
     * the first wait; both values are in milliseconds as given to postDelayed. With delay 1000 and
     * threshold 6000, the wait after each attempt becomes 2300, then 5290, then 12167, so at most
     * three fetches run before the promise settles.
     */
    private Promise<List<Benefits>, RequestError, Void> pollUserBenefits(final String benefitCode, int delay, final int threshold) {
        final DeferredObject<List<Benefits>, RequestError, Void> deferred = new DeferredObject<>();

        // The no-argument Handler binds to the Looper of the calling thread, so every poll runs on
        // that thread.
        final Handler handler = new Handler();

        retryDelay = delay;

        // A local class lets the Runnable name its own field, pollTask, when it reposts itself. It
        // is made concrete by the anonymous subclass created below.
        abstract class BenefitsPollTask {
            final Runnable pollTask = new Runnable() {
                public void run() {
                    UserManager.getInstance().fetchBenefits().done(benefits -> {
                        // Each fetched list is stored before the check, because hasBenefit reads
                        // benefits from UserManager rather than from this callback's argument.
                        UserManager.getInstance().setBenefits(benefits);

                        // The compound assignment on an int casts the result back: 1000 becomes
                        // (int)(1000 + 1300.0) = 2300.
                        retryDelay += retryDelay * 1.3;

                        if ((benefits != null && hasBenefit(benefitCode)) || retryDelay >= threshold || retryDelay <= 0) {
                            // Resolves once the grown wait reaches threshold, or cannot grow, even
                            // if the benefit is still missing. The threshold is compared with the wait, not with
                            // elapsed time.
                            deferred.resolve(benefits);
                        } else {
                            handler.postDelayed(pollTask, retryDelay);
                        }
                    }).fail(requestError -> {
                        // A failure grows the wait and posts another attempt until the wait
                        // reaches threshold or cannot grow, then rejects.
                        retryDelay += retryDelay * 1.3;
                        if (retryDelay >= threshold || retryDelay <= 0) {
                            deferred.reject(requestError);
                        } else {
                            handler.postDelayed(pollTask, retryDelay);
                        }
                    });
                }
            };
        }

        handler.postDelayed(new BenefitsPollTask() {
        }.pollTask, delay);

        return deferred.promise();
    }

    Promise<ManagerRefreshedEvent, RequestError, Void> refreshSaleDates(List<FFSaleDateRange> saleDateRanges) {
        SalesManager.getInstance().setSaleDates(saleDateRanges);
        // Stores the ranges through the singleton and returns a promise already resolved with an
        // OTHER-reason event whose flag is false.
        return new DeferredObject<ManagerRefreshedEvent, RequestError, Void>().resolve(new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.OTHER, false));
    }

    /**
     * Activates a campaign code. The returned promise resolves with true once the whole chain
     * finishes without error, even when no benefits are set, and rejects with the first error the
     * chain meets.
     */
    public Promise<Boolean, RequestError, Void> activateCampaignCode(final String code) {
        DeferredObject<Boolean, RequestError, Void> d = new DeferredObject<>();

        FFPromise.when(
                MarketingApiPromises.activateCampaign(code),
                TenantPromises.myTenant()
        ).then((DonePipe<MultipleResults, List<TenantOption>, RequestError, Void>) results -> {
            Promise<List<TenantOption>, RequestError, Void> promise;

            // Results arrive in the order passed to when: the campaign's Boolean first, then the
            // Tenant. An inactive code or a missing tenant rejects with an OTHER error, which
            // skips the later steps.
            if (results != null && results.size() == 2) {
                boolean campaignCodeActive = (Boolean) results.get(0).getResult();
                Tenant activeTenant = (Tenant) results.get(1).getResult();

                if (campaignCodeActive && activeTenant != null) {
                    promise = TenantPromises.getTenantOptions(activeTenant.getId());
                } else {
                    DeferredObject<List<TenantOption>, RequestError, Void> fail = new DeferredObject<>();
                    promise = fail.reject(new RequestError(RequestError.Type.OTHER));
                }
            } else {
                DeferredObject<List<TenantOption>, RequestError, Void> fail = new DeferredObject<>();
                promise = fail.reject(new RequestError(RequestError.Type.OTHER));
            }

            return promise;
        }).then((DonePipe<List<TenantOption>, List<Benefits>, RequestError, Void>) options -> {
            Promise<List<Benefits>, RequestError, Void> promise = null;

            if (options != null && UserManager.getInstance().getUser() != null) {
                int retryInterval = 0;
                int threshold = 0;

                for (TenantOption option : options) {
                    // When a key appears more than once, the last value wins. A missing option
                    // leaves 0, and either value at 0 makes the poll settle after a single fetch.
                    retryInterval = "UserBenefitsRetryTimeInterval".equalsIgnoreCase(option.getKey()) ? Integer.valueOf(option.getValue()) : retryInterval;
                    threshold = "UserBenefitsThresholdTime".equalsIgnoreCase(option.getKey()) ? Integer.valueOf(option.getValue()) : threshold;
                }

                promise = pollUserBenefits(code, retryInterval, threshold);
            } else {
                // Without options or without a user, the chain continues with null benefits, which
                // the done step below skips.
                DeferredObject<List<Benefits>, RequestError, Void> emptySuccess = new DeferredObject<>();
                AppLogger.getInstance().getLogger().log(LogLevel.DEBUG, "SalesManager", "Code activation call failed, not requesting user benefits!");
                promise = emptySuccess.resolve(null).promise();
            }

            return promise;
        }).done(benefits -> {
            // Only a non-null list replaces the stored benefits and posts SalesBenefitsEvent; d
            // resolves with true either way.
            if (benefits != null && UserManager.getInstance() != null) {
                UserManager.getInstance().setBenefits(benefits);
                EventBus.getDefault().post(new SalesBenefitsEvent());
                AppLogger.getInstance().getLogger().log(LogLevel.DEBUG, "SalesManager", "New user benefits set after code activation");
            }

            d.resolve(true);
        }).fail(requestError -> {
            AppLogger.getInstance().getLogger().log(LogLevel.DEBUG, "SalesManager", "Problem when activating campaign code and setting benefits!: " + requestError.toString());
            d.reject(requestError);
        });

        return d.promise();
    }
}
