/*
 * Presenter behind the refine screens, reading and changing the query held in RefineManager and
 * sending filter events to a RefineTrackingDispatcher. It turns the current query's filter values
 * into strings for the UI and tracking, builds discount query values, and reads the sort
 * criterion. Its reload methods run product searches through SearchRepository with both paging
 * arguments set to 1. They then swap the stream for RefineManager.loadAvailableFilters, so
 * subscribers get the available filter list and not the search result. Tracking calls are guarded
 * by null checks in most places, and onDispatch refreshes the tracked filters before delegating to
 * the base class.
 */
package com.raldeno.farfetchshop.features.refine;

import handlers.ErrorLogger;
import zippers.ProductsZipFunction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.domainmodels.search.ProductSearchResult;
import com.raldeno.domainmodels.search.facet.Facet;
import com.raldeno.domainmodels.search.facet.facetValue.FacetValue;
import com.raldeno.farfetchshop.core.BaseDataSource;
import com.raldeno.farfetchshop.features.refine.tracking.RefineTrackingDispatcher;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.sdk.models.search.FilterConstantsDTO;
import com.raldeno.sdk.models.search.SortConstantsDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BaseRefinePresenter<C extends BaseRefineCallback>
        extends BaseDataSource<C, RefineTrackingDispatcher> {
    /**
     * Both repositories are taken from DIFactory once, when each presenter is constructed.
     */
    public final SearchRepository mSearchRepository = DIFactory.getInstance(SearchRepository.class);
    public final LocalizationRepository localizationRepository = DIFactory.getInstance(
            LocalizationRepository.class);

    @Override
    public @Nullable RefineTrackingDispatcher provideTracking() {
        // A new dispatcher is built on every call.
        return new RefineTrackingDispatcher();
    }

    /**
     * Returns an empty list when RefineManager holds no current query. For CATEGORIES the first
     * top-category value comes first, e.g. top category 136 with category filters 141 and 142
     * gives ["136", "141", "142"].
     */
    public List<String> getCurrentFilters(@NonNull Facet.Type facetType) {
        FFSearchQuery searchQuery = getRefineCurrentSearchQuery();
        List<String> currentFilters = new ArrayList<>();

        if (searchQuery != null) {
            // The top-category values are stored under the lower-cased key, not under the facet
            // type's own name.
            if (Facet.Type.CATEGORIES == facetType) {
                List<FFFilterValue> topCategorySearch =
                        searchQuery.getFilterValues("TopSearchCategory".toLowerCase());

                if(topCategorySearch != null && !topCategorySearch.isEmpty()) {
                    currentFilters.add(String.valueOf(topCategorySearch.get(0).getValue()));
                }
            }

            List<FFFilterValue> filters =
                    searchQuery.getFilterValues(facetType.toString());

            if (filters != null) {
                for (FFFilterValue facetValue : filters) {
                    currentFilters.add(String.valueOf(facetValue.getValue()));
                }
            }
        }

        return currentFilters;
    }

    @NonNull
    public String getFacetQueryValueByType(@NonNull Facet.Type facetType, @NonNull FacetValue facetValue) {
        String queryValue;
        switch (facetType) {
            case DISCOUNT: {
                if (facetValue.getValueUpperBound() == 0) {
                    queryValue = String.valueOf(facetValue.getValueUpperBound());
                } else {
                    queryValue = facetValue.getValue() + "-" + facetValue.getValueUpperBound();
                }
                break;
            }
            default:
                queryValue = String.valueOf(facetValue.getValue());
        }
        return queryValue;
    }

    @Nullable
    public FFSearchQuery getRefineCurrentSearchQuery() {
        return RefineManager.getCurrentSearchQuery();
    }

    @Nullable
    public FFSearchQuery getRefineOriginalSearchQuery() {
        return RefineManager.getOriginalSearchQuery();
    }

    /**
     * Falls back to RANKING when there is no current query or it has no sort filter; otherwise the
     * first sort value's query value wins.
     */
    @NonNull
    public String getSortCriteria() {
        String criteria = SortConstantsDTO.Keys.RANKING.toString();

        if (getRefineCurrentSearchQuery() != null) {
            List<FFFilterValue> filterValues = getRefineCurrentSearchQuery()
                    .getFilterValues(FilterConstantsDTO.Keys.SORT.toString());

            if(filterValues != null && !filterValues.isEmpty()) {
                criteria = filterValues.get(0).getQueryValue();
            }
        }

        return criteria;
    }

    public void onCreate(@NonNull FFSearchQuery searchQuery) {
        if (searchQuery == null) {
            return;
        }

        // Tracking is seeded with the filter keys of the query the screen opened with.
        if (searchQuery.getFilters() != null && getTracking() != null) {
            getTracking().updateFilters(searchQuery.getFilters().keySet());
        }
    }

    @Override
    public void onDispatch() {
        if(getTracking() != null) {
            // Tracked filters are refreshed from RefineManager before the base dispatch, so the
            // dispatched event sees the current filters.
            getTracking().updateFilters(RefineManager.getCurrentAvailableUIFilters());
        }

        super.onDispatch();
    }

    public void onFilterModified() {
        if(getTracking() != null) {
            getTracking().updateFilters(
                    RefineManager.getCurrentAvailableUIFilters());
        }
    }

    /**
     * Both searches must emit before ProductsZipFunction runs. It receives this presenter, both
     * queries, the applied values and the facet type. The zipped value is then dropped in favour
     * of the reloaded filter list. doOnError only logs, so the error still reaches the subscriber.
     */
    public Observable<List<FilterUIModel>> reloadSearchProducts(FFSearchQuery originalQuery,
                                                                FFSearchQuery currentQuery, List<FFFilterValue> appliedValues, Facet.Type currentFacetTag) {

        int NUMBER_OF_PRODUCTS = 1;

        return Observable.zip(
                mSearchRepository.searchProducts(originalQuery, NUMBER_OF_PRODUCTS,
                        NUMBER_OF_PRODUCTS),
                mSearchRepository.searchProducts(currentQuery, NUMBER_OF_PRODUCTS,
                        NUMBER_OF_PRODUCTS),
                new ProductsZipFunction(this, originalQuery, currentQuery, appliedValues,
                        currentFacetTag))
                .flatMap(search -> RefineManager.loadAvailableFilters())
                .doOnError(new ErrorLogger(2));
    }

    @NotNull
    public FFSearchQuery replaceFilterNames(@NotNull FFSearchQuery refineSearchQuery,
                                            @NotNull List<FFFilterValue> filterValues,
                                            @NotNull Facet.Type currentFacetTag) {
        String filterType = currentFacetTag.toString();

        for (FFFilterValue filterValue : filterValues) {
            if (filterValue == null) {
                continue;
            }

            refineSearchQuery.removeFilterValue(filterType, filterValue);

            for (Facet facet : RefineManager.getOriginalFacets()) {
                if (facet == null || facet.getType() == null || facet.getType() != currentFacetTag) {
                    continue;
                }

                for (FacetValue facetValue : facet.getValues()) {
                    if (facetValue == null) {
                        continue;
                    }

                    if (facetValue.getValue() != filterValue.getValue() ||
                            facetValue.getGroupsOn() != filterValue.getGroupsOn()) {
                        continue;
                    }

                    filterValue.setName(facetValue.getDescription());

                    // The break leaves only the value loop; the remaining original facets are
                    // still scanned.
                    break;
                }
            }

            refineSearchQuery.addFilterValue(filterType, filterValue);
        }

        return refineSearchQuery;
    }

    public Observable<ProductSearchResult> searchProductsWithParameters(
            FFSearchQuery originalQuery) {
        // The repository's single result is turned into an Observable so it composes with the
        // other streams.
        return mSearchRepository
                .getProducts(originalQuery, 1, 1)
                .toObservable();
    }

    public Observable<List<FilterUIModel>> searchProductsWithParametersRx(
            FFSearchQuery originalQuery) {
        return mSearchRepository
                .searchProducts(originalQuery, 1, 1)
                .doOnNext(new QueryConsumer(originalQuery))
                .flatMap(search -> RefineManager.loadAvailableFilters())
                .doOnError(new ErrorLogger(1));
    }

    public void trackApplyFilter(String filterName) {
        List<String> selectedFilters = getCurrentFilters(Facet.Type.CATEGORIES);

        // Nothing is tracked while RefineManager has no current query; otherwise the category
        // selections and the full filter map are sent, then the tracked filters are refreshed.
        if (RefineManager.getCurrentSearchQuery() != null) {
            getTracking().dispatchApplyFilterAction(getUniqueViewId(), filterName, selectedFilters,
                    RefineManager.getCurrentSearchQuery().getFilters());
            onFilterModified();
        }
    }

    public void trackOpenFilter(String filterName) {
        getTracking().dispatchOpenFilterSectionAction(getUniqueViewId(), filterName);
    }


}
