/*
 * Collects the navigation actions reachable from the wishlist-by-type screen. Every factory except
 * openProduct returns the matching object from NavGraphDirections unchanged, so their action ids
 * and argument rules live there. openProduct builds a local OpenProduct instead. It holds each
 * argument in a HashMap, lets callers change values through chained setters, and converts them
 * into a Bundle only when getArguments is called. navigationGender is the one argument the
 * constructor leaves unset, and it reads as -1 until set.
 */
package com.raldeno.farfetchshop.features.wishlist;

import android.os.Bundle;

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

import java.util.HashMap;

public class WishlistByTypeFragmentDirections {
  /**
   * CheckResult makes lint flag any call whose returned directions are dropped, since building
   * directions does not navigate by itself.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean navigateFaster) {
    return NavGraphDirections.openAccessDashboard(navigateFaster);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String originPage) {
    return NavGraphDirections.openAccessOnboarding(originPage);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String originPage) {
    return NavGraphDirections.openBag(originPage);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int navigationGender,
      @NonNull Constants.AppPage originPage) {
    return NavGraphDirections.openBrands(navigationGender, originPage);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categorySlug, @NonNull String title) {
    return NavGraphDirections.openCategorySubList(categorySlug, title);
  }

  /**
   * Returns the plain NavDirections interface, as do openExclusives, openHome, openMe,
   * openOrderList and openWishlist, so callers get no argument setters from it.
   */
  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int merchantId) {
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

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType type, boolean fromDeeplink) {
    return NavGraphDirections.openPLP(title, query, type, fromDeeplink);
  }

  /**
   * The only factory that builds a local directions object; navigationGender is not among its
   * parameters and can be added afterwards with setNavigationGender.
   */
  @NonNull
  @CheckResult
  public static OpenProduct openProduct(@Nullable String productSize, int productID, int merchantID,
      @NonNull String viewTransitionName, @NonNull String imageUrl, @Nullable String scaleId) {
    return new OpenProduct(productSize, productID, merchantID, viewTransitionName, imageUrl, scaleId);
  }

  /**
   * Unlike openProduct, this takes navigationGender as a required parameter and hands it to
   * NavGraphDirections with the rest.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productID,
      int merchantID, int navigationGender, @Nullable String productSize,
      @Nullable String scaleId) {
    return NavGraphDirections.openProductDetail(productID, merchantID, navigationGender, productSize, scaleId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String title, @NonNull Constants.AppPage originPage, int selectedGender) {
    return NavGraphDirections.openRecentlyViewedPLP(title, originPage, selectedGender);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage originPage,
      @NonNull String sourceProductId, int navigationGender) {
    return NavGraphDirections.openRecommendationsPLP(title, originPage, sourceProductId, navigationGender);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage originPage, @NonNull String sourceProductId,
      int navigationGender, int trackedRank) {
    return NavGraphDirections.openRecommendedForYouPLP(title, originPage, sourceProductId, navigationGender, trackedRank);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String query,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(query, entryPoint);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage originPage, @NonNull String sourceProductId,
      int navigationGender, int trackedRank) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, originPage, sourceProductId, navigationGender, trackedRank);
  }

  /**
   * Directions for the openProduct action. Whether a key is present in the map, not only its
   * value, drives getArguments, equals and getNavigationGender.
   */
  public static class OpenProduct implements NavDirections {
    /**
     * Holds boxed values keyed by argument name; it is public, so entries can change outside the
     * setters, and getArguments casts each value to String or int by key.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Puts six of the seven keys, so after construction only navigationGender can be missing; the
     * NonNull annotations are not enforced at runtime, hence the explicit null checks.
     */
    public OpenProduct(@Nullable String productSize, int productID, int merchantID,
        @NonNull String viewTransitionName, @NonNull String imageUrl, @Nullable String scaleId) {
      // productSize and scaleId may be null and are stored anyway, so their keys are present even
      // when their values are null.
      this.arguments.put("productSize", productSize);
      this.arguments.put("productID", productID);
      this.arguments.put("merchantID", merchantID);
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("viewTransitionName", viewTransitionName);
      if (imageUrl == null) {
        // The message names the key image_url rather than the parameter name, matching the key
        // used in the map and in the Bundle.
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image_url", imageUrl);
      this.arguments.put("scaleId", scaleId);
    }

    /**
     * Each setter overwrites one entry and returns this so calls chain, e.g.
     * openProduct(...).setNavigationGender(1).setScaleId(null).
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public OpenProduct setProductSize(@Nullable String productSize) {
      this.arguments.put("productSize", productSize);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenProduct setProductID(int productID) {
      this.arguments.put("productID", productID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenProduct setMerchantID(int merchantID) {
      this.arguments.put("merchantID", merchantID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenProduct setViewTransitionName(@NonNull String viewTransitionName) {
      // The check runs before put, so a null throws IllegalArgumentException and the previous
      // value stays in place.
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenProduct setImageUrl(@NonNull String imageUrl) {
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image_url", imageUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenProduct setScaleId(@Nullable String scaleId) {
      this.arguments.put("scaleId", scaleId);
      return this;
    }

    /**
     * The only way the navigationGender key gets added; once set, the key stays present even when
     * the value equals the -1 default.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public OpenProduct setNavigationGender(int navigationGender) {
      this.arguments.put("navigationGender", navigationGender);
      return this;
    }

    /**
     * Builds a fresh Bundle on each call from the keys present; productSize and scaleId are
     * written even when null, because their keys exist.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("productSize")) {
        String productSize = (String) arguments.get("productSize");
        __outBundle.putString("productSize", productSize);
      }
      if (arguments.containsKey("productID")) {
        // Unboxing cast; a non-Integer value under this key would throw ClassCastException here.
        int productID = (int) arguments.get("productID");
        __outBundle.putInt("productID", productID);
      }
      if (arguments.containsKey("merchantID")) {
        int merchantID = (int) arguments.get("merchantID");
        __outBundle.putInt("merchantID", merchantID);
      }
      if (arguments.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) arguments.get("viewTransitionName");
        __outBundle.putString("viewTransitionName", viewTransitionName);
      }
      if (arguments.containsKey("image_url")) {
        String imageUrl = (String) arguments.get("image_url");
        __outBundle.putString("image_url", imageUrl);
      }
      if (arguments.containsKey("scaleId")) {
        String scaleId = (String) arguments.get("scaleId");
        __outBundle.putString("scaleId", scaleId);
      }
      if (arguments.containsKey("navigationGender")) {
        int navigationGender = (int) arguments.get("navigationGender");
        __outBundle.putInt("navigationGender", navigationGender);
      } else {
        // Unset gender becomes -1 in the Bundle: with no setNavigationGender call the Bundle holds
        // navigationGender=-1, while setNavigationGender(2) gives 2.
        __outBundle.putInt("navigationGender", -1);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Returns the same resource id for every instance, identifying the openProduct action to the
      // navigation component.
      return R.id.openProduct;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProductSize() {
      return (String) arguments.get("productSize");
    }

    /**
     * Unboxes directly; the constructor always stores productID, so the key is present unless
     * removed from the public map.
     */
    @SuppressWarnings("unchecked")
    public int getProductID() {
      return (int) arguments.get("productID");
    }

    @SuppressWarnings("unchecked")
    public int getMerchantID() {
      return (int) arguments.get("merchantID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getViewTransitionName() {
      return (String) arguments.get("viewTransitionName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImageUrl() {
      return (String) arguments.get("image_url");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScaleId() {
      return (String) arguments.get("scaleId");
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGender() {
      // Mirrors the getArguments default, so the getter and the Bundle agree on -1 when the key is
      // absent.
      return arguments.containsKey("navigationGender") ? (int) arguments.get("navigationGender") : -1;
    }

    /**
     * For each argument, compares key presence first and then the value null-safely. Example: an
     * object built with setNavigationGender(-1) and one never given a gender both report -1, yet
     * are unequal because only one holds the key, while hashCode, which ignores presence, gives
     * them the same value.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProduct that = (OpenProduct) object;
      if (arguments.containsKey("productSize") != that.arguments.containsKey("productSize")) {
        return false;
      }
      if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
        return false;
      }
      if (arguments.containsKey("productID") != that.arguments.containsKey("productID")) {
        return false;
      }
      if (getProductID() != that.getProductID()) {
        return false;
      }
      if (arguments.containsKey("merchantID") != that.arguments.containsKey("merchantID")) {
        return false;
      }
      if (getMerchantID() != that.getMerchantID()) {
        return false;
      }
      if (arguments.containsKey("viewTransitionName") != that.arguments.containsKey("viewTransitionName")) {
        return false;
      }
      if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
        return false;
      }
      if (arguments.containsKey("image_url") != that.arguments.containsKey("image_url")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
      if (arguments.containsKey("scaleId") != that.arguments.containsKey("scaleId")) {
        return false;
      }
      if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
        return false;
      }
      if (arguments.containsKey("navigationGender") != that.arguments.containsKey("navigationGender")) {
        return false;
      }
      if (getNavigationGender() != that.getNavigationGender()) {
        return false;
      }
      // Both sides return R.id.openProduct, so this step never decides the result.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the getter values in field order with multiplier 31, a null string counting as 0,
      // and ends with the action id.
      int result = 1;
      result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + getNavigationGender();
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Built from getters, so an unset navigationGender prints as -1.
     */
    @Override
    public String toString() {
      return "OpenProduct(actionId=" + getActionId() + "){"
          + "productSize=" + getProductSize()
          + ", productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", imageUrl=" + getImageUrl()
          + ", scaleId=" + getScaleId()
          + ", navigationGender=" + getNavigationGender()
          + "}";
    }
  }
}
