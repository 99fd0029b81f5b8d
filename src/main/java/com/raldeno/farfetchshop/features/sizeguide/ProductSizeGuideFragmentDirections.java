/*
 * Gives the size guide screen its navigation actions. Every static factory except openBag forwards
 * unchanged to NavGraphDirections, so those destinations and their arguments are defined there.
 * openBag instead builds the local OpenBag, a NavDirections that keeps an optional transitionName
 * in a HashMap. That name is copied into the Bundle returned by getArguments, together with the
 * openBag action id. @CheckResult lets lint flag callers that build a direction and drop it
 * without navigating.
 */
package com.raldeno.farfetchshop.features.sizeguide;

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

public class ProductSizeGuideFragmentDirections {

  @NonNull
  @CheckResult
  public static OpenBag openBag(@Nullable String transitionName) {
    // The only factory here that builds a local type; the transition name may be null.
    return new OpenBag(transitionName);
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    // Takes no arguments and returns the global graph's direction as a plain NavDirections.
    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int id, @NonNull Constants.AppPage from) {
    return NavGraphDirections.openBrands(id, from);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String categoryId, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType listingTrackingType, boolean stopNavigationPropagation) {
    // Arguments pass through unchanged, so any checks or defaults they get are those of
    // NavGraphDirections.
    return NavGraphDirections.openPLP(categoryId, query, listingTrackingType, stopNavigationPropagation);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId, int origin, @Nullable String slug, @Nullable String description) {
    // slug and description may be null, and origin is an int passed through unchanged.
    return NavGraphDirections.openProductDetail(productId, merchantId, origin, slug, description);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String referrerPath,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(referrerPath, searchEntryPoint);
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String categoryId, @NonNull Constants.AppPage fromPage, int productCount) {
    return NavGraphDirections.openRecentlyViewedPLP(categoryId, fromPage, productCount);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int displayType) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, displayType);
  }

  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String stateToken) {
    return NavGraphDirections.openAccessOnboarding(stateToken);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean openWcaPlayModal) {
    return NavGraphDirections.openAccessDashboard(openWcaPlayModal);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String categoryId, @NonNull Constants.AppPage fromPage, @NonNull String productIds,
      int productCount) {
    return NavGraphDirections.openRecommendationsPLP(categoryId, fromPage, productIds, productCount);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String categoryId, @NonNull Constants.AppPage fromPage, @NonNull String productIds,
      int productCount, int tabIndex) {
    // productIds is one String and tabIndex an int, both handed on unchanged.
    return NavGraphDirections.openYourWeeklyEditPLP(categoryId, fromPage, productIds, productCount, tabIndex);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryName, @NonNull String categoryId) {
    return NavGraphDirections.openCategorySubList(categoryName, categoryId);
  }

  public static class OpenBag implements NavDirections {
    /**
     * Keyed by argument name; only transitionName is stored.
     */
    public final HashMap arguments = new HashMap();

    public OpenBag(@Nullable String transitionName) {
      // The key is put even for a null name, so every instance has it.
      this.arguments.put("transitionName", transitionName);
    }

    @NonNull
    public OpenBag setTransitionName(@Nullable String transitionName) {
      this.arguments.put("transitionName", transitionName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A fresh Bundle is built on each call; a null name is still written as a null string entry.
      if (arguments.containsKey("transitionName")) {
        String transitionName = (String) arguments.get("transitionName");
        __result.putString("transitionName", transitionName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // A fixed action id, the same for every OpenBag, which equals and hashCode both include.
      return R.id.openBag;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTransitionName() {
      return (String) arguments.get("transitionName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenBag that = (OpenBag) object;
      // Compares key presence, then the name, where null matches only null, then the action id.
      if (arguments.containsKey("transitionName") != that.arguments.containsKey("transitionName")) {
        return false;
      }
      if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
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
      result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
      // Starts from seed 1, then the name hash, then the action id; a null name gives 31 * 31 +
      // R.id.openBag, that is 961 plus the id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and the current name, including a null name.
      return "OpenBag(actionId=" + getActionId() + "){"
          + "transitionName=" + getTransitionName()
          + "}";
    }
  }
}
