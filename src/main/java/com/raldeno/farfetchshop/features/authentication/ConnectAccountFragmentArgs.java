/*
 * Carries one required navigation argument, a GoogleSignInAccount stored under "accountData", in a
 * mutable HashMap, and converts it to and from a Bundle or a SavedStateHandle. The fromBundle and
 * fromSavedStateHandle factories reject a missing or null value, so args built through them always
 * hold the account; the map constructor and the public field accept anything. The Builder is the
 * other way to create args: it starts from an account or from existing args, checks every value it
 * is given, and build() copies its map into a new instance. equals, hashCode and toString all read
 * the value through getAccountData.
 */
package com.raldeno.farfetchshop.features.authentication;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.Serializable;
import java.util.HashMap;

import navargs.BundleArgs;

public class ConnectAccountFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; public and mutable, so the getters see anything put here directly,
   * including a null value or a missing key.
   */
  public final HashMap arguments = new HashMap();

  public ConnectAccountFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public ConnectAccountFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the passed map, such as further Builder calls, do
    // not reach this instance; the account objects themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static ConnectAccountFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConnectAccountFragmentArgs __result = new ConnectAccountFragmentArgs();
    // Checking presence first separates a missing key, reported as missing, from a key mapped to
    // null, reported below as a null value.
    if (!BundleArgs.containsArgument(bundle, "accountData", ConnectAccountFragmentArgs.class)) {
      throw new IllegalArgumentException("Required argument \"accountData\" is missing and does not have an android:defaultValue");
    }
    com.google.android.gms.auth.api.signin.GoogleSignInAccount accountData;
    // The check depends only on the class, so in a given build one branch is always taken; the
    // cast of bundle.get fails with ClassCastException if another type was stored under the key.
    if (Parcelable.class.isAssignableFrom(GoogleSignInAccount.class) || Serializable.class.isAssignableFrom(GoogleSignInAccount.class)) {
      accountData = (GoogleSignInAccount) bundle.get("accountData");
    } else {
      throw new UnsupportedOperationException(GoogleSignInAccount.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }
    if (accountData == null) {
      throw new IllegalArgumentException("Argument \"accountData\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("accountData", accountData);
    return __result;
  }

  @NonNull
  public static ConnectAccountFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ConnectAccountFragmentArgs __result = new ConnectAccountFragmentArgs();
    // Same rules as fromBundle: an absent key and a null value each throw
    // IllegalArgumentException.
    if (savedStateHandle.contains("accountData")) {
      GoogleSignInAccount accountData;
      accountData = savedStateHandle.get("accountData");
      if (accountData == null) {
        throw new IllegalArgumentException("Argument \"accountData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("accountData", accountData);
    } else {
      throw new IllegalArgumentException("Required argument \"accountData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public GoogleSignInAccount getAccountData() {
    // Returns null when the key is absent, for example after the no-arg constructor, despite the
    // annotation.
    return (GoogleSignInAccount) arguments.get("accountData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountData")) {
      GoogleSignInAccount accountData = (GoogleSignInAccount) arguments.get("accountData");
      // A null value takes the Parcelable branch, where casting null succeeds, so a null put
      // through the public map is written as a null Parcelable; with no key at all the Bundle
      // stays empty.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("accountData")) {
      GoogleSignInAccount accountData = (GoogleSignInAccount) arguments.get("accountData");
      if (Parcelable.class.isAssignableFrom(GoogleSignInAccount.class) || accountData == null) {
        __result.set("accountData", Parcelable.class.cast(accountData));
      } else if (Serializable.class.isAssignableFrom(GoogleSignInAccount.class)) {
        __result.set("accountData", Serializable.class.cast(accountData));
      } else {
        throw new UnsupportedOperationException(GoogleSignInAccount.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ConnectAccountFragmentArgs that = (ConnectAccountFragmentArgs) object;
    // Key presence is compared first, so args with no key and args mapping the key to null are
    // unequal even though both getters return null.
    if (arguments.containsKey("accountData") != that.arguments.containsKey("accountData")) {
      return false;
    }
    if (getAccountData() != null ? !getAccountData().equals(that.getAccountData()) : that.getAccountData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With no value the hash is 31 * 1 + 0 = 31; otherwise it is 31 plus the account's own hash.
    result = 31 * result + (getAccountData() != null ? getAccountData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConnectAccountFragmentArgs{"
        + "accountData=" + getAccountData()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull ConnectAccountFragmentArgs original) {
      // Shallow copy: the builder gets its own map but the same account object.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull GoogleSignInAccount accountData) {
      if (accountData == null) {
        throw new IllegalArgumentException("Argument \"accountData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountData", accountData);
    }

    @NonNull
    public ConnectAccountFragmentArgs build() {
      ConnectAccountFragmentArgs result = new ConnectAccountFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAccountData(@NonNull GoogleSignInAccount accountData) {
      if (accountData == null) {
        throw new IllegalArgumentException("Argument \"accountData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountData", accountData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GoogleSignInAccount getAccountData() {
      return (GoogleSignInAccount) arguments.get("accountData");
    }
  }
}
