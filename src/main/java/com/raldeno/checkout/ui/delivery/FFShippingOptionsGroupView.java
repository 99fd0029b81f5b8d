/*
 * Builds one group of shipping choices: an inflated layout with a flag image, a title, product
 * rows, a radio card group and a divider. Callers fill it through the add and set methods, then
 * read the choice back from the radio group, either as a checked id or as the FFShippingOption
 * attached to the checked button. Every constructor runs initView, so the child references are
 * looked up before any other method uses them, and most methods skip their work when a child was
 * not found.
 */
package com.raldeno.checkout.ui.delivery;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.branding.widgets.FFbRadioButton;
import com.raldeno.branding.widgets.FFbRadioInfoCard;
import com.raldeno.checkout.R;
import com.raldeno.checkout.ui.models.FFShippingOption;
import com.raldeno.checkout.ui.views.radio.FFCheckoutRadioCardsGroup;
import com.raldeno.checkout.utils.FlagUtils;

public class FFShippingOptionsGroupView extends RelativeLayout {
    private ImageView flagImage;
    private TextView titleView;
    private View divider;
    private FFCheckoutRadioCardsGroup radioCardsGroup;
    private LinearLayout productDescriptionLayout;

    public FFShippingOptionsGroupView(Context context) {
        super(context);
        initView(context);
    }

    public FFShippingOptionsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFShippingOptionsGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the layout's root children the children of this
        // RelativeLayout, so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.checkout_shipping_options_group_view, this, true);
        // Gives the view full width, content height and a spacing_M top margin, which a parent
        // uses when it adds this view without params of its own.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_M);
        setLayoutParams(layoutParams);

        flagImage = findViewById(R.id.shipping_merchant_country_flag);
        titleView = findViewById(R.id.shipping_group_title);
        radioCardsGroup = findViewById(R.id.shipping_options_radio_group);
        productDescriptionLayout = findViewById(R.id.shipping_product_description_root_layout);
        divider = (View) findViewById(R.id.shipping_group_divider);
    }

    public void addProductDescriptionView(FFShippingOptionsProductView productView){
        // Product rows stack in the order they are added.
        productDescriptionLayout.addView(productView);
    }

    public void addRadioOption(FFbRadioInfoCard option) {
        if (radioCardsGroup == null || option == null) {
            return;
        }
        radioCardsGroup.addView(option);
    }

    public FFShippingOption getCheckedShippingOption() {
        if (radioCardsGroup != null) {
            // Looks up the checked id inside the group; a value is only returned when the checked
            // view is an FFbRadioButton whose content is an FFShippingOption, and every other
            // case, including a missing group, falls through to null.
            View checkedRadioButton = radioCardsGroup.findViewById(radioCardsGroup.getCheckedRadioButtonId());
            if (checkedRadioButton instanceof FFbRadioButton) {
                Object content = ((FFbRadioButton) checkedRadioButton).getContent();
                if(content instanceof FFShippingOption){
                    return (FFShippingOption)content;
                }
            }
        }
        return null;
    }

    public int getOptionChecked() {
        if (radioCardsGroup != null) {
            return radioCardsGroup.getCheckedRadioButtonId();
        }
        // -1 stands for there being no group to ask.
        return -1;
    }

    public void setFlagImage(int flagCountry) {
        if (flagImage != null) {
            // The result is used as a drawable resource id; null or a value of zero or less leaves
            // the current image unchanged.
            Integer flagName = FlagUtils.getFlagNameForCountryId(flagCountry);
            if (flagName != null && flagName > 0) {
                flagImage.setImageResource(flagName);
            }
        }
    }

    public void setGroupTitle(Spanned groupTitle) {
        if (titleView != null) {
            titleView.setText(groupTitle);
        }
    }

    public void setOnGroupCheckChangeListener(FFCheckoutRadioCardsGroup.RadioCardsGroupListener onCheckChangeListener){
        if (radioCardsGroup != null) {
            radioCardsGroup.setOnCheckedChangeListener(onCheckChangeListener);
        }
    }

    public void setOptionChecked(int optionId) {
        if (radioCardsGroup != null) {
            radioCardsGroup.check(optionId);
        }
    }

    public void showDivider(){
        divider.setVisibility(VISIBLE);
    }
}
