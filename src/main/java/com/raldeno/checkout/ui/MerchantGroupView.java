/*
 * Groups one merchant's items under a header showing the merchant name, an optional country flag
 * and an estimated shipping value. Item views passed to addView, addItemView and the
 * LinearLayout.LayoutParams overload of addView go into an inner items container rather than
 * directly into this layout, and the lookup and count methods also query that container. Two
 * pieces of shipping state, the flat-rate flag and the last estimated value, are combined by
 * updateShippingValue whenever either changes, so the two setters can be called in any order.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.FlagUtils;

public class MerchantGroupView extends LinearLayout {

    private final View headerView;
    private final TextView boutiqueNameView;
    private final TextView estimatedShippingView;
    /**
     * Captured from the inflated layout before any change so that leaving flat-rate mode can
     * restore the original text colours after they were switched to gold.
     */
    private final ColorStateList estimatedShippingColors;
    private final LinearLayout itemsContainer;
    private final LinearLayout rootContainer;

    /**
     * Shipping state kept between calls; the stored value is shown only while flatRateShipping is
     * false.
     */
    private boolean flatRateShipping = false;
    private String estimatedShippingValue = "";

    public MerchantGroupView(@NonNull Context context) {
        this(context, null);
    }

    public MerchantGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MerchantGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.checkout_merchant_group_view, this, true);

        headerView = findViewById(R.id.checkout_merchant_group_header);
        boutiqueNameView = (TextView) findViewById(R.id.checkout_merchant_group_boutique_name);
        estimatedShippingView = (TextView) findViewById(R.id.checkout_merchant_group_estimated_shipping_value);
        estimatedShippingColors = estimatedShippingView.getTextColors();
        itemsContainer = (LinearLayout) findViewById(R.id.checkout_merchant_group_items);
        rootContainer = (LinearLayout) findViewById(R.id.merchant_group_root);
    }

    /**
     * Only this one-argument form is redirected into the items container; the other addView
     * overloads inherited from LinearLayout still add to this view itself.
     */
    @Override
    public void addView(View child) {
        itemsContainer.addView(child);
    }

    public void setHeaderBackgroundResource(@DrawableRes int resId) {
        headerView.setBackgroundResource(resId);
    }

    /**
     * Does nothing when the layout has no root container. Without the shadow, the background
     * drawable is cleared and a plain white colour is set instead.
     */
    public void showBottomShadow(boolean showBottomShadow) {
        if (rootContainer != null) {
            if (showBottomShadow) {
                rootContainer.setBackgroundResource(R.drawable.bottom_shadow_background);
            } else {
                rootContainer.setBackground(null);
                rootContainer.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    public void setItemsBackgroundResource(@DrawableRes int resId) {
        itemsContainer.setBackgroundResource(resId);
    }

    public void setMerchantName(@NonNull String merchantName) {
        boutiqueNameView.setText(merchantName);
    }

    public void setMerchantName(@NonNull Spanned merchantName) {
        boutiqueNameView.setText(merchantName);
    }

    public void setMerchantName(@StringRes int merchantName) {
        boutiqueNameView.setText(merchantName);
    }

    /**
     * The value is stored even in flat-rate mode, so it appears as soon as flat-rate shipping is
     * turned off.
     */
    public void setEstimatedShippingValue(@NonNull String estimatedShippingValue) {
        this.estimatedShippingValue = estimatedShippingValue;
        updateShippingValue();
    }

    /**
     * Shows the flag icon of the given country next to the merchant name.
     */
    public void setCountry(int countryId) {
        // FlagUtils maps the country id to a drawable resource, which is placed at the left of the
        // merchant name. The zeros leave the other three sides without drawables.
        int resourceId = FlagUtils.getFlagNameForCountryId(countryId);
        boutiqueNameView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }

    public void addItemView(View vg) {
        itemsContainer.addView(vg);
    }

    /**
     * This overload takes LinearLayout.LayoutParams, so it does not override the inherited
     * addView(View, ViewGroup.LayoutParams). A call made with a ViewGroup.LayoutParams-typed
     * argument still reaches the inherited method.
     */
    public void addView(View child, LinearLayout.LayoutParams params) {
        itemsContainer.addView(child, params);
    }

    public View findItemViewWithTag(Object tag) {
        return itemsContainer.findViewWithTag(tag);
    }

    public int getItemsCount() {
        return itemsContainer.getChildCount();
    }

    public void setFlatRateShipping(boolean flatRateShipping) {
        this.flatRateShipping = flatRateShipping;
        updateShippingValue();
    }

    /**
     * Flat-rate mode hides the cost label and shows a fixed fee text in gold. Otherwise the label
     * is shown again and the stored value is displayed in the captured original colours.
     */
    private void updateShippingValue() {
        if (flatRateShipping) {
            View costLabel = findViewById(R.id.checkout_merchant_group_estimated_shipping_label);
            costLabel.setVisibility(View.GONE);

            estimatedShippingView.setText(R.string.ffcheckout_flat_delivery_fee_label);
            estimatedShippingView.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_gold));
        } else {
            findViewById(R.id.checkout_merchant_group_estimated_shipping_label).setVisibility(View.VISIBLE);
            estimatedShippingView.setTextColor(estimatedShippingColors);
            estimatedShippingView.setText(estimatedShippingValue);
        }
    }
}
