/*
 * Receives suggestion rows for a search, alongside the new string value they belong to.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.farfetchshop.utils.models.RecyclerItemModel;
import com.raldeno.sdk.models.search.SearchSuggestion;

import java.util.List;

public interface SearchGenderCallback extends BaseSearchCallback {
    void onSuggestionsLoaded(String newValue, List<RecyclerItemModel<SearchSuggestion>> items);
}
