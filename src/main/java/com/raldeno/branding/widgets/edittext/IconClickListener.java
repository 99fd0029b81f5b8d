/*
 * Handles clicks on the end icons of FFbInputTextLayout. Kind 1 flips the layout's passwordHidden
 * flag and switches masking to match it, and any other kind empties the input.
 */
package com.raldeno.branding.widgets.edittext;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/** Clicks of the input's end icons: kind 1 shows or hides the password, any other kind clears the text. */
final class IconClickListener implements View.OnClickListener {
    private final FFbInputTextLayout layout;
    private final int kind;

    IconClickListener(FFbInputTextLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FFbEditText input = layout.getInputTextView();
        if (kind == 1) {
            layout.passwordHidden = !layout.passwordHidden;
            // The icon is selected while the password is shown, that is, while passwordHidden is
            // false.
            view.setSelected(!layout.passwordHidden);
            input.setTransformationMethod(layout.passwordHidden
                    ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
            // Puts the cursor back after the last character once the transformation has changed.
            input.setSelection(input.getText().length());
        } else {
            input.setText("");
        }
    }
}
