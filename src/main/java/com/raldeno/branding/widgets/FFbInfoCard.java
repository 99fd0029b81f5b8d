/*
 * Card view with a title, a description, an action button, an image and an error message, all
 * inflated into this RelativeLayout. When it is inflated from XML, the FFBInfoCard attributes set
 * the title and description and decide whether the action and the image are shown. The setters
 * change those same child views later. setEnabled passes the enabled state to the text views and
 * the button.
 */
package com.raldeno.branding.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.branding.R;

/**
 * The base card for our branding widgets.
 */
public class FFbInfoCard extends RelativeLayout {

    public TextView titleView;
    public TextView descriptionView;
    public Button actionButton;
    public ImageView imageView;
    public TextView errorMessageView;

    public FFbInfoCard(Context context) {
        super(context);
        // The one-argument constructor passes null attrs, so the card keeps the layout's own
        // defaults and no styled attributes are read.
        initViews(context, null);
    }

    public FFbInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public FFbInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ffb_info_card, this, true);

        titleView = view.findViewById(R.id.info_card_title);
        descriptionView = view.findViewById(R.id.info_card_description);
        actionButton = view.findViewById(R.id.info_card_edit_button);
        imageView = view.findViewById(R.id.info_card_image);
        errorMessageView = view.findViewById(R.id.info_card_error_message);

        if(attrs != null) {
            // The attributes are resolved with no default style attribute or style resource, so
            // only the XML values and the theme apply.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FFBInfoCard, 0, 0);

            try {
                setTitle(a.getString(R.styleable.FFBInfoCard_infocard_title));
                setDescription(a.getString(R.styleable.FFBInfoCard_infocard_description));

                // The action defaults to hidden. Its text and icon are read only when
                // infocard_action_visible is true, so they are ignored for a hidden button.
                boolean hasAction = a.getBoolean(R.styleable.FFBInfoCard_infocard_action_visible, false);
                showAction(hasAction);
                if(hasAction) {
                    setAction(a.getString(R.styleable.FFBInfoCard_infocard_action));
                    // When no icon is given, the id is 0, which clears the button's compound
                    // drawables.
                    setActionIcon(a.getResourceId(R.styleable.FFBInfoCard_infocard_action_icon, 0));
                }

                boolean hasImage = a.getBoolean(R.styleable.FFBInfoCard_infocard_image_visible, false);
                // The image follows the same rule as the action: it is hidden by default and its
                // resource is read only when infocard_image_visible is true.
                showImage(hasImage);
                if(hasImage)
                    setImage(a.getResourceId(R.styleable.FFBInfoCard_infocard_image, 0));

            } finally {
                // Recycling in finally returns the TypedArray even if one of the setters throws.
                a.recycle();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the title, description and action button follow the enabled state; the image and
        // the error message are left as they are.
        titleView.setEnabled(enabled);
        descriptionView.setEnabled(enabled);
        actionButton.setEnabled(enabled);
    }

    public void setErrorText(String text){
        errorMessageView.setText(text);
    }

    public void showErrorText(boolean show){
        // GONE also frees the error text's space in the layout, unlike INVISIBLE.
        this.errorMessageView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setDescription(String description){
        descriptionView.setText(description);
    }

    public void setDescription(int resID){
        descriptionView.setText(resID);
    }

    public void setDescription(Spanned description){
        descriptionView.setText(description);
    }

    public void showImage(boolean show){
        imageView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImage(int imageResId){
        imageView.setImageResource(imageResId);
    }

    public void setImage(Drawable imageDrawable){
        imageView.setImageDrawable(imageDrawable);
    }

    public void showAction(boolean show){
        actionButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAction(String actionText){
        actionButton.setText(actionText);
    }

    public void setAction(int resID){
        actionButton.setText(resID);
    }

    public void setActionIcon(int actionIconResId){
        // The icon goes in the end slot (the right side in left-to-right layouts), and the start,
        // top and bottom slots are cleared.
        actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, actionIconResId, 0);
    }

    public void setActionTextClickListener(OnClickListener onClickListener){
        actionButton.setOnClickListener(onClickListener);
    }
}
