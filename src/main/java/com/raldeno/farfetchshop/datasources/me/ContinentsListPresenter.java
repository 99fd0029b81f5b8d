/*
 * Exposes the continents list to a screen as an RxJava 3 stream, fetched through a geographic use
 * case and cast by RxUtils.as to a typed list of Continent on each emission. init must run before
 * loadContinents, because the use case field stays null until then.
 */
package com.raldeno.farfetchshop.datasources.me;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.domain.usecase.GeographicUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.models.geographic.Continent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ContinentsListPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    private GeographicUseCase geographicUseCase;

    public void init() {
        geographicUseCase = GeographicUseCase.create();
    }

    public Observable<List<Continent>> loadContinents() {
        return geographicUseCase.getContinentsList()
                .map(continents -> RxUtils.<List<Continent>>as(continents, RxUtils.listOf(Continent.class)));
    }
}
