/*
 * Positive-button listener for the call confirmation dialog built in ProductFragment$3; it opens
 * the dialer prefilled with the formatted number it was given.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raldeno.core.FFActivityCallback;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;

class ProductFragment$3$1 extends ConvenienceAlertDialogListener {
    final ProductFragment$3 this$1;

    final String val$phoneNumber;

    ProductFragment$3$1(ProductFragment$3 listener, String phoneNumber) {
        super();
        this.this$1 = listener;
        this.val$phoneNumber = phoneNumber;
    }

    public void onPositiveButtonClicked() {
        // An empty number does nothing; ACTION_DIAL only fills in the dialer, leaving the call to
        // the user.
        if(!TextUtils.isEmpty(this.val$phoneNumber)) {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + this.val$phoneNumber));
            FFActivityCallback callback = this.this$1.this$0.getActivityCallback();
            // Without an activity callback the intent is dropped.
            if(callback != null) {
                callback.startActivity(intent);
            }
        }
    }
}
