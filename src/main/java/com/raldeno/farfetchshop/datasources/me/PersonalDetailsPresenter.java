/*
 * Validates the email confirmation fields of a personal details form and sends the name, email and
 * birth date as a user update. It then reloads the user, so callers receive the refreshed profile.
 */
package com.raldeno.farfetchshop.datasources.me;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.login.user.UserUpdateRequest;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersonalDetailsPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    /**
     * Uses equals of the runtime type, so two Strings with the same characters match. A null email
     * throws.
     */
    public boolean emailsMatch(CharSequence email, CharSequence reEmail) {
        return email.equals(reEmail);
    }

    public boolean isConfirmEmailValid(CharSequence email, CharSequence reEmail) {
        return StringUtils.isValidEmail(reEmail) && emailsMatch(email, reEmail);
    }

    public Observable<User> updateDetails(String name, String email, Date birthDate) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setName(name);
        request.setUsername(email);
        request.setEmail(email);

        if (birthDate != null) {
            // Formats in the default time zone with no offset marker: year-month-day, a T, then
            // hours, minutes and seconds.
            String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(birthDate);
            if (date != null) {
                request.setDateOfBirth(date);
            }
        }

        // The email also serves as the username. Once the update completes, loadUser(false) runs,
        // and its user is what the stream emits.
        return UserRx.updateUser(UserRepository.getInstance().getUser().getId(), request)
                .toSingleDefault(true)
                .flatMap(
                        result -> UserRepository.getInstance().loadUser(false))
                .toObservable();
    }
}
