/*
 * Drives the email sign-up screen: it validates the name, email and password fields, works out the
 * country-specific consent checkboxes, and runs registration followed by fingerprint validation.
 * Each check method stores its outcome in a public flag, and the plain getters and
 * areAllFieldsValid read those stored flags, so the checks must run before the summary is asked
 * for. Country rules come from the localization repository, tracking events go to a
 * CreateAccountDispatcher, and register wraps its result with a sign-in side effect bound to the
 * activity.
 */
package com.raldeno.farfetchshop.features.authentication;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase;
import com.raldeno.domain.usecase.tracking.UpdateTrackingInformationUseCase;
import com.raldeno.effects.core.ObservableCause;
import com.raldeno.farfetchshop.features.authentication.extensions.ProcessPasswordExtensionsKt;
import com.raldeno.farfetchshop.helpers.SubscriptionsMigrationHelper;
import com.raldeno.farfetchshop.sideeffects.SignInSideEffect;
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers.CreateAccountDispatcher;
import com.raldeno.farfetchshop.utils.ErrorUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.login.user.SocialInfoDTO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import org.jetbrains.annotations.NotNull;

public class CreateAccountPresenter extends BaseAuthenticationPresenter {

    public final AuthRepository authRepository = DIFactory.getInstance(AuthRepository.class);
    public final UserRepository userRepository = DIFactory.getInstance(UserRepository.class);
    public final LocalizationRepository localizationRepository = DIFactory.getInstance(LocalizationRepository.class);
    public final UpdateTrackingInformationUseCase updateTrackingInformationUseCase = DIFactory.getInstance(UpdateTrackingInformationUseCase.class);
    public final GetMultilanguageExternalLinksUseCase getMultilanguageExternalLinksUseCase = DIFactory.getInstance(GetMultilanguageExternalLinksUseCase.class);

    public static final int INITIAL_FLAG = 0;
    /**
     * The three flags start false and change only when the matching check method runs with new
     * input.
     */
    public boolean nameValid;
    public boolean emailValid;
    public boolean passwordValid;

    @Override
    public void trackFacebookSignIn(boolean newsletterSubscribed) {
        getTracking().trackFacebookSignIn();
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public boolean isPasswordValid() {
        return passwordValid;
    }

    public boolean isChina() {
        return localizationRepository.isChina();
    }

    public boolean isMexico() {
        return localizationRepository.isMexico();
    }

    public boolean isKorea() {
        return localizationRepository.isKorea();
    }

    public boolean isSpain() { return localizationRepository.isSpain(); }

    public String getUrlForSection(String section) {
        return getMultilanguageExternalLinksUseCase.invoke(section);
    }

    public boolean isNameValid() {
        return nameValid;
    }

    /**
     * Besides returning the result, overwrites emailValid, which isEmailValid() and
     * areAllFieldsValid later read.
     */
    public boolean isEmailValid(CharSequence editFieldEmail) {
        emailValid = StringUtils.isValidEmail(editFieldEmail);
        return emailValid;
    }

    public boolean isValidName(CharSequence editFieldText) {
        nameValid = StringUtils.isValidName(editFieldText);

        return nameValid;
    }

    @Override
    public int getMinPasswordLength() {
        return 6;
    }

    /**
     * Returns the consent values to use as (first, second). Korea keeps both as given; every other
     * country gets true for the second. Example: China with (false, false) gives (false, true); a
     * country outside China, Mexico, Spain and Korea gives (true, true) whatever is passed.
     */
    public Pair<Boolean, Boolean> agreesWithRequestedDataForCountry(boolean isUsingDataForPurposes, boolean isUsingDataForAnotherPurposes) {
        if (isKorea()) {
            return new Pair<>(isUsingDataForPurposes, isUsingDataForAnotherPurposes);
        }
        // only China, Mexico and Spain ask for the first consent; the second one is always granted
        if (!isChina() && !isMexico() && !isSpain()) {
            isUsingDataForPurposes = true;
        }
        isUsingDataForAnotherPurposes = true;

        return new Pair<>(isUsingDataForPurposes, isUsingDataForAnotherPurposes);
    }

    @Override
    public boolean isPasswordValid(CharSequence editTextPassword) {
        // The processed password's valid flag decides the result, which is cached in
        // passwordValid.
        passwordValid = ProcessPasswordExtensionsKt.getProcessedPassword(editTextPassword).getValid();
        return passwordValid;
    }

    @Override
    public void setExitInteraction(String exitInteraction) {
        getTracking().setExitInteraction(exitInteraction);
    }

    public boolean areAllFieldsValid(Pair<Boolean, Boolean> checkboxesState) {
        // A null checkbox value counts as not accepted: with all three fields valid, (true, null)
        // still gives false.
        return nameValid && emailValid && passwordValid
                && checkboxesState.first != null && checkboxesState.first
                && checkboxesState.second != null && checkboxesState.second;
    }

    @Override
    public void trackFingerprint(boolean flag) {
        getTracking().trackFingerprint(flag);
    }

    public void trackContinueWithGoogle(boolean isSuccess, String message) {
        getTracking().trackContinueWithGoogle(isSuccess, message);
    }

    public void trackRegisterSuccess() {
        getTracking().trackCreateAccountResult(true, "Email");
    }

    public void trackRegisterExperienceFail(Throwable error) {
        getTracking().trackCreateAccountResult(false, "Email");
    }

    /** Reports a failed registration as a non-fatal error. */
    private void trackFfException(Throwable throwable) {
        ErrorUtils.throwNonFatal(throwable);
    }

    public void trackTapRegister() {
        getTracking().trackTapRegister();
    }

    /**
     * Builds the sign-in parameters from email and password only, leaving the other three null,
     * and emits them once registration and fingerprint validation finish.
     */
    public Observable<FFUserPasswordParameters> register(String name, String email, String password, boolean isReceiveNewsletter, SocialInfoDTO socialInfo, FragmentActivity activity) {
        FFUserPasswordParameters userParams = new FFUserPasswordParameters(email, password, null, null, null);

        getTracking().addNewsLetterTracking(isReceiveNewsletter);

        Completable changeIsReceiving = SubscriptionsMigrationHelper.getSubscriptionsPreMigration();

        Completable register = authRepository.register(
                localizationRepository.getCountryCode(),
                name,
                email,
                password,
                null,
                null,
                isReceiveNewsletter,
                socialInfo);

        // andThen subscribes to the registration only after the subscription pre-migration
        // completes; a pre-migration failure means no registration is sent.
        Completable doOnRegister = changeIsReceiving.andThen(register);

        // Fingerprint validation starts only after registration completes; a failure at any step
        // skips the rest and reaches doOnError, and toSingleDefault turns completion into one
        // emission of userParams.
        Observable<FFUserPasswordParameters> observable = doOnRegister.andThen(fingerPrintValidation(activity, userParams))
                .doOnError(throwable -> {
                    trackFfException(throwable);
                })
                .doOnComplete(() -> {
                    getTracking().addNewsLetterTracking(isReceiveNewsletter);
                })
                .toSingleDefault(userParams)
                .toObservable();

        return new ObservableCause<>(observable).withSideEffect(new SignInSideEffect()).create(activity);
    }

    @Override
    public CreateAccountDispatcher getTracking() {
        // The cast throws ClassCastException unless the base tracking is a
        // CreateAccountDispatcher, the type provideTracking creates.
        return (CreateAccountDispatcher)super.getTracking();
    }

    @NonNull
    public Completable sendAccountVerificationEmail(@NotNull String email) {
        // onErrorComplete drops any failure, so callers see completion whether or not the email
        // request succeeded.
        return userRepository.requestEmailToken(email)
                .onErrorComplete();
    }

    @Override
    public CreateAccountDispatcher provideTracking() {
        return new CreateAccountDispatcher();
    }

    public String getCountryCode() {
        return localizationRepository.getCountryCode();
    }
}
