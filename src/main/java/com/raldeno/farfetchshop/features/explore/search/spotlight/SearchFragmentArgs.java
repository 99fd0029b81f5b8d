/*
 * Carries the search screen's two navigation arguments, a transition name string and a
 * SearchEntryPoint, in a map keyed by "transitionName" and "navigatedFrom". Instances come from
 * the static readers, which take a Bundle or SavedStateHandle and reject a missing or null value,
 * or from Builder, whose constructor and setters reject null. toBundle and toSavedStateHandle
 * write the same two keys back out, skipping any key the map lacks. Equality and hashing depend
 * only on those two keys and their values.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

public class SearchFragmentArgs implements NavArgs {
    /**
     * Holds at most the two keys the getters read; being public, writes to it change what the
     * getters, equals and hashCode see.
     */
    public final HashMap arguments;

    /**
     * Leaves the map empty; the static readers fill it, and until then both getters return null.
     */
    public SearchFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the entries so later changes to the caller's map, such as further Builder setter
     * calls after build, do not reach this instance; the values themselves are shared.
     */
    public SearchFragmentArgs(HashMap hashMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static SearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SearchFragmentArgs searchFragmentArgs = new SearchFragmentArgs();
        // transitionName is checked before navigatedFrom, so a bundle missing both fails with the
        // transitionName message.
        if (!ArgumentBinder.hasArgument(bundle, "transitionName", SearchFragmentArgs.class)) {
            throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("transitionName");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
        }
        searchFragmentArgs.arguments.put("transitionName", string);
        // Unlike transitionName, presence here is checked with containsKey on the bundle directly.
        if (!bundle.containsKey("navigatedFrom")) {
            throw new IllegalArgumentException("Required argument \"navigatedFrom\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(SearchEntryPoint.class) || Serializable.class.isAssignableFrom(SearchEntryPoint.class)) {
            // A value of another type under this key fails the cast with ClassCastException rather
            // than an argument message.
            SearchEntryPoint searchEntryPoint = (SearchEntryPoint) bundle.get("navigatedFrom");
            if (searchEntryPoint == null) {
                throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
            }
            searchFragmentArgs.arguments.put("navigatedFrom", searchEntryPoint);
            return searchFragmentArgs;
        } else {
            throw new UnsupportedOperationException(SearchEntryPoint.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    @NonNull
    public static SearchFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SearchFragmentArgs searchFragmentArgs = new SearchFragmentArgs();
        // Same order and messages as fromBundle, but with no Parcelable or Serializable check;
        // values are cast straight from the handle, so a wrong type gives ClassCastException.
        if (!savedStateHandle.contains("transitionName")) {
            throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
        }
        String str = (String) savedStateHandle.get("transitionName");
        if (str == null) {
            throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
        }
        searchFragmentArgs.arguments.put("transitionName", str);
        if (!savedStateHandle.contains("navigatedFrom")) {
            throw new IllegalArgumentException("Required argument \"navigatedFrom\" is missing and does not have an android:defaultValue");
        }
        SearchEntryPoint searchEntryPoint = (SearchEntryPoint) savedStateHandle.get("navigatedFrom");
        if (searchEntryPoint == null) {
            throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
        }
        searchFragmentArgs.arguments.put("navigatedFrom", searchEntryPoint);
        return searchFragmentArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchFragmentArgs searchFragmentArgs = (SearchFragmentArgs) obj;
        // Key presence is compared before values because a getter returns null both for an absent
        // key and for a key mapped to null; this keeps those two cases unequal.
        if (this.arguments.containsKey("transitionName") != searchFragmentArgs.arguments.containsKey("transitionName")) {
            return false;
        }
        if (getTransitionName() == null ? searchFragmentArgs.getTransitionName() != null : !getTransitionName().equals(searchFragmentArgs.getTransitionName())) {
            return false;
        }
        if (this.arguments.containsKey("navigatedFrom") != searchFragmentArgs.arguments.containsKey("navigatedFrom")) {
            return false;
        }
        // Reaching here means transitionName and both key presences already match, so the result
        // rests on navigatedFrom alone.
        if (getNavigatedFrom() == null ? searchFragmentArgs.getNavigatedFrom() == null : getNavigatedFrom().equals(searchFragmentArgs.getNavigatedFrom())) {
            return true;
        }
        return false;
    }

    @NonNull
    public SearchEntryPoint getNavigatedFrom() {
        return (SearchEntryPoint) this.arguments.get("navigatedFrom");
    }

    @NonNull
    public String getTransitionName() {
        return (String) this.arguments.get("transitionName");
    }

    @Override
    public int hashCode() {
        // Combines as (t + 31) * 31 + n, using 0 for a null value; for example hashes t = 1 and n
        // = 2 give (1 + 31) * 31 + 2 = 994. Only the values enter, so objects equal under equals
        // hash alike.
        return (((getTransitionName() != null ? getTransitionName().hashCode() : 0) + 31) * 31) + (getNavigatedFrom() != null ? getNavigatedFrom().hashCode() : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Absent keys are skipped, so a bundle from an empty args has no entries and would fail
        // fromBundle.
        if (this.arguments.containsKey("transitionName")) {
            bundle.putString("transitionName", (String) this.arguments.get("transitionName"));
        }
        if (this.arguments.containsKey("navigatedFrom")) {
            SearchEntryPoint searchEntryPoint = (SearchEntryPoint) this.arguments.get("navigatedFrom");
            // Parcelable is tried first; a null value also takes this branch because casting null
            // always succeeds.
            if (Parcelable.class.isAssignableFrom(SearchEntryPoint.class) || searchEntryPoint == null) {
                bundle.putParcelable("navigatedFrom", (Parcelable) Parcelable.class.cast(searchEntryPoint));
            } else if (Serializable.class.isAssignableFrom(SearchEntryPoint.class)) {
                bundle.putSerializable("navigatedFrom", (Serializable) Serializable.class.cast(searchEntryPoint));
            } else {
                throw new UnsupportedOperationException(SearchEntryPoint.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        // Mirrors toBundle, writing the same keys with the same branch order into a fresh handle.
        if (this.arguments.containsKey("transitionName")) {
            savedStateHandle.set("transitionName", (String) this.arguments.get("transitionName"));
        }
        if (this.arguments.containsKey("navigatedFrom")) {
            SearchEntryPoint searchEntryPoint = (SearchEntryPoint) this.arguments.get("navigatedFrom");
            if (Parcelable.class.isAssignableFrom(SearchEntryPoint.class) || searchEntryPoint == null) {
                savedStateHandle.set("navigatedFrom", (Parcelable) Parcelable.class.cast(searchEntryPoint));
            } else if (Serializable.class.isAssignableFrom(SearchEntryPoint.class)) {
                savedStateHandle.set("navigatedFrom", (Serializable) Serializable.class.cast(searchEntryPoint));
            } else {
                throw new UnsupportedOperationException(SearchEntryPoint.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return savedStateHandle;
    }

    @Override
    public String toString() {
        return "SearchFragmentArgs{transitionName=" + getTransitionName() + ", navigatedFrom=" + getNavigatedFrom() + "}";
    }

    public static final class Builder {
        public final HashMap arguments;

        /**
         * Copies the map so setters on this builder leave the source args unchanged.
         */
        public Builder(@NonNull SearchFragmentArgs searchFragmentArgs) {
            this.arguments = new HashMap();
            this.arguments.putAll(searchFragmentArgs.arguments);
        }

        /**
         * transitionName is validated first, so if both are null the transitionName message is
         * thrown. The null checks run despite the non-null markings because those annotations are
         * not enforced at runtime.
         */
        public Builder(@NonNull String str, @NonNull SearchEntryPoint searchEntryPoint) {
            this.arguments = new HashMap();
            if (str != null) {
                this.arguments.put("transitionName", str);
                if (searchEntryPoint != null) {
                    this.arguments.put("navigatedFrom", searchEntryPoint);
                    return;
                }
                throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public SearchFragmentArgs build() {
            // Each call yields an independent copy, so one builder can produce several args that
            // differ by the setter calls made between builds.
            return new SearchFragmentArgs(this.arguments);
        }

        @NonNull
        public SearchEntryPoint getNavigatedFrom() {
            // Non-null once the two-argument constructor succeeds; a builder copied from an empty
            // args returns null here.
            return (SearchEntryPoint) this.arguments.get("navigatedFrom");
        }

        @NonNull
        public String getTransitionName() {
            return (String) this.arguments.get("transitionName");
        }

        @NonNull
        public Builder setNavigatedFrom(@NonNull SearchEntryPoint searchEntryPoint) {
            if (searchEntryPoint != null) {
                this.arguments.put("navigatedFrom", searchEntryPoint);
                return this;
            }
            throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setTransitionName(@NonNull String str) {
            if (str != null) {
                this.arguments.put("transitionName", str);
                return this;
            }
            throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
        }
    }
}
