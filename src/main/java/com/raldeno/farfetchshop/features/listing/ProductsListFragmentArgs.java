/*
 * Keeps the seven products-list arguments in one untyped HashMap and converts them between that
 * map, an Android Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle fill every
 * key, putting null, false or ListingTrackingType.DEFAULT where a key is absent, so their results
 * hold all seven entries. toBundle and toSavedStateHandle write all seven keys back with the same
 * defaults. Typed getters cast map values on read, and Builder edits its own copy of a map that
 * build() copies again into a new instance. equals, hashCode and toString all read through the
 * getters.
 */
package com.raldeno.farfetchshop.features.listing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;

import navargs.ArgumentBinder;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Map keys double as the Bundle and SavedStateHandle keys, so renaming an argument means changing
 * every string occurrence of it in this class, including Builder.
 */
public class ProductsListFragmentArgs implements NavArgs {
  /**
   * Raw, unparameterised map keyed by argument name. The reference is final, but it is public, so
   * any holder can edit its contents. isFromCard is stored boxed as a Boolean, and the getters
   * cast values back to their types.
   */
  public final HashMap argMap = new HashMap();

  /**
   * Leaves argMap empty until entries are added. Every getter then returns null, and getIsFromCard
   * throws NullPointerException when it unboxes the missing value.
   */
  public ProductsListFragmentArgs() {
  }

  /**
   * Copies the given map's entries, so later edits to the passed map (for example by the Builder
   * it came from) don't reach this instance; the value objects themselves are shared.
   */
  public ProductsListFragmentArgs(HashMap argMap) {
    this.argMap.putAll(argMap);
  }

  /**
   * Reads the arguments key by key. An absent key gets a default instead of being left out, so the
   * result always holds all seven entries. Of the seven, only trackingReferenceType rejects a
   * present-but-null value.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductsListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductsListFragmentArgs __result = new ProductsListFragmentArgs();
    // Only listPageName's presence is decided by ArgumentBinder.hasArgument instead of
    // Bundle.containsKey. When that returns false, the entry is null even if the bundle holds a
    // value under the key.
    if (ArgumentBinder.hasArgument(bundle, "listPageName", ProductsListFragmentArgs.class)) {
      String listPageName;
      listPageName = bundle.getString("listPageName");
      __result.argMap.put("listPageName", listPageName);
    } else {
      __result.argMap.put("listPageName", null);
    }
    if (bundle.containsKey("query")) {
      FFSearchQuery query;
      // The test is on the class, not the value, so its result is fixed for the type. A type that
      // is neither Parcelable nor Serializable throws here whenever the key is present, while a
      // missing key never reaches this check.
      if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
        query = (FFSearchQuery) bundle.get("query");
      } else {
        throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.argMap.put("query", query);
    } else {
      __result.argMap.put("query", null);
    }
    if (bundle.containsKey("listingType")) {
      String listingType;
      listingType = bundle.getString("listingType");
      __result.argMap.put("listingType", listingType);
    } else {
      __result.argMap.put("listingType", null);
    }
    if (bundle.containsKey("searchTerm")) {
      String searchTerm;
      searchTerm = bundle.getString("searchTerm");
      __result.argMap.put("searchTerm", searchTerm);
    } else {
      __result.argMap.put("searchTerm", null);
    }
    if (bundle.containsKey("trackingReferenceType")) {
      ListingTrackingType trackingReferenceType;
      if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
        trackingReferenceType = (ListingTrackingType) bundle.get("trackingReferenceType");
      } else {
        throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present with a null value throws instead of falling back. DEFAULT is used
      // only when the key is missing altogether.
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("trackingReferenceType", trackingReferenceType);
    } else {
      __result.argMap.put("trackingReferenceType", ListingTrackingType.DEFAULT);
    }
    if (bundle.containsKey("submittedQuery")) {
      String submittedQuery;
      submittedQuery = bundle.getString("submittedQuery");
      __result.argMap.put("submittedQuery", submittedQuery);
    } else {
      __result.argMap.put("submittedQuery", null);
    }
    if (bundle.containsKey("isFromCard")) {
      boolean isFromCard;
      // Bundle.getBoolean returns false when the stored value is not a boolean, so a key holding
      // another type reads as false.
      isFromCard = bundle.getBoolean("isFromCard");
      __result.argMap.put("isFromCard", isFromCard);
    } else {
      __result.argMap.put("isFromCard", false);
    }
    return __result;
  }

  /**
   * Uses the same keys and defaults as fromBundle. Values come from the generic get, so no
   * Parcelable or Serializable check runs, and a wrongly typed value surfaces as
   * ClassCastException at the typed assignment.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductsListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductsListFragmentArgs __result = new ProductsListFragmentArgs();
    if (savedStateHandle.contains("listPageName")) {
      String listPageName;
      listPageName = savedStateHandle.get("listPageName");
      __result.argMap.put("listPageName", listPageName);
    } else {
      __result.argMap.put("listPageName", null);
    }
    if (savedStateHandle.contains("query")) {
      FFSearchQuery query;
      query = savedStateHandle.get("query");
      __result.argMap.put("query", query);
    } else {
      __result.argMap.put("query", null);
    }
    if (savedStateHandle.contains("listingType")) {
      String listingType;
      listingType = savedStateHandle.get("listingType");
      __result.argMap.put("listingType", listingType);
    } else {
      __result.argMap.put("listingType", null);
    }
    if (savedStateHandle.contains("searchTerm")) {
      String searchTerm;
      searchTerm = savedStateHandle.get("searchTerm");
      __result.argMap.put("searchTerm", searchTerm);
    } else {
      __result.argMap.put("searchTerm", null);
    }
    if (savedStateHandle.contains("trackingReferenceType")) {
      ListingTrackingType trackingReferenceType;
      trackingReferenceType = savedStateHandle.get("trackingReferenceType");
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("trackingReferenceType", trackingReferenceType);
    } else {
      __result.argMap.put("trackingReferenceType", ListingTrackingType.DEFAULT);
    }
    if (savedStateHandle.contains("submittedQuery")) {
      String submittedQuery;
      submittedQuery = savedStateHandle.get("submittedQuery");
      __result.argMap.put("submittedQuery", submittedQuery);
    } else {
      __result.argMap.put("submittedQuery", null);
    }
    if (savedStateHandle.contains("isFromCard")) {
      boolean isFromCard;
      // Unboxing throws NullPointerException if the key is present but holds null; in fromBundle,
      // getBoolean would yield false for the same key.
      isFromCard = savedStateHandle.get("isFromCard");
      __result.argMap.put("isFromCard", isFromCard);
    } else {
      __result.argMap.put("isFromCard", false);
    }
    return __result;
  }

  /**
   * Each getter casts the raw map value. A value of the wrong type put straight into the public
   * argMap throws ClassCastException here, not when it was stored.
   */
  @Nullable
  public String getListPageName() {
    return (String) argMap.get("listPageName");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public FFSearchQuery getQuery() {
    return (FFSearchQuery) argMap.get("query");
  }

  @Nullable
  public String getListingType() {
    return (String) argMap.get("listingType");
  }

  @Nullable
  public String getSearchTerm() {
    return (String) argMap.get("searchTerm");
  }

  /**
   * The value is non-null for instances from either from* factory, since both store DEFAULT or a
   * checked non-null value. It is also non-null for a Builder result whose map got this key from
   * setTrackingReferenceType or a copied instance.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public ListingTrackingType getTrackingReferenceType() {
    return (ListingTrackingType) argMap.get("trackingReferenceType");
  }

  @Nullable
  public String getSubmittedQuery() {
    return (String) argMap.get("submittedQuery");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromCard() {
    return (boolean) argMap.get("isFromCard");
  }

  /**
   * Writes all seven keys whether or not argMap holds them. A Bundle made from an instance missing
   * some entries therefore comes back through fromBundle with every key present.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (argMap.containsKey("listPageName")) {
      String listPageName = (String) argMap.get("listPageName");
      __result.putString("listPageName", listPageName);
    } else {
      __result.putString("listPageName", null);
    }
    if (argMap.containsKey("query")) {
      FFSearchQuery query = (FFSearchQuery) argMap.get("query");
      // A null query takes the putParcelable branch whatever the type, because casting null always
      // succeeds. A non-null value goes through putParcelable when the type is Parcelable and
      // putSerializable otherwise, tested in that order.
      if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
        __result.putParcelable("query", Parcelable.class.cast(query));
      } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
        __result.putSerializable("query", Serializable.class.cast(query));
      } else {
        throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("query", null);
    }
    if (argMap.containsKey("listingType")) {
      String listingType = (String) argMap.get("listingType");
      __result.putString("listingType", listingType);
    } else {
      __result.putString("listingType", null);
    }
    if (argMap.containsKey("searchTerm")) {
      String searchTerm = (String) argMap.get("searchTerm");
      __result.putString("searchTerm", searchTerm);
    } else {
      __result.putString("searchTerm", null);
    }
    if (argMap.containsKey("trackingReferenceType")) {
      ListingTrackingType trackingReferenceType = (ListingTrackingType) argMap.get("trackingReferenceType");
      if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
        __result.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
      } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
        __result.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
      } else {
        throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing entry falls back to DEFAULT, stored with putSerializable. fromBundle reads it
      // back with Bundle.get, which returns the value in either storage form.
      __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
    }
    if (argMap.containsKey("submittedQuery")) {
      String submittedQuery = (String) argMap.get("submittedQuery");
      __result.putString("submittedQuery", submittedQuery);
    } else {
      __result.putString("submittedQuery", null);
    }
    if (argMap.containsKey("isFromCard")) {
      boolean isFromCard = (boolean) argMap.get("isFromCard");
      __result.putBoolean("isFromCard", isFromCard);
    } else {
      __result.putBoolean("isFromCard", false);
    }
    return __result;
  }

  /**
   * Mirrors toBundle key by key with the same defaults. Class.cast returns the same reference, so
   * the Parcelable and Serializable branches only change the static type handed to set, not the
   * stored object.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (argMap.containsKey("listPageName")) {
      String listPageName = (String) argMap.get("listPageName");
      __result.set("listPageName", listPageName);
    } else {
      __result.set("listPageName", null);
    }
    if (argMap.containsKey("query")) {
      FFSearchQuery query = (FFSearchQuery) argMap.get("query");
      if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
        __result.set("query", Parcelable.class.cast(query));
      } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
        __result.set("query", Serializable.class.cast(query));
      } else {
        throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("query", null);
    }
    if (argMap.containsKey("listingType")) {
      String listingType = (String) argMap.get("listingType");
      __result.set("listingType", listingType);
    } else {
      __result.set("listingType", null);
    }
    if (argMap.containsKey("searchTerm")) {
      String searchTerm = (String) argMap.get("searchTerm");
      __result.set("searchTerm", searchTerm);
    } else {
      __result.set("searchTerm", null);
    }
    if (argMap.containsKey("trackingReferenceType")) {
      ListingTrackingType trackingReferenceType = (ListingTrackingType) argMap.get("trackingReferenceType");
      if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
        __result.set("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
      } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
        __result.set("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
      } else {
        throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("trackingReferenceType", ListingTrackingType.DEFAULT);
    }
    if (argMap.containsKey("submittedQuery")) {
      String submittedQuery = (String) argMap.get("submittedQuery");
      __result.set("submittedQuery", submittedQuery);
    } else {
      __result.set("submittedQuery", null);
    }
    if (argMap.containsKey("isFromCard")) {
      boolean isFromCard = (boolean) argMap.get("isFromCard");
      __result.set("isFromCard", isFromCard);
    } else {
      __result.set("isFromCard", false);
    }
    return __result;
  }

  /**
   * Compares argument by argument, requiring each key to be present in both maps or in neither,
   * and the values to match by equals, with two nulls counting as equal. So an instance holding
   * listPageName as an explicit null differs from one with no listPageName key at all.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ProductsListFragmentArgs that = (ProductsListFragmentArgs) object;
    if (argMap.containsKey("listPageName") != that.argMap.containsKey("listPageName")) {
      return false;
    }
    if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
      return false;
    }
    if (argMap.containsKey("query") != that.argMap.containsKey("query")) {
      return false;
    }
    if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
      return false;
    }
    if (argMap.containsKey("listingType") != that.argMap.containsKey("listingType")) {
      return false;
    }
    if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
      return false;
    }
    if (argMap.containsKey("searchTerm") != that.argMap.containsKey("searchTerm")) {
      return false;
    }
    if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
      return false;
    }
    if (argMap.containsKey("trackingReferenceType") != that.argMap.containsKey("trackingReferenceType")) {
      return false;
    }
    if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
      return false;
    }
    if (argMap.containsKey("submittedQuery") != that.argMap.containsKey("submittedQuery")) {
      return false;
    }
    if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
      return false;
    }
    if (argMap.containsKey("isFromCard") != that.argMap.containsKey("isFromCard")) {
      return false;
    }
    if (getIsFromCard() != that.getIsFromCard()) {
      return false;
    }
    return true;
  }

  /**
   * Folds the seven values in field order as result = 31 * result + h, with null giving 0 and
   * isFromCard giving 1 or 0; int overflow wraps silently. Key presence is ignored, which stays
   * consistent with equals because equal instances still hash alike. Example: with every value
   * null and isFromCard false, the result is 31 to the seventh power, 27512614111, which wraps to
   * 1742810335.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
    result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
    result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
    result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
    result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
    result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
    result = 31 * result + (getIsFromCard() ? 1 : 0);
    return result;
  }

  /**
   * Prints values through the getters in field order; null values appear as the text null through
   * string concatenation.
   */
  @Override
  public String toString() {
    return "ProductsListFragmentArgs{"
        + "listPageName=" + getListPageName()
        + ", query=" + getQuery()
        + ", listingType=" + getListingType()
        + ", searchTerm=" + getSearchTerm()
        + ", trackingReferenceType=" + getTrackingReferenceType()
        + ", submittedQuery=" + getSubmittedQuery()
        + ", isFromCard=" + getIsFromCard()
        + "}";
  }

  /**
   * Builds up arguments in its own map, which starts either empty or copied from an existing
   * instance, so the source instance is never modified. Setters return this for chaining.
   */
  public static final class Builder {
    public final HashMap argMap = new HashMap();

    /**
     * Starts from all of the original's entries, so calling build() with no setters gives an
     * instance equal to the original.
     */
    public Builder(@NonNull ProductsListFragmentArgs original) {
      this.argMap.putAll(original.argMap);
    }

    /**
     * Unlike fromBundle, an empty Builder fills in no defaults. Set trackingReferenceType and
     * isFromCard before build() if the result will be read through those getters.
     */
    public Builder() {
    }

    @NonNull
    public ProductsListFragmentArgs build() {
      // The constructor copies argMap, so setters called after build() leave earlier results
      // unchanged, and one Builder can produce several independent instances.
      ProductsListFragmentArgs result = new ProductsListFragmentArgs(argMap);
      return result;
    }

    @NonNull
    public Builder setListPageName(@Nullable String listPageName) {
      this.argMap.put("listPageName", listPageName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setQuery(@Nullable FFSearchQuery query) {
      this.argMap.put("query", query);
      return this;
    }

    @NonNull
    public Builder setListingType(@Nullable String listingType) {
      this.argMap.put("listingType", listingType);
      return this;
    }

    @NonNull
    public Builder setSearchTerm(@Nullable String searchTerm) {
      this.argMap.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public Builder setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      // Only this setter checks for null. This matches the from* factories, where
      // trackingReferenceType may be absent but never present as null.
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @NonNull
    public Builder setSubmittedQuery(@Nullable String submittedQuery) {
      this.argMap.put("submittedQuery", submittedQuery);
      return this;
    }

    @NonNull
    public Builder setIsFromCard(boolean isFromCard) {
      // Autoboxed to Boolean for storage; getIsFromCard unboxes it when read.
      this.argMap.put("isFromCard", isFromCard);
      return this;
    }

    /**
     * The Builder's getters read its current entries with the same casts as the outer getters. An
     * argument never set or copied returns null, and getIsFromCard then throws when it unboxes.
     */
    @Nullable
    public String getListPageName() {
      return (String) argMap.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) argMap.get("query");
    }

    @Nullable
    public String getListingType() {
      return (String) argMap.get("listingType");
    }

    @Nullable
    public String getSearchTerm() {
      return (String) argMap.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      return (ListingTrackingType) argMap.get("trackingReferenceType");
    }

    @Nullable
    public String getSubmittedQuery() {
      return (String) argMap.get("submittedQuery");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromCard() {
      return (boolean) argMap.get("isFromCard");
    }
  }
}
