/*
 * Supplies no-op cancel, positive and negative callbacks, so an anonymous subclass overrides only
 * the ones it uses.
 */
package com.raldeno.farfetchshop.utils.convenience;

import com.raldeno.branding.ds.dialogs.OnActionListener;

public abstract class ConvenienceAlertDialogListener implements OnActionListener {

    @Override
    public void onCancel() {
    }

    @Override
    public void onPositiveButtonClicked() {
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
