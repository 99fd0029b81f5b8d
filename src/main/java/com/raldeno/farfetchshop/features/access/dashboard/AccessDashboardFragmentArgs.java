/*
 * Carries one required boolean navigation argument, showBottomBar, in a raw HashMap. It converts
 * that map to and from a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle throw
 * IllegalArgumentException when the key is absent, because the argument has no default. build()
 * copies the Builder's map into a new instance, so setter calls made after build() do not change
 * args already built.
 */
package com.raldeno.farfetchshop.features.access.dashboard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import navargs.ArgumentBinder;

public class AccessDashboardFragmentArgs implements NavArgs {
  /**
   * Keys are argument names and values are boxed Booleans. The no-arg constructor leaves the map
   * empty, and getShowBottomBar then unboxes null, which throws.
   */
  public final HashMap arguments = new HashMap();

  public AccessDashboardFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public AccessDashboardFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccessDashboardFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccessDashboardFragmentArgs __result = new AccessDashboardFragmentArgs();
    if (ArgumentBinder.hasArgument(bundle, "showBottomBar", AccessDashboardFragmentArgs.class)) {
      boolean showBottomBar;
      // getBoolean returns false for a missing key, which is why presence is checked first.
      showBottomBar = bundle.getBoolean("showBottomBar");
      __result.arguments.put("showBottomBar", showBottomBar);
    } else {
      throw new IllegalArgumentException("Required argument \"showBottomBar\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccessDashboardFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AccessDashboardFragmentArgs __result = new AccessDashboardFragmentArgs();
    if (savedStateHandle.contains("showBottomBar")) {
      Boolean showBottomBar;
      showBottomBar = savedStateHandle.get("showBottomBar");
      // Fails fast on a null value.
      showBottomBar.booleanValue();
      __result.arguments.put("showBottomBar", showBottomBar);
    } else {
      throw new IllegalArgumentException("Required argument \"showBottomBar\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getShowBottomBar() {
    // Unboxes the stored value, so the key must be present.
    return (boolean) arguments.get("showBottomBar");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An empty map yields an empty Bundle; toSavedStateHandle below does the same.
    if (arguments.containsKey("showBottomBar")) {
      boolean showBottomBar = (boolean) arguments.get("showBottomBar");
      __result.putBoolean("showBottomBar", showBottomBar);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("showBottomBar")) {
      boolean showBottomBar = (boolean) arguments.get("showBottomBar");
      __result.set("showBottomBar", showBottomBar);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AccessDashboardFragmentArgs that = (AccessDashboardFragmentArgs) object;
    // Presence is compared before values, so args with and without the key are unequal.
    if (arguments.containsKey("showBottomBar") != that.arguments.containsKey("showBottomBar")) {
      return false;
    }
    if (getShowBottomBar() != that.getShowBottomBar()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // result starts at 1, so true hashes to 32 and false to 31.
    result = 31 * result + (getShowBottomBar() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccessDashboardFragmentArgs{"
        + "showBottomBar=" + getShowBottomBar()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AccessDashboardFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean showBottomBar) {
      this.arguments.put("showBottomBar", showBottomBar);
    }

    @NonNull
    public AccessDashboardFragmentArgs build() {
      // The constructor copies the map with putAll, so the built args don't share this Builder's
      // map.
      AccessDashboardFragmentArgs result = new AccessDashboardFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomBar(boolean showBottomBar) {
      this.arguments.put("showBottomBar", showBottomBar);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getShowBottomBar() {
      return (boolean) arguments.get("showBottomBar");
    }
  }
}
