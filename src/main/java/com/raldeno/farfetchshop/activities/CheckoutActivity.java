/*
 * Hosts the checkout flow. On a fresh start it shows CheckoutFragment, and on every creation it
 * resumes a pending WeChat request. Back presses on the confirmation screen cancel the
 * confirmation instead of popping it. If a restored instance finds no checkout order in
 * CheckoutManager, it finishes instead of showing a screen without data.
 */
package com.raldeno.farfetchshop.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.checkout.CheckoutConfirmationFragment;
import com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.WeChatManager;

public class CheckoutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout);

        // Checked on every creation, including recreations, so a pending WeChat request is handled
        // whenever this activity comes up.
        if(WeChatManager.getInstance().hasPendingRequest())
            WeChatManager.getInstance().handlePendingRequest();

        // Saved state is null only on a fresh start; on recreation the fragment manager restores
        // the existing fragment, and adding another would duplicate it.
        if (savedInstanceState == null){
            showFragment(CheckoutFragment.newInstance(), "CheckoutFragment");
        }
    }

    @Override
    protected void onDestroy() {
        // The WeChat state and the checkout singleton are released when this activity finishes and
        // do not outlive it; a recreation (e.g. rotation) keeps them for the new instance.
        if (isFinishing()) {
            WeChatManager.getInstance().unregister();
            CheckoutManager.clearInstance();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The instanceof test already rejects null, and on the confirmation screen back is routed
        // to cancelCheckoutConfirmation instead of the default pop.
        if(fragment != null && fragment instanceof CheckoutConfirmationFragment){
            cancelCheckoutConfirmation();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void setLoading(boolean isLoading) {
        // Nothing to do. This activity doesn't handle loading.
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after the base restore, so the activity closes whenever the singleton no longer
        // holds an order.
        if(CheckoutManager.getInstance().getCheckoutOrder() == null)
            finishActivity();
    }
}
