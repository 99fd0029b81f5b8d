/*
 * Keeps the user's benefit list in memory and on disk, and pushes every change to access tiers
 * and, on update, to an SDK request header. The constructor restores the stored list and hands it
 * to access tiers before any fetch. loadBenefits fetches once, and
 * checkBenefitAfterActivationCampaign reads a retry interval and threshold from tenant options,
 * then polls until a given benefit is active or the threshold is reached. Every successful load
 * goes through setUserBenefits, which keeps memory, store, access tiers and header in step.
 * getUserBenefitsString supplies the codes used in BagRepository's CMS query.
 */
package com.raldeno.farfetchshop.repository;

import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.raldeno.access.repository.AccessTiers;
import com.raldeno.data.repositories.tenant.TenantRepository;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.mappers.benefits.BenefitsMapperKt;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.interfaces.FFHeader;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.login.user.BenefitsDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class BenefitsRepository extends FFBaseRepository {

    //
    // Instance members
    private static volatile BenefitsRepository instance;

    private final TenantRepository tenantRepository;
    private final PersistenceDataStore persistenceStore;
    private final AccessTiers accessTiers;

    /**
     * Starts as the stored list, or an empty list when nothing is stored. It is replaced as a
     * whole by setUserBenefits.
     */
    private List<Benefits> benefits;
    /**
     * Mirrors the polling counter of the latest loadBenefitsUntilActive call and is exposed
     * through getRetryBenefitsMaxDuration.
     */
    private int retryDuration = 0;

    //
    // Singleton handling

    @VisibleForTesting
    public BenefitsRepository(
            TenantRepository tenantRepository,
            PersistenceDataStore persistenceStore,
            AccessTiers accessTiers) {
        this.tenantRepository = tenantRepository;
        this.persistenceStore = persistenceStore;
        this.accessTiers = accessTiers;

        // load benefits from creation
        benefits = persistenceStore.getObjectByType("USER_BENEFITS_DATA", new TypeToken<ArrayList<Benefits>>() {
        }.getType(), new ArrayList<Benefits>());
        // Access tiers are populated from disk at construction, so they reflect the last saved
        // benefits before any network call.
        this.accessTiers.setBenefits(BenefitsMapperKt.toDomain(asDTO(benefits)));
    }

    public static BenefitsRepository getInstance() {
        BenefitsRepository result = instance;

        if (result == null) {
            synchronized (BenefitsRepository.class) {
                result = instance;
                if (result == null) {
                    instance = result = new BenefitsRepository(
                            DIFactory.getInstance(TenantRepository.class),
                            PersistenceDataStore.getBenefitsStore(),
                            AccessTiers.getInstance());
                }
            }
        }

        return result;
    }

    public Completable checkBenefitAfterActivationCampaign(long userId, String code) {
        // The tenant lookups return RxJava 3 Singles, and executeCallToSingle bridges them to this
        // app's Single. A missing tenant becomes an error that the trailing onErrorComplete
        // swallows.
        return RxUtils.executeCallToSingle(tenantRepository.myTenant().flatMap(myTenant -> {

            if (myTenant == null) {
                return io.reactivex.rxjava3.core.Single.<List<TenantOptionDTO>>error(new IllegalStateException("tenant is null"));
            }

            return tenantRepository.tenantOptions(myTenant);
        })).map(tenantOptions -> {

            int retryInterval = 0;
            int thresholdTime = 0;
            // Keys match case-insensitively, and a later duplicate key overwrites an earlier one.
            // A missing option stays 0. A non-numeric value throws NumberFormatException, which
            // also ends in onErrorComplete.
            if (tenantOptions != null) {
                for (TenantOptionDTO t : tenantOptions) {
                    if ("UserBenefitsRetryTimeInterval".equalsIgnoreCase(t.getKey())) {
                        retryInterval = Integer.valueOf(t.getValue());
                    }
                    if ("UserBenefitsThresholdTime".equalsIgnoreCase(t.getKey())) {
                        thresholdTime = Integer.valueOf(t.getValue());
                    }
                }
            }

            // first is passed as the poll delay in milliseconds and second as the threshold.
            return Pair.create(retryInterval, thresholdTime);
        }).flatMapCompletable(optionsConfig -> loadBenefitsUntilActive(userId, code, optionsConfig.first, optionsConfig.second).toCompletable()).onErrorComplete();
    }

    /**
     * Empties only the persistent store. The in-memory list and access tiers keep their current
     * benefits.
     */
    public void clear() {
        if (persistenceStore != null) {
            persistenceStore.clear();
        }
    }

    @Override
    void onEnterForeground() {

    }

    @Override
    void onEnterBackground() {

    }


    public List<Benefits> getBenefits() {
        return benefits;
    }

    @VisibleForTesting
    public long getRetryBenefitsMaxDuration() {
        return retryDuration;
    }

    /**
     * Joins codes with commas and no spaces, so codes A and B give "A,B", and an empty list gives
     * an empty string.
     */
    public String getUserBenefitsString() {
        StringBuilder stringBuilder = new StringBuilder();

        boolean firstItem = true;
        for (Benefits benefits : benefits) {
            if(firstItem) {
                firstItem = false;
                stringBuilder.append(benefits.getCode());
            } else {
                stringBuilder.append(",");
                stringBuilder.append(benefits.getCode());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The first benefit whose code matches decides the result, so later duplicates are ignored. A
     * null list or null code returns false.
     */
    public boolean hasBenefitActive(String benefitToCheck, List<Benefits> benefits) {
        if (benefits != null && benefitToCheck != null) {
            for (Benefits b : benefits) {
                if (b.getCode().equals(benefitToCheck)) {
                    return b.isActive();
                }
            }
        }
        return false;
    }

    /**
     * On failure the caller gets an empty list, but setUserBenefits is not called, so the stored
     * list and access tiers stay unchanged.
     */
    public Single<List<Benefits>> loadBenefits(long userId) {

        return UserRx.getBenefits(userId)
                .doOnSuccess(this::setUserBenefits)
                .onErrorReturnItem(new ArrayList<>());
    }

    @Deprecated
    public Promise<Boolean, RequestError, Void> loadBenefitsPromise(long userId) {
        // The promise is settled from the main thread after the load, which subscribes on io.
        DeferredObject<Boolean, RequestError, Void> d = new DeferredObject<>();
        loadBenefits(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
                .doOnComplete(() -> d.resolve(true))
                .doOnError(throwable -> d.reject(new RequestError(RequestError.Type.HTTP, throwable)))
                .onErrorComplete()
                .subscribe();


        return d.promise();
    }

    /**
     * Updates memory, store, access tiers and then the request header. The header supplier
     * captures listBenefits and encodes it each time it is invoked.
     */
    public void setUserBenefits(List<Benefits> listBenefits) {
        this.benefits = listBenefits;

        persistenceStore.saveObject("USER_BENEFITS_DATA", this.benefits);
        accessTiers.setBenefits(BenefitsMapperKt.toDomain(asDTO(this.benefits)));
        FFSdk.getInstance().addRequestsHeader((FFHeader) () -> new android.util.Pair<>("X-FFBenefits", StringUtils.encodeBenefits(asDTO(listBenefits))));
    }

    public boolean hasBenefitActive(String benefitToCheck) {
        if (getBenefits() != null) {
            for (Benefits b : getBenefits()) {
                if (b.getCode().equals(benefitToCheck)) {
                    return b.isActive();
                }
            }
        }
        return false;
    }

    /**
     * repeatWhen resubscribes after each completed fetch with a fixed delay, and takeUntil checks
     * each response. For example, with a retry of 1000 and a threshold of 5000, the second
     * response pushes the counter to 5290 and stops polling. lastOrError keeps the final list,
     * which is saved even if the benefit is still inactive. Errors yield an empty list without
     * saving.
     */
    private Single<List<Benefits>> loadBenefitsUntilActive(long userId, String benefitToCheck, int retryDurationMS, int maxDurationMS) {
        retryDuration = retryDurationMS;
        // A one-element array lets the takeUntil lambda update the counter, which it could not do
        // with a local int.
        final int[] elapsed = {retryDurationMS};
        // The delay between polls stays fixed at retryDurationMS. Only this poll's counter grows
        // (mirrored in retryDuration), and it is compared to the threshold.
        return UserRx.getBenefits(userId).repeatWhen(objectFlowable -> objectFlowable.delay(retryDurationMS, TimeUnit.MILLISECONDS))
                .takeUntil(benefits -> {
                    // Compound assignment truncates to int and multiplies by 2.3 per response:
                    // 1000 becomes 2300, then 5290. If it starts at 0, it never grows, so polling
                    // stops after the first response.
                    elapsed[0] += (elapsed[0] * 1.3);
                    retryDuration = elapsed[0];
                    // A negative start also stops at the first response, since -1000 becomes
                    // -2300, which is at or below 0.
                    return (benefits != null && hasBenefitActive(benefitToCheck, benefits) || elapsed[0] <= 0 || elapsed[0] >= maxDurationMS);
                }).lastOrError()
                .doOnSuccess(this::setUserBenefits).onErrorReturnItem(new ArrayList<>());
    }

    /**
     * A null list becomes an empty DTO list. Otherwise the list is converted by RxUtils.as into
     * BenefitsDTO items.
     */
    private static List<BenefitsDTO> asDTO(List<Benefits> benefits) {
        return benefits == null ? new ArrayList<>() : RxUtils.as(benefits, RxUtils.listOf(BenefitsDTO.class));
    }
}
