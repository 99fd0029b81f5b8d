/*
 * Base for the app's activities. Each time content is set it finds the progress overlay and the
 * fragment container, and it sends snackbars through the shared FFSnackBar. Its finish methods
 * record that the activity is finishing and apply a fade transition; on pause it uses that record
 * to tell the current FFParentFragment how the user left. On creation it forces the layout
 * direction from the localization repository and reads the exit interaction from the intent. When
 * it is restored from saved state while the managers are not initialized, it restarts the task
 * from StartActivity.
 */
package com.raldeno.farfetchshop.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.core.content.ContextCompat;

import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.core.activities.FFActivity;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.hermes.FFToolsHelper;
import com.raldeno.farfetchshop.managers.ManagersManager;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Base activity class with shared loading, snackbar and navigation handling.
 */
public abstract class BaseActivity extends FFActivity implements ActivityInterface, com.raldeno.farfetchshop.activities.LegacyActivityCallback {

    /**
     * Fragment container view.
     */
    protected View mFragContainer;
    /**
     * Created on the first getDelegate call and reused afterwards.
     */
    public BaseContextWrappingDelegate contextDelegate;
    public View mainLoadingView;
    /**
     * Set by finish and finishAndRemoveTask; onPause reads it to choose between
     * activityExitInteraction and the "background" value.
     */
    public boolean finishing = false;
    /**
     * Starts as "background" and is replaced in onCreate when the intent carries an
     * "activityExitInteraction" extra.
     */
    public String activityExitInteraction = "background";
    public static final String PAGE_REDIRECT = "PAGE_REDIRECT";

    /**
     * Call when an action ends.
     *
     * @param resultCode The RESULT_CODE.
     */
    @Override
    public void finishActivityWithResult(int resultCode) {
        // Sends an empty Intent as the return data, so the receiver never gets null extras from
        // this overload.
        super.finishActivityWithResult(resultCode, new Intent());
    }

    @Override
    @SuppressLint("ResourceType")
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The overlay lookup runs only for positive layout ids and always after
        // super.setContentView, since the views must already be inflated.
        if (layoutResID > 0) {
            // Initialize the FfProgressLayout.
            initProgressViews();
        }
    }

    /**
     * Show snack bar.
     *
     * @param message The snackbar message.
     * @param type    The snackbar type.
     */
    @Override
    public void showSnackBar(String message, int type) {
        showSnackBar(message, type, null);
    }

    /**
     * Show snack bar.
     *
     * @param message The snackbar message.
     * @param type    The snackbar type.
     * @param anchor The anchor view of the snackbar.
     */
    @Override public void showSnackBar(String message, int type, View anchor) {
        // In this class getContainerView returns null, so no snackbar appears unless a subclass
        // supplies a container.
        final ViewGroup containerView = getContainerView();
        final BottomNavigationView bottomView = findViewById(R.id.bottomNavigation);
        if (containerView != null) {
            // Type 0 gets a short snackbar; any other type uses LENGTH_INDEFINITE and stays until
            // it is dismissed.
            if (type == 0) {
                FFSnackBar.getInstance().show(containerView, bottomView, message,
                        BaseTransientBottomBar.LENGTH_SHORT, type, anchor);
            } else {
                FFSnackBar.getInstance().show(containerView, bottomView, message,
                        BaseTransientBottomBar.LENGTH_INDEFINITE, type, anchor);
            }
        }
    }

    /**
     * Call when an action ends.
     *
     * @param resultCode The RESULT_CODE.
     * @param returnData The action return data.
     */
    @Override
    public void finishActivityWithResult(int resultCode, Intent returnData) {
        super.finishActivityWithResult(resultCode, returnData);
    }

    /**
     * Subclasses override this to give snackbars a parent; returning null turns them off.
     */
    public ViewGroup getContainerView() {
        return null;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // Initialize the FfProgressLayout.
        initProgressViews();
    }

    @Override
    public void clearStackAndRedirectHome() {
        redirectToHome();
    }

    @Override public void delegateException(Exception e) {
        FFTracking.delegateException(e);
    }

    @Override public void detachNotification() {
        FFSnackBar.getInstance().dismissNotification();
        // The notification is dismissed before the snackbar is detached.
        FFSnackBar.getInstance().detach();
    }

    @Override public void dismissNotification() {
        FFSnackBar.getInstance().dismissNotification();
    }

    /**
     * Finishes the activity with a fade transition.
     */
    @Override
    public void finish() {
        // The flag is set before super.finish so the pause that follows reports
        // activityExitInteraction instead of "background".
        this.finishing = true;
        super.finish();
        // Called after finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finishAndRemoveTask() {
        this.finishing = true;
        super.finishAndRemoveTask();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Called from both setContentView overloads, so the overlay and container references always
     * follow the most recently set content; either one stays null if the layout lacks that id.
     */
    public final void initProgressViews() {
        // Initialize the FfProgressLayout.
        mainLoadingView = findViewById(com.raldeno.core.R.id.ff_progress_layout);
        if (mainLoadingView != null) {
            ProgressBar progressBar = mainLoadingView.findViewById(com.raldeno.branding.R.id.ff_progress_bar);
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                // Tints the progress bar's indeterminate drawable with the brand1 colour using
                // MULTIPLY.
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(ContextCompat.getColor(this, com.raldeno.branding.R.color.brand1), PorterDuff.Mode.MULTIPLY);
            }
        }

        // Save mFragContainer.
        mFragContainer = findViewById(com.raldeno.core.R.id.ff_fragment_container);
    }

    @NonNull @Override
    public AppCompatDelegate getDelegate() {
        // Wraps the superclass delegate once, so every later call returns the same wrapper.
        if (contextDelegate == null) {
            contextDelegate = new BaseContextWrappingDelegate(super.getDelegate());
        }

        return contextDelegate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is checked; any result other than RESULT_OK for it closes this
        // activity and the ones below it in the task that share its affinity.
        if (requestCode == 100
                && resultCode != Activity.RESULT_OK) {
            finishAffinity();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout direction is forced before the exit interaction is read or a restart is
        // attempted.
        forceLayoutDirection(DIFactory.getInstance(LocalizationRepository.class).getLanguageLocale());

        FFToolsHelper.Hermes.enableSharing(this);

        if (getIntent().getExtras() != null && getIntent().getExtras()
                .getString("activityExitInteraction") != null) {
            activityExitInteraction = getIntent().getExtras()
                    .getString("activityExitInteraction");
        }

        // A non-null savedInstanceState means the activity is being recreated. If the managers are
        // not ready, it opens StartActivity with NEW_TASK and CLEAR_TASK so the task is rebuilt
        // from the start.
        if (savedInstanceState != null && !ManagersManager.getInstance().areManagersInitialized()) {
            openActivity(StartActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override public void onPause() {
        super.onPause();

        // MainActivity is excluded. Any other activity whose current fragment is an
        // FFParentFragment gets its navigate-away value set and dispatched on every pause.
        if (!(this instanceof MainActivity) && getCurrentFragment() instanceof FFParentFragment) {
            if (finishing) {
                ((FFParentFragment) getCurrentFragment()).setNavigateAway(activityExitInteraction);
            } else {
                ((FFParentFragment) getCurrentFragment()).setNavigateAway("background");
            }
            ((FFParentFragment) getCurrentFragment()).dispatch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("activityExitInteraction", activityExitInteraction);
    }

    @Override
    public void onStop() {
        // Sets the soft keyboard to stay hidden before the activity stops.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStop();
    }

    /**
     * Open deeplink.
     *
     * @param deeplinkUrl The deeplink url.
     */
    public void openDeeplink(@NonNull String deeplinkUrl) {
    }

    @Override
    public void redirectToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing MainActivity and
        // gives it this intent instead of creating a new instance; the PAGE_REDIRECT extra names
        // "HomeNavFragment".
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_REDIRECT, "HomeNavFragment");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showMainLoading(boolean show) {
        if (mainLoadingView != null) {
            // Visibility is changed only when it differs from the requested state, and the
            // progress bar is switched on and off together with the overlay.
            if (show && mainLoadingView.getVisibility() != View.VISIBLE) {
                mainLoadingView.setVisibility(View.VISIBLE);
                mainLoadingView.findViewById(com.raldeno.branding.R.id.ff_progress_bar).setVisibility(View.VISIBLE);
            } else if (!show && mainLoadingView.getVisibility() != View.GONE) {
                mainLoadingView.setVisibility(View.GONE);
                mainLoadingView.findViewById(com.raldeno.branding.R.id.ff_progress_bar).setVisibility(View.GONE);
            }
        }
    }
}
