/*
 * Builds AndroidX Navigation directions for the bag screen: objects that pair an action id with a
 * Bundle of arguments. Most static factories forward unchanged to NavGraphDirections. Three
 * factories return an ActionOnlyNavDirections with no arguments, and four return nested classes
 * declared here. Each nested class keeps its arguments in a raw HashMap keyed by the Bundle key
 * name, and its fluent setters change that map in place. getArguments copies the map into a new
 * Bundle and fills in defaults for optional booleans. equals and hashCode compare the stored
 * arguments and the action id.
 */
package com.raldeno.farfetchshop.features.bag;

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

public class BagFragmentDirections {

  /**
   * Forwards to the graph-level factory, so both the returned type and its action id are defined
   * by NavGraphDirections rather than by this class.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(
      int title,
      @NonNull Constants.AppPage parentPage) {
    return NavGraphDirections.openBrands(title, parentPage);
  }

  /**
   * Passes all four values through unchanged. Any null check on features, query or trackingType
   * happens in NavGraphDirections, not here.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String features,
      @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType trackingType, boolean isProductRecommendation) {
    return NavGraphDirections.openPLP(features, query, trackingType, isProductRecommendation);
  }

  @CheckResult
  @NonNull
  public static OpenProductSizeGuide openProductSizeGuide(@NonNull SizeGuideProductUIModel productInfo) {
    return new OpenProductSizeGuide(productInfo);
  }

  /**
   * viewTransitionName and userCollection may be null, and they are forwarded as they are.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productID, int merchantID,
      int navigationGender, @Nullable String viewTransitionName, @Nullable String userCollection) {
    return NavGraphDirections.openProductDetail(productID, merchantID, navigationGender, viewTransitionName, userCollection);
  }

  /**
   * A null requestKey is accepted. It is still stored under its key, so the Bundle later carries
   * an explicit null string for it.
   */
  @CheckResult
  @NonNull
  public static OpenAccessOnboarding openAccessOnboarding(@Nullable String requestKey) {
    return new OpenAccessOnboarding(requestKey);
  }

  /**
   * Returns the plain NavDirections interface, so callers get no setters and cannot attach
   * arguments.
   */
  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  /**
   * Uses an action id defined for this screen rather than a graph-level one. The resulting
   * directions carry an empty Bundle.
   */
  @CheckResult
  @NonNull
  public static NavDirections openHowItWorksFragment() {
    return new ActionOnlyNavDirections(R.id.openHowItWorksFragment);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(
      @NonNull String source, @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(source, searchEntryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  /**
   * Like openHowItWorksFragment, this is argument-less and uses R.id.openHome directly instead of
   * going through NavGraphDirections.
   */
  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return new ActionOnlyNavDirections(R.id.openHome);
  }

  /**
   * A null fingerprint is allowed here and is forwarded without a check.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String editCheckoutfingerprint) {
    return NavGraphDirections.openBag(editCheckoutfingerprint);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String id,
      @NonNull String title) {
    return NavGraphDirections.openCategorySubList(id, title);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage parentPage, int analyticsMaxNumberItems) {
    return NavGraphDirections.openRecentlyViewedPLP(toolbarTitle, parentPage, analyticsMaxNumberItems);
  }

  /**
   * Both fallbackImageResId and title are plain ints, and they are forwarded in the order declared
   * here.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String contextType, @NonNull Constants.AppPage parentPage, @NonNull String contextId,
      int fallbackImageResId, int title) {
    return NavGraphDirections.openYourWeeklyEditPLP(contextType, parentPage, contextId, fallbackImageResId, title);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage parentPage, @NonNull String plpType,
      int sourceItemId, int analyticsSource) {
    return NavGraphDirections.openRecommendedForYouPLP(toolbarTitle, parentPage, plpType, sourceItemId, analyticsSource);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage parentPage, @NonNull String recommendationType,
      int modelId) {
    return NavGraphDirections.openRecommendationsPLP(toolbarTitle, parentPage, recommendationType, modelId);
  }

  /**
   * Both parameters are ints passed straight through. Nothing in this method validates them.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int navGraph, int graphUriPatternStringRes) {
    return NavGraphDirections.openDeepLinkProductDetail(navGraph, graphUriPatternStringRes);
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  /**
   * The required model is checked for null by the nested class's constructor. The two optional
   * booleans are set afterwards through its setters.
   */
  @CheckResult
  @NonNull
  public static OpenProductNotification openProductNotification(
      @NonNull ProductNotificationUIModel productNotification) {
    return new OpenProductNotification(productNotification);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  /**
   * The factory takes every argument except fromProductRecommendation, which can only be set later
   * with setFromProductRecommendation and otherwise defaults to false.
   */
  @CheckResult
  @NonNull
  public static OpenSimplifiedProduct openSimplifiedProduct(int productID, int merchantID,
      int navigationGender, boolean forceToShowCtaForOneSize, @NonNull String viewTransitionName,
      @NonNull String imageUrl, @Nullable String size, @Nullable String scaleId) {
    return new OpenSimplifiedProduct(productID, merchantID, navigationGender, forceToShowCtaForOneSize, viewTransitionName, imageUrl, size, scaleId);
  }

  /**
   * Argument-less action local to this screen, built the same way as openHome.
   */
  @CheckResult
  @NonNull
  public static NavDirections openBagUnavailable() {
    return new ActionOnlyNavDirections(R.id.openBagUnavailable);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean fromDeepLink) {
    return NavGraphDirections.openAccessDashboard(fromDeepLink);
  }

  /**
   * Directions carrying a single nullable string argument, requestKey.
   */
  public static class OpenAccessOnboarding implements NavDirections {
    /**
     * Arguments keyed by their Bundle key names. The map is public and mutable, but getArguments
     * only reads the keys it knows.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public OpenAccessOnboarding(String requestKey) {
      this.arguments.put("requestKey", requestKey);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenAccessOnboarding setRequestKey(@Nullable String requestKey) {
      this.arguments.put("requestKey", requestKey);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // After construction this branch is always taken, so the Bundle always has a requestKey
      // entry, possibly holding null.
      if (arguments.containsKey("requestKey")) {
        String requestKey = (String) arguments.get("requestKey");
        __outResult.putString("requestKey", requestKey);
      }
      return __outResult;
    }

    @Override
    public int getActionId() {
      return R.id.openAccessOnboarding;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getRequestKey() {
      return (String) arguments.get("requestKey");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenAccessOnboarding that = (OpenAccessOnboarding) object;
      // Both objects normally hold the key from construction. This check only differs if one map
      // was edited directly through the public field.
      if (arguments.containsKey("requestKey") != that.arguments.containsKey("requestKey")) {
        return false;
      }
      // Null-aware comparison: two null keys are equal, while a null key and a non-null key are
      // not.
      if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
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
      // A null key contributes 0. For example, with requestKey null the result is 31 * (31 * 1 +
      // 0) + actionId, which is 961 + actionId.
      result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenAccessOnboarding(actionId=" + getActionId() + "){"
          + "requestKey=" + getRequestKey()
          + "}";
    }
  }

  /**
   * Directions carrying one required SizeGuideProductUIModel. The model is rejected at
   * construction or in the setter if it is null.
   */
  public static class OpenProductSizeGuide implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public OpenProductSizeGuide(SizeGuideProductUIModel productInfo) {
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productInfo", productInfo);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenProductSizeGuide setProductInfo(@NonNull SizeGuideProductUIModel productInfo) {
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productInfo", productInfo);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("productInfo")) {
        SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) arguments.get("productInfo");
        // The Parcelable or Serializable choice depends on the model's declared class, not on the
        // runtime value. If the class implements neither, the failure only shows up here, when the
        // Bundle is built, not at construction. The null case is reachable only if the public map
        // was edited directly.
        if (Parcelable.class.isAssignableFrom(SizeGuideProductUIModel.class) || productInfo == null) {
          __outResult.putParcelable("productInfo", (Parcelable) Parcelable.class.cast(productInfo));
        } else if (Serializable.class.isAssignableFrom(SizeGuideProductUIModel.class)) {
          __outResult.putSerializable("productInfo", (Serializable) Serializable.class.cast(productInfo));
        } else {
          throw new UnsupportedOperationException(SizeGuideProductUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outResult;
    }

    @Override
    public int getActionId() {
      return R.id.openProductSizeGuide;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SizeGuideProductUIModel getProductInfo() {
      return (SizeGuideProductUIModel) arguments.get("productInfo");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProductSizeGuide that = (OpenProductSizeGuide) object;
      if (arguments.containsKey("productInfo") != that.arguments.containsKey("productInfo")) {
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
      // Hash of the model, or 0 if it is null, folded with the action id using the same
      // 31-multiplier scheme as the other direction classes.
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
   * Directions carrying one required model and two optional booleans. Each boolean has a default
   * that applies when it was never set.
   */
  public static class OpenProductNotification implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public OpenProductNotification(ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productNotification", productNotification);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenProductNotification setProductNotification(@NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productNotification", productNotification);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenProductNotification setShowBottomBar(boolean showBottomBar) {
      // The boolean is autoboxed into the raw map, and getArguments and the getter unbox it again.
      this.arguments.put("showBottomBar", showBottomBar);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenProductNotification setFromBagUnavailableVariant(boolean fromBagUnavailableVariant) {
      this.arguments.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("productNotification")) {
        ProductNotificationUIModel productNotification = (ProductNotificationUIModel) arguments.get("productNotification");
        // Same class-based Parcelable or Serializable selection as in OpenProductSizeGuide. If
        // ProductNotificationUIModel implements neither, the UnsupportedOperationException is
        // thrown here.
        if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || productNotification == null) {
          __outResult.putParcelable("productNotification", (Parcelable) Parcelable.class.cast(productNotification));
        } else if (Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
          __outResult.putSerializable("productNotification", (Serializable) Serializable.class.cast(productNotification));
        } else {
          throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // When the value was never set, the Bundle still receives an explicit true. The receiving
      // side therefore always finds this key.
      if (arguments.containsKey("showBottomBar")) {
        boolean showBottomBar = (boolean) arguments.get("showBottomBar");
        __outResult.putBoolean("showBottomBar", showBottomBar);
      } else {
        __outResult.putBoolean("showBottomBar", true);
      }
      if (arguments.containsKey("fromBagUnavailableVariant")) {
        boolean fromBagUnavailableVariant = (boolean) arguments.get("fromBagUnavailableVariant");
        __outResult.putBoolean("fromBagUnavailableVariant", fromBagUnavailableVariant);
      } else {
        // The default for an unset value is false, written explicitly.
        __outResult.putBoolean("fromBagUnavailableVariant", false);
      }
      return __outResult;
    }

    @Override
    public int getActionId() {
      return R.id.openProductNotification;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ProductNotificationUIModel getProductNotification() {
      return (ProductNotificationUIModel) arguments.get("productNotification");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomBar() {
      // Mirrors the defaults used in getArguments, so the getter and the Bundle report the same
      // value whether or not the setter was called.
      return arguments.containsKey("showBottomBar") ? (boolean) arguments.get("showBottomBar") : true;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromBagUnavailableVariant() {
      return arguments.containsKey("fromBagUnavailableVariant") ? (boolean) arguments.get("fromBagUnavailableVariant") : false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProductNotification that = (OpenProductNotification) object;
      if (arguments.containsKey("productNotification") != that.arguments.containsKey("productNotification")) {
        return false;
      }
      if (getProductNotification() != null ? !getProductNotification().equals(that.getProductNotification()) : that.getProductNotification() != null) {
        return false;
      }
      // Equality tells an explicitly set value apart from a defaulted one. An object given
      // setShowBottomBar(true) is not equal to one left at the default true. Their hashCodes still
      // match, because hashCode only uses the getters.
      if (arguments.containsKey("showBottomBar") != that.arguments.containsKey("showBottomBar")) {
        return false;
      }
      if (getShowBottomBar() != that.getShowBottomBar()) {
        return false;
      }
      if (arguments.containsKey("fromBagUnavailableVariant") != that.arguments.containsKey("fromBagUnavailableVariant")) {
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
      // Each boolean adds 1 or 0 before the next multiply by 31.
      result = 31 * result + (getShowBottomBar() ? 1 : 0);
      result = 31 * result + (getFromBagUnavailableVariant() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenProductNotification(actionId=" + getActionId() + "){"
          + "productNotification=" + getProductNotification()
          + ", showBottomBar=" + getShowBottomBar()
          + ", fromBagUnavailableVariant=" + getFromBagUnavailableVariant()
          + "}";
    }
  }

  /**
   * Directions for the simplified product screen, with int ids, boolean flags and string
   * arguments. Two of the strings are required and two are nullable.
   */
  public static class OpenSimplifiedProduct implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct(int productID, int merchantID, int navigationGender,
        boolean forceToShowCtaForOneSize, String viewTransitionName,
        String imageUrl, String size, String scaleId) {
      this.arguments.put("productID", productID);
      this.arguments.put("merchantID", merchantID);
      this.arguments.put("navigationGender", navigationGender);
      this.arguments.put("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("viewTransitionName", viewTransitionName);
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image_url", imageUrl);
      // size and scaleId are stored even when null, so their keys are always present and the
      // Bundle gets explicit null strings for them.
      this.arguments.put("size", size);
      this.arguments.put("scaleId", scaleId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setProductID(int productID) {
      this.arguments.put("productID", productID);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setMerchantID(int merchantID) {
      this.arguments.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setNavigationGender(int navigationGender) {
      this.arguments.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setForceToShowCtaForOneSize(boolean forceToShowCtaForOneSize) {
      this.arguments.put("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setFromProductRecommendation(boolean fromProductRecommendation) {
      // This is the only way to set fromProductRecommendation. Without this call, getArguments and
      // the getter both report false.
      this.arguments.put("fromProductRecommendation", fromProductRecommendation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setViewTransitionName(@NonNull String viewTransitionName) {
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setImageUrl(@NonNull String imageUrl) {
      // The error message names the Bundle key image_url rather than the Java parameter name.
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image_url", imageUrl);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setSize(@Nullable String size) {
      this.arguments.put("size", size);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenSimplifiedProduct setScaleId(@Nullable String scaleId) {
      this.arguments.put("scaleId", scaleId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // Every key except fromProductRecommendation is put by the constructor, so in practice these
      // branches always run. Only fromProductRecommendation needs the else branch with its
      // default.
      if (arguments.containsKey("productID")) {
        int productID = (int) arguments.get("productID");
        __outResult.putInt("productID", productID);
      }
      if (arguments.containsKey("merchantID")) {
        int merchantID = (int) arguments.get("merchantID");
        __outResult.putInt("merchantID", merchantID);
      }
      if (arguments.containsKey("navigationGender")) {
        int navigationGender = (int) arguments.get("navigationGender");
        __outResult.putInt("navigationGender", navigationGender);
      }
      if (arguments.containsKey("forceToShowCtaForOneSize")) {
        boolean forceToShowCtaForOneSize = (boolean) arguments.get("forceToShowCtaForOneSize");
        __outResult.putBoolean("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
      }
      if (arguments.containsKey("fromProductRecommendation")) {
        boolean fromProductRecommendation = (boolean) arguments.get("fromProductRecommendation");
        __outResult.putBoolean("fromProductRecommendation", fromProductRecommendation);
      } else {
        __outResult.putBoolean("fromProductRecommendation", false);
      }
      if (arguments.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) arguments.get("viewTransitionName");
        __outResult.putString("viewTransitionName", viewTransitionName);
      }
      if (arguments.containsKey("image_url")) {
        String imageUrl = (String) arguments.get("image_url");
        __outResult.putString("image_url", imageUrl);
      }
      // A null size still produces a size entry in the Bundle, holding a null value.
      if (arguments.containsKey("size")) {
        String size = (String) arguments.get("size");
        __outResult.putString("size", size);
      }
      if (arguments.containsKey("scaleId")) {
        String scaleId = (String) arguments.get("scaleId");
        __outResult.putString("scaleId", scaleId);
      }
      return __outResult;
    }

    @Override
    public int getActionId() {
      return R.id.openSimplifiedProduct;
    }

    @SuppressWarnings("unchecked")
    public int getProductID() {
      // The cast unboxes the stored Integer. This works because the constructor always puts
      // productID, and the same holds for the other int and boolean getters below.
      return (int) arguments.get("productID");
    }

    @SuppressWarnings("unchecked")
    public int getMerchantID() {
      return (int) arguments.get("merchantID");
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGender() {
      return (int) arguments.get("navigationGender");
    }

    @SuppressWarnings("unchecked")
    public boolean getForceToShowCtaForOneSize() {
      return (boolean) arguments.get("forceToShowCtaForOneSize");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromProductRecommendation() {
      // Unlike the other flag, this getter checks for the key first, because the constructor never
      // stores it. The fallback is false, matching getArguments.
      return arguments.containsKey("fromProductRecommendation") ? (boolean) arguments.get("fromProductRecommendation") : false;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getViewTransitionName() {
      return (String) arguments.get("viewTransitionName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getImageUrl() {
      return (String) arguments.get("image_url");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getSize() {
      return (String) arguments.get("size");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getScaleId() {
      return (String) arguments.get("scaleId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenSimplifiedProduct that = (OpenSimplifiedProduct) object;
      // Each argument is compared in two steps: first whether it is present, then its value. The
      // primitive getters are only reached after presence matches.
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
      if (arguments.containsKey("navigationGender") != that.arguments.containsKey("navigationGender")) {
        return false;
      }
      if (getNavigationGender() != that.getNavigationGender()) {
        return false;
      }
      if (arguments.containsKey("forceToShowCtaForOneSize") != that.arguments.containsKey("forceToShowCtaForOneSize")) {
        return false;
      }
      if (getForceToShowCtaForOneSize() != that.getForceToShowCtaForOneSize()) {
        return false;
      }
      if (arguments.containsKey("fromProductRecommendation") != that.arguments.containsKey("fromProductRecommendation")) {
        return false;
      }
      if (getFromProductRecommendation() != that.getFromProductRecommendation()) {
        return false;
      }
      if (arguments.containsKey("viewTransitionName") != that.arguments.containsKey("viewTransitionName")) {
        return false;
      }
      // Strings are compared with a null-aware equals. This matters most for size and scaleId,
      // which may legitimately be null.
      if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
        return false;
      }
      if (arguments.containsKey("image_url") != that.arguments.containsKey("image_url")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
      if (arguments.containsKey("size") != that.arguments.containsKey("size")) {
        return false;
      }
      if (getSize() != null ? !getSize().equals(that.getSize()) : that.getSize() != null) {
        return false;
      }
      if (arguments.containsKey("scaleId") != that.arguments.containsKey("scaleId")) {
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
      // Int fields are added directly, and the arithmetic wraps silently on overflow. For example,
      // productID 5 gives 31 * 1 + 5 = 36, and then merchantID 2 gives 31 * 36 + 2 = 1118.
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      result = 31 * result + getNavigationGender();
      result = 31 * result + (getForceToShowCtaForOneSize() ? 1 : 0);
      result = 31 * result + (getFromProductRecommendation() ? 1 : 0);
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + (getSize() != null ? getSize().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label here is imageUrl, while the stored key and the Bundle key are image_url.
      return "OpenSimplifiedProduct(actionId=" + getActionId() + "){"
          + "productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", navigationGender=" + getNavigationGender()
          + ", forceToShowCtaForOneSize=" + getForceToShowCtaForOneSize()
          + ", fromProductRecommendation=" + getFromProductRecommendation()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", imageUrl=" + getImageUrl()
          + ", size=" + getSize()
          + ", scaleId=" + getScaleId()
          + "}";
    }
  }
}
