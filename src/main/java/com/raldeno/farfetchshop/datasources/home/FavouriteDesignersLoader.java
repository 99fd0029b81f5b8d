/*
 * Fills a home-page product unit with new items from the designers saved as favourites for the
 * current gender. loadUnit reads user preferences and takes the designer set stored at a
 * gender-specific path. When the set is not empty, it builds a search filtered to all those
 * brands, sorted by new items, then loads and filters product summaries. No designers or any error
 * gives state 3 and code 1. If filtering leaves state 2, the unit gets the products, title and
 * subtitle, and code 0 is returned.
 */
package com.raldeno.farfetchshop.datasources.home;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.repository.UserPreferencesRepository;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.loaders.ProductSummaryLoader;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Set;

public class FavouriteDesignersLoader extends ProductSummaryLoader<FFProductUnit> {

    private final UserPreferencesRepository userPreferencesRepository;
    private final String title;
    private final String subtitle;

    public FavouriteDesignersLoader(HomeUseCase homeUseCase, String ctaLabel, String title, String subtitle) {
        super("favouriteDesigners", homeUseCase, ctaLabel);

        this.title = title;
        this.subtitle = subtitle;
        this.userPreferencesRepository = UserPreferencesRepository.getInstance();
    }

    /** For units titled by their content; the favourite designers are read as above. */
    public FavouriteDesignersLoader(HomeUseCase homeUseCase, com.raldeno.farfetchshop.repository.user.UserRepository user,
                                    com.raldeno.farfetchshop.repository.user.PreferencesRepository preferences,
                                    String ctaLabel, int genderId, Boolean isBR) {
        // Title and subtitle are passed as null, so a loaded unit gets null title and subtitle.
        this(homeUseCase, ctaLabel, null, null);
        setGenderId(genderId);
        setBrazil(isBR);
    }

    private Observable<HomeOperation<FFProductUnit>> loadFavouriteDesignerProducts(FFProductUnit unit, Set<String> designers) {
        SearchQuery.Builder builder = new SearchQuery.Builder();

        SearchQueryRules.setupHomePageDefaultFilters(builder);
        SearchQueryRules.setupGender(builder, getGenderId());
        builder.sortCriteria(FFSearchQuery.NEW_ITEMS);

        String brandsKey = FilterConstants.Keys.BRANDS.toString();
        // Each designer adds another value under the same brands key, so designers "12" and "40"
        // give two brand filters.
        for (String designer : designers) {
            builder.addFilter(brandsKey, designer);
        }

        SearchQuery searchQuery = builder.build();

        return loadProductSummaries(unit, searchQuery)
                .compose(filterProducts(unit))
                .map(products -> {
                    // Only state 2 after filterProducts counts as loaded. This loader also stores
                    // the product list on the unit.
                    if (unit.getState() == 2) {
                        unit.setProductSummaries(products);
                        unit.setTitle(title);
                        unit.setSubtitle(subtitle);

                        return new HomeOperation<>(unit, 0);
                    }

                    return new HomeOperation<>(unit, 1);
                });
    }

    @Override
    public Observable<HomeOperation<FFProductUnit>> loadUnit(FFProductUnit unit) {
        return userPreferencesRepository.getUserPreferences()
                .map(fuep -> {
                    // The cast is unchecked. A stored value of another type throws
                    // ClassCastException inside map, which onErrorReturn handles.
                    Set<String> designers = (Set<String>) fuep.getUserPreferences().get(getPreferencesPath());
                    // A missing entry becomes an empty set, so the flatMap takes the no-designers
                    // path instead of failing.
                    if (designers == null) {
                        designers = Collections.emptySet();
                    }

                    return designers;
                })
                .flatMap(designers -> {
                    // An empty set skips the search, sets state 3 and returns code 1.
                    if (designers.size() < 1) {
                        unit.setState(3);
                        return Observable.just(new HomeOperation<>(unit, 1));
                    }

                    return loadFavouriteDesignerProducts(unit, designers);
                })
                .onErrorReturn(err -> {
                    AppLogger.getInstance().log(LogLevel.ERROR, "FavouriteDesignersLoader", err);
                    unit.setState(3);
                    return new HomeOperation<>(unit, 1);
                });
    }


    private String getPreferencesPath() {
        // Gender id 0 reads the Women path; any other id, such as 1, reads the Men path.
        if (getGenderId() == 0) {
            return "UserPreferences/PreferencesByGender/Women/FavouriteDesigners";
        } else {
            return "UserPreferences/PreferencesByGender/Men/FavouriteDesigners";
        }
    }
}
