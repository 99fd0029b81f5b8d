package com.raldeno.farfetchshop.views.viewpager.transformers;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.raldeno.farfetchshop.views.ff.FFHomeCarouselView;

/**
 * Every page must be an FFHomeCarouselView, or the cast fails.
 */
public class HomeCarouselTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (view == null) {
            return;
        }

        FFHomeCarouselView homeCarouselView = (FFHomeCarouselView) view;

        final int pageWidth = view.getWidth();
        // For example, a 1000px page gives a 500px offset, so at position 1 the page shifts -500px
        // and neighbours overlap by half.
        final int imageOffset = (int) (pageWidth / 2f);
        final float imageScrollMultiplier = 0.2f;

        if (position <= 2f) {
            // any distance to the left, or up to two positions to the right of current... offsets the page by half its width per position
            view.setTranslationX(-position * imageOffset);
        }

        if ((homeCarouselView.mImageView != null) && (position > -2f) && (position < 2f)) {
            // two positions to the left or right of current... scrolls image slower
            float imageTranslationWidth = homeCarouselView.mImageView.getWidth();
            // The image moves against the scroll by 20% of its width per position. For example, an
            // 800px image at position 0.5 shifts -80px.
            float translationX = -(imageTranslationWidth * position * imageScrollMultiplier);
            homeCarouselView.mImageView.setTranslationX(translationX);
        }

        if ((position > -2f) && (position < 2f)) {
            // within two positions of current... only show clipping in the current, non-fake page
            if (position == 0f && !homeCarouselView.isCircularFakeView()) {
                homeCarouselView.changeClippingWindow(true);
            } else {
                homeCarouselView.changeClippingWindow(false);
            }
        }
    }
}
