/*
 * Adds sign-in form checks to AuthenticationPresenter: identifier and password results are pushed
 * into two public subjects, and isUserDataValid combines their latest values with AND.
 */
package com.raldeno.farfetchshop.datasource;

import com.raldeno.farfetchshop.datasources.authentication.AuthenticationPresenter;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.farfetchshop.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChinaSignInPresenter extends AuthenticationPresenter {

    public PublishSubject<Boolean> mIsValidEmailPhone = PublishSubject.create();
    public PublishSubject<Boolean> mIsValidPassword = PublishSubject.create();

    public PublishSubject<Boolean> getIsValidEmailPhone() {
        return mIsValidEmailPhone;
    }

    public PublishSubject<Boolean> getIsValidPassword() {
        return mIsValidPassword;
    }

    public void isEmailOrPhoneNumberValid(String emailPhone) {
        // Emits true for input that is either a valid email or a valid phone number.
        mIsValidEmailPhone.onNext(StringUtils.isValidEmail(emailPhone) || PhoneUtils.isValidPhoneNumber(emailPhone));
    }

    public void isPasswordValid(String password) {
        // isValidPassword is not declared here, so it comes from AuthenticationPresenter.
        mIsValidPassword.onNext(isValidPassword(password));
    }

    private static Boolean bothTrue(Boolean first, Boolean second) throws Exception {
        return first && second;
    }

    public Observable<Boolean> isUserDataValid() {
        // Nothing is emitted until both subjects have emitted once; after that, each new value
        // from either one re-emits the combined result.
        return Observable.combineLatest(mIsValidPassword, mIsValidEmailPhone,
                ChinaSignInPresenter::bothTrue);
    }
}
