/*
 * A compound view that inflates its message layout into itself and switches between three states:
 * a message with an action button, a message with a spinner, or the message alone. Each show
 * method first makes the view visible and then sets all three children, so show calls can follow
 * one another in any order.
 */
package com.raldeno.checkout.ui.addresses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeno.branding.ds.action.DSButtonSecondary;
import com.raldeno.checkout.R;

public class FFAddressMessageView extends FrameLayout {

    public TextView loadingText;
    public ProgressBar loadingProgressBar;
    public DSButtonSecondary actionButton;

    public FFAddressMessageView(Context context) {
        super(context);
        inflateViews(context);
    }

    public FFAddressMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public FFAddressMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Called from every constructor. It attaches the layout to this view and caches the children,
     * which the show methods need to be non-null.
     */
    public final void inflateViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.checkout_address_message, this, true);
        loadingText = findViewById(R.id.address_loading_text);
        loadingProgressBar = findViewById(R.id.address_loading_progress_bar);
        actionButton = findViewById(R.id.address_loading_action_button);
    }

    public void hide(boolean hide) {
        // GONE hides the view and also frees its space in the parent layout.
        setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void showButton(String messageText, String buttonText, View.OnClickListener buttonListener) {
        hide(false);
        loadingText.setText(messageText);
        loadingProgressBar.setVisibility(View.GONE);
        actionButton.setText(buttonText);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(buttonListener);
    }

    public void showProgressBar(String messageText) {
        hide(false);
        loadingText.setText(messageText);
        loadingProgressBar.setVisibility(VISIBLE);
        // Clearing the button's text and listener stops a click handler left by showButton from
        // firing while the button is hidden.
        actionButton.setText(null);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(null);
    }

    public void showTextOnly(String messageText) {
        hide(false);
        loadingText.setText(messageText);
        loadingProgressBar.setVisibility(View.GONE);
        actionButton.setText(null);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(null);
    }
}
