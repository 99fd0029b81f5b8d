/*
 * Exposes each navigation action available from the sub-level categories screen as a static
 * factory method. Every method passes its arguments unchanged to the method of the same name on
 * NavGraphDirections and returns its result. Nothing here holds state or checks input, so the
 * argument rules and destinations come from NavGraphDirections. The returned objects only describe
 * a navigation and take effect when passed to a navigation call; @CheckResult flags any call whose
 * result is dropped.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class CategoriesSubLevelFragmentDirections {
  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    // Actions without arguments return the plain NavDirections type rather than a nested action
    // class.
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType source, boolean autoScrollToTop) {
    return NavGraphDirections.openPLP(title, query, source, autoScrollToTop);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String title,
      @NonNull Constants.AppPage pageName, @NonNull String entryPoint, int blackListId, int maxItems) {
    // blackListId and maxItems are both ints, so the compiler cannot catch them being swapped;
    // they must keep the order NavGraphDirections declares.
    return NavGraphDirections.openRecommendedForYouPLP(title, pageName, entryPoint, blackListId, maxItems);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String categoryTitle,
      @NonNull Constants.AppPage pageName, @NonNull String entryPoint, int blackListId, int maxItems) {
    return NavGraphDirections.openYourWeeklyEditPLP(categoryTitle, pageName, entryPoint, blackListId, maxItems);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int designerId, @NonNull Constants.AppPage designerName) {
    return NavGraphDirections.openBrands(designerId, designerName);
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int positionFromList,
      int designerId, @Nullable String productIdFromGift, @Nullable String bnplPrice) {
    // productIdFromGift and bnplPrice may be null and are passed on as given. The only other
    // nullable parameters in this class are the loggingSource strings of openBag and
    // openAccessOnboarding.
    return NavGraphDirections.openProductDetail(productId, positionFromList, designerId, productIdFromGift, bnplPrice);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryItemId,
      @NonNull String categoryLabel) {
    // Takes the same categoryItemId and categoryLabel pair that CategoriesSubLevelFragmentArgs
    // requires as non-null values.
    return NavGraphDirections.openCategorySubList(categoryItemId, categoryLabel);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String entryPoint,
      @NonNull Constants.AppPage recentlyViewedPage, int callLocationHash) {
    return NavGraphDirections.openRecentlyViewedPLP(entryPoint, recentlyViewedPage, callLocationHash);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String entryPoint, @NonNull SearchEntryPoint source) {
    return NavGraphDirections.openSearch(entryPoint, source);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String entryPoint,
      @NonNull Constants.AppPage pageName, @NonNull String referenceCollection, int callLocation) {
    return NavGraphDirections.openRecommendationsPLP(entryPoint, pageName, referenceCollection, callLocation);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String loggingSource) {
    return NavGraphDirections.openBag(loggingSource);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean forceReminder) {
    return NavGraphDirections.openAccessDashboard(forceReminder);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String loggingSource) {
    return NavGraphDirections.openAccessOnboarding(loggingSource);
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int positionFromList) {
    // Takes only a product id and a list position, unlike openProductDetail, which also carries
    // designerId and two nullable strings.
    return NavGraphDirections.openDeepLinkProductDetail(productId, positionFromList);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    // Each action here matches a method of CategoriesTopLevelFragmentDirections by name, parameter
    // types and order, so both screens make the same NavGraphDirections calls.
    return NavGraphDirections.openExclusives();
  }
}
