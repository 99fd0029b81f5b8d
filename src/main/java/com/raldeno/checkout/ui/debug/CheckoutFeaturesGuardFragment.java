/*
 * Debug screen that shows one switch per debug-allowed feature guard and lets the user save or
 * reset overrides. onViewCreated fills the content layout with guard views from the shared
 * CheckoutFeaturesManager and sets each switch to the effective state given by the data source.
 * The Save and Reset buttons collect those views back from the layout and act only if at least one
 * switch differs from its stored state. Both actions confirm in a dialog and then close the
 * activity, so checkout reloads the new guard state when reopened.
 */
package com.raldeno.checkout.ui.debug;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.models.guards.CheckoutFeatureGuard;
import com.raldeno.checkout.ui.base.BaseCheckoutFragment;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;

import java.util.ArrayList;
import java.util.List;

public class CheckoutFeaturesGuardFragment extends BaseCheckoutFragment<CheckoutFeatureGuardDataSource> implements FFBaseCallback, View.OnClickListener {

    public static final String TAG = "CheckoutFeatGuardFrag";

    public static Fragment newInstance() {
        return new CheckoutFeaturesGuardFragment();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_fragment_feature_guard;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.save_button) {
            onSaveClicked();
        } else if (viewId == R.id.reset_button) {
            onResetClicked();
        }
    }

    @Override
    public void onActivityCheckoutOrderReady() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.feature_guard_content_view);

        List<CheckoutFeatureGuard> featureGuards = CheckoutFeaturesManager.getInstance(getContext()).listDebugAllowedFeatureGuards();
        for (CheckoutFeatureGuard guard :
                featureGuards) {
            FFCheckoutFeatureGuardView guardView = new FFCheckoutFeatureGuardView(getContext());
            // init runs first so the switch exists and its listener is set before
            // setFeatureSwitch. Example: default off with override 1 makes init show off, then the
            // switch turns on and the listener compares on against override on, giving no change.
            guardView.attachFeatureGuard(guard, true);
            guardView.setFeatureSwitch(mDataSource.getFeatureGuardEnabled(guard));
            contentView.addView(guardView);
        }

        view.findViewById(R.id.save_button).setOnClickListener(this);
        view.findViewById(R.id.reset_button).setOnClickListener(this);

    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    /**
     * Stops at the first changed view, so for three views where only the second changed, the loop
     * returns true after two checks.
     */
    private boolean hasChanges(List<FFCheckoutFeatureGuardView> featureGuardViews) {
        boolean hasChanges = false;
        for (FFCheckoutFeatureGuardView guard : featureGuardViews) {
            if (guard.isChangeMade()) {
                hasChanges = true;
                break;
            }
        }
        return hasChanges;
    }

    private List<FFCheckoutFeatureGuardView> collectGuardViews() {
        // Before onCreateView or after the view is destroyed this is null, and an empty list means
        // both buttons show "No changes made".
        View contentView = getView();
        List<FFCheckoutFeatureGuardView> features = new ArrayList<>();
        if (contentView == null) return features;

        LinearLayout outerContentView = (LinearLayout) contentView.findViewById(R.id.feature_guard_content_view);
        if (outerContentView == null) return features;
        for (int i = 0; i < outerContentView.getChildCount(); i++) {
            View child = outerContentView.getChildAt(i);
            if (child != null) {
                // Only guard rows are gathered, so other children in the layout are skipped.
                if (child instanceof FFCheckoutFeatureGuardView) {
                    features.add(((FFCheckoutFeatureGuardView) child));
                }
            }
        }

        return features;
    }

    private void onResetClicked() {
        List<FFCheckoutFeatureGuardView> features = collectGuardViews();
        boolean hasChanges = hasChanges(features);

        // The reset prompt appears only if a switch differs from its stored state, so stored
        // overrides with untouched switches go straight to the "No changes made" toast.
        if (hasChanges) {
            FFbAlertDialog.newInstance("", "Reset the Feature Guards to default settings?\nCheckout will close " +
                    "and needs to be reopened.", "OK", "CANCEL", new ConvenienceAlertDialogListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // This wipes the manager's storage and recommits the bundled default list,
                    // which drops every debug override, not only the ones changed on screen.
                    CheckoutFeaturesManager.getInstance(getContext()).clearPersistence();
                    if (mActivityCallback != null) mActivityCallback.finishActivity();
                }
            }).show(getFragmentManager(), "FFbAlertDialog");
        } else {
            Toast.makeText(getContext(), "No changes made", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSaveClicked() {
        List<FFCheckoutFeatureGuardView> features = collectGuardViews();
        boolean hasChanges = hasChanges(features);

        if (hasChanges) {
            FFbAlertDialog.newInstance("", "Save the changed Feature Guards?\nCheckout will close " +
                    "and needs to be reopened.", "OK", "CANCEL", new ConvenienceAlertDialogListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // persist the changed guards
                    for (FFCheckoutFeatureGuardView view : features) {
                        CheckoutFeatureGuard guard = view.getFeatureGuardObject();

                        if (view.isChangeMade()) {
                            mDataSource.setFeatureGuardEnabled(getContext(), guard, view.isFeatureSelected());
                        }
                    }
                    if (mActivityCallback != null) mActivityCallback.finishActivity();
                }

                @Override
                public void onCancel() {
                }
            }).show(getFragmentManager(), "FFbAlertDialog");
        } else {
            Toast.makeText(getContext(), "No changes made", Toast.LENGTH_SHORT).show();
        }
    }


}
