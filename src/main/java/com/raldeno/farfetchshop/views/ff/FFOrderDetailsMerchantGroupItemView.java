/*
 * Displays one item of a merchant group in order details: image, product name, designer, quantity,
 * size and price. Each constructor inflates the layout and caches the child views. Callers then
 * push values through the setters. Most setters ignore empty input, so an earlier value or the
 * layout's default stays on screen.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.branding.utils.FontUtils;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.sdk.models.common.ImageGroup;

public class FFOrderDetailsMerchantGroupItemView extends FrameLayout {

    private TextView productNameView;
    private TextView designerNameView;
    private TextView quantityView;
    private TextView sizeView;
    private TextView priceView;

    private ImageView productImage;

    public FFOrderDetailsMerchantGroupItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_details_merchant_group_item, this, true);
        productNameView = findViewById(R.id.checkout_full_item_id_text);
        productImage = findViewById(R.id.order_details_item_product_image_view);
        designerNameView = findViewById(R.id.order_details_item_designer_name_text);
        quantityView = findViewById(R.id.order_details_item_quantity_text);
        sizeView = findViewById(R.id.order_details_item_size_text);
        priceView = findViewById(R.id.order_details_item_price_view);
    }

    public void setDesignerText(String text) {
        // Null or empty text is skipped, leaving the previous designer name in place.
        if (designerNameView != null && !TextUtils.isEmpty(text)) {
            this.designerNameView.setText(text);
        }
    }

    public void setItemImage(RequestManager requestManager, ImageGroup imageGroup) {
        // A null image group shows the placeholder drawable. Otherwise the group's image list is
        // loaded into the image view through the app's image target.
        if (imageGroup != null) {
            requestManager.load(imageGroup.getImages()).into(new FFImageTarget(productImage));
        } else {
            productImage.setImageResource(R.drawable.product_placeholder);
        }
    }

    public void setItemPrice(String formattedPrice) {
        if (priceView != null && !TextUtils.isEmpty(formattedPrice)) {
            this.priceView.setText(formattedPrice);
        }
    }

    public void setProductName(String productName) {
        // Unlike the other setters this one has no empty or null check, so any value replaces the
        // shown name.
        this.productNameView.setText(productName);
    }

    public void setQuantity(String quantity) {
        if (quantityView != null && !TextUtils.isEmpty(quantity)) {
            // The quantity fills the label's format slot, and the resulting text is styled with
            // the M style before display.
            String quantityLabel = String.format(getResources().getString(R.string.order_details_merchant_quantity_label), quantity);
            SpannableString spannableString = new SpannableString(quantityLabel);
            FontUtils.applyStyle(getContext(), spannableString, R.style.M);
            quantityView.setText(spannableString);
        }
    }

    public void setSize(String category, String sizeDescription) {
        // Size is shown only when a category is present. A null description leaves just the
        // formatted label; otherwise a space and the description are appended, so category A with
        // description B shows the label for A followed by " B".
        if (sizeView != null && !TextUtils.isEmpty(category)) {
            String sizeText = String.format(getResources().getString(R.string.order_details_merchant_size_label), category);
            if (sizeDescription != null) {
                sizeText += " " + sizeDescription;
            }
            sizeView.setText(sizeText);
        }
    }

    public FFOrderDetailsMerchantGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFOrderDetailsMerchantGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
