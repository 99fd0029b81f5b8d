package com.raldeno.farfetchshop.utils.convenience;

import com.raldeno.branding.dialogs.FFbAlertDialog;

/**
 * Gives no default for onCancel, unlike ConvenienceAlertDialogListener, so subclasses must
 * implement it.
 */
public abstract class ConvenienceDeliveryAlertDialogListener implements FFbAlertDialog.OnActionListener {

    @Override
    public void onPositiveButtonClicked() {
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
