/*
 * A row showing a shipping merchant's name with the country's flag as a leading drawable, inflated
 * from ff_shipping_merchant_view by initView from every constructor. The name can be set as plain
 * or styled text, and the getter returns the shown characters. Every method first checks that the
 * name view was found, so without shipping_merchant_name in the layout the setters do nothing and
 * the getter returns "".
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.raldeno.branding.utils.FlagUtils;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.extensions.AppResourcesExtensionsKt;

public class FFShippingMerchantGroupView extends RelativeLayout {

    public TextView merchantNameText;

    public FFShippingMerchantGroupView(Context context) {
        super(context);
        initView(context);
    }

    public FFShippingMerchantGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFShippingMerchantGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ff_shipping_merchant_view, this, true);
        merchantNameText = findViewById(R.id.shipping_merchant_name);
    }

    public String getShippingMerchantName() {
        // toString drops any spans from a Spanned name set earlier, so only the characters come
        // back.
        return merchantNameText != null ? merchantNameText.getText().toString() : "";
    }

    public void setShippingMerchantName(@NonNull String merchantName) {
        if (merchantNameText != null) {
            merchantNameText.setText(merchantName);
        }
    }

    public void setShippingMerchantName(@NonNull Spanned merchantName) {
        if (merchantNameText != null) {
            merchantNameText.setText(merchantName);
        }
    }

    /**
     * FlagUtils maps the country id to a drawable resource, and the text is changed only when a
     * drawable is obtained.
     */
    public void setCountryFlag(int countryId) {
        if (merchantNameText != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(),
                    FlagUtils.INSTANCE.getFlagIdForCountryId(countryId));
            if (drawable != null) {
                int flagSize = AppResourcesExtensionsKt.getDimensionPixelSize(
                        com.raldeno.branding.R.dimen.country_flag_size);
                // setCompoundDrawables draws with the bounds already set, so the flag is given a
                // square of country_flag_size pixels first. Passing null for the other three sides
                // clears any drawables there.
                drawable.setBounds(0, 0, flagSize, flagSize);
                merchantNameText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
