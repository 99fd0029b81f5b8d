package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.sdk.models.search.Facet;

import java.util.Comparator;

/**
 * Comparator that sorts Facets by deep, deepest first
 */

public class FacetComparatorByDeep implements Comparator<Facet> {

    @Override
    public int compare(Facet facet1, Facet facet2) {
        // The arguments are swapped, so the largest deep value sorts first.
        return Integer.compare(facet2.getDeep(), facet1.getDeep());
    }
}
