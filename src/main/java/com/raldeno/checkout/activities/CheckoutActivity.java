/*
 * Runs the start of checkout. When the inherited checkout data is present, onCreate shows a
 * progress overlay that swallows touches and asks CheckoutManager to create the checkout order,
 * passing this activity as the listener. onCheckoutOrderCreated then hides the overlay and either
 * shows CheckoutSummaryFragment or returns the error to the caller and finishes. The backPressed
 * flag makes that callback do nothing more once the user has left. onDestroy unregisters WeChat,
 * clears the payments API currency and country, resets that API and finalizes the CheckoutManager
 * singleton.
 */
package com.raldeno.checkout.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.raldeno.checkout.R;
import com.raldeno.checkout.callbacks.CheckoutInitializationListener;
import com.raldeno.checkout.fragments.CheckoutSummaryFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.utils.payments.UnionPayHelper;
import com.raldeno.checkout.utils.payments.WeChatHelper;
import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.toolkit.http.RequestError;

public class CheckoutActivity extends BaseCheckoutActivity implements CheckoutInitializationListener {

    public static final int CHECKOUT_RE_AUTHENTICATION_CODE = 111;

    /**
     * Intent extra key under which onCheckoutOrderCreated returns the RequestError to the calling
     * activity.
     */
    public static String DATA_ERROR = "DATA_ERROR";

    /**
     * Assigned only when checkout data is present and stays null otherwise, which is why
     * showMainLoading checks it before use.
     */
    private View progressLayout;

    /**
     * Set on back press so that a late order-created response neither adds the summary fragment
     * nor sets a result on an activity that is already closing.
     */
    private boolean backPressed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.checkout_fragments_container);

        // On API level 26 (Build.VERSION_CODES.O) orientation is left unspecified; every other
        // level is locked to portrait.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Log.d("FLAVOR NAME :", "global");

        if (mCheckoutData != null) {
            setStatusBarWhite();

            progressLayout = findViewById(R.id.checkout_progress_layout);
            // Returning true consumes every touch, so views under the overlay get no taps while it
            // is visible.
            progressLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //do nothing
                    return true;
                }
            });
            // After a restore from saved state the overlay starts opaque white;
            // onCheckoutOrderCreated later switches it to half-transparent.
            if(savedInstanceState != null){
                progressLayout.setBackgroundResource(R.color.white);
            }
            showMainLoading(true);
            // The result arrives in onCheckoutOrderCreated because this activity is the listener.
            CheckoutManager.getInstance().requestCheckoutOrder(mCheckoutData.bagId, this, mCheckoutData.checkoutSessionValidationCallback);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Fade animations are applied on every finish, including the one after an order error.
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        // The flag is set before super, so it is already true if the order response comes in while
        // the activity is closing.
        super.onBackPressed();
    }

    @Override
    public void showMainLoading(boolean show) {
        if(progressLayout != null) {
            // Visibility is changed only when it differs from the requested state, so repeated
            // calls with the same value do nothing.
            if (show && progressLayout.getVisibility() != View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            else if(!show && progressLayout.getVisibility() != View.GONE) {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckoutOrderCreated(RequestError error) {
        // From here on the overlay is half-transparent, so later loading states dim the content
        // instead of hiding it.
        progressLayout.setBackgroundResource(R.color.half_transparent);
        showMainLoading(false);

        if (!backPressed) {

            if (error == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(0, 0);
                transaction.replace(com.raldeno.core.R.id.ff_fragment_container, CheckoutSummaryFragment.newInstance(), "CheckoutSummaryFragment");
                // Allowing state loss lets the replace run even if the response arrives after the
                // state was saved; the fragment may then be missing after a restore.
                transaction.commitAllowingStateLoss();
            } else {
                Intent intent = new Intent();
                intent.putExtra(DATA_ERROR, error);
                // The error comes back with RESULT_OK, so callers must look for the DATA_ERROR
                // extra rather than rely on the result code.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UnionPayHelper, whatever its request code.
        UnionPayHelper.getInstance().onActivityResult(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called only for its side effect; the returned instance is discarded before the static
        // unregister.
        WeChatHelper.getInstance(getApplicationContext());
        WeChatHelper.unregister();
        FFPaymentsAPI.getInstance().setApiCurrency(null);
        FFPaymentsAPI.getInstance().setApiCountry(null);
        FFPaymentsAPI.resetPaymentsAPI();
        CheckoutManager.finalizeInstance();
    }
}
