/*
 * Holds the bag screen's one navigation argument, a nullable string under the key
 * "transitionName", in a raw HashMap. fromBundle and fromSavedStateHandle rebuild an instance from
 * saved state; they throw when the key is absent but accept a stored null. toBundle and
 * toSavedStateHandle write the key back only when the map contains it. The Builder starts either
 * from an existing instance or from a transitionName and creates instances through the map-copying
 * constructor. equals, hashCode and toString all read the value through getTransitionName.
 */
package com.raldeno.farfetchshop.features.bag;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BagFragmentArgs implements NavArgs {
  /**
   * Public and mutable. Whether the key is present, not what it maps to, marks the argument as
   * supplied, so a stored null still counts as present.
   */
  public final HashMap arguments = new HashMap();

  public BagFragmentArgs() {
  }

  public BagFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later changes to the source map do not alter this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BagFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BagFragmentArgs __result = new BagFragmentArgs();
    // Sets the bundle's class loader to this class's loader before any value is read.
    bundle.setClassLoader(BagFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("transitionName")) {
      String transitionName;
      transitionName = bundle.getString("transitionName");
      __result.arguments.put("transitionName", transitionName);
    } else {
      // Fails fast when the key is missing; a key that is present but holds null yields an
      // instance whose getTransitionName returns null.
      throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BagFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    BagFragmentArgs __result = new BagFragmentArgs();
    if (savedStateHandle.contains("transitionName")) {
      String transitionName;
      transitionName = savedStateHandle.get("transitionName");
      __result.arguments.put("transitionName", transitionName);
    } else {
      throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTransitionName() {
    // Returns null both when the key is absent and when it maps to null, so a caller cannot tell
    // these two cases apart through this getter.
    return (String) arguments.get("transitionName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance from the no-argument constructor has no key, so its bundle comes out empty, and
    // passing that bundle to fromBundle would throw.
    if (arguments.containsKey("transitionName")) {
      String transitionName = (String) arguments.get("transitionName");
      __result.putString("transitionName", transitionName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("transitionName")) {
      String transitionName = (String) arguments.get("transitionName");
      __result.set("transitionName", transitionName);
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
    BagFragmentArgs that = (BagFragmentArgs) object;
    // Key presence is compared first, so an empty instance is not equal to one holding a null
    // name, even though both hash to 31.
    if (arguments.containsKey("transitionName") != that.arguments.containsKey("transitionName")) {
      return false;
    }
    if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null name gives 31*1+0 = 31; a name whose hash is h gives 31+h.
    result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BagFragmentArgs{"
        + "transitionName=" + getTransitionName()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BagFragmentArgs original) {
      // Copies the original's map, so setTransitionName on this builder leaves the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@Nullable String transitionName) {
      this.arguments.put("transitionName", transitionName);
    }

    @NonNull
    public BagFragmentArgs build() {
      // The constructor copies the builder's map, so setter calls made after build do not affect
      // instances already returned.
      BagFragmentArgs result = new BagFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTransitionName(@Nullable String transitionName) {
      this.arguments.put("transitionName", transitionName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTransitionName() {
      return (String) arguments.get("transitionName");
    }
  }
}
