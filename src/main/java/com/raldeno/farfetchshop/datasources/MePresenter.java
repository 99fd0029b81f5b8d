/*
 * Gives the account screen one object for reading and changing user, session, locale, access-tier,
 * settings and feature-guard state, passing each call to a singleton fetched when the presenter is
 * built. Most methods are synchronous pass-throughs, while getUserMe, loadContacts, signOut and
 * syncPushSubscription return RxJava Observables. signOut and syncPushSubscription turn a
 * completion into one Boolean, so subscribers get an outcome rather than an error. The current
 * country code from localization feeds loadContacts, sign-out and getCurrentCountry.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.access.constants.FFAccess;
import com.raldeno.access.repository.AccessTiers;
import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.domain.usecase.ContactUsUseCase;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.repository.SubscriptionsRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;
import com.raldeno.sdk.models.login.user.User;

import io.reactivex.Observable;

import java.util.Locale;

public class MePresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    /**
     * Each dependency is taken from its singleton when the presenter is created, so every
     * presenter instance works on the same managers and repositories.
     */
    private final Authentication authentication = FFAuthentication.getInstance();
    private final LocalizationManager localization = LocalizationManager.getInstance();
    private final AccessTiers accessTiers = AccessTiers.Companion.getInstance();
    private final UserRepository userRepository = UserRepository.getInstance();
    private final SettingsManager settingsManager = SettingsManager.getInstance();
    private final CodeGuardsManager codeGuardsManager = CodeGuardsManager.getInstance();
    private final SubscriptionsRepository subscriptionsRepository
            = SubscriptionsRepository.getInstance();
    private final ContactUsUseCase contactUsUseCase = ContactUsUseCase.getInstance();

    public Session getSession() {
        return authentication.getSession();
    }

    /**
     * actualUser is passed straight to the repository load, and the single result is exposed as an
     * Observable that emits one User.
     */
    public Observable<User> getUserMe(boolean actualUser) {
        return userRepository.loadUser(actualUser).toObservable();
    }

    public User getUser() {
        return userRepository.getUser();
    }

    public boolean isFacebookUserSession() {
        return userRepository.isFacebookUserSession();
    }

    public boolean isSignIn() {
        return authentication.isSignIn();
    }

    public int getApplicationGender() {
        return settingsManager.getApplicationGender();
    }

    public void setApplicationGender(int gender) {
        settingsManager.setApplicationGender(gender);
    }

    public void setApplicationUseFingerprint(boolean useFingerprint) {
        settingsManager.setApplicationUseFingerprint(useFingerprint);
    }

    /**
     * The contacts request combines the CMS preview setting, the country code and the app
     * language, all read at call time, so a change to any of them affects the next call.
     */
    public Observable<FFContactUsInfo> loadContacts() {
        boolean isPreview = settingsManager.isPreviewCmsEnabled();
        String countryCode = getCountryCode();
        String language = localization.getAppLanguage();
        return contactUsUseCase.loadContacts(isPreview, countryCode, language);
    }

    @MeCollect("signOut")
    public Observable<Boolean> signOut() {
        // Signs out with false and the current country code. toSingleDefault(true) emits true once
        // the completion finishes, and onErrorReturnItem(false) replaces an error with false, so
        // subscribers receive a single Boolean instead of an error.
        return userRepository
                .signOut(false, localization.getCountryCode())
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toObservable();
    }

    public boolean hasAccess() {
        return accessTiers.shouldShowAccess();
    }

    public FFAccess getBenefitTier() {
        return accessTiers.getBenefitTier();
    }

    public String getCurrentCountry() {
        // Upper-cases with locale-neutral rules, e.g. "pt" becomes "PT".
        return getCountryCode().toUpperCase(Locale.ROOT);
    }

    public String getCountryCode() {
        return localization.getCountryCode();
    }

    public String getCountryName() {
        return localization.getCountryName();
    }

    public int getCountryId() {
        return localization.getCountryId();
    }

    public String getCurrencyCode() {
        return localization.getCurrencyCode();
    }

    public String getCurrencyCulture() {
        return localization.getCurrencyCulture();
    }

    public Observable<Boolean> syncPushSubscription() {
        // Uses the same completion-to-Boolean conversion as signOut: true once the push
        // subscription sync completes, false if it fails.
        return subscriptionsRepository
                .syncPushSubscription()
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toObservable();
    }

    public boolean isCodeGuardEnabled(GuardType type) {
        return codeGuardsManager.isCodeGuardEnabled(type);
    }
}
