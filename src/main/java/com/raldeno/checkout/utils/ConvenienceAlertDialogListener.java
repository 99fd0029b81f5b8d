/*
 * Implements two dialog listener interfaces with empty callbacks, so a subclass overrides only the
 * ones it needs.
 */
package com.raldeno.checkout.utils;

import com.raldeno.branding.ds.dialogs.OnActionListener;
import com.raldeno.checkout.fragments.dialogs.FFAlertDialog;

public abstract class ConvenienceAlertDialogListener implements OnActionListener, FFAlertDialog.OnActionListener {

    @Override
    public void onPositiveButtonClicked() { }

    @Override
    public void onNegativeButtonClick() { }

    /**
     * Dismissing the dialog without pressing a button does nothing unless overridden.
     */
    @Override
    public void onCancel() { }
}
