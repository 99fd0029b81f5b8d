/*
 * Carries the three navigation arguments of the category refine screen in a raw HashMap. "filter"
 * is a required non-null FilterUIModel, "parentCategoryId" is an optional int defaulting to -1,
 * and "title" is a string whose key is required but whose value may be null. fromBundle and
 * fromSavedStateHandle apply these rules while reading and always store a parentCategoryId.
 * toBundle and toSavedStateHandle write -1 when parentCategoryId is absent and skip a missing
 * filter or title. The nested Builder starts from a filter and title, or from an existing
 * instance, and build copies its map into a new args object.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;

import java.io.Serializable;
import java.util.HashMap;

public class RefineCategoryFragmentArgs implements NavArgs {
    /**
     * Holds up to three keys: "filter", "parentCategoryId" and "title". Values are boxed, so
     * parentCategoryId is stored as an Integer.
     */
    public final HashMap arguments = new HashMap();

    public RefineCategoryFragmentArgs() {
    }

    /**
     * Entries are copied, so the caller's map and this instance do not share later changes.
     */
    public RefineCategoryFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RefineCategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefineCategoryFragmentArgs __result = new RefineCategoryFragmentArgs();
        // Setting the loader first lets the bundle find the app class when it unparcels the
        // filter.
        bundle.setClassLoader(RefineCategoryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("filter")) {
            FilterUIModel filter;
            // The check is on the fixed FilterUIModel type, so either it always passes or every
            // call throws.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                filter = (FilterUIModel) bundle.get("filter");
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("filter", filter);
        } else {
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        // The argument is optional. With no key, -1 is stored, so a bundle lacking
        // parentCategoryId yields getParentCategoryId() == -1.
        if (bundle.containsKey("parentCategoryId")) {
            int parentCategoryId;
            parentCategoryId = bundle.getInt("parentCategoryId");
            __result.arguments.put("parentCategoryId", parentCategoryId);
        } else {
            __result.arguments.put("parentCategoryId", -1);
        }
        // Only a missing key throws. getString returns null for a null or non-String value, and
        // that null is kept, which fits title being nullable.
        if (bundle.containsKey("title")) {
            String title;
            title = bundle.getString("title");
            __result.arguments.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static RefineCategoryFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        RefineCategoryFragmentArgs __result = new RefineCategoryFragmentArgs();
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
        // Uses the same default as fromBundle: without the key, -1 is stored.
        if (savedStateHandle.contains("parentCategoryId")) {
            int parentCategoryId;
            parentCategoryId = savedStateHandle.get("parentCategoryId");
            __result.arguments.put("parentCategoryId", parentCategoryId);
        } else {
            __result.arguments.put("parentCategoryId", -1);
        }
        // As in fromBundle, a present key with a null value is accepted for title.
        if (savedStateHandle.contains("title")) {
            String title;
            title = savedStateHandle.get("title");
            __result.arguments.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FilterUIModel getFilter() {
        return (FilterUIModel) arguments.get("filter");
    }

    @SuppressWarnings("unchecked")
    public int getParentCategoryId() {
        // Returns -1 when the key is absent. fromBundle and fromSavedStateHandle always put it.
        Object parentCategoryId = arguments.get("parentCategoryId");
        return parentCategoryId != null ? (int) parentCategoryId : -1;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getTitle() {
        // Returns null both when the key is absent and when title was stored as null, so callers
        // cannot tell those cases apart through this getter.
        return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("filter")) {
            FilterUIModel filter = (FilterUIModel) arguments.get("filter");
            // A null filter is written through putParcelable as null, because Class.cast accepts
            // null. Serializable is used only for a non-null value of a non-Parcelable type.
            if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                __result.putParcelable("filter", Parcelable.class.cast(filter));
            } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                __result.putSerializable("filter", Serializable.class.cast(filter));
            } else {
                throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Writing -1 when the key is absent matches what fromBundle would store, so a round trip
        // leaves getParentCategoryId unchanged.
        if (arguments.containsKey("parentCategoryId")) {
            int parentCategoryId = (int) arguments.get("parentCategoryId");
            __result.putInt("parentCategoryId", parentCategoryId);
        } else {
            __result.putInt("parentCategoryId", -1);
        }
        // No title key is written when it is absent, so reading this bundle back with fromBundle
        // would throw for the missing required title.
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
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
        // Mirrors toBundle, including the -1 default for a missing parentCategoryId.
        if (arguments.containsKey("parentCategoryId")) {
            int parentCategoryId = (int) arguments.get("parentCategoryId");
            __result.set("parentCategoryId", parentCategoryId);
        } else {
            __result.set("parentCategoryId", -1);
        }
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.set("title", title);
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
        RefineCategoryFragmentArgs that = (RefineCategoryFragmentArgs) object;
        if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
            return false;
        }
        if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
            return false;
        }
        // Key presence is compared as well as value. An instance from a Builder that never called
        // setParentCategoryId is therefore not equal to one from fromBundle holding -1, even
        // though both getters return -1.
        if (arguments.containsKey("parentCategoryId") != that.arguments.containsKey("parentCategoryId")) {
            return false;
        }
        if (getParentCategoryId() != that.getParentCategoryId()) {
            return false;
        }
        // Uses the same presence check for title. A stored null title and an absent title give
        // equal getTitle() results but unequal objects.
        if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
        // Worked example with no filter, parentCategoryId -1 and no title: result goes from 31 to
        // 31 * 31 - 1 = 960, then to 31 * 960 + 0 = 29760.
        result = 31 * result + getParentCategoryId();
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefineCategoryFragmentArgs{"
                + "filter=" + getFilter()
                + ", parentCategoryId=" + getParentCategoryId()
                + ", title=" + getTitle()
                + "}";
    }

    public static final class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull RefineCategoryFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * title is stored even when null, so its key is present and a later toBundle writes it.
         * parentCategoryId is left unset here and falls back to -1 in the readers and writers.
         */
        public Builder(@NonNull FilterUIModel filter, @Nullable String title) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            this.arguments.put("title", title);
        }

        @NonNull
        public RefineCategoryFragmentArgs build() {
            // Each call copies the builder's map, so instances built earlier are not changed by
            // later setters.
            RefineCategoryFragmentArgs result = new RefineCategoryFragmentArgs(arguments);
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
        public Builder setParentCategoryId(int parentCategoryId) {
            // Any int is accepted, including -1, which the readers and writers also use as the
            // default for an absent value.
            this.arguments.put("parentCategoryId", parentCategoryId);
            return this;
        }

        @NonNull
        public Builder setTitle(@Nullable String title) {
            this.arguments.put("title", title);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            return (FilterUIModel) arguments.get("filter");
        }

        @SuppressWarnings("unchecked")
        public int getParentCategoryId() {
            return (int) arguments.get("parentCategoryId");
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public String getTitle() {
            return (String) arguments.get("title");
        }
    }
}
