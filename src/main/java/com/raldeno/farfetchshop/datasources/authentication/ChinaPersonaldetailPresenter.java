/*
 * Edits the signed-in user's personal details. Validation results for the name and the
 * email-or-phone field go out on two subjects that isDataValid combines, and updateDetails sends
 * the changes and then reloads the user. All user data comes from the UserRepository singleton, so
 * updateDetails needs a stored user.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.login.user.UserUpdateRequest;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChinaPersonaldetailPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {
    final PublishSubject<Boolean> emailPhoneValidSubject = PublishSubject.create();
    final PublishSubject<Boolean> nameValidSubject = PublishSubject.create();

    public PublishSubject<Boolean> getEmailPhoneValid() {
        return emailPhoneValidSubject;
    }

    public PublishSubject<Boolean> getNameValid() {
        return nameValidSubject;
    }

    public User getUserInfo() {
        return UserRepository.getInstance().getUser();
    }

    /**
     * Emits nothing until both subjects have emitted once, then the AND of their latest values on
     * every new value. Because PublishSubject keeps no history, validations pushed before
     * subscribing are lost.
     */
    public Observable<Boolean> isDataValid() {
        return Observable.combineLatest(nameValidSubject, emailPhoneValidSubject,
                (aBoolean, aBoolean2) -> aBoolean && aBoolean2);
    }

    public void isEmailPhoneValid(String value) {
        emailPhoneValidSubject.onNext(StringUtils.isValidEmail(value) || PhoneUtils.isValidPhoneNumber(value));
    }

    public void isNameValid(String value) {
        nameValidSubject.onNext(StringUtils.isValidName(value));
    }

    public Observable<User> updateDetails(String fullName, String emailOrPhone, Date dateOfBirth) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setName(fullName);
        // The raw input is always the username. It also fills the email field when it parses as an
        // email and the phone field otherwise, so exactly one of the two is set.
        request.setUsername(emailOrPhone);

        if (StringUtils.isValidEmail(emailOrPhone)) {
            request.setEmail(emailOrPhone);
        } else {
            request.setPhoneNumber(emailOrPhone);
        }

        if (dateOfBirth != null) {
            // Formats in the device's default time zone with no zone suffix; for example, midnight
            // local time gives the day as yyyy-MM-dd followed by "T00:00:00".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            String result = simpleDateFormat.format(dateOfBirth);
            if (result != null) {
                request.setDateOfBirth(result);
            }
        }

        // Requires a stored user, since getUser() is dereferenced directly. When the update
        // succeeds the user is reloaded and emitted; a failed update reaches subscribers as an error.
        return UserRx.updateUser(UserRepository.getInstance().getUser().getId(), request).toSingleDefault(true)
                .flatMap(result -> UserRepository.getInstance().loadUser(false))
                .toObservable();
    }
}
