/*
 * Builds a gender filter from an id, fetches all merchants matching it through MerchantRx, and
 * keeps only visible merchants that have at least one image. A single empty HashMap is seeded with
 * Observable.just and filled under the GENDER key in the first map. flatMap then hands it to
 * getAllMerchants, and the last map filters the returned list.
 */
package com.raldeno.farfetchshop.datasources.boutiques;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoutiquesPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    /**
     * GenderId 0 requests genders "0" and "2", and 1 requests "1" and "2". Any other value sends
     * an empty gender list under the key.
     */
    public Observable<List<Merchant>> loadBoutiques(int GenderId) {


        // The map is created once per call to this method, so resubscribing the returned
        // Observable refills the same map, and put overwrites the previous gender list.
        return Observable.just(new HashMap<String, List<String>>())
                .map(params -> {
                    List<String> genders = new ArrayList<>();
                    // Each gender filter also includes gender "2"
                    if (GenderId != 0) {
                        if (GenderId == 1) {
                            genders.add(String.valueOf(1));
                            genders.add(String.valueOf(2));
                        }
                    } else {
                        genders.add(String.valueOf(0));
                        genders.add(String.valueOf(2));
                    }
                    params.put(FilterConstants.Keys.GENDER.toString(), genders);

                    return params;
                })
                .flatMap(MerchantRx::getAllMerchants)
                .map(result -> {
                    List<Merchant> data = new ArrayList<>();

                    for (Merchant merchant : result) {
                        // Null merchants, hidden ones, and those with a null or empty image list
                        // are dropped. The rest keep the order in which getAllMerchants returned
                        // them.
                        if (merchant != null && merchant.getVisible() && merchant.getImages() != null && merchant.getImages().size() > 0) {
                            data.add(merchant);
                        }
                    }

                    return data;
                });
    }
}
