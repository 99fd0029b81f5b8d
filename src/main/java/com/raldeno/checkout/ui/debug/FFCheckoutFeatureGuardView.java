/*
 * A row with a switch showing one feature guard on the debug screen, which tracks whether the user
 * moved it away from its stored state. The constructors build an empty frame. attachFeatureGuard
 * with initNeeded true, or a later init call, inflates the layout and binds the guard to it. From
 * then on each switch toggle recomputes the change flag, which the fragment reads when Save or
 * Reset is pressed.
 */
package com.raldeno.checkout.ui.debug;

import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.data.models.guards.CheckoutFeatureGuard;

public class FFCheckoutFeatureGuardView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    private CheckoutFeatureGuard featureGuard;
    private SwitchCompat featureSwitch;
    /**
     * Stays false until the listener fires at least once, so a row never toggled counts as
     * unchanged.
     */
    private boolean changeMade = false;

    public FFCheckoutFeatureGuardView(Context context) {
        super(context);
    }

    public FFCheckoutFeatureGuardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFCheckoutFeatureGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FFCheckoutFeatureGuardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With initNeeded false the guard is only stored. The switch stays absent, so
     * isFeatureSelected returns false and setFeatureSwitch does nothing until init runs.
     */
    public void attachFeatureGuard(CheckoutFeatureGuard featureGuard, boolean initNeeded) {
        if (featureGuard == null)
            throw new NullPointerException("Given CheckoutFeatureGuard is null! Error!");
        else {
            this.featureGuard = featureGuard;
            if (initNeeded) {
                init();
            }
        }
    }

    public CheckoutFeatureGuard getFeatureGuardObject() {
        return featureGuard;
    }

    public void init() {
        if (featureGuard == null) {
            throw new IllegalStateException("The classes CheckoutFeatureGuard was null! Error!");
        }

        // Each init call inflates another copy of the layout into this frame, so it should run
        // once per view.
        LayoutInflater.from(getContext()).inflate(R.layout.checkout_feature_guard_view, this, true);

        featureSwitch = (SwitchCompat) findViewById(R.id.feature_guard_switch);
        // The listener is attached after the initial setChecked, so showing the default does not
        // run onCheckedChanged.
        featureSwitch.setChecked(featureGuard.isFeatureEnabled());
        featureSwitch.setOnCheckedChangeListener(this);
        featureSwitch.setText(featureGuard.getFeatureName());

        TextView defaultLabel = (TextView) findViewById(R.id.feature_guard_default_label);
        // The label always shows the default from the guard and never any debug override.
        defaultLabel.setText(String.format("Default: %s", featureGuard.isFeatureEnabled() ? "Enabled" : "Disabled"));

        TextView descriptionView = (TextView) findViewById(R.id.feature_guard_description_label);
        String description = featureGuard.getDescription();
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
    }

    public boolean isChangeMade() {
        return changeMade;
    }

    public boolean isFeatureSelected() {
        return featureSwitch != null && featureSwitch.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (featureGuard != null) {
            // Compare against the debug override if one is set (1 = on, -1 = off), else against the default
            if (featureGuard.getDebugGuardEnabled() != 0) {
                boolean featureGuardOn = (featureGuard.getDebugGuardEnabled() == 1);
                changeMade = (featureGuardOn != isChecked);
            } else {
                changeMade = featureGuard.isFeatureEnabled() != isChecked;
            }
        }
    }

    /**
     * If the value differs from the current state, setChecked runs onCheckedChanged, so the change
     * flag is recomputed.
     */
    public void setFeatureSwitch(boolean value) {
        if (featureSwitch != null)
            featureSwitch.setChecked(value);
    }
}
