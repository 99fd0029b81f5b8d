/*
 * Carries one required argument, a non-null FilterUIModel stored under the key "filter", into and
 * out of a navigation destination. The value sits in a raw HashMap. fromBundle and
 * fromSavedStateHandle fill that map and throw if the key is missing or its value is null.
 * toBundle and toSavedStateHandle write the value back out under the same key. The nested Builder
 * fills a separate map that build copies into a new instance. equals, hashCode and toString all
 * read through getFilter.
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

import navargs.NavArgsHelper;

public class RefineShippingFromFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. getFilter casts whatever is stored under "filter", so a
     * value of another type put here directly fails with a ClassCastException when it is read, not
     * when it is written.
     */
    public final HashMap arguments = new HashMap();

    public RefineShippingFromFragmentArgs() {
    }

    /**
     * Copies the entries of argumentsMap, so later changes to the passed map don't reach this
     * instance. The FilterUIModel objects themselves are shared, not copied.
     */
    public RefineShippingFromFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RefineShippingFromFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefineShippingFromFragmentArgs __args = new RefineShippingFromFragmentArgs();
        // The key has no default value, so a missing key ends in the exception in the else branch
        // below.
        if (NavArgsHelper.containsArgument(bundle, "filter", RefineShippingFromFragmentArgs.class)) {
            FilterUIModel filter;
            // Guards the cast on Bundle.get. Only a Parcelable or Serializable type can come back
            // from a Bundle; for any other type the method throws instead of reading.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                filter = (FilterUIModel) bundle.get("filter");
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null is rejected too, so an instance returned from
            // here always holds a non-null filter.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("filter", filter);
        } else {
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @NonNull
    public static RefineShippingFromFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        RefineShippingFromFragmentArgs __args = new RefineShippingFromFragmentArgs();
        // Unlike fromBundle, there is no Parcelable or Serializable check here. The stored object
        // is cast straight to FilterUIModel, and the same missing-key and null rules apply.
        if (savedStateHandle.contains("filter")) {
            FilterUIModel filter;
            filter = (FilterUIModel) savedStateHandle.get("filter");
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("filter", filter);
        } else {
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @NonNull
    public FilterUIModel getFilter() {
        // Reads the map with no presence check. On an instance from the empty constructor nothing
        // is stored, so the result is null.
        return (FilterUIModel) arguments.get("filter");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // The key is written only when it is stored, so an empty instance yields an empty Bundle.
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            // The Parcelable branch is taken when the type is Parcelable or when the stored value
            // is null, because casting null succeeds for any class. A non-null value of a
            // Serializable-only type takes the putSerializable branch.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                __outBundle.putParcelable("filter", Parcelable.class.cast(filter));
            } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                __outBundle.putSerializable("filter", Serializable.class.cast(filter));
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
            // Uses the same branch choice as toBundle. SavedStateHandle.set accepts either kind,
            // so the cast only checks the type.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                __outSavedStateHandle.set("filter", Parcelable.class.cast(filter));
            } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                __outSavedStateHandle.set("filter", Serializable.class.cast(filter));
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
        RefineShippingFromFragmentArgs that = (RefineShippingFromFragmentArgs) object;
        // Comparing key presence first tells an absent filter apart from one stored as null;
        // getFilter would return null for both.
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
        // Starts from 1 and mixes in the field with factor 31. A filter with hash 7 gives 31*1+7 =
        // 38, and a missing or null filter gives 31.
        result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefineShippingFromFragmentArgs{"
                + "filter=" + getFilter()
                + "}";
    }

    /**
     * Mutable holder for creating or changing arguments before build. Its map is separate from any
     * built instance.
     */
    public static final class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull RefineShippingFromFragmentArgs original) {
            // Copies the original's entries, so setters on this builder leave the original
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public RefineShippingFromFragmentArgs build() {
            // The constructor copies the map, so setter calls made after build don't change this
            // result.
            RefineShippingFromFragmentArgs result = new RefineShippingFromFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setFilter(@NonNull FilterUIModel filter) {
            // Enforces at set time the same non-null rule that fromBundle checks when reading.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @NonNull
        public FilterUIModel getFilter() {
            return (FilterUIModel) arguments.get("filter");
        }
    }
}
