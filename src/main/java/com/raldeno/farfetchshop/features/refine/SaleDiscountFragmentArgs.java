/*
 * Holds the arguments of the sale discount screen: one required FilterUIModel stored under the key
 * "filter". fromBundle and fromSavedStateHandle read the value back, and both reject a missing or
 * null filter with IllegalArgumentException. toBundle and toSavedStateHandle write it out under
 * the same key. The nested Builder starts from a filter or from an existing instance, can replace
 * the filter, and builds new instances. The map-taking constructor and Builder(original) both copy
 * their source map, so a Builder and the instances it builds never share one.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;

import java.io.Serializable;
import java.util.HashMap;

public class SaleDiscountFragmentArgs implements NavArgs {
    /**
     * Stores the arguments keyed by name. The no-argument constructor leaves it empty, so
     * getFilter returns null until "filter" is put.
     */
    public final HashMap values;

    public SaleDiscountFragmentArgs() {
        values = new HashMap();
    }

    /**
     * Copies the entries instead of keeping argumentsMap, so later changes to the caller's map do
     * not reach this instance. A null argumentsMap makes putAll throw NullPointerException.
     */
    public SaleDiscountFragmentArgs(HashMap argumentsMap) {
        values = new HashMap();
        values.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SaleDiscountFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SaleDiscountFragmentArgs __result = new SaleDiscountFragmentArgs();
        // The presence test is delegated to ArgumentBinder; when it reports no argument, control
        // goes to the missing-argument exception below.
        if (ArgumentBinder.hasArgument(bundle, "filter", SaleDiscountFragmentArgs.class)) {
            FilterUIModel filter;
            boolean hasParcelable =
                Parcelable.class.isAssignableFrom(FilterUIModel.class);
            boolean hasSerializable =
                Serializable.class.isAssignableFrom(FilterUIModel.class);
            // Fails with UnsupportedOperationException when FilterUIModel is neither Parcelable
            // nor Serializable, before anything is read from the bundle.
            if (!hasParcelable && !hasSerializable) {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() +
                    " must implement Parcelable or Serializable or must" + " be an Enum.");
            }
            // Reads the raw value and casts it, so a value of another type stored under "filter"
            // throws ClassCastException here.
            filter = (FilterUIModel) bundle.get("filter");
            if (filter == null) {
                throw new IllegalArgumentException(
                    "Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("filter", filter);
        } else {
            throw new IllegalArgumentException(
                "Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SaleDiscountFragmentArgs fromSavedStateHandle(
        @NonNull SavedStateHandle savedStateHandle) {
        SaleDiscountFragmentArgs __result = new SaleDiscountFragmentArgs();
        // Unlike fromBundle, this path makes no Parcelable or Serializable check; the stored value
        // is taken as it is, subject to the same null rule.
        if (savedStateHandle.contains("filter")) {
            FilterUIModel filter;
            filter = savedStateHandle.get("filter");
            if (filter == null) {
                throw new IllegalArgumentException(
                    "Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("filter", filter);
        } else {
            throw new IllegalArgumentException(
                "Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        SaleDiscountFragmentArgs that = (SaleDiscountFragmentArgs) object;

        // Instances differ when only one of them holds "filter", even if that value is null.
        if (values.containsKey("filter") != that.values.containsKey("filter")) {
            return false;
        }
        if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
            return false;
        }

        return true;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FilterUIModel getFilter() {
        return (FilterUIModel) values.get("filter");
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With one field, the result is 31 plus the filter's hash, or 31 when no filter is stored.
        // For example, a filter hash of 7 gives 38.
        result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (values.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) values.get("filter");
            // Parcelable takes priority, and null also goes this way. Serializable is the
            // fallback, and any other type throws. With no "filter" key, an empty Bundle is
            // returned.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                __result.putParcelable("filter", Parcelable.class.cast(filter));
            } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                __result.putSerializable("filter", Serializable.class.cast(filter));
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Builds a new handle holding only "filter", in the form fromSavedStateHandle reads back.
        SavedStateHandle __result = new SavedStateHandle();
        if (values.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) values.get("filter");
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                __result.set("filter", Parcelable.class.cast(filter));
            } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                __result.set("filter", Serializable.class.cast(filter));
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public String toString() {
        return "SaleDiscountFragmentArgs{" +
            "filter=" + getFilter() +
            "}";
    }

    public static final class Builder {
        public final HashMap values;

        /**
         * Instantiates a new Builder from an existing SaleDiscountFragmentArgs instance.
         */
        public Builder(@NonNull SaleDiscountFragmentArgs original) {
            // Copies the original map, so setting a filter on this Builder leaves original
            // unchanged.
            values = new HashMap(original.values);
        }

        /**
         * Instantiates a new Builder with the required arguments.
         */
        public Builder(@NonNull FilterUIModel filter) {
            values = new HashMap();
            if (filter == null) {
                throw new IllegalArgumentException(
                    "Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            values.put("filter", filter);
        }

        /**
         * Builds a new SaleDiscountFragmentArgs instance with the current configuration.
         * @return A SaleDiscountFragmentArgs instance with the configuration from this Builder.
         */
        @NonNull
        public SaleDiscountFragmentArgs build() {
            // The copying constructor means the Builder can go on being changed and built again
            // without affecting instances already built.
            SaleDiscountFragmentArgs result = new SaleDiscountFragmentArgs(values);
            return result;
        }

        /**
         * Gets the previously set value for the {@link SaleDiscountFragmentArgs#getFilter}
         * argument.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            return (FilterUIModel) values.get("filter");
        }

        /**
         * Sets the value to be returned by the {@link SaleDiscountFragmentArgs#getFilter} argument.
         */
        @NonNull
        public Builder setFilter(@NonNull FilterUIModel filter) {
            // Applies the same null rule as the filter constructor and returns this, so calls can
            // be chained.
            if (filter == null) {
                throw new IllegalArgumentException(
                    "Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            values.put("filter", filter);
            return this;
        }

    }
}
