/*
 * Drives the create-account form: it keeps the last validation result for each field, decides per
 * country which consent checks are needed, registers the user and then runs the follow-up
 * subscriptions and tracking. The field flags are written by the validating methods and read both
 * by areAllFieldsValid and by the submit tracking, so each field must be validated before submit
 * for the tracked values to be current. A successful registration stores the newsletter choice,
 * updates the email subscription, starts push subscription and records success. A failure records
 * the failed submit and result instead.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import androidx.core.util.Pair;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFFacebookParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.SubscriptionsRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.CreateAccountDispatcher;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.login.user.SocialInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

public class CreateAccountPresenter extends BaseAuthenticationPresenter {
    /**
     * Password visibility state set by the view; it is only read when tracking a submit.
     */
    private boolean eyeStatus;
    private boolean emailValid;
    private boolean nameValid;
    private boolean passwordValid;
    /**
     * Set only when registration completes, and read by updateNewsletterSubscription.
     */
    private boolean subscribeToNewsletter;

    @Override
    public CreateAccountDispatcher getTracking() {
        return (CreateAccountDispatcher) super.getTracking();
    }

    @Override
    protected CreateAccountDispatcher provideTracking(Lifecycle lifecycle) {
        return new CreateAccountDispatcher(lifecycle);
    }

    @Override
    public int getMinPasswordLength() {
        return 6;
    }

    public void setEyeStatus(boolean eyeStatus) {
        this.eyeStatus = eyeStatus;
    }

    public void signInClicked() {
        getTracking().trackSignInClicked();
    }

    @Override
    public void trackFacebookSignIn(boolean success) {
        getTracking().trackFacebookSignIn(success);
    }

    public void trackFingerprint(boolean result) {
        getTracking().trackFingerprint(result);
    }

    public void trackSubmitError() {
        trackSubmitCreateAccount(false);
    }

    //Handle register

    public Observable<AuthParameters> register(String name, String email, String password, String facebookToken,
                                               boolean newsletterCheck, SocialInfo socialInfo, Context context) {
        // A Facebook token, when present, decides which parameters are emitted; the repository
        // still receives every argument, including email and password.
        AuthParameters authParams = (facebookToken != null) ?
                new FFFacebookParameters(facebookToken) : new FFUserParameters(email, password);

        // Handed to the dispatcher before the request starts, so it is recorded whether
        // registration succeeds or fails.
        getTracking().addNewsLetterTracking(newsletterCheck);
        return UserRepository.getInstance()
                .register(LocalizationManager.getInstance().getCountryCode(), name, email, password, facebookToken, newsletterCheck, socialInfo)
                .doOnError(throwable -> {
                    trackSubmitError();
                    trackRegisterFail();
                })
                .doOnComplete(() -> {
                    // Must be set before updateNewsletterSubscription, which reads it to choose between email
                    // subscribe and unsubscribe.
                    subscribeToNewsletter = newsletterCheck;

                    updateNewsletterSubscription();
                    subscribeToPushNotifications(context);   // proceed only if success
                    trackSubmitCreateAccount(true);

                    trackRegisterSuccess();
                })
                .toSingleDefault(authParams)
                .toObservable();

    }

    public boolean isNameValid() {
        return nameValid;
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public boolean isPasswordValid() {
        return passwordValid;
    }

    /**
     * Each validator stores its result in the matching field before returning it. The getters
     * above therefore return the last checked value and stay false until that field is checked.
     */
    public boolean isValidName(CharSequence text) {
        nameValid = StringUtils.isValidName(text);
        return nameValid;
    }

    public boolean isEmailValid(CharSequence text) {
        emailValid = StringUtils.isValidEmail(text);
        return emailValid;
    }

    @Override
    public boolean isPasswordValid(CharSequence text) {
        // Uses the base length rule with a minimum of 6: "abcde" fails and "abcdef" passes.
        passwordValid = super.isPasswordValid(text);
        return passwordValid;
    }


    /**
     * Needs all three stored flags and both country flags to be true; a null in either pair slot
     * counts as false.
     */
    public boolean areAllFieldsValid(Pair<Boolean, Boolean> countrySpecificFields) {
        return (nameValid && emailValid && passwordValid) && (
                countrySpecificFields.first != null && countrySpecificFields.first) &&
                (countrySpecificFields.second != null && countrySpecificFields.second);
    }

    private void trackSubmitCreateAccount(boolean success) {
        getTracking().trackCreateAccountSubmit(success, "email", eyeStatus, emailValid, passwordValid, nameValid);
    }


    /**
     * Korea passes both checks through as given. China, Mexico and Spain require the privacy check
     * and treat the newsletter check as met, and every other country returns (true, true). For
     * example, Spain with privacy unchecked gives (false, true).
     */
    public Pair<Boolean, Boolean> agreesWithRequestedDataForCountry(boolean isPrivacyCheckAccepted, boolean isNewsLetterCheckAccepted) {
        // Some countries don't require the checks and prefer an implicit approval instead.
        LocalizationManager localizationManager = LocalizationManager.getInstance();
        if (localizationManager.isKorea()) {
            return new Pair<>(isPrivacyCheckAccepted, isNewsLetterCheckAccepted);
        }
        boolean requiresFirstCheck = localizationManager.isChina() || localizationManager.isMexico() || localizationManager.isSpain();
        return new Pair<>(!requiresFirstCheck || isPrivacyCheckAccepted, true);
    }

    private void subscribeToPushNotifications(Context context) {
        if (SettingsManager.getInstance().getApplicationPushNotifications()) {
            SubscriptionsRepository.getInstance().subscribeToPushAsync(context);
        }
    }

    /**
     * Errors turn into an empty list, so the subscription never fails. Nothing is tracked on
     * error, because doOnSuccess sits before the fallback; the same holds for
     * unsubscribeFromEmail.
     */
    private void subscribeToEmail() {
        SubscriptionsRepository.getInstance().subscribeToEmail()
                .doOnSuccess(brandIds -> getTracking().trackEmailSubscription("CreateAccountFragment", brandIds))
                .onErrorReturnItem(new ArrayList<>())
                .subscribe();
    }

    private void unsubscribeFromEmail() {
        SubscriptionsRepository.getInstance().unsubscribeFromEmail()
                .doOnSuccess(brandIds -> getTracking().trackEmailUnsubscribed("CreateAccountFragment", brandIds))
                .onErrorReturnItem(new ArrayList<>())
                .subscribe();
    }

    private void trackRegisterFail() {
        getTracking().trackCreateAccountResult(false, "email");
    }

    private void trackRegisterSuccess() {
        getTracking().trackCreateAccountResult(true, "email");
    }

    private void updateNewsletterSubscription() {
        if (subscribeToNewsletter) {
            subscribeToEmail();
        } else {
            unsubscribeFromEmail();
        }
    }
}
