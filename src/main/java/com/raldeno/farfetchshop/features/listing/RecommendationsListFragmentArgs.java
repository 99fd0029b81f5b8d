/*
 * Carries the arguments of the recommendations list screen as a name-to-value map and converts
 * them to and from a Bundle and a SavedStateHandle. The fromBundle and fromSavedStateHandle
 * methods read the map and enforce three required non-null values: title, appPage and
 * recommendationsStrategy. They fill the three optional values with defaults: null for
 * searchQuery, -1 for productId and 0 for categoryId. The toBundle and toSavedStateHandle methods
 * write the map back using the same keys and defaults, so a read of the written output gives equal
 * arguments. The nested Builder fills its own map and copies it into a new instance on build.
 */
package com.raldeno.farfetchshop.features.listing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;

import navargs.ArgumentBinder;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The getters, equals, hashCode and toString all read only argumentValues, so every value must be
 * stored under its exact key string with the matching boxed type.
 */
public class RecommendationsListFragmentArgs implements NavArgs {
    /**
     * This is a raw map from argument name to boxed value. It is public and mutable, so code that
     * puts a wrong type under a key makes the next getter throw ClassCastException.
     */
    public final HashMap argumentValues = new HashMap();

    public RecommendationsListFragmentArgs() {
    }

    /**
     * The entries are copied with putAll, so later changes to the passed map do not reach this
     * instance. This is how Builder.build keeps built arguments apart from the builder.
     */
    public RecommendationsListFragmentArgs(HashMap argumentsMap) {
        this.argumentValues.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static RecommendationsListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RecommendationsListFragmentArgs __result = new RecommendationsListFragmentArgs();
        // For title, presence is checked through ArgumentBinder.hasTypedArgument, while every
        // other key uses bundle.containsKey. A missing title falls to the else branch and throws.
        if (ArgumentBinder.hasTypedArgument(bundle, "title", RecommendationsListFragmentArgs.class)) {
            String title;
            // getString returns null both for an explicit null and for a value that is not a
            // String, and either case is rejected just below.
            title = bundle.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        // If appPage is absent the method throws IllegalArgumentException, so no instance is ever
        // returned without it.
        if (bundle.containsKey("appPage")) {
            Constants.AppPage appPage;
            // The interface test runs on the class, not on the value, so it gives the same answer
            // on every call. It only decides whether the untyped bundle.get read is allowed at
            // all.
            if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
                // A stored value of another type fails here with ClassCastException rather than
                // with the IllegalArgumentException used for null.
                appPage = (Constants.AppPage) bundle.get("appPage");
            } else {
                throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A null appPage is rejected whether the key held an explicit null or the cast
            // produced null.
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("appPage", appPage);
        } else {
            throw new IllegalArgumentException("Required argument \"appPage\" is missing and does not have an android:defaultValue");
        }
        // recommendationsStrategy follows the same rules as title. It must be present and
        // non-null, or an IllegalArgumentException names it.
        if (bundle.containsKey("recommendationsStrategy")) {
            String recommendationsStrategy;
            recommendationsStrategy = bundle.getString("recommendationsStrategy");
            if (recommendationsStrategy == null) {
                throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("recommendationsStrategy", recommendationsStrategy);
        } else {
            throw new IllegalArgumentException("Required argument \"recommendationsStrategy\" is missing and does not have an android:defaultValue");
        }
        // searchQuery is optional and nullable, so neither an absent key nor a stored null throws.
        if (bundle.containsKey("searchQuery")) {
            FFSearchQuery searchQuery;
            if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
                searchQuery = (FFSearchQuery) bundle.get("searchQuery");
            } else {
                throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Unlike the three required values, a null searchQuery is stored as is.
            __result.argumentValues.put("searchQuery", searchQuery);
        } else {
            // An explicit null entry is stored so that containsKey stays true. equals compares key
            // presence, and this matches what toBundle writes for a missing value.
            __result.argumentValues.put("searchQuery", null);
        }
        // getInt returns the stored int. It returns 0 if the key maps to a non-int value, not the
        // -1 default used when the key is absent.
        if (bundle.containsKey("productId")) {
            int productId;
            productId = bundle.getInt("productId");
            __result.argumentValues.put("productId", productId);
        } else {
            // The -1 default is boxed as an Integer, so getProductId can unbox it. A bundle with
            // no productId key yields getProductId() == -1.
            __result.argumentValues.put("productId", -1);
        }
        if (bundle.containsKey("categoryId")) {
            int categoryId;
            categoryId = bundle.getInt("categoryId");
            __result.argumentValues.put("categoryId", categoryId);
        } else {
            // The categoryId default is 0, which is the same value getInt would give for a
            // wrong-typed entry.
            __result.argumentValues.put("categoryId", 0);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static RecommendationsListFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        // This mirrors fromBundle with the same required and optional rules. SavedStateHandle.get
        // is generic, so no Parcelable or Serializable check comes before the reads.
        RecommendationsListFragmentArgs __result = new RecommendationsListFragmentArgs();
        if (savedStateHandle.contains("title")) {
            String title;
            title = savedStateHandle.get("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("appPage")) {
            Constants.AppPage appPage;
            // The value is taken by an unchecked generic cast, so a wrong stored type surfaces
            // only when getAppPage later casts it.
            appPage = savedStateHandle.get("appPage");
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("appPage", appPage);
        } else {
            throw new IllegalArgumentException("Required argument \"appPage\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("recommendationsStrategy")) {
            String recommendationsStrategy;
            recommendationsStrategy = savedStateHandle.get("recommendationsStrategy");
            if (recommendationsStrategy == null) {
                throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("recommendationsStrategy", recommendationsStrategy);
        } else {
            throw new IllegalArgumentException("Required argument \"recommendationsStrategy\" is missing and does not have an android:defaultValue");
        }
        // As in fromBundle, a missing searchQuery becomes an explicit null entry rather than an
        // absent key.
        if (savedStateHandle.contains("searchQuery")) {
            FFSearchQuery searchQuery;
            searchQuery = savedStateHandle.get("searchQuery");
            __result.argumentValues.put("searchQuery", searchQuery);
        } else {
            __result.argumentValues.put("searchQuery", null);
        }
        if (savedStateHandle.contains("productId")) {
            int productId;
            // Assigning to an int unboxes the stored Integer, so a key present with a null value
            // throws NullPointerException here instead of taking the -1 default.
            productId = savedStateHandle.get("productId");
            __result.argumentValues.put("productId", productId);
        } else {
            __result.argumentValues.put("productId", -1);
        }
        if (savedStateHandle.contains("categoryId")) {
            int categoryId;
            // Unboxing works as for productId: a present key holding null throws, and only an
            // absent key gives the 0 default.
            categoryId = savedStateHandle.get("categoryId");
            __result.argumentValues.put("categoryId", categoryId);
        } else {
            __result.argumentValues.put("categoryId", 0);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
        // A missing key and a stored null both return null. The @NonNull annotation holds only for
        // instances made by the factory methods or the three-argument Builder.
        return (String) argumentValues.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Constants.AppPage getAppPage() {
        return (Constants.AppPage) argumentValues.get("appPage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRecommendationsStrategy() {
        return (String) argumentValues.get("recommendationsStrategy");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FFSearchQuery getSearchQuery() {
        // This returns null both when no query was passed and when null was passed explicitly.
        // Callers cannot tell the two apart.
        return (FFSearchQuery) argumentValues.get("searchQuery");
    }

    @SuppressWarnings("unchecked")
    public int getProductId() {
        // The (int) cast unboxes an Integer, so the productId key must hold a non-null value. The
        // factory methods always store one, using -1 by default.
        return (int) argumentValues.get("productId");
    }

    @SuppressWarnings("unchecked")
    public int getCategoryId() {
        // The categoryId key must hold a non-null Integer as well. The factory methods store 0
        // when no value was given.
        return (int) argumentValues.get("categoryId");
    }

    @NonNull
    public Bundle toBundle() {
        // Each key is written with the same name that fromBundle reads, so
        // fromBundle(args.toBundle()) rebuilds an equal instance.
        Bundle __outBundle = new Bundle();
        // The required values are written only if present. An instance missing one produces a
        // bundle that fromBundle will reject.
        if (argumentValues.containsKey("title")) {
            String title = (String) argumentValues.get("title");
            __outBundle.putString("title", title);
        }
        if (argumentValues.containsKey("appPage")) {
            Constants.AppPage appPage = (Constants.AppPage) argumentValues.get("appPage");
            // Parcelable is preferred when AppPage implements it. A null value also takes this
            // branch, because a null reference can be cast to either interface.
            if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
                __outBundle.putParcelable("appPage", Parcelable.class.cast(appPage));
            } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
                // This is reached only when AppPage does not implement Parcelable but does
                // implement Serializable. The same order applies to searchQuery below.
                __outBundle.putSerializable("appPage", Serializable.class.cast(appPage));
            } else {
                throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (argumentValues.containsKey("recommendationsStrategy")) {
            String recommendationsStrategy = (String) argumentValues.get("recommendationsStrategy");
            __outBundle.putString("recommendationsStrategy", recommendationsStrategy);
        }
        if (argumentValues.containsKey("searchQuery")) {
            FFSearchQuery searchQuery = (FFSearchQuery) argumentValues.get("searchQuery");
            if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || searchQuery == null) {
                // When the query is null, this writes a null entry under the key rather than
                // leaving the key out, so the key stays present on a later read.
                __outBundle.putParcelable("searchQuery", Parcelable.class.cast(searchQuery));
            } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
                __outBundle.putSerializable("searchQuery", Serializable.class.cast(searchQuery));
            } else {
                throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing searchQuery is still written as a null entry, so fromBundle treats the key
            // as present and stores null. The end result matches the absent-key path.
            __outBundle.putSerializable("searchQuery", null);
        }
        // A missing productId is written as -1 and a missing categoryId as 0. These match the
        // defaults on the read side, so a round trip does not change them.
        if (argumentValues.containsKey("productId")) {
            int productId = (int) argumentValues.get("productId");
            __outBundle.putInt("productId", productId);
        } else {
            __outBundle.putInt("productId", -1);
        }
        if (argumentValues.containsKey("categoryId")) {
            int categoryId = (int) argumentValues.get("categoryId");
            __outBundle.putInt("categoryId", categoryId);
        } else {
            __outBundle.putInt("categoryId", 0);
        }
        return __outBundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // This follows the same key-by-key rules as toBundle, but it stores values in a new
        // SavedStateHandle for fromSavedStateHandle to read.
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (argumentValues.containsKey("title")) {
            String title = (String) argumentValues.get("title");
            __outSavedStateHandle.set("title", title);
        }
        if (argumentValues.containsKey("appPage")) {
            Constants.AppPage appPage = (Constants.AppPage) argumentValues.get("appPage");
            // The Parcelable or Serializable casts here only check the reference type.
            // SavedStateHandle.set receives the same object either way.
            if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
                __outSavedStateHandle.set("appPage", Parcelable.class.cast(appPage));
            } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
                __outSavedStateHandle.set("appPage", Serializable.class.cast(appPage));
            } else {
                throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (argumentValues.containsKey("recommendationsStrategy")) {
            String recommendationsStrategy = (String) argumentValues.get("recommendationsStrategy");
            __outSavedStateHandle.set("recommendationsStrategy", recommendationsStrategy);
        }
        if (argumentValues.containsKey("searchQuery")) {
            FFSearchQuery searchQuery = (FFSearchQuery) argumentValues.get("searchQuery");
            if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || searchQuery == null) {
                __outSavedStateHandle.set("searchQuery", Parcelable.class.cast(searchQuery));
            } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
                __outSavedStateHandle.set("searchQuery", Serializable.class.cast(searchQuery));
            } else {
                throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent searchQuery becomes a null entry, which fromSavedStateHandle reads back as
            // a present key with null.
            __outSavedStateHandle.set("searchQuery", null);
        }
        if (argumentValues.containsKey("productId")) {
            int productId = (int) argumentValues.get("productId");
            __outSavedStateHandle.set("productId", productId);
        } else {
            __outSavedStateHandle.set("productId", -1);
        }
        if (argumentValues.containsKey("categoryId")) {
            int categoryId = (int) argumentValues.get("categoryId");
            __outSavedStateHandle.set("categoryId", categoryId);
        } else {
            __outSavedStateHandle.set("categoryId", 0);
        }
        return __outSavedStateHandle;
    }

    /**
     * Two instances are equal only if each key is present in both or in neither, and the values
     * are equal. An explicit null entry and a missing key are therefore not equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RecommendationsListFragmentArgs that = (RecommendationsListFragmentArgs) object;
        // The presence check runs before the getter comparison. Otherwise a missing key and a null
        // entry would both read as null and look equal.
        if (argumentValues.containsKey("title") != that.argumentValues.containsKey("title")) {
            return false;
        }
        // Strings are compared with equals, and two nulls count as equal.
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (argumentValues.containsKey("appPage") != that.argumentValues.containsKey("appPage")) {
            return false;
        }
        if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
            return false;
        }
        if (argumentValues.containsKey("recommendationsStrategy") != that.argumentValues.containsKey("recommendationsStrategy")) {
            return false;
        }
        if (getRecommendationsStrategy() != null ? !getRecommendationsStrategy().equals(that.getRecommendationsStrategy()) : that.getRecommendationsStrategy() != null) {
            return false;
        }
        if (argumentValues.containsKey("searchQuery") != that.argumentValues.containsKey("searchQuery")) {
            return false;
        }
        if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null) {
            return false;
        }
        if (argumentValues.containsKey("productId") != that.argumentValues.containsKey("productId")) {
            return false;
        }
        // The int getters unbox, so this comparison throws NullPointerException if either map
        // lacks productId. Instances from fromBundle or fromSavedStateHandle always have it.
        if (getProductId() != that.getProductId()) {
            return false;
        }
        if (argumentValues.containsKey("categoryId") != that.argumentValues.containsKey("categoryId")) {
            return false;
        }
        return getCategoryId() == that.getCategoryId();
    }

    @Override
    public int hashCode() {
        // The hash chains each value as result = 31 * result + h, with null objects adding 0. For
        // example, with all four object values hashing to 0, productId -1 and categoryId 0, the
        // result steps 1, 31, 961, 29791, 923521, 28629150 and ends at 887503650.
        int result = 1;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
        result = 31 * result + (getRecommendationsStrategy() != null ? getRecommendationsStrategy().hashCode() : 0);
        result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
        // Ints are added as is, so a productId of -1 lowers the running sum by one before the next
        // multiply.
        result = 31 * result + getProductId();
        result = 31 * result + getCategoryId();
        return result;
    }

    @Override
    public String toString() {
        // Values are concatenated through their own toString, and null ones print as "null". The
        // int getters require both id keys to be present.
        return "RecommendationsListFragmentArgs{"
                + "title=" + getTitle()
                + ", appPage=" + getAppPage()
                + ", recommendationsStrategy=" + getRecommendationsStrategy()
                + ", searchQuery=" + getSearchQuery()
                + ", productId=" + getProductId()
                + ", categoryId=" + getCategoryId()
                + "}";
    }

    /**
     * The Builder keeps its own map with the same keys as the outer class. It is filled either
     * from an existing instance or from the three required values.
     */
    public static final class Builder {
        /**
         * This is public and raw, like the outer field. build copies it, so later changes here do
         * not reach an instance that has already been built.
         */
        public final HashMap argumentValues = new HashMap();

        /**
         * The original's entries are copied, so changing the builder leaves the original
         * unchanged.
         */
        public Builder(@NonNull RecommendationsListFragmentArgs original) {
            this.argumentValues.putAll(original.argumentValues);
        }

        /**
         * Each required value is checked before it is stored. A null throws
         * IllegalArgumentException and leaves the builder unusable, because the exception escapes
         * the constructor.
         */
        public Builder(@NonNull String title, @NonNull Constants.AppPage appPage,
                @NonNull String recommendationsStrategy) {
            // The @NonNull annotation does not stop a null at run time, so this explicit check is
            // what enforces it.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("title", title);
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("appPage", appPage);
            if (recommendationsStrategy == null) {
                throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("recommendationsStrategy", recommendationsStrategy);
        }

        @NonNull
        public RecommendationsListFragmentArgs build() {
            // The constructor copies argumentValues, so the builder can be reused to make further
            // instances with changes.
            RecommendationsListFragmentArgs result = new RecommendationsListFragmentArgs(argumentValues);
            return result;
        }

        /**
         * The title setter rejects null the same way the constructor does. This keeps the non-null
         * rule after the builder is made.
         */
        @NonNull
        public Builder setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("title", title);
            return this;
        }

        @NonNull
        public Builder setAppPage(@NonNull Constants.AppPage appPage) {
            if (appPage == null) {
                throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("appPage", appPage);
            return this;
        }

        @NonNull
        public Builder setRecommendationsStrategy(@NonNull String recommendationsStrategy) {
            if (recommendationsStrategy == null) {
                throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("recommendationsStrategy", recommendationsStrategy);
            return this;
        }

        /**
         * This accepts null and stores it as an explicit entry, which is the same form fromBundle
         * uses for a missing query.
         */
        @NonNull
        public Builder setSearchQuery(@Nullable FFSearchQuery searchQuery) {
            this.argumentValues.put("searchQuery", searchQuery);
            return this;
        }

        /**
         * The int is boxed to Integer on put, which is what the (int) casts in the getters unbox.
         */
        @NonNull
        public Builder setProductId(int productId) {
            this.argumentValues.put("productId", productId);
            return this;
        }

        @NonNull
        public Builder setCategoryId(int categoryId) {
            this.argumentValues.put("categoryId", categoryId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            return (String) argumentValues.get("title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Constants.AppPage getAppPage() {
            return (Constants.AppPage) argumentValues.get("appPage");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getRecommendationsStrategy() {
            return (String) argumentValues.get("recommendationsStrategy");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public FFSearchQuery getSearchQuery() {
            // This returns null both when no query was set and when null was set explicitly.
            return (FFSearchQuery) argumentValues.get("searchQuery");
        }

        @SuppressWarnings("unchecked")
        public int getProductId() {
            // A builder made from the three required values has no productId entry until
            // setProductId is called. Until then, this unboxing cast has no value to read.
            return (int) argumentValues.get("productId");
        }

        @SuppressWarnings("unchecked")
        public int getCategoryId() {
            // The same precondition applies here. A builder made from the three required values
            // has no categoryId entry until setCategoryId is called.
            return (int) argumentValues.get("categoryId");
        }
    }
}
