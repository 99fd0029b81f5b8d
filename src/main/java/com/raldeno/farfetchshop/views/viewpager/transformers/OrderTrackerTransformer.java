package com.raldeno.farfetchshop.views.viewpager.transformers;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * Scales pages vertically by their distance from the center position, down to 80% of their height.
 */
public class OrderTrackerTransformer implements ViewPager.PageTransformer {

    private final float center;

    public OrderTrackerTransformer(final float center) {
        this.center = center;
    }

    @Override
    public void transformPage(final View page, final float position) {

        // Distance of this page from the configured center. With center 0, the centered page has
        // distance 0 and its neighbours have 1.
        final float normalizedposition = Math.abs(position - center);


        // Pages one or more positions away get the fixed minimum scale of 0.8.
        if (normalizedposition >= 1.0f) {
            page.setScaleY(1.0f - (1.0f * .2f));

        } else {
            // Shrinks linearly between the center and one position away. At distance 0.5 the scale
            // is 1 - 0.5 * 0.2 = 0.9.
            page.setScaleY(1.0f - (normalizedposition * (1.0f - .8f)));
        }


    }
}
