/*
 * Validates a personal-details form through a name subject and an email/phone subject, which are
 * combined into one validity stream. Edits are saved by building a UserUpdateRequest for the
 * current user and then reloading that user. isDataValid emits nothing until both validators have
 * been called at least once.
 */
package com.raldeno.farfetchshop.datasource;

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
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChinaPersonaldetailPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {


    final PublishSubject<Boolean> emailPhoneValid = PublishSubject.create();
    final PublishSubject<Boolean> nameValid = PublishSubject.create();

    public PublishSubject<Boolean> getEmailPhoneValid() {
        return emailPhoneValid;
    }


    public PublishSubject<Boolean> getNameValid() {
        return nameValid;
    }

    private static Boolean bothTrue(Boolean first, Boolean second) throws Exception {
        return first && second;
    }


    public Observable<Boolean> isDataValid() {
        // After each subject has emitted once, every new value from either one re-emits the AND of
        // the latest pair.
        return Observable.combineLatest(nameValid, emailPhoneValid,
                ChinaPersonaldetailPresenter::bothTrue);
    }

    public void isEmailPhoneValid(String value) {
        emailPhoneValid.onNext(
                StringUtils.isValidEmail(value)
                        || PhoneUtils.isValidPhoneNumber(value));

    }

    public void isNameValid(String value) {
        boolean valid = StringUtils.isValidName(value);
        nameValid.onNext(valid);
    }


    public User getUserInfo() {
        return UserRepository.getInstance().getUser();
    }


    public Observable<User> updateDetails(final String name, final String emailPhone, final Date date) {

        final UserUpdateRequest request = new UserUpdateRequest();
        request.setName(name);
        final String username = emailPhone;
        request.setUsername(username);

        // The same value is always sent as the username and, depending on the email check, as
        // either the email or the phone number.
        if (StringUtils.isValidEmail(username)) {
            request.setEmail(username);
        } else {
            request.setPhoneNumber(username);
        }

        if (date != null) {
            // Formatted in the device's default time zone with no zone suffix, so midnight local
            // time becomes ...T00:00:00.
            String reportDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
            if (reportDate != null) {
                request.setDateOfBirth(reportDate);
            }
        }


        // Update failures become false, and reloadUser turns that flag into an error for
        // subscribers; the user is reloaded only when the update succeeded.
        return UserRx.updateUser(UserRepository.getInstance().getUser().getId(), request)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .flatMap(ChinaPersonaldetailPresenter::reloadUser)
                .toObservable();

    }

    /**
     * A false flag becomes an IllegalStateException, which replaces the original update error; on
     * success the user is fetched again through loadUser(false).
     */
    private static SingleSource<User> reloadUser(Boolean success) throws Exception {
        if (!success) {
            return Single.error(new IllegalStateException("User update failed"));
        }
        return UserRepository.getInstance().loadUser(false);
    }
}
