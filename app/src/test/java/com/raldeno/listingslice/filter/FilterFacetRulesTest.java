/*
 * Writes a facet's chosen values into a SearchFilter.Builder through the set extension and reads
 * them back through get. Brand and colour strings are kept as given. Discount strings are parsed
 * into IntRanges, and those that do not parse are dropped. A second test checks that
 * getCurrentGender takes the filter's own genders first and falls back to its context filter's.
 */
package com.raldeno.listingslice.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raldeno.appservice.models.GenderType;
import com.raldeno.appservice.search.SearchFilter;
import com.raldeno.appservice.search.SearchResult.Facet.Type;
import com.raldeno.listingslice.filter.extensions.SearchFilter_RefineKt;

import java.util.Set;

import kotlin.ranges.IntRange;

import org.junit.Test;

/** The filter screen's option toggles (FilterViewModel.onFilterOptionToggled): a facet's picked values written to and read from the listing's search filter, and the gender its favourite designers follow. */
public class FilterFacetRulesTest {
    @Test
    public void pickedValuesLandInTheirFacetAndDiscountsParseAsRanges() {
        SearchFilter.Builder b = new SearchFilter.Builder();
        // set stores the strings in the builder field that belongs to the given facet Type.
        SearchFilter_RefineKt.set(b, Type.BRANDS, Set.of("12", "25"));
        SearchFilter_RefineKt.set(b, Type.COLORS, Set.of("3"));
        // Of the four strings, only "30-50" becomes a range, IntRange(30, 50); "abc", "60-40" and
        // "-5-10" are dropped.
        SearchFilter_RefineKt.set(b, Type.DISCOUNT, Set.of("30-50", "abc", "60-40", "-5-10"));
        assertEquals(Set.of("12", "25"), b.brands());
        assertEquals(Set.of("3"), b.colors());
        // A facet that was never set stays null, not an empty set.
        assertNull(b.sizes());
        assertEquals(Set.of(new IntRange(30, 50)), b.discounts());
        // get turns each stored range back into "start-end", so the dropped strings do not come
        // back.
        assertEquals(Set.of("30-50"), SearchFilter_RefineKt.get(b, Type.DISCOUNT));
        assertEquals(Set.of("12", "25"), SearchFilter_RefineKt.get(b, Type.BRANDS));
        b.setPrice(new IntRange(100, 500));
        // The price range is read as one "100-500" string.
        assertEquals(Set.of("100-500"), SearchFilter_RefineKt.get(b, Type.PRICE));
        // Setting PRICE through set leaves the price as it was: it is still 100-500 afterwards.
        SearchFilter_RefineKt.set(b, Type.PRICE, Set.of("1-2"));
        assertEquals(new IntRange(100, 500), b.price());
    }

    @Test
    public void genderComesFromTheFilterOrItsParent() {
        // With WOMAN and UNISEX both set, the current gender is WOMAN.
        SearchFilter women = new SearchFilter.Builder().genders(Set.of(GenderType.WOMAN, GenderType.UNISEX)).build();
        assertEquals(GenderType.WOMAN, SearchFilter_RefineKt.getCurrentGender(women));
        assertEquals(GenderType.KID, SearchFilter_RefineKt.getCurrentGender(new SearchFilter.Builder().genders(Set.of(GenderType.KID)).build()));
        // This filter has no genders of its own, so the gender comes from its context filter: MAN.
        SearchFilter child = new SearchFilter.Builder().contextFilter(new SearchFilter.Builder().genders(Set.of(GenderType.MAN)).build()).build();
        assertEquals(GenderType.MAN, SearchFilter_RefineKt.getCurrentGender(child));
    }
}
