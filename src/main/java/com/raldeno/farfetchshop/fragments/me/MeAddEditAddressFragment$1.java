/*
 * Confirm listener for the delete-address dialog: a positive click shows the loading indicator and
 * asks the fragment's data source to delete the edited address.
 */
package com.raldeno.farfetchshop.fragments.me;

import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;

class MeAddEditAddressFragment$1 extends ConvenienceAlertDialogListener {
        final MeAddEditAddressFragment fragment;

        MeAddEditAddressFragment$1(MeAddEditAddressFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPositiveButtonClicked() {
            // Without a data source the click does nothing.
            if(fragment.mDataSource != null) {
                fragment.showMainLoading(true);
                fragment.mDataSource.deleteAddress(fragment.address);
            }
        }
    }
