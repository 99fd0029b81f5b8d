/*
 * Builds navigation directions for destinations reached from the refine sizes screen. Every static
 * factory except openProductListSizeGuide passes its arguments unchanged, in the same order, to
 * the NavGraphDirections factory of the same name and returns its result. openProductListSizeGuide
 * instead builds the nested OpenProductListSizeGuide. That class keeps its one "args" value in a
 * map, exposes it through getArgs and setArgs, and writes it into a Bundle under the key "args"
 * when getArguments is called, together with the action id R.id.openProductListSizeGuide. The
 * factories hold no state, so they can be called in any order.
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
import com.raldeno.farfetchshop.features.product.ProductListSizeGuideArgs;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

public class RefineSizesFragmentDirections {
    /**
     * isFromSt is passed through as it is; nothing here reads or checks it.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
        final boolean isFromSt) {
        return NavGraphDirections.openAccessDashboard(isFromSt);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
        @Nullable final String profileLink) {
        return NavGraphDirections.openAccessOnboarding(profileLink);
    }

    /**
     * bagLink may be null and is forwarded without any check.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable final String bagLink) {
        return NavGraphDirections.openBag(bagLink);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(final int stackId,
        @NonNull final Constants.AppPage appPage) {
        return NavGraphDirections.openBrands(stackId, appPage);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
        @NonNull final String name, @NonNull final String filterCategoryIds) {
        return NavGraphDirections.openCategorySubList(name, filterCategoryIds);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
        final int productId, final int listedVariantId) {
        return NavGraphDirections.openDeepLinkProductDetail(productId, listedVariantId);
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
     * None of the non-null parameters is checked here, so any null check happens in
     * NavGraphDirections, not in this wrapper.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull final String title,
        @NonNull final FFSearchQuery searchQuery,
        @NonNull final ListingTrackingType listingTrackingType,
        final boolean isWithResetDrilldown) {
        return NavGraphDirections.openPLP(title, searchQuery, listingTrackingType,
            isWithResetDrilldown);
    }

    /**
     * entryPoint is a plain int, and listId and position may be null; this method forwards all
     * three without validating them.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(final int productId,
        final int stackId, final int entryPoint, @Nullable final String listId,
        @Nullable final String position) {
        return NavGraphDirections.openProductDetail(productId, stackId, entryPoint, listId,
            position);
    }

    /**
     * Unlike the other factories, this one does not delegate: it builds OpenProductListSizeGuide
     * directly, which throws IllegalArgumentException when args is null.
     */
    @CheckResult
    @NonNull
    public static OpenProductListSizeGuide openProductListSizeGuide(
        @NonNull final ProductListSizeGuideArgs args) {
        return new OpenProductListSizeGuide(args);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
        @NonNull final String categorySplitIds, @NonNull final Constants.AppPage appPage,
        final int stackId) {
        return NavGraphDirections.openRecentlyViewedPLP(categorySplitIds, appPage, stackId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
        @NonNull final String categorySplitIds, @NonNull final Constants.AppPage appPage,
        @NonNull final String productId, final int stackId) {
        return NavGraphDirections.openRecommendationsPLP(categorySplitIds, appPage, productId,
            stackId);
    }

    /**
     * stackId comes before genderId here and in the forwarded call, the reverse of
     * openYourWeeklyEditPLP, so both int arguments must be passed in the right order.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
        @NonNull final String categorySplitIds, @NonNull final Constants.AppPage appPage,
        @NonNull final String sortingModel, final int stackId, final int genderId) {
        return NavGraphDirections.openRecommendedForYouPLP(categorySplitIds, appPage, sortingModel,
            stackId, genderId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull final String searchQuery,
        @NonNull final SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(searchQuery, searchEntryPoint);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    /**
     * genderId comes before stackId here, the reverse of openRecommendedForYouPLP; swapping two
     * ints compiles without error, so call sites need care.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
        @NonNull final String title, @NonNull final Constants.AppPage appPage,
        @NonNull final String sortingModel, final int genderId, final int stackId) {
        return NavGraphDirections.openYourWeeklyEditPLP(title, appPage, sortingModel, genderId,
            stackId);
    }

    /**
     * A navigation action with one required argument; equality and hashing depend on both the
     * argument and the action id.
     */
    public static class OpenProductListSizeGuide implements NavDirections {
        /**
         * Holds the single argument under the key "args". The map is public and mutable, so
         * removing the key makes getArgs return null and getArguments return an empty Bundle.
         */
        public final HashMap argMap = new HashMap();

        public OpenProductListSizeGuide(@NonNull ProductListSizeGuideArgs args) {
            // @NonNull is only an annotation, so this runtime check is what actually keeps null
            // out of the map.
            if (args == null) {
                throw new IllegalArgumentException(
                    "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            argMap.put("args", args);
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            OpenProductListSizeGuide that = (OpenProductListSizeGuide) object;

            // Two instances differ as soon as only one of them holds the key, before the values
            // are compared.
            if (argMap.containsKey("args") != that.argMap.containsKey("args")) {
                return false;
            }
            // This is a null-tolerant comparison: two null values count as equal, and otherwise
            // the args type's own equals decides.
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int getActionId() {
            return R.id.openProductListSizeGuide;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // When the key is absent, the Bundle comes back empty rather than failing.
            if (argMap.containsKey("args")) {
                ProductListSizeGuideArgs args =
                    (ProductListSizeGuideArgs) argMap.get("args");
                // Parcelable is tried first, and a null value also takes this branch because
                // casting null never fails. Serializable is tried next. A type that is neither
                // throws UnsupportedOperationException only when the Bundle is built.
                if (Parcelable.class.isAssignableFrom(ProductListSizeGuideArgs.class)
                    || args == null) {
                    __result.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ProductListSizeGuideArgs.class)) {
                    __result.putSerializable("args", Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(
                        ProductListSizeGuideArgs.class.getName() + " must implement Parcelable or" +
                            " Serializable or must" + " be an Enum.");
                }
            }
            return __result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProductListSizeGuideArgs getArgs() {
            return (ProductListSizeGuideArgs) argMap.get("args");
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starts from 1 and folds in args and then the action id with a multiplier of 31. For
            // example, an args hash of 2 and an action id of 5 give 31*(31+2)+5 = 1028.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OpenProductListSizeGuide setArgs(@NonNull ProductListSizeGuideArgs args) {
            // This uses the same null rule as the constructor. Replacing the value changes equals
            // and hashCode, so the instance should not be changed while it sits in a hash-based
            // collection.
            if (args == null) {
                throw new IllegalArgumentException(
                    "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            argMap.put("args", args);
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            // The args part of the text depends on the args type's own toString.
            return "OpenProductListSizeGuide(actionId=" + getActionId() + "){" +
                "args=" + getArgs() +
                "}";
        }
    }
}
