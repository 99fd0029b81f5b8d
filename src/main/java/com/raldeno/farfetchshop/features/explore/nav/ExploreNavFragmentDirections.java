/*
 * Builds the navigation directions offered from the explore screen: each static factory either
 * returns its own NavDirections carrying an action id and an argument Bundle, or passes its
 * arguments unchanged to the matching factory on NavGraphDirections. Three nested classes,
 * OpenBrands, OpenExploreSearch and OpenPLP, keep their arguments in a raw HashMap keyed by
 * argument name. Constructors store the required values, and chained setters add or replace
 * optional ones. getArguments copies the map into a Bundle and fills in defaults for optional keys
 * that were never set. equals, hashCode and toString read the same map through the getters, so the
 * map is the single state each direction object owns.
 */
package com.raldeno.farfetchshop.features.explore.nav;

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
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

public class ExploreNavFragmentDirections {
  @CheckResult
  @NonNull
  public static OpenBrands openBrands(@NonNull Constants.AppPage appPage) {
    // The OpenBrands constructor rejects a null appPage with IllegalArgumentException. department
    // stays unset here, so getArguments later writes it as -1 unless setDepartment is called on
    // the result.
    return new OpenBrands(appPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int clientId,
      int categoryId, @Nullable String filterQuery, @Nullable String sizeId) {
    // All five values go through unchanged to the graph-level factory, including null filterQuery
    // or sizeId. The returned type is the one declared there.
    return NavGraphDirections.openProductDetail(productId, clientId, categoryId, filterQuery, sizeId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String addToBagAnchorId) {
    return NavGraphDirections.openBag(addToBagAnchorId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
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
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String parentName, @NonNull String categoryApiId) {
    return NavGraphDirections.openCategorySubList(parentName, categoryApiId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    // Exclusives takes no arguments, so an ActionOnlyNavDirections holding just
    // R.id.openExclusives is enough. Its argument Bundle is empty.
    return new ActionOnlyNavDirections(R.id.openExclusives);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int clientId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, clientId);
  }

  @CheckResult
  @NonNull
  public static OpenExploreSearch openExploreSearch(int animationOffsetY) {
    // animationOffsetY is stored in the constructor, so every OpenExploreSearch built here holds
    // that key from the start.
    return new OpenExploreSearch(animationOffsetY);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String categoryApiId,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(categoryApiId, searchEntryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCategories() {
    // Like openExclusives, this direction carries only an action id and an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.openCategories);
  }

  @CheckResult
  @NonNull
  public static OpenPLP openPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType referenceType) {
    // The three required values are null-checked by the OpenPLP constructor. The five optional
    // ones take their defaults in getArguments unless set on the result, for example openPLP(name,
    // query, type).setIsFromCard(true).
    return new OpenPLP(listPageName, query, referenceType);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage listPageType, int selectedIndex) {
    return NavGraphDirections.openRecentlyViewedPLP(listPageName, listPageType, selectedIndex);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage listPageType,
      @NonNull String recommendationId, int selectedIndex) {
    // Arguments pass through in the same order as declared. selectedIndex gets no range check at
    // this level.
    return NavGraphDirections.openRecommendationsPLP(listPageName, listPageType, recommendationId,
        selectedIndex);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String toolbarTitle) {
    return NavGraphDirections.openAccessOnboarding(toolbarTitle);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean showJoinSuccessPopup) {
    return NavGraphDirections.openAccessDashboard(showJoinSuccessPopup);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage listPageType,
      @NonNull String recommendationCategoryId, int recommendationIndex, int recommendationsCount) {
    // recommendationIndex and recommendationsCount are forwarded as given, with no check that the
    // index is below the count.
    return NavGraphDirections.openRecommendedForYouPLP(listPageName, listPageType,
        recommendationCategoryId, recommendationIndex, recommendationsCount);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String feedId,
      @NonNull Constants.AppPage fromPage, @NonNull String sessionId, int initialIndex, int listFive) {
    return NavGraphDirections.openYourWeeklyEditPLP(feedId, fromPage, sessionId, initialIndex, listFive);
  }

  public static class OpenBrands implements NavDirections {
    /**
     * Maps argument name to value. Ints are autoboxed to Integer on put and unboxed by casts on
     * read. The field is public and final, so the reference cannot change, but its content can be
     * changed from outside.
     */
    public final HashMap arguments = new HashMap();

    public OpenBrands(@NonNull Constants.AppPage appPage) {
      // The @NonNull annotation does not stop a null at runtime, so the constructor checks
      // explicitly and throws before anything is stored.
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appPage", appPage);
    }

    @NonNull
    public OpenBrands setAppPage(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appPage", appPage);
      return this;
    }

    @NonNull
    public OpenBrands setDepartment(int department) {
      // Any int is accepted, including -1. Calling this marks the key as present, and presence
      // matters to equals even when the value matches the default.
      this.arguments.put("department", department);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // appPage is always present after construction. The containsKey guard keeps the method
      // shaped like the optional-key handling below.
      if (arguments.containsKey("appPage")) {
        Constants.AppPage appPage = (Constants.AppPage) arguments.get("appPage");
        // The branch depends on the declared class, not the value. If the class is Parcelable, or
        // the value is null, putParcelable is used. Otherwise a Serializable class, which includes
        // any Java enum, uses putSerializable. Anything else throws UnsupportedOperationException
        // when the Bundle is built, not when the direction is created.
        if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
          __result.putParcelable("appPage", Parcelable.class.cast(appPage));
        } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
          __result.putSerializable("appPage", Serializable.class.cast(appPage));
        } else {
          throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("department")) {
        int department = (int) arguments.get("department");
        __result.putInt("department", department);
      } else {
        // An unset department is still written, as -1, so the receiving side always finds the key
        // in the Bundle.
        __result.putInt("department", -1);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Constants.AppPage getAppPage() {
      // The constructor and setter both reject null, so this returns a non-null value for any
      // instance built through them.
      return (Constants.AppPage) arguments.get("appPage");
    }

    /**
     * Returns -1 when department was never set, matching the default from getArguments.
     */
    @SuppressWarnings("unchecked")
    public int getDepartment() {
      return arguments.containsKey("department") ? (int) arguments.get("department") : -1;
    }

    @Override
    public int getActionId() {
      return R.id.openBrands;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenBrands that = (OpenBrands) object;
      // Presence is compared before value. An instance with department set to -1 is therefore not
      // equal to one where it is unset, even though both getters return -1 and both Bundles hold
      // -1.
      if (arguments.containsKey("appPage") != that.arguments.containsKey("appPage")) {
        return false;
      }
      // Null-safe comparison: two nulls match, and otherwise the appPage equals method decides.
      if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
        return false;
      }
      if (arguments.containsKey("department") != that.arguments.containsKey("department")) {
        return false;
      }
      if (getDepartment() != that.getDepartment()) {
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
      // Combines getter values with the multiplier 31. Example: appPage hash h, department unset,
      // action id A gives 1 → 31 + h → 31(31 + h) − 1 → 31 times that + A. Since getDepartment is
      // used, the unset and set-to-−1 cases share a hash, which is allowed for unequal objects.
      result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
      result = 31 * result + getDepartment();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads through the getters, so an unset department prints as -1.
      return "OpenBrands(actionId=" + getActionId() + "){"
          + "appPage=" + getAppPage()
          + ", department=" + getDepartment()
          + "}";
    }
  }

  public static class OpenExploreSearch implements NavDirections {
    /**
     * Holds only animationOffsetY, as a boxed Integer, from construction onward.
     */
    public final HashMap arguments = new HashMap();

    public OpenExploreSearch(int animationOffsetY) {
      // No null check is needed because a primitive int cannot be null. Negative and zero offsets
      // are stored as given.
      this.arguments.put("animationOffsetY", animationOffsetY);
    }

    @NonNull
    public OpenExploreSearch setAnimationOffsetY(int animationOffsetY) {
      this.arguments.put("animationOffsetY", animationOffsetY);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The guard always passes because the constructor sets the key. There is no default branch,
      // unlike department in OpenBrands.
      if (arguments.containsKey("animationOffsetY")) {
        int animationOffsetY = (int) arguments.get("animationOffsetY");
        __result.putInt("animationOffsetY", animationOffsetY);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getAnimationOffsetY() {
      // The cast unboxes the stored Integer. It relies on the constructor having put the key,
      // since the getter has no fallback value.
      return (int) arguments.get("animationOffsetY");
    }

    @Override
    public int getActionId() {
      return R.id.openExploreSearch;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenExploreSearch that = (OpenExploreSearch) object;
      if (arguments.containsKey("animationOffsetY") != that.arguments.containsKey("animationOffsetY")) {
        return false;
      }
      // Both sides always hold the key, so in practice equality comes down to this value and the
      // action id.
      if (getAnimationOffsetY() != that.getAnimationOffsetY()) {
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
      // Example: offset 10 and action id A give 1 → 31 + 10 = 41 → 31 × 41 + A = 1271 + A.
      result = 31 * result + getAnimationOffsetY();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenExploreSearch(actionId=" + getActionId() + "){"
          + "animationOffsetY=" + getAnimationOffsetY()
          + "}";
    }
  }

  public static class OpenPLP implements NavDirections {
    /**
     * Keeps the three required and five optional PLP arguments. Booleans are boxed to Boolean on
     * put.
     */
    public final HashMap arguments = new HashMap();

    public OpenPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
        @NonNull ListingTrackingType referenceType) {
      // The checks run in parameter order before any put. When several values are null, the thrown
      // message names listPageName first, then query, then referenceType.
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      if (referenceType == null) {
        throw new IllegalArgumentException("Argument \"referenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      this.arguments.put("query", query);
      this.arguments.put("referenceType", referenceType);
    }

    @NonNull
    public OpenPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    @NonNull
    public OpenPLP setReferenceType(@NonNull ListingTrackingType referenceType) {
      if (referenceType == null) {
        throw new IllegalArgumentException("Argument \"referenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("referenceType", referenceType);
      return this;
    }

    @NonNull
    public OpenPLP setListingType(@Nullable String listingType) {
      this.arguments.put("listingType", listingType);
      return this;
    }

    @NonNull
    public OpenPLP setSearchTerm(@Nullable String searchTerm) {
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @NonNull
    public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    @NonNull
    public OpenPLP setIsFromCard(boolean isFromCard) {
      this.arguments.put("isFromCard", isFromCard);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("listPageName")) {
        String listPageName = (String) arguments.get("listPageName");
        __result.putString("listPageName", listPageName);
      }
      if (arguments.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) arguments.get("query");
        // Same class-based rule as in OpenBrands, applied to FFSearchQuery: Parcelable or null
        // uses putParcelable, Serializable uses putSerializable, and anything else throws.
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __result.putParcelable("query", Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("query", Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("referenceType")) {
        ListingTrackingType referenceType = (ListingTrackingType) arguments.get("referenceType");
        // referenceType and trackingReferenceType share the ListingTrackingType rule, so the class
        // check gives the same branch for both.
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || referenceType == null) {
          __result.putParcelable("referenceType", Parcelable.class.cast(referenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("referenceType", Serializable.class.cast(referenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Optional strings are always written: a set value as given, an unset one as null. The
      // receiver therefore sees every key.
      if (arguments.containsKey("listingType")) {
        String listingType = (String) arguments.get("listingType");
        __result.putString("listingType", listingType);
      } else {
        __result.putString("listingType", null);
      }
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __result.putString("searchTerm", searchTerm);
      } else {
        __result.putString("searchTerm", null);
      }
      // When set, the value follows the Parcelable or Serializable rule. When unset,
      // ListingTrackingType.DEFAULT is written with putSerializable directly, without the class
      // check.
      if (arguments.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) arguments.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __result.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      if (arguments.containsKey("submittedQuery")) {
        String submittedQuery = (String) arguments.get("submittedQuery");
        __result.putString("submittedQuery", submittedQuery);
      } else {
        __result.putString("submittedQuery", null);
      }
      if (arguments.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) arguments.get("isFromCard");
        __result.putBoolean("isFromCard", isFromCard);
      } else {
        // isFromCard defaults to false in the Bundle, which matches the getter's fallback.
        __result.putBoolean("isFromCard", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListPageName() {
      // Never null for an instance built through the constructor and setter, since both reject
      // null.
      return (String) arguments.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) arguments.get("query");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getReferenceType() {
      return (ListingTrackingType) arguments.get("referenceType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getListingType() {
      // Returns null both when the key was never set and when it was set to null. Only the
      // containsKey checks in equals tell these apart.
      return (String) arguments.get("listingType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchTerm() {
      return (String) arguments.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      return (ListingTrackingType) arguments.get("trackingReferenceType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSubmittedQuery() {
      return (String) arguments.get("submittedQuery");
    }

    /**
     * Returns false when isFromCard was never set, matching the default from getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsFromCard() {
      return arguments.containsKey("isFromCard") && (boolean) arguments.get("isFromCard");
    }

    @Override
    public int getActionId() {
      return R.id.openPLP;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenPLP that = (OpenPLP) object;
      // Arguments are compared in declaration order, and the first difference returns false. Each
      // one checks key presence, then a null-safe equals on the value.
      if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (arguments.containsKey("referenceType") != that.arguments.containsKey("referenceType")) {
        return false;
      }
      if (getReferenceType() != null ? !getReferenceType().equals(that.getReferenceType()) : that.getReferenceType() != null) {
        return false;
      }
      if (arguments.containsKey("listingType") != that.arguments.containsKey("listingType")) {
        return false;
      }
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
        return false;
      }
      // Because presence was already checked, this compares two set flags or two unset ones, and
      // unset reads as false on both sides.
      if (getIsFromCard() != that.getIsFromCard()) {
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
      // Null values contribute 0 and booleans contribute 1 or 0. Presence is not hashed, so a
      // null-set and an unset optional string give the same hash while equals treats them as
      // different.
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getReferenceType() != null ? getReferenceType().hashCode() : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      // The action id is folded in last. Example with required hashes a, b, c and nothing else
      // set: 1 → 31 + a → 31(31 + a) + b → 31(…) + c, then five zero-valued steps, then + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads through the getters, so unset optional fields print as null or false rather than the
      // defaults getArguments writes.
      return "OpenPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", query=" + getQuery()
          + ", referenceType=" + getReferenceType()
          + ", listingType=" + getListingType()
          + ", searchTerm=" + getSearchTerm()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }
}
