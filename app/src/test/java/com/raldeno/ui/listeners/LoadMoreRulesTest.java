/*
 * Fakes a LinearLayoutManager whose item count and visible positions come from test fields, and a
 * RecyclerView reporting six children, then calls onScrolled directly to move the visible window.
 * onLoadMore counts its calls and returns accept, so the test can refuse a load.
 */
package com.raldeno.ui.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The listing's next-page load (BaseProductsListFragment's PLPEndlessRecyclerOnScrollListener): asked once within five items of the end, again only after the page grew the list or a load was refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreRulesTest {
    /**
     * items is the list size, first the first visible position (the last is first + 5), loads the
     * number of onLoadMore calls.
     */
    private int items = 20, first, loads;
    private boolean accept = true;

    @Test
    public void nextPageIsAskedOncePerPageNearTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayoutManager lm = new LinearLayoutManager(app) {
            @Override public int getItemCount() { return items; }
            @Override public int findFirstVisibleItemPosition() { return first; }
            @Override public int findLastVisibleItemPosition() { return first + 5; }
        };
        RecyclerView list = new RecyclerView(app) {
            @Override public int getChildCount() { return 6; }
        };
        PLPEndlessRecyclerOnScrollListener listener = new PLPEndlessRecyclerOnScrollListener(lm) {
            @Override public boolean onLoadMore() { loads++; return accept; }
            @Override public void onItemBecameVisible(int position) { }
        };

        scroll(listener, list, 0);
        // At first = 8, 20 − 8 − 6 = 6 items lie beyond the six visible rows, one more than five,
        // so nothing loads.
        scroll(listener, list, 8);
        assertEquals(0, loads);
        // At first = 9, 20 − 9 − 6 = 5 items remain and one load is asked; at first = 10 no second
        // load is asked, since the list has not grown.
        scroll(listener, list, 9);
        scroll(listener, list, 10);
        assertEquals(1, loads);

        // The list grows to 40 as if the page had arrived; at first = 10 the end is far away, so
        // no load.
        items = 40;
        scroll(listener, list, 10);
        assertEquals(1, loads);
        // From here loads are refused: first = 29 leaves 40 − 29 − 6 = 5 and asks, is refused, and
        // first = 30 asks again, giving 3 in all.
        accept = false;
        scroll(listener, list, 29);
        scroll(listener, list, 30);
        assertEquals(3, loads);
    }

    private void scroll(PLPEndlessRecyclerOnScrollListener listener, RecyclerView list, int firstVisible) {
        first = firstVisible;
        // A downward scroll of 10 pixels with no horizontal movement.
        listener.onScrolled(list, 0, 10);
    }
}
