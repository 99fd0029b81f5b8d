/*
 * Groups the confirmation rows of one merchant under a header that shows the merchant name, a flag
 * and a shipping line. Rows go into an inner items container, either through addItem or through
 * the overridden one-argument addView. The shipping line depends on two fields, the estimated
 * value and the flat-rate flag, and both setters recompute it, so they can be called in any order.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.FlagUtils;

public class FFCheckoutConfirmationMerchantGroupView extends LinearLayout {

    private final View              headerView;
    private final FFFontTextView    shippingText;
    private final TextView          merchantNameText;
    private final LinearLayout      itemsContainer;

    private String estimatedShippingValue = "";
    private boolean flatRateShipping = false;

    public FFCheckoutConfirmationMerchantGroupView(Context context) {
        this(context, null);
    }

    public FFCheckoutConfirmationMerchantGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFCheckoutConfirmationMerchantGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.ff_checkout_subtotal,this, true);

        headerView = findViewById(R.id.header);
        merchantNameText = findViewById(R.id.merchant_name);
        shippingText = findViewById(R.id.estimated_delivery_text);
        itemsContainer = findViewById(R.id.items_container);
    }

    @Override
    public void addView(View child) {
        // Only this overload is redirected; the other addView overloads still add to the group
        // itself, which is how the inflated layout is attached in the constructor.
        itemsContainer.addView(child);
    }

    public void setHeaderBackgroundResource(int resId) {
        headerView.setBackgroundResource(resId);
    }

    public void setItemsBackgroundResource(int resId) {
        itemsContainer.setBackgroundResource(resId);
    }

    public void setMerchantName(String name) {
        merchantNameText.setText(name);
    }

    public void setMerchantName(Spanned name) {
        merchantNameText.setText(name);
    }

    public void setMerchantName(int nameResId) {
        merchantNameText.setText(nameResId);
    }

    public void setEstimatedShippingValue(String value) {
        estimatedShippingValue = value;
        updateShippingText();
    }

    public void setCountry(int res) {
        // The given value is mapped through FlagUtils to a drawable shown at the start of the
        // merchant name.
        merchantNameText.setCompoundDrawablesWithIntrinsicBounds(FlagUtils.getFlagResource(res), 0, 0, 0);
    }

    public void addItem(View cell) {
        itemsContainer.addView(cell);
    }

    public int getItemsCount(){
        return itemsContainer.getChildCount();
    }

    public void setFlatRateShipping(boolean flatRateShipping) {
        this.flatRateShipping = flatRateShipping;

        updateShippingText();
    }

    private void updateShippingText() {
        // Flat rate hides the flat_rate view and shows a green promotion text. Switching back only
        // restores the estimated text, so that view stays hidden and the text stays green.
        if (flatRateShipping) {
            findViewById(R.id.flat_rate).setVisibility(GONE);
            shippingText.setText(R.string.promotion);
            shippingText.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
        } else {
            // The value stays empty until setEstimatedShippingValue is called.
            shippingText.setText(estimatedShippingValue);
        }
    }
}
