/*
 * Holds the single required argument of the price refine screen, a FilterUIModel, and converts it
 * between a Bundle, a SavedStateHandle and a map keyed by name. fromBundle and
 * fromSavedStateHandle read the argument and reject it when it is missing or null. toBundle and
 * toSavedStateHandle write it back under the same key, choosing Parcelable or Serializable by the
 * declared type. The nested Builder starts either from an existing instance or from a filter, and
 * build hands its map to the map constructor, which copies the entries.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;

import java.io.Serializable;
import java.util.HashMap;

import navargs.ArgumentBinder;

public class RefinePriceFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value; it is filled by the constructors, fromBundle,
   * fromSavedStateHandle and the builder.
   */
  public final HashMap argumentsMap = new HashMap();

  /**
   * Leaves the map empty, so getFilter returns null until a filter entry is added.
   */
  public RefinePriceFragmentArgs() {
  }

  public RefinePriceFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the entries, so later changes to the passed map do not reach this instance; the
    // FilterUIModel itself is shared, not copied.
    this.argumentsMap.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefinePriceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RefinePriceFragmentArgs __result = new RefinePriceFragmentArgs();
    // The presence test is left to ArgumentBinder.hasArgument, and filter has no default value, so
    // a missing key ends in the exception in the else branch.
    if (ArgumentBinder.hasArgument(bundle, "filter", RefinePriceFragmentArgs.class)) {
      // The declared type is checked first; bundle.get then serves for both Parcelable and
      // Serializable values before the cast.
      if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || Serializable.class.isAssignableFrom(FilterUIModel.class)) {
        FilterUIModel filter = (FilterUIModel) bundle.get("filter");
        // A key present with a null value is rejected just like a missing key.
        if (filter == null) {
          throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
        }
        __result.argumentsMap.put("filter", filter);
      } else {
        throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefinePriceFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RefinePriceFragmentArgs __result = new RefinePriceFragmentArgs();
    // Mirrors fromBundle but reads the value straight from the handle, without the Parcelable or
    // Serializable type check.
    if (savedStateHandle.contains("filter")) {
      FilterUIModel filter = (FilterUIModel) savedStateHandle.get("filter");
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      __result.argumentsMap.put("filter", filter);
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public FilterUIModel getFilter() {
    return (FilterUIModel) argumentsMap.get("filter");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (argumentsMap.containsKey("filter")) {
      FilterUIModel filter = (FilterUIModel) argumentsMap.get("filter");
      // A null filter, possible only when the map was filled directly, is written through
      // putParcelable as a null entry.
      if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
        __result.putParcelable("filter", Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
        __result.putSerializable("filter", Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (argumentsMap.containsKey("filter")) {
      FilterUIModel filter = (FilterUIModel) argumentsMap.get("filter");
      // Written under the same key that fromSavedStateHandle reads, so the value can round-trip.
      if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
        __result.set("filter", Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
        __result.set("filter", Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    RefinePriceFragmentArgs that = (RefinePriceFragmentArgs) object;
    // Key presence is compared first, so an empty args object differs from one holding a null
    // filter.
    if (argumentsMap.containsKey("filter") != that.argumentsMap.containsKey("filter")) {
      return false;
    }
    if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null filter the result is 31; otherwise it is 31 plus the filter's hash.
    result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RefinePriceFragmentArgs{"
        + "filter=" + getFilter()
        + "}";
  }

  public static final class Builder {
    public final HashMap argumentsMap = new HashMap();

    public Builder(@NonNull RefinePriceFragmentArgs original) {
      // Copies the original's entries so that setters on this builder leave the original
      // untouched.
      this.argumentsMap.putAll(original.argumentsMap);
    }

    public Builder(@NonNull FilterUIModel filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.argumentsMap.put("filter", filter);
    }

    @NonNull
    public RefinePriceFragmentArgs build() {
      // The constructor copies the map again, so a built instance is not affected by later
      // setFilter calls on this builder.
      RefinePriceFragmentArgs result = new RefinePriceFragmentArgs(argumentsMap);
      return result;
    }

    @NonNull
    public Builder setFilter(@NonNull FilterUIModel filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.argumentsMap.put("filter", filter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FilterUIModel getFilter() {
      return (FilterUIModel) argumentsMap.get("filter");
    }
  }
}
