package com.raldeno.home.domain.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.domain.models.FFProductSummary;

import java.util.Collections;

import org.junit.Test;

/** A reloaded home page's units match the shown ones by summary, whatever products their loaders filled in. */
public class HomeUnitRulesTest {
    @Test
    public void productSetUnitsWithTheSameTextsMatchInSummaryWhateverTheirProducts() {
        FFProductSetUnit shown = new FFProductSetUnit();
        shown.setCtaMainText("Shop now");
        shown.setProductSummaries(Collections.singletonList(new FFProductSummary()));
        FFProductSetUnit reloaded = new FFProductSetUnit();
        reloaded.setCtaMainText("Shop now");

        assertFalse(shown.equals(reloaded));
        assertTrue(shown.equalsSummaryContent(reloaded));
    }
}
