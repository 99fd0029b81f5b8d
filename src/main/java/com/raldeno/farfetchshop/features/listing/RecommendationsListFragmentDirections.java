/*
 * Builds NavDirections objects, each pairing an action id with a Bundle of arguments, for the
 * navigation calls made from the recommendations listing screen. Most static factories hand off to
 * NavGraphDirections and return its objects unchanged. The two inner classes are built here and
 * follow the same pattern: their arguments are kept in a key-to-value map, optional setters change
 * that map in place and return the same object, and getArguments copies the map into a fresh
 * Bundle under the same keys. Equality, hashing and toString are all derived from the map contents
 * plus the action id.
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
 * Static factory holder with no state; each call returns a new directions object, so two calls
 * never share an argument map.
 */
public class RecommendationsListFragmentDirections {
  @CheckResult
  @NonNull
  public static OpenRefineMain openRefineMain(@NonNull FiltersArgs filters) {
    return new OpenRefineMain(filters);
  }

  @CheckResult
  @NonNull
  public static OpenProductDetail openProductDetail(int productID, int merchantID, int navigationGender,
      @Nullable String viewTransitionName, @Nullable String image_url) {
    return new OpenProductDetail(productID, merchantID, navigationGender, viewTransitionName, image_url);
  }

  /**
   * Each factory from here to openMe only forwards its arguments to NavGraphDirections, so
   * argument checks and action ids for those destinations come from there, not from this class.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productID, int merchantID) {
    return NavGraphDirections.openDeepLinkProductDetail(productID, merchantID);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isMyFFMemberView) {
    return NavGraphDirections.openAccessDashboard(isMyFFMemberView);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String fromTabInfo) {
    return NavGraphDirections.openAccessOnboarding(fromTabInfo);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String rootCategoryId,
      @NonNull String rootCategoryName) {
    return NavGraphDirections.openCategorySubList(rootCategoryId, rootCategoryName);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String source) {
    return NavGraphDirections.openBag(source);
  }

  /**
   * Forwards all four listing arguments in the same order they are received; swapping the two
   * String-typed parameters of neighbouring factories would still compile, so order matters when
   * editing.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String toolbarTitle, @NonNull FFSearchQuery searchQuery,
      @NonNull ListingTrackingType trackListingType, boolean isListingChangeCategoryEnabled) {
    return NavGraphDirections.openPLP(toolbarTitle, searchQuery, trackListingType, isListingChangeCategoryEnabled);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String sectionTitle,
      @NonNull Constants.AppPage origin, @NonNull String recEngineId, int sectionIndex) {
    return NavGraphDirections.openRecommendationsPLP(sectionTitle, origin, recEngineId, sectionIndex);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String sectionTitle,
      @NonNull Constants.AppPage origin, @NonNull String recEngineId, int sectionIndex, int sectionSerial) {
    return NavGraphDirections.openYourWeeklyEditPLP(sectionTitle, origin, recEngineId, sectionIndex, sectionSerial);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String sectionTitle,
      @NonNull Constants.AppPage origin, @NonNull String recEngineId, int sectionIndex, int sectionSerial) {
    return NavGraphDirections.openRecommendedForYouPLP(sectionTitle, origin, recEngineId, sectionIndex, sectionSerial);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String sectionTitle,
      @NonNull Constants.AppPage origin, int sectionIndex) {
    return NavGraphDirections.openRecentlyViewedPLP(sectionTitle, origin, sectionIndex);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int merchantId, @NonNull Constants.AppPage origin) {
    return NavGraphDirections.openBrands(merchantId, origin);
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String trackingId,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(trackingId, searchEntryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  /**
   * Directions to the refine screen carrying one required FiltersArgs value under the key
   * "filters".
   */
  public static class OpenRefineMain implements NavDirections {
    /**
     * Holds each argument by its Bundle key name; getters, equals, hashCode and getArguments all
     * read this map, so anything put here directly is reflected by all of them.
     */
    public final HashMap argumentMap = new HashMap<>();

    public OpenRefineMain(@NonNull FiltersArgs filters) {
      if (filters == null)  {
        throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("filters", filters);
    }

    /**
     * Replaces the filters entry and returns this same object so calls can be chained; the same
     * null check as the constructor applies.
     */
    @NonNull
    public OpenRefineMain setFilters(@NonNull FiltersArgs filters) {
      if (filters == null)  {
        throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("filters", filters);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to the Bundle by the receiver do not
      // flow back into argumentMap.
      Bundle __result = new Bundle();
      if (argumentMap.containsKey("filters")) {
        FiltersArgs filters = (FiltersArgs) argumentMap.get("filters");
        // The choice depends on the declared FiltersArgs type, not on the runtime object; a null
        // value also goes through putParcelable, which stores null under "filters".
        if (Parcelable.class.isAssignableFrom(FiltersArgs.class) || filters == null) {
          __result.putParcelable("filters", Parcelable.class.cast(filters));
        } else if (Serializable.class.isAssignableFrom(FiltersArgs.class)) {
          __result.putSerializable("filters", Serializable.class.cast(filters));
        } else {
          // Reached only when FiltersArgs is neither Parcelable nor Serializable, which makes the
          // argument impossible to place in a Bundle.
          throw new UnsupportedOperationException(FiltersArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id resource that the navigation graph maps to the refine destination.
      return R.id.openRefineMain;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FiltersArgs getFilters() {
      // Returns whatever object is stored under "filters", without copying it, so changes to it
      // are visible through this directions object.
      return (FiltersArgs) argumentMap.get("filters");
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenRefineMain that = (OpenRefineMain) object;
      // Two objects differ if only one of them has the key at all, even before values are
      // compared.
      if (argumentMap.containsKey("filters") != that.argumentMap.containsKey("filters")) {
        return false;
      }
      // Null-aware comparison: two null filters are equal, and a null never equals a non-null
      // value.
      if (getFilters() != null ? !getFilters().equals(that.getFilters()) : that.getFilters() != null) {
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
      // For example, with null filters this step gives 31 * 1 + 0 = 31, and the next line gives 31
      // * 31 + actionId = 961 + actionId.
      result = 31 * result + (getFilters() != null ? getFilters().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text that lists the action id and then the filters value, using the FiltersArgs
      // toString.
      return "OpenRefineMain(actionId=" + getActionId() + "){"
          + "filters=" + getFilters()
          + "}";
    }
  }

  /**
   * Directions to the product detail screen with five constructor arguments and two optional ones,
   * productSize and scaleId, set only through setters.
   */
  public static class OpenProductDetail implements NavDirections {
    public final HashMap argumentMap = new HashMap<>();

    /**
     * All five keys are always stored, so the int getters below always find a boxed Integer to
     * unbox; the two Strings may be stored as null.
     */
    public OpenProductDetail(int productID, int merchantID, int navigationGender,
        @Nullable String viewTransitionName, @Nullable String image_url) {
      this.argumentMap.put("productID", productID);
      this.argumentMap.put("merchantID", merchantID);
      this.argumentMap.put("navigationGender", navigationGender);
      this.argumentMap.put("viewTransitionName", viewTransitionName);
      this.argumentMap.put("image_url", image_url);
    }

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
    public OpenProductDetail setImageUrl(@Nullable String image_url) {
      this.argumentMap.put("image_url", image_url);
      return this;
    }

    /**
     * Optional argument; if this is never called, getArguments still writes the key with a null
     * value.
     */
    @NonNull
    public OpenProductDetail setProductSize(@Nullable String productSize) {
      this.argumentMap.put("productSize", productSize);
      return this;
    }

    /**
     * Optional like productSize, with the same null default in the Bundle when unset.
     */
    @NonNull
    public OpenProductDetail setScaleId(@Nullable String scaleId) {
      this.argumentMap.put("scaleId", scaleId);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (argumentMap.containsKey("productID")) {
        // The stored Integer is unboxed by this cast; the constructor always stores it, so the key
        // is present here.
        int productID = (int) argumentMap.get("productID");
        __result.putInt("productID", productID);
      }
      if (argumentMap.containsKey("merchantID")) {
        int merchantID = (int) argumentMap.get("merchantID");
        __result.putInt("merchantID", merchantID);
      }
      if (argumentMap.containsKey("navigationGender")) {
        int navigationGender = (int) argumentMap.get("navigationGender");
        __result.putInt("navigationGender", navigationGender);
      }
      if (argumentMap.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) argumentMap.get("viewTransitionName");
        __result.putString("viewTransitionName", viewTransitionName);
      }
      if (argumentMap.containsKey("image_url")) {
        String image_url = (String) argumentMap.get("image_url");
        __result.putString("image_url", image_url);
      }
      // Unlike the five constructor arguments, these two keys are written in every case, so the
      // receiver always finds productSize and scaleId in the Bundle, null when unset.
      if (argumentMap.containsKey("productSize")) {
        String productSize = (String) argumentMap.get("productSize");
        __result.putString("productSize", productSize);
      } else {
        __result.putString("productSize", null);
      }
      if (argumentMap.containsKey("scaleId")) {
        String scaleId = (String) argumentMap.get("scaleId");
        __result.putString("scaleId", scaleId);
      } else {
        __result.putString("scaleId", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openProductDetail;
    }

    /**
     * The int getters unbox directly, so they rely on the constructor having stored all three int
     * keys.
     */
    @SuppressWarnings("unchecked")
    public int getProductID() {
      return (int) argumentMap.get("productID");
    }

    @SuppressWarnings("unchecked")
    public int getMerchantID() {
      return (int) argumentMap.get("merchantID");
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGender() {
      return (int) argumentMap.get("navigationGender");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getViewTransitionName() {
      return (String) argumentMap.get("viewTransitionName");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getImageUrl() {
      return (String) argumentMap.get("image_url");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getProductSize() {
      // Returns null both when productSize was never set and when it was set to null; the two
      // cases can only be told apart through argumentMap.
      return (String) argumentMap.get("productSize");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getScaleId() {
      return (String) argumentMap.get("scaleId");
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProductDetail that = (OpenProductDetail) object;
      // Each argument is checked in two steps, key presence first and then value, and the method
      // returns on the first difference it finds.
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
      // String arguments use a null-aware equals, so two null transition names count as equal.
      if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
        return false;
      }
      if (argumentMap.containsKey("image_url") != that.argumentMap.containsKey("image_url")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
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
      // Compared last; both objects share the same class, so they always return the same action id
      // here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the arguments in declaration order with the multiplier 31; e.g. productID 1 and
      // merchantID 2 give 31 * 1 + 1 = 32, then 31 * 32 + 2 = 994. Null Strings add 0, and larger
      // values wrap around int overflow.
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

    @Override
    public String toString() {
      // Debug text that lists every argument, including unset optional ones, which print as null.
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
  }
}
