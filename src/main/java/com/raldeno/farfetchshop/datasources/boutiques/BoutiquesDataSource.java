/*
 * Loads boutiques for the user's gender setting. It builds a filter map holding a gender list,
 * fetches all merchants with that map, keeps only visible merchants, and pairs them with one image
 * URL each. The pair reaches the callback on the main thread, and the type parameter lets
 * subclasses use a wider callback. The Disposable goes to onRequestSubscribed, and errors run both
 * the observer's own handling and the parent's onError.
 */
package com.raldeno.farfetchshop.datasources.boutiques;

import android.support.v4.util.Pair;

import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.BoutiquesCallback;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.rx.utils.RxObserver;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoutiquesDataSource<T extends BoutiquesCallback> extends FFParentDataSource<T> {

    public void loadBoutiques() {
        Observable.just(new HashMap())
                .map(map -> {
                    List<String> genders = new ArrayList<>();
                    // A gender setting of 0 becomes filter values 0 and 2, and 1 becomes 1 and 2.
                    // Any other value leaves the list empty.
                    switch (Integer.valueOf(SettingsManager.getInstance().getGender())) {
                        case 0:
                            genders.add(String.valueOf(0));
                            genders.add(String.valueOf(2));
                            break;
                        case 1:
                            genders.add(String.valueOf(1));
                            genders.add(String.valueOf(2));
                            break;
                    }

                    map.put(FilterConstants.Keys.GENDER.toString(), genders);
                    return map;
                })

                .flatMap((Function<HashMap, ObservableSource<List<Merchant>>>) map -> MerchantRx.getAllMerchants(map)
                )

                .map(list -> {
                    ArrayList<Merchant> filtered = new ArrayList<>();

                    for (Merchant merchant : list) {
                        // Null entries and merchants not marked visible are removed before any
                        // URLs are collected.
                        if (merchant != null && merchant.getVisible()) {
                            filtered.add(merchant);
                        }
                    }

                    // urlList stays index-aligned with filtered: a merchant without images gets an
                    // empty string, so position i in both lists refers to the same merchant.
                    List<String> urlList = new ArrayList<>();
                    for (Merchant item : filtered) {
                        if (item.getImages() != null && item.getImages().size() > 0) {
                            urlList.add(item.getImages().get(0).getUrl());
                        } else {
                            urlList.add("");
                        }
                    }


                    return new Pair<>(filtered, urlList);
                })

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new RxObserver() {
                    @Override
                    public void onNext(Object o) {
                        onBoutiquesLoaded((Pair<List<Merchant>, List<String>>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mUICallback.onRequestSubscribed(d);
                    }

                    public void onBoutiquesLoaded(Pair<List<Merchant>, List<String>> value) {
                        // The base observer's onNext runs before the UI receives the lists.
                        super.onNext(value);
                        mUICallback.onBoutiquesLoaded(value.first, value.second);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BoutiquesDataSource.this.onError(e, true);
                    }
                });
    }
}
