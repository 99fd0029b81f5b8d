/*
 * Saves an edited name, email and date of birth for the signed-in user and then refreshes the
 * locally held user. updatePersonalDetails chains three steps: send the update, fetch the user
 * again, then store it in UserManager. Only after all three succeed does the UI callback get
 * onDetailsSaved, and any failure goes to onError with the second flag false. The static
 * comparison helpers support form checks on whether a field was changed.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.PersonalDetailsCallback;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.login.user.UserUpdateRequest;
import com.raldeno.toolkit.http.RequestError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class PersonalDetailsDataSource extends FFParentDataSource<PersonalDetailsCallback> {

    public boolean matches(CharSequence current, CharSequence newValue) {
        // Both values are turned into strings first, so neither may be null; the result is true
        // only when the new value is non-empty and equal to the current one.
        return currentIsNotEmptyAndSameAsNew(current.toString(), newValue.toString());
    }

    public static boolean isEqual(String current, String newValue) {
        // Plain case-sensitive equality; current must not be null, or String.equals cannot be
        // called on it.
        return current.equals(newValue);
    }

    public static boolean isEqual(CharSequence current, CharSequence newValue) {
        return isEqual(current.toString(), newValue.toString());
    }

    public static boolean currentIsNotEmptyAndSameAsNew(String current, String newValue) {
        // Only the new value is checked for emptiness: current "Ann" with new "" gives false,
        // while "Ann" with "Ann" gives true.
        return StringUtils.isNotNullOrEmpty(newValue) && isEqual(current, newValue);
    }

    public void updatePersonalDetails(final String name, final String email, final Date dateOfBirth) {

        UserUpdateRequest userUpdate = new UserUpdateRequest();

            userUpdate.setName(name);
            // The email is sent as both username and email, so the two fields always carry the
            // same value in the request.
            userUpdate.setUsername(email);
            userUpdate.setEmail(email);
            if (dateOfBirth != null) {
                // The date of birth is written as a local date-time string in the device's default
                // time zone, with US digits; a null date leaves the field unset in the request.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                String dateStr = sdf.format(dateOfBirth);

                if (dateStr != null) {
                    userUpdate.setDateOfBirth(dateStr);
                }
            }
        // getUser() must return a signed-in user here, because its id is read without a null
        // check.
        FFPromise.wrap(UserPromises.updateUser(UserManager.getInstance().getUser().getId(), userUpdate))
                    .then(new DonePipe<Void, User, RequestError, Void>() {
                        @Override
                        public Promise<User, RequestError, Void> pipeDone(Void aVoid) {
                            // The update resolves with no value, so a fresh copy of the user is
                            // fetched to keep UserManager in step with the server.
                            return UserPromises.getUser();
                        }
                    })
                    .then(new DonePipe<User, Boolean, RequestError, Void>() {
                        @Override
                        public Promise<Boolean, RequestError, Void> pipeDone(User user) {
                            Promise<Boolean, RequestError, Void> promise;
                            // A missing user becomes a rejection with an HTTP RequestError, so it
                            // reaches the fail callback instead of reporting success.
                            if (user == null) {
                                promise = new DeferredObject<Boolean, RequestError, Void>()
                                        .reject(new RequestError(RequestError.Type.HTTP)).promise();
                            } else {
                                UserManager.getInstance().setUserData(user);
                                promise = new DeferredObject<Boolean, RequestError, Void>()
                                        .resolve(true).promise();
                            }
                            return promise;
                        }
                    })
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean result) {
                            if (mUICallback != null) {
                                mUICallback.onDetailsSaved();
                            }
                        }
                    })
                    .fail(new FailCallback<RequestError>() {
                        @Override
                        public void onFail(RequestError result) {
                            onError(result, false);
                        }
                    });
    }

}
