/*
 * Login home unit whose constructor fixes its custom type, title and state; listeners receive its
 * create-account, dismiss and sign-in clicks.
 */
package com.raldeno.home.domain.models;

public class FFHomeSignInUnit extends FFHomeUnit {

    public interface OnSignInUnitClickListener {
        void onCreateAccountClick();
        void onDismissSignInViewClick();
        void onSignInClick();
    }

    public FFHomeSignInUnit() {
        setCustomType("loginUnit");
        setTitle("Login Module");
        setState(2);
    }
}
