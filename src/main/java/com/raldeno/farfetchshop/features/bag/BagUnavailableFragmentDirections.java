/*
 * Supplies the navigation actions available from the bag-unavailable screen as NavDirections
 * objects that a caller hands to the navigation controller. Most factory methods pass their
 * arguments unchanged to NavGraphDirections and return that class's action types. Only
 * openSimplifiedProduct and openProductNotification build local types. Each local type keeps its
 * arguments in a raw HashMap keyed by argument name, fills it in the constructor and through
 * chainable setters, and turns it into a Bundle only when getArguments is called. Equality,
 * hashing and toString all read that same map.
 */
package com.raldeno.farfetchshop.features.bag;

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
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and two nested direction types and keeps no state, so an instance is
 * never needed.
 */
public class BagUnavailableFragmentDirections {
  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  /**
   * Destinations with arguments return the concrete NavGraphDirections type rather than
   * NavDirections, so a caller can still reach whatever that type exposes before navigating.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int requestKey,
      @NonNull Constants.AppPage brandsPage) {
    return NavGraphDirections.openBrands(requestKey, brandsPage);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String productDetails) {
    return NavGraphDirections.openBag(productDetails);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String keyword,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(keyword, entryPoint);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType listingTrackingType,
      boolean enablePromotions) {
    return NavGraphDirections.openPLP(title, searchQuery, listingTrackingType, enablePromotions);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId, int navigationGender, @Nullable String source,
      @Nullable String productDetails) {
    return NavGraphDirections.openProductDetail(productId, merchantId, navigationGender, source, productDetails);
  }

  /**
   * Unlike the shared destinations, this builds the local OpenSimplifiedProduct, whose action id
   * and bundle layout are defined below. A null viewTransitionName or imageUrl fails here with
   * IllegalArgumentException, before any navigation takes place.
   */
  @NonNull
  @CheckResult
  public static OpenSimplifiedProduct openSimplifiedProduct(
      boolean fromProductRecommendation, int productID, int merchantID,
      int navigationGender, boolean forceToShowCtaForOneSize,
      @NonNull String viewTransitionName,
      @NonNull String imageUrl, @Nullable String size, @Nullable String scaleId) {
    // Arguments are forwarded in the constructor's parameter order. Swapping two ints such as
    // productID and merchantID would still compile but would send the wrong values.
    return new OpenSimplifiedProduct(fromProductRecommendation, productID, merchantID,
        navigationGender, forceToShowCtaForOneSize, viewTransitionName, imageUrl, size, scaleId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String screenTitle) {
    return NavGraphDirections.openAccessOnboarding(screenTitle);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean fromAccessOnboarding) {
    return NavGraphDirections.openAccessDashboard(fromAccessOnboarding);
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  /**
   * Returns the local OpenProductNotification with only the required model set. showBottomBar and
   * fromBagUnavailableVariant stay unset until a caller chains their setters; if they are never
   * set, getArguments supplies false and true.
   */
  @NonNull
  @CheckResult
  public static OpenProductNotification openProductNotification(
      @NonNull ProductNotificationUIModel productNotification) {
    return new OpenProductNotification(productNotification);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int merchantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String viewTransitionName, @NonNull Constants.AppPage fromPage,
      @NonNull String productId, int index, int discoverId) {
    return NavGraphDirections.openRecommendedForYouPLP(viewTransitionName, fromPage, productId, index, discoverId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String viewTransitionName, @NonNull Constants.AppPage fromPage,
      @NonNull String productId, int index) {
    return NavGraphDirections.openRecommendationsPLP(viewTransitionName, fromPage, productId, index);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String viewTransitionName, @NonNull Constants.AppPage fromPage,
      @NonNull String productId, int index, int discoverId) {
    return NavGraphDirections.openYourWeeklyEditPLP(viewTransitionName, fromPage, productId, index, discoverId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String viewTransitionName, @NonNull Constants.AppPage fromPage, int index) {
    return NavGraphDirections.openRecentlyViewedPLP(viewTransitionName, fromPage, index);
  }

  /**
   * Carries nine arguments for the simplified product action. The constructor supplies every one
   * of them, so unlike OpenProductNotification it never falls back on a default.
   */
  public static class OpenSimplifiedProduct implements NavDirections {
    /**
     * Raw map from argument name to boxed value. It is public and mutable, so every getter,
     * equals, hashCode and getArguments reflect whatever it holds at the moment of the call.
     */
    public final HashMap argumentValues = new HashMap();

    /**
     * Stores every argument, including a null size or scaleId, so all nine keys are present after
     * construction and getArguments writes each of them.
     */
    public OpenSimplifiedProduct(
        boolean fromProductRecommendation, int productID, int merchantID,
        int navigationGender, boolean forceToShowCtaForOneSize,
        @NonNull String viewTransitionName,
        @NonNull String imageUrl, @Nullable String size, @Nullable String scaleId) {
      argumentValues.put("fromProductRecommendation", fromProductRecommendation);
      argumentValues.put("productID", productID);
      argumentValues.put("merchantID", merchantID);
      argumentValues.put("navigationGender", navigationGender);
      argumentValues.put("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
      // The primitive values are already in the map when this check runs. Because the exception
      // leaves the constructor, no half-filled instance reaches the caller.
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      argumentValues.put("viewTransitionName", viewTransitionName);
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      // The image URL is stored and bundled under "image_url", not "imageUrl", so the receiving
      // side must read that key. toString is the only place that prints it as imageUrl.
      argumentValues.put("image_url", imageUrl);
      // A null value is kept as a real entry rather than skipped, so containsKey stays true and
      // getArguments writes the key with a null string.
      argumentValues.put("size", size);
      argumentValues.put("scaleId", scaleId);
    }

    /**
     * Each setter overwrites one entry and returns this so that calls can be chained, for example
     * openSimplifiedProduct(...).setSize("M").setScaleId(null).
     */
    @NonNull
    public OpenSimplifiedProduct setFromProductRecommendation(boolean fromProductRecommendation) {
      this.argumentValues.put("fromProductRecommendation", fromProductRecommendation);
      return this;
    }

    @NonNull
    public OpenSimplifiedProduct setProductID(int productID) {
      this.argumentValues.put("productID", productID);
      return this;
    }

    @NonNull
    public OpenSimplifiedProduct setMerchantID(int merchantID) {
      this.argumentValues.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public OpenSimplifiedProduct setNavigationGender(int navigationGender) {
      this.argumentValues.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public OpenSimplifiedProduct setForceToShowCtaForOneSize(boolean forceToShowCtaForOneSize) {
      this.argumentValues.put("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
      return this;
    }

    /**
     * The non-null setters repeat the constructor's checks, so a chained call cannot slip a null
     * transition name or image URL into a later bundle.
     */
    @NonNull
    public OpenSimplifiedProduct setViewTransitionName(@NonNull String viewTransitionName) {
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    public OpenSimplifiedProduct setImageUrl(@NonNull String imageUrl) {
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("image_url", imageUrl);
      return this;
    }

    @NonNull
    public OpenSimplifiedProduct setSize(@Nullable String size) {
      this.argumentValues.put("size", size);
      return this;
    }

    @NonNull
    public OpenSimplifiedProduct setScaleId(@Nullable String scaleId) {
      this.argumentValues.put("scaleId", scaleId);
      return this;
    }

    /**
     * Identifies this action in the navigation graph. The controller resolves the destination from
     * this id, while the arguments travel separately through getArguments.
     */
    @Override
    public int getActionId() {
      return R.id.openSimplifiedProduct;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Builds a fresh Bundle on every call, so setter calls made after an earlier getArguments
      // are picked up the next time arguments are requested.
      Bundle __outBundle = new Bundle();
      // Each key is written only if present. Since the constructor fills all nine, each branch is
      // taken unless entries are removed from the public map.
      if (argumentValues.containsKey("fromProductRecommendation")) {
        // The cast unboxes the stored Boolean. A value of another type placed in the public map
        // would throw ClassCastException here.
        boolean fromProductRecommendation = (boolean) argumentValues.get("fromProductRecommendation");
        __outBundle.putBoolean("fromProductRecommendation", fromProductRecommendation);
      }
      if (argumentValues.containsKey("productID")) {
        int productID = (int) argumentValues.get("productID");
        __outBundle.putInt("productID", productID);
      }
      if (argumentValues.containsKey("merchantID")) {
        int merchantID = (int) argumentValues.get("merchantID");
        __outBundle.putInt("merchantID", merchantID);
      }
      if (argumentValues.containsKey("navigationGender")) {
        int navigationGender = (int) argumentValues.get("navigationGender");
        __outBundle.putInt("navigationGender", navigationGender);
      }
      if (argumentValues.containsKey("forceToShowCtaForOneSize")) {
        boolean forceToShowCtaForOneSize = (boolean) argumentValues.get("forceToShowCtaForOneSize");
        __outBundle.putBoolean("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
      }
      if (argumentValues.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) argumentValues.get("viewTransitionName");
        __outBundle.putString("viewTransitionName", viewTransitionName);
      }
      if (argumentValues.containsKey("image_url")) {
        String imageUrl = (String) argumentValues.get("image_url");
        __outBundle.putString("image_url", imageUrl);
      }
      // For a null size, putString records the key with a null value, so the receiver finds the
      // key present with nothing in it.
      if (argumentValues.containsKey("size")) {
        String size = (String) argumentValues.get("size");
        __outBundle.putString("size", size);
      }
      if (argumentValues.containsKey("scaleId")) {
        String scaleId = (String) argumentValues.get("scaleId");
        __outBundle.putString("scaleId", scaleId);
      }
      return __outBundle;
    }

    /**
     * Getters unbox without a presence check. Reading a primitive argument whose key was removed
     * from the map therefore throws NullPointerException rather than returning a default.
     */
    @SuppressWarnings("unchecked")
    public boolean getFromProductRecommendation() {
      return (boolean) argumentValues.get("fromProductRecommendation");
    }

    @SuppressWarnings("unchecked")
    public int getProductID() {
      return (int) argumentValues.get("productID");
    }

    @SuppressWarnings("unchecked")
    public int getMerchantID() {
      return (int) argumentValues.get("merchantID");
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGender() {
      return (int) argumentValues.get("navigationGender");
    }

    @SuppressWarnings("unchecked")
    public boolean getForceToShowCtaForOneSize() {
      return (boolean) argumentValues.get("forceToShowCtaForOneSize");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getViewTransitionName() {
      return (String) argumentValues.get("viewTransitionName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImageUrl() {
      return (String) argumentValues.get("image_url");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSize() {
      return (String) argumentValues.get("size");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScaleId() {
      return (String) argumentValues.get("scaleId");
    }

    /**
     * Two directions are equal only when they are the same class, hold the same keys, store equal
     * values and share the action id. The key checks matter for the nullable strings, where an
     * absent key and a stored null both read back as null.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenSimplifiedProduct that = (OpenSimplifiedProduct) object;
      if (argumentValues.containsKey("fromProductRecommendation") != that.argumentValues.containsKey("fromProductRecommendation")) {
        return false;
      }
      if (getFromProductRecommendation() != that.getFromProductRecommendation()) {
        return false;
      }
      if (argumentValues.containsKey("productID") != that.argumentValues.containsKey("productID")) {
        return false;
      }
      if (getProductID() != that.getProductID()) {
        return false;
      }
      if (argumentValues.containsKey("merchantID") != that.argumentValues.containsKey("merchantID")) {
        return false;
      }
      if (getMerchantID() != that.getMerchantID()) {
        return false;
      }
      if (argumentValues.containsKey("navigationGender") != that.argumentValues.containsKey("navigationGender")) {
        return false;
      }
      if (getNavigationGender() != that.getNavigationGender()) {
        return false;
      }
      if (argumentValues.containsKey("forceToShowCtaForOneSize") != that.argumentValues.containsKey("forceToShowCtaForOneSize")) {
        return false;
      }
      if (getForceToShowCtaForOneSize() != that.getForceToShowCtaForOneSize()) {
        return false;
      }
      if (argumentValues.containsKey("viewTransitionName") != that.argumentValues.containsKey("viewTransitionName")) {
        return false;
      }
      // Null-safe comparison: two nulls count as equal, while a null on one side against a value
      // on the other does not.
      if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
        return false;
      }
      if (argumentValues.containsKey("image_url") != that.argumentValues.containsKey("image_url")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
      if (argumentValues.containsKey("size") != that.argumentValues.containsKey("size")) {
        return false;
      }
      if (getSize() != null ? !getSize().equals(that.getSize()) : that.getSize() != null) {
        return false;
      }
      if (argumentValues.containsKey("scaleId") != that.argumentValues.containsKey("scaleId")) {
        return false;
      }
      if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
        return false;
      }
      // Instances of the same class return the same constant action id, so this last check only
      // confirms what the class comparison already implies.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the fields in with the multiply-by-31 pattern, in the same order as equals. For
      // example, fromProductRecommendation true gives 31*1+1 = 32, then productID 5 gives 31*32+5
      // = 997, before the next field is folded in.
      int result = 1;
      result = 31 * result + (getFromProductRecommendation() ? 1 : 0);
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      result = 31 * result + getNavigationGender();
      result = 31 * result + (getForceToShowCtaForOneSize() ? 1 : 0);
      // A null string contributes 0, which matches equals treating two nulls as equal.
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + (getSize() != null ? getSize().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads every value through the getters, so it shows the current map contents. Like the
      // getters, it throws if a primitive key has been removed.
      return "OpenSimplifiedProduct(actionId=" + getActionId() + "){"
          + "fromProductRecommendation=" + getFromProductRecommendation()
          + ", productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", navigationGender=" + getNavigationGender()
          + ", forceToShowCtaForOneSize=" + getForceToShowCtaForOneSize()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", imageUrl=" + getImageUrl()
          + ", size=" + getSize()
          + ", scaleId=" + getScaleId()
          + "}";
    }
  }

  /**
   * Carries a required product notification model plus two optional flags whose defaults are
   * applied only when the values are read.
   */
  public static class OpenProductNotification implements NavDirections {
    public final HashMap argumentValues = new HashMap();

    /**
     * Only the model goes into the map. The two flags are left absent, so getArguments and the
     * flag getters supply their defaults.
     */
    public OpenProductNotification(@NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      argumentValues.put("productNotification", productNotification);
    }

    /**
     * Setting a flag, even to its default of false, adds a key. Equality then separates this
     * instance from one where the flag was never set, although both produce the same bundle.
     */
    @NonNull
    public OpenProductNotification setShowBottomBar(boolean showBottomBar) {
      this.argumentValues.put("showBottomBar", showBottomBar);
      return this;
    }

    /**
     * Omitting this setter sends true, the opposite of the showBottomBar default, so a caller
     * wanting false must set it explicitly.
     */
    @NonNull
    public OpenProductNotification setFromBagUnavailableVariant(boolean fromBagUnavailableVariant) {
      this.argumentValues.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
      return this;
    }

    @NonNull
    public OpenProductNotification setProductNotification(
        @NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("productNotification", productNotification);
      return this;
    }

    /**
     * Used by the controller to pick the destination, while the model and flags travel in the
     * bundle from getArguments.
     */
    @Override
    public int getActionId() {
      return R.id.openProductNotification;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // An unset flag is written as false, so the receiving screen always finds showBottomBar in
      // the bundle.
      if (argumentValues.containsKey("showBottomBar")) {
        boolean showBottomBar = (boolean) argumentValues.get("showBottomBar");
        __outBundle.putBoolean("showBottomBar", showBottomBar);
      } else {
        boolean showBottomBar = false;
        __outBundle.putBoolean("showBottomBar", showBottomBar);
      }
      if (argumentValues.containsKey("fromBagUnavailableVariant")) {
        boolean fromBagUnavailableVariant = (boolean) argumentValues.get("fromBagUnavailableVariant");
        __outBundle.putBoolean("fromBagUnavailableVariant", fromBagUnavailableVariant);
      } else {
        boolean fromBagUnavailableVariant = true;
        __outBundle.putBoolean("fromBagUnavailableVariant", fromBagUnavailableVariant);
      }
      // The model is always present after construction, because the constructor and the setter
      // both reject null.
      if (argumentValues.containsKey("productNotification")) {
        ProductNotificationUIModel productNotification = (ProductNotificationUIModel) argumentValues.get("productNotification");
        // The storage method is chosen from the model's declared class, not from the value. If
        // ProductNotificationUIModel implements Parcelable it is stored with putParcelable; a null
        // value also takes this path, since casting null succeeds for any type.
        if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || productNotification == null) {
          __outBundle.putParcelable("productNotification", (Parcelable) Parcelable.class.cast(productNotification));
        } else if (Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
          // Otherwise a model class that implements Serializable is stored with putSerializable.
          __outBundle.putSerializable("productNotification", (Serializable) Serializable.class.cast(productNotification));
        } else {
          // A model class that is neither fails here, when arguments are built at navigation time,
          // not when the direction is created.
          throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    /**
     * Reads the map directly, returning the same false default as getArguments when unset.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomBar() {
      Object showBottomBar = argumentValues.get("showBottomBar");
      return showBottomBar != null ? (boolean) showBottomBar : false;
    }

    /**
     * Reads the map directly, returning the same true default as getArguments when unset.
     */
    @SuppressWarnings("unchecked")
    public boolean getFromBagUnavailableVariant() {
      Object fromBagUnavailableVariant = argumentValues.get("fromBagUnavailableVariant");
      return fromBagUnavailableVariant != null ? (boolean) fromBagUnavailableVariant : true;
    }

    /**
     * Returns a non-null model, given the constructor's check, unless the entry has been removed
     * from the public map.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ProductNotificationUIModel getProductNotification() {
      return (ProductNotificationUIModel) argumentValues.get("productNotification");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProductNotification that = (OpenProductNotification) object;
      // Presence is compared before value. An explicit false and an unset flag therefore differ
      // here, even though both getters return false and both bundles carry false.
      if (argumentValues.containsKey("showBottomBar") != that.argumentValues.containsKey("showBottomBar")) {
        return false;
      }
      if (getShowBottomBar() != that.getShowBottomBar()) {
        return false;
      }
      if (argumentValues.containsKey("fromBagUnavailableVariant") != that.argumentValues.containsKey("fromBagUnavailableVariant")) {
        return false;
      }
      if (getFromBagUnavailableVariant() != that.getFromBagUnavailableVariant()) {
        return false;
      }
      // This is always equal for instances that still hold the model from their constructor, so in
      // practice the model's own equals decides.
      if (argumentValues.containsKey("productNotification") != that.argumentValues.containsKey("productNotification")) {
        return false;
      }
      if (getProductNotification() != null ? !getProductNotification().equals(that.getProductNotification()) : that.getProductNotification() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the defaulted getter values rather than key presence. An unset flag and the same
      // flag set to its default therefore hash alike, even though equals treats them as different.
      int result = 1;
      result = 31 * result + (getShowBottomBar() ? 1 : 0);
      result = 31 * result + (getFromBagUnavailableVariant() ? 1 : 0);
      result = 31 * result + (getProductNotification() != null ? getProductNotification().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the defaulted flag values, so an unset showBottomBar appears as false and an unset
      // fromBagUnavailableVariant as true.
      return "OpenProductNotification(actionId=" + getActionId() + "){"
          + "showBottomBar=" + getShowBottomBar()
          + ", fromBagUnavailableVariant=" + getFromBagUnavailableVariant()
          + ", productNotification=" + getProductNotification()
          + "}";
    }
  }
}
