/*
 * Exposes three navigation actions, each delegating its arguments unchanged to
 * AuthenticationNavGraphDirections: authentication with an email, account connection with a Google
 * account, and OTP sign-in with first name, last name and password.
 */
package com.raldeno.farfetchshop.features.authentication;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.raldeno.farfetchshop.AuthenticationNavGraphDirections;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class ConnectAccountFragmentDirections {
  /**
   * CheckResult lets lint flag a call whose returned action is dropped, since building the action
   * does not navigate by itself.
   */
  @NonNull
  @CheckResult
  public static AuthenticationNavGraphDirections.OpenAuthentication openAuthentication(@NonNull String email) {
    return AuthenticationNavGraphDirections.openAuthentication(email);
  }

  @NonNull
  @CheckResult
  public static AuthenticationNavGraphDirections.OpenConnectAccount openConnectAccount(
      @NonNull GoogleSignInAccount accountData) {
    return AuthenticationNavGraphDirections.openConnectAccount(accountData);
  }

  @NonNull
  @CheckResult
  public static AuthenticationNavGraphDirections.OpenSignInOTP openSignInOTP(@NonNull String firstName,
      @NonNull String lastName, @NonNull String password) {
    return AuthenticationNavGraphDirections.openSignInOTP(firstName, lastName, password);
  }
}
