/*
 * A carousel cell that shows a product's image and its formatted price. setProduct loads the
 * images through Glide and formats the price with PriceUtils, using the currency format and
 * country code of the current localization.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFBrandRecommendationProductCell extends FrameLayout {
    private View rootView;
    private ImageView productImageView;
    private TextView priceTextView;

    public FFBrandRecommendationProductCell(Context context) {
        super(context);
        initViews();
    }

    public FFBrandRecommendationProductCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * preview must not be null. A null image list skips loading and leaves the previous drawable
     * in place.
     */
    public void setProduct(RequestManager glide, ProductSummary preview, Constants.AppPage appPage) {
        List<Image> images = preview.getImages();
        if (images != null) {
            glide.load(images)
                    .placeholder(R.drawable.product_placeholder)
                    .into(new FFImageTarget(productImageView));
        }

        // The price text depends on the AppPage argument as well as on the price, currency format
        // and country code.
        priceTextView.setText(PriceUtils.getFormattedPriceStringToShow(preview.getPrice(),
                PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationManager.getInstance().getCountryCode(),
                appPage));
    }

    public ImageView getProductImage(){
        return productImageView;
    }

    private void initViews() {
        // Because attachToRoot is true, inflate returns this view, so rootView refers to the cell
        // itself and not to the layout's top element.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ff_brand_recommendation_product_cell, this, true);

        productImageView = rootView.findViewById(R.id.product_image_view);
        priceTextView = rootView.findViewById(R.id.price);
    }
}
