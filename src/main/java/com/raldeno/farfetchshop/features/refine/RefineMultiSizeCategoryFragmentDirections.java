/*
 * Builds the navigation directions used by the multi-size category refine screen. It has one
 * action of its own, openRefineSizes, which carries a filter model and an optional selected
 * category; the other methods are static shortcuts that pass their arguments unchanged to the
 * shared NavGraphDirections for global destinations. OpenRefineSizes keeps its arguments in a map
 * keyed by argument name. The constructor and setters write to that map, the getters read from it,
 * and getArguments turns it into a Bundle. equals, hashCode and toString are all built from the
 * same two map entries plus the action id.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

public class RefineMultiSizeCategoryFragmentDirections {
  @NonNull
  @CheckResult
  public static OpenRefineSizes openRefineSizes(@NonNull FilterUIModel filter,
      @Nullable FFFilterValue categorySelected) {
    // A null filter throws IllegalArgumentException inside the constructor, while a null
    // categorySelected is accepted and still stored under its key.
    return new OpenRefineSizes(filter, categorySelected);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, @NonNull String recommendationId,
      int searchIndex) {
    // None of the global shortcuts adds checks or arguments of its own, so any argument rules for
    // them live in NavGraphDirections.
    return NavGraphDirections.openRecommendationsPLP(plpTitle, parentPage, recommendationId, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, int searchIndex) {
    return NavGraphDirections.openRecentlyViewedPLP(plpTitle, parentPage, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, @NonNull String recommendationId,
      int page, int searchIndex) {
    // page and searchIndex are forwarded as given, with no range check here.
    return NavGraphDirections.openRecommendedForYouPLP(plpTitle, parentPage, recommendationId, page, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, @NonNull String recommendationId,
      int page, int searchIndex) {
    return NavGraphDirections.openYourWeeklyEditPLP(plpTitle, parentPage, recommendationId, page, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String plpTitle,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType listingTrackingType,
      boolean isEditorialPLP) {
    return NavGraphDirections.openPLP(plpTitle, searchQuery, listingTrackingType, isEditorialPLP);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int index,
      int offset, @Nullable String listingCorrelationId, @Nullable String itemKey) {
    // listingCorrelationId and itemKey may be null; productId, index and offset are plain ints and
    // pass through unchecked.
    return NavGraphDirections.openProductDetail(productId, index, offset, listingCorrelationId, itemKey);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String returnDeepLink) {
    return NavGraphDirections.openAccessOnboarding(returnDeepLink);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean hasOpenedAccessWithDeeplink) {
    return NavGraphDirections.openAccessDashboard(hasOpenedAccessWithDeeplink);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchTerm,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(searchTerm, entryPoint);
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
  public static NavGraphDirections.OpenBrands openBrands(int categoryId,
      @NonNull Constants.AppPage trackingPageType) {
    return NavGraphDirections.openBrands(categoryId, trackingPageType);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(
      @Nullable String deepLink) {
    // deepLink may be null and is passed through as is.
    return NavGraphDirections.openBag(deepLink);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int variantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, variantId);
  }

  /**
   * The setters make instances mutable, so an instance changed after being used as a hash key or
   * compared gives different results afterwards.
   */
  public static class OpenRefineSizes implements NavDirections {
    /**
     * Raw map from argument name to value; being public and final, the reference is fixed but its
     * entries can still be changed without going through the setters.
     */
    public final HashMap argumentsMap = new HashMap();

    public OpenRefineSizes(@NonNull FilterUIModel filter, @Nullable FFFilterValue categorySelected) {
      // The @NonNull annotation does not stop a null at run time, so the check is made explicitly
      // before anything is stored.
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      argumentsMap.put("filter", filter);
      // Stored even when null, so getArguments always finds the key and writes a null
      // categorySelected into the Bundle instead of leaving it out.
      argumentsMap.put("categorySelected", categorySelected);
    }

    @NonNull
    public OpenRefineSizes setFilter(@NonNull FilterUIModel filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      argumentsMap.put("filter", filter);
      return this;
    }

    @NonNull
    public OpenRefineSizes setCategorySelected(@Nullable FFFilterValue categorySelected) {
      // Passing null keeps the key present with a null value; it does not remove the argument.
      argumentsMap.put("categorySelected", categorySelected);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Keys absent from the map are skipped, so the Bundle only holds arguments that were
      // actually stored.
      if (argumentsMap.containsKey("filter")) {
        FilterUIModel filter = (FilterUIModel) argumentsMap.get("filter");
        // The type test is made on the declared class, not on the value, and a null value always
        // takes the putParcelable branch, which accepts null. If FilterUIModel were only
        // Serializable, putSerializable would be used; if it were neither, this method throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
          __result.putParcelable("filter", Parcelable.class.cast(filter));
        } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
          __result.putSerializable("filter", Serializable.class.cast(filter));
        } else {
          throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentsMap.containsKey("categorySelected")) {
        FFFilterValue categorySelected = (FFFilterValue) argumentsMap.get("categorySelected");
        // Same choice as for filter: a null categorySelected always goes through putParcelable as
        // a null entry.
        if (Parcelable.class.isAssignableFrom(FFFilterValue.class) || categorySelected == null) {
          __result.putParcelable("categorySelected", Parcelable.class.cast(categorySelected));
        } else if (Serializable.class.isAssignableFrom(FFFilterValue.class)) {
          __result.putSerializable("categorySelected", Serializable.class.cast(categorySelected));
        } else {
          throw new UnsupportedOperationException(FFFilterValue.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed resource id of this action in the navigation graph; it also takes part in equals and
      // hashCode.
      return R.id.openRefineSizes;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FilterUIModel getFilter() {
      // Unchecked cast: a value of another type put straight into the public map would fail here
      // with ClassCastException.
      return (FilterUIModel) argumentsMap.get("filter");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FFFilterValue getCategorySelected() {
      return (FFFilterValue) argumentsMap.get("categorySelected");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenRefineSizes that = (OpenRefineSizes) object;
      // Key presence is compared before the value, so a missing key and a key mapped to null are
      // told apart.
      if (argumentsMap.containsKey("filter") != that.argumentsMap.containsKey("filter")) {
        return false;
      }
      // Null-safe comparison: two nulls match, but a null against a non-null value does not.
      if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
        return false;
      }
      if (argumentsMap.containsKey("categorySelected") != that.argumentsMap.containsKey("categorySelected")) {
        return false;
      }
      if (getCategorySelected() != null ? !getCategorySelected().equals(that.getCategorySelected()) : that.getCategorySelected() != null) {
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
      // Combines with multiplier 31. With both values null, 1 becomes 31 and then 961, and the
      // final step gives 29791 plus the action id.
      result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
      result = 31 * result + (getCategorySelected() != null ? getCategorySelected().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and both argument values through their own toString, with a null
      // value printed as null.
      return "OpenRefineSizes(actionId=" + getActionId() + "){"
          + "filter=" + getFilter()
          + ", categorySelected=" + getCategorySelected()
          + "}";
    }
  }
}
