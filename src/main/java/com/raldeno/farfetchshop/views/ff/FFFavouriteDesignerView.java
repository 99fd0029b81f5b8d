/*
 * Displays a designer's name, an item count and a heart icon that marks the designer as a
 * favourite. The favourite state is kept in its own selected flag. switchToState and
 * toggleFavourite change the flag and the heart drawable together. Clicks on the heart report the
 * current flag to a listener, and the flag is not changed on click, so it is up to the caller to
 * switch the state.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFFavouriteDesigner;

public class FFFavouriteDesignerView extends FrameLayout {

    public interface OnFavouriteClickListener {
        void onFavouriteClick(boolean isTrackingNeeded);
    }

    private TextView designerName;
    private TextView numberItems;
    private ImageView favouriteIcon;
    /**
     * Starts as false and changes only through switchToState. It is separate from View's own
     * selected state.
     */
    private boolean selected;

    public FFFavouriteDesignerView(@NonNull Context context) {
        this(context, null);
    }

    public FFFavouriteDesignerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ff_favourite_designer, this, true);
        designerName = findViewById(R.id.designer_name);
        numberItems = findViewById(R.id.number_items);
        favouriteIcon = findViewById(R.id.ic_heart);
        selected = false;
    }

    public FFFavouriteDesignerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void setUnfavourite() {
        favouriteIcon.setBackgroundResource(R.drawable.favourite_heart_selector);
        favouriteIcon.setSelected(false);
    }

    private void setFavourite() {
        favouriteIcon.setBackgroundResource(R.drawable.ic_heart_active);
        favouriteIcon.setSelected(true);
    }

    public String getNumberItems() {
        return numberItems.getText().toString();
    }

    public View getNumberItemsView() {
        return numberItems;
    }

    /**
     * Returns the favourite flag instead of View's selected state. Code that calls setSelected on
     * this view does not change the value returned here.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setData(FFFavouriteDesigner favouriteDesigner) {
        this.designerName.setText(favouriteDesigner.getDesignerName());
    }

    public void setFavouriteClickListener(OnFavouriteClickListener listener) {
        // The flag is read at click time, so the listener gets the state from before any toggle it
        // then makes. A null listener makes the click do nothing.
        favouriteIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFavouriteClick(selected);
            }
        });
    }

    public void setName(String name) {
        designerName.setText(name);
    }

    public void setNumberItems(String numberItems) {
        this.numberItems.setText(numberItems);
    }

    public void setNumberItemsColored(String numberItems, @ColorRes int colorRes) {
        this.numberItems.setText(numberItems);
        // getColor resolves the colour resource against the current theme-less resources before it
        // is applied as the text colour.
        this.numberItems.setTextColor(getResources().getColor(colorRes));
    }

    public void showFavouriteIcon() {
        if (favouriteIcon != null) {
            favouriteIcon.setVisibility(VISIBLE);
        }
    }

    public void showNumberItems() {
        if (numberItems != null) {
            numberItems.setVisibility(VISIBLE);
        }
    }

    /**
     * The heart's background and selected state are updated before the flag, so both stay in step
     * with the value that was passed in.
     */
    public void switchToState(boolean selected) {
        if (selected) {
            setFavourite();
        } else {
            setUnfavourite();
        }
        this.selected = selected;
    }

    public void toggleFavourite() {
        switchToState(!selected);
    }

    public void updateName(String designerName) {
        this.designerName.setText(designerName);
    }
}
