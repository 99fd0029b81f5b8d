/*
 * Switch row that shows one CheckoutFeatureGuard and records whether the user's choice differs
 * from that guard's effective state. The constructors inflate nothing: a guard must be attached
 * with attachFeatureGuard, and init must run, directly or through startNow, before the switch
 * exists. init sets the switch from isFeatureEnabled before registering this view as its listener,
 * so that first setChecked does not touch changeMade. Later toggles recompute changeMade in
 * onCheckedChanged. Before init, setFeatureSwitch does nothing and isFeatureSelected returns
 * false.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.models.CheckoutFeatureGuard;

public class FFCheckoutFeatureGuardView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat featureSwitch;

    private CheckoutFeatureGuard featureGuard;

    /**
     * Reflects only the latest toggle and is not reset by any method here.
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
     * A debug value of 1 counts as enabled, so turning the switch off is a change; any other
     * non-zero value counts as disabled, so turning it on is a change. Example: debug 0, feature
     * enabled, switch turned off gives true != false, a change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles made while no guard is attached leave changeMade unchanged.
        if (featureGuard != null) {
            // A non-zero debug guard value overrides the feature's default state
            if (featureGuard.getDebugGuardEnabled() != 0) {
                changeMade = featureGuard.getDebugGuardEnabled() == 1 ? !isChecked : isChecked;
            } else {
                changeMade = featureGuard.isFeatureEnabled() != isChecked;
            }
        }
    }

    public CheckoutFeatureGuard getFeatureGuardObject() {
        return featureGuard;
    }

    /**
     * @param featureGuard - Attach a feature guard object to this feature.
     * @param startNow     - This will start the initialisation for this view.
     */
    public void attachFeatureGuard(CheckoutFeatureGuard featureGuard, boolean startNow) {
        // A null guard fails at once with NullPointerException instead of later in init.
        if (featureGuard == null) {
            throw new NullPointerException("Given CheckoutFeatureGuard is null! Error!");
        }
        this.featureGuard = featureGuard;

        // With startNow false, the caller must call init later to build the view.
        if (startNow) {
            init();
        }
    }

    /**
     * Throws an exception if no feature guard was attached with
     * {@link FFCheckoutFeatureGuardView#attachFeatureGuard(CheckoutFeatureGuard, boolean)}.
     */
    public void init() {
        if (featureGuard == null) {
            throw new IllegalStateException("The classes CheckoutFeatureGuard was null! Error!");
        }

        LayoutInflater.from(getContext()).inflate(R.layout.checkout_feature_guard_view, this, true);
        featureSwitch = (SwitchCompat) findViewById(R.id.feature_guard_switch);
        // Set before the listener is registered below, so this does not count as a change. The
        // Default label also shows isFeatureEnabled, even when a debug value overrides it.
        featureSwitch.setChecked(featureGuard.isFeatureEnabled());
        featureSwitch.setOnCheckedChangeListener(this);
        featureSwitch.setText(featureGuard.getFeatureName());
        ((TextView) findViewById(R.id.feature_guard_default_label)).setText(
                String.format("Default: %s", featureGuard.isFeatureEnabled() ? "Enabled" : "Disabled")
        );
        TextView descriptionTextView = (TextView) findViewById(R.id.feature_guard_description_label);
        String description = featureGuard.getDescription();
        // A null or empty description hides the label.
        if (TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(GONE);
        } else {
            descriptionTextView.setVisibility(VISIBLE);
            descriptionTextView.setText(description);
        }
    }

    public void setFeatureSwitch(boolean checked) {
        if (featureSwitch != null) {
            featureSwitch.setChecked(checked);
        }
    }

    /**
     * False before init, when there is no switch.
     */
    public boolean isFeatureSelected() {
        return featureSwitch != null && featureSwitch.isChecked();
    }

    public boolean isChangeMade() {
        return changeMade;
    }
}
