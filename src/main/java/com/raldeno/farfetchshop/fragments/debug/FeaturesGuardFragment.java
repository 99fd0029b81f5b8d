/*
 * Lists every code guard that CodeGuardsManager allows for debug, one FFFeatureGuardView per guard
 * with its switch set from the data source, and lets the user save or reset them. Save and Reset
 * both go through onClick and gather the guard views back out of the layout. Each only shows a "No
 * changes made" toast unless at least one view reports a change. After confirmation, Save writes
 * only the changed guards through the data source, Reset clears CodeGuardsManager's persistence,
 * and both then restart the application.
 */
package com.raldeno.farfetchshop.fragments.debug;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.FeatureGuardDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.models.guards.CodeGuard;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFFeatureGuardView;
import com.raldeno.sdk.logger.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class FeaturesGuardFragment extends FFParentFragment<FeatureGuardDataSource> implements FFBaseCallback, View.OnClickListener {

    public static final String TAG = "FeaturesGuardFragment";

    public static Fragment newInstance() {
        Fragment fragment = new FeaturesGuardFragment();
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons, registered at the end of onViewCreated; any other id
        // is ignored.
        switch (view.getId()) {
            case R.id.save_button:
                saveGuards();
                break;
            case R.id.reset_button:
                resetGuards();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout featureGuardContentView = view.findViewById(R.id.feature_guard_content_view);
        // The order of this list sets the order of the child views, which collectGuardViews later
        // returns in the same layout order.
        List<CodeGuard> featureGuardObjectList = CodeGuardsManager.getInstance().listDebugAllowedFeatureGuards();

        FFFeatureGuardView featureGuardView;
        for(CodeGuard featureGuardObject: featureGuardObjectList) {
            featureGuardView = new FFFeatureGuardView(getContext());
            featureGuardView.attachFeatureGuard(featureGuardObject, true);
            // The switch starts from the data source's enabled value for this guard.
            featureGuardView.setFeatureSwitch(mDataSource.getFeatureGuardEnabled(featureGuardObject));
            featureGuardContentView.addView(featureGuardView);
        }

        // The handlers keep no references to the guard views; they find them by walking the layout
        // at click time.
        view.findViewById(R.id.save_button).setOnClickListener(this);
        view.findViewById(R.id.reset_button).setOnClickListener(this);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_feature_guard;
    }

    private void resetGuards() {
        final List<FFFeatureGuardView> guardViews = collectGuardViews();

        // Reset is offered only when some view reports isChangeMade, the same test Save uses.
        if(hasChanges(guardViews)) {
            // With no fragment manager, neither a dialog nor a toast appears, so the tap has no
            // effect.
            if(this.getFragmentManager() != null) {
                FFbAlertDialog dialog = FFbAlertDialog.newInstance("", "Reset the Feature Guards to default settings?\nThe app will restart.", "OK",
                        "CANCEL", new ConvenienceAlertDialogListener() {

                            @Override
                            public void onPositiveButtonClicked() {
                                CodeGuardsManager codeGuardsManager = CodeGuardsManager.getInstance();
                                // Persistence is cleared before the restart call, so the cleared
                                // state is in place when it runs.
                                codeGuardsManager.clearPersistence();
                                restartApplication();
                            }
                        });
                dialog.show(this.getFragmentManager(), "FFbAlertDialog");
            }
        }
        else {
            Toast.makeText(getContext(), "No changes made", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveGuards() {
        final List<FFFeatureGuardView> guardViews = collectGuardViews();

        if(hasChanges(guardViews)) {
            if(this.getFragmentManager() != null) {
                FFbAlertDialog dialog = FFbAlertDialog.newInstance("", "Save the changed Feature Guards?\nThe app will restart.", "OK",
                        "CANCEL", new ConvenienceAlertDialogListener() {

                            @Override
                            public void onPositiveButtonClicked() {
                                // guardViews is the list gathered when Save was tapped. Only
                                // guards whose view reports a change are written, each with the
                                // view's current selection.
                                for(FFFeatureGuardView guardView: guardViews) {
                                    final CodeGuard codeGuard = guardView.getFeatureGuardObject();
                                    if (guardView.isChangeMade()) {
                                        mDataSource.setFeatureGuardEnabled(codeGuard, guardView.isFeatureSelected());
                                    }
                                }

                                // Called once after the loop, so every changed guard is stored
                                // first.
                                restartApplication();
                            }
                        });
                dialog.show(this.getFragmentManager(), "FFbAlertDialog");
            }
        }
        else {
            Toast.makeText(getContext(), "No changes made", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false for an empty list. This includes the case where collectGuardViews could not
     * find the views, which then shows "No changes made".
     */
    private boolean hasChanges(List<FFFeatureGuardView> guardViews) {
        // Stops at the first changed view; for example, ten views with only the third changed
        // return true after three checks.
        boolean result = false;

        for(FFFeatureGuardView guardView: guardViews) {
            if(guardView.isChangeMade()) {
                result = true;
                break;
            }
        }

        return result;
    }

    private List<FFFeatureGuardView> collectGuardViews() {
        // getView is null before the view is created or after it is destroyed; either way an empty
        // list comes back and a warning is logged.
        View rootView = getView();
        final List<FFFeatureGuardView> result = new ArrayList<>();

        if(rootView == null) {
            AppLogger.getInstance().log(LogLevel.WARN, FeaturesGuardFragment.class, "Root view was null! Warning!");
            return result;
        }

        LinearLayout featureGuardContentView = rootView.findViewById(R.id.feature_guard_content_view);

        if(featureGuardContentView == null) {
            AppLogger.getInstance().log(LogLevel.WARN, FeaturesGuardFragment.class, "Guard view was null! Warning!");
            return result;
        }

        // Skips null children and any child that is not an FFFeatureGuardView, so other views in
        // the container are not treated as guards.
        for(int i = 0; i < featureGuardContentView.getChildCount(); i++) {
            View child = featureGuardContentView.getChildAt(i);
            if(child == null) {
                continue;
            }

            if(!(child instanceof FFFeatureGuardView)) {
                continue;
            }

            result.add((FFFeatureGuardView) child);
        }

        return result;
    }
}
