/*
 * Holds and fills one read-only item row on the order confirmation screen. The constructor
 * inflates the row layout into this frame and looks up each child view once. Callers then push
 * values in through the setters, in any order. Each setter writes straight into its view: the
 * image goes through a Glide request or a placeholder, and the price is formatted for the current
 * country.
 */
package com.raldeno.checkout.ui.confirmation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.ui.images.FFImageTarget;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.Price;

public class FullItemView extends FrameLayout {

    private final ImageView productImageView;
    private final TextView designerNameText;
    private final TextView priceText;
    private final TextView itemNameText;
    private final TextView itemSizeText;
    private final TextView quantityText;

    public FullItemView(Context context) {
        this(context, null);
    }

    public FullItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The third argument attaches the inflated layout to this frame, so the findViewById
        // lookups below search the new children.
        LayoutInflater.from(getContext()).inflate(R.layout.checkout_full_item_view, this, true);

        productImageView = (ImageView) findViewById(R.id.checkout_full_item_product_image_view);
        designerNameText = (TextView) findViewById(R.id.checkout_full_item_designer_name_text);
        priceText = (TextView) findViewById(R.id.checkout_full_item_price_text);
        itemNameText = (TextView) findViewById(R.id.checkout_full_item_id_text);
        itemSizeText = (TextView) findViewById(R.id.checkout_full_item_size_text);
        quantityText = (TextView) findViewById(R.id.checkout_full_item_quantity_text);
    }

    public void setDesigner(String designer) {
        // Only this setter and setPrice check their view for null; the other setters assume the
        // layout holds every id.
        if (designerNameText != null) {
            designerNameText.setText(designer);
        }
    }

    public void setImage(RequestManager loadImage, ImageGroup image) {
        // A null image group shows the bundled placeholder, so a reused row never keeps an older
        // product's picture.
        if (image != null) {
            loadImage.load(image.getImages()).into(new FFImageTarget(productImageView));
        } else {
            productImageView.setImageResource(R.drawable.product_placeholder);
        }
    }

    public void setItemName(String itemName) {
        itemNameText.setText(itemName);
    }

    public void setItemSize(String itemSize) {
        itemSizeText.setText(itemSize);
    }

    public void setPrice(Price price) {
        if (priceText != null) {
            // The price must not be null. The tax-inclusive amount is formatted with the current
            // country's currency format, plus a flag that is true when the localization country
            // code is Japan.
            priceText.setText(PriceUtils.getFormattedPriceStringToShow(price.getPriceInclTaxes(), PriceUtils.getCurrencyFormatForCurrentCountry(), LocalizationData.getInstance().isJapan(LocalizationData.getInstance().getCountryCode())));
        }
    }

    public void setQuantity(String quantity) {
        // The format "%1$s" yields the argument text unchanged, so "2" shows as "2".
        quantityText.setText(String.format("%1$s", quantity));
    }
}
