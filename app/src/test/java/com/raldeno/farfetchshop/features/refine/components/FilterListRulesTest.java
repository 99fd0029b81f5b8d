/*
 * Checks that FiltersRecyclerViewAdapter clears a reused row's start icon when it binds a filter
 * value without an icon id. A colour swatch from the row's earlier value must not stay on screen.
 */
package com.raldeno.farfetchshop.features.refine.components;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.raldeno.branding.ds.widgets.DSListCell;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.farfetchshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A refine list's reused row shows only the icon of the filter value it now holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterListRulesTest {
    @Test
    public void reusedRowDropsTheIconOfItsEarlierValue() {
        // Rows are created from a set-up activity wrapped in the app's Theme_App, the themed
        // context the refine screens would pass the adapter.
        Context context = new ContextThemeWrapper(Robolectric.buildActivity(Activity.class).setup().get(), R.style.Theme_App);
        FiltersRecyclerViewAdapter<DSListCell> adapter = new FiltersRecyclerViewAdapter<>(context, null, null);
        // viewType 0 is passed; this single holder is bound twice below, as a RecyclerView reuses
        // a row.
        FFFilterValueVH<DSListCell> row = adapter.viewHolderCreation(new FrameLayout(context), 0);

        FFFilterValue blue = new FFFilterValue(4);
        blue.setFilterIconId(R.drawable.color_filter_blue);
        adapter.bindView(row, blue);
        assertNotNull(row.cell.startIcon.getDrawable());

        // The second value has no icon id set, so binding it must leave the start icon without a
        // drawable rather than keeping the blue one.
        adapter.bindView(row, new FFFilterValue(9));
        assertNull(row.cell.startIcon.getDrawable());
    }
}
