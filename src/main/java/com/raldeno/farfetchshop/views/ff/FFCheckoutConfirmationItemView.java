/*
 * Confirmation row for one ordered item, reusing the shopping bag product cell layout. Callers set
 * each piece separately: the image, designer, item id, size, quantity and price. setPrice hands
 * the price to the nested FFPriceView, then builds a details line from the price tags, the
 * taxes-included flag and, when duties are shown, the formatted tax value.
 */
package com.raldeno.farfetchshop.views.ff;

import com.raldeno.domain.models.FFPriceTaxesType;
import android.content.Context;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.image.ImageUtils;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.price.ProductPrice;

import java.util.ArrayList;

public class FFCheckoutConfirmationItemView extends FrameLayout {

    private ImageView image;
    private TextView designerText;
    private FFPriceView priceView;
    private TextView priceDetailsText;
    private TextView itemIdText;
    private TextView itemSizeText;
    private TextView quantityText;

    public FFCheckoutConfirmationItemView(Context context) {
        // Both shorter constructors chain into the three-argument one, which inflates the layout
        // and looks up every child view.
        this(context, null);
    }

    public FFCheckoutConfirmationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFCheckoutConfirmationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.cell_ff_shopping_bag_product, this, true);

        image = findViewById(R.id.productImage);
        designerText = findViewById(R.id.productDesignerLabel);
        priceView = findViewById(R.id.priceView);
        priceDetailsText = findViewById(R.id.priceDetailsLabel);
        itemIdText = findViewById(R.id.productItemIdLabel);
        itemSizeText = findViewById(R.id.productItemSizeLabel);
        quantityText = findViewById(R.id.quantityTextView);
    }

    public void loadImage(RequestManager glide, ImageGroup images){
        // A null image group shows the placeholder instead of loading an image.
        if(images != null) {
            ImageUtils.loadImage(glide, image, images.getImages());
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
    }

    public void setDesigner(String designer) {
        if (designerText != null) {
            designerText.setText(designer);
        }
    }

    public void setItemId(String itemId){
        // These setters prefix the value with a single space; a null value is rendered as the text
        // " null".
        itemIdText.setText(String.format(" %1$s", itemId));
    }

    public void setQuantity(String quantity){
        quantityText.setText(String.format(" %1$s", quantity));
    }

    public void setItemSize(String itemSize){
        itemSizeText.setText(String.format(" %1$s", itemSize));
    }

    public void setPrice(Price price) {
        if (priceView != null) {
            // The price view always receives the price, even when it is null, together with the
            // common-module page constant and the current country code.
            priceView.setPrice(price, com.raldeno.common.Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION, CountryManager.getInstance().getCountryCode());
        }

        if (priceDetailsText != null && price != null) {
            // The taxes-included flag is passed on to getPriceTagInfo, and the tags are copied
            // into a new list before being passed.
            boolean pricesWithTaxes = PriceUtils.isPriceWithTaxes(price.getPriceInclTaxes(), price.getPriceExclTaxes(),Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION);

            Pair<String, FFPriceTaxesType> priceDetails = PriceUtils.getPriceTagInfo(new ArrayList<ProductPrice.PriceTag>(price.getTags()), Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION,pricesWithTaxes);
            if (priceDetails != null) {
                String number;
                String tag;
                String dutyPrice;

                number = priceDetails.first != null ? priceDetails.first : "";

                // A message id of -1 means there is no tag text, so an empty string is used.
                tag = (priceDetails.second != null && priceDetails.second.getProductMessageId() != (-1))
                        ? getResources().getString(priceDetails.second.getProductMessageId())
                        : "";

                // When duties are shown, they replace the tag text and are formatted with the BAG
                // page and the country's two-letter code. For example, with an empty number the
                // text becomes a space followed by "(", the duties label, a space, the formatted
                // taxes and ")".
                if (PriceUtils.shouldShowDuties()) {
                    dutyPrice = "(" + getResources().getString(FFPriceTaxesType.DUTIES.getProductMessageId())
                            + " " + PriceUtils.formatPrice(price.getTaxesValue(),PriceUtils.getNumberFormat(),CountryManager.getInstance().getCountry().getAlpha2Code(),Constants.AppPage.BAG) + ")";
                } else {
                    dutyPrice = tag;
                }

                // With neither a number nor a tag, the text is just a single space.
                priceDetailsText.setText(number + " " + dutyPrice);
                priceDetailsText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the line's space reserved in the layout.
                priceDetailsText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
