/*
 * Holds the three arguments of the recently viewed list screen, a non-null title, a non-null app
 * page and an int category id, in one untyped map keyed by argument name. Instances are read from
 * a Bundle or a SavedStateHandle by the static readers, which throw on a missing or null required
 * value, or are assembled through the nested Builder. The typed getters, equals, hashCode,
 * toString and the two writers all read that same map, so the key strings "title", "appPage" and
 * "categoryId" must stay identical across every method.
 */
package com.raldeno.farfetchshop.features.listing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.common.Constants;

import navargs.ArgumentMapHelper;

import java.io.Serializable;
import java.util.HashMap;

public class RecentlyViewedListFragmentArgs implements NavArgs {

    public final HashMap argValues = new HashMap();

    public RecentlyViewedListFragmentArgs() { }

    /**
     * Copies the entries of argsMap into this instance's own map, so later changes to argsMap,
     * such as further Builder setter calls followed by another build, do not reach this object;
     * the values themselves are shared references, not copies.
     */
    public RecentlyViewedListFragmentArgs(HashMap argsMap) {
        argValues.putAll(argsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static RecentlyViewedListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RecentlyViewedListFragmentArgs result = new RecentlyViewedListFragmentArgs();
        // The title is accepted only when ArgumentMapHelper.hasValidArgument returns true for this
        // bundle, key and class; otherwise the else branch throws the missing-argument error.
        if (ArgumentMapHelper.hasValidArgument(bundle, "title", RecentlyViewedListFragmentArgs.class)) {
            String title;
            title = bundle.getString("title");
            // getString returns null both for a stored null and for a value of another type, so
            // either case throws here instead of putting a null title into the map.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            result.argValues.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("appPage")) {
            // The check looks only at the AppPage class, not at the bundle, so it either passes
            // for every bundle that has the key or throws UnsupportedOperationException for all of
            // them, before any value is read or cast.
            if (!Parcelable.class.isAssignableFrom(Constants.AppPage.class) &&
                !Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
                throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            Constants.AppPage appPage;
            appPage = (Constants.AppPage) bundle.get("appPage");
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            result.argValues.put("appPage", appPage);
        } else {
            throw new IllegalArgumentException("Required argument \"appPage\" is missing and does not have an android:defaultValue");
        }
        // Only presence is checked: getInt returns 0 when the key holds a value of another type,
        // so such a bundle yields categoryId 0 instead of an error.
        if (bundle.containsKey("categoryId")) {
            int categoryId;
            categoryId = bundle.getInt("categoryId");
            result.argValues.put("categoryId", categoryId);
        } else {
            throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static RecentlyViewedListFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        RecentlyViewedListFragmentArgs result = new RecentlyViewedListFragmentArgs();
        // Same three required keys and null checks as fromBundle, but the title needs only to be
        // present and there is no Parcelable or Serializable check on AppPage; values are taken
        // from the handle as stored.
        if (savedStateHandle.contains("title")) {
            String title;
            title = savedStateHandle.get("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            result.argValues.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("appPage")) {
            Constants.AppPage appPage;
            appPage = savedStateHandle.get("appPage");
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            result.argValues.put("appPage", appPage);
        } else {
            throw new IllegalArgumentException("Required argument \"appPage\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("categoryId")) {
            int categoryId;
            // Unboxing the handle's value means a key present with null throws
            // NullPointerException and a non-Integer value throws ClassCastException, rather than
            // the IllegalArgumentException used for the other arguments.
            categoryId = savedStateHandle.get("categoryId");
            result.argValues.put("categoryId", categoryId);
        } else {
            throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Constants.AppPage getAppPage() {
        return (Constants.AppPage) argValues.get("appPage");
    }

    /**
     * Unboxes the stored Integer, so "categoryId" must be in the map; an instance from the
     * no-argument constructor that was never filled throws NullPointerException here. hashCode,
     * toString and equals call this too, equals even when neither map holds the key.
     */
    @SuppressWarnings("unchecked")
    public int getCategoryId() {
        return (int) argValues.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
        return (String) argValues.get("title");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RecentlyViewedListFragmentArgs that = (RecentlyViewedListFragmentArgs) object;
        // Each argument is compared in two steps, presence of the key in both maps and then the
        // value with a null-tolerant equals, so two instances with the same three values are equal
        // whichever reader or Builder produced them.
        if (argValues.containsKey("title") != that.argValues.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (argValues.containsKey("appPage") != that.argValues.containsKey("appPage")) {
            return false;
        }
        if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
            return false;
        }
        if (argValues.containsKey("categoryId") != that.argValues.containsKey("categoryId")) {
            return false;
        }
        if (getCategoryId() != that.getCategoryId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three values with multiplier 31 in wrapping int arithmetic, null counting as
        // 0. For example, title "A" (hash 65), an app page with hash h and categoryId 3 give
        // 31*(31*(31+65)+h)+3, which is 92259+31h.
        int result = 1;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
        result = 31 * result + getCategoryId();
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes only the keys present in the map, so an instance from fromBundle or the Builder
        // yields all three keys again, while an empty instance yields an empty Bundle that
        // fromBundle would reject.
        if (argValues.containsKey("title")) {
            String title = (String) argValues.get("title");
            __result.putString("title", title);
        }
        if (argValues.containsKey("appPage")) {
            Constants.AppPage appPage = (Constants.AppPage) argValues.get("appPage");
            // AppPage is stored as a Parcelable when its class implements Parcelable, or when the
            // value is null since casting null succeeds for any class; otherwise as a
            // Serializable. The class tests ignore the value, so every non-null appPage takes the
            // same branch.
            if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) ||
                    appPage == null) {
                __result.putParcelable("appPage", Parcelable.class.cast(appPage));
            } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
                __result.putSerializable("appPage", Serializable.class.cast(appPage));
            } else {
                throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (argValues.containsKey("categoryId")) {
            int categoryId = (int) argValues.get("categoryId");
            __result.putInt("categoryId", categoryId);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (argValues.containsKey("title")) {
            String title = (String) argValues.get("title");
            __result.set("title", title);
        }
        if (argValues.containsKey("appPage")) {
            Constants.AppPage appPage = (Constants.AppPage) argValues.get("appPage");
            if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) ||
                appPage == null) {
                __result.set("appPage", Parcelable.class.cast(appPage));
            } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
                __result.set("appPage", Serializable.class.cast(appPage));
            } else {
                throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (argValues.containsKey("categoryId")) {
            int categoryId = (int) argValues.get("categoryId");
            __result.set("categoryId", categoryId);
        }
        return __result;
    }

    @Override
    public String toString() {
        return "RecentlyViewedListFragmentArgs{" +
                "title=" + getTitle() +
                ", appPage=" + getAppPage() +
                ", categoryId=" + getCategoryId() +
                "}";
    }

    /**
     * Keeps its own map of argument values; one constructor copies an existing instance's entries,
     * the other takes the three required values, and build hands the map to the copying
     * constructor, so one Builder can build several independent instances.
     */
    public static final class Builder {
        public final HashMap argValues = new HashMap();

        public Builder(@NonNull RecentlyViewedListFragmentArgs original) {
            argValues.putAll(original.argValues);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String title, @NonNull Constants.AppPage appPage,
                       int categoryId) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            argValues.put("title", title);
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            argValues.put("appPage", appPage);
            argValues.put("categoryId", categoryId);
        }

        @NonNull
        public RecentlyViewedListFragmentArgs build() {
            RecentlyViewedListFragmentArgs result = new RecentlyViewedListFragmentArgs(argValues);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setAppPage(@NonNull Constants.AppPage appPage) {
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            this.argValues.put("appPage", appPage);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setCategoryId(int categoryId) {
            this.argValues.put("categoryId", categoryId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.argValues.put("title", title);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Constants.AppPage getAppPage() {
            return (Constants.AppPage) argValues.get("appPage");
        }

        @SuppressWarnings("unchecked")
        public int getCategoryId() {
            // Unboxes like the outer getter, so "categoryId" must be present; a Builder from the
            // three-argument constructor always has it, while one copied from an empty instance
            // does not.
            return (int) argValues.get("categoryId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            return (String) argValues.get("title");
        }
    }
}
