/*
 * Carries the single required navigation argument "filters" (a FiltersArgs) for the main refine
 * screen. The value sits in a raw HashMap under that key. fromBundle and fromSavedStateHandle read
 * and validate it, and toBundle and toSavedStateHandle write it back out. Builder either copies an
 * existing instance or starts from a required value, and build copies its map into a new instance.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RefineMainFragmentArgs implements NavArgs {
    /**
     * Raw, public and mutable. equals, hashCode and getFilters all read the "filters" entry here.
     */
    public final HashMap arguments = new HashMap();

    public RefineMainFragmentArgs() {
    }

    public RefineMainFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so later changes to the source map leave this instance alone; the
        // values themselves are shared.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RefineMainFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefineMainFragmentArgs result = new RefineMainFragmentArgs();
        // Sets the class loader so the bundle can unmarshal this app's classes before reading.
        bundle.setClassLoader(RefineMainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("filters")) {
            // Checked at runtime: the argument type must be Parcelable or Serializable, or the
            // read throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(FiltersArgs.class) || Serializable.class.isAssignableFrom(FiltersArgs.class)) {
                FiltersArgs filters = (FiltersArgs) bundle.get("filters");
                // A key that is present but mapped to null is rejected, just like a missing key.
                if (filters == null) {
                    throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
                }
                result.arguments.put("filters", filters);
                return result;
            } else {
                throw new UnsupportedOperationException(FiltersArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // There is no default value, so a bundle without "filters" always throws.
            throw new IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public static RefineMainFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        RefineMainFragmentArgs result = new RefineMainFragmentArgs();
        // Unlike fromBundle, this path does no type check and sets no class loader; it only checks
        // presence and non-null.
        if (savedStateHandle.contains("filters")) {
            FiltersArgs filters = (FiltersArgs) savedStateHandle.get("filters");
            if (filters == null) {
                throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("filters", filters);
            return result;
        } else {
            throw new IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue");
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FiltersArgs getFilters() {
        // Returns null when the instance was built without the key, for example through the
        // no-argument constructor, despite the annotation.
        return (FiltersArgs) arguments.get("filters");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // With no "filters" entry, the returned bundle is empty.
        if (arguments.containsKey("filters")) {
            FiltersArgs filters = (FiltersArgs) arguments.get("filters");
            // A Parcelable type, or a null value, goes through putParcelable; putSerializable is
            // used only for a non-null value of a type that is Serializable but not Parcelable.
            if (Parcelable.class.isAssignableFrom(FiltersArgs.class) || filters == null) {
                __outBundle.putParcelable("filters", (Parcelable) Parcelable.class.cast(filters));
            } else if (Serializable.class.isAssignableFrom(FiltersArgs.class)) {
                __outBundle.putSerializable("filters", (Serializable) Serializable.class.cast(filters));
            } else {
                throw new UnsupportedOperationException(FiltersArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("filters")) {
            FiltersArgs filters = (FiltersArgs) arguments.get("filters");
            // Uses the same branch order as toBundle, storing into a new SavedStateHandle instead.
            if (Parcelable.class.isAssignableFrom(FiltersArgs.class) || filters == null) {
                __outSavedStateHandle.set("filters", (Parcelable) Parcelable.class.cast(filters));
            } else if (Serializable.class.isAssignableFrom(FiltersArgs.class)) {
                __outSavedStateHandle.set("filters", (Serializable) Serializable.class.cast(filters));
            } else {
                throw new UnsupportedOperationException(FiltersArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        RefineMainFragmentArgs that = (RefineMainFragmentArgs) object;
        // Key presence must match first; after that, the values are compared with null-safe
        // equals.
        if (arguments.containsKey("filters") != that.arguments.containsKey("filters")) {
            return false;
        }
        return getFilters() == null ? that.getFilters() == null : getFilters().equals(that.getFilters());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Depends only on the filters value: 31 plus its hash, or 31 when it is null.
        result = 31 * result + (getFilters() != null ? getFilters().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefineMainFragmentArgs{"
                + "filters=" + getFilters()
                + "}";
    }

    /**
     * Starts either from a copy of existing args or from a required non-null value.
     */
    public static final class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull RefineMainFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull FiltersArgs filters) {
            if (filters == null) {
                throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filters", filters);
        }

        @NonNull
        public RefineMainFragmentArgs build() {
            // The builder's map is copied, so the builder can keep being changed and reused after
            // build.
            RefineMainFragmentArgs result = new RefineMainFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setFilters(@NonNull FiltersArgs filters) {
            if (filters == null) {
                throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filters", filters);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FiltersArgs getFilters() {
            return (FiltersArgs) arguments.get("filters");
        }
    }
}
