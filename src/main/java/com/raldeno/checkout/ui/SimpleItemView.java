/*
 * Shows a compact checkout item row with an image, designer, quantity, size and price, plus an
 * optional divider below it. Each of the three constructors runs initView, which inflates the
 * layout, caches the child views and fetches the current country's currency format once.
 * setItemPrice reuses that cached format on every call. The quantity and size setters format a
 * localized label around the value and render the value part in a medium-weight typeface. The text
 * setters ignore null or empty input, so earlier text stays in place.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.farfetchshop.FFTypefaceSpan;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.Price;

import java.text.NumberFormat;

public class SimpleItemView extends FrameLayout {

    private ImageView productImageView;
    private TextView designerNameView;
    private TextView quantityView;
    private TextView priceView;
    private TextView sizeView;
    private View dividerView;

    /**
     * Fetched once in initView; later price updates keep using this instance.
     */
    private NumberFormat currencyFormat;

    public SimpleItemView(Context context) {
        super(context);
        initView(context);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Loads the image group through the given Glide request manager straight into the image view,
     * or shows the placeholder drawable when the group is null.
     */
    public void setItemImage(RequestManager requestManager, ImageGroup imageGroup) {
        if (imageGroup != null) {
            requestManager.load(imageGroup.getImages()).into(productImageView);
        } else {
            productImageView.setImageResource(R.drawable.product_placeholder);
        }
    }

    public void setDesignerText(String designer) {
        if (designerNameView != null && !TextUtils.isEmpty(designer)) {
            designerNameView.setText(designer);
        }
    }

    public void setQuantity(String quantity) {
        if (quantityView != null && !TextUtils.isEmpty(quantity)) {
            final String completedText = String.format(
                    getResources().getString(R.string.ffcheckout_order_details_merchant_quantity_label),
                    quantity
            );

            Spannable wordToSpan = new SpannableString(completedText);
            Typeface mediumTypeFace = ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_medium);
            // The bold span covers the first occurrence of the quantity in the formatted text. For
            // example, with "Quantity: 2" and quantity "2", it spans index 10 to 11. If the same
            // characters occur earlier in the label, that earlier match is the one styled.
            wordToSpan.setSpan(new FFTypefaceSpan("", mediumTypeFace),
                    completedText.indexOf(quantity),
                    completedText.indexOf(quantity) + quantity.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            quantityView.setText(wordToSpan);
        }
    }

    public void setSize(String size) {
        if (sizeView != null && !TextUtils.isEmpty(size)) {
            String completedText = String.format(
                    getResources().getString(R.string.ffcheckout_order_details_merchant_size_label),
                    size
            );
            Spannable wordToSpan = new SpannableString(completedText);
            // The styled range starts two characters after the first ": ". For "Size: M", ": " is
            // at index 4, so the span covers index 6 to 7.
            int startIndex = completedText.indexOf(": ") + 2;
            Typeface mediumTypeFace = ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_medium);
            wordToSpan.setSpan(new FFTypefaceSpan("", mediumTypeFace),
                    startIndex,
                    startIndex + size.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sizeView.setText(wordToSpan);
        }
    }

    /**
     * Of the pair returned for the showTaxesForNav setting, only the first value is displayed. It
     * is formatted with the cached currency format and the Japan flag.
     */
    public void setItemPrice(Price productPrice) {
        if (priceView != null) {
            final Pair<Double, Double> correctPriceToShow =
                    PriceUtils.getCorrectPriceToShow(productPrice, PriceUtils.showTaxesForNav());
            priceView.setText(PriceUtils.getFormattedPriceStringToShow(
                    correctPriceToShow.first,
                    currencyFormat,
                    LocalizationData.getInstance().isJapan()
            ));
        }
    }

    public void showDivider(boolean shouldShow) {
        if (dividerView != null) {
            // GONE removes the divider's space entirely, so hiding it tightens the row.
            dividerView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.checkout_simple_item, this, true);

        productImageView = (ImageView) findViewById(R.id.checkout_simple_item_product_image_view);
        designerNameView = (TextView) findViewById(R.id.checkout_simple_item_designer_name_text);
        quantityView = (TextView) findViewById(R.id.checkout_simple_item_quantity_text);
        sizeView = (TextView) findViewById(R.id.checkout_simple_item_size_text);
        priceView = (TextView) findViewById(R.id.checkout_simple_item_price_view);
        dividerView = findViewById(R.id.checkout_simple_item_quantity_text_item_divider);

        currencyFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
    }
}
