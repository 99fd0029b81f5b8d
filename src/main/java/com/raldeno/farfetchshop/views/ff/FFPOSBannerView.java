/*
 * Shows one line of banner text from an inflated layout; callers set the text and a colour string
 * together, and the colour handling is left to ViewUtils.setTextColor with a black colour resource
 * passed alongside.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.ViewUtils;

public class FFPOSBannerView extends FrameLayout {

	TextView text;

	public FFPOSBannerView(Context context) {
		super(context);

		initialize(context, null, 0);
	}

	public FFPOSBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize(context, attrs, 0);
	}

	public FFPOSBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initialize(context, attrs, defStyleAttr);
	}

	public void setText(String text, String backgroundColor) {
		this.text.setText(text);

		ViewUtils.setTextColor(this.text, backgroundColor, R.color.ff_black);
	}

	/**
	 * attrs and defStyle are accepted but not read; only the layout and its text view are set up.
	 */
	private void initialize(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(R.layout.typeholder_pos_banner, this, true);

		text = (TextView) findViewById(R.id.pos_banner_text);
	}
}
