/*
 * Stores the region list screen's single boolean argument, isBlockingScreenAvailable, in a
 * string-keyed map and converts it to and from Bundle and SavedStateHandle. fromBundle and
 * fromSavedStateHandle always store the key, with false as the default, and toBundle and
 * toSavedStateHandle always write it, also defaulting to false. A Builder either starts empty or
 * copies an instance, sets the flag, and build() copies its map into a new instance. The getters,
 * equals, hashCode and toString unbox the stored value, so they need the key to be present.
 */
package com.raldeno.farfetchshop.features.me.regionselection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import java.util.HashMap;

public class MeRegionsListFragmentArgs implements NavArgs {
  /**
   * Maps the argument name to a Boolean; isBlockingScreenAvailable is the only key any method here
   * reads or writes.
   */
  public final HashMap arguments = new HashMap();

  public MeRegionsListFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to argumentsMap do not reach this instance.
   */
  public MeRegionsListFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MeRegionsListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MeRegionsListFragmentArgs __result = new MeRegionsListFragmentArgs();
    // When the check fails, false is stored, so a Bundle without the argument still yields an
    // instance whose getter returns false.
    if (ArgumentBinder.containsArgument(bundle, "isBlockingScreenAvailable", MeRegionsListFragmentArgs.class)) {
      boolean isBlockingScreenAvailable;
      isBlockingScreenAvailable = bundle.getBoolean("isBlockingScreenAvailable");
      __result.arguments.put("isBlockingScreenAvailable", isBlockingScreenAvailable);
    } else {
      __result.arguments.put("isBlockingScreenAvailable", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MeRegionsListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    MeRegionsListFragmentArgs __result = new MeRegionsListFragmentArgs();
    // A present key with a null value is not replaced by false, unlike a missing key.
    if (savedStateHandle.contains("isBlockingScreenAvailable")) {
      Boolean isBlockingScreenAvailable = savedStateHandle.get("isBlockingScreenAvailable");
      // Fails on a null value
      isBlockingScreenAvailable.booleanValue();
      __result.arguments.put("isBlockingScreenAvailable", isBlockingScreenAvailable);
    } else {
      __result.arguments.put("isBlockingScreenAvailable", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsBlockingScreenAvailable() {
    // Casting a missing key's null to boolean throws NullPointerException, so this needs an
    // instance from fromBundle, fromSavedStateHandle or a Builder that set the flag.
    return (boolean) arguments.get("isBlockingScreenAvailable");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The output Bundle always carries the argument, with false written when this instance lacks
    // the key.
    if (arguments.containsKey("isBlockingScreenAvailable")) {
      boolean isBlockingScreenAvailable = (boolean) arguments.get("isBlockingScreenAvailable");
      __result.putBoolean("isBlockingScreenAvailable", isBlockingScreenAvailable);
    } else {
      __result.putBoolean("isBlockingScreenAvailable", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isBlockingScreenAvailable")) {
      boolean isBlockingScreenAvailable = (boolean) arguments.get("isBlockingScreenAvailable");
      __result.set("isBlockingScreenAvailable", isBlockingScreenAvailable);
    } else {
      __result.set("isBlockingScreenAvailable", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MeRegionsListFragmentArgs that = (MeRegionsListFragmentArgs) object;
    // Instances where only one side holds the key are unequal; otherwise the two flag values
    // decide.
    if (arguments.containsKey("isBlockingScreenAvailable") != that.arguments.containsKey("isBlockingScreenAvailable")) {
      return false;
    }
    if (getIsBlockingScreenAvailable() != that.getIsBlockingScreenAvailable()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and adds the flag, giving 31*1+1 = 32 for true and 31 for false, so equal flags
    // give equal hashes.
    result = 31 * result + (getIsBlockingScreenAvailable() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MeRegionsListFragmentArgs{"
        + "isBlockingScreenAvailable=" + getIsBlockingScreenAvailable()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MeRegionsListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public MeRegionsListFragmentArgs build() {
      // The constructor copies the map, so changing the Builder after build does not affect the
      // returned instance.
      MeRegionsListFragmentArgs result = new MeRegionsListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsBlockingScreenAvailable(boolean isBlockingScreenAvailable) {
      arguments.put("isBlockingScreenAvailable", isBlockingScreenAvailable);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsBlockingScreenAvailable() {
      // Like the outer getter, this throws NullPointerException unless the flag was set or copied
      // in first.
      return (boolean) arguments.get("isBlockingScreenAvailable");
    }
  }
}
