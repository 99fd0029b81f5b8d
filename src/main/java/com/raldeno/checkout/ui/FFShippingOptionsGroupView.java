/*
 * Section of the shipping step holding a country flag, a title, an optional subtitle and a
 * RadioGroup of FFShippingOptionView rows. initView inflates the layout and looks up the four
 * views. Every public method checks that its view was found before touching it, so a layout
 * lacking one turns those calls into no-ops or fallback returns. The selected row is read back
 * either as a view id or, through its tag, as the FFShippingOption it represents.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.FlagUtils;

public class FFShippingOptionsGroupView extends LinearLayout {

	private ImageView flagImage;
	private TextView groupTitle;
	private TextView groupSubTitle;
	private RadioGroup optionsRadioGroup;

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

	/**
	 * When FlagUtils has no drawable for the country id, the current image is kept.
	 */
	public void setFlagImage(int countryId) {
		if (flagImage != null) {
			Integer flagDrawableRes = FlagUtils.getFlagNameForCountryId(countryId);
			if (flagDrawableRes != null) {
				flagImage.setImageResource(flagDrawableRes);
			}
		}
	}

	public void setGroupTitle(String title) {
		if (groupTitle != null) {
			groupTitle.setText(title);
		}
	}

	public void setGroupTitle(Spanned title) {
		if (groupTitle != null) {
			groupTitle.setText(title);
		}
	}

	public void setGroupSubTitle(String subTitle) {
		if (groupSubTitle != null) {
			groupSubTitle.setText(subTitle);
			// Setting a subtitle also makes it visible, and nothing in this class hides it again.
			groupSubTitle.setVisibility(VISIBLE);
		}
	}

	/**
	 * Returns -1 when no row is checked or the radio group is missing, matching RadioGroup's own
	 * no-selection value.
	 */
	public int getOptionChecked() {
		if (optionsRadioGroup != null) {
			return optionsRadioGroup.getCheckedRadioButtonId();
		}
		return -1;
	}

	/**
	 * The argument must be the view id of a row in the group, the same kind of id getOptionChecked
	 * returns.
	 */
	public void setOptionChecked(int merchantGroupId) {
		if (optionsRadioGroup != null) {
			optionsRadioGroup.check(merchantGroupId);
		}
	}

	public void addRadioOption(FFShippingOptionView option) {
		if (optionsRadioGroup != null && option != null) {
			// Rows fill the group's width and wrap their content height.
			optionsRadioGroup.addView(option, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Expects each row's tag to hold an FFShippingOption. A checked id of -1 finds no view, so
	 * when nothing is checked the result is null.
	 */
	public FFShippingOption getCheckedShippingOption() {
		if (optionsRadioGroup != null) {
			int checkedRadioButtonId = optionsRadioGroup.getCheckedRadioButtonId();
			View checkedView = optionsRadioGroup.findViewById(checkedRadioButtonId);
			if (checkedView != null) {
				return (FFShippingOption) checkedView.getTag();
			}
		}
		return null;
	}

	public void setOnGroupCheckChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
		if (optionsRadioGroup != null) {
			optionsRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		}
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.checkout_shipping_options_group_view, this, true);

		flagImage = findViewById(R.id.shipping_merchant_country_flag);
		groupTitle = findViewById(R.id.shipping_group_title);
		groupSubTitle = findViewById(R.id.shipping_group_subtitle);
		optionsRadioGroup = findViewById(R.id.shipping_options_radio_group);
	}
}
