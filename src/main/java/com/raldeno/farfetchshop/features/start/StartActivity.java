/*
 * Hosts the startup screen and decides where the app goes once startup ends. onCreate draws edge
 * to edge, inflates the layout, lets back close the screen and initializes AkamaiHelper.
 * Onboarding and gender selection report through onStartFinished. On success it forwards the
 * current intent to MainActivity, or closes this screen when the launch is plain and MainActivity
 * already heads the task. Calling openDeeplink first swaps the stored intent, so the link is
 * routed as an outside deep link.
 */
package com.raldeno.farfetchshop.features.start;

import compat.SortCheckedListener;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;

import com.raldeno.common.helpers.AkamaiHelper;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.core.BaseActivity;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.utils.ErrorUtils;

import java.util.List;
import java.util.Objects;

public class StartActivity extends BaseActivity {
    public static final int ACTIVITY_CODE = 100;
    /** True once startup has finished successfully in this process. */
    public static boolean isStarted = false;
    /**
     * Created enabled, so while registered a back press finishes this screen rather than falling
     * through to default handling.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            finish();
        }
    };


    @Override
    public ViewGroup getContainerView() {
        return findViewById(com.raldeno.farfetchshop.R.id.start_activity_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(com.raldeno.farfetchshop.R.layout.activity_start);

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // Runs on each creation and uses the application from RaldenoShopApp, not this activity,
        // as the context.
        AkamaiHelper.INSTANCE.initAkamai(RaldenoShopApp.Companion.getApplication(), false);
    }

    /**
     * Receives the startup outcome; false goes to finishActivity and leaves isStarted unchanged.
     */
    public void onStartFinished(boolean success) {

        if (success) {
            isStarted = true;

            Intent intent;
            if (getIntent() == null) {
                intent = new Intent(this, MainActivity.class);
            } else {
                // Reuses the launching intent so its action, data and extras reach MainActivity;
                // only its component is replaced below.
                intent = getIntent();

                boolean isDeepLinkFromOutside = Objects.equals(intent.getAction(), Intent.ACTION_VIEW);
                boolean isDeepFromNotification = intent.getAction() != null && intent.getAction().contains(".NOTIFICATIONPRESSED");

                // Only intents that are neither ACTION_VIEW nor carry an action containing
                // .NOTIFICATIONPRESSED, such as an action MAIN launch, reach the task lookup.
                if (!isDeepLinkFromOutside && !isDeepFromNotification) {
                    // When the task's base activity is already MainActivity, just close this screen
                    boolean isMainTaskActive = false;
                    try {
                        ActivityManager manager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
                        if (!tasks.isEmpty()) {

                            // Only the first task from getAppTasks is checked; its base activity
                            // is read through SortCheckedListener and null-checked before use.
                            final ActivityManager.AppTask task = tasks.get(0);
                            if (task.getTaskInfo() != null && SortCheckedListener.getBaseActivity(task.getTaskInfo()) != null) {
                                isMainTaskActive = SortCheckedListener.getBaseActivity(task.getTaskInfo()).getClassName().equals(MainActivity.class.getName());
                            }

                        }
                    } catch (Exception e) {
                        // If throwNonFatal returns, isMainTaskActive stays false and startup goes
                        // on to open MainActivity.
                        ErrorUtils.throwNonFatal(e);
                    }
                    if (isMainTaskActive) {
                        finishActivity();
                        return;
                    }
                }
                intent.setComponent(new ComponentName(this, MainActivity.class));
            }
            // finish follows startActivity so this screen leaves the back stack, and the fade
            // override comes after both calls.
            startActivity(intent);
            finish();

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else {
            finishActivity();
        }

    }


    @Override
    public void openDeeplink(@NonNull String deepLinkUrl) {
        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
        // Only stores the intent; onStartFinished(true) later sees ACTION_VIEW and forwards the
        // link to MainActivity.
        setIntent(deeplinkIntent);
    }

    public void onOnboardingFinished() {
        onStartFinished(true);
    }

    /**
     * Inverts the flag, so hasError true becomes a failed start.
     */
    public void onGenderSelectionFinished(boolean hasError) {
        onStartFinished(!hasError);
    }

    public void removeRaldenoLogo() {
        getWindow().setBackgroundDrawableResource(com.raldeno.branding.R.color.background);
    }
}
