package com.raldeno.business.models.ui;

import android.view.View;

/**
 * FFAddressLine with text using an actionButtonView button
 */

public interface FFAddressButtonText extends FFAddressText {

    /// Register a callback to the button actionButtonView triggered
    void setActionButtonOnClickListener(View.OnClickListener onClickListener);

    /// Set actionButtonView button text
    void setActionButtonText(String text);

    /**
     * Keeps any object on the action button so it can be read back through getActionButtonTag.
     */
    void setActionButtonTag(Object tag);

    Object getActionButtonTag();

    void setActionButtonEnabled(boolean enable);

    /// Update the layout of view to use the actionButtonView button
    void setupInputTextView();

}
