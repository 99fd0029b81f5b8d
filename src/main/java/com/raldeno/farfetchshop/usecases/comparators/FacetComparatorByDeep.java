/*
 * Orders facets by getDeep() descending, because the arguments are swapped; for example, deep 3
 * comes before deep 1.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.sdk.models.search.FacetDTO;

import java.util.Comparator;

public class FacetComparatorByDeep implements Comparator<FacetDTO> {

    @Override
    public int compare(FacetDTO lhs, FacetDTO rhs) {
        return Integer.compare(rhs.getDeep(), lhs.getDeep());
    }
}
