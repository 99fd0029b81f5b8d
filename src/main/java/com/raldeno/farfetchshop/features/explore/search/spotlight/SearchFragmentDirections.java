/*
 * Builds navigation requests for leaving the search screen: static factories either forward to
 * NavGraphDirections or construct one of two NavDirections classes that carry the arguments for a
 * product listing destination. Each of those classes keeps its arguments in a string-keyed map,
 * checks the non-null ones in its constructor and setters, and turns the map into a Bundle only
 * when getArguments is called, filling in defaults for optional keys that were never set. Callers
 * get an object from a factory, may chain setters for the optional arguments, and then hand it to
 * navigation, which reads getActionId and getArguments together. The two classes differ in action
 * id, in whether submittedQuery is a constructor argument, and in the order keys are hashed and
 * printed.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static methods and nested types and keeps no state between calls, so each factory
 * call returns a fresh object.
 */
public class SearchFragmentDirections {
  /**
   * Passes both arguments unchanged to the graph-level openSearch; the returned type, its setters
   * and its action id come from NavGraphDirections, not from this class.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String category, @NonNull
      SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(category, searchEntryPoint);
  }

  /**
   * Creates an OpenPLP with its four required arguments. The optional ones (trackingReferenceType,
   * submittedQuery, isFromCard) stay unset and get defaults in getArguments unless a setter is
   * chained afterwards. A null for any of the four throws IllegalArgumentException before an
   * object is returned.
   */
  @CheckResult
  @NonNull
  public static OpenPLP openPLP(@NonNull String listPageName, @NonNull String searchTerm,
      @NonNull FFSearchQuery query, @NonNull String listingType) {
    return new OpenPLP(listPageName, searchTerm, query, listingType);
  }

  /**
   * Like openPLP but for a different action, and submittedQuery is taken up front. Null is allowed
   * for it and still records the key, so every object from this factory carries submittedQuery in
   * its bundle, even as null.
   */
  @CheckResult
  @NonNull
  public static FromSearchFagmentToPLP fromSearchFagmentToPLP(@NonNull String listPageName,
      @NonNull String searchTerm, @NonNull FFSearchQuery query, @NonNull String listingType,
      @Nullable String submittedQuery) {
    return new FromSearchFagmentToPLP(listPageName, searchTerm, query, listingType, submittedQuery);
  }

  /**
   * Each method from here to openCategorySubList calls the NavGraphDirections method of the same
   * name with the same arguments in the same order, adding no checks or defaults of its own.
   */
  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int pos, @NonNull Constants.AppPage page) {
    return NavGraphDirections.openBrands(pos, page);
  }

  /**
   * The three int ids go through by position, so swapping colorId and sizeId at a call site still
   * compiles and puts the values in the wrong slots; both trailing strings may be null.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int colorId,
      int sizeId, @Nullable String cameFromListingPlace, @Nullable String cameFromPushNotification) {
    return NavGraphDirections.openProductDetail(productId, colorId, sizeId, cameFromListingPlace, cameFromPushNotification);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  /**
   * recommendationsIds is passed as one String, not a collection, and the two int positions are
   * forwarded as given with no range check here.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage page,
      @NonNull String recommendationsIds, int position, int preLoadedDataPosition) {
    return NavGraphDirections.openYourWeeklyEditPLP(listPageName, page, recommendationsIds, position, preLoadedDataPosition);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage page,
      @NonNull String recommendationsIds, int position) {
    return NavGraphDirections.openRecommendationsPLP(listPageName, page, recommendationsIds, position);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage page, int position) {
    return NavGraphDirections.openRecentlyViewedPLP(listPageName, page, position);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isSuperUser) {
    return NavGraphDirections.openAccessDashboard(isSuperUser);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String item) {
    return NavGraphDirections.openAccessOnboarding(item);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int id,
      int colorId) {
    return NavGraphDirections.openDeepLinkProductDetail(id, colorId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String fromWhere) {
    return NavGraphDirections.openBag(fromWhere);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  /**
   * Navigation request for the R.id.openPLP action. All state lives in the arguments map: the
   * constructor fills the four required keys, and each optional key stays absent until its setter
   * runs. That absence is how getArguments, the getters and equals tell "not set" apart from a set
   * value.
   */
  public static class OpenPLP implements NavDirections {
    /**
     * Public and mutable, keyed by argument name. A key's presence means the argument was
     * supplied, and values are stored as given, with isFromCard boxed. Writing to the map directly
     * bypasses the null checks the setters enforce.
     */
    public final HashMap arguments = new HashMap();

    public OpenPLP(@NonNull String listPageName, @NonNull String searchTerm,
        @NonNull FFSearchQuery query, @NonNull String listingType) {
      // The checks are explicit because @NonNull is not enforced at run time. A null fails here,
      // naming the argument, instead of surfacing later when the Bundle is read.
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      if (searchTerm == null) {
        throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchTerm", searchTerm);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      if (listingType == null) {
        throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listingType", listingType);
    }

    /**
     * Each setter replaces the stored value and returns this so calls can be chained after the
     * factory; the setters for required arguments repeat the constructor's null check.
     */
    @NonNull
    public OpenPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenPLP setSearchTerm(@NonNull String searchTerm) {
      if (searchTerm == null) {
        throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public OpenPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    @NonNull
    public OpenPLP setListingType(@NonNull String listingType) {
      if (listingType == null) {
        throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listingType", listingType);
      return this;
    }

    /**
     * Once set, this value replaces the ListingTrackingType.DEFAULT that getArguments would
     * otherwise write.
     */
    @NonNull
    public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    /**
     * Unlike the other setters, this accepts and stores null, so afterwards the key exists even
     * when its value is null. equals then treats this object as different from one where the
     * setter was never called, although both bundles hold a null string.
     */
    @NonNull
    public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    /**
     * Stores a boxed Boolean. Calling it with false still adds the key, which changes the result
     * of equals but not the bundle or hashCode.
     */
    @NonNull
    public OpenPLP setIsFromCard(boolean isFromCard) {
      this.arguments.put("isFromCard", isFromCard);
      return this;
    }

    /**
     * Builds a new Bundle from the map on every call, so later setter calls do not change a Bundle
     * already returned. Required keys are copied only when present, which after construction they
     * are. Optional keys missing from the map are written with a default, so the receiving
     * destination always finds trackingReferenceType, submittedQuery and isFromCard.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("listPageName")) {
        String listPageName = (String) arguments.get("listPageName");
        __result.putString("listPageName", listPageName);
      }
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __result.putString("searchTerm", searchTerm);
      }
      if (arguments.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) arguments.get("query");
        // The branch depends on the declared class FFSearchQuery, not on the runtime object, so
        // every call takes the same branch. If that class is neither Parcelable nor Serializable,
        // the exception is thrown here, when the Bundle is built, not when the object was created.
        // The null test sends a null, which can only come from a direct write to the public map,
        // through putParcelable.
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __result.putParcelable("query", Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("query", Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("listingType")) {
        String listingType = (String) arguments.get("listingType");
        __result.putString("listingType", listingType);
      }
      if (arguments.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) arguments.get("trackingReferenceType");
        // Uses the same selection as query: an explicitly set value is stored through whichever of
        // the two interfaces ListingTrackingType implements.
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __result.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // With no value set, DEFAULT is written as a Serializable. getTrackingReferenceType reads
        // the map instead and returns null in this case, so the value that takes effect is the one
        // in the Bundle.
        __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      if (arguments.containsKey("submittedQuery")) {
        String submittedQuery = (String) arguments.get("submittedQuery");
        __result.putString("submittedQuery", submittedQuery);
      } else {
        // An absent submittedQuery is written as an explicit null entry, so the key always exists
        // in the Bundle.
        __result.putString("submittedQuery", null);
      }
      if (arguments.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) arguments.get("isFromCard");
        __result.putBoolean("isFromCard", isFromCard);
      } else {
        // isFromCard defaults to false here, and getIsFromCard applies the same default, so the
        // getter and the Bundle agree.
        __result.putBoolean("isFromCard", false);
      }
      return __result;
    }

    /**
     * Navigation pairs this id with the bundle from getArguments. The two classes return different
     * ids, and the id is also compared in equals and mixed into hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.openPLP;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListPageName() {
      return (String) arguments.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchTerm() {
      return (String) arguments.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) arguments.get("query");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListingType() {
      return (String) arguments.get("listingType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      return (ListingTrackingType) arguments.get("trackingReferenceType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSubmittedQuery() {
      return (String) arguments.get("submittedQuery");
    }

    /**
     * Returns false when the key is absent, which avoids unboxing the null that a bare cast would
     * hit.
     */
    public boolean getIsFromCard() {
      return arguments.containsKey("isFromCard") && (boolean) arguments.get("isFromCard");
    }

    /**
     * Two requests are equal only when, for every argument, both have the key or both lack it, the
     * values match (null-safe through the ternaries), and the action ids match. Because key
     * presence is compared as well as value, an object on which setIsFromCard(false) was called is
     * not equal to one where it was not, even though their getters and bundles agree.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing getClass, not using instanceof, stops a subclass instance from comparing equal
      // to a plain OpenPLP.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenPLP that = (OpenPLP) object;
      if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (arguments.containsKey("listingType") != that.arguments.containsKey("listingType")) {
        return false;
      }
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
        return false;
      }
      if (getIsFromCard() != that.getIsFromCard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each getter's hash into an accumulator that starts at 1 with multiplier 31, using 0
     * for null and 1 or 0 for the boolean. Key presence is not hashed, so objects that equals
     * tells apart only by presence share a hash, which the equals/hashCode contract allows.
     * Example: changing only isFromCard from false to true raises the result by exactly 31,
     * because its added 1 is multiplied once more before getActionId is added; overflow wraps as
     * int arithmetic does.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads through the getters, so unset optional values print as null (isFromCard as false)
     * rather than the defaults getArguments writes.
     */
    @Override
    public String toString() {
      return "OpenPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", searchTerm=" + getSearchTerm()
          + ", query=" + getQuery()
          + ", listingType=" + getListingType()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }

  /**
   * Carries the same arguments as OpenPLP but targets R.id.fromSearchFagmentToPLP and takes
   * submittedQuery in the constructor, so that key exists from creation; trackingReferenceType and
   * isFromCard remain optional.
   */
  public static class FromSearchFagmentToPLP implements NavDirections {
    public final HashMap arguments = new HashMap();

    public FromSearchFagmentToPLP(@NonNull String listPageName, @NonNull String searchTerm,
        @NonNull FFSearchQuery query, @NonNull String listingType,
        @Nullable String submittedQuery) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      if (searchTerm == null) {
        throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchTerm", searchTerm);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      if (listingType == null) {
        throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listingType", listingType);
      // Stored without a null check, so a null submittedQuery still creates the key. Objects built
      // with null therefore compare equal to ones later set to null through setSubmittedQuery.
      this.arguments.put("submittedQuery", submittedQuery);
    }

    @NonNull
    public FromSearchFagmentToPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public FromSearchFagmentToPLP setSearchTerm(@NonNull String searchTerm) {
      if (searchTerm == null) {
        throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public FromSearchFagmentToPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    @NonNull
    public FromSearchFagmentToPLP setListingType(@NonNull String listingType) {
      if (listingType == null) {
        throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listingType", listingType);
      return this;
    }

    /**
     * Accepts null like the constructor does; because the key already exists, this only replaces
     * its value.
     */
    @NonNull
    public FromSearchFagmentToPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    @NonNull
    public FromSearchFagmentToPLP setTrackingReferenceType(
        @NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @NonNull
    public FromSearchFagmentToPLP setIsFromCard(boolean isFromCard) {
      this.arguments.put("isFromCard", isFromCard);
      return this;
    }

    /**
     * Works like OpenPLP.getArguments apart from the order of keys and the handling of
     * submittedQuery.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("listPageName")) {
        String listPageName = (String) arguments.get("listPageName");
        __result.putString("listPageName", listPageName);
      }
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __result.putString("searchTerm", searchTerm);
      }
      if (arguments.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) arguments.get("query");
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __result.putParcelable("query", Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("query", Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("listingType")) {
        String listingType = (String) arguments.get("listingType");
        __result.putString("listingType", listingType);
      }
      // The constructor always adds this key, so this branch always runs and, unlike OpenPLP, no
      // default branch is needed.
      if (arguments.containsKey("submittedQuery")) {
        String submittedQuery = (String) arguments.get("submittedQuery");
        __result.putString("submittedQuery", submittedQuery);
      }
      // When unset, this falls back to ListingTrackingType.DEFAULT, written as a Serializable,
      // exactly as in OpenPLP.
      if (arguments.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) arguments.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __result.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      // false is the fallback here, matching getIsFromCard below.
      if (arguments.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) arguments.get("isFromCard");
        __result.putBoolean("isFromCard", isFromCard);
      } else {
        __result.putBoolean("isFromCard", false);
      }
      return __result;
    }

    /**
     * The id differs from OpenPLP's, so the two classes lead to different actions even when given
     * identical arguments.
     */
    @Override
    public int getActionId() {
      return R.id.fromSearchFagmentToPLP;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListPageName() {
      return (String) arguments.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchTerm() {
      return (String) arguments.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) arguments.get("query");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListingType() {
      return (String) arguments.get("listingType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSubmittedQuery() {
      return (String) arguments.get("submittedQuery");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      return (ListingTrackingType) arguments.get("trackingReferenceType");
    }

    /**
     * Returns false when the key is absent, avoiding an unboxing of null.
     */
    public boolean getIsFromCard() {
      return arguments.containsKey("isFromCard") && (boolean) arguments.get("isFromCard");
    }

    /**
     * Applies the same rule as OpenPLP.equals in this class's key order. Since submittedQuery is
     * always present, its presence test only matters when the public map was changed directly.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // An OpenPLP with identical arguments never equals an object of this type, because both the
      // classes and the action ids differ.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      FromSearchFagmentToPLP that = (FromSearchFagmentToPLP) object;
      if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (arguments.containsKey("listingType") != that.arguments.containsKey("listingType")) {
        return false;
      }
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
        return false;
      }
      if (getIsFromCard() != that.getIsFromCard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same fold as OpenPLP.hashCode, but submittedQuery is hashed before trackingReferenceType.
     * Identical values therefore hash differently in the two classes even before the different
     * action id is added.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the getter values in this class's key order, so an unset trackingReferenceType shows
     * as null and an unset isFromCard as false.
     */
    @Override
    public String toString() {
      return "FromSearchFagmentToPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", searchTerm=" + getSearchTerm()
          + ", query=" + getQuery()
          + ", listingType=" + getListingType()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }
}
