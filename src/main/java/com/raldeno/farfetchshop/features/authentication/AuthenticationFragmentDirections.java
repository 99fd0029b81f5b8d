/*
 * Navigation helpers for the authentication screen. Each static method forwards its arguments to
 * the matching AuthenticationNavGraphDirections factory and returns the action to navigate with.
 */
package com.raldeno.farfetchshop.features.authentication;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.raldeno.farfetchshop.AuthenticationNavGraphDirections;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AuthenticationFragmentDirections {
  @CheckResult
  @NonNull
  public static AuthenticationNavGraphDirections.OpenAuthentication openAuthentication(@NonNull String authType) {
    return AuthenticationNavGraphDirections.openAuthentication(authType);
  }

  @CheckResult
  @NonNull
  public static AuthenticationNavGraphDirections.OpenConnectAccount openConnectAccount(@NonNull GoogleSignInAccount acc) {
    return AuthenticationNavGraphDirections.openConnectAccount(acc);
  }

  /**
   * Country code, phone code and number are all non-null Strings, so passing them in a swapped
   * order still compiles.
   */
  @CheckResult
  @NonNull
  public static AuthenticationNavGraphDirections.OpenSignInOTP openSignInOTP(@NonNull String countryCode,
      @NonNull String phoneCode, @NonNull String phoneNumber) {
    return AuthenticationNavGraphDirections.openSignInOTP(countryCode, phoneCode, phoneNumber);
  }
}
