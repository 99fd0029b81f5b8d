/*
 * Carries the single navigation argument "filter", a FilterUIModel, for the brands refine screen,
 * and keeps it in a raw HashMap keyed by argument name. fromBundle and fromSavedStateHandle read
 * it back from either Android container and reject a missing key or a null value. toBundle and
 * toSavedStateHandle write whatever the map holds. The nested Builder fills its own map, and build
 * copies that map into a new instance, so an args object and the builder that made it share no
 * state. equals, hashCode and toString all read through getFilter.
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

public class RefineBrandsFragmentArgs implements NavArgs {
    /**
     * The only key used is "filter". The field is final only as a reference, so callers can still
     * change its entries directly.
     */
    public final HashMap arguments = new HashMap();

    public RefineBrandsFragmentArgs() {
    }

    /**
     * putAll copies the entries, so later changes to argumentsMap, such as further Builder
     * setters, do not reach this instance.
     */
    public RefineBrandsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RefineBrandsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefineBrandsFragmentArgs __result = new RefineBrandsFragmentArgs();
        // The bundle must use this class's loader before get is called, because unparcelling a
        // FilterUIModel has to find app classes that the default loader may not see.
        bundle.setClassLoader(RefineBrandsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("filter")) {
            FilterUIModel filter;
            // FilterUIModel.class is fixed, so this test gives the same answer on every call. It
            // passes only if the type implements Parcelable or Serializable; otherwise every read
            // throws.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                filter = (FilterUIModel) bundle.get("filter");
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A present key holding null is rejected just like a missing key, so getFilter never
            // returns null on an instance built here.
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
    public static RefineBrandsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        RefineBrandsFragmentArgs __result = new RefineBrandsFragmentArgs();
        // Unlike fromBundle, no class loader is set and no type check is done here; the stored
        // value is cast on assignment.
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
        // Returns null only when the map lacks "filter", which can happen with the no-argument or
        // HashMap constructors.
        return (FilterUIModel) arguments.get("filter");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // If the map has no "filter" key, the bundle comes back empty, and fromBundle would then
        // throw on it.
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            // Class.cast accepts null, so a null value takes this branch and is stored as a null
            // Parcelable. A non-null value goes to the Serializable branch only when FilterUIModel
            // is not Parcelable.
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
        RefineBrandsFragmentArgs that = (RefineBrandsFragmentArgs) object;
        // Key presence is compared first, so an instance lacking "filter" never equals one that
        // maps "filter" to null.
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
        // For a filter whose hashCode is 7, the result is 31 * 1 + 7 = 38; an absent filter gives
        // 31.
        result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefineBrandsFragmentArgs{"
                + "filter=" + getFilter()
                + "}";
    }

    public static final class Builder {
        public final HashMap arguments = new HashMap();

        /**
         * Copies the original's entries, so editing the builder leaves the original unchanged.
         */
        public Builder(@NonNull RefineBrandsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * filter is the only argument, so this constructor alone yields a complete set.
         */
        public Builder(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public RefineBrandsFragmentArgs build() {
            // Each build call makes a new instance with its own copy of the map, so one builder
            // can produce several independent args objects.
            RefineBrandsFragmentArgs result = new RefineBrandsFragmentArgs(arguments);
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
