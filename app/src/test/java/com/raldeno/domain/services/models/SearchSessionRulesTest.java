/*
 * Checks that a SearchQuerySession updated with an FFSearchQuery keeps that query's filters
 * through a Parcel round trip. Robolectric supplies the Parcel implementation the write and read
 * run on.
 */
package com.raldeno.domain.services.models;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.search.SearchQuery;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A search session (SearchQuerySession) written to a parcel and read back keeps the query it was updated to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchSessionRulesTest {
    @Test
    public void updatedQuerySurvivesTheParcel() {
        SearchQuerySession session = new SearchQuerySession(1, new SearchQuery());
        FFSearchQuery brand = new FFSearchQuery();
        brand.addFilterValue("brands", new FFFilterValue(7));
        SearchQuerySessionKt.updateSearchQuery(session, brand);

        // The parcel's read position must go back to 0 after writing, or createFromParcel would
        // start reading at the end of the written data.
        Parcel parcel = Parcel.obtain();
        session.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SearchQuerySession restored = (SearchQuerySession) SearchQuerySession.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The session started from an empty SearchQuery, so brands = ["7"] can only have come from
        // the update.
        assertEquals(Map.of("brands", List.of("7")), restored.getSearchQuery().getAllQueryFilters());
    }
}
