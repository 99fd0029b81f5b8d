/*
 * Builds the navigation actions that the wishlist screen can fire, each as a NavDirections object
 * pairing an action id with an argument Bundle. Most static factories pass their arguments
 * straight to NavGraphDirections, a few return an ActionOnlyNavDirections with no arguments, and
 * four build nested types declared here. Each nested type keeps its arguments in a HashMap keyed
 * by argument name. Required values go in through the constructor and optional ones through
 * chainable setters. getArguments copies the map into a new Bundle, filling defaults for optional
 * keys that were never set, and equals, hashCode and toString are built from the same map.
 */
package com.raldeno.farfetchshop.features.wishlist;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;
import com.raldeno.ui.models.SizeGuideProductUIModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested direction types, with no instance state, so every call
 * builds its result from its parameters alone.
 */
public class WishlistNavFragmentDirections {
  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    // Delegates to NavGraphDirections, so the action id and any argument handling for this
    // destination come from there rather than from this class.
    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String keyword,
      @NonNull SearchEntryPoint entryPoint) {
    // Both values go through unchanged, and the caller gets back the specific type declared in
    // NavGraphDirections rather than a plain NavDirections.
    return NavGraphDirections.openSearch(keyword, entryPoint);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productID,
      int merchantID, int navigationGender, @Nullable String transitionName,
      @Nullable String image_url) {
    // Here transitionName and image_url may be null, unlike openProduct below, whose constructor
    // throws IllegalArgumentException when either of its matching strings is null.
    return NavGraphDirections.openProductDetail(productID, merchantID, navigationGender,
        transitionName, image_url);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String key,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType type,
      boolean showTypeAhead) {
    return NavGraphDirections.openPLP(key, searchQuery, type, showTypeAhead);
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productID, int merchantID) {
    return NavGraphDirections.openDeepLinkProductDetail(productID, merchantID);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int requestCode,
      @NonNull Constants.AppPage appPage) {
    // requestCode is an int handed through as is; no range is checked here.
    return NavGraphDirections.openBrands(requestCode, appPage);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String pageTitle, @NonNull Constants.AppPage appPage, int viewType) {
    return NavGraphDirections.openRecentlyViewedPLP(pageTitle, appPage, viewType);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String pageTitle, @NonNull Constants.AppPage appPage,
      @NonNull String recommendationType, int viewType, int requestCode) {
    return NavGraphDirections.openRecommendedForYouPLP(pageTitle, appPage, recommendationType,
        viewType, requestCode);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String pageTitle, @NonNull Constants.AppPage appPage, @NonNull String weeklyEditId,
      int viewType, int requestCode) {
    return NavGraphDirections.openYourWeeklyEditPLP(pageTitle, appPage, weeklyEditId, viewType,
        requestCode);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String pageTitle, @NonNull Constants.AppPage appPage,
      @NonNull String recommendationsId, int viewType) {
    return NavGraphDirections.openRecommendationsPLP(pageTitle, appPage, recommendationsId,
        viewType);
  }

  @NonNull
  @CheckResult
  public static NavDirections openHowItWorksFragment() {
    // ActionOnlyNavDirections carries only the action id and returns an empty Bundle, so the
    // destination receives no arguments from this action.
    return new ActionOnlyNavDirections(R.id.openHowItWorksFragment);
  }

  @NonNull
  @CheckResult
  public static WishlistNavFragmentDirections.OpenBag openBag(@Nullable String transitionName) {
    // A null transitionName is accepted and still stored under its key, so the resulting Bundle
    // always contains a transitionName entry, possibly null.
    return new WishlistNavFragmentDirections.OpenBag(transitionName);
  }

  @NonNull
  @CheckResult
  public static WishlistNavFragmentDirections.OpenProductNotification openProductNotification(
      @NonNull ProductNotificationUIModel productNotification) {
    // Only the required model is set, so getArguments fills showBottomBar with true and
    // fromBagUnavailableVariant with false unless the caller chains the setters first.
    return new WishlistNavFragmentDirections.OpenProductNotification(productNotification);
  }

  @NonNull
  @CheckResult
  public static WishlistNavFragmentDirections.OpenProduct openProduct(
      @Nullable String productSize, int productID, int merchantID, int navigationGender,
      @NonNull String viewTransitionName, @NonNull String image_url) {
    // scaleId is not a parameter, so it stays unset until setScaleId is called, and getArguments
    // then writes a null scaleId into the Bundle.
    return new WishlistNavFragmentDirections.OpenProduct(productSize, productID, merchantID,
        navigationGender, viewTransitionName, image_url);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean jump) {
    return NavGraphDirections.openAccessDashboard(jump);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String navFrom) {
    return NavGraphDirections.openAccessOnboarding(navFrom);
  }

  @NonNull
  @CheckResult
  public static NavDirections openMeNotifications() {
    // Same pattern as openHowItWorksFragment: an action id with an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.openMeNotifications);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlistSubscriptions() {
    return new ActionOnlyNavDirections(R.id.openWishlistSubscriptions);
  }

  @NonNull
  @CheckResult
  public static WishlistNavFragmentDirections.OpenProductSizeGuide openProductSizeGuide(
      @NonNull SizeGuideProductUIModel productInfo) {
    // The constructor throws IllegalArgumentException for a null productInfo, so the failure
    // happens here rather than when the Bundle is built.
    return new WishlistNavFragmentDirections.OpenProductSizeGuide(productInfo);
  }

  /**
   * Carries an optional, nullable transition name to the bag destination under action
   * R.id.openBag.
   */
  public static class OpenBag implements NavDirections {
    /**
     * Public and mutable; getArguments and equals check whether a key is present, not only its
     * value, so a key mapped to null is treated differently from a key that is absent.
     */
    public final HashMap argumentMap = new HashMap();

    public OpenBag(@Nullable String transitionName) {
      // Stores the key even for null, so this map always contains transitionName from construction
      // onward.
      argumentMap.put("transitionName", transitionName);
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenBag setTransitionName(@Nullable String transitionName) {
      this.argumentMap.put("transitionName", transitionName);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.openBag;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so editing the returned Bundle never changes the
      // stored arguments.
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("transitionName")) {
        String transitionName = (String) argumentMap.get("transitionName");
        // putString accepts a null value, so a null transition name arrives at the destination as
        // a present key whose value is null.
        __outBundle.putString("transitionName", transitionName);
      }
      return __outBundle;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getTransitionName() {
      // HashMap.get returns null both for a stored null and for an absent key; the constructor
      // always stores the key, so here null means the caller passed null.
      return (String) argumentMap.get("transitionName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      WishlistNavFragmentDirections.OpenBag that = (WishlistNavFragmentDirections.OpenBag) object;
      // Key presence is compared before values, because two objects whose getters both return null
      // could still differ in whether the key exists.
      if (argumentMap.containsKey("transitionName") != that.argumentMap.containsKey("transitionName")) {
        return false;
      }
      // Null-safe comparison: two nulls match, while a null against a non-null value, or two
      // unequal strings, makes the objects unequal.
      if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
        return false;
      }
      // getActionId returns a constant, and the class check above already matched, so this
      // comparison only matters if a subclass returned a different id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each field is folded in with a factor of 31, and null counts as 0; with a null
      // transitionName the result is 31 after this step and 961 plus the action id after the next.
      result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the getters, so a null transition name prints as the text null.
      return "OpenBag(actionId=" + getActionId() + "){"
          + "transitionName=" + getTransitionName()
          + "}";
    }
  }

  public static class OpenProductSizeGuide implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenProductSizeGuide(@NonNull SizeGuideProductUIModel productInfo) {
      // @NonNull is only an annotation and is not enforced at run time, so this explicit check is
      // what rejects a null model.
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("productInfo", productInfo);
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProductSizeGuide setProductInfo(
        @NonNull SizeGuideProductUIModel productInfo) {
      // Repeats the constructor's null check, so productInfo cannot become null through the setter
      // either.
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("productInfo", productInfo);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.openProductSizeGuide;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("productInfo")) {
        SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) argumentMap.get("productInfo");
        // Chooses the Bundle method by checking the model's class at run time: putParcelable if it
        // implements Parcelable (or the value is null, since casting null always succeeds),
        // otherwise putSerializable, otherwise an exception. The class is fixed, so every call
        // takes the same branch.
        if (Parcelable.class.isAssignableFrom(SizeGuideProductUIModel.class) || productInfo == null) {
          __outBundle.putParcelable("productInfo", (Parcelable) Parcelable.class.cast(productInfo));
        } else if (Serializable.class.isAssignableFrom(SizeGuideProductUIModel.class)) {
          __outBundle.putSerializable("productInfo", (Serializable) Serializable.class.cast(productInfo));
        } else {
          // If the model is neither Parcelable nor Serializable, this throws when the Bundle is
          // built, not when the object is created.
          throw new UnsupportedOperationException(SizeGuideProductUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SizeGuideProductUIModel getProductInfo() {
      // Both the constructor and the setter reject null, so this returns a value unless the public
      // map was altered directly.
      return (SizeGuideProductUIModel) argumentMap.get("productInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      WishlistNavFragmentDirections.OpenProductSizeGuide that = (WishlistNavFragmentDirections.OpenProductSizeGuide) object;
      if (argumentMap.containsKey("productInfo") != that.argumentMap.containsKey("productInfo")) {
        return false;
      }
      if (getProductInfo() != null ? !getProductInfo().equals(that.getProductInfo()) : that.getProductInfo() != null) {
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
      // hashCode relies on SizeGuideProductUIModel's own hashCode, so two equal models must hash
      // alike for this to stay consistent with equals.
      result = 31 * result + (getProductInfo() != null ? getProductInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenProductSizeGuide(actionId=" + getActionId() + "){"
          + "productInfo=" + getProductInfo()
          + "}";
    }
  }

  /**
   * Carries a required notification model plus two optional flags to the product notification
   * destination.
   */
  public static class OpenProductNotification implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenProductNotification(@NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("productNotification", productNotification);
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProductNotification setProductNotification(
        @NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("productNotification", productNotification);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProductNotification setShowBottomBar(
        boolean showBottomBar) {
      // The primitive is autoboxed to Boolean before being stored, so the map holds an object for
      // this key.
      this.argumentMap.put("showBottomBar", showBottomBar);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProductNotification setFromBagUnavailableVariant(
        boolean fromBagUnavailableVariant) {
      // Storing the key, even as false, makes it present, which equals treats differently from
      // never calling this setter.
      this.argumentMap.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.openProductNotification;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("productNotification")) {
        ProductNotificationUIModel productNotification = (ProductNotificationUIModel) argumentMap.get("productNotification");
        // Same run-time choice between Parcelable and Serializable as in OpenProductSizeGuide,
        // applied to ProductNotificationUIModel.
        if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || productNotification == null) {
          __outBundle.putParcelable("productNotification", (Parcelable) Parcelable.class.cast(productNotification));
        } else if (Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
          __outBundle.putSerializable("productNotification", (Serializable) Serializable.class.cast(productNotification));
        } else {
          throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentMap.containsKey("showBottomBar")) {
        // The cast unboxes the stored Boolean; the setter takes a primitive, so the value is not
        // null unless the map was altered directly.
        boolean showBottomBar = (boolean) argumentMap.get("showBottomBar");
        __outBundle.putBoolean("showBottomBar", showBottomBar);
      } else {
        // When showBottomBar was never set, the Bundle still gets true, so the destination always
        // finds the key.
        __outBundle.putBoolean("showBottomBar", true);
      }
      if (argumentMap.containsKey("fromBagUnavailableVariant")) {
        boolean fromBagUnavailableVariant = (boolean) argumentMap.get("fromBagUnavailableVariant");
        __outBundle.putBoolean("fromBagUnavailableVariant", fromBagUnavailableVariant);
      } else {
        // An unset fromBagUnavailableVariant is written as false, so the destination always sees
        // an explicit value.
        __outBundle.putBoolean("fromBagUnavailableVariant", false);
      }
      return __outBundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ProductNotificationUIModel getProductNotification() {
      return (ProductNotificationUIModel) argumentMap.get("productNotification");
    }

    /**
     * Returns the stored value, or the same default of true that getArguments uses when none was
     * set. The default is not stored in this map.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomBar() {
      return argumentMap.containsKey("showBottomBar") ? (boolean) argumentMap.get("showBottomBar") : true;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromBagUnavailableVariant() {
      // Mirrors the false default used in getArguments without storing it, so the map still shows
      // the key as absent.
      return argumentMap.containsKey("fromBagUnavailableVariant") ? (boolean) argumentMap.get("fromBagUnavailableVariant") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      WishlistNavFragmentDirections.OpenProductNotification that = (WishlistNavFragmentDirections.OpenProductNotification) object;
      if (argumentMap.containsKey("productNotification") != that.argumentMap.containsKey("productNotification")) {
        return false;
      }
      if (getProductNotification() != null ? !getProductNotification().equals(that.getProductNotification()) : that.getProductNotification() != null) {
        return false;
      }
      // Presence is compared before value, so an object whose flag was set to true is not equal to
      // one left unset, although both report true and produce the same Bundle.
      if (argumentMap.containsKey("showBottomBar") != that.argumentMap.containsKey("showBottomBar")) {
        return false;
      }
      // Compares the effective values, defaults included, after presence has already been matched.
      if (getShowBottomBar() != that.getShowBottomBar()) {
        return false;
      }
      if (argumentMap.containsKey("fromBagUnavailableVariant") != that.argumentMap.containsKey("fromBagUnavailableVariant")) {
        return false;
      }
      if (getFromBagUnavailableVariant() != that.getFromBagUnavailableVariant()) {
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
      result = 31 * result + (getProductNotification() != null ? getProductNotification().hashCode() : 0);
      // Booleans count as 1 for true and 0 for false; presence is not hashed, so the two unequal
      // objects described in equals share a hash, which hashCode allows.
      result = 31 * result + (getShowBottomBar() ? 1 : 0);
      result = 31 * result + (getFromBagUnavailableVariant() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the effective values, so an unset flag shows its default and cannot be told apart
      // from an explicit one here.
      return "OpenProductNotification(actionId=" + getActionId() + "){"
          + "productNotification=" + getProductNotification()
          + ", showBottomBar=" + getShowBottomBar()
          + ", fromBagUnavailableVariant=" + getFromBagUnavailableVariant()
          + "}";
    }
  }

  /**
   * Carries product identity, display values and an optional size scale to the product destination
   * under action R.id.openProduct.
   */
  public static class OpenProduct implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenProduct(@Nullable String productSize, int productID, int merchantID,
        int navigationGender, @NonNull String viewTransitionName, @NonNull String image_url) {
      argumentMap.put("productSize", productSize);
      // The three ints are autoboxed to Integer in the map, and getArguments and the getters unbox
      // them again.
      argumentMap.put("productID", productID);
      argumentMap.put("merchantID", merchantID);
      argumentMap.put("navigationGender", navigationGender);
      // Earlier keys are already stored when this throws, but the exception aborts construction,
      // so the half-filled object is never returned.
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("viewTransitionName", viewTransitionName);
      if (image_url == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("image_url", image_url);
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProduct setProductSize(@Nullable String productSize) {
      // productSize may be null; the stored null still makes the key present, which equals treats
      // differently from an absent key.
      this.argumentMap.put("productSize", productSize);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProduct setProductID(int productID) {
      this.argumentMap.put("productID", productID);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProduct setMerchantID(int merchantID) {
      this.argumentMap.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProduct setNavigationGender(int navigationGender) {
      this.argumentMap.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProduct setViewTransitionName(
        @NonNull String viewTransitionName) {
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProduct setImageUrl(@NonNull String image_url) {
      if (image_url == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("image_url", image_url);
      return this;
    }

    @NonNull
    public WishlistNavFragmentDirections.OpenProduct setScaleId(@Nullable String scaleId) {
      this.argumentMap.put("scaleId", scaleId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.openProduct;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("productSize")) {
        String productSize = (String) argumentMap.get("productSize");
        __outBundle.putString("productSize", productSize);
      }
      if (argumentMap.containsKey("productID")) {
        // The (int) cast unboxes the stored Integer; the constructor always stores these ints, so
        // a value is found unless the map was altered directly.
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
        // viewTransitionName and image_url are guaranteed non-null by the constructor and setters,
        // so putString receives real strings here.
        __outBundle.putString("viewTransitionName", viewTransitionName);
      }
      if (argumentMap.containsKey("image_url")) {
        String image_url = (String) argumentMap.get("image_url");
        __outBundle.putString("image_url", image_url);
      }
      if (argumentMap.containsKey("scaleId")) {
        String scaleId = (String) argumentMap.get("scaleId");
        __outBundle.putString("scaleId", scaleId);
      } else {
        // An unset scaleId is still written to the Bundle as null, so the destination always finds
        // the key, whether it was set or not.
        __outBundle.putString("scaleId", null);
      }
      return __outBundle;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getProductSize() {
      return (String) argumentMap.get("productSize");
    }

    @SuppressWarnings("unchecked")
    public int getProductID() {
      // Unboxing would throw NullPointerException if the key were missing, but the constructor
      // always stores it.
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

    @NonNull
    @SuppressWarnings("unchecked")
    public String getViewTransitionName() {
      return (String) argumentMap.get("viewTransitionName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getImageUrl() {
      return (String) argumentMap.get("image_url");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getScaleId() {
      // Returns null both when scaleId was never set and when it was set to null, matching the
      // null that getArguments writes by default.
      return (String) argumentMap.get("scaleId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      WishlistNavFragmentDirections.OpenProduct that = (WishlistNavFragmentDirections.OpenProduct) object;
      if (argumentMap.containsKey("productSize") != that.argumentMap.containsKey("productSize")) {
        return false;
      }
      if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
        return false;
      }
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
      // A scaleId explicitly set to null makes this object unequal to one where it was never set,
      // even though both produce identical Bundles.
      if (argumentMap.containsKey("scaleId") != that.argumentMap.containsKey("scaleId")) {
        return false;
      }
      if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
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
      result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
      // The int arguments are added directly after multiplying by 31; overflow simply wraps, which
      // is harmless for a hash.
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      result = 31 * result + getNavigationGender();
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Labels the image as imageUrl, while the Bundle and map key is image_url.
      return "OpenProduct(actionId=" + getActionId() + "){"
          + "productSize=" + getProductSize()
          + ", productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", navigationGender=" + getNavigationGender()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", imageUrl=" + getImageUrl()
          + ", scaleId=" + getScaleId()
          + "}";
    }
  }
}
