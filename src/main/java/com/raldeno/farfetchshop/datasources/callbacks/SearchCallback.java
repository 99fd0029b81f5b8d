/*
 * Search hooks that receive stop words, and a completed search together with a backFromList flag.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SearchStopWord;

import java.util.List;

public interface SearchCallback extends BaseSearchCallback {
    void onStopWordsLoaded(List<SearchStopWord> stopWords);

    void onSearchCompleted(Search search, boolean backFromList);
}
