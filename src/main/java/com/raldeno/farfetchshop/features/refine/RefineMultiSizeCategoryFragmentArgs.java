/*
 * Carries the single required navigation argument "filter", a FilterUIModel, for the multi-size
 * category screen. The key is singular here, unlike "filters" in RefineMainFragmentArgs. The value
 * is kept in a raw HashMap. fromBundle and fromSavedStateHandle validate presence and non-null on
 * the way in, and toBundle and toSavedStateHandle serialise it on the way out. Builder copies an
 * instance or starts from a required model, then build snapshots its map.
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

public class RefineMultiSizeCategoryFragmentArgs implements NavArgs {
    /**
     * Raw, public and mutable. Every accessor, equals and hashCode read the "filter" entry here.
     */
    public final HashMap arguments = new HashMap();

    public RefineMultiSizeCategoryFragmentArgs() {
    }

    public RefineMultiSizeCategoryFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so later edits to the source map don't affect this instance; the
        // FilterUIModel values stay shared.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RefineMultiSizeCategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefineMultiSizeCategoryFragmentArgs result = new RefineMultiSizeCategoryFragmentArgs();
        // The class loader must be set before reading so the bundle can recreate FilterUIModel.
        bundle.setClassLoader(RefineMultiSizeCategoryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("filter")) {
            // The argument type must be Parcelable or Serializable; otherwise the read throws
            // UnsupportedOperationException instead of returning.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                FilterUIModel filter = (FilterUIModel) bundle.get("filter");
                // A present key holding null is rejected, just like a missing one.
                if (filter == null) {
                    throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
                }
                result.arguments.put("filter", filter);
                return result;
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // There is no default value, so a bundle without "filter" always throws.
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public static RefineMultiSizeCategoryFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        RefineMultiSizeCategoryFragmentArgs result = new RefineMultiSizeCategoryFragmentArgs();
        // This path skips the type check and class loader and only checks presence and non-null.
        if (savedStateHandle.contains("filter")) {
            FilterUIModel filter = (FilterUIModel) savedStateHandle.get("filter");
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("filter", filter);
            return result;
        } else {
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FilterUIModel getFilter() {
        // Returns null when the instance was built without the key, for example through the
        // no-argument constructor, despite the annotation.
        return (FilterUIModel) arguments.get("filter");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // With no "filter" entry, the returned bundle is empty rather than an error.
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            // A Parcelable type, or a null value, takes the putParcelable branch. putSerializable
            // is reached only for a non-null value of a type that is Serializable but not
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

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            // Uses the same branch order as toBundle, writing into a fresh SavedStateHandle.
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
        RefineMultiSizeCategoryFragmentArgs that = (RefineMultiSizeCategoryFragmentArgs) object;
        // Two instances differ if only one holds the key, even when both would return null from
        // getFilter.
        if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
            return false;
        }
        return getFilter() == null ? that.getFilter() == null : getFilter().equals(that.getFilter());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses only the filter value: 31 plus its hash, or 31 when it is absent.
        result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefineMultiSizeCategoryFragmentArgs{"
                + "filter=" + getFilter()
                + "}";
    }

    /**
     * Two entry points: a copy of an existing instance, or a required non-null model.
     */
    public static final class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull RefineMultiSizeCategoryFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public RefineMultiSizeCategoryFragmentArgs build() {
            // Hands its map to the copying constructor, so the builder stays independent of the
            // built instance.
            RefineMultiSizeCategoryFragmentArgs result = new RefineMultiSizeCategoryFragmentArgs(arguments);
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
            // Reads the builder's current value, which reflects any earlier setFilter call.
            return (FilterUIModel) arguments.get("filter");
        }
    }
}
