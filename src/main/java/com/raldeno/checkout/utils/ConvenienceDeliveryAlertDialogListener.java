/*
 * Abstract adapter with empty button callbacks, so subclasses override only the callback they
 * need.
 */
package com.raldeno.checkout.utils;

public abstract class ConvenienceDeliveryAlertDialogListener implements FFDeliveryAlertDialog.OnActionListener {

    @Override
    public void onPositiveButtonClicked() {

    }

    @Override
    public void onNegativeButtonClick() {

    }
}
