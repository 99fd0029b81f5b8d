/*
 * A product tile that shows a product's images and brand name, inflated from a cell layout.
 * setProduct binds data through Glide, and the other public methods resize the image, reset it to
 * the placeholder or expose the ImageView.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.sdk.models.search.ProductSummary;

public class FFBrandCell extends LinearLayout {
    private ImageView productImageView;
    private TextView productNameTextView;

    public FFBrandCell(Context context) {
        super(context);
        initViews(context);
    }

    public FFBrandCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFBrandCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A null product returns without binding anything. A product with no brand leaves the name
     * text as it was.
     */
    public void setProduct(RequestManager glide, ProductSummary fullProduct) {
        if (fullProduct == null) return;
        if (productImageView != null) {
            // The whole image list goes to Glide and is shown through FFImageTarget, with the
            // placeholder drawable displayed until loading finishes.
            glide.load(fullProduct.getImages())
                    .placeholder(R.drawable.product_placeholder)
                    .into(new FFImageTarget(productImageView));
        }
        if (fullProduct.getBrand() != null) {
            productNameTextView.setText(fullProduct.getBrand().getName());
        }
    }

    public void setImageSize(int width, int height) {
        if (productImageView != null) {
            // Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams,
            // so the cast only succeeds when the image's parent is a LinearLayout.
            LayoutParams lp = (LayoutParams) productImageView.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;

                // Changing width and height alone does not request a new layout. Setting the
                // params back makes the new size take effect.
                productImageView.setLayoutParams(lp);
            }
        }
    }

    public void setProductPlaceHolder() {
        if (productImageView != null) {
            productImageView.setImageResource(R.drawable.product_placeholder);
        }
    }

    public ImageView getProductImageView() {
        return productImageView;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ff_brand_cell, this, true);

        productImageView = findViewById(R.id.product_image_view);
        productNameTextView = findViewById(R.id.product_name_text_view);
    }
}
