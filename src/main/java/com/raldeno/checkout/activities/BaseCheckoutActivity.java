/*
 * Hosts the checkout fragments and prepares the process-wide state they rely on. onCreate
 * unparcels the FFCheckout extra and pushes its values into the SDK, payments and content API
 * clients, the DebugData, UserData, LocalizationData and ConfigData holders, the Timber log tree,
 * the locale and CheckoutManager, in an order where later steps read what earlier ones set.
 * finish() is routed through CheckoutTrackNavigationAspect using a static join point and
 * BaseCheckoutActivity$AjcClosure1, which calls back into runFinishAdvice to perform the real
 * finish. Back presses, snackbars and the debug menu all work against the fragment container
 * ff_fragment_container.
 */
package com.raldeno.checkout.activities;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.FFCheckout;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.ConfigData;
import com.raldeno.checkout.data.DebugData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.UserData;
import com.raldeno.checkout.fragments.BaseCheckoutFragment;
import com.raldeno.checkout.fragments.CheckoutFeaturesGuardFragment;
import com.raldeno.checkout.fragments.CheckoutSummaryFragment;
import com.raldeno.checkout.fragments.dialogs.FFAlertDialog;
import com.raldeno.checkout.managers.CheckoutFeaturesManager;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.managers.FFSnackBarManager;
import com.raldeno.checkout.models.ApiConfigs;
import com.raldeno.checkout.models.CheckoutFeatureType;
import com.raldeno.checkout.tracking.navigation.CheckoutTrackNavigation;
import com.raldeno.checkout.tracking.navigation.CheckoutTrackNavigationAspect;
import com.raldeno.checkout.tracking.navigation.CheckoutTrackNavigationEvent;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.checkout.utils.payments.WeChatHelper;
import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.broadcast.FFBroadcastProvider;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.sdk.FFSdk;
import com.raldeno.toolkit.http.ApiConfiguration;
import com.raldeno.toolkit.http.HttpClientFactory;

import java.lang.reflect.Field;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class BaseCheckoutActivity extends FFActivity {

    // Join point of finish() for the navigation tracking aspect.
    private static JoinPoint.StaticPart finishJoinPoint = null;

    // The log tree this class planted, so it can be replaced instead of accumulating.
    private static Timber.Tree sLogTree = null;

    /**
     * Filled from the intent extra in onCreate; it stays null when the activity starts without
     * that extra, and then none of the configuration steps in onCreate run.
     */
    protected FFCheckout mCheckoutData;

    static {
        // The static join point must exist before any finish() call, so it is built once when the
        // class loads.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes the execution of finish() in this class; each finish() call pairs this static
        // description with the current instance through Factory.makeJP.
        Factory factory = new Factory("BaseCheckoutActivity.java", BaseCheckoutActivity.class);
        finishJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "finish", "com.raldeno.checkout.activities.BaseCheckoutActivity", "", "",
                        "", "void"), 161);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window already carries FLAG_SECURE, which keeps its
        // content out of screenshots and non-secure displays, before anything is drawn.
        if (CheckoutFeaturesManager.getInstance(getApplicationContext()).isFeatureEnabled(CheckoutFeatureType.SECURE_FLAG)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // On recreation, pops the whole back stack inclusively, so back-stack fragments
            // restored from the previous instance are discarded.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Arrives through FFCheckout's Parcel constructor, so the builder's validate() does
            // not run again on this copy.
            mCheckoutData = extras.getParcelable(FFCheckout.CHECKOUT_DATA);
            if (mCheckoutData != null) {
                // Each configure call builds its client only the first time in the process, but
                // reapplies the country, currency and language on every launch.
                configureSdk(mCheckoutData.countryCode,
                        mCheckoutData.currencyCode,
                        mCheckoutData.appLanguage,
                        mCheckoutData.ecommerceApiConfig);
                configurePayments(mCheckoutData.countryCode,
                        mCheckoutData.currencyCode,
                        mCheckoutData.appLanguage,
                        mCheckoutData.paymentsApiConfig);
                configureContent(mCheckoutData.countryCode,
                        mCheckoutData.currencyCode,
                        mCheckoutData.appLanguage,
                        mCheckoutData.contentApiConfig);

                if (mCheckoutData.enableDebugBehaviour) {
                    // The build type is looked up only when debug behaviour is requested;
                    // otherwise it stays null, which makes plantLogTree pick ProductionTree.
                    DebugData.init(true, findBuildType(getApplicationContext().getPackageName()));
                } else {
                    DebugData.init(false, null);
                }
                // Must come after DebugData.init, because plantLogTree reads the debug flag and
                // build type from DebugData.
                plantLogTree();
                UserData.init(mCheckoutData.userId,
                        mCheckoutData.bagId);
                LocalizationData.init(mCheckoutData.countryId,
                        mCheckoutData.countryCode,
                        mCheckoutData.countryName,
                        mCheckoutData.currencyCode,
                        mCheckoutData.currencyCulture,
                        mCheckoutData.appLanguage,
                        mCheckoutData.is90MDCountry);
                ConfigData.init(mCheckoutData.taxDutiesSetting,
                        mCheckoutData.dutiesMode);

                // Must follow LocalizationData.init, since configureLocale reads the language
                // locale from it.
                configureLocale();

                // The broadcast provider is created once per process with the application context;
                // later launches reuse it.
                if (!FFBroadcastProvider.isInit()) {
                    FFBroadcastProvider.create(getApplicationContext());
                }

                // WeChat setup runs only when a key was supplied; getInstance is called with the
                // application context before the key is stored.
                if (mCheckoutData.weChatKey != null) {
                    WeChatHelper.getInstance(getApplicationContext());
                    WeChatHelper.setWeChatKey(mCheckoutData.weChatKey);
                }

                CheckoutManager.getInstance().setTrackerIdentifier(mCheckoutData.trackerBroadcastId);
                CheckoutManager.getInstance().setAdvertisingId(mCheckoutData.advertisingId);
            }
        }

        // Runs even when the extra was missing, registering with WeChat whenever the helper
        // reports support.
        if (WeChatHelper.getInstance(getApplicationContext()).isSupported()) {
            WeChatHelper.getInstance(getApplicationContext()).apiRegister();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the advertising id that onCreate stored on the shared CheckoutManager, so the
        // value does not outlive this activity.
        CheckoutManager.getInstance().setAdvertisingId(null);
        super.onDestroy();
    }

    /**
     * Called from BaseCheckoutActivity$AjcClosure1.run when the advice proceeds; super$finish
     * calls FFActivity.finish directly, so the overridden finish() and its advice are not entered
     * again.
     */
    static final void runFinishAdvice(BaseCheckoutActivity activity, JoinPoint point) {
        activity.super$finish();
    }

    @Override
    @CheckoutTrackNavigationEvent(CheckoutTrackNavigation.TrackNavigationState.REMOVE_VIEW_STACK)
    public void finish() {
        try {
            // The state array order must match the closure, which reads state[0] as the activity
            // and state[1] as the join point.
            JoinPoint point = Factory.makeJP(finishJoinPoint, this, this);
            CheckoutTrackNavigationAspect aspect = CheckoutTrackNavigationAspect.aspectOf();
            Object[] state = {this, point};
            // The around advice controls whether and when the closure runs, so the activity only
            // finishes once the advice proceeds.
            aspect.checkoutTrackNavigationAdvice(new BaseCheckoutActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ rethrows the original Throwable unwrapped, checked ones included, even
            // though finish() declares none.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onBackPressed() {

        // The fragment currently in the container decides how the back press is handled.
        Fragment fragment = getSupportFragmentManager().
                findFragmentById(R.id.ff_fragment_container);

        // On the summary screen, back opens a confirmation dialog; only its positive button is
        // handled here, and it pops the last fragment.
        if (fragment != null && fragment instanceof CheckoutSummaryFragment) {

            FFAlertDialog.newInstance(
                    getString(R.string.ffcheckout_exit_confirmation_title),
                    getString(R.string.ffcheckout_exit_confirmation_msg),
                    getString(R.string.ffcheckout_ok),
                    getString(R.string.ffcheckout_cancel),
                    new ConvenienceAlertDialogListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            BaseCheckoutActivity.this.executeFragOperation(
                                    new FragOperation(FragOperation.OP.POP_LAST));
                        }
                    })
                    .show(getSupportFragmentManager(), "FFAlertDialog");
            return;

        } else if (fragment != null && fragment instanceof BaseCheckoutFragment) {
            // true means the fragment consumed the press; false falls through to popping the last
            // fragment below.
            if (((BaseCheckoutFragment) fragment).onBackPress()) {
                return;
            }
        } else {
            // With no fragment, or one that is not a checkout fragment, the platform's default
            // back handling applies.
            super.onBackPressed();
            return;
        }


        // Reached when a BaseCheckoutFragment did not consume the press.
        executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
    }

    @Override
    public void showSnackBar(String message, int type) {
        View coordinatorLayout = findViewById(R.id.ff_fragment_container);
        // When the container view is absent, no snackbar is shown at all.
        if (coordinatorLayout != null) {

            // -1: short duration, -2: indefinite duration
            if (type == 0) {
                // Only type 0 gets the short duration; every other type, for example 1, stays
                // until dismissed.
                FFSnackBarManager.getInstance().show(coordinatorLayout, message, -1, type);
            } else {
                FFSnackBarManager.getInstance().show(coordinatorLayout, message, -2, type);
            }
        }
    }

    @Override
    public void dismissNotification() {
        FFSnackBarManager.getInstance().dismissNotification();
    }

    /** This activity's snackbar always anchors to the fragment container, so the anchor view is not used. */
    @Override
    public void showSnackBar(String message, int type, View anchorTopView) {
        showSnackBar(message, type);
    }

    @Override
    public void detachNotification() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Fragment f = getSupportFragmentManager().findFragmentById(R.id.ff_fragment_container);

        // The debug menu appears only with debug behaviour on in a debug build and a fragment
        // present that is not the guard screen itself; returning false shows no menu.
        if (DebugData.getInstance().isDebugBehaviourEnabled() && DebugData.getInstance().isDebugBuild()
                && f != null && !(f instanceof CheckoutFeaturesGuardFragment)) {

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.checkout_debug_menu, menu);
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.debug_feature_guards_option) {
            // Adds the guard fragment on top of the current one under the tag
            // "CheckoutFeatGuardFrag"; any other item returns false without deferring to super.
            executeFragOperation(
                    new FragOperation(FragOperation.OP.ADD, CheckoutFeaturesGuardFragment.newInstance(), "CheckoutFeatGuardFrag"));

            return true;
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setStatusBarWhite() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // status bar. setSystemUiVisibility replaces any other visibility flags with this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ffb_white));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void showMainLoading(boolean show) {
    }

    @Override
    public void redirectToHome() {
    }

    @Override
    public void clearStackAndRedirectHome() {
    }

    private void configureLocale() {
        Locale locale = LocalizationData.getInstance().getLanguageLocale();
        // Updates both the process default locale and this activity's resources, so Locale-based
        // formatting and resource lookups follow the checkout language. The configuration is
        // copied before it is changed, leaving the current object untouched.
        Locale.setDefault(locale);

        Resources resources = getResources();

        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The first call in the process builds the client from config; later calls skip that branch
     * and ignore config, only updating country, currency and language.
     */
    private void configureSdk(String countryCode, String currencyCode, String language, ApiConfigs config) {
        if (!FFSdk.isInit()) {
            ApiConfiguration apiConfiguration = new ApiConfiguration.Builder()
                    .endpoint(config.getEndpoint())
                    .version(config.getVersion())
                    .httpClientBuilder(new HttpClientFactory(config.getHttpConfigs().logType,
                            config.getHttpConfigs().timeout)
                            .useChuck(getApplicationContext(), config.getHttpConfigs().chuck)
                            .security(config.getHttpConfigs().security)
                            .withRequestHeaders(config.getHttpConfigs().requestHeaders)
                            .getBuilder())
                    .build();
            FFSdk.init(getApplicationContext(), FFAuthentication.getInstance(), apiConfiguration, null);
        }

        FFSdk.getInstance().setApiCountryCode(countryCode);
        FFSdk.getInstance().setApiCurrencyCode(currencyCode);
        FFSdk.getInstance().setApiLanguage(language);
    }

    /**
     * Same once-per-process pattern as configureSdk, applied to the payments client.
     */
    private void configurePayments(String countryCode, String currencyCode, String language, ApiConfigs config) {
        if (!FFPaymentsAPI.isInit()) {
            ApiConfiguration apiConfiguration = new ApiConfiguration.Builder()
                    .endpoint(config.getEndpoint())
                    .version(config.getVersion())
                    .httpClientBuilder(new HttpClientFactory(config.getHttpConfigs().logType,
                            config.getHttpConfigs().timeout)
                            .useChuck(getApplicationContext(), config.getHttpConfigs().chuck)
                            .security(config.getHttpConfigs().security)
                            .withRequestHeaders(config.getHttpConfigs().requestHeaders)
                            .getBuilder())
                    .build();

            FFPaymentsAPI.init(getApplicationContext(), FFAuthentication.getInstance(), apiConfiguration);
        }

        FFPaymentsAPI.getInstance().setApiCountry(countryCode);
        FFPaymentsAPI.getInstance().setApiCurrency(currencyCode);
        FFPaymentsAPI.getInstance().setApiLanguage(language);
    }

    /**
     * Same once-per-process pattern as configureSdk, applied to the content client.
     */
    private void configureContent(String countryCode, String currencyCode, String language, ApiConfigs config) {
        if (!FFContentAPI.isInit()) {
            ApiConfiguration apiConfiguration = new ApiConfiguration.Builder()
                    .endpoint(config.getEndpoint())
                    .version(config.getVersion())
                    .httpClientBuilder(new HttpClientFactory(config.getHttpConfigs().logType,
                            config.getHttpConfigs().timeout)
                            .useChuck(getApplicationContext(), config.getHttpConfigs().chuck)
                            .security(config.getHttpConfigs().security)
                            .withRequestHeaders(config.getHttpConfigs().requestHeaders)
                            .getBuilder())
                    .build();
            FFContentAPI.init(getApplicationContext(), FFAuthentication.getInstance(), apiConfiguration);
        }

        FFContentAPI.getInstance().setApiCountry(countryCode);
        FFContentAPI.getInstance().setApiCurrency(currencyCode);
        FFContentAPI.getInstance().setApiLanguage(language);
    }

    private void plantLogTree() {
        boolean enableDebugBehaviour = DebugData.getInstance().isDebugBehaviourEnabled();
        String buildType = DebugData.getInstance().getBuildType();

        // Removes the tree planted by an earlier onCreate so re-entering checkout does not stack
        // trees; Timber.uproot throws IllegalArgumentException for a tree that is not planted,
        // which is ignored.
        if (sLogTree != null) {
            try {
                Timber.uproot(sLogTree);
            } catch (IllegalArgumentException ignored) {
                // Already removed elsewhere.
            }
        }

        // For example, debug behaviour with build type "Debug" gives a DebugTree, while "release"
        // or a null build type gives ProductionTree.
        if (enableDebugBehaviour && buildType != null && buildType.equalsIgnoreCase("debug")) {
            sLogTree = new Timber.DebugTree();
        } else {
            sLogTree = new ProductionTree();
        }
        Timber.plant(sLogTree);
    }

    private String findBuildType(String packageName) {
        try {
            // Looks for a BuildConfig class directly in the given package; for "a.b.c" it first
            // tries "a.b.c.BuildConfig".
            Class<?> cls = Class.forName(String.format("%1$s%2$s", packageName, ".BuildConfig"));
            Field field = cls.getField("BUILD_TYPE");

            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            // BUILD_TYPE is static, so no instance is needed to read it.
            return (String) field.get(null);

        } catch (ClassNotFoundException cnfE) {
            // On a missing class, drops the last package segment and retries, so "a.b.c" continues
            // with "a.b" and then "a"; with no dot left it falls through and returns null.
            int lastIndexOf = packageName.lastIndexOf('.');
            if (lastIndexOf != -1) {
                //Recursively try the parent package.
                return findBuildType(packageName.substring(0, lastIndexOf));
            }
        } catch (NoSuchFieldException | IllegalAccessException | SecurityException |
                NullPointerException | ClassCastException e) {
            // Any other lookup failure, such as a missing or non-String BUILD_TYPE, yields null,
            // which plantLogTree treats as not a debug build.
            return null;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Discards every log call; planted whenever debug logging is not selected.
     */
    private static class ProductionTree extends Timber.Tree {
        @Override
        protected void log(int priority, @org.jetbrains.annotations.Nullable String tag, @NotNull String message, @org.jetbrains.annotations.Nullable Throwable t) {
            //do nothing
        }
    }

    /**
     * Calls FFActivity.finish directly, bypassing this class's finish() override and its tracking
     * advice.
     */
    private void super$finish() {
        super.finish();
    }
}
