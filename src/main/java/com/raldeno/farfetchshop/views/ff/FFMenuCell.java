/*
 * Builds a menu row from an inflated layout holding a left icon, a title and an optional
 * right-hand text, then applies the XML styled attributes once in initialize. Every constructor
 * funnels into initialize, so the child views are looked up before any setter can run. The public
 * setters afterwards only restyle or refill those same views.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;

public class FFMenuCell extends FrameLayout {

	private int font;
	private ImageView leftIcon;
	private FFFontTextView titleText;
	private FFFontTextView rightText;

	public FFMenuCell(Context context) {
		super(context);

		initialize(context, null, 0);
	}

	public FFMenuCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize(context, attrs, 0);
	}

	public FFMenuCell(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initialize(context, attrs, defStyleAttr);
	}

	/**
	 * A zero id means no resource, so the current image is kept rather than cleared.
	 */
	public void setLeftIcon(int drawableId) {
		if (drawableId != 0)
			leftIcon.setImageResource(drawableId);
	}

	/**
	 * Guarded for null, unlike the title setters, so with a layout that lacks the right text view
	 * this and setRightText do nothing.
	 */
	public void setRightTextVisible(boolean visible) {
		if (rightText != null)
			rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightText(final String rightText) {
		if (this.rightText != null)
			this.rightText.setText(rightText);
	}

	public void setText(String text) {
		titleText.setText(text);
	}
	
	/**
	 * Takes a string resource id, not a number to display.
	 */
	public void setText(int i) {
		titleText.setText(i);
	}

	public void setTextTypeface(Typeface typeface) {
		if (typeface != null)
			titleText.setTypeface(typeface);
	}

	/**
	 * Colours the inflated root view, not this FrameLayout, and replaces any background resource
	 * applied to it from the styled attributes.
	 */
	public void setBgColor(int color) {
		findViewById(R.id.root_view).setBackgroundColor(color);
	}

	private void initialize(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(R.layout.ff_menu_cell, this, true);

		leftIcon = (ImageView) findViewById(R.id.ff_cell_icon);
		titleText = (FFFontTextView) findViewById(R.id.ff_cell_text);
		rightText = (FFFontTextView) findViewById(R.id.ff_menu_cell_right_text);

		// Get attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FFMenuCell,
				defStyle, 0);

		// Values are read by raw index into the FFMenuCell styleable array, so reordering that
		// array changes which value each index returns; the icon and right text stay hidden unless
		// their flags are set true.
		boolean showIcon = a.getBoolean(7, false);
		leftIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
		setRightTextVisible(a.getBoolean(8, false));

		String title = a.getString(9);
		if (title != null)
			titleText.setText(title);

		// A missing value gives 0, meaning no extra letter spacing.
		titleText.setLetterSpacing(a.getFloat(3, 0));

		// Style flags are applied only when non-zero, so the layout's own typeface is otherwise
		// left in place.
		int typeface = a.getInt(1, 0);
		if (typeface != 0)
			titleText.setTypeface(null, typeface);

		// Falls back to the theme primary colour when no colour attribute is given.
		int cellTextColor = a.getColor(
				2,
				ContextCompat.getColor(getContext(), R.color.theme_color_primary));
		titleText.setTextColor(cellTextColor);

		int iconRes = a.getResourceId(6, 0);
		setLeftIcon(iconRes);

		int selectableItemBgRes = a.getResourceId(4, 0);
		if (selectableItemBgRes != 0)
			findViewById(R.id.root_view).setBackgroundResource(selectableItemBgRes);

		// Kept in the field as well as applied, and skipped when 0 so the title keeps its layout
		// font.
		font = a.getInt(5, 0);

		if (font != 0)
			titleText.setFont(font);

		// Must come after the last read, since a recycled TypedArray can no longer be used.
		a.recycle();
	}

}
