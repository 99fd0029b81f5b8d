/*
 * Routes each home unit to the UnitLoader registered under the key that resolveLoaderKey derives
 * from its search or custom type. setup hands units in state 0 that have a loader to that loader
 * and sets state 2 on all others. loadUnit then runs the loader only for units outside states 1
 * and 2, emitting an UPDATE first and turning any error into a DELETE with state 3. The Builder
 * fixes the loaders and their gender, and changeGender later pushes a new gender to every loader.
 */
package com.raldeno.home.domain.usecase;

import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.usecase.loaders.UnitLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.Map;

public class UnitLoadManager {

    private final Map<String, UnitLoader> mLoaders;

    public Observable<HomeOperation<FFHomeUnit>> loadUnit(final FFHomeUnit unit) {
        final UnitLoader loader = mLoaders.get(resolveLoaderKey(unit));
        if (unit.getState() != 1
                && unit.getState() != 2
                && loader != null) {
            // Set at call time, before subscription, so a repeat call for the same unit returns
            // empty while the unit stays in state 1.
            unit.setState(1);
            // fromCallable defers loader.loadUnit until subscription, which comes after the
            // leading UPDATE from startWith has been emitted.
            return Observable.fromCallable(() -> unit)
                    .flatMap(new Function<FFHomeUnit, ObservableSource<HomeOperation<FFHomeUnit>>>() {
                        @Override
                        public ObservableSource<HomeOperation<FFHomeUnit>> apply(FFHomeUnit result) throws Exception {
                            return loader.loadUnit(unit);
                        }
                    })
                    .startWith(Observable.just(new HomeOperation<>(unit, HomeOperation.UPDATE)))
                    .onErrorReturn(new Function<Throwable, HomeOperation<FFHomeUnit>>() {
                        @Override
                        public HomeOperation<FFHomeUnit> apply(Throwable throwable) throws Exception {
                            // Any error from the loader ends the stream with a single DELETE
                            // instead of propagating.
                            unit.setState(3);
                            return new HomeOperation<FFHomeUnit>(unit, HomeOperation.DELETE);
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    private String resolveLoaderKey(final FFHomeUnit unit) {
        // Only the seven search types listed below name their own loader; a null or any other
        // search type falls back to the custom type. So "newIn" maps to "newIn", while an unlisted
        // type such as "set" maps to the custom type.
        if (unit.getSearchType() == null) {
            return unit.getCustomType();
        }
        else switch (unit.getSearchType()) {
            case "multiExclusiveDesigners":
            case "favouriteDesigners":
            case "categoriesForYou":
            case "brandRecommendation":
            case "certonaRecommendation":
            case "newIn":
            case "inYourWishlist":
                return unit.getSearchType();
            default:
                return unit.getCustomType();
        }
    }

    public void setup(final FFHomeUnit unit) {
        // shouldLoadUnit guarantees a non-null loader here; units without one, or not in state 0,
        // get state 2, which also makes loadUnit skip them.
        if (shouldLoadUnit(unit)) {
            UnitLoader loader = mLoaders.get(resolveLoaderKey(unit));
            loader.setup(unit);
        } else {
            unit.setState(2);
        }
    }

    public boolean shouldLoadUnit(final FFHomeUnit unit) {
        return mLoaders.get(resolveLoaderKey(unit)) != null
                && unit.getState() == 0;
    }

    public void changeGender(final int gender) {
        for (final String key : mLoaders.keySet()) {
            mLoaders.get(key).setGenderId(gender);
        }
    }

    public static class Builder {
        Map<String, UnitLoader> loaders = new LinkedHashMap<>();

        int genderId;

        public Builder(int genderId) {
            this.genderId = genderId;
        }

        public Builder addLoader(final UnitLoader loader) {
            // A second loader with the same key replaces the first but keeps its place in the
            // map's insertion order; each loader receives the builder's gender when added.
            loaders.put(loader.getKey(), loader);
            loader.setGenderId(genderId);
            return this;
        }

        public UnitLoadManager build() {
            return new UnitLoadManager(this);
        }
    }

    private UnitLoadManager(Builder builder) {
        mLoaders = builder.loaders;
    }

    /**
     * Returns the manager's own map, not a copy, so changes to it change routing.
     */
    public Map<String, UnitLoader> getLoaders(){
        return mLoaders;
    }
}
