/*
 * Exposes the marketing subscription-packages API as Observables: all packages for a country code,
 * and one package by id. Each result is converted through RxUtils, either as a list of packages or
 * as a single package.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.SubscriptionPackage;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class SubscriptionPackageRx {

    public static Observable<List<SubscriptionPackage>> getSubscriptionPackages(String countryCode) {
        return RxUtils.executeCallToObservable(FFMarketingAPI.getInstance().getSubscriptionPackagesAPI().getSubscriptionPackages(countryCode), RxUtils.listOf(SubscriptionPackage.class));
    }

    public static Observable<SubscriptionPackage> getSubscriptionPackagesById(String packageId) {
        return RxUtils.executeCallToObservable(FFMarketingAPI.getInstance().getSubscriptionPackagesAPI().getSubscriptionPackagesById(packageId), SubscriptionPackage.class);
    }
}
