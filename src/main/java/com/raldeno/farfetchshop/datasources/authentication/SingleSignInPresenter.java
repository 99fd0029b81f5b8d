/*
 * Sign-in presenter that reads the stored user's username and name from the repository, so both
 * getters need a stored user. It requires passwords of at least 3 characters.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import com.raldeno.farfetchshop.repository.UserRepository;

public class SingleSignInPresenter extends BaseAuthenticationPresenter {

    @Override
    public void trackFacebookSignIn(boolean success) {

    }

    @Override
    public int getMinPasswordLength() {
        return 3;
    }

    public String getUserName() {
        return UserRepository.getInstance().getUser().getUsername();
    }

    public String getUsersName() {
        return UserRepository.getInstance().getUser().getName();
    }

    public void trackFingerprint(boolean success) {
    }
}
