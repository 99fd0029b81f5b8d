/*
 * Concrete checkout fragment: it returns 0 as its layout id, and its order-ready hook does
 * nothing; TAG is null.
 */
package com.raldeno.checkout.ui.featureguards;

import androidx.fragment.app.Fragment;

import com.raldeno.checkout.ui.base.BaseCheckoutDataSource;
import com.raldeno.checkout.ui.base.BaseCheckoutFragment;

public class CheckoutFeaturesGuardFragment extends BaseCheckoutFragment<BaseCheckoutDataSource>
{
    public static final String TAG = null;
    
    public static Fragment newInstance() {
        return null;
    }
    
    @Override
    public int getResourceLayout() {
        return 0;
    }
    
    @Override
    public void onActivityCheckoutOrderReady() {
    }
}
