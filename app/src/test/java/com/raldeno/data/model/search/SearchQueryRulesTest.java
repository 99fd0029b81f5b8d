/*
 * Checks how FFSearchQuery turns picked filter values into the string lists sent with a listing
 * search. It also checks that SearchQuery marks a query with attribute filters as contextual. The
 * first test shows that copy gives an independent query: removing a filter from the copy leaves
 * the original's output unchanged.
 */
package com.raldeno.data.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.domainmodels.search.FilterConstants;
import com.raldeno.domainmodels.search.FilterValue;
import com.raldeno.domainmodels.search.SearchQuery;
import com.raldeno.domainmodels.search.facet.Facet;
import com.raldeno.domainmodels.search.facet.facetValue.FacetValue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The query the listing's search sends for its picked filters (FFSearchQuery.getQueryFilterValuesByType): each value once, negatives as ne:, sizes with their scale, price ranges as low-high. */
public class SearchQueryRulesTest {
    @Test
    public void pickedFiltersBecomeTheSearchParameters() {
        FFSearchQuery q = new FFSearchQuery();
        // The two type names differ only in case. The output key is lower-case "categories", and
        // 135 appears there once, so both spellings merge into one entry.
        q.addFilterValue("Categories", new FFFilterValue(135));
        q.addFilterValue("categories", new FFFilterValue(135));
        q.addFilterValue("categories", new FFFilterValue(136));
        // The true flag marks a negative value, which is sent as ne:7.
        q.addFilterValue("Brands", new FFFilterValue(7, true));
        // Size value 5 with scale 3 is sent scale first, as 3:5.
        q.addFilterValue(Facet.Type.SIZES_BY_CATEGORY.toString(), FFFilterValue.from(new FacetValue(5, "M", 0, 0, 0, 3, List.of(), 0, false)));
        // Value 100 and the 500 argument form the range 100-500.
        q.addFilterValue("Price", FFFilterValue.from(new FacetValue(100, "", 0, 500, 0, 0, List.of(), 0, false)));

        Map<String, List<String>> sent = FFSearchQueryKt.getQueryFilterValuesByType(q);
        assertEquals(List.of("135", "136"), sent.get("categories"));
        assertEquals(List.of("ne:7"), sent.get("brands"));
        assertEquals(List.of("3:5"), sent.get("sizesbycategory"));
        assertEquals(List.of("100-500"), sent.get("price"));
        assertTrue(q.hasOtherCategory());

        FFSearchQuery copy = q.copy();
        // A value without the negative flag still removes the ne:7 entry, and the brands key
        // disappears once it has no values.
        copy.removeFilterValue("Brands", new FFFilterValue(7));
        assertFalse(copy.getFilters().containsKey("brands"));
        assertEquals(List.of("ne:7"), FFSearchQueryKt.getQueryFilterValuesByType(q).get("brands"));
    }

    @Test
    public void attributeFiltersAloneMakeTheQueryContextual() {
        SearchQuery q = new SearchQuery();
        q.addFilterValue(FilterConstants.Keys.ATTRIBUTES, new FilterValue(12));
        assertTrue(q.hasContextualFilter());
    }
}
