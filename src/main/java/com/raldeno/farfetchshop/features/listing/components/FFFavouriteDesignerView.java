/*
 * Shows one designer row from an inflated layout that holds a name label, an item-count label and
 * a heart icon, and keeps a favourited flag that mirrors the heart. switchToState is the one place
 * that changes the heart drawable, the icon's selected state and the flag together.
 * toggleFavourite and the click handler installed by setFavouriteClickListener both go through it,
 * and isSelected reads the flag back. The text setters write straight into the labels, and the
 * getters read them back as strings.
 */
package com.raldeno.farfetchshop.features.listing.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.listing.uimodels.FavouriteDesignerUIModel;

public class FFFavouriteDesignerView extends FrameLayout {
	public final static int DEFAULT_STATE = 0;

	public final TextView designerNameView;
	public final TextView numberItemsText;
	public final ImageView favouriteIcon;
	public boolean favourited;

	public FFFavouriteDesignerView(@NonNull final Context context) {
		this(context, null);
	}

	public FFFavouriteDesignerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FFFavouriteDesignerView(@NonNull final Context context, @Nullable final AttributeSet attrs,
																 final int defStyle) {
		super(context, attrs, defStyle);

		// The inflated children are attached to this FrameLayout, which lets the findViewById
		// calls below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.ff_favourite_designer, this, true);
		designerNameView = findViewById(R.id.designer_name);
		numberItemsText = findViewById(R.id.number_items);
		favouriteIcon = findViewById(R.id.ic_heart);
		favourited = false;
	}

	public String getName() {
		return designerNameView.getText().toString();
	}

	public String getNumberItems() {
		return numberItemsText.getText().toString();
	}

	public View getNumberItemsView() {
		return numberItemsText;
	}

	/**
	 * Reports the favourite flag rather than the frame's own selected state, so it matches
	 * whatever switchToState last applied.
	 */
	@Override
	public boolean isSelected() {
		return favourited;
	}

	/**
	 * Only the designer name is taken from the model; the item count and the heart are left as
	 * they are.
	 */
	public void setData(final FavouriteDesignerUIModel uiModel) {
		designerNameView.setText(uiModel.getDesignerName());
	}

	/**
	 * Sets the click listener of the favourite icon.
	 */
	public void setFavouriteClickListener(final OnFavouriteClickListener listener) {
		// The handler detaches itself before toggling, so one registration serves a single click
		// and the caller must register again to catch the next one. The listener gets the state
		// after the switch: a click while not favourited passes true.
		View.OnClickListener clickListener = v -> {
			favouriteIcon.setOnClickListener(null);
			switchToState(!favourited);
			listener.onFavouriteClick(favourited);
		};

		favouriteIcon.setOnClickListener(clickListener);
	}

	public void setName(final String name) {
		designerNameView.setText(name);
	}

	public void setNumberItems(final String numberItems) {
		numberItemsText.setText(numberItems);
	}

	public void setNumberItemsColored(final String numberItems, @ColorRes final int colorResource) {
		numberItemsText.setText(numberItems);
		// setTextColor needs a resolved color value, not a resource id, so the id is looked up
		// first.
		final int color = getResources().getColor(colorResource);
		numberItemsText.setTextColor(color);
	}

	public void showFavouriteIcon() {
		if (favouriteIcon != null) {
			favouriteIcon.setVisibility(View.VISIBLE);
		}
	}

	public void showNumberItems() {
		if (numberItemsText != null) {
			numberItemsText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The icon's selected state is set as well, so the selector drawable used for the off state
	 * can react to it. The flag is written last, after the drawable and the selected state.
	 */
	public void switchToState(final boolean isFavourite) {
		final int resId = (isFavourite)
				? com.raldeno.branding.R.drawable.ds_icon_heart_fill
				: R.drawable.favourite_heart_selector;
		favouriteIcon.setBackgroundResource(resId);

		favouriteIcon.setSelected(isFavourite);
		favourited = isFavourite;
	}

	/**
	 * Toggle to the next state.
	 */
	public void toggleFavourite() {
		switchToState(!favourited);
	}

	/**
	 * Update the designer name
	 *
	 * @param newName new name will be set
	 */
	public void updateName(final String newName) {
		designerNameView.setText(newName);
	}

	public interface OnFavouriteClickListener {
		/**
		 * @param selected the selected state after clicked
		 */
		void onFavouriteClick(boolean selected);
	}
}
