/*
 * Carries the single required integer argument, searchSessionId, for the brands refine screen,
 * kept in a raw map under that string key. Instances come from a Bundle or SavedStateHandle
 * through the static readers, or from the Builder, and go back out through toBundle and
 * toSavedStateHandle. Both readers throw IllegalArgumentException when the key is absent or holds
 * null. equals, hashCode and toString all read the value through getSearchSessionId.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import java.io.Serializable;
import java.util.HashMap;

public class BrandsRefineFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; the copy constructor and the Builder fill it, and every getter reads
   * from it.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unused")
  public BrandsRefineFragmentArgs() {
  }

  public BrandsRefineFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the passed map, such as further Builder setter
    // calls, do not reach this object.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BrandsRefineFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BrandsRefineFragmentArgs __result = new BrandsRefineFragmentArgs();
    if (ArgumentBinder.hasArgument(bundle, "searchSessionId", BrandsRefineFragmentArgs.class)) {
      // Integer is Serializable, so this guard never throws for this argument.
      if (!Parcelable.class.isAssignableFrom(Integer.class) && !Serializable.class.isAssignableFrom(Integer.class)) {
        throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of another type under this key makes this cast throw ClassCastException.
      Integer searchSessionId = (Integer) bundle.get("searchSessionId");
      if (searchSessionId == null) {
        throw new IllegalArgumentException("Argument \"searchSessionId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("searchSessionId", searchSessionId);
    } else {
      throw new IllegalArgumentException("Required argument \"searchSessionId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BrandsRefineFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BrandsRefineFragmentArgs __result = new BrandsRefineFragmentArgs();
    // There is no type guard here; presence is tested with contains and a null value is rejected
    // just below.
    if (savedStateHandle.contains("searchSessionId")) {
      Integer searchSessionId = (Integer) savedStateHandle.get("searchSessionId");
      if (searchSessionId == null) {
        throw new IllegalArgumentException("Argument \"searchSessionId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("searchSessionId", searchSessionId);
    } else {
      throw new IllegalArgumentException("Required argument \"searchSessionId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Integer getSearchSessionId() {
    // Returns null when the key is absent, for example on an object made with the no-argument
    // constructor.
    return (Integer) arguments.get("searchSessionId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // When the key is missing the bundle comes back empty, and fromBundle would then reject it.
    if (arguments.containsKey("searchSessionId")) {
      Integer searchSessionId = (Integer) arguments.get("searchSessionId");
      // Integer is not Parcelable, so a present value takes the Serializable branch; only a null
      // value goes through putParcelable.
      if (Parcelable.class.isAssignableFrom(Integer.class) || searchSessionId == null) {
        __result.putParcelable("searchSessionId", (Parcelable) Parcelable.class.cast(searchSessionId));
      } else if (Serializable.class.isAssignableFrom(Integer.class)) {
        __result.putSerializable("searchSessionId", (Serializable) Serializable.class.cast(searchSessionId));
      } else {
        throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("searchSessionId")) {
      Integer searchSessionId = (Integer) arguments.get("searchSessionId");
      // Same branching as toBundle; set stores the value under the same key either way.
      if (Parcelable.class.isAssignableFrom(Integer.class) || searchSessionId == null) {
        __result.set("searchSessionId", (Parcelable) Parcelable.class.cast(searchSessionId));
      } else if (Serializable.class.isAssignableFrom(Integer.class)) {
        __result.set("searchSessionId", (Serializable) Serializable.class.cast(searchSessionId));
      } else {
        throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    BrandsRefineFragmentArgs that = (BrandsRefineFragmentArgs) object;
    // Key presence is compared first, so an object lacking the key never equals one that holds it.
    if (arguments.containsKey("searchSessionId") != that.arguments.containsKey("searchSessionId")) {
      return false;
    }
    if (getSearchSessionId() != null ? !getSearchSessionId().equals(that.getSearchSessionId()) : that.getSearchSessionId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // An Integer hashes to its own value, so an id of 7 gives 31 * 1 + 7 = 38.
    result = 31 * result + (getSearchSessionId() != null ? getSearchSessionId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BrandsRefineFragmentArgs{"
        + "searchSessionId=" + getSearchSessionId()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * The argument has no default, so the constructor demands it and rejects null at once.
     */
    public Builder(@NonNull Integer searchSessionId) {
      if (searchSessionId == null) {
        throw new IllegalArgumentException("Argument \"searchSessionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchSessionId", searchSessionId);
    }

    public Builder(@NonNull BrandsRefineFragmentArgs original) {
      // Copies the original's map, so setters on this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public BrandsRefineFragmentArgs build() {
      // The constructor copies the builder's map, so setter calls made after build do not change
      // the built object.
      BrandsRefineFragmentArgs result = new BrandsRefineFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BrandsRefineFragmentArgs.Builder setSearchSessionId(@NonNull Integer searchSessionId) {
      if (searchSessionId == null) {
        throw new IllegalArgumentException("Argument \"searchSessionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchSessionId", searchSessionId);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public Integer getSearchSessionId() {
      return (Integer) arguments.get("searchSessionId");
    }
  }
}
