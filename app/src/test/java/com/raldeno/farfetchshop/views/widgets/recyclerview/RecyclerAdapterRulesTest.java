/*
 * Checks that FFBaseRecyclerAdapter.setItemsWithNotifyRangeChanged reports every replaced row in
 * one range change. The adapter is filled with three items before an observer is registered.
 * Replacing them with three new items must then record exactly one change, starting at position 0
 * with a count of 3.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FFBaseRecyclerAdapter's setItemsWithNotifyRangeChanged announces every row it replaces. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerAdapterRulesTest {
    @Test
    public void replacingTheItemsRefreshesTheLastRowToo() {
        // A minimal subclass: holders wrap plain views and binding does nothing, because only the
        // notifications are checked.
        FFBaseRecyclerAdapter<RecyclerView.ViewHolder, String> adapter = new FFBaseRecyclerAdapter<RecyclerView.ViewHolder, String>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            protected void viewHolderBinding(RecyclerView.ViewHolder viewholder, int index) {
            }
        };
        // The first items are set before the observer is registered, so their notifications are
        // not recorded.
        adapter.setItems(Arrays.asList("a", "b", "c"));
        List<String> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Each range change is stored as "start+count", so a single list compare checks
                // both its start and its size.
                changed.add(positionStart + "+" + itemCount);
            }
        });

        adapter.setItemsWithNotifyRangeChanged(Arrays.asList("d", "e", "f"));

        // "0+3" covers positions 0, 1 and 2; a count of 2 would leave the last row unrefreshed.
        assertEquals(List.of("0+3"), changed);
    }
}
