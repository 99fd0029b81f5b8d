/*
 * Summary row showing thumbnails of ordered products and a pluralised total item count. setData
 * adds up to four images, or three plus a "+N" label when there are more, loading each through the
 * caller's Glide RequestManager. clear removes the thumbnails. setData does not remove images
 * added by an earlier call, so clear should run before it when the view is refilled.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.payments.ProductQuantitiesHelper;
import com.raldeno.sdk.models.common.ImageGroup;

import java.util.ArrayList;
import java.util.Locale;

public class FFSummaryProductItemsView extends ConstraintLayout {

	/**
	 * Above IMAGES_LIMIT items, only IMAGES_TO_SHOW thumbnails are drawn and the rest are counted
	 * in the remaining-items label.
	 */
	public static final int IMAGES_LIMIT = 4;
	public static final int IMAGES_TO_SHOW = 3;

	private TextView itemsCountLabel;
	private TextView remainingItemsLabel;
	private LinearLayout productImagesLayout;

	public FFSummaryProductItemsView(Context context) {
		super(context);
		initView(context);
	}

	public FFSummaryProductItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FFSummaryProductItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void setData(RequestManager imageRequestManager, ArrayList<ImageGroup> items) {
		int numberOfItems = items.size();
		int limitedItemTotal = numberOfItems;

		if (numberOfItems > IMAGES_LIMIT) {
			remainingItemsLabel.setVisibility(View.VISIBLE);
			limitedItemTotal = IMAGES_TO_SHOW;
			// With 7 items, 3 images are shown and the label reads "+" over "4"; with exactly 4
			// items, all 4 are shown and the label is hidden. Locale.US keeps the digits in
			// Western form.
			remainingItemsLabel.setText(String.format(Locale.US, "+\n%d", numberOfItems - IMAGES_TO_SHOW));
		} else {
			remainingItemsLabel.setVisibility(View.GONE);
		}

		int itemImageWidth = getResources().
				getDimensionPixelSize(R.dimen.checkout_product_item_width);
		int itemImageHeight = getResources()
				.getDimensionPixelSize(R.dimen.checkout_product_item_height);
		int itemEndMargin = getResources()
				.getDimensionPixelSize(R.dimen.checkout_product_item_end_margin);

		for (int i = 0; i < limitedItemTotal; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
			params.setMarginEnd(itemEndMargin);

			// Each image is inserted at index 0, so later items appear before earlier ones and
			// item 0 ends up last in the row.
			productImagesLayout.addView(imageView, 0, params);
			imageRequestManager.load(items.get(i).getImages()).into(imageView);
		}

		// The count comes from ProductQuantitiesHelper rather than items.size(), must parse as an
		// int, and also picks the plural form.
		int itemsType = Integer.parseInt(ProductQuantitiesHelper.getItemsNumber());
		itemsCountLabel.setText(getResources().getQuantityString(R.plurals.ffcheckout_total_items,
				itemsType,
				itemsType));
	}

	public void clear() {
		if (productImagesLayout != null) {
			productImagesLayout.removeAllViews();
		}
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.checkout_summary_items, this, true);

		productImagesLayout = rootView.findViewById(R.id.checkout_summary_products_images_layout);
		itemsCountLabel = rootView.findViewById(R.id.checkout_summary_items_count_label);
		remainingItemsLabel = rootView.findViewById(R.id.checkout_summary_total_remainung_items_label);
	}
}
