/*
 * Hosts the delivery checker flow in a transparent container that is locked to portrait on most
 * API levels. onCreate reads the country, zip code or city and delivery type from the intent
 * extras and, on a fresh start, shows either the location checker or the 90-minute overlay. The
 * getters expose that state, and addFragment stacks further screens on top with custom animations.
 */
package com.raldeno.farfetchshop.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.delivery.Delivery90MOverlayFragment;
import com.raldeno.farfetchshop.fragments.delivery.LocationCheckerFragment;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.sdk.models.merchants.DeliveryOption;

public class DeliveryCheckerActivity extends BaseActivity {

    public static final String INITIAL_SCREEN_KEY = "INITIAL_SCREEN";
    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String FROM_ZIP_CODE_OR_CITY = "FROM_ZIP_CODE_OR_CITY";
    public static final String DELIVERY_OPTION_TYPE = "DELIVERY_OPTION_TYPE";

    public static final int OVERLAY_SCREEN = 0;
    public static final int LOCATION_SCREEN = 1;

    public static final int DELIVERY_90M_CHECKER_CODE = 3;

    private String countryCode;
    private String fromZipCodeOrCity;
    private DeliveryOption.DeliveryType deliveryType;

    /**
     * Adds on top of the current fragment instead of replacing it, with the same animations for
     * push and pop; only a non-empty tag puts the transaction on the back stack, and a null
     * fragment or a missing container makes the call do nothing.
     */
    public void addFragment(Fragment fragment, String tag, int enterAnim, int exitAnim) {
        if (fragment != null && findViewById(R.id.ff_fragment_container) != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    enterAnim, exitAnim, enterAnim, exitAnim);
            transaction.add(R.id.ff_fragment_container, fragment, tag);

            if (!TextUtils.isEmpty(tag)) {
                transaction.addToBackStack(tag);
            }

            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Closes with a slide-up enter and slide-down exit pair, unlike finish, which fades.
     */
    @Override
    public void finishActivity() {
        super.finishActivity();
        overridePendingTransition(R.anim.frag_slide_up_enter, R.anim.frag_slide_down_exit);
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Maps the two supported delivery types to their SDK counterparts; any other type, or no type
     * passed in the intent, gives null.
     */
    public DeliveryMethod.Type getDeliveryMethodType() {
        if (deliveryType == DeliveryOption.DeliveryType.NINETY_MINUTES) {
            return DeliveryMethod.Type.NINETYMINUTES;
        } else if (deliveryType == DeliveryOption.DeliveryType.SAME_DAY) {
            return DeliveryMethod.Type.SAMEDAY;
        }
        return null;
    }

    public String getFromZipCodeOrCity() {
        return fromZipCodeOrCity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(R.color.ffb_white);
        setContentView(R.layout.fragments_container);
        // Only on API 26 exactly is the orientation left unspecified; every other level locks to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        findViewById(R.id.ff_fragment_container).setBackgroundColor(Color.TRANSPARENT);

        if (getIntent() != null && getIntent().getExtras() != null) {

            // A missing INITIAL_SCREEN extra gives -1, which, like any value other than
            // LOCATION_SCREEN, opens the overlay below.
            int initialScreen = getIntent().getIntExtra(INITIAL_SCREEN_KEY, -1);
            countryCode = getIntent().getStringExtra(COUNTRY_CODE);
            fromZipCodeOrCity = getIntent().getStringExtra(FROM_ZIP_CODE_OR_CITY);
            // The type is kept only when the extra is a DeliveryType, so a missing or wrongly
            // typed extra leaves it null.
            if (getIntent().getSerializableExtra(DELIVERY_OPTION_TYPE) instanceof DeliveryOption.DeliveryType) {
                deliveryType = (DeliveryOption.DeliveryType) getIntent().getSerializableExtra(DELIVERY_OPTION_TYPE);
            }

            // The fields are read again on every creation, but the first fragment is added only on
            // a fresh start, since after recreation the fragment manager restores the previous
            // one.
            if (savedInstanceState == null) {
                if (initialScreen == LOCATION_SCREEN) {
                    executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, LocationCheckerFragment.newInstance(), "LocationCheckerFragment"));
                } else {
                    executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, Delivery90MOverlayFragment.newInstance(), "Delivery90MOverlayFragment"));
                }
            }
        }
    }
}
