/*
 * Backs a sign-up screen: input checks feed two boolean subjects, phone tokens are requested and
 * validated as true/false streams, and a user is registered by phone or email. register builds a
 * join point and passes a closure that calls registerAccount to EmailLessSignInViewAspect's around
 * advice. The static join point is built in the static initializer, so it exists before register
 * runs. SMS subscription runs fire-and-forget and drops its errors.
 */
package com.raldeno.farfetchshop.datasource;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.domain.usecase.SignUpTokenRequestUseCase;
import com.raldeno.domain.usecase.SignUpValidateTokenUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.repository.SubscriptionsRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.views.authentication.AuthenticationCollect;
import com.raldeno.farfetchshop.tracker.views.authentication.EmailLessSignInViewAspect;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChinaCreateAccountPresenter extends BaseDataSource {

    /**
     * Set once in the static block and read by every register call.
     */
    private static JoinPoint.StaticPart registerJoinPoint = null;

    /**
     * These are hot subjects: values emitted before a subscriber attaches are not replayed.
     */
    private final PublishSubject<Boolean> emailPhoneValid = PublishSubject.create();
    /**
     * Receives both the name and the password results, so a subscriber sees only the latest result
     * of whichever check ran last.
     */
    private final PublishSubject<Boolean> passwordNameValid = PublishSubject.create();


    private final SignUpTokenRequestUseCase tokenRequestUseCase;
    private final SignUpValidateTokenUseCase validateTokenUseCase;

    static {
        initJoinPoints();
    }

    // Static join point describing the execution of register(...) for the tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ChinaCreateAccountPresenter.java", ChinaCreateAccountPresenter.class);
        // The method signature describes register as public (modifier 1), taking three Strings and
        // returning Observable.
        registerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "register",
                        "com.raldeno.farfetchshop.datasource.ChinaCreateAccountPresenter",
                        "java.lang.String:java.lang.String:java.lang.String", "phoneOrEmail:password:name", "",
                        "io.reactivex.Observable"), 97);
    }

    public ChinaCreateAccountPresenter() {
        super();
        tokenRequestUseCase = SignUpTokenRequestUseCase.create();
        validateTokenUseCase = SignUpValidateTokenUseCase.create();
    }

    public Observable<Boolean> requestToken(String phone) {
        // Completion maps to true and any error to false, so the stream never errors; it emits one
        // value and completes.
        return tokenRequestUseCase
                .execute(new SignUpTokenRequestUseCase.Query(phone))
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toObservable();
    }

    /**
     * Uses the same mapping as requestToken: a failed validation yields false, not an error.
     */
    public Observable<Boolean> validateToken(String phone, String token) {
        return validateTokenUseCase
                .execute(new SignUpValidateTokenUseCase.Query(phone, token))
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toObservable();
    }

    public void validateEmailOrPhoneInput(String value) {
        // Emits true when the value passes either the email check or the phone check.
        emailPhoneValid.onNext(StringUtils.isValidEmail(value) || PhoneUtils.isValidPhoneNumber(value));
    }

    public void validateName(String name) {
        passwordNameValid.onNext(StringUtils.isValidName(name));
    }

    public void validatePassword(String password) {
        // Password results go into the same subject as name results.
        passwordNameValid.onNext(isPasswordLongEnough(password));
    }

    private boolean isPasswordLongEnough(String password) {
        // Null or fewer than 6 characters fails: "abc12" (length 5) gives false, "abc123" (length
        // 6) gives true.
        return (password != null && password.length() >= 6);
    }

    /**
     * Does the actual registration and is reached through the closure's run.
     */
    static final Observable registerAccount(ChinaCreateAccountPresenter presenter, String phoneOrEmail,
                                            String password, String name, JoinPoint joinPoint) {

        // This is the emitted result, carrying the raw identifier and password, and it is emitted
        // once the repository call completes.
        final FFUserParameters user = new FFUserParameters(phoneOrEmail, password);

        // The email check alone picks the branch, so any input that is not a valid email,
        // malformed input included, is sent as a phone number.
        if (!StringUtils.isValidEmail(phoneOrEmail)) {
            // userName is PHONE
            return UserRepository.getInstance()
                    .registerWithPhone(LocalizationManager.getInstance().getCountryCode(), phoneOrEmail, name, password)
                    .toSingleDefault(user)
                    .toObservable();
        } else {
            // userName is EMAIL
            return UserRepository.getInstance()
                    .register(LocalizationManager.getInstance().getCountryCode(), name, phoneOrEmail, password, null, false, null)
                    .toSingleDefault(user)
                    .toObservable();
        }
    }

    // Runs registerAccount through the tracking aspect's around advice
    @AuthenticationCollect("Register")
    public Observable<AuthParameters> register(final String phoneOrEmail, final String password, final String name) {
        try {
            // The argument array mirrors register's parameters so the aspect can inspect them.
            JoinPoint joinPoint = Factory.makeJP(registerJoinPoint, this, this, new Object[]{phoneOrEmail, password, name});
            EmailLessSignInViewAspect aspect = EmailLessSignInViewAspect.aspectOf();
            // The order must match the casts in the closure's run: presenter, phoneOrEmail,
            // password, name, join point.
            Object[] closureState = {this, phoneOrEmail, password, name, joinPoint};
            // The advice returns Object, so the result is cast back to Observable.
            return (Observable) aspect.emailLessCollectEventAdvice(
                    new ChinaCreateAccountPresenter$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown by the advice, checked or not, propagates unchanged without
            // wrapping.
            throw rethrow(throwable);
        }
    }


    public boolean hasEmailError(RequestError error) {
        // True only when the first error in the body has code 6; a null at any level or an empty
        // list gives false.
        return error != null &&
                error.getErrorsBody() != null &&
                error.getErrorsBody().getErrors() != null &&
                error.getErrorsBody().getErrors().size() > 0 &&
                error.getErrorsBody().getErrors().get(0).getCode() == 6;
    }

    public PublishSubject<Boolean> validEmailPhone() {
        return emailPhoneValid;
    }

    public PublishSubject<Boolean> validPasswordName() {
        return passwordNameValid;
    }


    public void subscribeToSms(final String email) {
        // onErrorComplete swallows failures, so only a success is logged and the caller gets no
        // outcome; the subscription is not kept, so it cannot be cancelled.
        SubscriptionsRepository.getInstance().subscribeToSMS(email)
                .doOnComplete(this::onSmsSubscribed)
                .onErrorComplete()
                .subscribe();
    }

    private void onSmsSubscribed() {
        AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "SMS Subscription SUCCESS!");
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
