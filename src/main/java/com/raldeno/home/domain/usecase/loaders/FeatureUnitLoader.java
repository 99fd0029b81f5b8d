/*
 * Loads a feature unit: one with a navigation target is marked state 2 and updated without any
 * request; otherwise one product is requested and the first becomes the unit's summary. An empty
 * result or any error sets state 3 and emits DELETE. The loader registers under "featureUnit" with
 * no default CTA text.
 */
package com.raldeno.home.domain.usecase.loaders;

import com.raldeno.home.domain.models.FFFeatureUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;

import io.reactivex.Observable;

public class FeatureUnitLoader extends ProductSummaryLoader<FFFeatureUnit> {

    public FeatureUnitLoader(HomeUseCase huc) {
        super("featureUnit", huc, null);
    }

    @Override
    public Observable<HomeOperation<FFFeatureUnit>> loadUnit(final FFFeatureUnit unit) {
        if (unit.getNavigationTarget() != null) {
            unit.setState(2);
            return Observable.just(new HomeOperation<>(unit, HomeOperation.UPDATE));
        } else {
            return loadProductSummaries(unit, buildSearchQuery(unit))
                    .doOnNext(products -> {
                        // Only the first product is kept, which is why getNumberOfProducts asks
                        // for 1.
                        if (!products.isEmpty()) {
                            unit.setProductSummary(products.get(0));
                            unit.setState(2);
                        } else {
                            unit.setState(3);
                        }
                    })
                    .map(products -> {
                        // The state set in doOnNext just above decides between UPDATE and DELETE.
                        if (unit.getState() == 2) {
                            return new HomeOperation<>(unit, HomeOperation.UPDATE);
                        }
                        return new HomeOperation<>(unit, HomeOperation.DELETE);
                    })
                    .onErrorReturn(throwable -> {
                        unit.setState(3);
                        return new HomeOperation<>(unit, HomeOperation.DELETE);
                    });
        }
    }

    @Override
    public int getNumberOfProducts() {
        return 1;
    }
}
