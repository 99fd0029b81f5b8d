/*
 * Hosts the authentication flow and, on first creation, chooses from intent extras which sign-in
 * or create-account fragment to show. Fragments read and update the phone-selected and
 * receive-news flags through the getters and setters. On the create-account path it asks for SMS
 * permissions and, once they are granted, registers a receiver for incoming SMS. onDestroy
 * unregisters that receiver, so it stays registered no longer than the activity lives.
 */
package com.raldeno.farfetchshop.activities;

import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.fragments.authentication.SingleSignInFragment;
import com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment;
import com.raldeno.farfetchshop.fragments.signup.ChinaBaseCreateAccountFragment;
import com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment;
import com.raldeno.farfetchshop.receivers.SmsTokenReceiver;

public class AuthenticationActivity extends BaseAuthenticationActivity implements
        ChinaBaseCreateAccountFragment.OnAgreeReceiveNewSmsListener {

    /**
     * Both flags start as true until a fragment calls the matching setter.
     */
    private boolean receiveNewsAccepted = true;
    private boolean phoneSelected = true;
    private SmsTokenReceiver smsTokenReceiver;

    private void initStaticParts() {

        // Registers one SmsTokenReceiver for incoming SMS broadcasts; a later call keeps it, and
        // onDestroy unregisters it.
        if (smsTokenReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsTokenReceiver = new SmsTokenReceiver();
        registerReceiver(smsTokenReceiver, filter);

    }

    /**
     * Only READ_SMS is checked, but both RECEIVE_SMS and READ_SMS are requested under request code
     * 1, which onRequestPermissionsResult matches; if READ_SMS is already granted, the receiver is
     * registered at once.
     */
    public void checkSmsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}, 1);
        } else {
            initStaticParts();
        }
    }

    public boolean isPhoneSelected() {
        return phoneSelected;
    }

    @Override
    public boolean isReceiveNewsAccepted() {
        return receiveNewsAccepted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // Fragments are placed only on a fresh start; after recreation savedInstanceState is
        // non-null, the fragment manager restores the earlier fragment, and replacing it again is
        // skipped.
        if (savedInstanceState == null && extras != null) {

            // Missing keys fall back to defaults: with no AUTHENTICATION_MODE, authMode is 1 and
            // lands in the default branch, and with no CHINA_AUTHENTICATION_MODE, chinaAuthMode is
            // 6, so ChinaSignInFragment is shown.
            int chinaAuthMode = getIntent().getExtras().getInt("CHINA_AUTHENTICATION_MODE", 6);
            int authMode = extras.getInt("AUTHENTICATION_MODE", 1);

            switch (authMode) {
                case 3:
                case 4: {
                    setAuthenticationMode(authMode);
                    executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                            SingleSignInFragment.newInstance(true),
                            "BaseAuthenticationFrag"));
                    break;
                }
                case 5: {

                    setAuthenticationMode(authMode);

                    executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                            SingleSignInFragment.newInstance(false),
                            "BaseAuthenticationFrag"));
                    break;
                }
                default: {

                    // Only 6 and 7 are handled here; any other value adds no fragment, and case 7
                    // does not call setAuthenticationMode.
                    switch (chinaAuthMode) {

                        case 6: {

                            setAuthenticationMode(chinaAuthMode);

                            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                    ChinaSignInFragment.newInstance(),
                                    "ChinaSignInFragment"));
                            break;
                        }
                        case 7: {

                            // The permission request runs before the fragment replace, and the
                            // receiver is registered either now or later in
                            // onRequestPermissionsResult.
                            checkSmsPermission();

                            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                    ChinaCreateAccountFragment.newInstance(),
                                    "ChinaCreateAccountFragment"));

                            break;
                        }
                    }
                }
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result arrays are empty when the permission request is interrupted
        if (permissions.length < 2 || grantResults.length < 2) {
            return;
        }

        // Both permissions must be granted and must appear in the order they were requested; if
        // the user grants only one, the receiver is not registered.
        if (permissions[0].equals(Manifest.permission.RECEIVE_SMS) &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[1].equals(Manifest.permission.READ_SMS) &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {

            initStaticParts();
        }
    }

    @Override
    protected void onDestroy() {
        if (smsTokenReceiver != null) {
            unregisterReceiver(smsTokenReceiver);
            // Cleared so that the early return in initStaticParts no longer applies and a later
            // call would register a new receiver.
            smsTokenReceiver = null;
        }
        super.onDestroy();
    }

    public void setPhoneSelected(boolean phoneSelected) {
        this.phoneSelected = phoneSelected;
    }

    @Override
    public void setReceiveNewsAccepted(boolean receiveNewsAccepted) {
        this.receiveNewsAccepted = receiveNewsAccepted;
    }
}
