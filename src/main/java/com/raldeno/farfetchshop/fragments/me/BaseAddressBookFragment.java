/*
 * Base for address-book screens that require sign-in before editing. callAuthenticationActivity
 * opens AuthenticationActivity in mode 3 under request code 110. When that request returns
 * RESULT_OK with a true SignIn extra, the subclass's addEditAddress runs. The request code sent
 * and the one checked in onActivityResult must stay equal.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.BaseAddressBookDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.BaseAddressBookCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;

public abstract class BaseAddressBookFragment<T extends BaseAddressBookDataSource> extends FFParentFragment<T> implements BaseAddressBookCallback {

    protected abstract void addEditAddress();

    protected void callAuthenticationActivity() {
        Bundle data = new Bundle();
        data.putInt("AUTHENTICATION_MODE", 3);
        openActivityForResult(AuthenticationActivity.class, data, 110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // A null intent, null extras or a missing SignIn flag, which getBoolean reads as
            // false, all skip addEditAddress.
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null && extras.getBoolean("SignIn")){
                    addEditAddress();
                }
            }
        }
    }
}
