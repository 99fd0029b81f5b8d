/*
 * Supplies no-op positive and negative button callbacks; because it stays abstract, each subclass
 * must provide onCancel.
 */
package com.raldeno.farfetchshop.utils.convenience;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.ds.dialogs.OnActionListener;

public abstract class ConvenienceDeliveryAlertDialogListener implements OnActionListener {

    @Override
    public void onPositiveButtonClicked() {
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
