/*
 * Gives the automatic sign-in screen the same three actions as the authentication screen, each a
 * direct forward to AuthenticationNavGraphDirections with identical parameters.
 */
package com.raldeno.farfetchshop.features.authentication;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.raldeno.farfetchshop.AuthenticationNavGraphDirections;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AutoSignInFragmentDirections {
  @CheckResult
  @NonNull
  public static AuthenticationNavGraphDirections.OpenAuthentication openAuthentication(@NonNull String authType) {
    return AuthenticationNavGraphDirections.openAuthentication(authType);
  }

  /**
   * The Google account is handed over unchanged; this class neither reads nor checks it.
   */
  @CheckResult
  @NonNull
  public static AuthenticationNavGraphDirections.OpenConnectAccount openConnectAccount(@NonNull GoogleSignInAccount acc) {
    return AuthenticationNavGraphDirections.openConnectAccount(acc);
  }

  @CheckResult
  @NonNull
  public static AuthenticationNavGraphDirections.OpenSignInOTP openSignInOTP(@NonNull String countryCode,
      @NonNull String phoneCode, @NonNull String phoneNumber) {
    return AuthenticationNavGraphDirections.openSignInOTP(countryCode, phoneCode, phoneNumber);
  }
}
