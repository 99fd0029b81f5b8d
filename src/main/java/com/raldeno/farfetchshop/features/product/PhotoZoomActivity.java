/*
 * Shows a group of product photos in a full-screen zoomable pager that opens at a given index. The
 * photos and the start index come from the static mImageGroup and mIndexToOpen. Both are written
 * into the saved state, read back in onCreate and cleared in onDestroy. A circular pager wrapper
 * reports page selections to the page indicator. The activity passes itself to the adapter as the
 * zoom listener, and onZoomChanged hides the indicator while a photo is zoomed in.
 */
package com.raldeno.farfetchshop.features.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.branding.pdp.FFbCircularViewPager;
import com.raldeno.branding.widgets.viewpager.FFbPageIndicator;
import com.raldeno.core.images.ImageManager;
import com.raldeno.domainmodels.image.ImageGroup;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.core.BaseActivity;
import com.raldeno.farfetchshop.extensions.AndroidGenericExtensionsKt;
import com.raldeno.farfetchshop.features.product.components.ImageZoomPagerAdapter;
import com.raldeno.farfetchshop.utils.ImageUtils;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFPDPCircularPagerAdapter;
import com.raldeno.ui.image.ImageProvider;

import java.math.BigDecimal;
import java.util.List;

public class PhotoZoomActivity extends BaseActivity implements ImageZoomPagerAdapter.ImageZoomListener {

    public FFbPageIndicator pageIndicator;
    /**
     * Static, so every instance shares these values; after onDestroy they are null and -1 until
     * set again.
     */
    public static ImageGroup mImageGroup;
    public static int mIndexToOpen;

    @Override
    public ViewGroup getContainerView() {
        return findViewById(R.id.photo_zoom_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static values do not survive the process being recreated, so a restored activity takes
        // the photos and index back from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mImageGroup = savedInstanceState.getParcelable("PHOTOS_TAG");
            mIndexToOpen = savedInstanceState.getInt("CURRENT_PHOTO_TAG");
        }

        setContentView(R.layout.content_image_zoom);

        ImageView closeButton = findViewById(R.id.image_zoom_close_btn);
        FFbPageIndicator indicator = findViewById(R.id.image_zoom_indicator);

        View rootView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ContentInsetsListener(closeButton, indicator));


        ViewPager2 viewPager = findViewById(R.id.image_zoom_pager);
        // Replaces the pager's own inset handling with a listener that returns the insets
        // untouched, so the pager itself applies none of them.
        viewPager.setOnApplyWindowInsetsListener((listenedView, insets) -> insets);

        pageIndicator = findViewById(R.id.image_zoom_indicator);
        pageIndicator.configureIndicator(AndroidGenericExtensionsKt.dp(7), AndroidGenericExtensionsKt.dp(7),
                AndroidGenericExtensionsKt.dp(5), Integer.MAX_VALUE);

        View closeBtn = findViewById(R.id.image_zoom_close_btn);

        closeBtn.setOnClickListener(new CloseClickListener(this, 1));
        ViewCompat.setOnApplyWindowInsetsListener(closeBtn, new CloseButtonInsetsListener(this));

        FFbCircularViewPager circularViewPager = new FFbCircularViewPager(viewPager);

        // Page selections arrive through the circular wrapper and are forwarded to the indicator;
        // the scroll callbacks are left empty.
        circularViewPager.addOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageIndicator != null) {
                    pageIndicator.setSelectedPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Without a photo group the pager gets no adapter and stays empty.
        if (mImageGroup != null) {
            List<ImageProvider> providerList = ImageUtils.toImageProviderList(mImageGroup);
            FFPDPCircularPagerAdapter<ImageProvider, ImageZoomPagerAdapter.ImageZoomViewHolder> photosAdapter =
                    new ImageZoomPagerAdapter(ImageManager.Companion.with(this), providerList, this);

            if (pageIndicator != null) {
                pageIndicator.configureAnimateThreshold(photosAdapter.getItemsCount());
                pageIndicator.setTotalPages(photosAdapter.getItemsCount());
            }

            viewPager.setAdapter(photosAdapter);
            // Jumps to the start page without a scroll animation.
            viewPager.setCurrentItem(mIndexToOpen, false);
        }
    }

    @Override
    public void onDestroy() {
        mImageGroup = null;
        mIndexToOpen = -1;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("PHOTOS_TAG", mImageGroup);
        outState.putInt("CURRENT_PHOTO_TAG", mIndexToOpen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onZoomChanged(float factor) {
        // The factor is rounded to one decimal, half-down, before the strictly-greater-than-1
        // test. A factor of 1.04 rounds to 1.0 and keeps the indicator visible, while 1.2 hides
        // it.
        BigDecimal zoomLevel = new BigDecimal(factor).setScale(1, BigDecimal.ROUND_HALF_DOWN);

        // Hide the page indicator while the photo is zoomed in
        if (zoomLevel.compareTo(new BigDecimal(1.0)) == 1) {
            pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
    }

}
