/*
 * Builds navigation-direction objects for the refine-category screen. One factory creates an
 * OpenRefineCategory that carries a parent category id, a required filter and an optional title.
 * The other factories pass their arguments straight to NavGraphDirections for destinations defined
 * there. OpenRefineCategory keeps its values in a raw HashMap keyed by argument name; its setters
 * overwrite entries in that map, and getArguments copies them into a Bundle under the same keys.
 * Each factory only returns a description of the move, and nothing happens until a caller hands it
 * to a navigation controller, which is why the results are marked @CheckResult.
 */
package com.raldeno.farfetchshop.features.refine;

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
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

public class RefineCategoryFragmentDirections {
  @NonNull
  @CheckResult
  public static OpenRefineCategory openRefineCategory(int parentCategoryId,
      @NonNull FilterUIModel filter) {
    // This is the only factory here that builds an action of its own. parentCategoryId and filter
    // are required, and a title can be added afterwards by calling setTitle on the returned
    // object.
    return new OpenRefineCategory(parentCategoryId, filter);
  }

  /**
   * Each static factory from here to the end of the outer class passes its arguments unchanged to
   * the NavGraphDirections method of the same name. Their checks, defaults and argument keys are
   * therefore decided there, not in this class.
   */
  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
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
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String subcategoryId,
      @NonNull String subcategoryName) {
    return NavGraphDirections.openCategorySubList(subcategoryId, subcategoryName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String source) {
    return NavGraphDirections.openAccessOnboarding(source);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean disconnected) {
    return NavGraphDirections.openAccessDashboard(disconnected);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String topic) {
    return NavGraphDirections.openBag(topic);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType listingTrackingType, boolean alwaysClear) {
    return NavGraphDirections.openPLP(title, query, listingTrackingType, alwaysClear);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int index, int curSize, int fullSize,
      @Nullable String source, @Nullable String topic) {
    // index, curSize and fullSize are forwarded as given, with no range check here, so an index
    // outside the sizes reaches the destination unchanged.
    return NavGraphDirections.openProductDetail(index, curSize, fullSize, source, topic);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int variantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, variantId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String title,
      @NonNull Constants.AppPage page, @NonNull String recommendationRefId, int brandId, int categoryId) {
    return NavGraphDirections.openRecommendedForYouPLP(title, page, recommendationRefId, brandId,
        categoryId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String title,
      @NonNull Constants.AppPage page, @NonNull String recommendationRefId, int userAction) {
    return NavGraphDirections.openRecommendationsPLP(title, page, recommendationRefId, userAction);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
      @NonNull Constants.AppPage page, int numLoaded) {
    return NavGraphDirections.openRecentlyViewedPLP(title, page, numLoaded);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String title,
      @NonNull Constants.AppPage page, @NonNull String recommendationRefId, int brandId, int categoryId) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, page, recommendationRefId, brandId, categoryId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int param, @NonNull Constants.AppPage page) {
    return NavGraphDirections.openBrands(param, page);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String queryText,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(queryText, searchEntryPoint);
  }

  /**
   * Carries the arguments for the openRefineCategory action. Values reach the map either through
   * the constructor and setters or by writing to the public map directly, and only the first route
   * checks filter for null.
   */
  public static class OpenRefineCategory implements NavDirections {
    /**
     * Raw map from argument name to value. Its keys must match the names that getArguments writes
     * into the Bundle and that the getters read back.
     */
    public final HashMap arguments = new HashMap();

    public OpenRefineCategory(int parentCategoryId, @NonNull FilterUIModel filter) {
      // parentCategoryId is stored before the filter check. A throw discards the whole object, so
      // this order has no visible effect.
      this.arguments.put("parentCategoryId", parentCategoryId);
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
    }

    @NonNull
    public OpenRefineCategory setParentCategoryId(int parentCategoryId) {
      this.arguments.put("parentCategoryId", parentCategoryId);
      return this;
    }

    @NonNull
    public OpenRefineCategory setTitle(@Nullable String title) {
      // title is the only argument the constructor leaves out. Until this setter is called the map
      // has no title key, and getArguments then writes an explicit null instead.
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public OpenRefineCategory setFilter(@NonNull FilterUIModel filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Copies each present map entry into a new Bundle under its own key, so building directions
      // twice gives two independent Bundles.
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("parentCategoryId")) {
        int parentCategoryId = (int) this.arguments.get("parentCategoryId");
        __outBundle.putInt("parentCategoryId", parentCategoryId);
      }
      if (this.arguments.containsKey("title")) {
        String title = (String) this.arguments.get("title");
        __outBundle.putString("title", title);
      } else {
        // An absent title still produces a title entry holding null, so the receiving side finds
        // the key either way.
        __outBundle.putString("title", null);
      }
      if (this.arguments.containsKey("filter")) {
        FilterUIModel filter = (FilterUIModel) this.arguments.get("filter");
        // The type test is made on the FilterUIModel class, not on the instance, so the same
        // branch is taken on every call. A null filter goes through putParcelable because storing
        // null needs no interface.
        if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
          __outBundle.putParcelable("filter", (Parcelable) Parcelable.class.cast(filter));
        } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
          __outBundle.putSerializable("filter", (Serializable) Serializable.class.cast(filter));
        } else {
          throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action. equals and hashCode include it, although every
      // instance of this class returns the same id.
      return R.id.openRefineCategory;
    }

    public int getParentCategoryId() {
      // Unboxes the stored Integer. The constructor always sets this key, so it is present unless
      // it has been removed from the public map directly.
      return (int) this.arguments.get("parentCategoryId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitle() {
      return (String) this.arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FilterUIModel getFilter() {
      return (FilterUIModel) this.arguments.get("filter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenRefineCategory that = (OpenRefineCategory) object;
      // Each argument is compared first by whether its key is present, then by value. So an unset
      // title and a title explicitly set to null are unequal, even though getTitle returns null
      // for both.
      if (arguments.containsKey("parentCategoryId") != that.arguments.containsKey("parentCategoryId")) {
        return false;
      }
      if (getParentCategoryId() != that.getParentCategoryId()) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
        return false;
      }
      if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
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
      // Folds each value into result with the multiplier 31, in the same order that equals checks
      // them. For parentCategoryId 5, no title, filter hash h and action id a: 31*1+5 = 36,
      // 31*36+0 = 1116, 31*1116+h = 34596+h, then 31*(34596+h)+a, with int overflow wrapping
      // silently. Key presence is not hashed, so the unset-title and null-title cases share a
      // hash, which equals still tells apart.
      result = 31 * result + getParentCategoryId();
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For parentCategoryId 7 with no title, this prints the action id followed by
      // parentCategoryId=7, title=null, and the filter printed by FilterUIModel's own toString.
      return "OpenRefineCategory(actionId=" + getActionId() + "){"
          + "parentCategoryId=" + getParentCategoryId()
          + ", title=" + getTitle()
          + ", filter=" + getFilter()
          + "}";
    }
  }
}
