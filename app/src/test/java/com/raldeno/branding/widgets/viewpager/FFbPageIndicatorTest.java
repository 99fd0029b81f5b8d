package com.raldeno.branding.widgets.viewpager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The page indicator as the product page's image gallery uses it (no animate threshold): the dot
 * of the page shown is visible at full size, wherever that page is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFbPageIndicatorTest {
    @Test
    public void selectedFourthDotIsShownAtFullSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FFbPageIndicator indicator = new FFbPageIndicator(activity);
        activity.setContentView(indicator);
        indicator.configureIndicator(10, 10, 5, -1);
        indicator.setTotalPages(5);
        indicator.setSelectedPage(3);

        View dot = indicator.getChildAt(3);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(10, dot.getLayoutParams().width);
        assertEquals(10, dot.getLayoutParams().height);
    }
}
