/*
 * Callbacks for a dialog's three buttons; each receives the Dialog whose button was pressed.
 */
package com.raldeno.farfetchshop.utils.listeners;

import android.app.Dialog;

public interface DialogListener {

	void onPositiveButtonClicked(Dialog dialog);
	void onNegativeButtonClicked(Dialog dialog);
	void onNeutralButtonClicked(Dialog dialog);
}
