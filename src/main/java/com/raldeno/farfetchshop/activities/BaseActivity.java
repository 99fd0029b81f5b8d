/*
 * Shared base for the app's screens: it wraps the context in the chosen language, finds the
 * fragment container and progress overlay once a layout is set, and routes fragment operations,
 * back presses, snack bars and home redirects through that one container. A back press goes first
 * to the top FFParentFragment and then becomes a POP_LAST operation, which pops the back stack or
 * finishes the activity. checkAsyncIntentDeepLink sorts intents by action into page redirects,
 * links or pushes for DeepLinkHandler. Subclasses must call setContentView before showMainLoading
 * has a progress overlay to toggle.
 */
package com.raldeno.farfetchshop.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.raldeno.branding.bottomnav.FFbBottomNav;
import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.activities.FFActivityContext;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.ManagersManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.tracker.views.navigation.TrackNavigationEvent;
import com.raldeno.farfetchshop.tracker.views.navigation.TrackNavigationOP;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.tracking.navigation.TrackNavigation;

public abstract class BaseActivity extends FFActivity implements LegacyActivityCallback {

    /**
     * Extra key that redirectToHome uses to carry the fragment tag "HomeNavFragment" to
     * MainActivity.
     */
    public static final String PAGE_REDIRECT = "PAGE_REDIRECT";

    /**
     * Fragment container view found by setupViews; it stays null until a layout has been set.
     */
    protected View mFragContainer;

    /**
     * Overlay toggled by showMainLoading; it is null when no layout is set or the layout lacks
     * ff_progress_layout, and showMainLoading then does nothing.
     */
    private View progressLayout;

    /**
     * Runs after setContentView so the fields match the current layout; the bar is made visible
     * and tinted black with MULTIPLY, and a missing overlay or bar is skipped.
     */
    private void setupViews() {
        progressLayout = findViewById(R.id.ff_progress_layout);
        if (progressLayout != null) {
            ProgressBar progressBar = progressLayout.findViewById(R.id.ff_progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.ff_black),
                        PorterDuff.Mode.MULTIPLY);
            }
        }

        mFragContainer = findViewById(R.id.ff_fragment_container);
    }

    /**
     * True only when the fragment in the container is an FFParentFragment that reports bottom-nav
     * access; any other fragment, or an empty container, gives false, which makes showSnackBar
     * leave the bottom nav out.
     */
    private boolean isBottomNavShown() {
        Fragment currentTopFragment = getSupportFragmentManager().findFragmentById(R.id.ff_fragment_container);
        return currentTopFragment instanceof FFParentFragment && ((FFParentFragment) currentTopFragment).hasBottomNavAccess();
    }

    /**
     * Runs before onCreate, so resources resolve in the language LocalizationManager reports from
     * the first inflation on; the manager must already be reachable at this point.
     */
    @Override
    protected void attachBaseContext(Context base) {
        LocalizationManager localizationManager = LocalizationManager.getInstance();
        super.attachBaseContext(FFActivityContext.Companion.wrap(base, localizationManager.getLanguageLocale()));
    }

    /**
     * Takes a color resource id, not a color value; below API 23 nothing happens, and on 23 and up
     * the flag call replaces the whole system UI visibility set with only the light status bar
     * flag, so dark icons are drawn.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void changeStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Fades the status bar from one color resource to the other over 250 ms; ArgbEvaluator blends
     * each channel separately, so halfway from black to white gives about mid grey.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void changeStatusBarColorWithAnimation(@ColorRes int startColor, @ColorRes int endColor) {
        int colorFrom = ContextCompat.getColor(this, startColor);
        int colorTo = ContextCompat.getColor(this, endColor);

        // Round-trips each value through an #AARRGGBB string; an opaque color such as 0xFF112233
        // becomes "#ff112233" and parses back to the same int.
        colorFrom = Color.parseColor("#" + Integer.toHexString(colorFrom));
        colorTo = Color.parseColor("#" + Integer.toHexString(colorTo));

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        // Each frame checks the window before writing the blended color.
        colorAnimation.addUpdateListener(valueAnimator -> {
            int color = (Integer) valueAnimator.getAnimatedValue();
            if (getWindow() != null) {
                getWindow().setStatusBarColor(color);
            }
        });
        colorAnimation.setDuration(250);
        colorAnimation.start();
    }

    /**
     * No action, MAIN or the launcher category string lead to a page redirect when the
     * "PageToOpen" extra exists, or else mark the source as "Direct"; VIEW with a data URI goes to
     * handleLink; any other case with a non-null action and extras, including VIEW without data,
     * goes to handlePush; everything else is ignored.
     */
    protected void checkAsyncIntentDeepLink(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.equals(Intent.ACTION_MAIN) || action.equals(Intent.CATEGORY_LAUNCHER)) {
            if (intent.hasExtra("PageToOpen")) {
                DeepLinkHandler.getInstance().handlePageRedirect(this, intent);
            } else {
                SettingsManager.getInstance().setApplicationSource("Direct");
            }
        } else {
            Uri data = intent.getData();
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW) && data != null) {
                DeepLinkHandler.getInstance().handleLink(this, data, false);
            } else if (intent.getAction() != null && intent.getExtras() != null) {
                DeepLinkHandler.getInstance().handlePush(this, intent);
            }
        }
    }

    /**
     * Dismisses before detaching, whereas dismissNotification only dismisses and leaves the snack
     * bar attached.
     */
    @Override
    public void detachNotification() {
        FFSnackBar.getInstance().dismissNotification();
        FFSnackBar.getInstance().detach();
    }

    @Override
    public void dismissNotification() {
        FFSnackBar.getInstance().dismissNotification();
    }

    @TrackNavigationEvent(TrackNavigation.TrackNavigationState.EXECUTE)
    @Override
    public boolean executeFragOperation(@TrackNavigationOP FragOperation op) {
        AppLogger.log("BaseActivity", "Execute frag operation: " + op.op.name());
        showMainLoading(false);
        closeKeyboard();
        if (op.op == FragOperation.OP.POP_LAST && getSupportFragmentManager().findFragmentById(R.id.ff_fragment_container) != null) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                supportFinishAfterTransition();
            }
            return true;
        }
        return super.executeFragOperation(op);
    }

    @TrackNavigationEvent(TrackNavigation.TrackNavigationState.FINISH_ACTIVITY)
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean isLastVisibleFragment(Fragment lastFragment) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.ff_fragment_container);
        return lastFragment != null && frag != null && lastFragment == frag && lastFragment.isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                finishAffinity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.ff_fragment_container);

        if (frag != null && frag instanceof FFParentFragment && ((FFParentFragment) frag).onBackPress()) {
            return;
        }
        executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
    }

    @TrackNavigationEvent(TrackNavigation.TrackNavigationState.ADD_ACTIVITY)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored after process death before the managers were set up: restart from the start screen
        if (savedInstanceState != null && !ManagersManager.getInstance().areManagersInitialized()) {
            openActivity(StartActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FFTracking.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FFTracking.onActivityResume(this);

        // The header provider is registered again on every resume; the catch covers only a
        // NullPointerException from the registration call itself, not later runs of the lambda,
        // and logs it at DEBUG instead of crashing.
        try {
            FFSdk.getInstance().addRequestsHeader(() -> {
                Pair<String, String> pair = new Pair<>("User-Agent", RaldenoShopApp.getApplication().getFFAndroidUserAgentString());
                return pair;
            });
        } catch (NullPointerException npe) {
            AppLogger.getInstance().log(LogLevel.DEBUG, BaseActivity.class,
                    String.format("Problem with addition of Header to HTTP requests, exception is: %s", npe.getMessage()));
        }
    }

    @Override
    public void onStop() {
        // Set before super.onStop so the keyboard stays hidden when this window regains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStop();
    }

    @Override
    public void clearStackAndRedirectHome() {
        redirectToHome();
    }

    @Override
    public void redirectToHome() {
        // Inside MainActivity the home fragment replaces the current one in place; from any other
        // activity, CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and finishes the
        // activities above it, with the target tag passed in PAGE_REDIRECT.
        if ((Object) this instanceof MainActivity) {
            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, HomeNavFragment.newInstance(), "HomeNavFragment"));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Bundle bundle = new Bundle();
            bundle.putString(PAGE_REDIRECT, "HomeNavFragment");
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only positive ids trigger setupViews; zero or a negative id skips the lookup and leaves
        // the earlier field values in place.
        if (layoutResID > 0) {
            setupViews();
        }
    }

    @Override
    public void showMainLoading(boolean show) {
        // Visibility changes only when it differs from the requested state, and the bar is toggled
        // along with the overlay.
        if (progressLayout != null) {
            if (show && progressLayout.getVisibility() != View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.findViewById(R.id.ff_progress_bar).setVisibility(View.VISIBLE);
            } else if (!show && progressLayout.getVisibility() != View.GONE) {
                progressLayout.setVisibility(View.GONE);
                progressLayout.findViewById(R.id.ff_progress_bar).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSnackBar(String message, int type) {
        showSnackBar(message, type, null);
    }

    @Override
    public void showSnackBar(String message, int type, View textViewActionAnchor) {
        // The coordinator root is preferred and the fragment container is the fallback; if neither
        // exists, no snack bar is shown.
        ViewGroup snackPlaceHolder = findViewById(R.id.root_coordinate_layout);
        if (snackPlaceHolder == null) {
            snackPlaceHolder = findViewById(R.id.ff_fragment_container);
        }
        // With the bottom nav visible, the nav view is passed to the snack bar and only type 0 is
        // short; without it, every type stays until dismissed.
        if (isBottomNavShown()) {
            FFbBottomNav bottomNav = findViewById(R.id.ffb_bottom_nav);
            if (snackPlaceHolder != null) {
                // Durations: -1 short, -2 indefinite
                if (type == 0) {
                    FFSnackBar.getInstance().show(snackPlaceHolder, bottomNav, message, -1, type, textViewActionAnchor);
                } else {
                    FFSnackBar.getInstance().show(snackPlaceHolder, bottomNav, message, -2, type, textViewActionAnchor);
                }
            }
        } else if (snackPlaceHolder != null) {
            FFSnackBar.getInstance().show(snackPlaceHolder, null, message, -2, type, textViewActionAnchor);
        }
    }

    @Override
    public void setContentView(View view) {
        // Unlike the id overload, this one always runs setupViews.
        super.setContentView(view);
        setupViews();
    }

    /** Told which fragment the container shows now, with its tag. */
    public interface FragmentContainerListener {
        void onFragmentChanged(Fragment fragment, String tag);
    }

    /** Opens or closes the side menu. */
    public interface MenuListener {
        void setMenuOpen(boolean open);
    }
}
