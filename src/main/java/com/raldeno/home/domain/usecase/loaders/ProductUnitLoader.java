/*
 * Loads a product unit through filterProducts, so it needs three products to survive and gains a
 * CTA item. On success, "recentlyViewed" units get their titles from string resources when a
 * Context was supplied. Any error sets state 3 and emits DELETE.
 */
package com.raldeno.home.domain.usecase.loaders;

import android.content.Context;

import com.raldeno.home.R;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;

import io.reactivex.Observable;

public class ProductUnitLoader extends ProductSummaryLoader<FFProductUnit> {

    private Context mContext;

    public ProductUnitLoader(Context context, HomeUseCase huc, String defaultCtaText) {
        super("productUnit", huc, defaultCtaText);
        this.mContext = context;
    }

    /** A loader for units titled by their content, searching for the given gender and country. */
    public ProductUnitLoader(HomeUseCase huc, String defaultCtaText, int genderId, Boolean isBR) {
        // Without a Context, applyRecentlyViewedTitle leaves every title unchanged.
        this(null, huc, defaultCtaText);
        setGenderId(genderId);
        setBrazil(isBR);
    }

    @Override
    public Observable<HomeOperation<FFProductUnit>> loadUnit(final FFProductUnit unit) {
        return loadProductSummaries(unit, buildSearchQuery(unit))
                .compose(filterProducts(unit))
                .map(products -> {
                    // The state was set by filterProducts' doOnNext for this same list: state 2
                    // for three or more products, state 3 otherwise.
                    if (unit.getState() == 2) {
                        applyRecentlyViewedTitle(unit);
                        return new HomeOperation<>(unit, HomeOperation.UPDATE);
                    }
                    return new HomeOperation<>(unit, HomeOperation.DELETE);
                })
                .onErrorReturn(throwable -> {
                    unit.setState(3);
                    return new HomeOperation<>(unit, HomeOperation.DELETE);
                });
    }

    private void applyRecentlyViewedTitle(FFProductUnit unit) {
        final String searchType = unit.getSearchType();
        // units without a search type (product sets), or loaded without a context, keep their own
        // titles
        if (searchType == null || mContext == null) {
            return;
        }
        // Only "recentlyViewed" is handled; any other search type keeps the unit's titles.
        switch (searchType) {
            case "recentlyViewed":
                unit.setTitle(mContext.getString(R.string.home_recently_view_title));
                unit.setSubtitle(mContext.getString(R.string.home_recently_view_subtitle));
                break;
        }
    }
}
