/*
 * Shows a shop-menu category as a single text label inflated from its own layout, with setters for
 * the label and its colour.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;

public class FFSimpleShopMenuCategoryView extends FrameLayout
{

	private TextView categoryName;

	public FFSimpleShopMenuCategoryView(Context context)
	{
		super(context);
		initialize(context);
	}

	/**
	 * A null category is ignored, keeping the previous label; being final, subclasses cannot
	 * override it.
	 */
	public final void setCategory(ShopMenuCategory category)
	{
		if (categoryName != null && category != null)
		{
			categoryName.setText(category.getLabel());
		}
	}

	/**
	 * Takes a colour int, not a colour resource id.
	 */
	public void setTextColor(int color)
	{
		if (categoryName != null)
		{
			categoryName.setTextColor(color);
		}
	}


	private void initialize(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.ff_shop_menu_simple_view, this, true);

		categoryName = (TextView) findViewById(R.id.category_name);
	}
}
