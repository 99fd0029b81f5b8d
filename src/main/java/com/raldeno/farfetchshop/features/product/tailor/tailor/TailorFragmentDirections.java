/*
 * Gives the tailor screen its navigation actions. Each call is passed, with the same arguments in
 * the same order, to the matching static method of NavGraphDirections, and its result is returned
 * unchanged. No state is kept and nothing is validated here, so the nullability and argument rules
 * are those of NavGraphDirections. @CheckResult on every method makes lint flag any call whose
 * returned directions object is dropped instead of being handed to navigation.
 */
package com.raldeno.farfetchshop.features.product.tailor.tailor;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class TailorFragmentDirections {

	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
			boolean isFinishFlow) {
		return NavGraphDirections.openAccessDashboard(isFinishFlow);
	}

	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
			@Nullable String verticalIndicator) {
		return NavGraphDirections.openAccessOnboarding(verticalIndicator);
	}

	/**
	 * tracking may be null and is forwarded without change.
	 */
	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenBag openBag(@Nullable String tracking) {
		return NavGraphDirections.openBag(tracking);
	}

	/**
	 * selectedBrandItem is a plain int with no range check here, and page must be a non-null
	 * Constants.AppPage.
	 */
	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenBrands openBrands(int selectedBrandItem,
			@NonNull Constants.AppPage page) {
		return NavGraphDirections.openBrands(selectedBrandItem, page);
	}

	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenCategorySubList openCategorySubList(
			@NonNull String categoryId, @NonNull String categoryName) {
		return NavGraphDirections.openCategorySubList(categoryId, categoryName);
	}

	/**
	 * Actions that take no arguments return the plain NavDirections type rather than a nested
	 * NavGraphDirections class.
	 */
	@CheckResult
	@NonNull
	public static NavDirections openCommunicationPreferences() {
		return NavGraphDirections.openCommunicationPreferences();
	}

	/**
	 * Both ids are primitive ints, so no null can reach the action, and any range check is left to
	 * NavGraphDirections.
	 */
	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
			int productId, int merchantId) {
		return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
	}

	@CheckResult
	@NonNull
	public static NavDirections openExclusives() {
		return NavGraphDirections.openExclusives();
	}

	@CheckResult
	@NonNull
	public static NavDirections openHome() {
		return NavGraphDirections.openHome();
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

	/**
	 * The query and tracking type go through as the same objects, and withBackButton is forwarded
	 * as the fourth argument.
	 */
	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
			@NonNull FFSearchQuery query, @NonNull ListingTrackingType listingTrackingType,
			boolean withBackButton) {
		return NavGraphDirections.openPLP(title, query, listingTrackingType, withBackButton);
	}

	/**
	 * Five values are forwarded by position, and trackingType and trackingValue may be null.
	 * Because id, merchantId and variantId are all ints, swapping them at a call site still
	 * compiles.
	 */
	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenProductDetail openProductDetail(int id, int merchantId,
			int variantId, @Nullable String trackingType, @Nullable String trackingValue) {
		return NavGraphDirections.openProductDetail(id, merchantId, variantId, trackingType,
				trackingValue);
	}

	/**
	 * Each listing action takes a title and an AppPage, and numberLoad and size are forwarded as
	 * plain ints with no bounds check here.
	 */
	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
			@NonNull String title, @NonNull Constants.AppPage page, int numberLoad) {
		return NavGraphDirections.openRecentlyViewedPLP(title, page, numberLoad);
	}

	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
			@NonNull String title, @NonNull Constants.AppPage page, @NonNull String productId,
			int numberLoad) {
		return NavGraphDirections.openRecommendationsPLP(title, page, productId, numberLoad);
	}

	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
			@NonNull String title, @NonNull Constants.AppPage page, @NonNull String recommendationId,
			int size, int numberLoad) {
		return NavGraphDirections.openRecommendedForYouPLP(title, page, recommendationId, size,
				numberLoad);
	}

	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenSearch openSearch(@NonNull String title,
			@NonNull SearchEntryPoint entryPoint) {
		return NavGraphDirections.openSearch(title, entryPoint);
	}

	@CheckResult
	@NonNull
	public static NavDirections openWishlist() {
		return NavGraphDirections.openWishlist();
	}

	/**
	 * weeklyEdition is a non-null String passed before size and numberLoad, in the parameter order
	 * of NavGraphDirections.openYourWeeklyEditPLP.
	 */
	@CheckResult
	@NonNull
	public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
			@NonNull String title, @NonNull Constants.AppPage page, @NonNull String weeklyEdition, int size,
			int numberLoad) {
		return NavGraphDirections.openYourWeeklyEditPLP(title, page, weeklyEdition, size,
				numberLoad);
	}
}
