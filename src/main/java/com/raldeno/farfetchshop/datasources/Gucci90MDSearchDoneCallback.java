/*
 * Delivers a finished search to its data source. It writes the source's search and filterValues
 * fields directly and sends the UI callback either a brand query or null.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;

class Gucci90MDSearchDoneCallback implements DoneCallback<Search> {

    final Gucci90MDListDataSource source;
    final int gender;

    Gucci90MDSearchDoneCallback(Gucci90MDListDataSource source, int gender) {
        this.source = source;
        this.gender = gender;
    }

    @Override
    public void onDone(Search search) {
        // Stored first, even when null, so the source keeps the latest result whether or not a
        // callback is attached.
        source.search = search;
        // With no callback attached, only search is stored and filterValues is left as it was.
        if (source.getUICallback() != null) {
            if (search != null && search.getFacets() != null) {
                // Only the first NINETYMINUTESDELIVERY facet is used. filterValues is rebuilt from
                // its values, and the callback gets a brand query built with the gender given to
                // loadSearch.
                for (Facet facet : search.getFacets()) {
                    if (facet.getType() == Facet.Type.NINETYMINUTESDELIVERY) {
                        // A fresh list replaces the old one rather than adding to it.
                        source.filterValues = new ArrayList<>();
                        for (FacetValue fv : facet.getValues()) {
                            FFFilterValue value = new FFFilterValue(fv);
                            // Each value is marked available and takes the facet's dynamic
                            // description and deep setting.
                            value.setAvailable(true);
                            value.setDynamicDescription(facet.getDynamicDescription());
                            value.setDeep(facet.getDeep());
                            source.filterValues.add(value);
                        }

                        FFSearchQuery query = new FFSearchQuery(gender);
                        query.addIntFilter(FilterConstants.Keys.BRANDS.toString(), Constants.GUCCI_BRAND_ID);
                        source.getUICallback().applySearchQuery(query);
                        return;
                    }
                }
            }
            // Reached when the search or its facets are null or no facet has that type. The
            // callback gets a null query, and filterValues keeps its previous contents.
            source.getUICallback().applySearchQuery((FFSearchQuery) null);
        }
    }
}
