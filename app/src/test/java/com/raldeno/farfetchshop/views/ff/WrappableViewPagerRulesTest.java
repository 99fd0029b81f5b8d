/*
 * Checks that FFWrappableViewPager measures itself to the height of the page it opens on. An
 * adapter makes two plain pages, 50 and 120 high. The pager is set to page 1 before it is attached
 * and measured. It is then measured with a fixed width and an unspecified height, and its measured
 * height must be page 1's 120.
 */
package com.raldeno.farfetchshop.views.ff;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FFWrappableViewPager takes the height of the page it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrappableViewPagerRulesTest {
    @Test
    public void pagerOpenedOnItsSecondPageTakesThatPagesHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FFWrappableViewPager pager = new FFWrappableViewPager(activity);
        // Page heights differ (50 for position 0, 120 for position 1), so the measured height
        // shows which page the pager used.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setMinimumHeight(position == 0 ? 50 : 120);
                container.addView(page);
                return page;
            }
        });
        // Opened on page 1 before its first layout, the pager builds page 1 first, so it is child 0.
        pager.setCurrentItem(1);
        // Attaching the pager to the activity's window happens after setCurrentItem(1), which
        // keeps page 1 as the first page built.
        activity.setContentView(pager);

        // A fixed width of 100 and an unspecified height leave the pager to choose its own height
        // from its page.
        pager.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // 120 is page 1's height; 50 would mean the pager had measured page 0.
        assertEquals(120, pager.getMeasuredHeight());
    }
}
