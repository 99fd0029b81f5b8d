/*
 * A status panel for address loading with a message, a progress bar and an action button, inflated
 * by initView from every constructor. Each of the three show methods makes the panel visible, sets
 * the message, then puts the spinner and button into one state: button only, spinner only, or text
 * only. Each call sets the visibility of both the spinner and the button, so the result does not
 * depend on the state before it.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class FFAddressMessageView extends FrameLayout {
    public TextView messageText;
    public ProgressBar progressBar;
    public Button actionButton;

    public FFAddressMessageView(Context context) {
        super(context);
        initView(context);
    }

    public FFAddressMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFAddressMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ff_address_message, this, true);
        messageText = findViewById(R.id.address_loading_text);
        progressBar = findViewById(R.id.address_loading_progress_bar);
        actionButton = findViewById(R.id.address_loading_action_button);
    }

    public void hide(boolean hide) {
        // true gives GONE, so the hidden panel takes no layout space.
        setVisibility(hide ? GONE : VISIBLE);
    }

    public void showButton(String message, String buttonText, OnClickListener onClickListener) {
        hide(false);
        messageText.setText(message);
        progressBar.setVisibility(GONE);
        actionButton.setText(buttonText);
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(onClickListener);
    }

    public void showProgressBar(String message ) {
        hide(false);
        messageText.setText(message);
        progressBar.setVisibility(VISIBLE);
        // Clearing the text and listener as well as hiding the button means a handler from an
        // earlier showButton call is not kept.
        actionButton.setText(null);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(null);

    }

    public void showTextOnly(String message) {
        hide(false);
        messageText.setText(message);
        progressBar.setVisibility(GONE);
        actionButton.setText(null);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(null);
    }
}
