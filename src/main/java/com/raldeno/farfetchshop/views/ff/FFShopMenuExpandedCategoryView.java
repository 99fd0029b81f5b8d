/*
 * Renders a shop-menu category as a title, an optional see-all label and up to six sub-category
 * tiles split over two lines. setExpandable must be called before setSubcategories, because the
 * flag is read only when tiles are bound. Each bind fills tiles in list order, wires their tap to
 * the listener and loads a local drawable, looked up by image name, through Glide with rounded
 * corners.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;

import java.util.List;

public class FFShopMenuExpandedCategoryView extends LinearLayout
{

	/**
	 * Callback for taps on a sub-category tile.
	 */
	public interface SubCategoryClicListener
	{
		void onExpandedSubcategoryClick(ShopMenuSubCategory shopMenuSubCategory);
	}

	private TextView categoryName;
	private TextView seeAllLabel;
	private View subCategoryView1;
	private View subCategoryView2;
	private View subCategoryView3;
	private View subCategoryView4;
	private View subCategoryView5;
	private View subCategoryView6;

	/**
	 * Corner radius in pixels for tile images, computed once in initialize from 6dp.
	 */
	private int cornerRadius = 0;

	private boolean expandable = true;

	public FFShopMenuExpandedCategoryView(Context context)
	{
		super(context);
		initialize(context);
	}

	public final void setCategory(ShopMenuCategory category)
	{
		if (categoryName != null && category != null)
		{
			categoryName.setText(category.getLabel());
		}
	}

	public void showShopAll(boolean show)
	{
		if (seeAllLabel != null)
		{
			seeAllLabel.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** A category that doesn't expand shows no sub-category tiles. */
	public void setExpandable(boolean expandable)
	{
		this.expandable = expandable;
	}

	/**
	 * A null list or a non-expandable view leaves every tile untouched. The second line is shown
	 * only for more than three items: five subcategories show it and fill tiles one to five, while
	 * a ninth item and beyond is dropped by the cap of six. Tiles past the list length are not
	 * hidden here, so they keep the visibility the layout or an earlier bind gave them.
	 */
	public final void setSubcategories(RequestManager glide, List<ShopMenuSubCategory> subcategories, SubCategoryClicListener listener)
	{
		if (subcategories != null && expandable)
		{
			ShopMenuSubCategory subCategory;
			if (subcategories.size() > 3)
			{
				findViewById(R.id.second_line_categories).setVisibility(VISIBLE);
			}
			else
			{
				findViewById(R.id.second_line_categories).setVisibility(GONE);
			}

			for (int i = 0; i < Math.min(6, subcategories.size()); i++)
			{
				subCategory = subcategories.get(i);
				switch (i)
				{
					case 0:
						bindSubCategory(glide, subCategoryView1, subCategory, listener);
						break;
					case 1:
						bindSubCategory(glide, subCategoryView2, subCategory, listener);
						break;
					case 2:
						bindSubCategory(glide, subCategoryView3, subCategory, listener);
						break;
					case 3:
						bindSubCategory(glide, subCategoryView4, subCategory, listener);
						break;
					case 4:
						bindSubCategory(glide, subCategoryView5, subCategory, listener);
						break;
					case 5:
						bindSubCategory(glide, subCategoryView6, subCategory, listener);
						break;
				}
			}
		}
	}

	public void setSeeAllClickListener(View.OnClickListener listener)
	{
		if (seeAllLabel != null)
		{
			seeAllLabel.setOnClickListener(listener);
		}
	}

	private void initialize(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.ff_shop_menu_view, this, true);

		categoryName = (TextView) findViewById(R.id.category_name);
		seeAllLabel = (TextView) findViewById(R.id.see_all_category_label);

		subCategoryView1 = findViewById(R.id.sub_category_view_1);
		subCategoryView2 = findViewById(R.id.sub_category_view_2);
		subCategoryView3 = findViewById(R.id.sub_category_view_3);
		subCategoryView4 = findViewById(R.id.sub_category_view_4);
		subCategoryView5 = findViewById(R.id.sub_category_view_5);
		subCategoryView6 = findViewById(R.id.sub_category_view_6);

		// Converts 6dp to pixels for the current display; at a density of 3.0 this gives 18.
		cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
	}

	/**
	 * Skips a null tile or item. The click listener captures this sub-category, so rebinding a
	 * tile replaces its listener with one for the new item.
	 */
	private void bindSubCategory(RequestManager glide, View subCategoryView, ShopMenuSubCategory subCategory, SubCategoryClicListener listener)
	{
		if (subCategoryView != null && subCategory != null)
		{
			subCategoryView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (listener != null)
					{
						listener.onExpandedSubcategoryClick(subCategory);
					}
				}
			});

			((TextView) subCategoryView.findViewById(R.id.subcategory_name)).setText(subCategory.getLabel());
			subCategoryView.setVisibility(VISIBLE);

			// getIdentifier returns 0 when no drawable of that name exists in the app package, so
			// the tile then keeps whatever image it already had.
			if (subCategory.getImageName() != null)
			{
				int imageID = getResources().getIdentifier(subCategory.getImageName(), "drawable", RaldenoShopApp.getContext().getPackageName());

				if (imageID > 0)
				{
					ImageView imageView = (ImageView) subCategoryView.findViewById(R.id.sub_category_image);
					glide.load(imageID).transform(new RoundedCorners(cornerRadius)).into(imageView);
				}
			}
		}
	}
}
