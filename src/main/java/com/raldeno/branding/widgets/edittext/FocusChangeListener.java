package com.raldeno.branding.widgets.edittext;

import android.text.TextUtils;
import android.view.View;

/** Shows the clear icon of a deletable input while it has focus and text, and hides it otherwise. */
final class FocusChangeListener implements View.OnFocusChangeListener {
    private final FFbInputTextLayout layout;

    FocusChangeListener(FFbInputTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(layout.getText())) {
            layout.showClearText();
        } else {
            FFbInputTextLayout.hideView(layout.deletableIconView);
        }
    }
}
