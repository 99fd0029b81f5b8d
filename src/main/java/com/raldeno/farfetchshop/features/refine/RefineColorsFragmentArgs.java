/*
 * Holds the one argument the refine-colors screen receives: a required FilterUIModel under the key
 * "filter". fromBundle and fromSavedStateHandle read that key and reject a missing or null value.
 * toBundle and toSavedStateHandle write it back under the same key, so a value round-trips through
 * either container. Builder starts from an existing instance or from a filter, lets the filter be
 * replaced, and build hands a copy of its map to a new instance.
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

public class RefineColorsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. The no-argument constructor leaves the map empty, so getFilter returns
   * null and toBundle writes nothing until a filter is put in.
   */
  public final HashMap arguments = new HashMap();

  public RefineColorsFragmentArgs() {
  }

  public RefineColorsFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this object's own map, so later changes to the passed map do
    // not show here. The FilterUIModel values themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefineColorsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RefineColorsFragmentArgs __result = new RefineColorsFragmentArgs();
    // A Bundle needs a class loader that can see the app's classes to rebuild a custom Parcelable
    // or Serializable value. Setting it before the first read lets the filter be unmarshalled with
    // this class's loader.
    bundle.setClassLoader(RefineColorsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("filter")) {
      // The test is made against the class before anything is read, so it fails the same way on
      // every call, whatever the key holds.
      if (!Parcelable.class.isAssignableFrom(FilterUIModel.class) && !Serializable.class.isAssignableFrom(FilterUIModel.class)) {
        throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      FilterUIModel filter;
      filter = (FilterUIModel) bundle.get("filter");
      // A key that is present but holds null is rejected just like a missing key, only with a
      // different message.
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filter", filter);
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefineColorsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RefineColorsFragmentArgs __result = new RefineColorsFragmentArgs();
    // Unlike fromBundle, nothing sets a class loader or checks the interfaces here. The cast is
    // the only type check on the stored value.
    if (savedStateHandle.contains("filter")) {
      FilterUIModel filter;
      filter = (FilterUIModel) savedStateHandle.get("filter");
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filter", filter);
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public FilterUIModel getFilter() {
    return (FilterUIModel) arguments.get("filter");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // If the map has no filter, the Bundle comes back empty, and passing that Bundle to fromBundle
    // throws the missing-argument error.
    if (arguments.containsKey("filter")) {
      FilterUIModel filter = (FilterUIModel) arguments.get("filter");
      // Uses the same class-level branch as OpenRefineCategory.getArguments: Parcelable wins when
      // FilterUIModel is both Parcelable and Serializable, and a null value is stored as a null
      // Parcelable.
      if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
        __outBundle.putParcelable("filter", (Parcelable) Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
        __outBundle.putSerializable("filter", (Serializable) Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("filter")) {
      FilterUIModel filter = (FilterUIModel) arguments.get("filter");
      // Mirrors toBundle but uses SavedStateHandle.set, so fromSavedStateHandle can read the value
      // back under the same key.
      if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
        __outSavedStateHandle.set("filter", (Parcelable) Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
        __outSavedStateHandle.set("filter", (Serializable) Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RefineColorsFragmentArgs that = (RefineColorsFragmentArgs) object;
    // Key presence is compared before the value. So an empty instance and one holding a null
    // filter are unequal, while hashCode gives both 31*1+0 = 31.
    if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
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
    result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RefineColorsFragmentArgs{"
        + "filter=" + getFilter()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull RefineColorsFragmentArgs original) {
      // Copies the original's entries, so edits on the builder leave the original's map untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull FilterUIModel filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
    }

    @NonNull
    public RefineColorsFragmentArgs build() {
      // The constructor copies this map, so setFilter calls made after build do not change
      // instances already built.
      RefineColorsFragmentArgs result = new RefineColorsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFilter(@NonNull FilterUIModel filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FilterUIModel getFilter() {
      return (FilterUIModel) arguments.get("filter");
    }
  }
}
