package com.raldeno.farfetchshop.datasources.authentication;

import static org.junit.Assert.assertFalse;

import com.raldeno.farfetchshop.DeviceStartRunner;
import com.raldeno.toolkit.http.RequestError;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * How the sign-in screen reads a refused sign-in (BaseAuthenticationPresenter). Apart from
 * SignInJobTest, whose sign-in must be the first in its process.
 */
@RunWith(DeviceStartRunner.class)
public class SignInErrorRulesTest {
    /** A sign-in's 400 whose body is empty or blank is not taken for a blocked user (the screen shows its plain error). */
    @Test
    public void emptyBadRequestBodyIsNotABlockedUser() {
        RequestError error = new RequestError("https://example.test/connect/token", 400, "Bad Request");
        error.setErrorsBodyRaw("");
        assertFalse(new SingleSignInPresenter().mapsToAuthErrorForBlockedUser(error));
        error.setErrorsBodyRaw("  ");
        assertFalse(new SingleSignInPresenter().mapsToAuthErrorForBlockedUser(error));
    }
}
