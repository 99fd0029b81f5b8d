/*
 * Drives the splash screen. onActivityCreated hands its work to the TrackActionAspect advice,
 * which reaches initManagersOnCreate through SplashFragment$AjcClosure1 to start the presenter's
 * manager initialization. The presenter answers through SplashCallback: onInitFinished picks the
 * next step from the stored terms flag and the sign-in state, and when the TEST_LANGUAGE code
 * guard is on it first asks the user to choose a language. navigateToNextStep then either replaces
 * this fragment with the terms or gender screen or, for the homepage, runs finishWithoutOnBoarding
 * through the custom dimension advice, which notifies StartActivity. Errors appear as a dialog
 * whose retry goes back to the presenter and whose cancel finishes the activity.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.datasources.splash.SplashCallback;
import com.raldeno.farfetchshop.datasources.splash.SplashNextSteps;
import com.raldeno.farfetchshop.datasources.splash.SplashPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.terms.SplashTermsFragment;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.repository.ConfigurationRepository;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.toolkit.rx.RxResult;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SplashFragment extends FFParentFragment<SplashPresenter> implements SplashCallback {

    public static final String TAG = "SplashFragment";

    // Join point descriptions used by the woven tracking aspects
    private static JoinPoint.StaticPart onActivityCreatedStaticPart = null;
    private static JoinPoint.StaticPart finishWithoutOnBoardingStaticPart = null;

    /**
     * Null until onViewCreated finds it, so showMainLoading checks it and does nothing before the
     * view exists.
     */
    private ProgressBar progressBar = null;

    static {
        // This block must stay after the two field declarations: static initializers run in
        // textual order, and an explicit null initializer placed after it would wipe the values it
        // sets.
        initStaticJoinPoints();
    }

    /**
     * Builds the static join point descriptions once per class load, so each call only creates a
     * dynamic JoinPoint; Factory.makeJP reads these fields, so they must be set before either
     * lifecycle path runs.
     */
    private static void initStaticJoinPoints() {
        Factory factory = new Factory("SplashFragment.java", SplashFragment.class);
        onActivityCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityCreated",
                        "com.raldeno.farfetchshop.fragments.onboarding.SplashFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 65);
        finishWithoutOnBoardingStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "finishWithoutOnBoarding",
                        "com.raldeno.farfetchshop.fragments.onboarding.SplashFragment", "", "", "", "void"), 250);
    }

    /**
     * The Bundle goes through setArguments, so Android keeps it when the fragment is recreated
     * from saved state.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragObj = new SplashFragment();
        fragObj.setArguments(bundle);
        return fragObj;
    }

    @Override public int getResourceLayout() {
        return R.layout.splash_fragment;
    }

    /**
     * The body does not do the lifecycle work itself. It captures the call in a closure and passes
     * it to TrackActionAspect's advice, so whether super.onActivityCreated and manager
     * initialization run depends on that advice proceeding.
     */
    @Override @TrackAction("App Open") public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            // Records this fragment as both the executing object and the target, with
            // savedInstanceState as the single argument.
            JoinPoint joinPoint = Factory.makeJP(onActivityCreatedStaticPart, this, this, savedInstanceState);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] closureState = {this, savedInstanceState, joinPoint};
            aspect.trackEActionAdvice(new SplashFragment$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Original body of onActivityCreated, run by the tracking aspect
    static final void initManagersOnCreate(SplashFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        // A static method cannot call super, so it goes through the private bridge
        // super$onActivityCreated on the given instance.
        fragment.super$onActivityCreated(savedInstanceState);
        // When no presenter is attached, manager initialization is skipped.
        if (fragment.mDataSource != null) {
            fragment.mDataSource.initManagers(fragment.getContext());
        }
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View splashBackground = view.findViewById(R.id.splash_background);
        // Pass the insets through without applying them as padding
        splashBackground.setOnApplyWindowInsetsListener((v, insets) -> insets);

        progressBar = view.findViewById(R.id.ff_progress_bar);
        // MULTIPLY with black sets the colour of every pixel of the spinner to black while keeping
        // its alpha, so its shape stays visible.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * After an error is cleared, manager initialization starts again, and the splash flow repeats
     * from the beginning.
     */
    @Override public void removeError() {
        super.removeError();
        mDataSource.initManagers(getContext());
    }

    /**
     * A missing terms agreement always wins and gives USER_POLICY. Otherwise isNotSignIn gives
     * ON_BOARDING, and false gives HOMEPAGE. Example: terms agreed and isNotSignIn false leads to
     * HOMEPAGE. When mActivityCallback is null, nothing happens.
     */
    @Override public void onInitFinished(boolean isNotSignIn) {
        SplashNextSteps nextStep;
        // The flag defaults to false, so with nothing stored the user is sent to USER_POLICY.
        boolean hasAgreedTerms = PersistenceDataStore.getSettingsStore().get("persistence:onboarding:app_has_agreed_terms", false);
        if (!hasAgreedTerms) {
            nextStep = SplashNextSteps.USER_POLICY;
        } else if (isNotSignIn) {
            nextStep = SplashNextSteps.ON_BOARDING;
        } else {
            nextStep = SplashNextSteps.HOMEPAGE;
        }

        if (mActivityCallback != null) {
            // With the guard on, navigation waits for the supported languages of the current
            // country and a language pick; with it off, navigation happens at once.
            if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.TEST_LANGUAGE)) {

                addDisposable(ConfigurationRepository.getInstance().getSupportedLanguages(LocalizationManager.getInstance().getCountryId())
                        .toObservable()
                        .compose(applyTransformationAndBind())
                        .startWith(RxResult.loading())
                        .subscribe(result -> {
                            // The stream starts with a LOADING result, so the spinner shows first,
                            // and the SUCCESS or ERROR result hides it again.
                            showMainLoading(result.status == RxResult.Status.LOADING);
                            switch (result.status) {
                                case SUCCESS: {
                                    List<String> supportedLanguages = result.data;
                                    // A null or empty list skips the dialog and navigates
                                    // directly, so the language step does not hold up the flow in
                                    // that case.
                                    if (supportedLanguages != null && supportedLanguages.size() > 0) {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setTitle("Choose a Language to continue");
                                        // The -1 leaves no item preselected. Picking an item
                                        // changes the app language, closes the dialog and
                                        // continues with the step chosen before the request.
                                        builder.setSingleChoiceItems(supportedLanguages.toArray(new String[supportedLanguages.size()]),
                                                -1,
                                                (dialogInterface, i) -> {
                                                    LocalizationManager.getInstance().changeAppLanguage(supportedLanguages.get(i));

                                                    dialogInterface.dismiss();
                                                    navigateToNextStep(nextStep, isNotSignIn);
                                                });

                                        // The dialog cannot be cancelled, so back or an outside
                                        // touch cannot close it without a choice, which would
                                        // leave the flow with no next step.
                                        builder.setCancelable(false);

                                        builder.create().show();

                                    } else {
                                        navigateToNextStep(nextStep, isNotSignIn);
                                    }
                                }
                                break;
                                case ERROR:
                                    // On ERROR the presenter handles the request error, and this
                                    // subscription does not navigate.
                                    mDataSource.onError(result.requestError);
                                    break;
                            }
                        }));
            } else {
                navigateToNextStep(nextStep, isNotSignIn);
            }
        }
    }

    /**
     * USER_POLICY and ON_BOARDING both report the same navigation event, apply the locale and
     * replace this fragment; they differ only in the target screen. HOMEPAGE leaves onboarding
     * instead.
     */
    private void navigateToNextStep(SplashNextSteps nextStep, boolean isNotSignIn) {
        switch (nextStep) {
            case USER_POLICY:
            case ON_BOARDING:
                mDataSource.navigateTo("Onboarding Select Gender");
                // Apply the app locale before showing the next screen
                Configuration currentConfig = new Configuration();
                currentConfig.setLocale(LocalizationManager.getInstance().getLanguageLocale());
                Resources resources = getResources();
                // This runs before executeFragOperation, so the next screen is built with the
                // updated resources. The fresh Configuration sets only the locale.
                resources.updateConfiguration(currentConfig, resources.getDisplayMetrics());

                // The terms screen receives isNotSignIn, while the gender screen takes no
                // arguments.
                FragOperation fragOp = nextStep == SplashNextSteps.ON_BOARDING
                        ? new FragOperation(FragOperation.OP.REPLACE,
                        SplashGenderFragment.newInstance(), SplashGenderFragment.TAG)
                        : new FragOperation(FragOperation.OP.REPLACE,
                        SplashTermsFragment.Companion.newInstance(isNotSignIn), "SplashTermsFragment");
                fragOp.enterAnim = R.anim.fade_in;
                fragOp.exitAnim = R.anim.fade_out;

                executeFragOperation(fragOp);
                break;
            case HOMEPAGE:
                finishWithoutOnBoarding();
                break;
        }
    }


    /**
     * The body does not run directly. It hands a JoinPoint to finishWithoutOnBoardingAroundAdvice,
     * which runs finishWithoutOnBoardingBody and then sets the dimensions listed in the
     * annotation.
     */
    @CustomDimensionTrack({10, 4, 0})
    private void finishWithoutOnBoarding() {
        JoinPoint joinPoint = Factory.makeJP(finishWithoutOnBoardingStaticPart, this, this);
        finishWithoutOnBoardingAroundAdvice(this, joinPoint, CustomDimensionAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs finishWithoutOnBoarding and then sets the custom dimensions listed in its annotation
    private static final Object finishWithoutOnBoardingAroundAdvice(SplashFragment fragment, JoinPoint joinPoint,
            CustomDimensionAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The dimensions are set only after the body has navigated to Home and notified
        // StartActivity.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        finishWithoutOnBoardingBody(fragment, proceedingJoinPoint);
        // The annotation is read by reflection, so CustomDimensionTrack must be retained at run
        // time; if getAnnotation returns null, no dimension is set. With {10, 4, 0}, the loop sets
        // 10 to the user id when signed in with a user, 4 to the user's upper-cased country code
        // when a user exists, and 0 to the non-localized gender text.
        Method method = signature.getMethod();
        if (method != null) {
            CustomDimensionTrack annotation = method.getAnnotation(CustomDimensionTrack.class);
            if (annotation != null) {
                // Each listed number selects one case. Numbers with no case, such as 6, 9 or 11,
                // fall to default and set nothing.
                for (int dimension : annotation.value()) {
                    switch (dimension) {
                        case 0:
                            FFTracking.setCustomDimension(0,
                                    StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            // Locale.ROOT makes the upper-casing independent of the device
                            // language, so letters such as i do not change into locale-specific
                            // forms.
                            FFTracking.setCustomDimension(1,
                                    LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        case 3:
                            // The last-login date is set only for a signed-in user; otherwise this
                            // dimension is not touched here.
                            if (FFAuthentication.getInstance().isSignIn()) {
                                FFTracking.setCustomDimension(3,
                                        FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            if (UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(4,
                                        UserRepository.getInstance().getUser().getCountryCode()
                                                .toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 10:
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10,
                                        String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 14:
                            FFTracking.setCustomDimension(14,
                                    String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Returns null because finishWithoutOnBoarding is void.
        return null;
    }

    // Original body of finishWithoutOnBoarding
    private static final void finishWithoutOnBoardingBody(SplashFragment fragment, JoinPoint joinPoint) {
        // With no activity callback nothing happens. The cast requires the host activity to be a
        // StartActivity; any other host throws ClassCastException.
        if (fragment.mActivityCallback != null) {
            fragment.mDataSource.navigateTo("Home");
            ((StartActivity) fragment.mActivityCallback).onStartFinished(true);
        }
    }

    /**
     * A forced sign-out starts manager initialization again, unless no presenter is attached.
     */
    @Override public void onForceSignOut() {
        if (mDataSource != null) {
            mDataSource.initManagers(getContext());
        }
    }

    @Override public void showMainLoading(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * layoutType is not used.
     */
    @Override public void showSnackBar(String message, int layoutType) {
        showErrorDialog(message);
    }

    /**
     * Retry passes the click to the presenter. The negative button and cancel both finish the
     * activity with RESULT_CANCELED and a fade transition.
     */
    private void showErrorDialog(String message) {
        FFbAlertDialog.newInstance(getString(R.string.dialog_onboarding_error_title), message,
                getString(R.string.dialog_onboarding_error_retry_button),
                getString(R.string.dialog_onboarding_error_cancel_button),
                new FFbAlertDialog.OnActionListener() {
                    @Override public void onPositiveButtonClicked() {
                        if (mDataSource != null) {
                            mDataSource.onRetryClicked();
                        }
                    }

                    @Override public void onNegativeButtonClick() {
                        finishActivityWithResult(Activity.RESULT_CANCELED);
                        // Called right after finishing, so the closing animation is a fade.
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    @Override public void onCancel() {
                        finishActivityWithResult(Activity.RESULT_CANCELED);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                })
                .show(getFragmentManager(), "FFbAlertDialog");
    }

    // Errors are shown as a dialog instead of a snackbar
    @Override public void showSnackBar(int resMessage, int idLayoutType) {
        // The resource id is turned into text first, so both overloads share one dialog path.
        showErrorDialog(getString(resMessage));
    }
}
