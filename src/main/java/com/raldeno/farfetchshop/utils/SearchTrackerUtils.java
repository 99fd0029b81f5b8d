package com.raldeno.farfetchshop.utils;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class SearchTrackerUtils {
    public static final String BOUTIQUE = "Boutique";
    public static final String CATEGORY = "Category";
    public static final String DESIGNER = "Designer";
    public static final String SEARCH_STRING = "searchString";

    /**
     * Method to get a content type and search string if possible. It first looks for
     * "Recent Searches" modules, then for a tapped suggestion and finally for a search type
     * with its keyword.
     *
     * @param tappedPages page tapped options
     *
     * @return pair of content type and search string
     */
    @Nullable
    public static Pair<String, String> getContentTypeAndSearchString(@NonNull Map<String, String> tappedPages) {
        String moduleType = tappedPages.get("moduleType");

        // Matching is case-insensitive. A "Recent Searches" module wins over a tapped suggestion
        // and a search type.
        if (moduleType != null && !moduleType.equalsIgnoreCase("n/a") && moduleType.equalsIgnoreCase("Recent Searches")) {
            return new Pair<>("recent search", tappedPages.get("tappedTerm"));
        } else {
            // parseBoolean gives false for a missing key or any value other than "true".
            boolean isTappedSuggestion = Boolean.parseBoolean(tappedPages.get("tappedSuggestion"));
            if (isTappedSuggestion) {
                return new Pair<>("suggestion", tappedPages.get("suggestedTermTapped"));
            } else {
                String searchType = tappedPages.get("searchType");
                // A missing or "n/a" search type yields null. The keyword itself may be null.
                if (searchType != null && !searchType.equalsIgnoreCase("n/a")) {
                    return new Pair<>(SEARCH_STRING, tappedPages.get("keyword"));
                }
            }
        }

        return null;
    }

    /**
     * Method to get a search string, taken from {@link #getContentTypeAndSearchString(Map)}.
     *
     * @param tappedPages page tapped options
     * @return String with the search string
     */
    @Nullable
    public static String getSearchString(@NonNull Map<String, String> tappedPages) {
        Pair<String, String> contentTypeAndSearchString = getContentTypeAndSearchString(tappedPages);
        // Null when no content type matched. It can also be null when the matched term key is
        // missing.
        return contentTypeAndSearchString != null ? contentTypeAndSearchString.second : null;
    }
}
