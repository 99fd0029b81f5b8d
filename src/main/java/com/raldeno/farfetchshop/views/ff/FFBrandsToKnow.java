/*
 * A pager of brands to know built on FFRecommendationsDesignersViewPager. It supplies the base
 * class with a layout, a negative page margin and an adapter that creates one FFBrandToKnowCell
 * per item. setData stores the click listener, passes the items to the adapter and resets the page
 * indicator to the first page. Clicking a page reports the brand name and id to the stored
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
import com.raldeno.farfetchshop.models.BrandToKnow;
import com.raldeno.farfetchshop.views.viewpager.FFRecommendationsDesignersViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FFBrandsToKnow extends FFRecommendationsDesignersViewPager<BrandToKnow> {

    public FFBrandsToKnow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @Override
    public void setData(List<BrandToKnow> data,
                        OnDesignerClickListener onDesignerClickListener) {

        mOnDesignerClickListener = onDesignerClickListener;

        mAdapter.setItems(data);
        // The indicator gets the item count whatever its value, so a single item still shows a
        // one-page indicator. A null list fails here.
        mPageIndicator.setTotalPages(data.size());
        mPageIndicator.setSelectedPage(0);
    }

    @Override
    protected int getPageMargin() {
        Resources resources = getContext().getResources();
        // The negated sum of the spacing_M and spacing_S dimensions, truncated to int, makes
        // adjacent pages overlap by that many pixels.
        return (int) -(resources.getDimension(R.dimen.spacing_M) + resources.getDimension(R.dimen.spacing_S));

    }

    @Override
    protected void getAdapter() {
        mAdapter = new FFRecommendationsDesignersViewPagerAdapter<BrandToKnow>(Glide.with(getContext()),
                new ArrayList<>()) {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position gets a freshly built cell, which is added to the container and
                // returned as the page's key object.
                FFBrandToKnowCell cell = new FFBrandToKnowCell(container.getContext());
                BrandToKnow brandToKnow = mItems.get(position);
                cell.setBrandToKnow(brandToKnow, glideRequest);

                cell.setOnClickListener(v -> onBrandClick(brandToKnow, v));

                container.addView(cell);

                return cell;
            }

            private void onBrandClick(BrandToKnow brandToKnow, View v) {
                // Reads the outer pager's listener at click time, so it reflects the most recent
                // setData call.
                FFBrandsToKnow.this.mOnDesignerClickListener.onPageClick(brandToKnow.getBrandName(), brandToKnow.getBrandId());
            }
        };
    }

    @Override
    protected int getLayout() {
        return R.layout.ff_brands_to_know;
    }
}
