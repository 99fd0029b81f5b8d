/*
 * Holds the single required navigation argument, a FilterUIModel under the key "filter", for the
 * refine attribute screen. It moves that argument between a plain map and either a Bundle or a
 * SavedStateHandle. Both read paths throw IllegalArgumentException when the key is missing or its
 * value is null, and the Builder refuses a null filter. When writing out, the filter is stored as
 * Parcelable if FilterUIModel implements Parcelable, otherwise as Serializable. If it implements
 * neither, UnsupportedOperationException is thrown. equals and hashCode depend only on the filter.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import navargs.ArgumentMapHelper;

import java.io.Serializable;
import java.util.HashMap;

public class RefineAttributeFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "filter" is its only key in this class.
     */
    public final HashMap arguments = new HashMap();

    public RefineAttributeFragmentArgs() {
    }

    public RefineAttributeFragmentArgs(HashMap argumentsMap) {
        // Copies the entries into this instance's own map, so later changes to the passed map,
        // such as a Builder's, do not show up here.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static RefineAttributeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefineAttributeFragmentArgs __result = new RefineAttributeFragmentArgs();
        // Order matters: presence is checked first, then that FilterUIModel can travel in a Bundle
        // at all, then that the stored value is non-null.
        if (!ArgumentMapHelper.hasArgument(bundle, "filter", RefineAttributeFragmentArgs.class)) {
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(FilterUIModel.class) && !Serializable.class.isAssignableFrom(FilterUIModel.class)) {
            throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        FilterUIModel filter;
        filter = (FilterUIModel) bundle.get("filter");
        if (filter == null) {
            throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("filter", filter);
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static RefineAttributeFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        RefineAttributeFragmentArgs __result = new RefineAttributeFragmentArgs();
        // Unlike fromBundle there is no Parcelable or Serializable check; only presence and
        // non-null are enforced.
        if (savedStateHandle.contains("filter")) {
            FilterUIModel filter;
            filter = savedStateHandle.get("filter");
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
        // Returns null if the map has no "filter" entry, e.g. on an instance made with the
        // no-argument constructor.
        return (FilterUIModel) arguments.get("filter");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            // A null filter also takes the Parcelable branch, so it is written as a null
            // Parcelable instead of reaching the exception.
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
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RefineAttributeFragmentArgs that = (RefineAttributeFragmentArgs) object;
        // One side having the key while the other lacks it is unequal, even though both getFilter
        // calls would then return null.
        if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
            return false;
        }
        return getFilter() != null ? getFilter().equals(that.getFilter()) : that.getFilter() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and folds in the filter's hash, or 0 for no filter, e.g. a filter hash of
        // 5 gives 31 * 1 + 5 = 36.
        result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefineAttributeFragmentArgs{"
                + "filter=" + getFilter()
                + "}";
    }

    public static final class Builder {
        public final HashMap argumentMap = new HashMap();

        public Builder(@NonNull RefineAttributeFragmentArgs original) {
            // Starts from a copy of an existing instance's arguments so single values can be
            // changed without touching the original.
            this.argumentMap.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("filter", filter);
        }

        @NonNull
        public RefineAttributeFragmentArgs build() {
            // Each build hands the map to the copying constructor, so one builder can produce
            // several independent instances.
            RefineAttributeFragmentArgs result = new RefineAttributeFragmentArgs(argumentMap);
            return result;
        }

        @NonNull
        public Builder setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("filter", filter);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            return (FilterUIModel) argumentMap.get("filter");
        }
    }
}
