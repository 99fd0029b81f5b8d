/*
 * Offers static factories for the navigation actions available from the recently viewed list
 * screen. All but two of them forward their arguments unchanged to NavGraphDirections and return
 * its result. openProductDetail and openRefineMain instead build the nested NavDirections classes
 * here, which keep their arguments in a public map, offer chained setters and typed getters, and
 * turn the map into a Bundle through getArguments alongside a fixed action id from getActionId.
 * equals, hashCode and toString of those classes read the same map, so the key strings must match
 * in every method.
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

import navargs.ArgumentMapHelper;

import java.io.Serializable;
import java.util.HashMap;

public class RecentlyViewedListFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
          boolean fromCommunication
  ) {
    return NavGraphDirections.openAccessDashboard(fromCommunication);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
          @Nullable String originType
  ) {
    return NavGraphDirections.openAccessOnboarding(originType);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String originScreen) {
    return NavGraphDirections.openBag(originScreen);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int selectedTabIndex,
      @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(selectedTabIndex, appPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String title, @NonNull String categoryNodeName) {
    return NavGraphDirections.openCategorySubList(title, categoryNodeName);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  /**
   * Unlike openProductDetail below, this forwards to the shared graph directions and takes no
   * gender, transition name or optional strings.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
          int productId, int merchantId
  ) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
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

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery searchQuery,
      @NonNull ListingTrackingType trackingType, boolean includeRecommendations) {
    return NavGraphDirections.openPLP(title, searchQuery, trackingType, includeRecommendations);
  }

  /**
   * Builds the local OpenProductDetail rather than delegating; the optional size, scale and image
   * strings start unset and are added on the returned object, for example openProductDetail(12, 3,
   * 1, null).setProductSize("M").
   */
  @CheckResult
  @NonNull
  public static OpenProductDetail openProductDetail(int productId, int merchantId,
      int navigationGender, @Nullable String viewTransitionName) {
    return new OpenProductDetail(productId, merchantId, navigationGender, viewTransitionName);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
          @NonNull String title,
          @NonNull Constants.AppPage appPage, int navigationGenderId
  ) {
    return NavGraphDirections.openRecentlyViewedPLP(title, appPage, navigationGenderId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage, @NonNull String productsIds,
      int navigationGenderId) {
    return NavGraphDirections.openRecommendationsPLP(title, appPage, productsIds,
        navigationGenderId);
  }

  /**
   * useSearchSpotlight is an int here, not a boolean, and is forwarded unchanged with the other
   * four arguments.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage, @NonNull String trackedUUID,
      int useSearchSpotlight, int navigationGenderId) {
    return NavGraphDirections.openRecommendedForYouPLP(title, appPage, trackedUUID,
        useSearchSpotlight, navigationGenderId);
  }

  /**
   * Builds the local OpenRefineMain, whose constructor throws IllegalArgumentException for null
   * filters.
   */
  @CheckResult
  @NonNull
  public static OpenRefineMain openRefineMain(@NonNull FiltersArgs filters) {
    return new OpenRefineMain(filters);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(
      @NonNull String query, @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(query, entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String title, @NonNull Constants.AppPage appPage, @NonNull String taggedPieceIds, int selectedIndex, int navigationGenderId) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, appPage, taggedPieceIds, selectedIndex, navigationGenderId);
  }

  /**
   * Action with three int arguments and four nullable strings; the factory parameter names
   * productId and merchantId become the map keys "productID" and "merchantID", which every getter
   * and getArguments use.
   */
  public static class OpenProductDetail implements NavDirections {
    public final HashMap argValues = new HashMap();

    public OpenProductDetail(int productID, int merchantID, int navigationGender,
        String viewTransitionName) {
      // The product and merchant ids and their keys are handed to ArgumentMapHelper.putTwoInts;
      // getProductID and getMerchantID later read those same keys from argValues.
      ArgumentMapHelper.putTwoInts(productID, argValues, "productID", merchantID, "merchantID");
      argValues.put("navigationGender", navigationGender);
      // Stored even when null, so the key is present after construction.
      argValues.put("viewTransitionName", viewTransitionName);
    }

    @NonNull
    public OpenProductDetail setProductID(int productID) {
      this.argValues.put("productID", productID);
      return this;
    }

    @NonNull
    public OpenProductDetail setMerchantID(int merchantID) {
      this.argValues.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public OpenProductDetail setNavigationGender(int navigationGender) {
      this.argValues.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public OpenProductDetail setViewTransitionName(@Nullable String viewTransitionName) {
      this.argValues.put("viewTransitionName", viewTransitionName);
      return this;
    }

    /**
     * The three optional strings are absent from the map until their setter is called, and passing
     * null still adds the key, which equals treats differently from never setting it.
     */
    @NonNull
    public OpenProductDetail setProductSize(@Nullable String productSize) {
      this.argValues.put("productSize", productSize);
      return this;
    }

    @NonNull
    public OpenProductDetail setScaleId(@Nullable String scaleId) {
      this.argValues.put("scaleId", scaleId);
      return this;
    }

    @NonNull
    public OpenProductDetail setImageUrl(@Nullable String imageUrl) {
      // The key is "image_url", not "imageUrl"; getImageUrl and getArguments use the same
      // spelling.
      this.argValues.put("image_url", imageUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Ints are unboxed from the map and the four constructor keys are copied only when present,
      // while the three optional strings below are always written, as null when unset, so the
      // resulting Bundle always holds "productSize", "scaleId" and "image_url".
      if (argValues.containsKey("productID")) {
        int productID = (int) argValues.get("productID");
        __result.putInt("productID", productID);
      }
      if (argValues.containsKey("merchantID")) {
        int merchantID = (int) argValues.get("merchantID");
        __result.putInt("merchantID", merchantID);
      }
      if (argValues.containsKey("navigationGender")) {
        int navigationGender = (int) argValues.get("navigationGender");
        __result.putInt("navigationGender", navigationGender);
      }
      if (argValues.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) argValues.get("viewTransitionName");
        __result.putString("viewTransitionName", viewTransitionName);
      }
      if (argValues.containsKey("productSize")) {
        String productSize = (String) argValues.get("productSize");
        __result.putString("productSize", productSize);
      } else {
        // An explicit null keeps the key in the Bundle: with no setter called, the Bundle maps
        // productSize to null rather than lacking the key.
        __result.putString("productSize", null);
      }
      if (argValues.containsKey("scaleId")) {
        String scaleId = (String) argValues.get("scaleId");
        __result.putString("scaleId", scaleId);
      } else {
        __result.putString("scaleId", null);
      }
      if (argValues.containsKey("image_url")) {
        String imageUrl = (String) argValues.get("image_url");
        __result.putString("image_url", imageUrl);
      } else {
        __result.putString("image_url", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode include it, though every
      // instance of this class returns the same id.
      return R.id.openProductDetail;
    }

    @SuppressWarnings("unchecked")
    public int getProductID() {
      // Unboxes the stored Integer, so "productID" must be in the map; hashCode and toString call
      // this and the other int getters unconditionally.
      return (int) argValues.get("productID");
    }

    @SuppressWarnings("unchecked")
    public int getMerchantID() {
      return (int) argValues.get("merchantID");
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGender() {
      return (int) argValues.get("navigationGender");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getViewTransitionName() {
      return (String) argValues.get("viewTransitionName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProductSize() {
      return (String) argValues.get("productSize");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScaleId() {
      return (String) argValues.get("scaleId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getImageUrl() {
      return (String) argValues.get("image_url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      OpenProductDetail that = (OpenProductDetail) object;
      // Each argument is checked for presence in both maps and then for value, ints with != and
      // strings with a null-tolerant equals.
      if (argValues.containsKey("productID") != that.argValues.containsKey("productID")) {
        return false;
      }
      if (getProductID() != that.getProductID()) {
        return false;
      }
      if (argValues.containsKey("merchantID") != that.argValues.containsKey("merchantID")) {
        return false;
      }
      if (getMerchantID() != that.getMerchantID()) {
        return false;
      }
      if (argValues.containsKey("navigationGender") != that.argValues.containsKey("navigationGender")) {
        return false;
      }
      if (getNavigationGender() != that.getNavigationGender()) {
        return false;
      }
      if (argValues.containsKey("viewTransitionName") != that.argValues.containsKey("viewTransitionName")) {
        return false;
      }
      if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
        return false;
      }
      // Because presence counts, an instance on which setProductSize(null) was called is not equal
      // to one where it never was, though getArguments produces the same Bundle for both.
      if (argValues.containsKey("productSize") != that.argValues.containsKey("productSize")) {
        return false;
      }
      if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
        return false;
      }
      if (argValues.containsKey("scaleId") != that.argValues.containsKey("scaleId")) {
        return false;
      }
      if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
        return false;
      }
      if (argValues.containsKey("image_url") != that.argValues.containsKey("image_url")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds each value with multiplier 31 in wrapping int arithmetic, unset and null strings
      // both adding 0, so the two instances from the equals example share a hash while being
      // unequal, which the hashCode contract allows.
      int result = 1;
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      result = 31 * result + getNavigationGender();
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Needs all three int keys present, since it calls their unboxing getters.
      return "OpenProductDetail(actionId=" + getActionId() + "){"
          + "productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", navigationGender=" + getNavigationGender()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", productSize=" + getProductSize()
          + ", scaleId=" + getScaleId()
          + ", imageUrl=" + getImageUrl()
          + "}";
    }
  }

  /**
   * Action with one required FiltersArgs argument; the constructor and setFilters both reject
   * null, so every instance made through them holds a non-null value under "filters".
   */
  public static class OpenRefineMain implements NavDirections {
    public final HashMap argValues = new HashMap();

    public OpenRefineMain(@NonNull FiltersArgs filters) {
      if (filters == null) {
        throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
      }
      argValues.put("filters", filters);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenRefineMain setFilters(@NonNull FiltersArgs filters) {
      if (filters == null) {
        throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
      }
      this.argValues.put("filters", filters);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (argValues.containsKey("filters")) {
        FiltersArgs filters = (FiltersArgs) argValues.get("filters");
        // FiltersArgs is stored as a Parcelable when its class implements Parcelable, otherwise as
        // a Serializable; the test is on the class, so every non-null value takes the same branch,
        // and a class that is neither throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(FiltersArgs.class) ||
                filters == null) {
          __result.putParcelable("filters", Parcelable.class.cast(filters));
        } else if (Serializable.class.isAssignableFrom(FiltersArgs.class)) {
          __result.putSerializable("filters", Serializable.class.cast(filters));
        } else {
          throw new UnsupportedOperationException(FiltersArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openRefineMain;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FiltersArgs getFilters() {
      return (FiltersArgs) argValues.get("filters");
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
      if (argValues.containsKey("filters") != that.argValues.containsKey("filters")) {
        return false;
      }
      // After the presence check the values are compared with FiltersArgs.equals, so equality of
      // two actions depends on how FiltersArgs defines it.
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
      // Combines the filters hash with the action id: with filters hash h and action id a the
      // result is 31*(31+h)+a, in wrapping int arithmetic.
      result = 31 * result + (getFilters() != null ? getFilters().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Relies on FiltersArgs.toString for the filters part.
      return "OpenRefineMain(actionId=" + getActionId() + "){"
          + "filters=" + getFilters()
          + "}";
    }
  }
}
