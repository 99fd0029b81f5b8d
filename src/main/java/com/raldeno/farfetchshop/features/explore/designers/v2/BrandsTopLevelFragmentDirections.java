/*
 * Supplies the navigation directions for leaving the brands top-level screen. Each static factory
 * either returns the matching shared directions object from NavGraphDirections or builds one of
 * the two local NavDirections types. A caller gets a directions object, may adjust it through
 * chained setters, and passes it to a NavController. The NavController reads getActionId to choose
 * the action and getArguments to fill the destination's argument Bundle. Both local types keep
 * their arguments in one HashMap keyed by argument name, and getArguments, equals, hashCode and
 * toString all read from that same map.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2;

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
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories. None of them navigates; each builds a directions value for the
 * caller to hand to a NavController.
 */
public class BrandsTopLevelFragmentDirections {
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isExtraCardVisibility) {
    return NavGraphDirections.openAccessDashboard(isExtraCardVisibility);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String message) {
    return NavGraphDirections.openAccessOnboarding(message);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String referredDesigner) {
    return NavGraphDirections.openBag(referredDesigner);
  }

  /**
   * The gender id and source page pass straight through, with no range check on departmentGenderId
   * here.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int departmentGenderId,
      @NonNull Constants.AppPage sourcePage) {
    return NavGraphDirections.openBrands(departmentGenderId, sourcePage);
  }

  /**
   * Unlike the shared factories, this builds the local OpenBrandsRefine. Its constructor throws
   * IllegalArgumentException on a null searchSessionId instead of returning an object.
   */
  @NonNull
  @CheckResult
  public static OpenBrandsRefine openBrandsRefine(@NonNull Integer searchSessionId) {
    return new OpenBrandsRefine(searchSessionId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  /**
   * Returned as plain NavDirections, so callers get no argument setters from this factory.
   */
  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int colorId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, colorId);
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

  /**
   * Builds the local OpenPLP from its three required values. The optional ones are added
   * afterwards through chained setters, e.g. openPLP(name, query,
   * type).setSearchTerm("bags").setIsFromCard(true).
   */
  @NonNull
  @CheckResult
  public static OpenPLP openPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType trackingReferenceType) {
    return new OpenPLP(listPageName, query, trackingReferenceType);
  }

  /**
   * listAppPageName and extraParamsJson may be null, and the three ints are passed on without
   * validation here.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int colorId,
      int categoryId, @Nullable String listAppPageName, @Nullable String extraParamsJson) {
    return NavGraphDirections.openProductDetail(productId, colorId, categoryId, listAppPageName, extraParamsJson);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage pageTrackingName, int tappedItemPosition) {
    return NavGraphDirections.openRecentlyViewedPLP(listPageName, pageTrackingName, tappedItemPosition);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String pageTitle, @NonNull Constants.AppPage pagePath, @NonNull String inboundEntryPoint,
      int tappedItemPosition) {
    return NavGraphDirections.openRecommendationsPLP(pageTitle, pagePath, inboundEntryPoint, tappedItemPosition);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage pageTrackingName,
      @NonNull String sectionTitle, int tappedItemPosition, int tappedItemInnerPosition) {
    return NavGraphDirections.openRecommendedForYouPLP(listPageName, pageTrackingName, sectionTitle, tappedItemPosition, tappedItemInnerPosition);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchQuery,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(searchQuery, searchEntryPoint);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage pageTrackingName, @NonNull String sectionTitle,
      int tappedItemPosition, int tappedItemInnerPosition) {
    return NavGraphDirections.openYourWeeklyEditPLP(listPageName, pageTrackingName, sectionTitle, tappedItemPosition, tappedItemInnerPosition);
  }

  /**
   * Directions for the openBrandsRefine action, carrying one required Integer argument,
   * searchSessionId.
   */
  public static class OpenBrandsRefine implements NavDirections {
    /**
     * Raw map from argument name to value, so every getter casts on read. Setters mutate it in
     * place, so callers sharing one directions object see each other's changes.
     */
    public final HashMap argumentValues = new HashMap();

    public OpenBrandsRefine(@NonNull Integer searchSessionId) {
      // A boxed Integer can be null despite the annotation, so it is checked at run time. This
      // check makes the searchSessionId key present in every constructed instance.
      if (searchSessionId == null) {
        throw new IllegalArgumentException("Argument \"searchSessionId\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("searchSessionId", searchSessionId);
    }

    /**
     * Returns this so calls can chain. The repeated null check keeps the stored value non-null.
     */
    @NonNull
    public OpenBrandsRefine setSearchSessionId(@NonNull Integer searchSessionId) {
      if (searchSessionId == null) {
        throw new IllegalArgumentException("Argument \"searchSessionId\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("searchSessionId", searchSessionId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores this key, so for constructed instances this branch always
      // runs.
      if (argumentValues.containsKey("searchSessionId")) {
        Integer searchSessionId = (Integer) argumentValues.get("searchSessionId");
        // Integer does not implement Parcelable but does implement Serializable. A non-null id
        // therefore goes through putSerializable, and the UnsupportedOperationException branch is
        // never reached for Integer.
        if (Parcelable.class.isAssignableFrom(Integer.class) || searchSessionId == null) {
          __result.putParcelable("searchSessionId", (Parcelable) Parcelable.class.cast(searchSessionId));
        } else if (Serializable.class.isAssignableFrom(Integer.class)) {
          __result.putSerializable("searchSessionId", (Serializable) Serializable.class.cast(searchSessionId));
        } else {
          throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * NavController looks up this action id on the current destination to decide where to go.
     */
    @Override
    public int getActionId() {
      return R.id.openBrandsRefine;
    }

    /**
     * Never null for a constructed instance, since both the constructor and the setter reject
     * null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Integer getSearchSessionId() {
      return (Integer) argumentValues.get("searchSessionId");
    }

    /**
     * Two instances are equal only when key presence, the id value and the action id all agree.
     * Using getClass rather than instanceof means a subclass instance never equals one of this
     * class.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenBrandsRefine that = (OpenBrandsRefine) object;
      if (argumentValues.containsKey("searchSessionId") != that.argumentValues.containsKey("searchSessionId")) {
        return false;
      }
      if (getSearchSessionId() != null ? !getSearchSessionId().equals(that.getSearchSessionId()) : that.getSearchSessionId() != null) {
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
      // Folds the same values that equals compares, so equal instances hash alike. E.g. for
      // searchSessionId 5: 31*1+5 = 36, then 36*31 plus the action id gives 1116 plus the action
      // id.
      result = 31 * result + (getSearchSessionId() != null ? getSearchSessionId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Debug text only: the numeric action id followed by the braces, e.g. {searchSessionId=5}.
     */
    @Override
    public String toString() {
      return "OpenBrandsRefine(actionId=" + getActionId() + "){"
          + "searchSessionId=" + getSearchSessionId()
          + "}";
    }
  }

  /**
   * Directions for the openPLP action. It has three required arguments set in the constructor and
   * four optional ones that stay absent from the map until their setter is called.
   */
  public static class OpenPLP implements NavDirections {
    public final HashMap argumentValues = new HashMap();

    /**
     * Each required argument is null-checked before it is stored. If any check throws, the
     * half-filled object never reaches the caller.
     */
    public OpenPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
        @NonNull ListingTrackingType trackingReferenceType) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("listPageName", listPageName);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("query", query);
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("trackingReferenceType", trackingReferenceType);
    }

    /**
     * Setters for required arguments repeat the constructor's null check, so those keys never hold
     * null.
     */
    @NonNull
    public OpenPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("query", query);
      return this;
    }

    @NonNull
    public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    /**
     * Optional setters accept and store null, which still makes the key present. equals therefore
     * treats setListingType(null) as different from never calling it, though both put a null
     * listingType in the Bundle.
     */
    @NonNull
    public OpenPLP setListingType(@Nullable String listingType) {
      this.argumentValues.put("listingType", listingType);
      return this;
    }

    @NonNull
    public OpenPLP setSearchTerm(@Nullable String searchTerm) {
      this.argumentValues.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.argumentValues.put("submittedQuery", submittedQuery);
      return this;
    }

    /**
     * The primitive parameter is autoboxed, so the stored value is never null. The unboxing casts
     * in getArguments and getIsFromCard therefore cannot throw.
     */
    @NonNull
    public OpenPLP setIsFromCard(boolean isFromCard) {
      this.argumentValues.put("isFromCard", isFromCard);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // listPageName goes in with putString directly. query and trackingReferenceType instead go
      // through the Parcelable or Serializable selection below.
      if (argumentValues.containsKey("listPageName")) {
        String listPageName = (String) argumentValues.get("listPageName");
        __result.putString("listPageName", listPageName);
      }
      // The branch depends on whether FFSearchQuery implements Parcelable or Serializable. A type
      // implementing neither throws UnsupportedOperationException when the Bundle is built, not
      // when the argument was set.
      if (argumentValues.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) argumentValues.get("query");
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __result.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("query", (Serializable) Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Same selection for ListingTrackingType. Parcelable is tested first, so a type implementing
      // both is stored as Parcelable.
      if (argumentValues.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) argumentValues.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __result.putParcelable("trackingReferenceType", (Parcelable) Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("trackingReferenceType", (Serializable) Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Optional strings are always written, as null when never set, so the destination always
      // finds the key.
      if (argumentValues.containsKey("listingType")) {
        String listingType = (String) argumentValues.get("listingType");
        __result.putString("listingType", listingType);
      } else {
        __result.putString("listingType", null);
      }
      if (argumentValues.containsKey("searchTerm")) {
        String searchTerm = (String) argumentValues.get("searchTerm");
        __result.putString("searchTerm", searchTerm);
      } else {
        __result.putString("searchTerm", null);
      }
      if (argumentValues.containsKey("submittedQuery")) {
        String submittedQuery = (String) argumentValues.get("submittedQuery");
        __result.putString("submittedQuery", submittedQuery);
      } else {
        __result.putString("submittedQuery", null);
      }
      // An unset isFromCard is written as false. E.g. openPLP(...) with no setIsFromCard call
      // yields isFromCard=false in the Bundle.
      if (argumentValues.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) argumentValues.get("isFromCard");
        __result.putBoolean("isFromCard", isFromCard);
      } else {
        __result.putBoolean("isFromCard", false);
      }
      return __result;
    }

    /**
     * Fixed action id, so changing the arguments never changes which action runs.
     */
    @Override
    public int getActionId() {
      return R.id.openPLP;
    }

    /**
     * Required getters return non-null for constructed instances, because the constructor stores
     * all three keys.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getListPageName() {
      return (String) argumentValues.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) argumentValues.get("query");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      return (ListingTrackingType) argumentValues.get("trackingReferenceType");
    }

    /**
     * Returns null both when the value was never set and when it was set to null; the map lookup
     * cannot tell the two apart.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getListingType() {
      return (String) argumentValues.get("listingType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchTerm() {
      return (String) argumentValues.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSubmittedQuery() {
      return (String) argumentValues.get("submittedQuery");
    }

    /**
     * Reports false when the key is absent, matching the default that getArguments writes. The
     * containsKey test comes first, so the cast never unboxes a missing value.
     */
    public boolean getIsFromCard() {
      return argumentValues.containsKey("isFromCard") && (boolean) argumentValues.get("isFromCard");
    }

    /**
     * Fields are compared in declaration order, each first by key presence and then by value,
     * finishing with the action id. The first mismatch returns false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenPLP that = (OpenPLP) object;
      if (argumentValues.containsKey("listPageName") != that.argumentValues.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (argumentValues.containsKey("query") != that.argumentValues.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (argumentValues.containsKey("trackingReferenceType") != that.argumentValues.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (argumentValues.containsKey("listingType") != that.argumentValues.containsKey("listingType")) {
        return false;
      }
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (argumentValues.containsKey("searchTerm") != that.argumentValues.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (argumentValues.containsKey("submittedQuery") != that.argumentValues.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      // As with the strings, presence counts here. setIsFromCard(false) and never calling the
      // setter give equal getter values but unequal instances.
      if (argumentValues.containsKey("isFromCard") != that.argumentValues.containsKey("isFromCard")) {
        return false;
      }
      if (getIsFromCard() != that.getIsFromCard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Ignores key presence and uses only getter values. Instances that equals separates by
     * presence alone can therefore share a hash, which is allowed because only equal objects must
     * hash alike.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      // A boolean contributes 1 or 0, e.g. true turns a running result r into 31*r + 1.
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints values through the getters, so unset optional strings show as null and an unset
     * isFromCard shows as false.
     */
    @Override
    public String toString() {
      return "OpenPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", query=" + getQuery()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", listingType=" + getListingType()
          + ", searchTerm=" + getSearchTerm()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }
}
