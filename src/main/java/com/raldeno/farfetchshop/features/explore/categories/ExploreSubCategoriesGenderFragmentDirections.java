/*
 * Builds the navigation directions offered by the explore subcategory-by-gender screen. Static
 * factories return NavDirections objects. Two local action types, OpenSubCategory and OpenPLP,
 * hold their arguments in a HashMap. They turn that map into a Bundle in getArguments and pair it
 * with their own action id. The remaining factories return the NavGraphDirections objects
 * unchanged. A caller creates a direction through a factory, may chain setters (each returns
 * this), and then hands it to navigation. equals and hashCode cover the argument values and the
 * action id, so two directions built with the same values compare equal.
 */
package com.raldeno.farfetchshop.features.explore.categories;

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
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds no state; each factory call returns a new directions object, or whatever
 * NavGraphDirections returns.
 */
public class ExploreSubCategoriesGenderFragmentDirections {
  @CheckResult
  @NonNull
  public static OpenSubCategory openSubCategory(int gender,
      @NonNull ShopMenuCategoryUIModel categoryData) {
    // The factory does no checking itself; a null categoryData is rejected by the OpenSubCategory
    // constructor with IllegalArgumentException.
    return new OpenSubCategory(gender, categoryData);
  }

  @CheckResult
  @NonNull
  public static OpenPLP openPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
      @Nullable String listingType) {
    // listingType may be null here; listPageName and query are checked in the OpenPLP constructor,
    // which throws on null.
    return new OpenPLP(listPageName, query, listingType);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    // Delegates to NavGraphDirections, so this screen offers the graph's shared actions without
    // types of its own; the action id and any arguments come from the returned object.
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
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
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId, int variantId, @Nullable String listPageName, @Nullable String search) {
    // Pure pass-through: listPageName and search may be null and go on as given together with the
    // three ids.
    return NavGraphDirections.openProductDetail(productId, merchantId, variantId, listPageName, search);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String listPage, @NonNull Constants.AppPage appPage, @NonNull String listPageName,
      int listPosition, int productId) {
    // Arguments are forwarded in the same order; the returned type is the graph's own directions
    // class, so its setters and getters apply.
    return NavGraphDirections.openRecommendedForYouPLP(listPage, appPage, listPageName, listPosition, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String listPage, @NonNull Constants.AppPage appPage, @NonNull String listPageName,
      int listPosition, int productId) {
    return NavGraphDirections.openYourWeeklyEditPLP(listPage, appPage, listPageName, listPosition, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String listPage, @NonNull Constants.AppPage appPage, @NonNull String listPageName,
      int lastPriceSearchId) {
    return NavGraphDirections.openRecommendationsPLP(listPage, appPage, listPageName, lastPriceSearchId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String listPage, @NonNull Constants.AppPage appPage, int productId) {
    return NavGraphDirections.openRecentlyViewedPLP(listPage, appPage, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String source) {
    return NavGraphDirections.openAccessOnboarding(source);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean openedFromAccess) {
    return NavGraphDirections.openAccessDashboard(openedFromAccess);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int itemId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, itemId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryName, @NonNull String categoryImageUrl) {
    return NavGraphDirections.openCategorySubList(categoryName, categoryImageUrl);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String origin) {
    return NavGraphDirections.openBag(origin);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchTerm,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(searchTerm, searchEntryPoint);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int initialGender,
      @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(initialGender, appPage);
  }

  /**
   * Direction to a subcategory screen, carrying a required gender int and a required category
   * model; both are set in the constructor, so both keys are always in the map.
   */
  public static class OpenSubCategory implements NavDirections {
    @NonNull
    public final HashMap arguments = new HashMap();

    public OpenSubCategory(int gender, @NonNull ShopMenuCategoryUIModel categoryData) {
      // gender is boxed to Integer on put; if categoryData then fails the null check, the
      // constructor throws and the object is never returned.
      this.arguments.put("gender", gender);
      // The @NonNull annotation is not enforced at runtime, so this explicit check is what turns a
      // null into an IllegalArgumentException at construction instead of a later failure in
      // getArguments.
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryData", categoryData);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenSubCategory setGender(int gender) {
      this.arguments.put("gender", gender);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenSubCategory setCategoryData(@NonNull ShopMenuCategoryUIModel categoryData) {
      // Same null rule as the constructor; a failed call leaves the earlier categoryData in place.
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryData", categoryData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Writes only keys present in the map under their argument names, so the receiving screen
      // reads them back with the same strings.
      Bundle __result = new Bundle();
      if (arguments.containsKey("gender")) {
        // Unboxing cast; the constructor always puts gender, so the stored value is an Integer.
        int gender = (int) arguments.get("gender");
        __result.putInt("gender", gender);
      }
      if (arguments.containsKey("categoryData")) {
        ShopMenuCategoryUIModel categoryData = (ShopMenuCategoryUIModel) arguments.get("categoryData");
        // Parcelable is checked first and a null value is also routed to putParcelable, because
        // casting null succeeds for any type. Serializable is the fallback. A type that is neither
        // throws here, when the Bundle is built, not when the direction is created.
        if (Parcelable.class.isAssignableFrom(ShopMenuCategoryUIModel.class) || categoryData == null) {
          __result.putParcelable("categoryData", Parcelable.class.cast(categoryData));
        } else if (Serializable.class.isAssignableFrom(ShopMenuCategoryUIModel.class)) {
          __result.putSerializable("categoryData", Serializable.class.cast(categoryData));
        } else {
          throw new UnsupportedOperationException(ShopMenuCategoryUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id names the navigation action; pairing it with the Bundle above is what
      // NavDirections hands to the navigation call.
      return R.id.openSubCategory;
    }

    @SuppressWarnings("unchecked")
    public int getGender() {
      // Unboxes the stored Integer; safe in practice only because the constructor and setGender
      // both store a value.
      return (int) arguments.get("gender");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShopMenuCategoryUIModel getCategoryData() {
      return (ShopMenuCategoryUIModel) arguments.get("categoryData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenSubCategory that = (OpenSubCategory) object;
      // Key presence is compared before values, so a map lacking a key never equals one that
      // stores it.
      if (arguments.containsKey("gender") != that.arguments.containsKey("gender")) {
        return false;
      }
      if (getGender() != that.getGender()) {
        return false;
      }
      if (arguments.containsKey("categoryData") != that.arguments.containsKey("categoryData")) {
        return false;
      }
      // Null-safe comparison: two nulls are equal, one null and one value are not, otherwise the
      // model's equals decides.
      if (getCategoryData() != null ? !getCategoryData().equals(that.getCategoryData()) : that.getCategoryData() != null) {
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
      // Standard 31-multiplier hash. Example: gender 2 gives 31*1+2 = 33; then 31*33 plus the
      // category hash, then times 31 plus the action id.
      result = 31 * result + getGender();
      result = 31 * result + (getCategoryData() != null ? getCategoryData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text listing the action id and each argument through the getters.
      return "OpenSubCategory(actionId=" + getActionId() + "){"
          + "gender=" + getGender()
          + ", categoryData=" + getCategoryData()
          + "}";
    }
  }

  /**
   * Direction to a product listing page. listPageName, query and listingType come through the
   * constructor; searchTerm, trackingReferenceType, submittedQuery and isFromCard are optional and
   * only enter the map when their setter runs.
   */
  public static class OpenPLP implements NavDirections {
    @NonNull
    public final HashMap arguments = new HashMap();

    public OpenPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
        @Nullable String listingType) {
      // Both checks run in order; a null listPageName throws before query is looked at.
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      // listingType is stored even when null, so its key is always present and getArguments writes
      // a null String for it.
      this.arguments.put("listingType", listingType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenPLP setListingType(@Nullable String listingType) {
      this.arguments.put("listingType", listingType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenPLP setSearchTerm(@Nullable String searchTerm) {
      // Storing null still adds the key, so equals treats an explicit null searchTerm differently
      // from one never set.
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      // Unlike the other optional arguments, this one refuses null; leaving it unset is the way to
      // get the default.
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenPLP setIsFromCard(boolean isFromCard) {
      // Boxed to Boolean; getIsFromCard and getArguments unbox it.
      this.arguments.put("isFromCard", isFromCard);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("listPageName")) {
        String listPageName = (String) arguments.get("listPageName");
        __result.putString("listPageName", listPageName);
      }
      if (arguments.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) arguments.get("query");
        // Same Parcelable-then-Serializable choice as in OpenSubCategory; the query is never null
        // here because the constructor and setQuery both reject null.
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __result.putParcelable("query", Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("query", Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("listingType")) {
        String listingType = (String) arguments.get("listingType");
        __result.putString("listingType", listingType);
      }
      // Optional arguments always get a Bundle entry: the stored value when set, otherwise a
      // default, so the destination can read every key.
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __result.putString("searchTerm", searchTerm);
      } else {
        __result.putString("searchTerm", null);
      }
      if (arguments.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) arguments.get("trackingReferenceType");
        // A value passed to setTrackingReferenceType is written as Parcelable when the type
        // allows, else as Serializable.
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __result.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When the setter was never called, ListingTrackingType.DEFAULT is written with
        // putSerializable regardless of which branch above would apply.
        __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      if (arguments.containsKey("submittedQuery")) {
        String submittedQuery = (String) arguments.get("submittedQuery");
        __result.putString("submittedQuery", submittedQuery);
      } else {
        // Unset submittedQuery becomes an explicit null entry, matching searchTerm.
        __result.putString("submittedQuery", null);
      }
      if (arguments.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) arguments.get("isFromCard");
        __result.putBoolean("isFromCard", isFromCard);
      } else {
        // Unset isFromCard is written as false, the same value getIsFromCard returns in that case.
        __result.putBoolean("isFromCard", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id for the listing page navigation; equals and hashCode include it.
      return R.id.openPLP;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListPageName() {
      return (String) arguments.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FFSearchQuery getQuery() {
      // Never null once constructed, since construction and setQuery both reject null.
      return (FFSearchQuery) arguments.get("query");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getListingType() {
      // Returns null both when listingType was passed as null and when it was cleared through
      // setListingType(null).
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
     * Returns false, the Bundle default, when setIsFromCard was never called.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsFromCard() {
      return arguments.containsKey("isFromCard") && (boolean) arguments.get("isFromCard");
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
      // Each argument is compared for key presence first and then for value, in the order they
      // appear below.
      if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
        return false;
      }
      // Null-safe String comparison; listPageName itself cannot be null after construction, so the
      // null branch only matters for map entries put directly.
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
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
      // Because presence is compared, a direction where setIsFromCard(false) was called is not
      // equal to one where it was never called, even though both report false.
      if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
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

    @Override
    public int hashCode() {
      int result = 1;
      // Folds each argument into the 31-multiplier hash in the same order equals checks them, with
      // null contributing 0.
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      // The boolean adds 1 or 0; a missing key also adds 0, so hashCode does not separate the
      // unset and false cases that equals does.
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text built through the getters, so unset optional arguments print as null or false
      // rather than the Bundle defaults.
      return "OpenPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", query=" + getQuery()
          + ", listingType=" + getListingType()
          + ", searchTerm=" + getSearchTerm()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }
}
