/*
 * A base activity for checkout screens that routes fragment navigation through
 * executeFragOperation. On each navigation it passes the unique view id of the screen being left
 * to the next checkout fragment as that fragment's previous id, and it records the page reached
 * with CheckoutTrackNavigation. onCreate reads the launch extras (locale, previous view id and the
 * remote toggle maps), and finish, onPause and the result methods pass the top fragment's id or
 * navigate-away reason outward. Back presses arrive through a dispatcher callback that is
 * registered in onCreate and removed in onDestroy.
 */
package com.raldeno.checkout.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.CheckoutContextWrappingDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.checkout.models.ApiConfigs;
import com.raldeno.checkout.models.HttpConfigs;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.models.guards.CheckoutCodeGuards;
import com.raldeno.checkout.tracking.navigation.CheckoutTrackNavigation;
import com.raldeno.checkout.ui.featureguards.CheckoutFeaturesGuardFragment;
import com.raldeno.checkout.ui.featureguards.hermes.CheckoutFFToolsHelper;
import com.raldeno.checkout.ui.models.FFCheckoutBagData;
import com.raldeno.checkout.ui.summary.CheckoutSummaryFragment;
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.codeguards.CoreCodeGuards;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.toolkit.http.ApiConfiguration;
import com.raldeno.toolkit.http.HttpClientFactory;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class BaseCheckoutActivity extends FFActivity {

    /**
     * finish() sets this before the activity closes, and onPause reads it to tell leaving the
     * checkout apart from going to the background.
     */
    protected boolean checkoutActivityFinishing = false;
    /**
     * It starts as a random UUID so that the first fragment added still gets a non-empty previous
     * id. onCreate replaces it with the launch extra, and each navigation replaces it with the top
     * fragment's id.
     */
    public String previousUniqueViewId = UUID.randomUUID().toString();
    protected String mBagId;
    protected FFCheckoutBagData.CheckoutSessionValidationCallback checkoutSessionValidationCallback;
    /**
     * Because it is static, one configuration is shared by every instance of this activity and its
     * subclasses.
     */
    public static ApiConfiguration mEcommerceApiConfiguration;
    /**
     * getDelegate creates it on first use and reuses it after that.
     */
    public CheckoutContextWrappingDelegate wrappingDelegate;

    @Override
    public boolean executeFragOperation(FragOperation fragOp) {
        // The top fragment is read before super runs, so its id and its dispatch refer to the
        // screen being left, not to the one that replaces it.
        Fragment topFragment = getCurrentFragment();
        boolean isBaseCheckoutFragment = topFragment instanceof BaseCheckoutFragment;

        if (isBaseCheckoutFragment) {
            previousUniqueViewId = ((BaseCheckoutFragment) topFragment).getUniqueViewId();
        }

        // The incoming fragment gets the outgoing screen's id as its previous id, which links
        // screens in the order they were visited.
        if (fragOp.fragment instanceof BaseCheckoutFragment && !previousUniqueViewId.isEmpty()) {
            ((BaseCheckoutFragment) fragOp.fragment).setPreviousUUID(previousUniqueViewId);
        }

        // Its return value gates all the tracking below, so an operation that super rejects
        // records no page view.
        boolean doServiceCall = super.executeFragOperation(fragOp);

        // A bare POP_LAST carries no fragment, so the fragment exposed by the pop receives the id
        // instead.
        if (fragOp.fragment == null && fragOp.op == FragOperation.OP.POP_LAST) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof BaseCheckoutFragment) {
                ((BaseCheckoutFragment) currentFragment).setPreviousUUID(previousUniqueViewId);
            }
        }

        if (doServiceCall) {
            String pageNavigated = null;
            switch (fragOp.op) {
                case ADD:
                case REPLACE_WITH_BACK_STACK:
                case REPLACE_CLEAR_BACK_STACK:
                    CheckoutTrackNavigation.addView(fragOp.tag);
                    break;
                case POP:
                    // A POP with a tag records that tag. Without a tag it falls back to the
                    // primary fragment's tag, and it records nothing if neither exists.
                    if (fragOp.tag != null) {
                        CheckoutTrackNavigation.addView(fragOp.tag);
                    } else {
                        if (getPrimaryFragment() != null) {
                            pageNavigated = getPrimaryFragment().getTag();
                        }
                        if (pageNavigated != null) {
                            CheckoutTrackNavigation.addView(pageNavigated);
                        }
                    }
                    break;
                case POP_LAST:
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The count is read after super runs. For example, with 3 entries the name at
                    // index 1, one below the top, is recorded; with fewer than 2 entries the
                    // primary fragment's tag is used instead.
                    int fragmentsCount = fragmentManager.getBackStackEntryCount();
                    if (fragmentsCount >= 2) {
                        pageNavigated = fragmentManager.getBackStackEntryAt(fragmentsCount - 2).getName();
                    } else if (getPrimaryFragment() != null) {
                        pageNavigated = getPrimaryFragment().getTag();
                    }
                    if (pageNavigated != null) {
                        CheckoutTrackNavigation.addView(pageNavigated);
                    }
                    break;
                default:
                    break;
            }
            // Leaving the summary by POP_LAST marks the summary as navigating away to the bag.
            if ((topFragment instanceof CheckoutSummaryFragment) && fragOp.op == FragOperation.OP.POP_LAST && isBaseCheckoutFragment) {
                ((BaseCheckoutFragment) topFragment).setNavigateAway("BagFragment");
            }
            // On ADD the covered fragment dispatches, because it stays in the stack but is no
            // longer shown.
            if (isBaseCheckoutFragment && (fragOp.op == FragOperation.OP.ADD)) {
                ((BaseCheckoutFragment) topFragment).dispatch();
            }
        }
        return doServiceCall;
    }

    @Override
    public void showMainLoading(boolean show) {
    }

    @Override
    public void showSnackBar(String message, int notificationCode) {
        showSnackBar(message, notificationCode, null);
    }

    @Override
    public void showSnackBar(String message, int notificationCode, View anchorTopView) {
        // No snack bar is shown when the fragment container is absent from the layout.
        ViewGroup parentView = (ViewGroup) findViewById(com.raldeno.core.R.id.ff_fragment_container);
        if (parentView != null) {
            // code 0 gets a short duration, any other code stays until dismissed
            FFSnackBar.getInstance().show(parentView, null, message, notificationCode == 0 ? -1 : -2, notificationCode, anchorTopView);
        }
    }

    @Override
    public void dismissNotification() {
        FFSnackBar.getInstance().dismissNotification();
    }

    @Override
    public void redirectToHome() {
    }

    @Override
    public void clearStackAndRedirectHome() {
    }

    @Override
    public void detachNotification() {
    }

    @Override
    public void finish() {
        // This must be set before super.finish so that the onPause which follows sees it.
        checkoutActivityFinishing = true;
        super.finish();
    }

    @Override
    public void finishActivityWithExtras(Bundle extras) {
        Fragment topFragment = getCurrentFragment();
        if (topFragment instanceof BaseCheckoutFragment) {
            // The extras bundle must be non-null whenever the top fragment is a checkout fragment,
            // because the id is written into it here.
            extras.putString("previousUniqueViewId", ((BaseCheckoutFragment) topFragment).getUniqueViewId());
        }
        super.finishActivityWithExtras(extras);
    }

    @Override
    public void finishActivityWithResult(int result) {
        // A fresh Intent carries only the top fragment's id back to the caller.
        Intent result_data = new Intent();
        Fragment topFragment = getCurrentFragment();
        if (topFragment instanceof BaseCheckoutFragment) {
            result_data.putExtra("previousUniqueViewId", ((BaseCheckoutFragment) topFragment).getUniqueViewId());
        }
        super.finishActivityWithResult(result, result_data);
    }

    @Override
    public void finishActivityWithResult(int result, Intent data) {
        // A null intent is replaced so that the id can still be attached.
        if (data == null) {
            data = new Intent();
        }
        Fragment topFragment = getCurrentFragment();
        if (topFragment instanceof BaseCheckoutFragment) {
            data.putExtra("previousUniqueViewId", ((BaseCheckoutFragment) topFragment).getUniqueViewId());
        }
        super.finishActivityWithResult(result, data);
    }

    @Override
    public void onBackPressed() {
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(com.raldeno.core.R.id.ff_fragment_container);
        // The summary's onBackPress result decides whether to ask for exit confirmation, and
        // confirming pops the last fragment. In both cases the method returns without the default
        // pop.
        if (currentFragment instanceof CheckoutSummaryFragment) {
            if (((BaseCheckoutFragment) currentFragment).onBackPress()) {
                FFbAlertDialog alertDialog = FFbAlertDialog.newInstance(getString(com.raldeno.checkout.R.string.ffcheckout_exit_confirmation_title),
                        getString(com.raldeno.checkout.R.string.ffcheckout_exit_confirmation_msg), getString(com.raldeno.checkout.R.string.ffcheckout_ok), getString(com.raldeno.checkout.R.string.ffcheckout_cancel),
                        new ConvenienceAlertDialogListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                FragOperation fragOp = new FragOperation(FragOperation.OP.POP_LAST);
                                executeFragOperation(fragOp);
                            }
                        });
                alertDialog.show(getSupportFragmentManager(), "FFbAlertDialog");
            }
            return;
        } else if (currentFragment instanceof BaseCheckoutFragment) {
            // Other checkout fragments can consume the press. If they don't, control falls through
            // to the default POP_LAST below.
            if (((BaseCheckoutFragment) currentFragment).onBackPress()) {
                return;
            }
        } else {
            // The callback is disabled around super.onBackPressed because the dispatcher would
            // otherwise invoke it and re-enter this method in a loop. It is re-enabled afterwards
            // so that later presses still reach this method.
            onBackPressedCallback.setEnabled(false);
            super.onBackPressed();
            onBackPressedCallback.setEnabled(true);
            return;
        }
        // Default behaviour
        FragOperation fragOp = new FragOperation(FragOperation.OP.POP_LAST);
        executeFragOperation(fragOp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When the guard is enabled, the secure window flag is applied before super.onCreate runs.
        if (CheckoutCodeGuards.SECURE_FLAG.isEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            FFCheckoutBagData checkoutData = getIntent().getExtras().getParcelable("CHECKOUT_DATA");
            Locale locale;
            // A language string builds a language-country locale only when it has exactly two
            // dash-separated parts. For example, "en-US" gives Locale("en", "US"), while "en" or a
            // missing value falls back to the app language from LocalizationData.
            if (checkoutData != null && checkoutData.appLanguage != null
                    && checkoutData.appLanguage.split("-").length == 2) {
                String[] localeData = checkoutData.appLanguage.split("-");
                locale = new Locale(localeData[0], localeData[1]);
            } else {
                locale = new Locale(LocalizationData.getInstance().getAppLanguage());
            }
            forceLayoutDirection(locale);
            if (getIntent().getExtras().getString("previousUniqueViewId") != null) {
                previousUniqueViewId = getIntent().getExtras().getString("previousUniqueViewId");
            }
            // IMPORTING THE REMOTE TOGGLES VALUES FROM APP
            Bundle data = getIntent().getExtras();
            HashMap checkoutRemoteTogglesValues = null;
            HashMap checkoutRemoteTogglesOptions = null;
            // Each toggle map is handed to the helper only when it is present in the extras.
            if (data != null) {
                checkoutRemoteTogglesValues = (HashMap) data.getSerializable("REMOTE_TOGGLES_VALUES");
                checkoutRemoteTogglesOptions = (HashMap) data.getSerializable("REMOTE_TOGGLES_OPTIONS");
                if (checkoutRemoteTogglesValues != null) {
                    CheckoutCodeGuardsRemoteTogglesHelper.INSTANCE.parseRemoteTogglesFromApp(checkoutRemoteTogglesValues);
                }
                if (checkoutRemoteTogglesOptions != null) {
                    CheckoutCodeGuardsRemoteTogglesHelper.INSTANCE.parseRemoteTogglesOptionsFromApp(checkoutRemoteTogglesOptions);
                }
            }
        }

        if (savedInstanceState != null) {
            // On recreation the whole restored back stack is popped at once, so no restored
            // back-stack entry survives.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The callback is registered with this activity as its lifecycle owner, and onDestroy also
        // removes it explicitly.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * This routes dispatcher back events into onBackPressed so that all back handling stays in one
     * method. It starts enabled.
     */
    public final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            BaseCheckoutActivity.this.onBackPressed();
        }
    };

    public Single<Boolean> initializeDependencies() {
        Single<Boolean> initializeDependenciesSingle;
        // The callable runs first and its result is flat-mapped. retry(1) resubscribes once after
        // an error, so the chain runs at most twice, and any error that remains becomes false. All
        // of the work runs on the io scheduler.
        initializeDependenciesSingle = Single.fromCallable(new ActivityDependenciesCallable(this))
                .flatMap(new ActivityDependenciesFlatMapper(this));

        return initializeDependenciesSingle.retry(1)
                .onErrorReturn(throwable -> false)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the HTTP client from the configs' log type, timeout, security and request headers,
     * then builds the API configuration from the endpoint and version. When the ART guard is
     * enabled, the builder is passed to the tools helper before it goes into the configuration.
     */
    public static ApiConfiguration buildApiConfiguration(ApiConfigs apiConfigs) {
        HttpConfigs restHttpConfig = apiConfigs.getHttpConfigs();
        HttpClientFactory httpClientFactory = new HttpClientFactory(restHttpConfig.logType, restHttpConfig.timeout).security(restHttpConfig.security);
        OkHttpClient.Builder okBuilder = httpClientFactory.withRequestHeaders(restHttpConfig.requestHeaders).getBuilder();
        if (CoreCodeGuards.ART.isEnabled()) {
            CheckoutFFToolsHelper.addARTOn(okBuilder);
        }
        return new ApiConfiguration.Builder().endpoint(apiConfigs.getEndpoint())
                .version(apiConfigs.getVersion())
                .httpClientBuilder(okBuilder).build();
    }

    @Override
    public void onPause() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseCheckoutFragment) {
            // Going to the background dispatches with the reason "background". When the activity
            // is finishing, the reason is "BagFragment" and nothing is dispatched here.
            if (!checkoutActivityFinishing) {
                ((BaseCheckoutFragment) currentFragment).setNavigateAway("background");
                ((BaseCheckoutFragment) currentFragment).dispatch();
            } else {
                ((BaseCheckoutFragment) currentFragment).setNavigateAway("BagFragment");
            }
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the debug option returns false, so the event continues on to other
        // handlers.
        boolean result = true;
        if (item.getItemId() == com.raldeno.checkout.R.id.debug_feature_guards_option) {
            executeFragOperation(new FragOperation(
                    FragOperation.OP.ADD,
                    CheckoutFeaturesGuardFragment.newInstance(), CheckoutFeaturesGuardFragment.TAG));
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportFragmentManager().findFragmentById(com.raldeno.core.R.id.ff_fragment_container);
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onDestroy() {
        // Clears the advertising id on the shared helper and dismisses any snack bar before the
        // activity is destroyed.
        CheckoutHelper.getInstance().setAdvertisingId(null);
        dismissNotification();
        onBackPressedCallback.remove();
        super.onDestroy();

    }

    public FFCheckoutBagData.CheckoutSessionValidationCallback getCheckoutSessionValidationCallback() {
        return checkoutSessionValidationCallback;
    }

    public void setCheckoutSessionValidationCallback(FFCheckoutBagData.CheckoutSessionValidationCallback checkoutSessionValidationCallback) {
        this.checkoutSessionValidationCallback = checkoutSessionValidationCallback;
    }

    public void setBagId(String bagId) {
        this.mBagId = bagId;
    }

    public String getBagId() {
        return mBagId;
    }

    /**
     * Returns the same wrapping delegate on every call; it wraps the delegate from super.
     */
    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        if (wrappingDelegate == null) {
            wrappingDelegate = new CheckoutContextWrappingDelegate(super.getDelegate());
        }
        return wrappingDelegate;
    }

    /**
     * A Timber tree whose log method discards every message.
     */
    public static class ProductionTree extends Timber.Tree {
        @Override
        public final void log(int priority, String tag, String message, Throwable throwable) {

        }
    }
}
