/*
 * Completes a hero unit without any network call: it builds the unit's search query, stores it,
 * sets state 2 and emits UPDATE, registering under "heroUnitAndroid".
 */
package com.raldeno.home.domain.usecase.loaders;

import com.raldeno.home.domain.models.FFHeroUnit;
import com.raldeno.home.domain.usecase.HomeOperation;

import io.reactivex.Observable;

public class HeroUnitLoader extends UnitLoader<FFHeroUnit> {

    public HeroUnitLoader() {
        super("heroUnitAndroid");
    }

    @Override
    public Observable<HomeOperation<FFHeroUnit>> loadUnit(FFHeroUnit unit) {
        // fromCallable routes an exception from buildSearchQuery into onErrorReturn, which sets
        // state 3 and emits DELETE.
        return Observable.fromCallable(() -> buildSearchQuery(unit))
                .doOnNext(unit::setSearchQuery)
                .map(query -> {
                    unit.setState(2);
                    return new HomeOperation<>(unit, HomeOperation.UPDATE);
                })
                .onErrorReturn(throwable -> {
                    unit.setState(3);
                    return new HomeOperation<>(unit, HomeOperation.DELETE);
                });
    }
}
