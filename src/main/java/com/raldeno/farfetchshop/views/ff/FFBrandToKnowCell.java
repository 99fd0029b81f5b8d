/*
 * A single page of the brands to know pager. It shows the brand name together with a view that
 * blends the brand's left and right image lists.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.BrandToKnow;
import com.raldeno.farfetchshop.views.ff.images.FFTwoBlendedImagesView;

public class FFBrandToKnowCell extends FrameLayout {

    private TextView brandNameTextView;
    private FFTwoBlendedImagesView brandImagesView;

    public FFBrandToKnowCell(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.ff_brands_to_know_cell, this, true);

        brandNameTextView = v.findViewById(R.id.brand_name);
        brandImagesView = v.findViewById(R.id.brand_images);
    }

    /**
     * brandToKnow must not be null. Both image lists are passed straight on to
     * FFTwoBlendedImagesView, which does the loading through the given RequestManager.
     */
    public void setBrandToKnow(BrandToKnow brandToKnow, RequestManager requestManager) {
        brandNameTextView.setText(brandToKnow.getBrandName());
        brandImagesView.setProductImages(requestManager, brandToKnow.getLeftImages(), brandToKnow.getRightImages());
    }
}
