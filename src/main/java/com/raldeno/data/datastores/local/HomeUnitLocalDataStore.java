/*
 * Caches home-page units and their product summaries in the Room database, and exposes reads and
 * deletes as RxJava streams subscribed on the io scheduler. The benefit id, gender id, country
 * name and language id of a HomePageRequest select which units a query touches. The save methods
 * run on the caller's thread: they read the stored rows first, then let CacheDiff.apply report
 * updates, inserts and deletes, which are applied inside one transaction. Product rows are shared
 * between units through HomeProductsJoin rows, so linking upserts the product before adding its
 * join, and unlinking drops the product only when the join count was one.
 */
package com.raldeno.data.datastores.local;

import android.annotation.SuppressLint;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;

import com.raldeno.data.db.RaldenoLocalDatabase;
import com.raldeno.data.db.dao.HomeDao;
import com.raldeno.data.db.dao.HomeProductsDao;
import com.raldeno.data.db.dao.ProductSummaryDao;
import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.db.entities.joins.HomeProductsJoin;
import com.raldeno.data.provider.ContextProvider;
import com.raldeno.data.requests.home.HomePageRequest;
import com.raldeno.data.utils.CacheDiff;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class HomeUnitLocalDataStore {

    /**
     * Kept so that groups of writes can go through runInTransaction; the three DAOs below are
     * fetched from it once, in the constructor.
     */
    private final RaldenoLocalDatabase database;
    /**
     * Volatile, so that a store fully built by one thread is seen as built by every other thread
     * in getInstance.
     */
    private static volatile HomeUnitLocalDataStore instance;

    final HomeDao homeDao;
    final ProductSummaryDao productSummaryDao;
    private final HomeProductsDao homeProductsDao;

    /**
     * Lets a caller supply its own database instead of the shared one that getInstance builds from
     * the app context.
     */
    @VisibleForTesting
    public HomeUnitLocalDataStore(RaldenoLocalDatabase database) {
        this.database = database;

        homeDao = database.getHomeDao();
        productSummaryDao = database.getProductSummaryDao();
        homeProductsDao = database.getHomeProductsDao();
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the store exists, and the
     * second check inside the lock stops two threads that both saw null from building two stores.
     */
    public static HomeUnitLocalDataStore getInstance() {
        if (instance == null) {
            synchronized (HomeUnitLocalDataStore.class) {
                if (instance == null) {
                    instance = new HomeUnitLocalDataStore(RaldenoLocalDatabase.getInstance(ContextProvider.getAppContext()));
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the units that match all four request keys. Any exception becomes a false result
     * instead of an error, so subscribers get either true or false.
     */
    public Single<Boolean> deleteHomePage(HomePageRequest homeRequest) {
        return Single.fromCallable(() -> {
            homeDao.deleteUnits(homeRequest.getBenefitId(),
                    homeRequest.getGenderId(),
                    homeRequest.getCountryName(),
                    homeRequest.getLanguageId());
            return true;
        }).onErrorReturn(t -> false)
                .subscribeOn(Schedulers.io());
    }

    @VisibleForTesting
    public void deleteUnit(HomeEntity homeEntity) {
        this.database.runInTransaction(() ->
                homeDao.delete(homeEntity));
    }

    /**
     * A failed query yields an empty list, so callers cannot tell a failure apart from a search
     * with no match.
     */
    public Single<List<HomeEntity>> getUnitBySearchValue(String filteredValue) {
        return Single.fromCallable(() -> homeDao.getUnitByProductContext(filteredValue))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(new ArrayList<>());
    }

    /**
     * subscribeOn moves the DAO query off the thread that subscribes.
     */
    public Single<List<HomeEntity>> loadHomePage(HomePageRequest homePageRequest) {
        return homeDao.loadUnits(homePageRequest.getBenefitId(),
                homePageRequest.getGenderId(),
                homePageRequest.getCountryName(),
                homePageRequest.getLanguageId()).subscribeOn(Schedulers.io());
    }

    public Single<List<ProductSummaryEntity>> loadProducts(int unitId) {
        return this.homeProductsDao.loadProductsForHomeUnit(unitId).subscribeOn(Schedulers.io());
    }

    /**
     * Same four-key filter as loadHomePage, but the DAO result is converted with toObservable
     * before the io scheduler is applied.
     */
    public Observable<List<HomeEntity>> observeHomePage(HomePageRequest homePageRequest) {
        return homeDao.observeUnits(homePageRequest.getBenefitId(),
                homePageRequest.getGenderId(),
                homePageRequest.getCountryName(),
                homePageRequest.getLanguageId()).toObservable().subscribeOn(Schedulers.io());
    }

    /**
     * Deletes by unit id, whereas deleteUnit deletes by the entity itself; both run inside a
     * transaction.
     */
    public void removeHomeUnit(HomeEntity homeEntity) {
        this.database.runInTransaction(() ->
                homeDao.deleteUnitById(homeEntity.getUnitId()));
    }

    /**
     * Blocking: getUnits runs on the caller's thread, and its snapshot is taken before the
     * transaction that applies the diff.
     */
    public void saveHomePage(List<HomeEntity> dataToApply, HomePageRequest homePageRequest) {
        List<HomeEntity> homeUnits = homeDao.getUnits(homePageRequest.getBenefitId(),
                homePageRequest.getGenderId(),
                homePageRequest.getCountryName(),
                homePageRequest.getLanguageId());

        this.database.runInTransaction(() ->
                CacheDiff.apply(homeUnits, dataToApply, new CacheDiff.OnDiffListener<HomeEntity>() {
                    @Override
                    public void onUpdate(HomeEntity current, HomeEntity updated) {
                        // The stored creation time is carried over, so only updatedAt changes. For
                        // example, a unit created at 1000 and updated at 5000 keeps createdAt 1000
                        // and gets updatedAt 5000.
                        updated.setCreatedAt(current.getCreatedAt());
                        updated.setUpdatedAt(System.currentTimeMillis());
                        homeDao.update(updated);
                    }

                    @Override
                    public void onInsert(HomeEntity newEntity) {
                        homeDao.insert(newEntity);
                    }

                    @Override
                    public void onDelete(HomeEntity oldEntity) {
                        homeDao.delete(oldEntity);
                    }
                }));
    }

    /**
     * The parent unit gets a new updatedAt when a product is updated or inserted, but not when one
     * is removed.
     */
    @Deprecated
    public void saveProducts(int unitId, List<ProductSummaryEntity> products) {
        HomeEntity homeUnit = this.homeDao.getUnitById(unitId);
        List<ProductSummaryEntity> unitProducts = this.homeProductsDao.getProductsForHomeUnit(unitId);

        this.database.runInTransaction(() ->
                CacheDiff.apply(unitProducts, products, new CacheDiff.OnDiffListener<ProductSummaryEntity>() {
                    @Override
                    public void onUpdate(ProductSummaryEntity current, ProductSummaryEntity updated) {
                        homeUnit.setUpdatedAt(System.currentTimeMillis());
                        homeDao.update(homeUnit);
                        productSummaryDao.update(updated);
                    }

                    @Override
                    public void onInsert(ProductSummaryEntity newEntity) {
                        linkProductToUnit(unitId, newEntity);
                        homeUnit.setUpdatedAt(System.currentTimeMillis());
                        homeDao.update(homeUnit);
                    }

                    @Override
                    public void onDelete(ProductSummaryEntity oldEntity) {
                        unlinkProductFromUnit(unitId, oldEntity);
                    }
                }));
    }

    /**
     * Clears every unit and every product summary in one transaction, so a failure rolls both
     * back; as in the other overload, errors map to false.
     */
    public Single<Boolean> deleteHomePage() {
        return Single.fromCallable(() -> {
            this.database.runInTransaction(() -> {
                homeDao.deleteAllUnits();
                productSummaryDao.deleteAllProducts();
            });
            return true;
        }).onErrorReturn(t -> false)
                .subscribeOn(Schedulers.io());
    }

    @WorkerThread
    final void linkProductToUnit(int unitId, ProductSummaryEntity product) {
        // Upsert by product summary id: an existing row is updated, otherwise a new one is
        // inserted.
        if (productSummaryDao.getProductSummary(product.getProductSummaryId()) != null) {
            productSummaryDao.update(product);
        } else {
            productSummaryDao.insert(product);
        }
        // The join row is added only after the product row exists.
        homeProductsDao.insert(new HomeProductsJoin(product.getProductSummaryId(), unitId));
    }

    @WorkerThread
    final void unlinkProductFromUnit(int unitId, ProductSummaryEntity product) {
        // The count is read before the join row is deleted. A product shared by two units gives 2,
        // so only the join goes; a product in one unit gives 1, so the product goes too. Reading
        // the count after the delete would give 0 and 1 instead.
        int activeRelations = homeProductsDao.getProductSummaryEntries(product.getProductSummaryId());
        homeProductsDao.delete(product.getProductSummaryId(), unitId);
        // Drop the product itself when this unit was its only reference
        if (activeRelations == 1) {
            productSummaryDao.delete(product);
        }
    }
}
