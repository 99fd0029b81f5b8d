/*
 * Builds navigation requests for the access dashboard screen, each one an action id plus the
 * arguments to send to the destination. Most static methods pass their arguments straight to the
 * matching NavGraphDirections factory and return what it builds. openAccessRewardDetails is the
 * exception: it returns an OpenAccessRewardDetails, which keeps its six arguments in one map. That
 * same map feeds the getters, setters, equals, hashCode, toString and the Bundle that getArguments
 * produces. A caller builds the object, may adjust it through the chained setters, and then hands
 * it to navigation, which reads getActionId and getArguments.
 */
package com.raldeno.farfetchshop.features.access.dashboard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO;
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

public class AccessDashboardFragmentDirections {
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
            boolean isBadgeScreen) {
        // The returned object comes from NavGraphDirections, so its action id and any argument
        // checks are defined there and not in this class.
        return NavGraphDirections.openAccessDashboard(isBadgeScreen);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String entryPoint) {
        return NavGraphDirections.openAccessOnboarding(entryPoint);
    }

    /**
     * Unlike the other factories, this one builds a type nested in this class, so the
     * reward-details action and its argument handling live below.
     */
    @CheckResult
    @NonNull
    public static OpenAccessRewardDetails openAccessRewardDetails(
            @NonNull AccessLoyaltyItemDTO loyaltyItem, @NonNull AccessRewardDetailDTO rewardInfo,
            @NonNull String tierName, boolean isAllActiveMockOption, boolean useMockInfo,
            boolean showBottomBar) {
        // The constructor throws IllegalArgumentException if loyaltyItem, rewardInfo or tierName
        // is null, despite the @NonNull annotations only being hints to tooling.
        return new OpenAccessRewardDetails(loyaltyItem, rewardInfo, tierName,
                isAllActiveMockOption, useMockInfo, showBottomBar);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String imageSpotId) {
        return NavGraphDirections.openBag(imageSpotId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int openTabId,
            @NonNull Constants.AppPage entryPoint) {
        return NavGraphDirections.openBrands(openTabId, entryPoint);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String categoryIds, @NonNull String categoryPath) {
        return NavGraphDirections.openCategorySubList(categoryIds, categoryPath);
    }

    /**
     * The return type is plain NavDirections, not a nested class. No arguments are passed, so the
     * caller cannot set anything on the result.
     */
    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
            int shortProductId, int merchantId) {
        return NavGraphDirections.openDeepLinkProductDetail(shortProductId, merchantId);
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

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String charSequence,
            @NonNull FFSearchQuery ffSearchQuery, @NonNull ListingTrackingType listingTrackingType,
            boolean fromHomeBackNavigation) {
        // fromHomeBackNavigation and the tracking type are forwarded unchanged, with no checks or
        // defaults added here.
        return NavGraphDirections.openPLP(charSequence, ffSearchQuery, listingTrackingType,
                fromHomeBackNavigation);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int shortProductId,
            int merchantId, int blockPosition, @Nullable String imageSpotId,
            @Nullable String carouselItemId) {
        // imageSpotId and carouselItemId may be null here. Whether null reaches the destination
        // depends on NavGraphDirections.openProductDetail.
        return NavGraphDirections.openProductDetail(shortProductId, merchantId, blockPosition,
                imageSpotId, carouselItemId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String charSequence, @NonNull Constants.AppPage entryPoint,
            int blockPosition) {
        return NavGraphDirections.openRecentlyViewedPLP(charSequence, entryPoint, blockPosition);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String charSequence, @NonNull Constants.AppPage appPage,
            @NonNull String slotSpotId, int blockPosition) {
        return NavGraphDirections.openRecommendationsPLP(charSequence, appPage, slotSpotId,
                blockPosition);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String charSequence, @NonNull Constants.AppPage entryPoint,
            @NonNull String slotSpotId, int carouselIndex, int rowIndex) {
        return NavGraphDirections.openRecommendedForYouPLP(charSequence, entryPoint, slotSpotId,
                carouselIndex, rowIndex);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String defaultName,
            @NonNull SearchEntryPoint entryPoint) {
        return NavGraphDirections.openSearch(defaultName, entryPoint);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String charSequence, @NonNull Constants.AppPage appPage,
            @NonNull String slotId, int position, int products) {
        return NavGraphDirections.openYourWeeklyEditPLP(charSequence, appPage, slotId, position,
                products);
    }

    /**
     * One navigation request for the reward-details destination. All argument state sits in
     * argumentMap, keyed by the same names that getArguments uses as Bundle keys.
     */
    public static class OpenAccessRewardDetails implements NavDirections {
        /**
         * Raw HashMap from argument name to value, with booleans stored boxed as Boolean. Every
         * getter, setter, equals, hashCode, toString and getArguments read or write this one map,
         * so a change through a setter shows up in all of them.
         */
        public final HashMap argumentMap = new HashMap();

        public OpenAccessRewardDetails(@NonNull AccessLoyaltyItemDTO loyaltyItem,
                @NonNull AccessRewardDetailDTO rewardInfo, @NonNull String tierName,
                boolean isAllActiveMockOption, boolean useMockInfo, boolean showBottomBar) {
            // Each required object is checked just before it is stored. A null throws before the
            // matching put, so no constructed instance ever holds a null for these three keys.
            if (loyaltyItem == null) {
                throw new IllegalArgumentException("Argument \"loyaltyItem\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("loyaltyItem", loyaltyItem);
            if (rewardInfo == null) {
                throw new IllegalArgumentException("Argument \"rewardInfo\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("rewardInfo", rewardInfo);
            if (tierName == null) {
                throw new IllegalArgumentException("Argument \"tierName\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("tierName", tierName);
            // The boolean parameters autobox to Boolean values in the map. The getters unbox them
            // back.
            argumentMap.put("isAllActiveMockOption", isAllActiveMockOption);
            argumentMap.put("useMockInfo", useMockInfo);
            argumentMap.put("showBottomBar", showBottomBar);
        }

        /**
         * Compares two requests argument by argument, first whether each key is present and then
         * its value. The constructor always stores all six keys, so the presence checks only
         * differ if argumentMap has been changed directly.
         */
        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // getClass comparison rather than instanceof, so an instance of a subclass never
            // equals an instance of this class.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            OpenAccessRewardDetails that = (OpenAccessRewardDetails) object;

            if (argumentMap.containsKey("loyaltyItem") != that.argumentMap.containsKey(
                    "loyaltyItem")) {
                return false;
            }
            // Null-tolerant comparison: two nulls count as equal, and otherwise the object's own
            // equals decides.
            if (getLoyaltyItem() != null ? !getLoyaltyItem().equals(that.getLoyaltyItem())
                    : that.getLoyaltyItem() != null) {
                return false;
            }
            if (argumentMap.containsKey("rewardInfo") != that.argumentMap.containsKey("rewardInfo")
            ) {
                return false;
            }
            if (getRewardInfo() != null ? !getRewardInfo().equals(that.getRewardInfo()) :
                    that.getRewardInfo() != null) {
                return false;
            }
            if (argumentMap.containsKey("tierName") != that.argumentMap.containsKey("tierName")) {
                return false;
            }
            if (getTierName() != null ? !getTierName().equals(that.getTierName()) :
                    that.getTierName() != null) {
                return false;
            }
            if (argumentMap.containsKey("isAllActiveMockOption") !=
                    that.argumentMap.containsKey("isAllActiveMockOption")) {
                return false;
            }
            // The boolean getters unbox the stored values, so this is a primitive comparison. A
            // missing key would make the getter throw NullPointerException instead of returning
            // false.
            if (getIsAllActiveMockOption() != that.getIsAllActiveMockOption()) {
                return false;
            }
            if (argumentMap.containsKey("useMockInfo") !=
                    that.argumentMap.containsKey("useMockInfo")) {
                return false;
            }
            if (getUseMockInfo() != that.getUseMockInfo()) {
                return false;
            }
            if (argumentMap.containsKey("showBottomBar") !=
                    that.argumentMap.containsKey("showBottomBar")) {
                return false;
            }
            if (getShowBottomBar() != that.getShowBottomBar()) {
                return false;
            }
            // Both sides always return the same resource id, so in practice two requests differ
            // only by their arguments.
            return getActionId() == that.getActionId();
        }

        /**
         * Resource id of the navigation action. The navigation library uses it to find the
         * destination in the graph.
         */
        @Override
        public int getActionId() {
            return R.id.openAccessRewardDetails;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so changing it does not affect argumentMap. A
            // key absent from the map is simply left out of the Bundle.
            Bundle __result = new Bundle();
            if (argumentMap.containsKey("loyaltyItem")) {
                AccessLoyaltyItemDTO loyaltyItem =
                        (AccessLoyaltyItemDTO) argumentMap.get("loyaltyItem");
                // The branch depends on the declared DTO class, not on the value, so every call
                // takes the same branch. A null value always goes to putParcelable, because
                // Class.cast accepts null.
                if (Parcelable.class.isAssignableFrom(AccessLoyaltyItemDTO.class) ||
                        loyaltyItem == null) {
                    __result.putParcelable("loyaltyItem",
                            (Parcelable) Parcelable.class.cast(loyaltyItem));
                } else if (Serializable.class.isAssignableFrom(AccessLoyaltyItemDTO.class)) {
                    __result.putSerializable("loyaltyItem",
                            (Serializable) Serializable.class.cast(loyaltyItem));
                } else {
                    // Reached only if AccessLoyaltyItemDTO implements neither Parcelable nor
                    // Serializable. Then any attempt to navigate with these directions fails at
                    // this point.
                    throw new UnsupportedOperationException(
                            AccessLoyaltyItemDTO.class.getName() +
                                    " must implement Parcelable or Serializable or must be an Enum."
                    );
                }
            }
            if (argumentMap.containsKey("rewardInfo")) {
                AccessRewardDetailDTO rewardInfo =
                        (AccessRewardDetailDTO) argumentMap.get("rewardInfo");
                // Same rule as for loyaltyItem: Parcelable is preferred, Serializable is the
                // fallback, and anything else throws UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(AccessRewardDetailDTO.class) ||
                        rewardInfo == null) {
                    __result.putParcelable("rewardInfo",
                            (Parcelable) Parcelable.class.cast(rewardInfo));
                } else if (Serializable.class.isAssignableFrom(AccessRewardDetailDTO.class)) {
                    __result.putSerializable("rewardInfo",
                            (Serializable) Serializable.class.cast(rewardInfo));
                } else {
                    throw new UnsupportedOperationException(
                            AccessRewardDetailDTO.class.getName() +
                                    " must implement Parcelable or Serializable or must be an Enum."
                    );
                }
            }
            if (argumentMap.containsKey("tierName")) {
                // Strings go into the Bundle directly, with no conversion.
                __result.putString("tierName", (String) argumentMap.get("tierName"));
            }
            if (argumentMap.containsKey("isAllActiveMockOption")) {
                // The stored Boolean is unboxed by putBoolean. The key is only read after
                // containsKey confirms it is present.
                __result.putBoolean("isAllActiveMockOption",
                        (Boolean) argumentMap.get("isAllActiveMockOption"));
            }
            if (argumentMap.containsKey("useMockInfo")) {
                __result.putBoolean("useMockInfo", (Boolean) argumentMap.get("useMockInfo"));
            }
            if (argumentMap.containsKey("showBottomBar")) {
                __result.putBoolean("showBottomBar", (Boolean) argumentMap.get("showBottomBar"));
            }
            return __result;
        }

        /**
         * Unboxes the stored Boolean. If the key were absent, get would return null and unboxing
         * would throw NullPointerException.
         */
        public boolean getIsAllActiveMockOption() {
            return (boolean) argumentMap.get("isAllActiveMockOption");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AccessLoyaltyItemDTO getLoyaltyItem() {
            // Returns the stored reference itself, so changes to that DTO are visible through this
            // request.
            return (AccessLoyaltyItemDTO) argumentMap.get("loyaltyItem");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AccessRewardDetailDTO getRewardInfo() {
            return (AccessRewardDetailDTO) argumentMap.get("rewardInfo");
        }

        public boolean getShowBottomBar() {
            return (boolean) argumentMap.get("showBottomBar");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTierName() {
            return (String) argumentMap.get("tierName");
        }

        public boolean getUseMockInfo() {
            return (boolean) argumentMap.get("useMockInfo");
        }

        /**
         * Folds the same values that equals compares, in the same order, by multiplying by 31 and
         * adding each part; int overflow simply wraps. A true boolean adds 1 and a false adds 0.
         * Only the action id step follows showBottomBar, so flipping it changes the hash by
         * exactly 31, while flipping useMockInfo changes it by 31 × 31 = 961.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getLoyaltyItem() != null ? getLoyaltyItem().hashCode() : 0);
            result = 31 * result + (getRewardInfo() != null ? getRewardInfo().hashCode() : 0);
            result = 31 * result + (getTierName() != null ? getTierName().hashCode() : 0);
            result = 31 * result + (getIsAllActiveMockOption() ? 1 : 0);
            result = 31 * result + (getUseMockInfo() ? 1 : 0);
            result = 31 * result + (getShowBottomBar() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Setters change this instance and return it, so calls can be chained before navigating.
         * equals and hashCode then reflect the new value.
         */
        @NonNull
        public OpenAccessRewardDetails setIsAllActiveMockOption(boolean isAllActiveMockOption) {
            this.argumentMap.put("isAllActiveMockOption", isAllActiveMockOption);
            return this;
        }

        @NonNull
        public OpenAccessRewardDetails setLoyaltyItem(@NonNull AccessLoyaltyItemDTO loyaltyItem) {
            // Same null check as the constructor, so a setter can never put null under a required
            // key.
            if (loyaltyItem == null) {
                throw new IllegalArgumentException("Argument \"loyaltyItem\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("loyaltyItem", loyaltyItem);
            return this;
        }

        @NonNull
        public OpenAccessRewardDetails setRewardInfo(@NonNull AccessRewardDetailDTO rewardInfo) {
            if (rewardInfo == null) {
                throw new IllegalArgumentException("Argument \"rewardInfo\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("rewardInfo", rewardInfo);
            return this;
        }

        @NonNull
        public OpenAccessRewardDetails setShowBottomBar(boolean showBottomBar) {
            // Overwrites the existing map entry. A HashMap key maps to one value, so there is
            // never a duplicate.
            this.argumentMap.put("showBottomBar", showBottomBar);
            return this;
        }

        @NonNull
        public OpenAccessRewardDetails setTierName(@NonNull String tierName) {
            // Throws before the put, so a rejected call leaves the previous tierName in place.
            if (tierName == null) {
                throw new IllegalArgumentException("Argument \"tierName\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("tierName", tierName);
            return this;
        }

        @NonNull
        public OpenAccessRewardDetails setUseMockInfo(boolean useMockInfo) {
            this.argumentMap.put("useMockInfo", useMockInfo);
            return this;
        }

        @Override
        public String toString() {
            // Reads every argument through its getter, in constructor order, after the action id.
            // A missing boolean key would throw here for the same unboxing reason as in the
            // getters.
            return "OpenAccessRewardDetails(actionId=" + getActionId() + "){loyaltyItem=" + getLoyaltyItem() + ", rewardInfo=" + getRewardInfo() + ", tierName=" + getTierName() + ", isAllActiveMockOption=" + getIsAllActiveMockOption() + ", useMockInfo=" + getUseMockInfo() + ", showBottomBar=" + getShowBottomBar() + "}";
        }
    }
}
