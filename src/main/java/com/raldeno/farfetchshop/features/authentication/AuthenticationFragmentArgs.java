/*
 * Carries the single optional authType string for the authentication screen and converts it to and
 * from a Bundle and a SavedStateHandle. All readers and writers go through the untyped arguments
 * map under the key "authType". The readers store null when the key is absent, and the writers
 * always emit the key, null included. The Builder copies an existing map, lets authType change,
 * and build wraps a copy in a new instance.
 */
package com.raldeno.farfetchshop.features.authentication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AuthenticationFragmentArgs implements NavArgs {
  /**
   * Only a String or null may be stored under authType, because getAuthType and the writers cast
   * the value to String.
   */
  public final HashMap arguments = new HashMap();

  public AuthenticationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public AuthenticationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AuthenticationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AuthenticationFragmentArgs __args = new AuthenticationFragmentArgs();
    // The class loader is set before any read so that unparcelling uses this class's loader.
    bundle.setClassLoader(AuthenticationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("authType")) {
      String authType;
      authType = bundle.getString("authType");
      __args.arguments.put("authType", authType);
    } else {
      // A missing key becomes an explicit null entry, so an instance from fromBundle always counts
      // the key as present in equals.
      __args.arguments.put("authType", null);
    }
    return __args;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AuthenticationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AuthenticationFragmentArgs __args = new AuthenticationFragmentArgs();
    if (savedStateHandle.contains("authType")) {
      String authType;
      authType = savedStateHandle.get("authType");
      __args.arguments.put("authType", authType);
    } else {
      __args.arguments.put("authType", null);
    }
    return __args;
  }

  @SuppressWarnings({"WeakerAccess", "unchecked"})
  @Nullable
  public String getAuthType() {
    return (String) arguments.get("authType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("authType")) {
      String authType = (String) arguments.get("authType");
      __result.putString("authType", authType);
    } else {
      __result.putString("authType", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("authType")) {
      String authType = (String) arguments.get("authType");
      __result.set("authType", authType);
    } else {
      __result.set("authType", null);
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
    AuthenticationFragmentArgs that = (AuthenticationFragmentArgs) object;
    // Presence of the key is compared first. So an empty instance and one holding authType null
    // are unequal, even though both return null from getAuthType.
    if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
      return false;
    }
    if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the value feeds the hash. For example, null gives 31 * 1 + 0 = 31 and "x" gives 31 +
    // 120 = 151. The two unequal null cases above share 31, which is allowed.
    result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AuthenticationFragmentArgs{"
        + "authType=" + getAuthType()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AuthenticationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public AuthenticationFragmentArgs build() {
      // The constructor copies the builder's map with putAll, so later setAuthType calls on the
      // builder do not change an instance already built.
      AuthenticationFragmentArgs result = new AuthenticationFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setAuthType(@Nullable String authType) {
      this.arguments.put("authType", authType);
      return this;
    }

    @SuppressWarnings({"WeakerAccess", "unchecked"})
    @Nullable
    public String getAuthType() {
      return (String) arguments.get("authType");
    }
  }
}
