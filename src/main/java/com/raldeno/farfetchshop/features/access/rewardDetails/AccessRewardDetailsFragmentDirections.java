/*
 * Supplies the navigation directions a reward-details screen can follow. Most static methods
 * forward their arguments unchanged to NavGraphDirections and return its direction object.
 * openProductsList instead builds a local OpenProductsList, which stores its arguments in a
 * HashMap keyed by argument name. The constructor fills three keys, chained setters add or
 * overwrite the others, and getArguments turns the map into a Bundle for the R.id.openProductsList
 * action. equals, hashCode and toString all read that same map through the getters.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails;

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
 * Holds only static factory methods and the nested OpenProductsList class, with no instance state
 * of its own.
 */
public class AccessRewardDetailsFragmentDirections {
    /**
     * origin is forwarded as given, null included. The action id and Bundle layout of the returned
     * object come from NavGraphDirections, not from this class.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
        @Nullable String origin) {
        return NavGraphDirections.openAccessOnboarding(origin);
    }

    /**
     * The same pass-through pattern as openAccessOnboarding, with origin forwarded unchanged.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(
        @Nullable String origin) {
        return NavGraphDirections.openBag(origin);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    /**
     * All three ids are plain ints passed positionally, so swapping colorId and sizeId at a call
     * site still compiles and silently opens the wrong variant.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int colorId,
                                                                         int sizeId,
                                                                         @Nullable String colorName,
                                                                         @Nullable String sizeName) {
        return NavGraphDirections.openProductDetail(productId, colorId, sizeId, colorName,
            sizeName);
    }

    @CheckResult
    @NonNull
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    /**
     * Unlike openProductsList, every object argument here is non-null and isFromCard must be
     * supplied, so no default tracking type applies on this path.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(
        @NonNull String listPageName,
        @NonNull FFSearchQuery query,
        @NonNull ListingTrackingType trackingReferenceType,
        boolean isFromCard
        ) {
        return NavGraphDirections.openPLP(listPageName, query, trackingReferenceType, isFromCard);
    }

    /**
     * The only factory not delegated to NavGraphDirections. It returns a new mutable
     * OpenProductsList, so callers can chain setters such as setSearchTerm or setIsFromCard before
     * navigating.
     */
    @CheckResult
    @NonNull
    public static OpenProductsList openProductsList(
        @Nullable String listPageName,
        @Nullable FFSearchQuery query,
        @Nullable String listingType
        ) {
        return new OpenProductsList(listPageName, query,
            listingType);
    }

    /**
     * listId and cid are adjacent ints forwarded positionally in this exact order, so their order
     * at the call site matters.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
        @NonNull String listPageName,
        @NonNull Constants.AppPage itemType,
        @NonNull String deviceId,
        int listId,
        int cid){
        return NavGraphDirections.openRecommendedForYouPLP(
                listPageName,itemType, deviceId, listId,cid);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
        @NonNull String listPageName,
        @NonNull Constants.AppPage itemType,
        @NonNull String recommendationType,
        int listId){
        return NavGraphDirections.openRecommendationsPLP(
                listPageName, itemType, recommendationType, listId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
        @NonNull String listPageName,
        @NonNull Constants.AppPage itemType,
        int listId
    ){
        return NavGraphDirections.openRecentlyViewedPLP(listPageName, itemType, listId);
    }

    /**
     * tagId is a String here, while listId and cid stay ints. All of them reach NavGraphDirections
     * in the same order they are declared.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
        @NonNull String listPageName,
        @NonNull Constants.AppPage itemType,
        @NonNull String tagId,
        int listId,
        int cid){
        return NavGraphDirections.openYourWeeklyEditPLP(
                listPageName,itemType, tagId, listId,cid);
    }

    /**
     * source is an int forwarded as is. Its meaning is decided by the destination reached through
     * NavGraphDirections.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId,
                                                                                         int source) {
        return NavGraphDirections.openDeepLinkProductDetail( productId,
                source);
    }

    @CheckResult
    @NonNull
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    /**
     * Both the plain entryPoint string and the SearchEntryPoint value are required and forwarded
     * together.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(
        @NonNull String entryPoint,
        @NonNull SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(entryPoint, searchEntryPoint);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(
        int brandId,
        @NonNull Constants.AppPage appPage) {
        return NavGraphDirections.openBrands(brandId, appPage);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
        @NonNull String categoryId,
        @NonNull String name) {
        return NavGraphDirections.openCategorySubList(categoryId, name);
    }

    /**
     * resume is forwarded unchanged, and the destination decides how true or false is handled.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean resume) {
        return NavGraphDirections.openAccessDashboard(resume);
    }

    @CheckResult
    @NonNull
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    @CheckResult
    @NonNull
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    /**
     * Mutable direction: each setter changes argumentsMap in place and returns this, so anyone
     * holding the same instance sees the change. Any key never set keeps no entry in the map.
     */
    public static class OpenProductsList implements NavDirections {
        /**
         * Public and raw-typed, so outside code can add or remove keys directly. That changes what
         * getArguments writes and what equals compares.
         */
        public final HashMap argumentsMap = new HashMap();

        /**
         * All three keys are put even when their value is null, so containsKey is already true for
         * them and getArguments always writes them.
         */
        public OpenProductsList(
            @Nullable String listPageName,
            @Nullable FFSearchQuery query,
            @Nullable String listingType) {
            argumentsMap.put("listPageName", listPageName);
            argumentsMap.put("query", query);
            argumentsMap.put("listingType", listingType);
        }

        @NonNull
        public OpenProductsList setListPageName(@Nullable String listPageName) {
            this.argumentsMap.put("listPageName", listPageName);
            return this;
        }

        @NonNull
        public OpenProductsList setQuery(@Nullable FFSearchQuery query) {
            this.argumentsMap.put("query", query);
            return this;
        }

        @NonNull
        public OpenProductsList setListingType(@Nullable String listingType) {
            this.argumentsMap.put("listingType", listingType);
            return this;
        }

        /**
         * Storing null still marks the key as present. getArguments writes null either way, but
         * equals then treats this instance as different from one whose searchTerm was never set.
         */
        @NonNull
        public OpenProductsList setSearchTerm(@Nullable String searchTerm) {
            this.argumentsMap.put("searchTerm", searchTerm);
            return this;
        }

        /**
         * Null is rejected with IllegalArgumentException before the map is touched, so a failed
         * call leaves the previous value in place.
         */
        @NonNull
        public OpenProductsList setTrackingReferenceType(
            @NonNull ListingTrackingType trackingReferenceType) {
            if (trackingReferenceType == null) {
                throw new IllegalArgumentException(
                    "Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
            }
            this.argumentsMap.put("trackingReferenceType", trackingReferenceType);
            return this;
        }

        @NonNull
        public OpenProductsList setSubmittedQuery(@Nullable String submittedQuery) {
            this.argumentsMap.put("submittedQuery", submittedQuery);
            return this;
        }

        /**
         * The primitive is autoboxed to a Boolean. Both getArguments and getIsFromCard read that
         * Boolean back.
         */
        @NonNull
        public OpenProductsList setIsFromCard(boolean isFromCard) {
            this.argumentsMap.put("isFromCard", isFromCard);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so map changes made afterwards do not alter
            // Bundles returned earlier.
            Bundle __result = new Bundle();
            if (argumentsMap.containsKey("listPageName")) {
                __result.putString("listPageName", (String) argumentsMap.get("listPageName"));
            }
            // Uses putParcelable when FFSearchQuery implements Parcelable or the value is null,
            // otherwise putSerializable if it is Serializable, otherwise throws
            // UnsupportedOperationException. A null query is therefore stored as a null
            // Parcelable.
            if (argumentsMap.containsKey("query")) {
                FFSearchQuery query = (FFSearchQuery) argumentsMap.get("query");
                if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
                    __result.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
                } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
                    __result.putSerializable("query", (Serializable) Serializable.class.cast(query));
                } else {
                    throw new UnsupportedOperationException(
                        FFSearchQuery.class.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (argumentsMap.containsKey("listingType")) {
                __result.putString("listingType", (String) argumentsMap.get("listingType"));
            }
            // searchTerm is always written, as null when never set, so the receiving side finds
            // the key in both cases.
            if (argumentsMap.containsKey("searchTerm")) {
                __result.putString("searchTerm", (String) argumentsMap.get("searchTerm"));
            } else {
                __result.putString("searchTerm", null);
            }
            // The tracking type follows the same Parcelable, then Serializable, then exception
            // order used for query.
            if (argumentsMap.containsKey("trackingReferenceType")) {
                ListingTrackingType trackingReferenceType = (ListingTrackingType) argumentsMap.get(
                    "trackingReferenceType");
                if (Parcelable.class.isAssignableFrom(ListingTrackingType.class)
                    || trackingReferenceType == null) {
                    __result.putParcelable("trackingReferenceType",
                        (Parcelable) Parcelable.class.cast(trackingReferenceType));
                } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
                    __result.putSerializable("trackingReferenceType",
                        (Serializable) Serializable.class.cast(trackingReferenceType));
                } else {
                    throw new UnsupportedOperationException(
                        ListingTrackingType.class.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // When no tracking type was set, ListingTrackingType.DEFAULT is stored with
                // putSerializable directly instead of going through the type check above.
                __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
            }
            // submittedQuery follows the searchTerm rule: it is written as null when never set.
            if (argumentsMap.containsKey("submittedQuery")) {
                __result.putString("submittedQuery", (String) argumentsMap.get("submittedQuery"));
            } else {
                __result.putString("submittedQuery", null);
            }
            // The value is unboxed from the map. The setter takes a primitive, so it can only
            // store true or false.
            if (argumentsMap.containsKey("isFromCard")) {
                __result.putBoolean("isFromCard", (boolean) argumentsMap.get("isFromCard"));
            } else {
                // A missing isFromCard becomes false, the same default getIsFromCard returns.
                __result.putBoolean("isFromCard", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The constant comes from the generated R class, so routing is defined by the
            // navigation graph's openProductsList action.
            return R.id.openProductsList;
        }

        /**
         * Each getter returns the raw map entry, which is null for a key never set. Getters do not
         * apply the defaults that getArguments writes.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public String getListPageName() {
            return (String) argumentsMap.get("listPageName");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public FFSearchQuery getQuery() {
            return (FFSearchQuery) argumentsMap.get("query");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getListingType() {
            return (String) argumentsMap.get("listingType");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getSearchTerm() {
            return (String) argumentsMap.get("searchTerm");
        }

        /**
         * Returns null, not ListingTrackingType.DEFAULT, when the key was never set, even though
         * getArguments puts DEFAULT into the Bundle in that case.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public ListingTrackingType getTrackingReferenceType() {
            return (ListingTrackingType) argumentsMap.get("trackingReferenceType");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getSubmittedQuery() {
            return (String) argumentsMap.get("submittedQuery");
        }

        /**
         * Boolean.TRUE.equals yields false for a missing or null entry, which matches the false
         * default in getArguments.
         */
        public boolean getIsFromCard() {
            return Boolean.TRUE.equals(argumentsMap.get("isFromCard"));
        }

        /**
         * Two instances are equal only when, for every key, both have it or both lack it and the
         * values match. For example, an instance given setSubmittedQuery(null) differs from one
         * never given submittedQuery, although both produce a null submittedQuery in their
         * Bundles.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenProductsList that = (OpenProductsList) object;
            if (argumentsMap.containsKey("listPageName") !=
                that.argumentsMap.containsKey("listPageName")) {
                return false;
            }
            if (getListPageName() != null ? !getListPageName().equals(that.getListPageName())
                : that.getListPageName() != null) {
                return false;
            }
            if (argumentsMap.containsKey("query") !=
                that.argumentsMap.containsKey("query")) {
                return false;
            }
            if (getQuery() != null ? !getQuery().equals(that.getQuery())
                : that.getQuery() != null) {
                return false;
            }
            if (argumentsMap.containsKey("listingType") !=
                that.argumentsMap.containsKey("listingType")) {
                return false;
            }
            if (getListingType() != null ? !getListingType().equals(that.getListingType())
                : that.getListingType() != null) {
                return false;
            }
            if (argumentsMap.containsKey("searchTerm") !=
                that.argumentsMap.containsKey("searchTerm")) {
                return false;
            }
            if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm())
                : that.getSearchTerm() != null) {
                return false;
            }
            if (argumentsMap.containsKey("trackingReferenceType") !=
                that.argumentsMap.containsKey("trackingReferenceType")) {
                return false;
            }
            if (getTrackingReferenceType() != null ? !getTrackingReferenceType()
                .equals(that.getTrackingReferenceType())
                : that.getTrackingReferenceType() != null) {
                return false;
            }
            if (argumentsMap.containsKey("submittedQuery") !=
                that.argumentsMap.containsKey("submittedQuery")) {
                return false;
            }
            if (getSubmittedQuery() != null ? !getSubmittedQuery()
                .equals(that.getSubmittedQuery())
                : that.getSubmittedQuery() != null) {
                return false;
            }
            if (argumentsMap.containsKey("isFromCard") !=
                that.argumentsMap.containsKey("isFromCard")) {
                return false;
            }
            // This runs after the presence check, so an absent flag and an explicit false are
            // equal only when both instances lack the key.
            if (getIsFromCard() != that.getIsFromCard()) {
                return false;
            }
            // Both sides read R.id.openProductsList here, and the check keeps the comparison
            // aligned with hashCode.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Folds each value in the order equals checks them, multiplying by 31 and counting null as
         * 0. Key presence is not hashed, so instances unequal only by presence can share a hash,
         * which the hashCode contract allows.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
            result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
            result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
            result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
            result = 31 * result +
                (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
            result = 31 * result +
                (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
            // The flag contributes 1 for true and 0 for false or missing.
            result = 31 * result + (getIsFromCard() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Values are printed through the getters, so a missing key and a stored null both appear
         * as null, and a missing tracking type shows as null rather than DEFAULT.
         */
        @Override
        public String toString() {
            return "OpenProductsList(actionId=" + getActionId() + "){" +
                "listPageName=" + getListPageName() +
                ", query=" + getQuery() +
                ", listingType=" + getListingType() +
                ", searchTerm=" + getSearchTerm() +
                ", trackingReferenceType=" + getTrackingReferenceType() +
                ", submittedQuery=" + getSubmittedQuery() +
                ", isFromCard=" + getIsFromCard() +
                "}";
        }
    }
}
