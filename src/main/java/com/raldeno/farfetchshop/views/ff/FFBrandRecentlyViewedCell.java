/*
 * A single page of the recently viewed brands pager. setBrandRecentlyViewed fills in the brand
 * name, a subtitle built from the brand's item count, and the brand image loaded through Glide.
 * Each view is updated only when its lookup in the inflated layout succeeded.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.models.FFBrandRecentlyViewed;

public class FFBrandRecentlyViewedCell extends FrameLayout {

    private TextView brandNameTextView;
    private TextView viewMoreTextView;
    private ImageView brandImageView;

    /**
     * This is the only constructor, so the cell is built in code, as the pager adapter does.
     */
    public FFBrandRecentlyViewedCell(@NonNull Context context) {
        super(context);
        initViews();
    }

    public void setBrandRecentlyViewed(FFBrandRecentlyViewed brandToKnow, RequestManager requestManager) {
        if (brandNameTextView != null) {
            brandNameTextView.setText(brandToKnow.getBrandName());
        }

        if (viewMoreTextView != null) {
            // The item count is turned into a String and passed as the format argument of
            // brands_view_all_subtitle. For example, a count of 42 fills the placeholder with
            // "42".
            viewMoreTextView.setText(getContext().getString(R.string.brands_view_all_subtitle, String.valueOf(brandToKnow.getTotalBrandItems())));
        }

        if (brandImageView != null) {
            // While the image list loads, the placeholder drawable is shown.
            requestManager.load(brandToKnow.getImages())
                    .placeholder(R.drawable.product_placeholder)
                    .into(new FFImageTarget(brandImageView));
        }
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.ff_brands_recently_viewed_cell, this, true);

        brandNameTextView = v.findViewById(R.id.brand_name);
        viewMoreTextView = v.findViewById(R.id.view_more);
        brandImageView = v.findViewById(R.id.brand_images);
    }
}
