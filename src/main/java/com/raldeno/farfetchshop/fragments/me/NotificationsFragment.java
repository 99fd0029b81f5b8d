/*
 * Shows three switches for push, email and SMS notification preferences, fills them from
 * SettingsManager once the view exists, and writes them back each time the fragment pauses. After
 * saving, it calls the application's unregisterEvdeNor when PushNotificationsHelper reports all
 * notifications disabled, and registerEvdeNor otherwise. The switch fields are assigned only in
 * onViewCreated, so loading and saving both depend on the view having been created first.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.FFParentCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.utils.helpers.PushNotificationsHelper;

public class NotificationsFragment extends FFParentFragment<FFParentDataSource> implements FFParentCallback {

    /**
     * Bound in onViewCreated and null before it; the setters below dereference them without
     * checks.
     */
    private SwitchCompat pushSwitch;
    private SwitchCompat emailSwitch;
    private SwitchCompat smsSwitch;

    public NotificationsFragment() {
    }

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    /*
    Lifecycle
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout that getResourceLayout reports, so the two ids must be kept in
        // step.
        return inflater.inflate(R.layout.fragment_settings_notifications, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_settings_notifications;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pushSwitch = (SwitchCompat) view.findViewById(R.id.push_switch);
        emailSwitch = (SwitchCompat) view.findViewById(R.id.email_switch);
        smsSwitch = (SwitchCompat) view.findViewById(R.id.sms_switch);

        // Runs after the three lookups because each setter calls setChecked on its switch field.
        loadSettings();
    }


    public void onEmptyDataCallback() {

    }

    public boolean isCacheEnabled() {
        return false;
    }

    @TrackAction("Active Notifications")
    @Override
    public void onPause() {
        // Saving happens before super.onPause on every pause, so any toggle is persisted when the
        // user leaves the screen or the app goes to the background. No separate save on each
        // switch change exists.
        saveSettings();
        super.onPause();
    }

    /*
   UI
    */

    private void loadSettings() {
        // Each preference is read once and copied into its switch; later switch changes are not
        // written back until saveSettings.
        setPushChecked(SettingsManager.getInstance().isPushNotificationsEnabled());
        setEmailChecked(SettingsManager.getInstance().isEmailNotificationsEnabled());
        setSmsChecked(SettingsManager.getInstance().isSmsNotificationsEnabled());
    }

    private void setPushChecked(boolean checked) {
        pushSwitch.setChecked(checked);
    }

    private void setEmailChecked(boolean checked) {
        emailSwitch.setChecked(checked);
    }

    private void setSmsChecked(boolean checked) {
        smsSwitch.setChecked(checked);
    }

    /*
    Actions
     */

    private void saveSettings() {
        savePushSetting(pushSwitch.isChecked());
        saveEmailSetting(emailSwitch.isChecked());
        saveSmsSetting(smsSwitch.isChecked());

        // The check follows the three saves and runs on every pause even if nothing changed, so
        // one of the two register calls is made each time.
        if (PushNotificationsHelper.allNotificationsDisabled()) {
            RaldenoShopApp.getApplication().unregisterEvdeNor();
        } else {
            RaldenoShopApp.getApplication().registerEvdeNor();
        }
    }

    private void savePushSetting(boolean pushEnabled) {
        SettingsManager.getInstance().setPushNotificationsEnabled(pushEnabled);
    }

    private void saveEmailSetting(boolean emailEnabled) {
        SettingsManager.getInstance().setEmailNotificationsEnabled(emailEnabled);
    }

    private void saveSmsSetting(boolean smsEnabled) {
        SettingsManager.getInstance().setSmsNotificationsEnabled(smsEnabled);
    }
}
