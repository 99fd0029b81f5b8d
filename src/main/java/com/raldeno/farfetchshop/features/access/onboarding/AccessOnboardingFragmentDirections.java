/*
 * Supplies the navigation actions available from the onboarding screen. One action belongs to this
 * screen and goes to the access dashboard; each of the others forwards its arguments unchanged to
 * the matching NavGraphDirections factory. The local action is modelled by OpenAccessDashboard,
 * which keeps its showBottomBar flag in a map. It turns that flag into the Bundle the navigation
 * controller reads and reports R.id.openAccessDashboard as its action id. Nothing navigates until
 * a returned directions object is handed to the navigation controller, which is why each factory
 * carries @CheckResult.
 */
package com.raldeno.farfetchshop.features.access.onboarding;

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

public class AccessOnboardingFragmentDirections {
    @CheckResult
    @NonNull
    public static OpenAccessDashboard openAccessDashboard(boolean showBottomBar) {
        // A new object is returned on every call, so a caller can change it with setShowBottomBar
        // without affecting directions built elsewhere.
        return new OpenAccessDashboard(showBottomBar);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int brandId, @NonNull Constants.AppPage page) {
        // Forwards to the graph-wide action, so its destination and argument encoding are defined
        // in NavGraphDirections, not here.
        return NavGraphDirections.openBrands(brandId, page);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String requestKey) {
        // requestKey may be null and is passed through without any check.
        return NavGraphDirections.openBag(requestKey);
    }

    @CheckResult
    @NonNull
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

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

    @CheckResult
    @NonNull
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String requestKey) {
        // Navigates back into onboarding from itself. The possibly-null requestKey becomes the
        // argument that AccessOnboardingFragmentArgs later requires to be present.
        return NavGraphDirections.openAccessOnboarding(requestKey);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String searchText, @NonNull FFSearchQuery spotlightQuery,
            @NonNull ListingTrackingType plpEntryPoint, boolean openImmediateFilters) {
        // The four PLP arguments are passed in the same order as received, so the parameter order
        // must match NavGraphDirections.openPLP.
        return NavGraphDirections.openPLP(searchText, spotlightQuery, plpEntryPoint, openImmediateFilters);
    }

    @CheckResult
    @NonNull
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String title,
            @NonNull Constants.AppPage page, @NonNull String recommendationId, int offset, int limit) {
        return NavGraphDirections.openYourWeeklyEditPLP(title, page, recommendationId, offset, limit);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String title,
            @NonNull Constants.AppPage page, @NonNull String carouselId, int offset) {
        return NavGraphDirections.openRecommendationsPLP(title, page, carouselId, offset);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String keyword,
            @NonNull SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(keyword, searchEntryPoint);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productID,
            int colorProductId) {
        return NavGraphDirections.openDeepLinkProductDetail(productID, colorProductId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int colorProductId,
            int variationId, @Nullable String name, @Nullable String imageUrl) {
        // name and imageUrl are nullable, while the three ints are passed as given with no range
        // check.
        return NavGraphDirections.openProductDetail(productId, colorProductId, variationId, name,
                imageUrl);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
            @NonNull Constants.AppPage page, int limit) {
        return NavGraphDirections.openRecentlyViewedPLP(title, page, limit);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String title,
            @NonNull Constants.AppPage page, @NonNull String recommendationId, int offset, int limit) {
        return NavGraphDirections.openRecommendedForYouPLP(title, page, recommendationId, offset,
                limit);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryId,
            @NonNull String categoryName) {
        return NavGraphDirections.openCategorySubList(categoryId, categoryName);
    }

    public static class OpenAccessDashboard implements NavDirections {
        /**
         * The constructor always stores showBottomBar. getShowBottomBar unboxes the stored value,
         * so if the key is removed from this public map, that getter, equals, hashCode and
         * toString throw NullPointerException.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public OpenAccessDashboard(boolean showBottomBar) {
            // The primitive flag is autoboxed to Boolean when it is put in the untyped map.
            this.arguments.put("showBottomBar", showBottomBar);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenAccessDashboard setShowBottomBar(boolean showBottomBar) {
            // Overwrites the stored flag and returns this same object so calls can be chained.
            this.arguments.put("showBottomBar", showBottomBar);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // When present, the flag is written as a primitive boolean; for example, true becomes
            // showBottomBar = true in the Bundle.
            if (arguments.containsKey("showBottomBar")) {
                boolean showBottomBar = (boolean) arguments.get("showBottomBar");
                __result.putBoolean("showBottomBar", showBottomBar);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The navigation controller resolves the destination from this action id, and
            // getArguments supplies the Bundle it receives.
            return R.id.openAccessDashboard;
        }

        @SuppressWarnings("unchecked")
        public boolean getShowBottomBar() {
            // The cast unboxes the stored Boolean back to a primitive.
            return (boolean) arguments.get("showBottomBar");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenAccessDashboard that = (OpenAccessDashboard) object;
            if (arguments.containsKey("showBottomBar") != that.arguments.containsKey("showBottomBar")) {
                return false;
            }
            if (getShowBottomBar() != that.getShowBottomBar()) {
                return false;
            }
            // getActionId returns the same constant for every instance, so for two
            // OpenAccessDashboard objects only the flag can make them differ.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For true this gives 31 * 1 + 1 = 32, and the next line makes it 32 * 31 + id = 992 +
            // id. For false it gives 961 + id.
            result = 31 * result + (getShowBottomBar() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text such as OpenAccessDashboard(actionId=<id>){showBottomBar=true}.
            return "OpenAccessDashboard(actionId=" + getActionId() + "){"
                    + "showBottomBar=" + getShowBottomBar()
                    + "}";
        }
    }
}
