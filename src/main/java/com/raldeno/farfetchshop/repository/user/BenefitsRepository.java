package com.raldeno.farfetchshop.repository.user;

import android.util.Pair;

import com.raldeno.access.repository.AccessTiers;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.core.repositories.FFBaseRepository;
import com.raldeno.data.mappers.benefits.BenefitsMapperKt;
import com.raldeno.data.repositories.tenant.TenantRepository;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.login.user.BenefitsDTO;
import com.raldeno.sdk.models.tenant.TenantDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.reactivestreams.Publisher;

/**
 * This class is responsible for storing in memory and in persistence the user benefits,
 * and for sharing them with the access tiers library and the <b>X-FFBenefits</b> request header
 * through the <b>setUserBenefits</b> method.
 */

public class BenefitsRepository extends FFBaseRepository {

    private static final String USER_BENEFITS_DATA = "USER_BENEFITS_DATA";

    /**
     * Holds the list of the current benefits related to the user
     */
    private List<Benefits> benefits;

    private final TenantRepository tenantRepository;
    private final PersistenceDataStore persistenceStore;
    private final PersistenceDataStore debugStore;
    private final AccessTiers accessTiers;

    private int retryInterval = 0;

    //Fields[start]
    private static volatile BenefitsRepository instance;

    //Fields[end]

    //Constructor [start]
    public BenefitsRepository(TenantRepository tenantRepository,
                              PersistenceDataStore persistenceStore, PersistenceDataStore debugStore,
                              AccessTiers accessTiers) {
        this.tenantRepository = tenantRepository;
        this.persistenceStore = persistenceStore;
        this.debugStore = debugStore;
        this.accessTiers = accessTiers;
        // Loads the persisted benefits and pushes them to the access tiers library, so tiers work
        // before any network load. An empty list is passed as the stored default.
        this.benefits = sendBenefitsToAccessTierLib();
    }

    /**
     * Singleton access
     */
    public static BenefitsRepository getInstance() {
        // Double-checked locking: the field is volatile, so a second thread sees a fully built
        // instance. The lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (BenefitsRepository.class) {
                if (instance == null) {
                    instance = new BenefitsRepository(DIFactory.getInstance(TenantRepository.class),
                            PersistenceDataStore.getBenefitsStore(),
                            PersistenceDataStore.getDebugSettingsStore(),
                            AccessTiers.getInstance());
                }
            }
        }
        return instance;
    }
    //Singleton [end]

    //Business [start]

    /**
     * Registers the user benefits locally and in the access tiers library.
     * Any request done through <b>FFSdk.getInstance()</b> from now on will be send an updated
     * and correspondent <b>X-FFBenefits</b> headers
     *
     * @param newBenefits new benefits collection
     */
    public void setUserBenefits(final List<Benefits> newBenefits) {

        // Order: memory, then persistence, then access tiers, then the request header. Readers of
        // getBenefits see the new list before it is persisted.
        this.benefits = newBenefits;

        addBenefitsToCache(newBenefits);

        accessTiers.setBenefits(BenefitsMapperKt.toDomain(asDTO(this.benefits)));

        // The supplier encodes newBenefits, the list passed to this call, and not whatever
        // this.benefits later holds.
        FFSdk.getInstance().addRequestsHeader(() -> encodeBenefitsHeader(newBenefits));
    }

    /**
     * Method to load the benefits of the user from the server and register them
     *
     * @return the loaded benefits, or an empty list on error
     */
    public Single<List<Benefits>> loadBenefits(long userId) {
        // setUserBenefits runs only on success, so a failed request keeps the stored benefits and
        // just emits an empty list.
        return UserRx.getBenefits(userId)
                .doOnSuccess(this::setUserBenefits)
                .onErrorReturnItem(new ArrayList<>());
    }

    /**
     * Polls the user benefits until the given benefit is active or the retry threshold
     * from the tenant options is reached.
     */
    public Completable checkBenefitAfterActivationCampaign(long userId, String benefitCode) {
        // Chain: tenant, then its options, then retry settings, then polling. onErrorComplete
        // makes any failure complete silently, such as a null tenant or a non-numeric option
        // value.
        return Single.fromPublisher(tenantRepository.myTenant().toFlowable())
                .flatMap(this::fetchTenantOptions)
                .map(BenefitsRepository::parseRetryOptions)
                .flatMapCompletable(retryCriteria ->
                        pollBenefitsUntilActive(userId, benefitCode, retryCriteria))
                .onErrorComplete();
    }

    /**
     * Promise based implementation of {@link #loadBenefits(long)}.
     */
    @Deprecated
    public Promise<Boolean, RequestError, Void> loadBenefitsPromise(long userId) {

        DeferredObject<Boolean, RequestError, Void> deferredAction = new DeferredObject<>();

        // loadBenefits already turns request errors into an empty list, so the promise resolves
        // with true even when the request fails.
        loadBenefits(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
                .doOnComplete(() -> resolvePromise(deferredAction))
                .doOnError(onError -> rejectPromise(deferredAction, onError))
                .onErrorComplete()
                .subscribe();
        return deferredAction.promise();
    }


    /**
     * Method to get the benefits of the user
     *
     * @return the current list of benefits
     */
    public List<Benefits> getBenefits() {
        return benefits;
    }

    /**
     * Method to build a comma separated list of all benefit codes.
     * <p>
     * This also adds the benefits enabled in the debug settings.
     * </p>
     *
     * @return String representation of all benefits
     */
    public String getUserBenefitsString() {
        //Custom benefits from the debug settings take precedence when enabled
        if (debugStore != null) {
            // A custom debug string, when enabled, replaces the whole result, including the debug
            // flags appended below. With the "" default it returns "".
            String customBenefits = debugStore.get("customCoremediaBenefits", "");
            boolean isEnabled = debugStore.get("useCustomCoremediaBenefits", false);

            if (isEnabled && customBenefits != null) {
                return customBenefits;
            }
        }

        //builds the list from the benefits array
        StringBuilder result = new StringBuilder();
        // The first flag keeps a leading comma out. Codes A and B give "A,B".
        boolean first = true;
        for (Benefits benefit : benefits) {
            if (first) {
                result.append(benefit.getCode());
                first = false;
            } else {
                result.append(",").append(benefit.getCode());
            }
        }

        //benefits enabled from the debug settings are appended to the api benefits
        if (debugStore != null) {
            // Each debug code gets a comma only if something precedes it. No API benefits with
            // sale and private-sale gives "sale,private-sale".
            if (debugStore.get("useSalesBenefits", false)) {
                if (!result.toString().isEmpty()) {
                    result.append(",");
                }

                result.append("sale");
            }

            if (debugStore.get("usePrivateSaleBenefits", false)) {
                if (!result.toString().isEmpty()) {
                    result.append(",");
                }

                result.append("private-sale");
            }

            if (debugStore.get("useVIPPrivateSaleBenefits", false)) {
                if (!result.toString().isEmpty()) {
                    result.append(",");
                }

                result.append("vip-private-sale");
            }

            if (debugStore.get("useRestrictedBrandBenefit", false)) {
                if (!result.toString().isEmpty()) {
                    result.append(",");
                }

                result.append("restricted-brands");
            }
        }

        return result.toString();
    }

    /**
     * Looks for a match with a given benefit code into a custom list of benefits.
     *
     * @param benefitCode base code to look for in all the provided benefits
     * @param benefits    list of benefits to inspect
     * @return boolean indicating if any of the provided benefits match, and it's active
     */
    public boolean hasBenefitActive(String benefitCode, List<Benefits> benefits) {
        // The first benefit whose code matches decides the result, even if it is inactive; later
        // duplicates are ignored. A null code or list gives false.
        android.util.Pair<String, List<Benefits>> context = new android.util.Pair<>(benefitCode, benefits);

        if (context.second == null || context.first == null) {
            return false;
        }

        for (Benefits benefit : context.second) {
            if (benefit.getCode().equals(context.first)) {
                return benefit.isActive();
            }
        }
        return false;
    }

    /**
     * Looks for a match with a given benefit code into the benefits held by this repository.
     *
     * @param benefitCode base code to look for in all the provided benefits
     * @return boolean indicating if any of the provided benefits match, and it's active
     */
    public boolean hasBenefitActive(String benefitCode) {
        // Same rule as the overload, applied to the list held by this repository.
        android.util.Pair<String, List<Benefits>> context = new android.util.Pair<>(benefitCode, getBenefits());

        if (context.second == null || context.first == null) {
            return false;
        }

        for (Benefits benefit : context.second) {
            if (benefit.getCode().equals(context.first)) {
                return benefit.isActive();
            }
        }
        return false;
    }

    /**
     * Cleans persistence layer
     */
    public void clear() {
        if (persistenceStore != null) {
            persistenceStore.clear();
        }
    }

    /**
     * Empty
     */
    @Override
    public void onEnterForeground() {

    }

    /**
     * Empty
     */
    @Override
    public void onEnterBackground() {

    }

    /**
     * Returns the retryInterval field, which pollBenefitsUntilActive resets and grows on each
     * response.
     */
    public long getRetryBenefitsMaxDuration() {
        return retryInterval;
    }

    //Business [end]

    //Utils [start]
    private static android.util.Pair encodeBenefitsHeader(List newBenefits) {
        // Header name and encoded value, read by FFSdk on each request.
        return new android.util.Pair<>("X-FFBenefits", StringUtils.encodeBenefits(newBenefits));
    }

    private void addBenefitsToCache(final List<Benefits> newBenefits) {
        persistenceStore.saveObject(USER_BENEFITS_DATA, newBenefits);
    }

    /**
     * Loads the persisted benefits and provides them to the access tiers library
     */
    private List<Benefits> sendBenefitsToAccessTierLib() {
        // The TypeToken keeps the generic ArrayList<Benefits> type for deserialisation. An empty
        // list is passed as the default.
        final List<Benefits> persistedBenefits =
                persistenceStore.getObjectByType(
                        USER_BENEFITS_DATA,
                        new TypeToken<ArrayList<Benefits>>() {
                        }.getType(),
                        new ArrayList<>());

        accessTiers.setBenefits(BenefitsMapperKt.toDomain(asDTO(persistedBenefits)));

        return persistedBenefits;
    }

    private static void resolvePromise(DeferredObject<Boolean, RequestError, Void> deferredAction) throws Exception {
        deferredAction.resolve(true);
    }

    private static void rejectPromise(DeferredObject<Boolean, RequestError, Void> deferredAction, Throwable onError) throws Exception {
        deferredAction.reject(new RequestError(RequestError.Type.HTTP, onError));
    }

    private SingleSource<List<TenantOptionDTO>> fetchTenantOptions(TenantDTO tenant) throws Exception {
        if (tenant == null) {
            // A null tenant becomes an error so the caller's onErrorComplete ends the chain.
            return Single.error(new IllegalStateException("tenant is null"));
        } else {
            return Single.fromPublisher(tenantRepository.tenantOptions(tenant).toFlowable());
        }
    }

    private static List<BenefitsDTO> asDTO(List<Benefits> benefits) {
        return benefits == null ? new ArrayList<>() : RxUtils.as(benefits, RxUtils.listOf(BenefitsDTO.class));
    }

    private static androidx.core.util.Pair<Integer, Integer> parseRetryOptions(
            List<TenantOptionDTO> tenantOptions) throws Exception {
        // A missing option stays 0. With both missing, the first response already meets the
        // threshold and stops polling.
        int retryInterval = 0;
        int thresholdTime = 0;

        if (tenantOptions != null) {
            for (TenantOptionDTO option : tenantOptions) {
                // Keys match case-insensitively; if a key repeats, the last value wins.
                // Integer.valueOf throws NumberFormatException on a non-numeric value.
                if ("UserBenefitsRetryTimeInterval"
                        .equalsIgnoreCase(option.getKey())) {
                    retryInterval = Integer.valueOf(option.getValue());
                }

                if ("UserBenefitsThresholdTime".equalsIgnoreCase(
                        option.getKey())) {
                    thresholdTime = Integer.valueOf(option.getValue());
                }
            }
        }

        return androidx.core.util.Pair.create(retryInterval, thresholdTime);
    }

    private static Publisher delayRetry(int retryDelay,
                                        Flowable<Object> flowable)
            throws Exception {
        // Every repeat waits the same initial interval. The growing field only counts toward the
        // threshold and does not lengthen the wait.
        return flowable.delay(retryDelay, TimeUnit.MILLISECONDS);
    }

    private boolean shouldStopRetrying(String benefitCode, int thresholdTime, int[] elapsed, List<Benefits> benefits) throws Exception {
        // Grows to 2.3 times the old value, truncated: 1000, 2300, 5290. This runs for every
        // response, the first fetch included, before the comparison. A zero interval never grows,
        // so it stops at once.
        elapsed[0] = (int) (elapsed[0] + (elapsed[0] * 1.3));
        retryInterval = elapsed[0];
        return (benefits != null && hasBenefitActive(benefitCode, benefits))
                || elapsed[0] <= 0 || elapsed[0] >= thresholdTime;
    }

    private CompletableSource pollBenefitsUntilActive(long userId, String benefitCode,
                                                      androidx.core.util.Pair<Integer, Integer> retryOptions)
            throws Exception {
        int retryInterval = (int) retryOptions.first;
        int thresholdTime = (int) retryOptions.second;
        // Resets the shared field on each call; each poll keeps its own progress in elapsed.
        this.retryInterval = retryInterval;
        final int[] elapsed = {retryInterval};

        // repeatWhen re-fetches after each success. takeUntil passes the response that meets the
        // stop condition and then ends. lastOrError takes that response, which is stored even if
        // the benefit is still inactive. A request error stores nothing.
        return UserRx.getBenefits(userId)
                .repeatWhen(flowable -> delayRetry(retryInterval, flowable))
                .takeUntil((io.reactivex.functions.Predicate<List<Benefits>>) benefits -> shouldStopRetrying(benefitCode, thresholdTime, elapsed, benefits))
                .lastOrError()
                .doOnSuccess(this::setUserBenefits)
                .onErrorReturnItem(new ArrayList<>())
                .toCompletable();
    }

    //Utils[end]
}
