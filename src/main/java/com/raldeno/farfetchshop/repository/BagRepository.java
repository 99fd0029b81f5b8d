/*
 * Keeps the signed-in user's shopping bag in memory and on disk, and publishes its item count to
 * observers. The constructor restores the stored bag on an io thread and subscribes to
 * authentication changes, so each new user's bag id triggers reloadBag. loadBag fetches the bag
 * and, for each item, fetches its product and removes out-of-stock items on the server. It then
 * fetches each distinct merchant once, and finally replaces and persists the held bag. reloadBag
 * only replaces, persists and counts, and records whether the item count changed.
 * getShippingFeeTip resolves the country's content zone and reads the first tip component from CMS
 * content.
 */
package com.raldeno.farfetchshop.repository;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.Pair;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.bwcontents.CMSContent;
import com.raldeno.contentapi.models.bwcontents.ShippingFeeTip;
import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.domain.usecase.CountryZoneUseCase;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.ui.bag.FFBag;
import com.raldeno.farfetchshop.rx.BagRx;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.farfetchshop.rx.ProductRx;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.comparators.BagItemComparator;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;

public class BagRepository extends FFBaseRepository {
    private static final String TAG = "BagRepository";
    public static final String BAG_DATA = "BAG_DATA";
    /**
     * Read and written through double-checked locking in getInstance. It is volatile so that other
     * threads see a fully built repository.
     */
    private static volatile BagRepository instance = null;

    private final UserRepository userRepository;
    private final PersistenceDataStore persistenceDataStore;
    /**
     * A BehaviorSubject replays the latest count to each new subscriber. Nothing is emitted until
     * a loadBag or reloadBag fetch succeeds, and clearPersistence does not reset it.
     */
    private final BehaviorSubject<Integer> itemCountSubject = BehaviorSubject.create();
    /**
     * Replaced as a whole by setBag and loadBagFromStore, and set to null by clearPersistence. It
     * is read without locking by getBag and isSameBag.
     */
    private volatile FFBag bag;
    /**
     * Written only by reloadBag. It is true when the reloaded bag's count differs from the held
     * one, or when no bag was held.
     */
    private boolean merged;
    /**
     * Created lazily on the first getShippingFeeTip call, under the instance lock, so that
     * concurrent callers share one use case.
     */
    private CountryZoneUseCase countryZoneUseCase;


    public BagRepository(UserRepository userRepository,
                         PersistenceDataStore persistenceDataStore) {

        this.userRepository = userRepository;
        this.persistenceDataStore = persistenceDataStore;
        // The restore is asynchronous, so getBag can return null right after construction. If a
        // fetch sets the bag first, the stored copy is dropped.
        loadBagFromStore();

        initBagListeners();
    }

    private void initBagListeners() {
        // The subscription lasts as long as the emitter. Each authentication event reloads the bag
        // for that event's user.
        AuthenticationEmitter.getInstance().observeAuthenticationChanges()
                .doOnNext(authenticationState -> reloadBag(authenticationState.user.getBagId()))
                .subscribe();
    }

    /**
     * Writes to the persistent store, so callers are expected to be off the main thread.
     */
    @WorkerThread
    private void saveBagToPreferences(Bag bag) {
        AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "[ Saving bag in preferences ]");

        persistenceDataStore.saveObject(BAG_DATA, bag);
    }

    /**
     * Shares its lock with loadBagFromStore, so that a late restore from disk cannot overwrite a
     * freshly fetched bag.
     */
    private synchronized void setBag(Bag bag) {
        this.bag = new FFBag(bag);
    }

    /**
     * The volatile field is read once into a local. The lock is taken only while the instance is
     * still null.
     */
    public static BagRepository getInstance() {
        BagRepository result = instance;

        if (result == null) {
            synchronized (BagRepository.class) {
                result = instance;
                if (result == null) {
                    instance = result = new BagRepository(UserRepository.getInstance(),
                            PersistenceDataStore.getBagStore());
                }
            }
        }

        return result;

    }

    @Override
    void onEnterForeground() {

    }

    @Override
    void onEnterBackground() {

    }

    /**
     * Clears the in-memory copy before the stored entry. The item count subject keeps its last
     * value.
     */
    public void clearPersistence() {
        bag = null;
        super.clearPersistence(persistenceDataStore, BAG_DATA);
    }

    @Nullable
    public Bag getBag() {
        if (bag == null) {
            return null;
        }

        return bag.getBag();
    }

    public Observable<Integer> getBagItemCount() {
        return itemCountSubject;
    }

    public Single<ShippingFeeTip> getShippingFeeTip() {
        synchronized (this) {
            if (countryZoneUseCase == null) {
                countryZoneUseCase = CountryZoneUseCase.create();
            }
        }
        String countryCode = LocalizationManager.getInstance().getCountryCode();
        // The zone is taken from a single emission. singleOrError fails if the use case emits no
        // value or more than one, and the zone id plus country code then drive the CMS lookup.
        return com.raldeno.farfetchshop.rx.utils.RxUtils.executeCallToSingle(countryZoneUseCase.getContentZone(countryCode).singleOrError())
                .flatMap(integer -> loadShippingFeeTip(integer.intValue(), countryCode));
    }

    public Observable<FFBag> loadBag() {

        User user = userRepository.getUser();

        // Fails at once, with no network call, when no user is signed in.
        if (user == null) {
            return Observable.error(new IllegalArgumentException("User is null"));
        }

        return BagRx.getBag(user.getBagId())

                .doOnNext(bag -> {
                    // The raw count is published before enrichment, so observers see it even if a
                    // later product or merchant fetch fails.
                    itemCountSubject.onNext(bag.getCount());
                })

                .switchMap(bag -> {

                    // An empty bag needs this separate branch. The item pipeline below would emit
                    // no pair, and lastOrError would then fail.
                    if (bag.getItems().isEmpty()) {
                        setBag(bag);

                        saveBagToPreferences(bag);

                        return Observable.just(BagRepository.this.bag);
                    }

                    // Sorts the server's item list in place before it is wrapped, so the FFBag and
                    // the lookups follow the comparator's order.
                    Collections.sort(bag.getItems(), new BagItemComparator());

                    // Every item is paired with one shared FFBag, and concatMap keeps the requests
                    // sequential. distinct on merchant id means three items from two merchants
                    // cause two merchant fetches. lastOrError then takes the final pair, whose
                    // first element is the FFBag that has collected every product and merchant. An
                    // error from any product or merchant request fails the whole load.
                    return Observable.fromCallable(() -> new FFBag(bag))

                            .flatMapIterable(ffbag -> ffbag.getBag().getItems(),
                                    (ffBag, bagItem) -> Pair.create(ffBag, bagItem))

                            .concatMap(pair -> validateBagItem(user, pair))

                            .distinct(pair -> pair.second.getMerchantId())

                            .concatMap(this::loadMerchantForItem)

                            .lastOrError()
                            .toObservable()

                            .map(pair -> pair.first)

                            .doOnNext(ffBag -> {
                                // Subscribers receive the enriched ffBag. The held field is
                                // rebuilt through setBag from its underlying Bag.
                                setBag(ffBag.getBag());
                                saveBagToPreferences(ffBag.getBag());
                            });
                });
    }

    @SuppressLint("CheckResult")
    public void reloadBag(String bagId) {
        // Fire-and-forget with no scheduler set, so it runs on whichever thread BagRx emits.
        // Failures are only logged, and the held bag stays as it was.
        BagRx.getBag(bagId)

                .doOnNext(bag -> {
                    // Must run before setBag, because the comparison reads the bag that is about
                    // to be replaced.
                    merged = !isSameBag(bag);
                    setBag(bag);

                    saveBagToPreferences(bag);

                    itemCountSubject.onNext(bag.getCount());
                })

                .subscribe(bag -> {
                    AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "RELOAD FINISHED");
                }, throwable -> {
                    AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "RELOAD FAILED");
                });
    }

    public boolean wasBagMerged() {
        return merged;
    }

    /**
     * && binds tighter than ||, so the result is true when both bags are non-null with equal
     * counts, or when the references are identical. For example, a held count of 2 and a new count
     * of 3 gives false, so reloadBag sets merged.
     */
    private boolean isSameBag(Bag bag) {
        if (this.bag == null) {
            return false;
        }

        return this.bag.getBag() != null && bag != null && this.bag.getBag().getCount() == bag.getCount()
                || this.bag.getBag() == bag;
    }

    private void loadBagFromStore() {
        Completable.fromAction(() -> {
            // Runs on the io scheduler. When nothing is stored, the default null is what gets
            // wrapped in the FFBag.
            FFBag storedBag = new FFBag(persistenceDataStore.getObjectByClass(BAG_DATA, Bag.class, null));
            // Fills the field only if no fetch has set a bag yet.
            synchronized (BagRepository.this) {
                if (bag == null) {
                    bag = storedBag;
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Stores the fetched product in the FFBag under the bag item's id. The same pair is always
     * emitted, so items removed for being out of stock still reach the merchant step.
     */
    private Observable<Pair<FFBag, BagItem>> validateBagItem(User user, Pair<FFBag, BagItem> pair) {
        return ProductRx.getProductById(pair.second.getProductId())

                .doOnNext(product -> pair.first.addProduct(pair.second.getId(), product))

                .flatMap(product -> {
                    if (ProductUtils.isOutOfStock(product)) {
                        return removeOutOfStockItem(pair.first, user, pair.second, product);
                    } else {
                        return Observable.just(product);
                    }
                })

                .map(product -> pair);
    }

    /**
     * Marks the FFBag as changed only when the server removal completes. A removal error is
     * swallowed and the product passes on unchanged, leaving the flag as it was.
     */
    private Observable<Product> removeOutOfStockItem(FFBag bag, User user,
                                                     BagItem bagItem, Product product) {

        return BagRx.removeBagItem(user.getBagId(), bagItem.getId())
                .toSingleDefault(product)
                .doOnSuccess(product1 -> bag.setHadChanges(true))
                .onErrorReturnItem(product)
                .toObservable();
    }

    /**
     * Stores the merchant under the merchant's own id and passes the pair through unchanged.
     */
    private Observable<Pair<FFBag, BagItem>> loadMerchantForItem(Pair<FFBag, BagItem> pair) {
        return MerchantRx.getMerchantById(pair.second.getMerchantId())

                .doOnNext(merchant -> pair.first.addMerchant(merchant.getId(), merchant))

                .map(merchant -> pair);
    }

    @SuppressLint("WrongConstant")
    private Single<ShippingFeeTip> loadShippingFeeTip(int zoneId, String countryCode) {
        // Selects preview or live content from the settings flag, and sends the benefit codes as
        // the comma-joined string from BenefitsRepository. Only the first component of the first
        // content entry is used and cast to ShippingFeeTip. An empty page or component list makes
        // the mapper return null, which RxJava turns into an error for subscribers.
        return com.raldeno.farfetchshop.rx.utils.RxUtils.executeCallToSingle(RxUtils.executeCallToSingle(
                FFContentAPI.getInstance().getSearchContentsAPI()
                        .searchContents(
                                "china_app",
                                "shippingfeetipandroid",
                                SettingsManager.getInstance().isPreviewCmsEnabled()
                                        ? "preview" : "live",
                                zoneId,
                                countryCode,
                                LocalizationManager.getInstance().getAppLanguage(),
                                BenefitsRepository.getInstance().getUserBenefitsString(),
                                "widgets")
        ).map(page -> {
            if (!page.getCMSContentList().isEmpty()) {
                CMSContent cmsContent = page.getCMSContentList().get(0);
                if (cmsContent != null && !cmsContent.getComponent().isEmpty()) {
                    return (ShippingFeeTip) cmsContent.getComponent().get(0);
                }
            }
            return null;
        }));
    }
}
