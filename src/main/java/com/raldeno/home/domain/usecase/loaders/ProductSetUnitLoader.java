/*
 * Loads a product set unit with the default 16 products. Three or more are stored on the unit with
 * a CTA item appended; fewer set state 3 and emit DELETE, as does any error.
 */
package com.raldeno.home.domain.usecase.loaders;

import com.raldeno.domain.models.FFProductSummaryCTA;
import com.raldeno.home.domain.models.FFProductSetUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;

import io.reactivex.Observable;

public class ProductSetUnitLoader extends ProductSummaryLoader<FFProductSetUnit> {

    public ProductSetUnitLoader(HomeUseCase huc, String defaultCtaText) {
        super("productSetUnit", huc, defaultCtaText);
    }

    @Override
    public Observable<HomeOperation<FFProductSetUnit>> loadUnit(final FFProductSetUnit unit) {
        return loadProductSummaries(unit, buildSearchQuery(unit))
                .doOnNext(products -> {
                    // Example: 2 products give state 3 and a DELETE; 5 give the 5 products plus
                    // one CTA item and an UPDATE.
                    if (products.size() >= 3) {
                        unit.setProductSummaries(products);
                        // The list is the fresh ArrayList made in loadProductSummaries, so it
                        // accepts the add; the CTA text is the unit's own, without the default
                        // fallback that filterProducts applies.
                        products.add(new FFProductSummaryCTA(unit.getCtaSliderText()));
                        unit.setState(2);
                    } else {
                        unit.setState(3);
                    }
                })
                .map(products -> {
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
