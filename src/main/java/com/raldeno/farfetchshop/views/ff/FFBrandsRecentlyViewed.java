/*
 * A pager of recently viewed brands built on FFRecommendationsDesignersViewPager. It supplies the
 * base class with a layout, a negative page margin and an adapter that creates one
 * FFBrandRecentlyViewedCell per item. setData stores the click listener, hands the items to the
 * adapter and sets up the page indicator. Clicking a page reports the brand name and id to that
 * listener.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFBrandRecentlyViewed;
import com.raldeno.farfetchshop.views.viewpager.FFRecommendationsDesignersViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FFBrandsRecentlyViewed extends FFRecommendationsDesignersViewPager<FFBrandRecentlyViewed> {
    public FFBrandsRecentlyViewed(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // init is the base class setup, and it runs only once this constructor's super call has
        // returned.
        init();
    }

    @Override
    public  void setData(List<FFBrandRecentlyViewed> data,
                         OnDesignerClickListener onDesignerClickListener) {

        // The listener is stored before the items are set, because page clicks read it. It must
        // not be null if pages can be clicked.
        mOnDesignerClickListener = onDesignerClickListener;

        mAdapter.setItems(data);

        int numberOfItems = data.size();

        // For a single item the indicator is made INVISIBLE, which keeps its space in the layout.
        // Zero items take the else branch with zero total pages, and a null list fails at
        // data.size().
        if (numberOfItems == 1) {
            // Hide page indicators
            mPageIndicator.setVisibility(View.INVISIBLE);
        } else {
            mPageIndicator.setVisibility(View.VISIBLE);
            mPageIndicator.setTotalPages(numberOfItems);
            mPageIndicator.setSelectedPage(0);
        }
    }

    @Override
    protected int getPageMargin() {
        Resources resources = getContext().getResources();
        // The margin is the negated sum of two spacing dimensions, so neighbouring pages overlap.
        // For example, spacing_M of 16.5px and spacing_S of 8px gives -24.5, which the int cast
        // truncates to -24.
        return (int) -(resources.getDimension(R.dimen.spacing_M) + resources.getDimension(R.dimen.spacing_S));
    }

    @Override
    protected void getAdapter() {
        mAdapter = new FFRecommendationsDesignersViewPagerAdapter<FFBrandRecentlyViewed>(Glide.with(getContext()),
                new ArrayList<>()) {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new cell is built for every instantiated position. It is added to the
                // container and returned as the page's key object.
                FFBrandRecentlyViewedCell cell = new FFBrandRecentlyViewedCell(container.getContext());
                FFBrandRecentlyViewed brandToKnow = mItems.get(position);
                cell.setBrandRecentlyViewed(brandToKnow, glideRequest);

                cell.setOnClickListener(v -> onBrandClick(brandToKnow, v));

                container.addView(cell);

                return cell;
            }

            private void onBrandClick(FFBrandRecentlyViewed brandToKnow, View v) {
                // The outer instance is named explicitly because this code runs inside the
                // anonymous adapter class.
                FFBrandsRecentlyViewed.this.mOnDesignerClickListener.onPageClick(brandToKnow.getBrandName(), brandToKnow.getBrandId());
            }
        };
    }

    @Override
    protected int getLayout() {
        return R.layout.ff_brands_recently_viewed;
    }
}
