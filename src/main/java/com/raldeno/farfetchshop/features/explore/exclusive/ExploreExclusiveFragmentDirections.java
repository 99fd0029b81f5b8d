/*
 * Builds the NavDirections objects that the exclusive explore screen hands to the Navigation
 * component. Most factory methods forward to NavGraphDirections, so those destinations and their
 * argument checks are defined there. Only openPLP and openSubCategory build local action classes.
 * Each local class keeps its arguments in a raw HashMap keyed by argument name. The constructor
 * and chainable setters fill that map, and it becomes a Bundle only when getArguments is called.
 * Required arguments are checked for null in constructors and setters, so an invalid action fails
 * before navigation, and equals, hashCode and toString all read the same map plus the action id.
 */
package com.raldeno.farfetchshop.features.explore.exclusive;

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
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and two nested action types, with no shared state. Every call
 * returns a new directions object.
 */
public class ExploreExclusiveFragmentDirections {
  /**
   * CheckResult flags any caller that builds a directions object and drops it without navigating.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean isEarlyAccessPurchase) {
    return NavGraphDirections.openAccessDashboard(isEarlyAccessPurchase);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String tag) {
    return NavGraphDirections.openAccessOnboarding(tag);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String pageName) {
    return NavGraphDirections.openBag(pageName);
  }

  /**
   * cateogryId is passed by position, so its spelling here does not set the argument key;
   * NavGraphDirections decides that key.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int cateogryId,
      @NonNull Constants.AppPage fromPage) {
    return NavGraphDirections.openBrands(cateogryId, fromPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  /**
   * Returns the plain NavDirections interface, so callers get no typed setters for this
   * destination.
   */
  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int merchantId, int productId) {
    return NavGraphDirections.openDeepLinkProductDetail(merchantId, productId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  /**
   * Unlike most factories here, this builds a local OpenPLP. Callers can then chain the optional
   * setters for search term, tracking type, submitted query and card flag before navigating.
   */
  @CheckResult
  @NonNull
  public static OpenPLP openPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
      @Nullable String listingType) {
    return new OpenPLP(listPageName, query, listingType);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int variantId, int brandId, @Nullable String ruleId, @Nullable String algorithmId) {
    return NavGraphDirections.openProductDetail(productId, variantId, brandId, ruleId, algorithmId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage fromPage, int gender) {
    return NavGraphDirections.openRecentlyViewedPLP(listPageName, fromPage, gender);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage fromPage, @NonNull String id,
      int productId) {
    return NavGraphDirections.openRecommendationsPLP(listPageName, fromPage, id, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage fromPage, @NonNull String strategyId,
      int productId, int merchantId) {
    return NavGraphDirections.openRecommendedForYouPLP(listPageName, fromPage, strategyId,
        productId, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String entryPoint,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(entryPoint, searchEntryPoint);
  }

  /**
   * Also builds a local type. Both the gender int and the category model are required, and neither
   * has a default.
   */
  @CheckResult
  @NonNull
  public static OpenSubCategory openSubCategory(int gender,
      @NonNull ShopMenuCategoryUIModel categoryData) {
    return new OpenSubCategory(gender, categoryData);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage fromPage, @NonNull String action,
      int gender, int index) {
    return NavGraphDirections.openYourWeeklyEditPLP(listPageName, fromPage, action, gender, index);
  }

  /**
   * Action for R.id.openPLP. Three arguments come from the constructor and four are optional. When
   * an optional key is absent, getArguments writes a fixed default in its place.
   */
  public static class OpenPLP implements NavDirections {
    /**
     * Maps each argument name to its value. Key presence matters as well as the value, because
     * getArguments and equals both test containsKey. The map is public and mutable, so entries
     * written to it directly skip the setters' null checks.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public OpenPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
        @Nullable String listingType) {
      // If a check fails, the exception escapes the constructor, so no partly filled instance ever
      // reaches the caller.
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      // listingType may be null, but its key is still stored. getArguments therefore always writes
      // it, possibly as a null string.
      this.arguments.put("listingType", listingType);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenPLP setListingType(@Nullable String listingType) {
      this.arguments.put("listingType", listingType);
      return this;
    }

    /**
     * Calling this with null still stores the key. The instance then differs in equals from one
     * where the setter was never called, although both put a null searchTerm in the bundle.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public OpenPLP setSearchTerm(@Nullable String searchTerm) {
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    /**
     * Rejects null, so a stored tracking type is never null. Leaving it unset lets getArguments
     * fall back to ListingTrackingType.DEFAULT.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    /**
     * The primitive is autoboxed to Boolean when stored, and getIsFromCard and getArguments unbox
     * it again.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public OpenPLP setIsFromCard(boolean isFromCard) {
      this.arguments.put("isFromCard", isFromCard);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a bundle already returned does not change when
      // setters are called later.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("listPageName")) {
        String listPageName = (String) arguments.get("listPageName");
        __outBundle.putString("listPageName", listPageName);
      }
      if (arguments.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) arguments.get("query");
        // Picks the Bundle method from the declared class at runtime. A Parcelable type goes
        // through putParcelable, a Serializable type through putSerializable, and anything else
        // throws UnsupportedOperationException. A null value takes the Parcelable branch, where
        // casting null succeeds and null is stored.
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __outBundle.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __outBundle.putSerializable("query", (Serializable) Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("listingType")) {
        String listingType = (String) arguments.get("listingType");
        __outBundle.putString("listingType", listingType);
      }
      // searchTerm and submittedQuery default to a null string when unset, so the receiving side
      // always finds both keys present.
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __outBundle.putString("searchTerm", searchTerm);
      } else {
        __outBundle.putString("searchTerm", null);
      }
      if (arguments.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) arguments.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __outBundle.putParcelable("trackingReferenceType", (Parcelable) Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __outBundle.putSerializable("trackingReferenceType", (Serializable) Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset tracking type becomes ListingTrackingType.DEFAULT. It is written with
        // putSerializable directly, without the Parcelable check used above.
        __outBundle.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      if (arguments.containsKey("submittedQuery")) {
        String submittedQuery = (String) arguments.get("submittedQuery");
        __outBundle.putString("submittedQuery", submittedQuery);
      } else {
        __outBundle.putString("submittedQuery", null);
      }
      if (arguments.containsKey("isFromCard")) {
        // setIsFromCard takes a primitive, so a value stored through it is never null when it is
        // unboxed here.
        boolean isFromCard = (Boolean) arguments.get("isFromCard");
        __outBundle.putBoolean("isFromCard", isFromCard);
      } else {
        __outBundle.putBoolean("isFromCard", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The NavController resolves this resource id to the destination. The id is also part of
      // equals and hashCode.
      return R.id.openPLP;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getListPageName() {
      // Casts straight from the map. After construction this key is always present and non-null.
      return (String) arguments.get("listPageName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) arguments.get("query");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getListingType() {
      return (String) arguments.get("listingType");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getSearchTerm() {
      return (String) arguments.get("searchTerm");
    }

    /**
     * Reads the map only, so this returns null when the setter was never called. The DEFAULT value
     * is substituted only in getArguments.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ListingTrackingType getTrackingReferenceType() {
      return (ListingTrackingType) arguments.get("trackingReferenceType");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getSubmittedQuery() {
      return (String) arguments.get("submittedQuery");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromCard() {
      // Unset means the navigation default of false
      Boolean isFromCard = (Boolean) arguments.get("isFromCard");
      return isFromCard != null && isFromCard;
    }

    /**
     * Compares each argument in two steps: key presence first, then value. An explicitly stored
     * null or false is therefore different from an unset key. For example, an instance after
     * setIsFromCard(false) is not equal to a fresh one, even though both bundles carry isFromCard
     * false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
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
      if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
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
     * Combines the getter values with the usual 31 multiplier, starting from 1, and int overflow
     * simply wraps. Key presence is ignored, so instances that differ only by an unset versus a
     * null key still get the same hash. That keeps hashCode consistent with equals. The isFromCard
     * term adds 1 only when the flag is true.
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

    /**
     * Uses the getters, so unset optional arguments print as null (isFromCard as false), not as
     * the defaults placed in the bundle.
     */
    @Override
    public String toString() {
      return "OpenPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", query=" + getQuery()
          + ", listingType=" + getListingType()
          + ", searchTerm=" + getSearchTerm()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }

  /**
   * Action for R.id.openSubCategory, with two required arguments and no optional ones. The
   * constructor writes both keys, so every getArguments call emits both.
   */
  public static class OpenSubCategory implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public OpenSubCategory(int gender, @NonNull ShopMenuCategoryUIModel categoryData) {
      // gender is stored before categoryData is checked. If the check throws, the constructor
      // fails and the instance is never returned.
      this.arguments.put("gender", gender);
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryData", categoryData);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSubCategory setGender(int gender) {
      this.arguments.put("gender", gender);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSubCategory setCategoryData(
        @NonNull ShopMenuCategoryUIModel categoryData) {
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryData", categoryData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("gender")) {
        // Casting an Object with (int) casts to Integer and unboxes it. The stored value is always
        // the autoboxed Integer from the constructor or setGender.
        int gender = (int) arguments.get("gender");
        __outBundle.putInt("gender", gender);
      }
      if (arguments.containsKey("categoryData")) {
        ShopMenuCategoryUIModel categoryData = (ShopMenuCategoryUIModel) arguments.get("categoryData");
        // Uses the same runtime dispatch as OpenPLP: Parcelable first, then Serializable, else
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ShopMenuCategoryUIModel.class) || categoryData == null) {
          __outBundle.putParcelable("categoryData", (Parcelable) Parcelable.class.cast(categoryData));
        } else if (Serializable.class.isAssignableFrom(ShopMenuCategoryUIModel.class)) {
          __outBundle.putSerializable("categoryData", (Serializable) Serializable.class.cast(categoryData));
        } else {
          throw new UnsupportedOperationException(ShopMenuCategoryUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.openSubCategory;
    }

    /**
     * Unboxing would throw NullPointerException if the gender key were absent, but the constructor
     * always stores it.
     */
    @SuppressWarnings("unchecked")
    public int getGender() {
      return (int) arguments.get("gender");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShopMenuCategoryUIModel getCategoryData() {
      return (ShopMenuCategoryUIModel) arguments.get("categoryData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenSubCategory that = (OpenSubCategory) object;
      if (arguments.containsKey("gender") != that.arguments.containsKey("gender")) {
        return false;
      }
      // gender is compared as a primitive. Two instances with the same gender and equal category
      // models are therefore equal, since both always hold both keys.
      if (getGender() != that.getGender()) {
        return false;
      }
      if (arguments.containsKey("categoryData") != that.arguments.containsKey("categoryData")) {
        return false;
      }
      if (getCategoryData() != null ? !getCategoryData().equals(that.getCategoryData()) : that.getCategoryData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // gender enters directly as its int value. For example, gender 2 with a null category gives
      // (31*1+2)*31+0 = 1023, and the action id is then added as 1023*31 + id.
      result = 31 * result + getGender();
      result = 31 * result + (getCategoryData() != null ? getCategoryData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the category model through its own toString, so the output depends on how that
      // class formats itself.
      return "OpenSubCategory(actionId=" + getActionId() + "){"
          + "gender=" + getGender()
          + ", categoryData=" + getCategoryData()
          + "}";
    }
  }
}
