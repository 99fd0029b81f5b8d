/*
 * Message area that switches among three exclusive looks: text only, text with a spinner, or text
 * with an action button. Each show method first makes the whole view visible and then sets the
 * spinner and button together, so the last call fully decides what appears. hide(true) removes the
 * view from layout until a show method or hide(false) runs.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeno.checkout.R;

/**
 * This FrameLayout provides a general message with an action.
 */

public class FFAddressMessageView extends FrameLayout {

    private TextView messageText;
    private ProgressBar progressBar;
    private Button actionButton;

    public FFAddressMessageView(Context context) {
        super(context);
        initViews(context);
    }

    public FFAddressMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFAddressMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The button's text and listener are cleared along with its visibility, so a handler from an
     * earlier showButton cannot fire later.
     */
    public void showTextOnly(String text){
        hide(false);
        messageText.setText(text);
        progressBar.setVisibility(GONE);
        actionButton.setText(null);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(null);
    }

    public void showProgressBar(String text) {
        // Show View just in case it is hidden
        hide(false);

        messageText.setText(text);
        progressBar.setVisibility(VISIBLE);
        actionButton.setText(null);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(null);
    }

    /**
     * The listener replaces any earlier one; passing null leaves a visible button that does
     * nothing.
     */
    public void showButton(String text, String buttonText, OnClickListener listener) {
        // Show View just in case it is hidden
        hide(false);

        messageText.setText(text);
        progressBar.setVisibility(GONE);
        actionButton.setText(buttonText);
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(listener);
    }

    /**
     * The flag means hide: true gives GONE and false gives VISIBLE.
     */
    public void hide(boolean hide){
        setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * Every constructor runs this, so the three child views exist before any show method is
     * called.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.checkout_address_message, this, true);

        messageText = (TextView) findViewById(R.id.address_loading_text);
        progressBar = (ProgressBar) findViewById(R.id.address_loading_progress_bar);
        actionButton = (Button) findViewById(R.id.address_loading_action_button);
    }
}
