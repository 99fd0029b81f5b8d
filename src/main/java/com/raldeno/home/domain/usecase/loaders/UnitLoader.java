/*
 * Abstract base for loaders of home-page units. It keeps a key, a gender id and a flag that
 * subclasses can read. buildSearchQuery turns a unit into a SearchQuery by layering home defaults,
 * sort criteria, gender, one filter chosen by the unit's search type, and the sale price-type
 * filters from HomeAppBridge. Subclasses supply loadUnit, which returns an Observable of
 * HomeOperation. Call setGenderId before building queries, because the gender is read only when
 * the query is built.
 */
package com.raldeno.home.domain.usecase.loaders;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.home.HomeAppBridge;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

import java.util.Locale;

public abstract class UnitLoader<T extends FFHomeUnit> {

    /**
     * Set once by the constructor and returned unchanged by getKey.
     */
    private final String key;

    /**
     * Defaults to 0 until setGenderId runs. buildSearchQuery passes it to
     * SearchQueryRules.setupGender.
     */
    protected int mGenderId = 0;
    private boolean brazil;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    UnitLoader(String key) {
        this.key = key;
    }

    SearchQuery buildSearchQuery(T unit) {
        SearchQuery.Builder builder = new SearchQuery.Builder();
        SearchQueryRules.setupHomePageDefaultFilters(builder);
        SearchQueryRules.setupSortCriteria(builder);

        //Setup gender
        SearchQueryRules.setupGender(builder, mGenderId);

        // A switch on a null String throws NullPointerException, so a null type skips the type
        // filter. Unknown type strings also add nothing, since there is no default branch.
        if (unit.getSearchType() != null) {
            switch (unit.getSearchType()) {
                case "category":
                    builder.addFilter(
                            FilterConstants.Keys.CATEGORIES.toString(),
                            String.valueOf(unit.getSearchId())
                    );
                    break;
                case "designer":
                // Both cases add a brands filter with the unit's id as text. For example, search
                // id 25 gives a brands filter of "25".
                case "inYourWishlist":
                    builder.addFilter(
                            FilterConstants.Keys.BRANDS.toString(),
                            String.valueOf(unit.getSearchId())
                    );
                    break;
                // This case ignores the search id. It adds the exclusive filter and requests brand
                // facets instead.
                case "multiExclusiveDesigners":
                    builder.addFilter(
                            FilterConstants.Keys.EXCLUSIVE.toString(),
                            FilterConstants.ExclusivesType.EXCLUSIVE.toString()
                    );
                    builder.addFilter("facets", FilterConstants.Keys.BRANDS.toString());
                    break;
                case "set":
                    // The filter key is the SET type's name lowercased with the default locale.
                    builder.addFilter(
                            Destination.Type.SET.toString().toLowerCase(Locale.getDefault()),
                            String.valueOf(unit.getSearchId())
                    );
                    break;
            }
        }

        // Added for every unit, whatever its search type, after the type-specific filter.
        builder.addFilters(
                FilterConstants.Keys.PRICE_TYPE.toString(),
                HomeAppBridge.getInstance().getHomeSalesPriceFilters()
        );

        return builder.build();
    }

    protected int getGenderId() {
        return mGenderId;
    }

    /** Whether the country is Brazil, which sorts home searches by ranking alone. */
    protected boolean isBrazil() {
        return brazil;
    }

    /**
     * Boolean.TRUE.equals maps both null and false to false, so a null argument never fails on
     * unboxing.
     */
    public void setBrazil(Boolean brazil) {
        this.brazil = Boolean.TRUE.equals(brazil);
    }

    public String getKey() {
        return key;
    }

    public void setGenderId(int genderId) {
        mGenderId = genderId;
    }

    /**
     * The base version only puts the unit's state at 0. Subclasses may override it.
     */
    public void setup(T unit) {
        unit.setState(0);
    }

    abstract public Observable<HomeOperation<T>> loadUnit(T unit);

}
