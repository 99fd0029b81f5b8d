/*
 * Shows one product row in a shipping group: image, title, description, size label and an optional
 * quantity label. The single-argument constructor inflates the layout and caches its children, and
 * addProductDescription then fills them, loading the image through Glide.
 */
package com.raldeno.checkout.ui.delivery;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.checkout.R;
import com.raldeno.checkout.ui.images.FFImageTarget;
import com.raldeno.checkout.utils.ImageUtils;
import com.raldeno.checkout.utils.StringUtils;
import com.raldeno.sdk.models.common.ImageGroup;

public class FFShippingOptionsProductView extends ConstraintLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView sizeView;
    private TextView quantityView;

    public FFShippingOptionsProductView(Context context) {
        super(context);
        initView(context);
    }

    public FFShippingOptionsProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFShippingOptionsProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){
        // Inflated with this view as root so the lookups below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.checkout_shipping_options_product_view, this, true);

        imageView = findViewById(R.id.shipping_product_description_image_view);
        titleView = (TextView) findViewById(R.id.shipping_product_description_title_view);
        descriptionView = (TextView) findViewById(R.id.shipping_product_description_view);
        quantityView = (TextView) findViewById(R.id.shipping_product_description_quantity_view);
        sizeView = (TextView) findViewById(R.id.shipping_product_description_size_view);

        // FrameLayout params with full width, content height and a spacing_M top margin, used when
        // the parent adds this row without params of its own.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_M);
        setLayoutParams(layoutParams);
    }

    public void addProductDescription(RequestManager glide, ImageGroup imageGroup, String title, String description, int quantity, String size){

        // The image list built from imageGroup goes to Glide with product_placeholder shown until
        // it loads, and FFImageTarget makes the requested size exclude the image view's padding.
        glide.load(ImageUtils.createImagesList(imageGroup))
                .placeholder(R.drawable.product_placeholder)
                .into(new FFImageTarget(imageView));

        titleView.setText(title);
        descriptionView.setText(description);
        // The size label is always formatted, whatever size holds.
        sizeView.setText(StringUtils.format(getResources(), R.string.ffcheckout_order_details_merchant_size_label, size));
        // Only quantities above one are shown, so a quantity of 1 leaves the quantity view as the
        // layout defines it.
        if(quantity > 1){
            quantityView.setVisibility(View.VISIBLE);
            quantityView.setText(StringUtils.format(getResources(), R.string.ffcheckout_order_details_merchant_quantity_label, quantity));
        }
    }
}
