/*
 * Holds the one required FilterUIModel argument, under the key "filter", for passing between
 * navigation and the fragment. fromBundle and fromSavedStateHandle read it and reject a missing or
 * null value. toBundle and toSavedStateHandle write it back, as Parcelable or Serializable
 * depending on which interface FilterUIModel implements. Builder starts from a filter or from a
 * copy of an existing instance, and build copies its map into a new instance. equals, hashCode and
 * toString look only at the filter.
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

public class Refine90MDFragmentArgs implements NavArgs {
  /**
   * Untyped map holding at most the "filter" entry. The reference is final but the contents are
   * not, and every accessor reads through it.
   */
  public final HashMap arguments = new HashMap();

  public Refine90MDFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public Refine90MDFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static Refine90MDFragmentArgs fromBundle(@NonNull Bundle bundle) {
    Refine90MDFragmentArgs __result = new Refine90MDFragmentArgs();
    // Sets the class loader so the bundle can recreate the FilterUIModel when it unpacks the
    // stored value.
    bundle.setClassLoader(Refine90MDFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("filter")) {
      // This check depends only on the FilterUIModel type, so it gives the same result on every
      // call.
      if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || Serializable.class.isAssignableFrom(FilterUIModel.class)) {
        FilterUIModel filter;
        filter = (FilterUIModel) bundle.get("filter");
        // @NonNull is only an annotation, so this check is what stops a null filter at run time.
        if (filter == null) {
          throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("filter", filter);
      } else {
        throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static Refine90MDFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    Refine90MDFragmentArgs __result = new Refine90MDFragmentArgs();
    if (savedStateHandle.contains("filter")) {
      FilterUIModel filter;
      // Unlike fromBundle, there is no class loader or interface check here. The stored value is
      // cast directly, so a value of another type throws ClassCastException.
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
    // Reads straight from the map. Only the two factories and Builder make sure the entry exists,
    // so an instance made with the no-argument constructor yields null here.
    return (FilterUIModel) arguments.get("filter");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With no entry, an empty bundle is returned instead of throwing.
    if (arguments.containsKey("filter")) {
      FilterUIModel filter = (FilterUIModel) arguments.get("filter");
      // Parcelable is tried first. A null filter also takes this branch because casting null
      // succeeds for any type. Serializable is used only when FilterUIModel is not Parcelable.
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
    if (arguments.containsKey("filter")) {
      FilterUIModel filter = (FilterUIModel) arguments.get("filter");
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
  @SuppressWarnings({"unchecked","EqualsWhichDoesntCheckParameterClass"})
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    Refine90MDFragmentArgs that = (Refine90MDFragmentArgs) object;
    // Both sides must agree on whether the entry exists before their values are compared.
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
    // Starts from 1 and mixes in the filter's hash with 31. For example, a filter hash of 5 gives
    // 31*1+5 = 36, and a missing filter gives 31.
    result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Refine90MDFragmentArgs{"
        + "filter=" + getFilter()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull Refine90MDFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FilterUIModel filter) {
      // Rejects null at run time because the annotation alone does not.
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
    }

    @NonNull
    public Refine90MDFragmentArgs build() {
      // The constructor copies this map, so later setFilter calls on this Builder do not change an
      // instance it has already built.
      Refine90MDFragmentArgs result = new Refine90MDFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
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
