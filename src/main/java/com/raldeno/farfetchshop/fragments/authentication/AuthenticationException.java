/*
 * Error carrying a numeric id that selects which sign-in failure message is shown.
 */
package com.raldeno.farfetchshop.fragments.authentication;

public class AuthenticationException extends Throwable {

    public final int errorId;
    public  String msg;
    public AuthenticationException(int errorId) {
        this.errorId = errorId;
    }
}
