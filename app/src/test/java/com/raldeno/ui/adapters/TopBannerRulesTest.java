/*
 * Builds a TopBannerAdapter over three banners and a real pager, marks the middle banner as
 * expired, fires the pager's before-change callback and checks the page count and which banner a
 * page maps to.
 */
package com.raldeno.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.branding.topBanner.FFbTopBannerViewPager;
import com.raldeno.ui.models.MessagingToolNavigationInformation;
import com.raldeno.ui.models.TopBannerInformation;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The top banner pager (TopBannerAdapter): a banner whose countdown finished leaves the pages at the next page change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopBannerRulesTest {

    @Test
    public void expiredBannerLeavesThePagesAtTheNextPageChange() {
        Application app = RuntimeEnvironment.getApplication();
        // Three banners that differ only in their message ids a, b and c.
        List<TopBannerInformation> banners = Arrays.asList(banner("a"), banner("b"), banner("c"));
        FFbTopBannerViewPager pager = new FFbTopBannerViewPager(app);
        // The adapter gets the pager through a WeakReference; the local variable keeps the pager
        // reachable for the test.
        TopBannerAdapter adapter = new TopBannerAdapter(banners, new WeakReference<>(pager), null);

        // Only marks "b"; nothing leaves the pages until a page change.
        adapter.getBannersToBeRemoved().add(banners.get(1));
        // Calling the before-change callback with target page 2 plays the part of a swipe and
        // triggers the removal.
        pager.getBeforeChangeListener().invoke(2);

        // Two banners give four pages; page 2 shows the second remaining banner.
        assertEquals(4, adapter.getCount());
        // The page goes through getItemIndex first, so the check covers the page-to-banner
        // mapping, not a raw list position.
        assertEquals("c", adapter.getItem(adapter.getItemIndex(2)).getMessageId());
    }

    /**
     * Only the message id is set; the other fields are null and the navigation information holds
     * only nulls.
     */
    private static TopBannerInformation banner(String id) {
        return new TopBannerInformation(id, null, null, new MessagingToolNavigationInformation(null, null));
    }
}
