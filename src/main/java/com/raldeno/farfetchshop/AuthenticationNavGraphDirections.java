/*
 * Builds navigation actions for three destinations. Each static factory returns a NavDirections
 * object that keeps its named arguments in a raw HashMap, refusing nulls as they come in.
 * getArguments copies those entries into a Bundle under the same keys, and getActionId supplies
 * the action resource the navigation controller follows. Setters change a value and return the
 * same object, so calls can chain before navigating. equals and hashCode combine the argument
 * values with the action id, so two actions holding equal arguments compare equal.
 */
package com.raldeno.farfetchshop;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.Serializable;
import java.util.HashMap;

public class AuthenticationNavGraphDirections {
  /**
   * Passes all three strings to the constructor, which throws IllegalArgumentException for the
   * first one that is null, checking email, then partialToken, then providerId.
   */
  @CheckResult
  @NonNull
  public static OpenSignInOTP openSignInOTP(@NonNull String email,
      @NonNull String partialToken, @NonNull String providerId) {
    return new OpenSignInOTP(email, partialToken, providerId);
  }

  /**
   * Wraps authType in an OpenAuthentication; the constructor throws IllegalArgumentException when
   * it is null.
   */
  @CheckResult
  @NonNull
  public static OpenAuthentication openAuthentication(@NonNull String authType) {
    return new OpenAuthentication(authType);
  }

  /**
   * Wraps a Google sign-in account in an OpenConnectAccount; a null account throws
   * IllegalArgumentException.
   */
  @CheckResult
  @NonNull
  public static OpenConnectAccount openConnectAccount(@NonNull GoogleSignInAccount accountData) {
    return new OpenConnectAccount(accountData);
  }

  @SuppressWarnings("unchecked")
  public static class OpenSignInOTP implements NavDirections {
    /**
     * Public and raw-typed, keyed by argument name; every getter casts what it finds here back to
     * String, and getArguments copies only the keys it finds.
     */
    public final HashMap arguments = new HashMap();

    public OpenSignInOTP(@NonNull String email, @NonNull String partialToken,
        @NonNull String providerId) {
      // Each check runs just before its put, so a null partialToken throws after email is already
      // stored, but the half-filled object is never returned to the caller.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      if (partialToken == null) {
        throw new IllegalArgumentException("Argument \"partialToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("partialToken", partialToken);
      if (providerId == null) {
        throw new IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("providerId", providerId);
    }

    @NonNull
    public OpenSignInOTP setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous email under the same key; the returned this allows chained
      // setters.
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public OpenSignInOTP setPartialToken(@NonNull String partialToken) {
      if (partialToken == null) {
        throw new IllegalArgumentException("Argument \"partialToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("partialToken", partialToken);
      return this;
    }

    @NonNull
    public OpenSignInOTP setProviderId(@NonNull String providerId) {
      if (providerId == null) {
        throw new IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("providerId", providerId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, and a key absent from the map is left out rather
      // than written as null; after the constructor all three keys are present.
      Bundle __result = new Bundle();
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __result.putString("email", email);
      }
      if (arguments.containsKey("partialToken")) {
        String partialToken = (String) arguments.get("partialToken");
        __result.putString("partialToken", partialToken);
      }
      if (arguments.containsKey("providerId")) {
        String providerId = (String) arguments.get("providerId");
        __result.putString("providerId", providerId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The same resource id is returned for every instance, so this value alone never tells two
      // OpenSignInOTP objects apart.
      return R.id.openSignInOTP;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEmail() {
      // Reads the map directly, so it returns null if the entry was removed through the public map
      // despite the @NonNull mark.
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPartialToken() {
      return (String) arguments.get("partialToken");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProviderId() {
      return (String) arguments.get("providerId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenSignInOTP that = (OpenSignInOTP) object;
      // Key presence is compared before the values because both a missing key and a key mapped to
      // null make the getter return null; without this check those two states would count as
      // equal.
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (arguments.containsKey("partialToken") != that.arguments.containsKey("partialToken")) {
        return false;
      }
      if (getPartialToken() != null ? !getPartialToken().equals(that.getPartialToken()) : that.getPartialToken() != null) {
        return false;
      }
      if (arguments.containsKey("providerId") != that.arguments.containsKey("providerId")) {
        return false;
      }
      if (getProviderId() != null ? !getProviderId().equals(that.getProviderId()) : that.getProviderId() != null) {
        return false;
      }
      // Both sides already passed the getClass check above, so here the action ids come from the
      // same resource and match.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Each value is folded in with multiplier 31, a null adds 0, and the action id goes in last.
      // This uses the same fields as equals, so equal objects get equal hashes; for example,
      // swapping the email and the token values produces a different hash.
      int result = 1;
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getPartialToken() != null ? getPartialToken().hashCode() : 0);
      result = 31 * result + (getProviderId() != null ? getProviderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text shows the action id and all three argument values, the partial token included.
      return "OpenSignInOTP(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", partialToken=" + getPartialToken()
          + ", providerId=" + getProviderId()
          + "}";
    }
  }

  @SuppressWarnings("unchecked")
  public static class OpenAuthentication implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Rejects null before storing, so after construction the map always holds an authType entry.
     */
    public OpenAuthentication(@NonNull String authType) {
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
    }

    @NonNull
    public OpenAuthentication setAuthType(@NonNull String authType) {
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Copies authType only if the key is present, as a plain string.
      Bundle __result = new Bundle();
      if (arguments.containsKey("authType")) {
        String authType = (String) arguments.get("authType");
        __result.putString("authType", authType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openAuthentication;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAuthType() {
      return (String) arguments.get("authType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // A missing key is told apart from a null value first, then the strings are compared with
      // equals, then the action ids.
      OpenAuthentication that = (OpenAuthentication) object;
      if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
        return false;
      }
      if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenAuthentication(actionId=" + getActionId() + "){"
          + "authType=" + getAuthType()
          + "}";
    }
  }

  @SuppressWarnings("unchecked")
  public static class OpenConnectAccount implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The account object is stored as passed in, not copied, so later changes to it show up in the
     * Bundle.
     */
    public OpenConnectAccount(@NonNull GoogleSignInAccount accountData) {
      if (accountData == null) {
        throw new IllegalArgumentException("Argument \"accountData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountData", accountData);
    }

    @NonNull
    public OpenConnectAccount setAccountData(@NonNull GoogleSignInAccount accountData) {
      if (accountData == null) {
        throw new IllegalArgumentException("Argument \"accountData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountData", accountData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountData")) {
        GoogleSignInAccount accountData = (GoogleSignInAccount) arguments.get("accountData");
        // The type checks run when the Bundle is built, not at construction. A Parcelable type, or
        // a null value (cast to Parcelable without error), goes in with putParcelable; a type that
        // is only Serializable goes in with putSerializable; any other type makes this call throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(GoogleSignInAccount.class) || accountData == null) {
          __result.putParcelable("accountData", Parcelable.class.cast(accountData));
        } else if (Serializable.class.isAssignableFrom(GoogleSignInAccount.class)) {
          __result.putSerializable("accountData", Serializable.class.cast(accountData));
        } else {
          throw new UnsupportedOperationException(GoogleSignInAccount.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openConnectAccount;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GoogleSignInAccount getAccountData() {
      return (GoogleSignInAccount) arguments.get("accountData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenConnectAccount that = (OpenConnectAccount) object;
      if (arguments.containsKey("accountData") != that.arguments.containsKey("accountData")) {
        return false;
      }
      // Equality here falls to GoogleSignInAccount's own equals, so the result depends on how that
      // class defines it.
      if (getAccountData() != null ? !getAccountData().equals(that.getAccountData()) : that.getAccountData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same 31-based scheme as the other actions, with a single argument slot followed by the
      // action id.
      result = 31 * result + (getAccountData() != null ? getAccountData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenConnectAccount(actionId=" + getActionId() + "){"
          + "accountData=" + getAccountData()
          + "}";
    }
  }
}
