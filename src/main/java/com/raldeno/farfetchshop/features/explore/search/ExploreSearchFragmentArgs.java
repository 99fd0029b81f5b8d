/*
 * Carries one required int, animationOffsetY, for the explore search screen in a raw HashMap keyed
 * by that name. Values come in through fromBundle, fromSavedStateHandle or the nested Builder, and
 * go out through toBundle, toSavedStateHandle or getAnimationOffsetY. Both readers throw
 * IllegalArgumentException when the key is absent, since it has no default, while the writers copy
 * the key only when it is present. Builder keeps its own map, and build copies it into a new
 * instance, so later setter calls leave built instances unchanged.
 */
package com.raldeno.farfetchshop.features.explore.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

public class ExploreSearchFragmentArgs implements NavArgs {
  @NonNull
  public final java.util.HashMap arguments = new java.util.HashMap();

  public ExploreSearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public ExploreSearchFragmentArgs(@NonNull java.util.HashMap argumentsMap) {
    // putAll copies the entries, so this instance and the caller's map can change independently
    // afterwards.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ExploreSearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ExploreSearchFragmentArgs __result = new ExploreSearchFragmentArgs();
    // Presence is checked through ArgumentBinder before reading, because getInt alone returns 0
    // for a missing key and would hide its absence.
    if (ArgumentBinder.containsArgument(bundle, "animationOffsetY", ExploreSearchFragmentArgs.class)) {
      int animationOffsetY;
      animationOffsetY = bundle.getInt("animationOffsetY");
      __result.arguments.put("animationOffsetY", animationOffsetY);
    } else {
      throw new IllegalArgumentException("Required argument \"animationOffsetY\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ExploreSearchFragmentArgs fromSavedStateHandle(@NonNull 
      SavedStateHandle savedStateHandle) {
    ExploreSearchFragmentArgs __result = new ExploreSearchFragmentArgs();
    if (savedStateHandle.contains("animationOffsetY")) {
      int animationOffsetY;
      // The stored object is unboxed to int on this assignment.
      animationOffsetY = savedStateHandle.get("animationOffsetY");
      __result.arguments.put("animationOffsetY", animationOffsetY);
    } else {
      throw new IllegalArgumentException("Required argument \"animationOffsetY\" is missing and does not have an android:defaultValue");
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
    ExploreSearchFragmentArgs that = (ExploreSearchFragmentArgs) object;
    // Two instances are unequal if only one of them holds the key, even before their values are
    // compared.
    if (arguments.containsKey("animationOffsetY") != that.arguments.containsKey("animationOffsetY")) {
      return false;
    }
    if (getAnimationOffsetY() != that.getAnimationOffsetY()) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public int getAnimationOffsetY() {
    return (int) arguments.get("animationOffsetY");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With an offset of 5 this gives 31 * 1 + 5 = 36.
    result = 31 * result + getAnimationOffsetY();
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // If the key is absent, the result is an empty Bundle rather than an exception.
    if (arguments.containsKey("animationOffsetY")) {
      int animationOffsetY = (int) arguments.get("animationOffsetY");
      __result.putInt("animationOffsetY", animationOffsetY);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("animationOffsetY")) {
      int animationOffsetY = (int) arguments.get("animationOffsetY");
      __result.set("animationOffsetY", animationOffsetY);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "ExploreSearchFragmentArgs{"
        + "animationOffsetY=" + getAnimationOffsetY()
        + "}";
  }

  public static final class Builder {
    @NonNull
    public final java.util.HashMap arguments = new java.util.HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ExploreSearchFragmentArgs original) {
      // Starts from a copy of an existing instance's entries, so edits here leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int animationOffsetY) {
      this.arguments.put("animationOffsetY", animationOffsetY);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ExploreSearchFragmentArgs build() {
      ExploreSearchFragmentArgs result = new ExploreSearchFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public int getAnimationOffsetY() {
      return (int) arguments.get("animationOffsetY");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setAnimationOffsetY(int animationOffsetY) {
      // Returns this so setter calls can be chained before build.
      this.arguments.put("animationOffsetY", animationOffsetY);
      return this;
    }
  }
}
