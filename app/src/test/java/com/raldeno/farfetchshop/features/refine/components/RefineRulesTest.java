/*
 * Checks that FiltersSizeRecyclerViewAdapter.removeItem drops the value from its list. It also
 * sends the RecyclerView a range-removed notice starting at the given position, rather than some
 * other kind of change notice.
 */
package com.raldeno.farfetchshop.features.refine.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.data.model.search.FFFilterValue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The refine sizes list tells its RecyclerView of a size value it drops as a removed row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefineRulesTest {
    @Test
    public void removedSizeIsAnnouncedAsRemoved() {
        FiltersSizeRecyclerViewAdapter adapter = new FiltersSizeRecyclerViewAdapter(RuntimeEnvironment.getApplication(), null, null);
        FFFilterValue small = new FFFilterValue(1);
        adapter.addAll(List.of(small, new FFFilterValue(2), new FFFilterValue(3)));
        List<Integer> removed = new ArrayList<>();
        // The observer records only the start of each range-removed notice; a general change
        // notice would leave the list empty and fail the last assertion.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int positionStart, int itemCount) { removed.add(positionStart); }
        });

        // Removing position 0 from three values leaves two and must produce exactly one notice at
        // 0.
        adapter.removeItem(0, small);
        assertEquals(2, adapter.getItemCount());
        assertEquals(List.of(0), removed);
    }
}
