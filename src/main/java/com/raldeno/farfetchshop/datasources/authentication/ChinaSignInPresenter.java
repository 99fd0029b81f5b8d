/*
 * Sign-in presenter for the China flow: it validates email-or-phone and password input, publishing
 * each result on its own subject, and combines them into one flag for the submit button. Sign-in
 * itself, including the phone prefixing, comes from the base class, with a minimum password length
 * of 3. Tracking calls are forwarded to the China sign-in dispatcher.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.arch.lifecycle.Lifecycle;

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.ChinaSignInTrackingDispatcher;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.farfetchshop.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChinaSignInPresenter extends BaseAuthenticationPresenter {

    public PublishSubject<Boolean> mIsValidEmailPhone = PublishSubject.create();
    public PublishSubject<Boolean> mIsValidPassword = PublishSubject.create();

    /**
     * Calls the base check directly, so the rule is getMinPasswordLength: "ab" publishes false and
     * "abc" publishes true.
     */
    public void emitValidPassword(String password) {
        mIsValidPassword.onNext(super.isPasswordValid(password));
    }

    public PublishSubject<Boolean> getIsValidEmailPhone() {
        return mIsValidEmailPhone;
    }

    public PublishSubject<Boolean> getIsValidPassword() {
        return mIsValidPassword;
    }

    public void isEmailOrPhoneNumberValid(String emailOrPhone) {
        mIsValidEmailPhone.onNext(isValidEmailOrPhone(emailOrPhone));
    }

    /**
     * Starts emitting only after both subjects have a value. Each later input then re-emits the
     * AND of the two latest results; values published before subscribing are not seen.
     */
    public Observable<Boolean> isUserDataValid() {
        return Observable.combineLatest(mIsValidPassword, mIsValidEmailPhone,
                (aBoolean, aBoolean2) -> aBoolean && aBoolean2);
    }

    /**
     * The same check feeds the subject in isEmailOrPhoneNumberValid, and it can also be called
     * directly for a one-off answer.
     */
    public boolean isValidEmailOrPhone(String value) {
        return StringUtils.isValidEmail(value) || PhoneUtils.isValidPhoneNumber(value);
    }

    @Override
    public ChinaSignInTrackingDispatcher getTracking() {
        return (ChinaSignInTrackingDispatcher) super.getTracking();
    }

    @Override
    protected ChinaSignInTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new ChinaSignInTrackingDispatcher(lifecycle);
    }

    @Override
    public void trackFacebookSignIn(boolean success) {

    }

    public void trackCreateAccount() {
        getTracking().trackCreateAccount();
    }

    public void trackFingerprint(boolean success) {
        getTracking().trackFingerprint(success);
    }

    public void trackForgotPassword() {
        getTracking().trackForgotPassword();
    }

    public void trackInsertEmail(String insertValue, boolean validEmail) {
        getTracking().trackInsertEmail(insertValue, validEmail);
    }

    public void trackInsertMobileNumber(String insertValue, boolean validNumber) {
        getTracking().trackInsertMobileNUmber(insertValue, validNumber);
    }

    public void trackInsertPassword(String insertValue, boolean validPass) {
        getTracking().trackInsertPassword(insertValue, validPass);
    }

    public void trackSignInResult(boolean result, String method, String error) {
        getTracking().trackResult(result, method, error);
    }

    public void trackSignInSubmit(boolean validInput, String errorMsg) {
        getTracking().trackSignInSubmit(validInput, errorMsg);
    }

    @Override
    public int getMinPasswordLength() {
        return 3;
    }
}
