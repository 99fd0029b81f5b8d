/*
 * Builds the NavDirections objects that a screen passes to the navigation library to reach other
 * destinations. Each static factory does one of three things: it wraps a bare action id in
 * ActionOnlyNavDirections, returns a nested directions class that carries arguments, or forwards
 * to NavGraphDirections for actions shared across the graph. The nested classes keep their values
 * in a per-instance map. The constructor and chained setters fill that map, getArguments copies it
 * into a Bundle for the destination, and getActionId names the action to follow. equals, hashCode
 * and toString read the same map together with the action id.
 */
package com.raldeno.farfetchshop.features.me;

import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.util.HashMap;

/**
 * Holds only static factories and the nested directions types, and none of its methods keep state
 * between calls.
 */
public class MeNavFragmentDirections {
  @NonNull
  @CheckResult
  public static OpenAccessDashboard openAccessDashboard(boolean showBottomBar) {
    // The flag is required here, so every instance starts with it in its map and getArguments
    // always writes it.
    return new OpenAccessDashboard(showBottomBar);
  }

  @NonNull
  @CheckResult
  public static OpenAccessOnboarding openAccessOnboarding(
      @Nullable String requestKey) {
    // A null key is still stored as an entry, so the key reaches the Bundle with a null value.
    return new OpenAccessOnboarding(requestKey);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String bagSourceTrackingData) {
    // Forwards to the graph-level factory and returns its object unchanged, so the action id and
    // argument handling are defined there; every other NavGraphDirections call below follows the
    // same pattern.
    return NavGraphDirections.openBag(bagSourceTrackingData);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int packId,
      @NonNull Constants.AppPage sourceScreenName) {
    return NavGraphDirections.openBrands(packId, sourceScreenName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryTitle, @NonNull String prevScreenTitle) {
    return NavGraphDirections.openCategorySubList(categoryTitle, prevScreenTitle);
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavDirections openDebug() {
    // ActionOnlyNavDirections carries only the action id and an empty argument Bundle, so each
    // factory built this way passes no data to its destination.
    return new ActionOnlyNavDirections(R.id.openDebug);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int paramId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, paramId);
  }

  @NonNull
  @CheckResult
  public static NavDirections openDesignTools() {
    return new ActionOnlyNavDirections(R.id.openDesignTools);
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavDirections openFeaturesGuard() {
    return new ActionOnlyNavDirections(R.id.openFeaturesGuard);
  }

  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openLanguages() {
    return new ActionOnlyNavDirections(R.id.openLanguages);
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavDirections openMeAddresses() {
    return new ActionOnlyNavDirections(R.id.openMeAddresses);
  }

  @NonNull
  @CheckResult
  public static NavDirections openMeNotifications() {
    return new ActionOnlyNavDirections(R.id.openMeNotifications);
  }

  @NonNull
  @CheckResult
  public static NavDirections openMockingTools() {
    return new ActionOnlyNavDirections(R.id.openMockingTools);
  }

  @NonNull
  @CheckResult
  public static NavDirections openNewSubscriptionsTest() {
    return new ActionOnlyNavDirections(R.id.openNewSubscriptionsTest);
  }

  @NonNull
  @CheckResult
  public static NavDirections openNotSellInfo() {
    return new ActionOnlyNavDirections(R.id.openNotSellInfo);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrders() {
    return new ActionOnlyNavDirections(R.id.openOrders);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String plpPath,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType trackingType,
      boolean isFromMe) {
    return NavGraphDirections.openPLP(plpPath, searchQuery, trackingType, isFromMe);
  }

  @NonNull
  @CheckResult
  public static NavDirections openPersonalDetails() {
    return new ActionOnlyNavDirections(R.id.openPersonalDetails);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int initialVariantId, int paramId, @Nullable String sourceSearchQuery,
      @Nullable String sourceuiData) {
    return NavGraphDirections.openProductDetail(productId, initialVariantId, paramId, sourceSearchQuery, sourceuiData);
  }

  @NonNull
  @CheckResult
  public static NavDirections openPushNotifications() {
    return new ActionOnlyNavDirections(R.id.openPushNotifications);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, int count) {
    return NavGraphDirections.openRecentlyViewedPLP(title, sourceScreen, count);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, @NonNull String productIds, int count) {
    return NavGraphDirections.openRecommendationsPLP(title, sourceScreen, productIds, count);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, @NonNull String productIds, int currentProductIndex,
      int count) {
    return NavGraphDirections.openRecommendedForYouPLP(title, sourceScreen, productIds, currentProductIndex, count);
  }

  @NonNull
  @CheckResult
  public static OpenRegion openRegion() {
    // Starts with an empty map; chain setIsBlockingScreenAvailable before navigating, otherwise
    // getArguments sends false.
    return new OpenRegion();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String defaultQueryString,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(defaultQueryString, entryPoint);
  }

  @NonNull
  @CheckResult
  public static NavDirections openTrackingTools() {
    return new ActionOnlyNavDirections(R.id.openTrackingTools);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, @NonNull String productIds, int currentProductIndex, int count) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, sourceScreen, productIds, currentProductIndex, count);
  }

  /**
   * Directions for the access dashboard action, carrying one boolean argument.
   */
  public static class OpenAccessDashboard implements NavDirections {
    /**
     * Maps argument name to boxed value; the names are reused as Bundle keys, so they must match
     * the names the destination reads.
     */
    public final HashMap arguments = new HashMap();

    public OpenAccessDashboard(boolean showBottomBar) {
      this.arguments.put("showBottomBar", showBottomBar);
    }

    /**
     * Overwrites the stored flag and returns this so the call can be chained onto the factory
     * result.
     */
    @NonNull
    public OpenAccessDashboard setShowBottomBar(boolean showBottomBar) {
      this.arguments.put("showBottomBar", showBottomBar);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a setter called after an earlier getArguments shows
      // up in the next one.
      Bundle __result = new Bundle();
      if (arguments.containsKey("showBottomBar")) {
        // Unboxes the stored Boolean and writes it as a primitive under the same key.
        boolean showBottomBar = (boolean) arguments.get("showBottomBar");
        __result.putBoolean("showBottomBar", showBottomBar);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id selects which action in the navigation graph is followed, and equals and hashCode
      // both include it.
      return R.id.openAccessDashboard;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomBar() {
      return (boolean) arguments.get("showBottomBar");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses getClass rather than instanceof, so an instance of a subclass is never equal to this
      // one.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenAccessDashboard that = (OpenAccessDashboard) object;
      // Compares presence first, then value, then action id; because the constructor always stores
      // the flag, the presence check passes for any two instances built through it.
      if (arguments.containsKey("showBottomBar") != that.arguments.containsKey("showBottomBar")) {
        return false;
      }
      if (getShowBottomBar() != that.getShowBottomBar()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the flag and action id with the 31 multiplier: with showBottomBar true, result
      // becomes 31*1+1 = 32, then 31*32 + action id = 992 + action id; false gives 961 + action
      // id.
      int result = 1;
      result = 31 * result + (getShowBottomBar() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads both values through the getters, so the text reflects the current map contents.
      return "OpenAccessDashboard(actionId=" + getActionId() + "){"
          + "showBottomBar=" + getShowBottomBar()
          + "}";
    }
  }

  /**
   * Directions for the access onboarding action, carrying an optional request key string.
   */
  public static class OpenAccessOnboarding implements NavDirections {
    public final HashMap arguments = new HashMap();

    public OpenAccessOnboarding(@Nullable String requestKey) {
      this.arguments.put("requestKey", requestKey);
    }

    @NonNull
    public OpenAccessOnboarding setRequestKey(@Nullable String requestKey) {
      // Replaces the key, null included; the entry stays in the map either way.
      this.arguments.put("requestKey", requestKey);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true after construction, since the constructor stores the key even when it is null;
      // putString then records a null value.
      if (arguments.containsKey("requestKey")) {
        String requestKey = (String) arguments.get("requestKey");
        __result.putString("requestKey", requestKey);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openAccessOnboarding;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getRequestKey() {
      // Returns the stored value, which is null only when the factory or setter was given null.
      return (String) arguments.get("requestKey");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenAccessOnboarding that = (OpenAccessOnboarding) object;
      if (arguments.containsKey("requestKey") != that.arguments.containsKey("requestKey")) {
        return false;
      }
      // Null-aware comparison: two null keys are equal, a null key and a non-null key are not, and
      // otherwise String.equals decides.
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
      // A null key contributes 0, so an instance with a null key hashes to 31*31 + action id = 961
      // + action id.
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
   * Directions for the region action, with one optional boolean that enters the map only once its
   * setter has run.
   */
  public static class OpenRegion implements NavDirections {
    public final HashMap arguments = new HashMap();

    @NonNull
    public OpenRegion setIsBlockingScreenAvailable(boolean isBlockingScreenAvailable) {
      this.arguments.put("isBlockingScreenAvailable", isBlockingScreenAvailable);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The flag is absent until setIsBlockingScreenAvailable is called; the else branch then
      // writes false, so the destination always finds the key.
      if (arguments.containsKey("isBlockingScreenAvailable")) {
        boolean isBlockingScreenAvailable = (boolean) arguments.get("isBlockingScreenAvailable");
        __result.putBoolean("isBlockingScreenAvailable", isBlockingScreenAvailable);
      } else {
        __result.putBoolean("isBlockingScreenAvailable", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openRegion;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsBlockingScreenAvailable() {
      return (boolean) arguments.get("isBlockingScreenAvailable");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenRegion that = (OpenRegion) object;
      // An instance with the flag set and one without it are unequal before any values are
      // compared.
      if (arguments.containsKey("isBlockingScreenAvailable") != that.arguments.containsKey("isBlockingScreenAvailable")) {
        return false;
      }
      if (getIsBlockingScreenAvailable() != that.getIsBlockingScreenAvailable()) {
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
      // Uses the same combination as the other classes: true gives 31*32 + action id, which is 992
      // + action id.
      result = 31 * result + (getIsBlockingScreenAvailable() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenRegion(actionId=" + getActionId() + "){"
          + "isBlockingScreenAvailable=" + getIsBlockingScreenAvailable()
          + "}";
    }
  }
}
