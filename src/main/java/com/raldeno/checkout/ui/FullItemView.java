/*
 * Shows one checkout line item with its image, designer, item id, size, quantity, price and a
 * price/taxes caption. The constructors inflate a fixed layout into this frame and cache its child
 * views, so the setters only write into those views. The setters are independent of each other and
 * can be called in any order. setPrice reads the global configuration and localization singletons
 * on every call, so the caption reflects the settings at the moment it is called rather than at
 * construction.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.ConfigData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.images.FFImageTarget;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.sdk.models.price.Price;

import java.util.ArrayList;

public class FullItemView extends FrameLayout {

    private ImageView productImageView;
    private TextView designerNameView;
    private FFPriceView priceView;
    private TextView priceTaxesLabel;

    private TextView sizeText;
    private TextView quantityText;
    private TextView itemIdText;

    public FullItemView(@NonNull Context context) {
        this(context, null);
    }

    public FullItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated and the child views are
     * looked up exactly once per instance.
     */
    public FullItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.checkout_full_item_view, this, true);

        productImageView = (ImageView) findViewById(R.id.checkout_full_item_product_image_view);
        designerNameView = (TextView) findViewById(R.id.checkout_full_item_designer_name_text);
        priceView = (FFPriceView) findViewById(R.id.checkout_full_item_price_view);
        priceTaxesLabel = (TextView) findViewById(R.id.checkout_full_item_price_taxes_label);

        itemIdText = (TextView) findViewById(R.id.checkout_full_item_id_text);
        sizeText = (TextView) findViewById(R.id.checkout_full_item_size_text);
        quantityText = (TextView) findViewById(R.id.checkout_full_item_quantity_text);
    }

    /**
     * With an image group, the load goes through the given Glide request manager into an
     * FFImageTarget wrapping the image view. With null, the placeholder drawable is shown
     * immediately and no request is made.
     */
    public void setImage(RequestManager requestManager, ImageGroup imageGroup) {
        if (imageGroup != null) {
            requestManager.load(imageGroup.getImages())
                    .into(new FFImageTarget(productImageView));
        } else {
            productImageView.setImageResource(R.drawable.product_placeholder);
        }
    }

    public void setDesigner(String designerName) {
        if (designerNameView != null) {
            designerNameView.setText(designerName);
        }
    }

    /**
     * The three text setters below prefix the value with a single space, so an id "123" is
     * displayed as " 123".
     */
    public void setItemId(String itemId) {
        itemIdText.setText(String.format(" %1$s", itemId));
    }

    public void setQuantity(String quantity) {
        quantityText.setText(String.format(" %1$s", quantity));
    }

    public void setItemSize(String sizeDisplayValue) {
        sizeText.setText(String.format(" %1$s", sizeDisplayValue));
    }

    /**
     * The price view always gets the price together with the showTaxesForNav flag. The caption is
     * touched only when both the label view and the price are non-null, so a null price leaves any
     * earlier caption as it was.
     */
    public void setPrice(Price price) {
        if (priceView != null) {
            priceView.setPrice(price, PriceUtils.showTaxesForNav());
        }
        if (priceTaxesLabel != null && price != null) {
            // The pair holds an optional installments text in first and a taxes type in second.
            // The amount passed in is chosen by getCorrectPrice from the including-tax and
            // excluding-tax figures, using the same showTaxesForNav flag as the price view.
            Pair<String, FFPriceTaxesType> installmentsAndTaxesStrings = PriceUtils
                    .configureInstallmentsAndTaxesString(
                            getContext(),
                            new ArrayList<>(price.getTags()),
                            true,
                            LocalizationData.getInstance().isBrazil(),
                            PriceUtils.getCorrectPrice(
                                    price.getPriceInclTaxes(),
                                    price.getPriceExclTaxes(),
                                    PriceUtils.showTaxesForNav()
                            )
                    );
            if (installmentsAndTaxesStrings != null) {
                String displayText = "";
                if (installmentsAndTaxesStrings.first != null) {
                    displayText = installmentsAndTaxesStrings.first;
                }

                String taxesString = "";
                // A message id of -1 means the taxes type has no text, so taxesString stays empty.
                if (installmentsAndTaxesStrings.second != null
                        && installmentsAndTaxesStrings.second.getProductMessageId() != -1) {
                    taxesString = getResources().getString(installmentsAndTaxesStrings.second.getProductMessageId());
                }

                // In DDP mode with prices shown without taxes, show the duties amount instead
                if (ConfigData.getInstance().getDutiesMode() == TaxDutiesSetting.DutiesMode.DDP && !PriceUtils.showTaxesForNav()) {
                    // Replaces any earlier taxes text with "(<duties label> <amount>)", where the
                    // amount is the price's taxes value. It is formatted in the current country's
                    // currency and uses the Japan flag for the current country code.
                    taxesString = "(" + getResources().getString(FFPriceTaxesType.DUTIES.getProductMessageId()) + " " +
                            PriceUtils.getFormattedPriceStringToShow(price.getTaxesValue(),
                                    PriceUtils.getCurrencyFormatForCurrentCountry(),
                                    LocalizationData.getInstance().isJapan(LocalizationData.getInstance().getCountryCode())) + ")";
                }

                // The separator is always appended, so when both parts are empty the label shows a
                // single space.
                displayText += " " + taxesString;

                priceTaxesLabel.setText(displayText);
                priceTaxesLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout when there is
                // no caption.
                priceTaxesLabel.setVisibility(View.INVISIBLE);
            }
        }
    }
}
