/*
 * Shared logic for the multi-step account creation presenters: it validates typed input and
 * publishes the results on two subjects, requests and checks a signup token, registers the user
 * and subscribes them to SMS or push messages. Registration picks a phone or email endpoint by
 * whether the input parses as an email, and on success it subscribes to push if the user's
 * settings allow it. The token calls and the SMS subscription swallow errors, reporting failure as
 * false or by quietly completing. Views must subscribe to the subjects before validation runs,
 * because a PublishSubject does not replay earlier values.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.content.Context;
import android.support.annotation.NonNull;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.domain.usecase.SignUpTokenRequestUseCase;
import com.raldeno.domain.usecase.SignUpValidateTokenUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.SubscriptionsRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;

public class ChinaBaseCreateAccountPresenter extends BaseDataSource {

    private final PublishSubject<Boolean> emailPhoneValidSubject = PublishSubject.create();
    /**
     * Shared by validateName and validatePassword, so a subscriber sees the result of whichever
     * field was validated last.
     */
    private final PublishSubject<Boolean> passwordNameValidSubject = PublishSubject.create();
    private final SignUpTokenRequestUseCase tokenRequestUseCase = SignUpTokenRequestUseCase.create();
    private final SignUpValidateTokenUseCase tokenValidationUseCase = SignUpValidateTokenUseCase.create();

    public PublishSubject<Boolean> validEmailPhone() {
        return emailPhoneValidSubject;
    }

    public PublishSubject<Boolean> validPasswordName() {
        return passwordNameValidSubject;
    }

    @NonNull
    private Action pushSubscriptionAction(Context context) {
        return () -> {
            if (SettingsManager.getInstance().getApplicationPushNotifications()) {
                SubscriptionsRepository.getInstance().subscribeToPushAsync(context);
            }
        };
    }

    /**
     * Fixed minimum of 6 characters here, independent of any base-class rule; null fails.
     */
    private boolean isValidPassword(String value) {
        return (value != null && value.length() >= 6);
    }

    public boolean hasEmailError(RequestError error) {
        return error != null && error.getErrorsBody() != null &&
                error.getErrorsBody().getErrors() != null &&
                error.getErrorsBody().getErrors().size() > 0 &&
                error.getErrorsBody().getErrors().get(0).getCode() == 6;
    }

    /**
     * Anything that is not a valid email is treated as a phone number and sent to
     * registerWithPhone. Either way, the emitted FFUserParameters hold the raw input and the
     * password.
     */
    public Observable<AuthParameters> register(String emailOrPhone, String password, String fullName, Context context) {
        FFUserParameters parameters = new FFUserParameters(emailOrPhone, password);
        if (!StringUtils.isValidEmail(emailOrPhone)) {
            return UserRepository.getInstance().registerWithPhone(LocalizationManager.getInstance().getCountryCode(),
                    emailOrPhone,
                    fullName,
                    password)
                    .doOnComplete(pushSubscriptionAction(context))
                    .<AuthParameters>toSingleDefault(parameters)
                    .toObservable();
        } else {
            return UserRepository.getInstance().register(LocalizationManager.getInstance().getCountryCode(),
                    fullName, emailOrPhone, password, null, false, null)
                    .doOnComplete(pushSubscriptionAction(context))
                    .<AuthParameters>toSingleDefault(parameters)
                    .toObservable();
        }
    }

    /**
     * Completion of the use case maps to true and any error to false, so the observable never
     * errors.
     */
    public Observable<Boolean> requestToken(String phone) {
        return tokenRequestUseCase.execute(new SignUpTokenRequestUseCase.Query(phone))
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toObservable();
    }

    /**
     * Errors are dropped by onErrorComplete and the subscription is not kept, so callers get no
     * result; success only writes a debug log.
     */
    public void subscribeToSms(String phone) {
        SubscriptionsRepository.getInstance().subscribeToSMS(phone)
                .doOnComplete(() -> AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "SMS Subscription SUCCESS!"))
                .onErrorComplete()
                .subscribe();
    }

    public void validateEmailOrPhoneInput(String value) {
        boolean valid = StringUtils.isValidEmail(value) || PhoneUtils.isValidPhoneNumber(value);
        emailPhoneValidSubject.onNext(valid);
    }

    public void validateName(String value) {
        boolean valid = StringUtils.isValidName(value);
        passwordNameValidSubject.onNext(valid);
    }

    public void validatePassword(String value) {
        boolean valid = isValidPassword(value);
        passwordNameValidSubject.onNext(valid);
    }

    /**
     * Same mapping as requestToken: completion gives true and any error gives false, so a rejected
     * token and a failed request look the same to the caller.
     */
    public Observable<Boolean> validateToken(String emailOrPhone, String tokenInput) {
        return tokenValidationUseCase.execute(new SignUpValidateTokenUseCase.Query(emailOrPhone, tokenInput))
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toObservable();
    }
}
