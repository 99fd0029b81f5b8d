/*
 * Gives empty default bodies for the positive, negative and cancel callbacks, so subclasses
 * override only those they need.
 */
package com.raldeno.ui.listeners;

import com.raldeno.branding.ds.dialogs.OnActionListener;

public abstract class ConvenienceAlertDialogListener implements OnActionListener {

    @Override
    public void onPositiveButtonClicked() { }

    @Override
    public void onNegativeButtonClick() { }

    @Override
    public void onCancel() {}

}
