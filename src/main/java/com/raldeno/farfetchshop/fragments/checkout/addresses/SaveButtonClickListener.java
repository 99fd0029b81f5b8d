/*
 * Click handler for the address save button. It scrolls to and focuses the first invalid form
 * field; otherwise it opens sign-in when CheckoutManager.refreshIfNeeded() returns true, and saves
 * in all other cases.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import android.view.View;

import com.raldeno.farfetchshop.managers.CheckoutManager;

class SaveButtonClickListener implements View.OnClickListener {
    final AddEditAddressFragment fragment;

    SaveButtonClickListener(AddEditAddressFragment addEditAddressFragment) {
        this.fragment = addEditAddressFragment;
    }

    @Override
    public void onClick(View view) {
        View firstInvalidField = fragment.addressForm.findFirstInvalidField();
        if (firstInvalidField != null) {
            fragment.scrollView.smoothScrollTo(0, firstInvalidField.getTop());
            firstInvalidField.requestFocus();
        } else if (CheckoutManager.getInstance().refreshIfNeeded()) {
            // After sign-in, the fragment's onActivityResult retries the save.
            fragment.openSignIn();
        } else {
            fragment.saveAddress();
        }
    }
}
