/*
 * Handles the OK button of the phone-call confirmation dialog: it opens the device dialer
 * prefilled with the number that OrderDetailsFragment$3 formatted, reaching the activity through
 * the fragment's activity callback.
 */
package com.raldeno.farfetchshop.fragments.orders;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raldeno.core.FFActivityCallback;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;

class OrderDetailsFragment$3$1 extends ConvenienceAlertDialogListener {
    final OrderDetailsFragment$3 val$clickListener;
    final String val$formattedPhone;

    OrderDetailsFragment$3$1(OrderDetailsFragment$3 clickListener, String formattedPhone) {
        super();
        this.val$clickListener = clickListener;
        this.val$formattedPhone = formattedPhone;
    }

    @Override
    public void onPositiveButtonClicked() {
        // An empty formatted number leaves the click with no effect.
        if (!TextUtils.isEmpty(this.val$formattedPhone)) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + this.val$formattedPhone));
            FFActivityCallback callback = this.val$clickListener.val$fragment.getActivityCallback();
            // Without an activity callback the intent is dropped and nothing opens.
            if (callback != null) {
                callback.startActivity(intent);
            }
        }
    }
}
