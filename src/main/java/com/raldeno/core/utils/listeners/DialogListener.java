/*
 * Callback contract with one method per dialog button, each receiving the originating dialog.
 */
package com.raldeno.core.utils.listeners;

import android.app.Dialog;

public interface DialogListener {
    void onPositiveButtonClicked(Dialog dialog);

    void onNegativeButtonClicked(Dialog dialog);

    void onNeutralButtonClicked(Dialog dialog);
}
