/*
 * Sets an action area on an ItemViewedTracking and checks the string value its formatted data
 * carries for that area.
 */
package com.raldeno.tracking.models.plp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PLPActionArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What a listing's viewed-items page action carries after the shopper's last action on the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListingItemsTrackingRulesTest {
    @Test
    public void aBannerClickIsSentAsBannerClick() {
        ItemViewedTracking tracking = new ItemViewedTracking();
        tracking.setActionArea(PLPActionArea.BannerClick);
        // The enum constant BannerClick has to come out in lower camel case as "bannerClick".
        assertEquals("bannerClick", tracking.getFormattedData().getActionArea().getValue());
    }
}
