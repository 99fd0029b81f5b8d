/*
 * Shows a group of shipping options under a header made of a country flag, a title and an optional
 * subtitle. initViews inflates the layout into this view and caches its four child views; each
 * setter checks that its child was found before using it. Option views are added to a RadioGroup,
 * and the selected option is read back from the checked view's tag.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.FlagUtils;
import com.raldeno.farfetchshop.utils.models.FFShippingOption;

public class FFShippingOptionsGroupView extends LinearLayout {

    private ImageView flagView;
    private TextView titleView;
    private TextView subTitleView;
    private RadioGroup optionGroup;

    public FFShippingOptionsGroupView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The flag resource comes from FlagUtils by country id; an id with no resource leaves the
     * current image in place.
     */
    public void setFlagImage(int countryId) {
        if (flagView != null) {
            Integer imageId = FlagUtils.getFlagResId(countryId);
            if (imageId != null) {
                flagView.setImageResource(imageId);
            }
        }
    }

    public void setGroupTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setGroupTitle(Spanned title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The subtitle becomes visible whenever text is set, even empty text; nothing in this class
     * hides it again.
     */
    public void setGroupSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns -1 when no option is checked or the RadioGroup was not found.
     */
    public int getOptionChecked() {
        return optionGroup != null ? optionGroup.getCheckedRadioButtonId() : -1;
    }

    /**
     * checkId is an option view's id, the same value getOptionChecked returns.
     */
    public void setOptionChecked(int checkId) {
        if (optionGroup != null) {
            optionGroup.check(checkId);
        }
    }

    /**
     * Each option fills the group's width and wraps its height; a null view is ignored.
     */
    public void addOptionView(FFShippingOptionView shippingOptionView) {
        if (optionGroup != null && shippingOptionView != null) {
            optionGroup.addView(shippingOptionView,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each option view's tag must hold an FFShippingOption, or the cast throws ClassCastException.
     * Returns null when nothing is checked.
     */
    public FFShippingOption getCheckedShippingOption() {
        if(optionGroup != null){
            View checkedView = optionGroup.findViewById(optionGroup.getCheckedRadioButtonId());
            if (checkedView != null) {
                return (FFShippingOption) checkedView.getTag();
            }
        }
        return null;
    }

    public void setOnGroupCheckChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener){
        if(optionGroup != null){
            optionGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Inflating with attachToRoot true places the layout's views inside this LinearLayout, so
     * findViewById can find them directly.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.x_ff_shipping_options_group_view, this, true);
        flagView = (ImageView) findViewById(R.id.iv_flag);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        optionGroup = (RadioGroup) findViewById(R.id.radio_group_options);
    }
}
