package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

/**
 * Vertical list of FFBrandRecommendation rows built from model data.
 */
public class FFBrandsRecommendation extends FrameLayout {
    private LinearLayout contentLayout;

    public FFBrandsRecommendation(Context context) {
        super(context);

        initViews();
    }

    public FFBrandsRecommendation(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public void setData(List<com.raldeno.farfetchshop.models.FFBrandRecommendation> data, OnBrandClickListener onBrandClickListener, OnProductClickListener onProductClickListener) {
        // Existing rows are removed before the new rows are appended, so a second call replaces the
        // first set. Passing null data throws NullPointerException.
        contentLayout.removeAllViews();
        for (com.raldeno.farfetchshop.models.FFBrandRecommendation elements : data) {
            // The listeners are handed to each row's constructor, because a row can only receive
            // them there.
            FFBrandRecommendation item = new FFBrandRecommendation(getContext(), elements, onBrandClickListener, onProductClickListener);
            contentLayout.addView(item);
        }
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ff_brands_recommendation, this, true);

        contentLayout = contentView.findViewById(R.id.content);
    }


    public interface OnProductClickListener {
        /**
         * Called when a product is clicked.
         *
         * @param product Clicked product.
         * @param cell Cell that was clicked.
         */
        void onProductClick(ProductSummary product, FFBrandRecommendationProductCell cell);
    }

    public interface OnBrandClickListener {
        /**
         * Called when a brand header is clicked.
         *
         * @param name Brand name.
         * @param id Brand id.
         */
        void onCardProductClick(String name, int id);
    }
}
