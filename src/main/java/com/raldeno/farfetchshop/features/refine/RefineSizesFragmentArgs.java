/*
 * Carries two arguments into and out of a navigation destination. One is a non-null FilterUIModel
 * under "filter". The other is an FFFilterValue under "categorySelected", whose key must be
 * present but whose value may be null. Values sit in a raw HashMap. fromBundle and
 * fromSavedStateHandle read both keys and throw if either key is missing, while toBundle and
 * toSavedStateHandle write back only the keys that are stored. The nested Builder checks filter
 * for null but accepts null for categorySelected, and build copies its map into a new instance.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;

import java.io.Serializable;
import java.util.HashMap;

import navargs.NavArgsHelper;

public class RefineSizesFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Both getters cast whatever is stored, so a value of the
     * wrong type put here directly fails only when it is read.
     */
    public final HashMap arguments = new HashMap();

    public RefineSizesFragmentArgs() {
    }

    /**
     * Copies the entries so later changes to argumentsMap don't leak in. The stored objects are
     * shared, not copied.
     */
    public RefineSizesFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RefineSizesFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefineSizesFragmentArgs __args = new RefineSizesFragmentArgs();
        // filter is handled first. If it is missing or null, the method throws before
        // categorySelected is examined.
        if (NavArgsHelper.containsArgument(bundle, "filter", RefineSizesFragmentArgs.class)) {
            FilterUIModel filter;
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                filter = (FilterUIModel) bundle.get("filter");
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("filter", filter);
        } else {
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        // Checks presence with Bundle.containsKey, not NavArgsHelper. Unlike filter, the value is
        // stored even when it is null, but the key itself is still required.
        if (bundle.containsKey("categorySelected")) {
            FFFilterValue categorySelected;
            // Uses the same guard as for filter: a custom type can come back from Bundle.get only
            // if it is Parcelable or Serializable.
            if (Parcelable.class.isAssignableFrom(FFFilterValue.class) || Serializable.class.isAssignableFrom(FFFilterValue.class)) {
                categorySelected = (FFFilterValue) bundle.get("categorySelected");
            } else {
                throw new UnsupportedOperationException(FFFilterValue.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __args.arguments.put("categorySelected", categorySelected);
        } else {
            throw new IllegalArgumentException("Required argument \"categorySelected\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @NonNull
    public static RefineSizesFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        RefineSizesFragmentArgs __args = new RefineSizesFragmentArgs();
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
        // categorySelected is cast and stored with no null check. A key holding null produces an
        // instance whose getCategorySelected returns null.
        if (savedStateHandle.contains("categorySelected")) {
            FFFilterValue categorySelected;
            categorySelected = (FFFilterValue) savedStateHandle.get("categorySelected");
            __args.arguments.put("categorySelected", categorySelected);
        } else {
            throw new IllegalArgumentException("Required argument \"categorySelected\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @NonNull
    public FilterUIModel getFilter() {
        return (FilterUIModel) arguments.get("filter");
    }

    /**
     * Returns null in two cases that equals tells apart: the key was stored with null, or the key
     * was never stored.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public FFFilterValue getCategorySelected() {
        return (FFFilterValue) arguments.get("categorySelected");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            // The Parcelable branch is taken for a Parcelable type or a null value, because
            // casting null succeeds for any class.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                __outBundle.putParcelable("filter", Parcelable.class.cast(filter));
            } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                __outBundle.putSerializable("filter", Serializable.class.cast(filter));
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // An absent key is skipped. So an instance from the empty constructor becomes an empty
        // Bundle, which fromBundle then rejects for the missing filter.
        if (arguments.containsKey("categorySelected")) {
            FFFilterValue categorySelected = (FFFilterValue) arguments.get("categorySelected");
            // A null categorySelected goes through putParcelable even for a Serializable-only
            // type. The key is still written, so fromBundle later finds it and reads back null.
            if (Parcelable.class.isAssignableFrom(FFFilterValue.class) || categorySelected == null) {
                __outBundle.putParcelable("categorySelected", Parcelable.class.cast(categorySelected));
            } else if (Serializable.class.isAssignableFrom(FFFilterValue.class)) {
                __outBundle.putSerializable("categorySelected", Serializable.class.cast(categorySelected));
            } else {
                throw new UnsupportedOperationException(FFFilterValue.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        // Follows the same branch rules as toBundle. SavedStateHandle.set accepts both kinds, so
        // the casts only check types.
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                __outSavedStateHandle.set("filter", Parcelable.class.cast(filter));
            } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                __outSavedStateHandle.set("filter", Serializable.class.cast(filter));
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // The key is written even when its value is null, so the presence check in
        // fromSavedStateHandle passes on the way back.
        if (arguments.containsKey("categorySelected")) {
            FFFilterValue categorySelected = (FFFilterValue) arguments.get("categorySelected");
            if (Parcelable.class.isAssignableFrom(FFFilterValue.class) || categorySelected == null) {
                __outSavedStateHandle.set("categorySelected", Parcelable.class.cast(categorySelected));
            } else if (Serializable.class.isAssignableFrom(FFFilterValue.class)) {
                __outSavedStateHandle.set("categorySelected", Serializable.class.cast(categorySelected));
            } else {
                throw new UnsupportedOperationException(FFFilterValue.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        RefineSizesFragmentArgs that = (RefineSizesFragmentArgs) object;
        if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
            return false;
        }
        if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
            return false;
        }
        // Presence is compared before value, so an instance holding categorySelected as null is
        // not equal to one without the key.
        if (arguments.containsKey("categorySelected") != that.arguments.containsKey("categorySelected")) {
            return false;
        }
        if (getCategorySelected() != null ? !getCategorySelected().equals(that.getCategorySelected()) : that.getCategorySelected() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes in both fields with factor 31. A filter hash of 7 and a categorySelected hash of 2
        // give 31*(31*1+7)+2 = 31*38+2 = 1180, and a null categorySelected gives 1178.
        int result = 1;
        result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
        result = 31 * result + (getCategorySelected() != null ? getCategorySelected().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefineSizesFragmentArgs{"
                + "filter=" + getFilter()
                + ", categorySelected=" + getCategorySelected()
                + "}";
    }

    /**
     * Mutable holder for building or changing arguments. Its map stays separate from every
     * instance that build creates.
     */
    public static final class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull RefineSizesFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Requires both parameters and always stores categorySelected, null included, so a built
         * instance has both keys that toBundle writes and fromBundle expects.
         */
        public Builder(@NonNull FilterUIModel filter, @Nullable FFFilterValue categorySelected) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            this.arguments.put("categorySelected", categorySelected);
        }

        @NonNull
        public RefineSizesFragmentArgs build() {
            // The constructor copies the map, so setters called after build don't alter this
            // result.
            RefineSizesFragmentArgs result = new RefineSizesFragmentArgs(arguments);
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

        @NonNull
        public Builder setCategorySelected(@Nullable FFFilterValue categorySelected) {
            // There is no null check, because null is an accepted value for this argument. The key
            // is stored in either case.
            this.arguments.put("categorySelected", categorySelected);
            return this;
        }

        @NonNull
        public FilterUIModel getFilter() {
            return (FilterUIModel) arguments.get("filter");
        }

        @Nullable
        public FFFilterValue getCategorySelected() {
            // Returns null for a stored null, and also for an absent key on a builder copied from
            // an instance without one.
            return (FFFilterValue) arguments.get("categorySelected");
        }
    }
}
