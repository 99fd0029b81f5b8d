/*
 * Debug screen that shows one switch view per feature guard allowed in debug, each starting from
 * the data source's current enabled state. Save and Reset each first collect the switch views from
 * the content layout and check for a change; with none they show a toast, otherwise a confirmation
 * dialog whose OK either stores the changed guards or clears all stored settings, then finishes
 * the checkout activity.
 */
package com.raldeno.checkout.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.transition.Transition;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.CheckoutFeatureGuardDataSource;
import com.raldeno.checkout.fragments.dialogs.FFAlertDialog;
import com.raldeno.checkout.managers.CheckoutFeaturesManager;
import com.raldeno.checkout.models.CheckoutFeatureGuard;
import com.raldeno.checkout.ui.FFCheckoutFeatureGuardView;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;

import java.util.ArrayList;
import java.util.List;

public class CheckoutFeaturesGuardFragment extends BaseCheckoutFragment<CheckoutFeatureGuardDataSource> implements View.OnClickListener, FFBaseCallback{
    public static final String TAG = "CheckoutFeatGuardFrag";

    public static Fragment newInstance() {
        return new CheckoutFeaturesGuardFragment();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_fragment_feature_guard;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout featureGuardContentView = view.findViewById(R.id.feature_guard_content_view);

        CheckoutFeaturesManager manager = CheckoutFeaturesManager.getInstance(getContext());
        List<CheckoutFeatureGuard> featureGuards = manager.listDebugAllowedFeatureGuards();

        // The switch starts from the data source's value for the guard; an empty guard list leaves
        // the content view empty.
        for (CheckoutFeatureGuard featureGuard : featureGuards) {
            FFCheckoutFeatureGuardView fgView = new FFCheckoutFeatureGuardView(getContext());
            fgView.attachFeatureGuard(featureGuard, true);
            fgView.setFeatureSwitch(mDataSource.getFeatureGuardEnabled(featureGuard));

            featureGuardContentView.addView(fgView);
        }

        //Save button
        View saveButton = view.findViewById(R.id.save_button);
        // Both buttons share this fragment as listener and are told apart by id in onClick.
        saveButton.setOnClickListener(this);

        View resetButton = view.findViewById(R.id.reset_button);
        resetButton.setOnClickListener(this);
    }

    /**
     * ON.CLICK HANDLERS
     */

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other id are ignored.
        if(id == R.id.save_button) {
            onSaveClicked();
        } else if(id == R.id.reset_button) {
            onResetClicked();
        }
    }

    /**
     * BUTTON EVENT METHODS
     */


    private boolean hasChanges(List<FFCheckoutFeatureGuardView> views) {
        // Stops at the first view reporting a change; an empty list yields false.
        boolean changes = false;
        for (FFCheckoutFeatureGuardView fView : views) {
            if (fView.isChangeMade()) {
                changes = true;
                break;
            }
        }

        return changes;
    }

    private void onSaveClicked() {
        final List<FFCheckoutFeatureGuardView> views = collectGuardViews();
        // Without a change no dialog appears, only a short toast.
        if (hasChanges(views)) {

            FFAlertDialog dialog =
                    FFAlertDialog.newInstance("",
                            "Save the changed Feature Guards?\nCheckout will close and needs to be reopened.", "OK", "CANCEL", new ConvenienceAlertDialogListener() {
                        @Override
                        public void onPositiveButtonClicked() {

                            //For each feature guard that has changed, save it
                            for (FFCheckoutFeatureGuardView view : views) {
                                final CheckoutFeatureGuard featureGuard = view.getFeatureGuardObject();
                                if (view.isChangeMade()) {
                                    mDataSource.setFeatureGuardEnabled(getContext(), featureGuard, view.isFeatureSelected());
                                }
                            }

                            // The activity is closed after saving, as the dialog tells the user
                            // that checkout must be reopened.
                            if (mActivityCallback != null) {
                                mActivityCallback.finishActivity();
                            }

                        }
                    });
            dialog.show(getFragmentManager(), "FFAlertDialog");
        } else {
            Toast.makeText(getContext(), "No changes made", Toast.LENGTH_SHORT).show();
        }
    }

    private void onResetClicked() {
        final List<FFCheckoutFeatureGuardView> views = collectGuardViews();
        // Reset also needs a pending switch change on screen; if every switch matches its loaded
        // state the same toast shows instead of the dialog.
        if (hasChanges(views)) {
            FFAlertDialog dialog =
                    FFAlertDialog.newInstance("",
                            "Reset the Feature Guards to default settings?\nCheckout will close and needs to be reopened.", "OK", "CANCEL", new ConvenienceAlertDialogListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            CheckoutFeaturesManager manager = CheckoutFeaturesManager.getInstance(getContext());

                            // Clears all stored guard settings at once through the manager,
                            // regardless of which switches changed.
                            manager.clearPersistence();

                            if (mActivityCallback != null) {
                                mActivityCallback.finishActivity();
                            }
                        }
                    });
            dialog.show(getFragmentManager(), "FFAlertDialog");
        } else {
            Toast.makeText(getContext(), "No changes made", Toast.LENGTH_SHORT).show();
        }
    }

    private List<FFCheckoutFeatureGuardView> collectGuardViews() {
        // Views are read from the current hierarchy rather than kept in a field; without a view or
        // content layout the list is empty, and children that are not guard views are skipped.
        final View view = getView();

        List<FFCheckoutFeatureGuardView> features = new ArrayList<>();

        if (view != null) {
            LinearLayout featureGuardsContentView = view.findViewById(R.id.feature_guard_content_view);
            if (featureGuardsContentView != null) {
                for (int i = 0; i < featureGuardsContentView.getChildCount(); i++) {
                    View tView = featureGuardsContentView.getChildAt(i);
                    if (tView != null && tView instanceof FFCheckoutFeatureGuardView) {
                        FFCheckoutFeatureGuardView fView = (FFCheckoutFeatureGuardView) tView;
                        features.add(fView);
                    }
                }
            }
        }

        return features;
    }

    /**
     * ESB
     */


    @Override
    public boolean registerToEventBus() {
        // Returns false, so this screen is not registered to the event bus.
        return false;
    }

    /**
     * Left empty; the screen's content does not use the checkout order.
     */
    @Override
    protected void onActivityCheckoutOrderReady() {
    }

    /**
     * Transition callbacks are empty, as in the base class.
     */
    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }
}
