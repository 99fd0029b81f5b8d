/*
 * Event recording whether the user is now signed in and whether the user started the
 * authentication. The description is fixed and includes neither flag.
 */
package com.raldeno.farfetchshop.events;

public class SignInEvent implements EventDescription {

    private final boolean signedIn;

    private final boolean authIsUserInitiated;

    public SignInEvent(boolean signedIn, boolean authIsUserInitiated) {
        this.signedIn = signedIn;
        this.authIsUserInitiated = authIsUserInitiated;
    }

    public boolean isAuthIsUserInitiated() {
        return authIsUserInitiated;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public String getEventDescription() {
        return "Event: Sign-in event";
    }
}
