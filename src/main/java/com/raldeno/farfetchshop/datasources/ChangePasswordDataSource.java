/*
 * Drives a change-password screen. It sends the current user's old and new password to the user
 * service and reports success to the UI callback or failure through the shared onError handling.
 * It also offers the form checks: a minimum length of 6 and exact equality between the password
 * and its confirmation.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.callbacks.ChangePasswordCallback;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.sdk.models.login.user.PasswordChange;
import com.raldeno.sdk.models.login.user.User;

public class ChangePasswordDataSource extends BaseDataSource<ChangePasswordCallback, TrackingFragment> {

    public ChangePasswordDataSource() {
    }

    /**
     * The username and id come from the signed-in user in UserRepository, so a user must be loaded
     * before this is called.
     */
    public void changePassword(String oldPassword, String newPassword) {
        User user = UserRepository.getInstance().getUser();

        PasswordChange passChange = new PasswordChange();
        passChange.setOldPassword(oldPassword);
        passChange.setNewPassword(newPassword);
        passChange.setUsername(user.getUsername());

        FFPromise.when(UserPromises.changePassword(user.getId(), passChange)
                .done(result -> {
                    if (mUICallback != null) {
                        mUICallback.onPasswordChanged();
                    }
                })
                .fail(e -> {
                    onError(e);
                }));
    }

    /**
     * Only the confirmation's length is checked here. For example, "abc123" against "abc123"
     * passes, while "abc12" fails on length even when both fields match.
     */
    public boolean isConfirmPasswordValid(String password, String confirmPassword) {
        return isValidPassword(confirmPassword) && passwordsMatch(password, confirmPassword);
    }

    public boolean isValidPassword(String password) {
        return password != null && password.length() >= getMinPasswordLength();
    }

    /**
     * The comparison is exact and case-sensitive, and password must be non-null because equals is
     * called on it.
     */
    public boolean passwordsMatch(String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }

    private int getMinPasswordLength() {
        return 6;
    }
}
