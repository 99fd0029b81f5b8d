/*
 * Small card that shows a product image with a brand name and a category name for search
 * recommendations. The constructor inflates the layout into the card and caches the three child
 * views. The setters then write into those views, and setProduct loads the image through the
 * caller's Glide RequestManager.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.products.Product;

import java.util.List;

public class FFSearchRecommendationCard extends FrameLayout {

    private ImageView productImageView;
    private TextView brandTextView;
    private TextView categoryTextView;

    public FFSearchRecommendationCard(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ff_search_recommendation_card, this, true);
        productImageView = (ImageView) findViewById(R.id.product_view);
        brandTextView = (TextView) findViewById(R.id.brand_name);
        categoryTextView = (TextView) findViewById(R.id.category_name);
    }

    /**
     * A null brand is ignored, so the card keeps whatever text it showed before.
     */
    public void setBrand(String brand) {
        if (brandTextView != null && brand != null) {
            brandTextView.setText(brand);
        }
    }

    public final void setCategory(String category) {
        if (categoryTextView != null && category != null) {
            categoryTextView.setText(category);
        }
    }

    public void setProduct(RequestManager imageLoader, Product product) {
        // The product's images are filtered first. A null result skips the load and leaves the
        // previous image. Otherwise the list goes to Glide, which shows the placeholder until the
        // target receives the image.
        List<Image> productImages = ImageUtils.filterByModelImageList(product.getImages());
        if (productImages != null) {
            imageLoader.load(productImages)
                    .placeholder(R.drawable.product_placeholder)
                    .into(new FFImageTarget(productImageView));
        }
    }
}
