/*
 * Singleton access to the gender-brand DAO of FFLocalDatabase. Writes are wrapped as deferred
 * Observables that run on the io scheduler when subscribed. Reads convert the DAO's reactive
 * results with toObservable and add no scheduler, so their threading is whatever the DAO's types
 * provide.
 */
package com.raldeno.farfetchshop.repository;

import android.content.Context;

import com.raldeno.farfetchshop.database.FFLocalDatabase;
import com.raldeno.farfetchshop.database.entity.GenderBrand;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GenderBrandRepository {

    private static volatile GenderBrandRepository instance;

    private final FFLocalDatabase localDatabase;

    public static GenderBrandRepository getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * The first call fixes inMemoryOnly, and later calls get the same instance whatever flag they
     * pass. The application context is stored so that no caller's context is held.
     */
    public static GenderBrandRepository getInstance(Context context, boolean inMemoryOnly) {
        if (instance == null) {
            synchronized (GenderBrandRepository.class) {
                if (instance == null) {
                    instance = new GenderBrandRepository(context.getApplicationContext(), inMemoryOnly);
                }
            }
        }

        return instance;
    }

    private GenderBrandRepository(Context context, boolean inMemoryOnly) {
        localDatabase = FFLocalDatabase.getInstance(context, inMemoryOnly);
    }

    /**
     * fromCallable defers the delete until subscription, then emits the DAO's integer result once.
     */
    public Observable<Integer> deleteAllGenderBrands() {
        return Observable.fromCallable( () -> localDatabase.genderBrandDao().deleteAllGenderBrands() )
                .subscribeOn(Schedulers.io());
    }

    /**
     * Works like deleteAllGenderBrands, restricted by the store gender ID and brand ID passed to
     * the DAO.
     */
    public Observable<Integer> deleteGenderBrandsForGender(int storeGenderId, int brandId) {
        return Observable.fromCallable( () -> localDatabase.genderBrandDao().deleteGenderBrandsForGender(storeGenderId, brandId) )
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the DAO's long[] result for the inserted entities, and nothing runs until
     * subscription.
     */
    public Observable<long[]> insertGenderBrands(final GenderBrand... genderBrands) {
        return Observable.fromCallable( () -> localDatabase.genderBrandDao().insertGenderBrands(genderBrands) )
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<GenderBrand>> loadAllGenderBrands() {
        return localDatabase.genderBrandDao().loadAllGenderBrands()
                .toObservable();
    }

    public Observable<List<GenderBrand>> loadAllGenderBrandsForGender(int storeGenderId) {
        return localDatabase.genderBrandDao().loadAllGenderBrandsForGender(storeGenderId)
                .toObservable();
    }

    public Observable<GenderBrand> loadGenderBrand(int storeGenderId, int brandId) {
        return localDatabase.genderBrandDao().loadGenderBrand(storeGenderId, brandId)
                .toObservable();
    }

    /**
     * max is passed straight to the DAO as the limit. The same applies to
     * loadMostRecentGenderBrandsOverall.
     */
    public Observable<List<GenderBrand>> loadMostRecentGenderBrandsForGender(int storeGenderId, int max) {
        return localDatabase.genderBrandDao().loadMostRecentGenderBrandsForGender(storeGenderId, max)
                .toObservable();
    }

    public Observable<List<GenderBrand>> loadMostRecentGenderBrandsOverall(int max) {
        return localDatabase.genderBrandDao().loadMostRecentGenderBrandsOverall(max)
                .toObservable();
    }
}
