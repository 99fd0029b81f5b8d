/*
 * Shows a chosen designer's name beside a cross icon, both looked up from an inflated layout in
 * initialize.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;

public class FFSelectedDesignerView extends LinearLayout
{

	private FFFontTextView nameText;
	private ImageView      crossIcon;

	public FFSelectedDesignerView(Context context)
	{
		super(context);
		initialize(context);
	}

	public FFSelectedDesignerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	/**
	 * Null or empty names are ignored, so the previous name stays visible instead of being
	 * blanked.
	 */
	public void setText(String designerName)
	{
		if (!TextUtils.isEmpty(designerName))
		{
			nameText.setText(designerName);
		}
	}

	/**
	 * Runs from both constructors, so nameText is set before setText can be called.
	 */
	private void initialize(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.ff_selected_designer_view, this, true);
		nameText = (FFFontTextView) findViewById(R.id.selected_designer_name);
		crossIcon = (ImageView) findViewById(R.id.selected_designer_cross);
	}
}
