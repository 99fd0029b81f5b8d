/*
 * Builds the navigation actions that the product-list screen can trigger, each one a NavDirections
 * object that pairs an action id with an argument Bundle. Most static factories hand their
 * arguments straight to the matching NavGraphDirections factory. Three of them instead return
 * classes defined here: product detail, refine and sales list. Each of those classes keeps its
 * arguments in a HashMap keyed by argument name, and chained setters overwrite entries in that
 * map. getArguments turns the map into a Bundle and writes a default for each optional key that
 * was never set; equals, hashCode and toString read the same map through the getters.
 */
package com.raldeno.farfetchshop.features.listing;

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
import com.raldeno.farfetchshop.features.refine.FiltersArgs;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested action types; there is no instance state, so callers
 * never construct this class.
 */
public class ProductsListFragmentDirections {

  /**
   * Forwards unchanged, so the action id and Bundle layout of the returned object are whatever
   * NavGraphDirections.OpenAccessDashboard defines.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean accessWallEntryPoint) {

    return NavGraphDirections.openAccessDashboard(accessWallEntryPoint);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String screenName) {

    return NavGraphDirections.openAccessOnboarding(screenName);
  }

  /**
   * A null screenName is accepted here and passed on as is; how it is stored is up to the
   * NavGraphDirections action.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String screenName) {

    return NavGraphDirections.openBag(screenName);
  }

  /**
   * The gender int and appPage are forwarded without any check or mapping.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int gender, @NonNull Constants.AppPage appPage) {

    return NavGraphDirections.openBrands(gender, appPage);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryID, @NonNull String categoryName) {

    return NavGraphDirections.openCategorySubList(categoryID, categoryName);
  }

  /**
   * Returns the plain NavDirections interface because this action takes no arguments, so there is
   * no setter-bearing type to expose.
   */
  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {

    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId,
      int merchantId) {

    return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {

    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavDirections openHome() {

    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {

    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {

    return NavGraphDirections.openOrderList();
  }

  /**
   * Unlike openSalesPLP, the tracking type and card flag are required parameters here rather than
   * optional setters with defaults.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String listPageName,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType trackingReferenceType,
      boolean isFromCard) {

    return NavGraphDirections.openPLP(listPageName, query, trackingReferenceType, isFromCard);
  }

  /**
   * Builds the local OpenProductDetail type rather than forwarding. productSize and scaleId are
   * not parameters: they start unset and can be added afterwards with the setters, for example
   * openProductDetail(1, 2, 0, null, null).setProductSize("M").
   */
  @NonNull
  @CheckResult
  public static OpenProductDetail openProductDetail(int productID, int merchantID,
      int navigationGender, @Nullable String viewTransitionName, @Nullable String image_url) {

    return new OpenProductDetail(productID, merchantID, navigationGender, viewTransitionName,
        image_url);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage page, int gender) {

    return NavGraphDirections.openRecentlyViewedPLP(listPageName, page, gender);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage page,
      @NonNull String referenceProductId, int gender) {

    return NavGraphDirections.openRecommendationsPLP(listPageName, page, referenceProductId, gender);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage page,
      @NonNull String referenceProductId, int productCardPosition, int gender) {

    return NavGraphDirections.openRecommendedForYouPLP(listPageName, page, referenceProductId,
        productCardPosition, gender);
  }

  /**
   * Builds the local OpenRefineMain type; a null filters argument throws IllegalArgumentException
   * from its constructor.
   */
  @NonNull
  @CheckResult
  public static OpenRefineMain openRefineMain(@NonNull FiltersArgs filters) {

    return new OpenRefineMain(filters);
  }

  /**
   * Only the two required arguments are taken. listingType, searchTerm, trackingReferenceType,
   * submittedQuery and isFromCard start unset and fall back to defaults in getArguments.
   */
  @NonNull
  @CheckResult
  public static OpenSalesPLP openSalesPLP(@NonNull String listPageName,
      @NonNull FFSearchQuery query) {

    return new OpenSalesPLP(listPageName, query);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String screenName,
      @NonNull SearchEntryPoint entryPoint) {

    return NavGraphDirections.openSearch(screenName, entryPoint);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {

    return NavGraphDirections.openWishlist();
  }

  /**
   * maxProductsForPlp is forwarded unchanged, with no range check at this level.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage page,
      @NonNull String referenceProductId, int gender, int maxProductsForPlp) {

    return NavGraphDirections.openYourWeeklyEditPLP(listPageName, page, referenceProductId, gender,
        maxProductsForPlp);
  }

  /**
   * Navigation action to the product detail destination that carries three int arguments and four
   * nullable String arguments.
   */
  public static class OpenProductDetail implements NavDirections {
    /**
     * Keys are argument names and values are boxed arguments; a key that is present means the
     * argument was set, even if its value is null. Getters cast entries back to Integer or String,
     * so anything written into this public map directly must have that type or a
     * ClassCastException follows.
     */
    public final HashMap argumentMap = new HashMap();

    /**
     * Stores all five parameters, so the three int keys are always present and their getters never
     * unbox a missing entry.
     */
    public OpenProductDetail(int productID, int merchantID, int navigationGender,
        @Nullable String viewTransitionName, @Nullable String image_url) {
      argumentMap.put("productID", Integer.valueOf(productID));
      argumentMap.put("merchantID", Integer.valueOf(merchantID));
      argumentMap.put("navigationGender", Integer.valueOf(navigationGender));
      // A null transition name is still stored as an entry, so containsKey reports it as set.
      argumentMap.put("viewTransitionName", viewTransitionName);
      argumentMap.put("image_url", image_url);
    }

    /**
     * For each argument, compares presence in the map first and then the value: ints with == and
     * Strings with null-safe equals. For example, if one instance had setProductSize(null) called
     * and another never set it, both getters return null, but the containsKey check differs and
     * equals returns false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      OpenProductDetail that = (OpenProductDetail) object;

      if (argumentMap.containsKey("productID") != that.argumentMap.containsKey("productID")) {
        return false;
      }
      if (getProductID() != that.getProductID()) {
        return false;
      }
      if (argumentMap.containsKey("merchantID") != that.argumentMap.containsKey("merchantID")) {
        return false;
      }
      if (getMerchantID() != that.getMerchantID()) {
        return false;
      }
      if (argumentMap.containsKey("navigationGender") != that.argumentMap.containsKey("navigationGender")) {
        return false;
      }
      if (getNavigationGender() != that.getNavigationGender()) {
        return false;
      }
      if (argumentMap.containsKey("viewTransitionName") != that.argumentMap.containsKey("viewTransitionName")) {
        return false;
      }
      if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
        return false;
      }
      if (argumentMap.containsKey("image_url") != that.argumentMap.containsKey("image_url")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
      // productSize and scaleId are not set by the constructor, so this presence check is where an
      // instance with them set differs from one without.
      if (argumentMap.containsKey("productSize") != that.argumentMap.containsKey("productSize")) {
        return false;
      }
      if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
        return false;
      }
      if (argumentMap.containsKey("scaleId") != that.argumentMap.containsKey("scaleId")) {
        return false;
      }
      if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
        return false;
      }
      // Both sides are the same class and return the same constant, so this last step succeeds
      // whenever every argument matched.
      return getActionId() == that.getActionId();
    }

    @Override
    public int getActionId() {
      return R.id.openProductDetail;
    }

    /**
     * Folds each argument into the result with multiplier 31, and a null String counts as 0. Equal
     * objects get equal hashes because every input here is compared in equals. Presence is not
     * hashed, so the set-to-null versus unset pair described in equals has equal hashes while
     * being unequal, which the hashCode contract allows.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      result = 31 * result + getNavigationGender();
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads through the getters, so optional arguments that were never set print as null.
     */
    @Override
    @NonNull
    public String toString() {
      return "OpenProductDetail(actionId=" + getActionId() + "){"
          + "productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", navigationGender=" + getNavigationGender()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", imageUrl=" + getImageUrl()
          + ", productSize=" + getProductSize()
          + ", scaleId=" + getScaleId()
          + "}";
    }

    /**
     * The required int and String keys are copied only when present, which the constructor
     * ensures. productSize and scaleId are always written, as null when unset, so the destination
     * Bundle contains every key.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("productID")) {
        // Casting the Object to int unboxes the stored Integer; a value of any other type would
        // fail here.
        int productID = (int) argumentMap.get("productID");
        __outBundle.putInt("productID", productID);
      }
      if (argumentMap.containsKey("merchantID")) {
        int merchantID = (int) argumentMap.get("merchantID");
        __outBundle.putInt("merchantID", merchantID);
      }
      if (argumentMap.containsKey("navigationGender")) {
        int navigationGender = (int) argumentMap.get("navigationGender");
        __outBundle.putInt("navigationGender", navigationGender);
      }
      if (argumentMap.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) argumentMap.get("viewTransitionName");
        __outBundle.putString("viewTransitionName", viewTransitionName);
      }
      if (argumentMap.containsKey("image_url")) {
        String imageUrl = (String) argumentMap.get("image_url");
        __outBundle.putString("image_url", imageUrl);
      }
      // The else branch writes an explicit null rather than leaving the key out, so a reader of
      // the Bundle sees the key in either case.
      if (argumentMap.containsKey("productSize")) {
        String productSize = (String) argumentMap.get("productSize");
        __outBundle.putString("productSize", productSize);
      } else {
        __outBundle.putString("productSize", null);
      }
      if (argumentMap.containsKey("scaleId")) {
        String scaleId = (String) argumentMap.get("scaleId");
        __outBundle.putString("scaleId", scaleId);
      } else {
        __outBundle.putString("scaleId", null);
      }
      return __outBundle;
    }

    /**
     * Unboxes the entry directly. This relies on the constructor having stored productID, since
     * unboxing a missing entry would throw NullPointerException.
     */
    public int getProductID() {
      return (int) argumentMap.get("productID");
    }

    public int getMerchantID() {
      return (int) argumentMap.get("merchantID");
    }

    public int getNavigationGender() {
      return (int) argumentMap.get("navigationGender");
    }

    @Nullable
    public String getViewTransitionName() {
      return (String) argumentMap.get("viewTransitionName");
    }

    @Nullable
    public String getImageUrl() {
      return (String) argumentMap.get("image_url");
    }

    @Nullable
    public String getProductSize() {
      return (String) argumentMap.get("productSize");
    }

    @Nullable
    public String getScaleId() {
      return (String) argumentMap.get("scaleId");
    }

    /**
     * Each setter replaces the map entry and returns this so that calls can be chained. The int
     * setters autobox their argument.
     */
    @NonNull
    public OpenProductDetail setProductID(int productID) {
      this.argumentMap.put("productID", productID);
      return this;
    }

    @NonNull
    public OpenProductDetail setMerchantID(int merchantID) {
      this.argumentMap.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public OpenProductDetail setNavigationGender(int navigationGender) {
      this.argumentMap.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public OpenProductDetail setViewTransitionName(@Nullable String viewTransitionName) {
      this.argumentMap.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    public OpenProductDetail setImageUrl(@Nullable String imageUrl) {
      this.argumentMap.put("image_url", imageUrl);
      return this;
    }

    /**
     * productSize is optional: if it is never set, getProductSize returns null and getArguments
     * writes null.
     */
    @NonNull
    public OpenProductDetail setProductSize(@Nullable String productSize) {
      this.argumentMap.put("productSize", productSize);
      return this;
    }

    @NonNull
    public OpenProductDetail setScaleId(@Nullable String scaleId) {
      this.argumentMap.put("scaleId", scaleId);
      return this;
    }
  }

  /**
   * Navigation action to the refine screen that carries a single required FiltersArgs argument.
   */
  public static class OpenRefineMain implements NavDirections {
    /**
     * Holds the single "filters" entry; the constructor and setFilters both refuse null, so
     * through those paths the entry is always a non-null FiltersArgs.
     */
    public final HashMap argumentMap = new HashMap();

    /**
     * The null check comes before the put, so a rejected call leaves nothing in the map and no
     * instance is returned.
     */
    public OpenRefineMain(@NonNull FiltersArgs filters) {
      if (filters == null) {
        throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("filters", filters);
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      OpenRefineMain that = (OpenRefineMain) object;

      // The constructor always sets filters, so the presence check only matters if the public map
      // was altered directly.
      if (argumentMap.containsKey("filters") != that.argumentMap.containsKey("filters")) {
        return false;
      }
      if (getFilters() != null ? !getFilters().equals(that.getFilters()) : that.getFilters() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int getActionId() {
      return R.id.openRefineMain;
    }

    /**
     * Combines the filters hash with the action id using the same 31 multiplier as the other
     * action types; it is consistent with equals, which compares the same two values.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFilters() != null ? getFilters().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @NonNull
    public String toString() {
      return "OpenRefineMain(actionId=" + getActionId() + "){"
          + "filters=" + getFilters()
          + "}";
    }

    /**
     * Chooses how to store filters from the declared FiltersArgs class rather than the runtime
     * object. The Parcelable check runs first, and a null value also takes that branch, where
     * casting null succeeds. If the class were neither Parcelable nor Serializable, the call would
     * end in UnsupportedOperationException.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("filters")) {
        FiltersArgs filters = (FiltersArgs) argumentMap.get("filters");
        // Class.cast is used so the same code shape works whichever interface FiltersArgs
        // implements; the check picks which Bundle put method gets the value.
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

    @NonNull
    public FiltersArgs getFilters() {
      return (FiltersArgs) argumentMap.get("filters");
    }

    /**
     * Applies the same null rule as the constructor, so the non-null entry is kept after
     * construction too.
     */
    @NonNull
    public OpenRefineMain setFilters(@NonNull FiltersArgs filters) {
      if (filters == null) {
        throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("filters", filters);
      return this;
    }
  }

  /**
   * Navigation action to the sales product list that carries two required arguments and five
   * optional ones; getArguments supplies defaults for the optional ones.
   */
  public static class OpenSalesPLP implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * Each non-null check happens before its put. If query is null, listPageName has already been
     * stored, but the exception means the object is never handed back.
     */
    public OpenSalesPLP(@NonNull String listPageName, @NonNull FFSearchQuery query) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("listPageName", listPageName);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("query", query);
    }

    /**
     * Follows the same presence-then-value pattern as the other equals methods. isFromCard is
     * compared through getIsFromCard, which reads an unset flag as false, but the presence check
     * before it still separates unset from explicitly false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      OpenSalesPLP that = (OpenSalesPLP) object;

      if (argumentMap.containsKey("listPageName") != that.argumentMap.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (argumentMap.containsKey("query") != that.argumentMap.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (argumentMap.containsKey("listingType") != that.argumentMap.containsKey("listingType")) {
        return false;
      }
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (argumentMap.containsKey("searchTerm") != that.argumentMap.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (argumentMap.containsKey("trackingReferenceType") != that.argumentMap.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (argumentMap.containsKey("submittedQuery") != that.argumentMap.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (argumentMap.containsKey("isFromCard") != that.argumentMap.containsKey("isFromCard")) {
        return false;
      }
      if (getIsFromCard() != that.getIsFromCard()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int getActionId() {
      return R.id.openSalesPLP;
    }

    /**
     * Adds seven argument values and the action id; the boolean contributes 1 or 0, and null
     * objects contribute 0.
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @NonNull
    public String toString() {
      return "OpenSalesPLP(actionId=" + getActionId() + "){"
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
     * Optional keys always get a value. For example, new OpenSalesPLP("sale", q).getArguments()
     * yields listPageName "sale", query q, null listingType, searchTerm and submittedQuery,
     * ListingTrackingType.DEFAULT and isFromCard false.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("listPageName")) {
        String listPageName = (String) argumentMap.get("listPageName");
        __outBundle.putString("listPageName", listPageName);
      }
      // Picks Parcelable or Serializable from the declared FFSearchQuery class, as in
      // OpenRefineMain.getArguments.
      if (argumentMap.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) argumentMap.get("query");
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __outBundle.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __outBundle.putSerializable("query", (Serializable) Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentMap.containsKey("listingType")) {
        String listingType = (String) argumentMap.get("listingType");
        __outBundle.putString("listingType", listingType);
      } else {
        __outBundle.putString("listingType", null);
      }
      if (argumentMap.containsKey("searchTerm")) {
        String searchTerm = (String) argumentMap.get("searchTerm");
        __outBundle.putString("searchTerm", searchTerm);
      } else {
        __outBundle.putString("searchTerm", null);
      }
      // When trackingReferenceType was set, its storage form follows the same class check as
      // query.
      if (argumentMap.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) argumentMap.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __outBundle.putParcelable("trackingReferenceType", (Parcelable) Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __outBundle.putSerializable("trackingReferenceType", (Serializable) Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // The default is always written with putSerializable, which only compiles because
        // ListingTrackingType is Serializable.
        __outBundle.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      if (argumentMap.containsKey("submittedQuery")) {
        String submittedQuery = (String) argumentMap.get("submittedQuery");
        __outBundle.putString("submittedQuery", submittedQuery);
      } else {
        __outBundle.putString("submittedQuery", null);
      }
      if (argumentMap.containsKey("isFromCard")) {
        // Unboxes the stored Boolean; setIsFromCard is the only setter for this key and always
        // stores a non-null value.
        boolean isFromCard = (boolean) argumentMap.get("isFromCard");
        __outBundle.putBoolean("isFromCard", isFromCard);
      } else {
        // An unset flag becomes false, matching what getIsFromCard returns for the same state.
        __outBundle.putBoolean("isFromCard", false);
      }
      return __outBundle;
    }

    @NonNull
    public String getListPageName() {
      return (String) argumentMap.get("listPageName");
    }

    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) argumentMap.get("query");
    }

    @Nullable
    public String getListingType() {
      return (String) argumentMap.get("listingType");
    }

    @Nullable
    public String getSearchTerm() {
      return (String) argumentMap.get("searchTerm");
    }

    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      return (ListingTrackingType) argumentMap.get("trackingReferenceType");
    }

    @Nullable
    public String getSubmittedQuery() {
      return (String) argumentMap.get("submittedQuery");
    }

    /**
     * The containsKey check runs first and short-circuits, so an unset flag returns false instead
     * of unboxing a missing entry.
     */
    public boolean getIsFromCard() {
      return argumentMap.containsKey("isFromCard") && (boolean) argumentMap.get("isFromCard");
    }

    /**
     * Rejects null before writing, so listPageName stays non-null after it is changed.
     */
    @NonNull
    public OpenSalesPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenSalesPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("query", query);
      return this;
    }

    /**
     * listingType is nullable. Passing null still creates the key, which equals treats as
     * different from never setting it.
     */
    @NonNull
    public OpenSalesPLP setListingType(@Nullable String listingType) {
      this.argumentMap.put("listingType", listingType);
      return this;
    }

    @NonNull
    public OpenSalesPLP setSearchTerm(@Nullable String searchTerm) {
      this.argumentMap.put("searchTerm", searchTerm);
      return this;
    }

    /**
     * Rejects null. To return to the default, the key would have to be absent, and no setter
     * removes it.
     */
    @NonNull
    public OpenSalesPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @NonNull
    public OpenSalesPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.argumentMap.put("submittedQuery", submittedQuery);
      return this;
    }

    /**
     * Autoboxes the flag into the map; after this call getIsFromCard returns the stored value
     * rather than the false default.
     */
    @NonNull
    public OpenSalesPLP setIsFromCard(boolean isFromCard) {
      this.argumentMap.put("isFromCard", isFromCard);
      return this;
    }
  }
}
