/*
 * Builds the search queries for a designer's product listing and turns a brand list into an
 * alphabetically sectioned list for display. createBrandPLPSearchQuery starts from
 * createDesignerSearchQuery, which adds brand and exclusive filters to a copy of the caller's
 * query. It then normalizes the price-type filter and adds an optional category.
 * createBrandsSectionedList sorts the brands and interleaves header rows from createSection with
 * brand rows from createContent, moving brands whose header letter is '#' to the end.
 */
package com.raldeno.farfetchshop.features.explore;

import androidx.annotation.WorkerThread;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domain.usecase.price.SearchSalesPriceFilterUseCase;
import com.raldeno.domainmodels.brand.Brand;
import com.raldeno.domainmodels.search.FilterConstants;
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel;
import com.raldeno.farfetchshop.usecases.comparators.BrandNameComparator;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.search.FilterConstantsDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ExploreHelper {
    /**
     * Creates the default FFSearchQuery for a designer, adding the exclusive filter when requested.
     */
    public static FFSearchQuery createDesignerSearchQuery(int brandId, boolean isExclusive, FFSearchQuery query) {
        FFSearchQuery searchQuery = query.copy();
        searchQuery.addFilterValue(FilterConstantsDTO.Keys.BRANDS.toString(), new FFFilterValue(brandId));
        // The exclusive filter is added with value 1 only when isExclusive is true; otherwise no
        // exclusive key is added.
        if (isExclusive) {
            searchQuery.addFilterValue(FilterConstantsDTO.Keys.EXCLUSIVE.toString(), new FFFilterValue(1));

        }
        return searchQuery;
    }

    public static FFSearchQuery createBrandPLPSearchQuery(int brandId, boolean isExclusive, String categoryId, FFSearchQuery currentSearchQuery) {
        FFSearchQuery persistedSearchQuery = createDesignerSearchQuery(brandId, isExclusive, currentSearchQuery);
        List<FFFilterValue> filters = persistedSearchQuery.getFilterValues(FilterConstants.Keys.PRICE_TYPE.getTag());
        // A price-type filter holding exactly one SALE value is kept as it is. No filter, several
        // values, or one non-sale value all send the query's filters through
        // SearchSalesPriceFilterUseCase for the designers page.
        if (filters == null || filters.size() != 1 || filters.get(0).getValue() != FilterConstants.PriceType.SALE.value()) {
            SearchSalesPriceFilterUseCase useCase = new SearchSalesPriceFilterUseCase();
            List<FFFilterValue> adjustedPriceTypes = useCase.invoke(Constants.AppPage.DESIGNERS, persistedSearchQuery.getFilters());
            // Removing the key first leaves only the use case's values under the price-type tag.
            persistedSearchQuery.removeFilterKey(FilterConstants.Keys.PRICE_TYPE.getTag());
            persistedSearchQuery.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.getTag(), adjustedPriceTypes);
        }

        // A null categoryId adds no category filter.
        if (categoryId != null) {
            persistedSearchQuery.addFilterValue(FilterConstantsDTO.Keys.CATEGORIES.toString(), new FFFilterValue(categoryId));
        }
        return persistedSearchQuery;
    }

    @WorkerThread
    public static List<SectionRecyclerUIModel<Brand>> createBrandsSectionedList(List<Brand> items) {
        List<SectionRecyclerUIModel<Brand>> sectionRecycler = new ArrayList<>();
        List<SectionRecyclerUIModel<Brand>> recyclerItems = new ArrayList<>();
        // Sorts the caller's list in place. The loop adds a header whenever the letter changes, so
        // it relies on brands with the same letter being adjacent after sorting.
        Collections.sort(items, new BrandNameComparator());
        for (int i = 0; i < items.size(); i++) {
            Brand currentBrand = items.get(i);
            char currentSectionLetter = StringUtils.getHeaderLetter(currentBrand.getName().toUpperCase(Locale.getDefault()));
            char nextSectionLetter;
            // For the last brand the next letter is set to its own letter, so no trailing header
            // follows it.
            if ((i + 1) < items.size()) {
                Brand nextBrand = items.get(i + 1);
                nextSectionLetter = StringUtils.getHeaderLetter(nextBrand.getName().toUpperCase(Locale.getDefault()));
            } else {
                nextSectionLetter = StringUtils.getHeaderLetter(items.get(i).getName().toUpperCase(Locale.getDefault()));
            }

            // '#' brands are gathered in recyclerItems under a single '#' header and are appended
            // after all the letter sections.
            if (currentSectionLetter == '#') {
                if (recyclerItems.isEmpty())
                    recyclerItems.add(createSection(String.valueOf(currentSectionLetter)));

                recyclerItems.add(createContent(currentBrand));
            } else {
                // Only the first letter brand gets its header here; every later header comes from
                // the letter-change check below.
                if (sectionRecycler.isEmpty())
                    sectionRecycler.add(createSection(String.valueOf(currentSectionLetter)));

                sectionRecycler.add(createContent(currentBrand));
            }
            // Example with sorted names Apple, Avon, Boss: Apple adds header A and then Apple;
            // Avon adds Avon and then header B because the next letter is B; Boss adds only Boss
            // because it is last.
            if (nextSectionLetter != currentSectionLetter) {
                sectionRecycler.add(createSection(String.valueOf(nextSectionLetter)));
            }
        }

        sectionRecycler.addAll(recyclerItems);

        return sectionRecycler;
    }

    /**
     * A content row carries the brand and the header letter of its name as given, with no header
     * text and the header flag false.
     */
    public static SectionRecyclerUIModel<Brand> createContent(Brand brand) {
        return new SectionRecyclerUIModel<>(brand, StringUtils.getHeaderLetter(brand.getName()), null, false);
    }

    /**
     * A header row carries no item; it keeps the letter as header text and also passes it through
     * getHeaderLetter.
     */
    public static <T> SectionRecyclerUIModel<T> createSection(String headerLetter) {
        return new SectionRecyclerUIModel<>(null, StringUtils.getHeaderLetter(headerLetter), headerLetter, true);
    }
}
