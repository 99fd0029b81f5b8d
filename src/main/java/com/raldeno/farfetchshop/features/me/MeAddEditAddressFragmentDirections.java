/*
 * Builds navigation directions for the add/edit address screen. openPostalCodeInfoWebViewFragment
 * is the screen's own action, built as an ActionOnlyNavDirections from its action id with no
 * arguments. Every other method forwards its arguments unchanged to the matching global action in
 * NavGraphDirections, the same set offered by the change-password screen's directions.
 */
package com.raldeno.farfetchshop.features.me;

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

public class MeAddEditAddressFragmentDirections {
  /**
   * ActionOnlyNavDirections carries only the action id and an empty argument bundle, so the postal
   * code info page receives nothing from this screen.
   */
  @CheckResult
  @NonNull
  public static NavDirections openPostalCodeInfoWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.openPostalCodeInfoWebViewFragment);
  }

  /**
   * CheckResult flags callers that drop the returned directions, which do nothing until they are
   * handed to a NavController.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String from) {
    return NavGraphDirections.openAccessOnboarding(from);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean fromOnboarding) {
    return NavGraphDirections.openAccessDashboard(fromOnboarding);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int defaultTab, @NonNull Constants.AppPage pageEntry) {
    return NavGraphDirections.openBrands(defaultTab, pageEntry);
  }

  /**
   * Global actions with no arguments come back as plain NavDirections; those that take arguments
   * return the typed action class.
   */
  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  /**
   * from is nullable here, as it is in openAccessOnboarding.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String from) {
    return NavGraphDirections.openBag(from);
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
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  /**
   * Both id and name are required strings, passed on in this order.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String id,
      @NonNull String name) {
    return NavGraphDirections.openCategorySubList(id, name);
  }

  /**
   * The entry point is carried to the search destination together with the keyword.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String keyword,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(keyword, entryPoint);
  }

  /**
   * The listing actions grow in arguments. Recently viewed takes a limit, recommendations add a
   * recommendation id, and the recommended-for-you and weekly-edit actions add an offset too.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
      @NonNull Constants.AppPage pageEntry, int limit) {
    return NavGraphDirections.openRecentlyViewedPLP(title, pageEntry, limit);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String title,
      @NonNull Constants.AppPage pageEntry, @NonNull String recommendationId, int limit) {
    return NavGraphDirections.openRecommendationsPLP(title, pageEntry, recommendationId, limit);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String title,
      @NonNull Constants.AppPage pageEntry, @NonNull String recommendationId, int limit, int offset) {
    return NavGraphDirections.openRecommendedForYouPLP(title, pageEntry, recommendationId, limit, offset);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String title,
      @NonNull Constants.AppPage pageEntry, @NonNull String recommendationId, int limit, int offset) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, pageEntry, recommendationId, limit, offset);
  }

  /**
   * The search query, the listing tracking type and the auto-select flag pass through as given.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery searchQuery,
      @NonNull ListingTrackingType pageType, boolean autoSelectFiltersEnabled) {
    return NavGraphDirections.openPLP(title, searchQuery, pageType, autoSelectFiltersEnabled);
  }

  /**
   * The three ids are required ints, while the merchant id and SKU may be null.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int colorId, int variationId,
      @Nullable String topMerchantId, @Nullable String topMerchantSKU) {
    return NavGraphDirections.openProductDetail(productId, colorId, variationId, topMerchantId, topMerchantSKU);
  }

  /**
   * Takes only the product and colour ids, a smaller set than openProductDetail.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int colorId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, colorId);
  }
}
