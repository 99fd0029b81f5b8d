package com.raldeno.farfetchshop.managers;

import com.raldeno.domainmodels.search.facet.Facet;

import java.util.function.ToIntFunction;

/** Orders category facets by depth, so parents are placed in the tree before their children. */
final class CategoryOrderComparator implements ToIntFunction<Facet> {

    @Override
    public int applyAsInt(Facet facet) {
        return facet.getDeep();
    }
}
