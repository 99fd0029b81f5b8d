/*
 * Carries the arguments of an elevated product listing screen: a required FFSearchQuery and three
 * optional strings (list page name, search term and submitted query), held in a raw HashMap by
 * name. fromBundle and fromSavedStateHandle fill in all four keys, storing null for optional
 * strings that are absent, and throw IllegalArgumentException when the query is missing or null.
 * toBundle and toSavedStateHandle always write the three string keys but write the query only when
 * it is present, storing it as Parcelable or Serializable depending on FFSearchQuery's type. The
 * Builder starts from a query or from an existing instance, and build() copies its map into a new
 * object.
 */
package com.raldeno.farfetchshop.features.listing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.data.model.search.FFSearchQuery;

import java.io.Serializable;
import java.util.HashMap;

public class ProductListElevatedFragmentArgs implements NavArgs {
  /**
   * Public and mutable. An absent key and a key mapped to null both read as null through the
   * getters, but equals tells them apart.
   */
  public final HashMap arguments = new HashMap();

  public ProductListElevatedFragmentArgs() {
  }

  public ProductListElevatedFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductListElevatedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductListElevatedFragmentArgs __result = new ProductListElevatedFragmentArgs();
    bundle.setClassLoader(ProductListElevatedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("listPageName")) {
      String listPageName;
      listPageName = bundle.getString("listPageName");
      __result.arguments.put("listPageName", listPageName);
    } else {
      // An absent optional key is stored as an explicit null, so after fromBundle all four keys
      // are present in the map.
      __result.arguments.put("listPageName", null);
    }
    if (bundle.containsKey("query")) {
      FFSearchQuery query;
      // The test uses FFSearchQuery's class rather than the stored value, so the same branch is
      // taken on every call. The exception is reached only if the class implements neither
      // interface.
      if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
        query = (FFSearchQuery) bundle.get("query");
      } else {
        throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null fails just as a missing key does.
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("query", query);
    } else {
      throw new IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue");
    }
    // searchTerm and submittedQuery follow the same optional pattern as listPageName.
    if (bundle.containsKey("searchTerm")) {
      String searchTerm;
      searchTerm = bundle.getString("searchTerm");
      __result.arguments.put("searchTerm", searchTerm);
    } else {
      __result.arguments.put("searchTerm", null);
    }
    if (bundle.containsKey("submittedQuery")) {
      String submittedQuery;
      submittedQuery = bundle.getString("submittedQuery");
      __result.arguments.put("submittedQuery", submittedQuery);
    } else {
      __result.arguments.put("submittedQuery", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductListElevatedFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductListElevatedFragmentArgs __result = new ProductListElevatedFragmentArgs();
    if (savedStateHandle.contains("listPageName")) {
      String listPageName;
      listPageName = savedStateHandle.get("listPageName");
      __result.arguments.put("listPageName", listPageName);
    } else {
      __result.arguments.put("listPageName", null);
    }
    if (savedStateHandle.contains("query")) {
      FFSearchQuery query;
      // The handle returns the value as stored. The cast to FFSearchQuery happens at the
      // assignment, so a value of another type throws ClassCastException here.
      query = savedStateHandle.get("query");
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("query", query);
    } else {
      throw new IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("searchTerm")) {
      String searchTerm;
      searchTerm = savedStateHandle.get("searchTerm");
      __result.arguments.put("searchTerm", searchTerm);
    } else {
      __result.arguments.put("searchTerm", null);
    }
    if (savedStateHandle.contains("submittedQuery")) {
      String submittedQuery;
      submittedQuery = savedStateHandle.get("submittedQuery");
      __result.arguments.put("submittedQuery", submittedQuery);
    } else {
      __result.arguments.put("submittedQuery", null);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public String getListPageName() {
    return (String) arguments.get("listPageName");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public FFSearchQuery getQuery() {
    // Non-null for instances from fromBundle, fromSavedStateHandle, or the Builder constructor
    // that takes a query, since each of those stores a checked query.
    return (FFSearchQuery) arguments.get("query");
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public String getSearchTerm() {
    return (String) arguments.get("searchTerm");
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public String getSubmittedQuery() {
    return (String) arguments.get("submittedQuery");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("listPageName")) {
      String listPageName = (String) arguments.get("listPageName");
      // The three string keys are always written, with null when absent, so the bundle always
      // contains those keys.
      __result.putString("listPageName", listPageName);
    } else {
      __result.putString("listPageName", null);
    }
    // Unlike the strings, the query is skipped entirely when absent, so fromBundle would reject
    // the resulting bundle.
    if (arguments.containsKey("query")) {
      FFSearchQuery query = (FFSearchQuery) arguments.get("query");
      // A null query takes the Parcelable branch, because Class.cast accepts null, and null is
      // stored under the key. Otherwise FFSearchQuery's declared interfaces choose between
      // putParcelable and putSerializable.
      if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
        __result.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
      } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
        __result.putSerializable("query", (Serializable) Serializable.class.cast(query));
      } else {
        throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("searchTerm")) {
      String searchTerm = (String) arguments.get("searchTerm");
      __result.putString("searchTerm", searchTerm);
    } else {
      __result.putString("searchTerm", null);
    }
    if (arguments.containsKey("submittedQuery")) {
      String submittedQuery = (String) arguments.get("submittedQuery");
      __result.putString("submittedQuery", submittedQuery);
    } else {
      __result.putString("submittedQuery", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("listPageName")) {
      String listPageName = (String) arguments.get("listPageName");
      __result.set("listPageName", listPageName);
    } else {
      __result.set("listPageName", null);
    }
    if (arguments.containsKey("query")) {
      FFSearchQuery query = (FFSearchQuery) arguments.get("query");
      // Both branches store the same object through set. The cast only checks that the object
      // implements the chosen interface.
      if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
        __result.set("query", (Parcelable) Parcelable.class.cast(query));
      } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
        __result.set("query", (Serializable) Serializable.class.cast(query));
      } else {
        throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("searchTerm")) {
      String searchTerm = (String) arguments.get("searchTerm");
      __result.set("searchTerm", searchTerm);
    } else {
      __result.set("searchTerm", null);
    }
    if (arguments.containsKey("submittedQuery")) {
      String submittedQuery = (String) arguments.get("submittedQuery");
      __result.set("submittedQuery", submittedQuery);
    } else {
      __result.set("submittedQuery", null);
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
    ProductListElevatedFragmentArgs that = (ProductListElevatedFragmentArgs) object;
    // Each key compares presence and then value. Instances from fromBundle hold all four keys, so
    // for those only the values decide the result.
    if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
      return false;
    }
    if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
      return false;
    }
    if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
      return false;
    }
    // Query equality is decided by FFSearchQuery's own equals.
    if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
      return false;
    }
    if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
      return false;
    }
    if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
      return false;
    }
    if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
      return false;
    }
    if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the four values in a fixed order with a multiplier of 31. With all four null the
    // result is 1×31⁴ = 923521.
    result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
    result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
    result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
    result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The query part comes from FFSearchQuery's own toString.
    return "ProductListElevatedFragmentArgs{"
        + "listPageName=" + getListPageName()
        + ", query=" + getQuery()
        + ", searchTerm=" + getSearchTerm()
        + ", submittedQuery=" + getSubmittedQuery()
        + "}";
  }

  /**
   * The constructor that takes a query stores only "query", so build() without any setters gives
   * an instance without the optional keys. Such an instance differs under equals from one passed
   * through toBundle and fromBundle, which holds those keys mapped to null.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductListElevatedFragmentArgs original) {
      // Copies the original's entries, so the setters leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FFSearchQuery query) {
      // Checked at runtime, since the annotation alone doesn't stop a null argument.
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
    }

    @NonNull
    public ProductListElevatedFragmentArgs build() {
      // The constructor copies the map, so the builder can be reused and later setters don't alter
      // instances already built.
      ProductListElevatedFragmentArgs result = new ProductListElevatedFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setListPageName(@Nullable String listPageName) {
      // Accepts null and still stores the key, so equals then sees the key as present.
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setQuery(@NonNull FFSearchQuery query) {
      // Repeats the constructor's null check, so a builder copied from an instance can't be given
      // a null query.
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSearchTerm(@Nullable String searchTerm) {
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getListPageName() {
      // Reads the builder's current map and returns null for keys that were never set.
      return (String) arguments.get("listPageName");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) arguments.get("query");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getSearchTerm() {
      return (String) arguments.get("searchTerm");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getSubmittedQuery() {
      return (String) arguments.get("submittedQuery");
    }
  }
}
