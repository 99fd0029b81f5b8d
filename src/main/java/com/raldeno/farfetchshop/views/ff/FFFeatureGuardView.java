/*
 * Shows a switch for one CodeGuard feature in a debug screen, with its name, its default state and
 * an optional description. The constructors inflate nothing. A guard must be given through
 * attachFeatureGuard, and init must then run, either from that call or called directly, before the
 * view has content. After that, each change of the switch is compared with the guard's debug
 * override, or with its default when no override is set, and changeMade records whether the
 * current position differs.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.guards.CodeGuard;

public class FFFeatureGuardView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    @Nullable
    private CodeGuard guard;

    private SwitchCompat featureSwitch;

    /**
     * True when the switch differs from the reference state that onCheckedChanged computes. It is
     * false until the switch first changes.
     */
    private boolean changeMade = false;

    /**
     * None of the constructors inflate the layout, so the view stays empty until init runs.
     */
    public FFFeatureGuardView(Context context) {
        super(context);
    }

    public FFFeatureGuardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFFeatureGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FFFeatureGuardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void attachFeatureGuard(@NonNull CodeGuard codeGuard, boolean init) {
        if (codeGuard == null) {
            throw new NullPointerException("Given CodeGuard is null! Error!");
        }

        guard = codeGuard;

        if (init) {
            init();
        }
    }

    public CodeGuard getFeatureGuardObject() {
        return guard;
    }

    /**
     * Throws when no guard is attached. Call it only once, because each call inflates and attaches
     * another copy of the layout.
     */
    public void init() {
        if (guard == null) {
            throw new IllegalStateException("The classes CodeGuard was null! Error!");
        }

        LayoutInflater.from(getContext()).inflate(R.layout.ff_feature_guard_view, this, true);

        featureSwitch = findViewById(R.id.feature_guard_switch);
        // The checked state is set before the listener is attached, so the starting position does
        // not count as a change.
        featureSwitch.setChecked(guard.isFeatureEnabled());
        featureSwitch.setOnCheckedChangeListener(this);
        featureSwitch.setText(guard.getFeatureName());

        final FFFontTextView featureLabel = findViewById(R.id.feature_guard_default_label);
        String defaultMsg = "Default: %s";
        // The label always shows the guard's built-in state, even when a debug value is set.
        featureLabel.setText(String.format(defaultMsg, guard.isFeatureEnabled() ? "Enabled" : "Disabled"));

        FFFontTextView description = findViewById(R.id.feature_guard_description_label);
        final String guardDescription = guard.getDescription();
        if (TextUtils.isEmpty(guardDescription)) {
            description.setVisibility(GONE);
        } else {
            description.setVisibility(VISIBLE);
            description.setText(guardDescription);
        }
    }

    public boolean isChangeMade() {
        return changeMade;
    }

    public boolean isFeatureSelected() {
        return featureSwitch != null && featureSwitch.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (guard != null) {
            // A set debug value (non-zero) is compared instead of the default feature state
            if (guard.getDebugGuardEnabled() != 0) {
                // Only a debug value of 1 counts as enabled, and any other non-zero value counts
                // as disabled. For example, a value of 2 with the switch checked gives (false) !=
                // true, which is true, so a change is recorded.
                changeMade = (guard.getDebugGuardEnabled() == 1) != isChecked;
            } else {
                // For example, a feature enabled by default with the switch still checked gives
                // true != true, which is false, so no change is recorded.
                changeMade = guard.isFeatureEnabled() != isChecked;
            }
        }
    }

    public void setFeatureSwitch(boolean checked) {
        if (featureSwitch != null) {
            // If this changes the checked state, the listener runs and changeMade is worked out
            // again.
            featureSwitch.setChecked(checked);
        }
    }
}
