/*
 * Builds the navigation requests that the home screen hands to the Navigation library, each one
 * pairing an action id from R.id with a Bundle of arguments. Many factory methods forward to
 * NavGraphDirections and return its types, while five request types are built here as nested
 * classes. Each nested class keeps its arguments in a HashMap keyed by argument name, rejects null
 * for required reference arguments in its constructor and setters, and turns the map into a Bundle
 * in getArguments, writing defaults for optional arguments that were never set. A caller gets an
 * instance from a static factory, may chain setters for optional values, and then passes it to a
 * NavController, which reads getActionId and getArguments.
 */
package com.raldeno.farfetchshop.features.home;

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
import com.raldeno.sdk.models.order.OrderDTO;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factories only; nothing here holds state between calls, and every nested request object
 * owns its own argument map.
 */
public class HomeNavFragmentDirections {
    /**
     * Forwards both arguments unchanged, so validation, the action id and the Bundle contents come
     * from the NavGraphDirections type that is returned.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBrands openBrands(int currentTabPos,
                                                           @NonNull Constants.AppPage pageNav) {
        return NavGraphDirections.openBrands(currentTabPos, pageNav);
    }

    /**
     * Request for the action R.id.openSearch with two required arguments, a String and a
     * SearchEntryPoint, both stored under their parameter names.
     */
    public static class OpenSearch implements NavDirections {
        /**
         * Raw map from argument name to boxed value; getArguments, the getters, equals, hashCode
         * and toString all read from it. The null checks sit in the constructor and setters, so
         * writes made straight into this public map skip them.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public OpenSearch(
                @NonNull java.lang.String transitionName,
                @NonNull com.raldeno.searchspotlight.tracking.SearchEntryPoint navigatedFrom) {
            // The check runs even though the parameter is annotated @NonNull, because the
            // annotation does not stop a null at run time; failing here surfaces the mistake
            // before anything reaches the Bundle.
            if (transitionName == null) {
                throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
            }
            // Each value is stored right after its own check passes, so a null navigatedFrom
            // throws after transitionName is already in the map; the half-built object is never
            // returned, so this ordering has no visible effect.
            this.arguments.put("transitionName", transitionName);
            if (navigatedFrom == null) {
                throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("navigatedFrom", navigatedFrom);
        }

        /**
         * Replaces the stored value and returns this so calls can be chained after the factory;
         * the same null rule as the constructor applies.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public OpenSearch setTransitionName(@NonNull java.lang.String transitionName) {
            if (transitionName == null) {
                throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("transitionName", transitionName);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenSearch setNavigatedFrom(
                @NonNull com.raldeno.searchspotlight.tracking.SearchEntryPoint navigatedFrom) {
            if (navigatedFrom == null) {
                throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("navigatedFrom", navigatedFrom);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on every call, so later setter calls are reflected and
            // earlier Bundles are not changed. Keys written here must match the names the
            // destination reads.
            Bundle __result = new Bundle();
            if (arguments.containsKey("transitionName")) {
                java.lang.String transitionName = (java.lang.String) arguments.get("transitionName");
                __result.putString("transitionName", transitionName);
            }
            if (arguments.containsKey("navigatedFrom")) {
                com.raldeno.searchspotlight.tracking.SearchEntryPoint navigatedFrom = (com.raldeno.searchspotlight.tracking.SearchEntryPoint) arguments.get("navigatedFrom");
                // Picks how to store the object in the Bundle from its declared class: Parcelable
                // types go through putParcelable, and a null value takes that branch too, because
                // Parcelable.class.cast(null) yields null. A Java enum that is not Parcelable is
                // Serializable and takes the second branch.
                if (Parcelable.class.isAssignableFrom(com.raldeno.searchspotlight.tracking.SearchEntryPoint.class) || navigatedFrom == null) {
                    __result.putParcelable("navigatedFrom", (Parcelable) Parcelable.class.cast(navigatedFrom));
                } else if (Serializable.class.isAssignableFrom(com.raldeno.searchspotlight.tracking.SearchEntryPoint.class)) {
                    __result.putSerializable("navigatedFrom", (Serializable) Serializable.class.cast(navigatedFrom));
                } else {
                    // Reached only when SearchEntryPoint is neither Parcelable nor Serializable,
                    // so it depends on that class's declaration and not on the value passed in.
                    throw new UnsupportedOperationException(com.raldeno.searchspotlight.tracking.SearchEntryPoint.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The id must name an action reachable from the current destination in the navigation
            // graph, or the NavController will fail to resolve it when navigating.
            return R.id.openSearch;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public java.lang.String getTransitionName() {
            // Returns whatever the map holds; the constructor guarantees an entry, so the @NonNull
            // promise holds unless the public map was changed directly.
            return (java.lang.String) arguments.get("transitionName");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public com.raldeno.searchspotlight.tracking.SearchEntryPoint getNavigatedFrom() {
            return (com.raldeno.searchspotlight.tracking.SearchEntryPoint) arguments.get("navigatedFrom");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // Two requests are equal only when each argument is present in both or absent in both
            // and the present values match, plus equal action ids.
            OpenSearch that = (OpenSearch) object;
            if (arguments.containsKey("transitionName") != that.arguments.containsKey("transitionName")) {
                return false;
            }
            if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
                return false;
            }
            if (arguments.containsKey("navigatedFrom") != that.arguments.containsKey("navigatedFrom")) {
                return false;
            }
            if (getNavigatedFrom() != null ? !getNavigatedFrom().equals(that.getNavigatedFrom()) : that.getNavigatedFrom() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Starts at 1 and folds in each argument with the factor 31, mapping null to 0, so
            // equal requests give equal hashes.
            int result = 1;
            result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
            result = 31 * result + (getNavigatedFrom() != null ? getNavigatedFrom().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Readable form for logs that shows the action id and both arguments as their toString
            // values.
            return "OpenSearch(actionId=" + getActionId() + "){"
                    + "transitionName=" + getTransitionName()
                    + ", navigatedFrom=" + getNavigatedFrom()
                    + "}";
        }
    }

    /**
     * Preferred entry point for this request: it simply calls the constructor, so the same null
     * checks and exceptions apply.
     */
    @CheckResult
    @NonNull
    public static OpenSearch openSearch(@NonNull java.lang.String transitionName,
                                        @NonNull com.raldeno.searchspotlight.tracking.SearchEntryPoint navigatedFrom) {
        return new OpenSearch(transitionName, navigatedFrom);
    }

    /**
     * Delegates with all three arguments in the same order; itemPosition is passed as given, with
     * no range check here.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage navigatedFrom, int itemPosition) {
        return NavGraphDirections.openRecentlyViewedPLP(listPageName, navigatedFrom, itemPosition);
    }

    /**
     * Delegates unchanged; recommendationType and listPageName are passed through with no checks
     * in this method.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage navigatedFrom,
            @NonNull String recommendationType, int itemPosition) {
        return NavGraphDirections.openRecommendationsPLP(listPageName, navigatedFrom,
                recommendationType, itemPosition);
    }

    /**
     * Forwards the query object itself rather than a copy, together with the tracking type and the
     * card flag.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
            @NonNull ListingTrackingType trackingReferenceType, boolean isFromCard) {
        return NavGraphDirections.openPLP(listPageName, query, trackingReferenceType, isFromCard);
    }

    /**
     * Request for R.id.openProductList with three required arguments given to the constructor and
     * four optional ones (three nullable Strings and a boolean) that exist only once their setters
     * are called.
     */
    public static class OpenProductList implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public OpenProductList(
                @NonNull java.lang.String listPageName, @NonNull FFSearchQuery query,
                @NonNull com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType trackingReferenceType) {
            // Required arguments are checked in declaration order, so a call with several nulls
            // reports listPageName first.
            if (listPageName == null) {
                throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listPageName", listPageName);
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("query", query);
            if (trackingReferenceType == null) {
                throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingReferenceType", trackingReferenceType);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductList setListPageName(@NonNull java.lang.String listPageName) {
            if (listPageName == null) {
                throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listPageName", listPageName);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductList setQuery(@NonNull FFSearchQuery query) {
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("query", query);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductList setTrackingReferenceType(
                @NonNull com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType trackingReferenceType) {
            if (trackingReferenceType == null) {
                throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingReferenceType", trackingReferenceType);
            return this;
        }

        /**
         * No null check: null is a legal value and is stored as a real map entry, which matters to
         * equals even though the Bundle ends up the same.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductList setListingType(@Nullable java.lang.String listingType) {
            this.arguments.put("listingType", listingType);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductList setSearchTerm(@Nullable java.lang.String searchTerm) {
            this.arguments.put("searchTerm", searchTerm);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductList setSubmittedQuery(@Nullable java.lang.String submittedQuery) {
            this.arguments.put("submittedQuery", submittedQuery);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductList setIsFromCard(boolean isFromCard) {
            // The boolean is autoboxed into a Boolean entry; getIsFromCard and getArguments unbox
            // it again.
            this.arguments.put("isFromCard", isFromCard);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Required arguments are written only when present, while the four optional ones are
            // always written, using a default when absent, so the destination finds every key.
            Bundle __result = new Bundle();
            if (arguments.containsKey("listPageName")) {
                java.lang.String listPageName = (java.lang.String) arguments.get("listPageName");
                __result.putString("listPageName", listPageName);
            }
            if (arguments.containsKey("query")) {
                FFSearchQuery query = (FFSearchQuery) arguments.get("query");
                // Same storage choice as in the other requests: FFSearchQuery goes through
                // putParcelable if it is Parcelable, otherwise through putSerializable, otherwise
                // the call throws.
                if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
                    __result.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
                } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
                    __result.putSerializable("query", (Serializable) Serializable.class.cast(query));
                } else {
                    throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("trackingReferenceType")) {
                com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType trackingReferenceType =
                        (com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType)
                                arguments.get("trackingReferenceType");
                // Same test for ListingTrackingType; an enum that is not Parcelable lands in the
                // Serializable branch.
                if (Parcelable.class.isAssignableFrom(com.raldeno.farfetchshop.tracker.omnitracking
                        .plp.ListingTrackingType.class) || trackingReferenceType == null) {
                    __result.putParcelable("trackingReferenceType", (Parcelable) Parcelable.class
                            .cast(trackingReferenceType));
                } else if (Serializable.class.isAssignableFrom(com.raldeno.farfetchshop.tracker
                        .omnitracking.plp.ListingTrackingType.class)) {
                    __result.putSerializable("trackingReferenceType",
                            (Serializable) Serializable.class.cast(trackingReferenceType));
                } else {
                    throw new UnsupportedOperationException(com.raldeno.farfetchshop.tracker
                            .omnitracking.plp.ListingTrackingType.class.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // An absent optional String and one set to null both produce a null String under the
            // key, so the receiving side cannot tell the two apart.
            if (arguments.containsKey("listingType")) {
                java.lang.String listingType = (java.lang.String) arguments.get("listingType");
                __result.putString("listingType", listingType);
            } else {
                __result.putString("listingType", null);
            }
            if (arguments.containsKey("searchTerm")) {
                java.lang.String searchTerm = (java.lang.String) arguments.get("searchTerm");
                __result.putString("searchTerm", searchTerm);
            } else {
                __result.putString("searchTerm", null);
            }
            if (arguments.containsKey("submittedQuery")) {
                java.lang.String submittedQuery = (java.lang.String) arguments.get("submittedQuery");
                __result.putString("submittedQuery", submittedQuery);
            } else {
                __result.putString("submittedQuery", null);
            }
            if (arguments.containsKey("isFromCard")) {
                boolean isFromCard = (boolean) arguments.get("isFromCard");
                __result.putBoolean("isFromCard", isFromCard);
            } else {
                // false is the default. The map keeps no isFromCard entry until setIsFromCard is
                // called, and getIsFromCard returns the same default when the entry is absent.
                __result.putBoolean("isFromCard", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Action id consumed by the NavController; it is also compared in equals and folded
            // into hashCode.
            return R.id.openProductList;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public java.lang.String getListPageName() {
            return (java.lang.String) arguments.get("listPageName");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FFSearchQuery getQuery() {
            // Returns the same FFSearchQuery object that was stored, so changes made to it after
            // building the request show up here and in later Bundles.
            return (FFSearchQuery) arguments.get("query");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType getTrackingReferenceType() {
            return (com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType)
                    arguments.get("trackingReferenceType");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getListingType() {
            // Null either when setListingType was never called or when it was called with null.
            return (java.lang.String) arguments.get("listingType");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getSearchTerm() {
            return (java.lang.String) arguments.get("searchTerm");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getSubmittedQuery() {
            return (java.lang.String) arguments.get("submittedQuery");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsFromCard() {
            // The cast unboxes the stored Boolean. Without an entry the Bundle default applies.
            return arguments.containsKey("isFromCard") ? (boolean) arguments.get("isFromCard") : false;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // Example: a request whose setListingType(null) was called and an otherwise identical
            // one that never called it produce the same Bundle and the same hash, but are not
            // equal, because the presence check below differs.
            OpenProductList that = (OpenProductList) object;
            if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
                return false;
            }
            if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) :
                    that.getListPageName() != null) {
                return false;
            }
            if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
                return false;
            }
            if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
                return false;
            }
            if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
                return false;
            }
            if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
                return false;
            }
            // Each optional argument gets its own presence check first, then a null-tolerant value
            // comparison.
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
            if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
                return false;
            }
            if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
                return false;
            }
            if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
                return false;
            }
            // Compared after the presence check, so setIsFromCard(false) and no call at all also
            // count as different even though both read false.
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
            result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
            result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
            result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
            result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
            result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
            result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
            // A true flag contributes 1 and false contributes 0 before the next multiply by 31.
            result = 31 * result + (getIsFromCard() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists all seven arguments; absent optional ones print as null or false, the same
            // values the Bundle would hold.
            return "OpenProductList(actionId=" + getActionId() + "){"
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

    /**
     * Takes only the required arguments; the optional ones are added by chaining setters on the
     * returned object before navigating.
     */
    @CheckResult
    @NonNull
    public static OpenProductList openProductList(
            @NonNull java.lang.String listPageName, @NonNull FFSearchQuery query,
            @NonNull com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType trackingReferenceType) {
        return new OpenProductList(listPageName, query, trackingReferenceType);
    }

    /**
     * Request for R.id.openOrderDetails with a required OrderDTO, a required int and an optional
     * boolean that defaults to true.
     */
    public static class OpenOrderDetails implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public OpenOrderDetails(@NonNull OrderDTO order, int merchantOrderId) {
            if (order == null) {
                throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("order", order);
            // The int is boxed into an Integer; any value, including zero or a negative number, is
            // accepted without a check.
            this.arguments.put("merchantOrderId", merchantOrderId);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenOrderDetails setOrder(@NonNull OrderDTO order) {
            if (order == null) {
                throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("order", order);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenOrderDetails setMerchantOrderId(int merchantOrderId) {
            // Overwrites the boxed Integer; because the constructor always stores an entry,
            // getMerchantOrderId can unbox without a presence check.
            this.arguments.put("merchantOrderId", merchantOrderId);
            return this;
        }

        /**
         * Optional flag; once called, the entry exists and equals will treat the request as
         * different from one that relies on the default.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public OpenOrderDetails setIsActiveOrders(boolean isActiveOrders) {
            this.arguments.put("isActiveOrders", isActiveOrders);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("order")) {
                OrderDTO order = (OrderDTO) arguments.get("order");
                if (Parcelable.class.isAssignableFrom(OrderDTO.class) || order == null) {
                    // OrderDTO goes through putParcelable when it implements Parcelable or the
                    // value is null, otherwise through putSerializable, otherwise the call throws.
                    __result.putParcelable("order", (Parcelable) Parcelable.class.cast(order));
                } else if (Serializable.class.isAssignableFrom(OrderDTO.class)) {
                    __result.putSerializable("order", (Serializable) Serializable.class.cast(order));
                } else {
                    throw new UnsupportedOperationException(OrderDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("merchantOrderId")) {
                // Unboxes the stored Integer; the constructor makes sure the key is present, so
                // this branch is taken in normal use.
                int merchantOrderId = (int) arguments.get("merchantOrderId");
                __result.putInt("merchantOrderId", merchantOrderId);
            }
            if (arguments.containsKey("isActiveOrders")) {
                boolean isActiveOrders = (boolean) arguments.get("isActiveOrders");
                __result.putBoolean("isActiveOrders", isActiveOrders);
            } else {
                // true is the default. getIsActiveOrders returns the same default when the map
                // has no entry.
                __result.putBoolean("isActiveOrders", true);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openOrderDetails;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OrderDTO getOrder() {
            return (OrderDTO) arguments.get("order");
        }

        @SuppressWarnings("unchecked")
        public int getMerchantOrderId() {
            // The cast unboxes the map value, which assumes the constructor's entry is still
            // there; an absent entry would make the unboxing throw.
            return (int) arguments.get("merchantOrderId");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsActiveOrders() {
            // Mirrors the default written by getArguments, so the getter and the Bundle agree when
            // the flag was never set.
            return arguments.containsKey("isActiveOrders") ? (boolean) arguments.get("isActiveOrders") : true;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenOrderDetails that = (OpenOrderDetails) object;
            if (arguments.containsKey("order") != that.arguments.containsKey("order")) {
                return false;
            }
            if (getOrder() != null ? !getOrder().equals(that.getOrder()) : that.getOrder() != null) {
                return false;
            }
            if (arguments.containsKey("merchantOrderId") != that.arguments.containsKey("merchantOrderId")) {
                return false;
            }
            // Plain int comparison; presence was already checked on the line above.
            if (getMerchantOrderId() != that.getMerchantOrderId()) {
                return false;
            }
            if (arguments.containsKey("isActiveOrders") != that.arguments.containsKey("isActiveOrders")) {
                return false;
            }
            if (getIsActiveOrders() != that.getIsActiveOrders()) {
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
            result = 31 * result + (getOrder() != null ? getOrder().hashCode() : 0);
            result = 31 * result + getMerchantOrderId();
            // Example: with a null order, merchantOrderId 5 and the default flag, the steps give
            // 31, then 31*31+5 = 966, then 966*31+1 = 29947, before the action id is folded in.
            result = 31 * result + (getIsActiveOrders() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "OpenOrderDetails(actionId=" + getActionId() + "){"
                    + "order=" + getOrder()
                    + ", merchantOrderId=" + getMerchantOrderId()
                    + ", isActiveOrders=" + getIsActiveOrders()
                    + "}";
        }
    }

    @CheckResult
    @NonNull
    public static OpenOrderDetails openOrderDetails(@NonNull OrderDTO order, int merchantOrderId) {
        // Builds the request with the two required arguments; isActiveOrders stays at its default
        // until setIsActiveOrders is called.
        return new OpenOrderDetails(order, merchantOrderId);
    }

    /**
     * Delegates both ids as given; this method adds no checks of its own.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryId, @NonNull String categoryName) {
        return NavGraphDirections.openCategorySubList(categoryId, categoryName);
    }

    /**
     * Delegates with no arguments; the caller only sees the NavDirections interface.
     */
    @CheckResult
    @NonNull
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    /**
     * Forwards the sign-in flag unchanged to the shared graph factory.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean openSignIn) {
        return NavGraphDirections.openAccessDashboard(openSignIn);
    }

    /**
     * Request for R.id.openProductDetail carrying three ints and two nullable Strings from the
     * constructor, plus two optional nullable Strings set later.
     */
    public static class OpenProductDetail implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public OpenProductDetail(
                int productID, int merchantID, int navigationGender,
                @Nullable java.lang.String viewTransitionName, @Nullable java.lang.String imageUrl) {
            // All five constructor values are stored even when the Strings are null, so each of
            // these keys is always present and getArguments always writes them.
            this.arguments.put("productID", productID);
            this.arguments.put("merchantID", merchantID);
            this.arguments.put("navigationGender", navigationGender);
            this.arguments.put("viewTransitionName", viewTransitionName);
            // The map and Bundle key is image_url rather than the parameter name, so the
            // destination must read it under that key; the setter and getter use the same key.
            this.arguments.put("image_url", imageUrl);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductDetail setProductID(int productID) {
            this.arguments.put("productID", productID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductDetail setMerchantID(int merchantID) {
            this.arguments.put("merchantID", merchantID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductDetail setNavigationGender(int navigationGender) {
            this.arguments.put("navigationGender", navigationGender);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductDetail setViewTransitionName(@Nullable java.lang.String viewTransitionName) {
            this.arguments.put("viewTransitionName", viewTransitionName);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductDetail setImageUrl(@Nullable java.lang.String imageUrl) {
            this.arguments.put("image_url", imageUrl);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductDetail setProductSize(@Nullable java.lang.String productSize) {
            // Optional size String; until this is called getArguments still writes the key, with a
            // null value.
            this.arguments.put("productSize", productSize);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenProductDetail setScaleId(@Nullable java.lang.String scaleId) {
            this.arguments.put("scaleId", scaleId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The three int arguments are unboxed from their Integer entries and stored with
            // putInt.
            if (arguments.containsKey("productID")) {
                int productID = (int) arguments.get("productID");
                __result.putInt("productID", productID);
            }
            if (arguments.containsKey("merchantID")) {
                int merchantID = (int) arguments.get("merchantID");
                __result.putInt("merchantID", merchantID);
            }
            if (arguments.containsKey("navigationGender")) {
                int navigationGender = (int) arguments.get("navigationGender");
                __result.putInt("navigationGender", navigationGender);
            }
            if (arguments.containsKey("viewTransitionName")) {
                java.lang.String viewTransitionName = (java.lang.String) arguments.get("viewTransitionName");
                __result.putString("viewTransitionName", viewTransitionName);
            }
            // Looked up under image_url, matching where the constructor and setImageUrl stored it.
            if (arguments.containsKey("image_url")) {
                java.lang.String imageUrl = (java.lang.String) arguments.get("image_url");
                __result.putString("image_url", imageUrl);
            }
            // The explicit null keeps the key in the Bundle, so the destination finds productSize
            // even when it was never set.
            if (arguments.containsKey("productSize")) {
                java.lang.String productSize = (java.lang.String) arguments.get("productSize");
                __result.putString("productSize", productSize);
            } else {
                __result.putString("productSize", null);
            }
            if (arguments.containsKey("scaleId")) {
                java.lang.String scaleId = (java.lang.String) arguments.get("scaleId");
                __result.putString("scaleId", scaleId);
            } else {
                __result.putString("scaleId", null);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openProductDetail;
        }

        @SuppressWarnings("unchecked")
        public int getProductID() {
            // Unboxes the Integer the constructor stored; no presence check is needed in normal
            // use because the constructor always writes this key.
            return (int) arguments.get("productID");
        }

        @SuppressWarnings("unchecked")
        public int getMerchantID() {
            return (int) arguments.get("merchantID");
        }

        @SuppressWarnings("unchecked")
        public int getNavigationGender() {
            return (int) arguments.get("navigationGender");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getViewTransitionName() {
            return (java.lang.String) arguments.get("viewTransitionName");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getImageUrl() {
            return (java.lang.String) arguments.get("image_url");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getProductSize() {
            return (java.lang.String) arguments.get("productSize");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getScaleId() {
            return (java.lang.String) arguments.get("scaleId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // For the constructor arguments the presence checks always match, since both sides
            // stored them; the presence checks decide the result only for productSize and scaleId.
            OpenProductDetail that = (OpenProductDetail) object;
            if (arguments.containsKey("productID") != that.arguments.containsKey("productID")) {
                return false;
            }
            if (getProductID() != that.getProductID()) {
                return false;
            }
            if (arguments.containsKey("merchantID") != that.arguments.containsKey("merchantID")) {
                return false;
            }
            if (getMerchantID() != that.getMerchantID()) {
                return false;
            }
            if (arguments.containsKey("navigationGender") != that.arguments.containsKey("navigationGender")) {
                return false;
            }
            if (getNavigationGender() != that.getNavigationGender()) {
                return false;
            }
            if (arguments.containsKey("viewTransitionName") != that.arguments.containsKey("viewTransitionName")) {
                return false;
            }
            if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
                return false;
            }
            if (arguments.containsKey("image_url") != that.arguments.containsKey("image_url")) {
                return false;
            }
            if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
                return false;
            }
            if (arguments.containsKey("productSize") != that.arguments.containsKey("productSize")) {
                return false;
            }
            if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
                return false;
            }
            if (arguments.containsKey("scaleId") != that.arguments.containsKey("scaleId")) {
                return false;
            }
            if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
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
            // Int arguments are added directly with no hashing; for productID 2, merchantID 3 and
            // navigationGender 0 the first steps give 33, then 1026, then 31806.
            result = 31 * result + getProductID();
            result = 31 * result + getMerchantID();
            result = 31 * result + getNavigationGender();
            result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
            result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
            result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
            result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The label reads imageUrl while the Bundle key is image_url, so log output uses a
            // different name than the Bundle.
            return "OpenProductDetail(actionId=" + getActionId() + "){"
                    + "productID=" + getProductID()
                    + ", merchantID=" + getMerchantID()
                    + ", navigationGender=" + getNavigationGender()
                    + ", viewTransitionName=" + getViewTransitionName()
                    + ", imageUrl=" + getImageUrl()
                    + ", productSize=" + getProductSize()
                    + ", scaleId=" + getScaleId()
                    + "}";
        }
    }

    /**
     * Builds the request from its five constructor arguments; productSize and scaleId are left for
     * the chained setters.
     */
    @CheckResult
    @NonNull
    public static OpenProductDetail openProductDetail(int productID, int merchantID,
                                                      int navigationGender,
                                                      @Nullable java.lang.String viewTransitionName,
                                                      @Nullable java.lang.String imageUrl) {
        return new OpenProductDetail(productID, merchantID, navigationGender, viewTransitionName,
                imageUrl);
    }

    /**
     * Delegates both ids unchanged to the shared graph factory.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productID, int merchantID) {
        return NavGraphDirections.openDeepLinkProductDetail(productID, merchantID);
    }

    @CheckResult
    @NonNull
    public static NavDirections openLanguages() {
        // Built here instead of delegated: ActionOnlyNavDirections carries the action id and an
        // empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.openLanguages);
    }

    @CheckResult
    @NonNull
    public static NavDirections openMe() {
        // Delegates with no arguments to the shared graph factory.
        return NavGraphDirections.openMe();
    }

    /**
     * Request for R.id.openAccessOnboarding with one nullable String argument.
     */
    public static class OpenAccessOnboarding implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public OpenAccessOnboarding(@Nullable java.lang.String requestKey) {
            // Stores the key even when the value is null, so the key is present from construction
            // on.
            this.arguments.put("requestKey", requestKey);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenAccessOnboarding setRequestKey(@Nullable java.lang.String requestKey) {
            this.arguments.put("requestKey", requestKey);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Because the constructor always stores the key, this branch runs on every call and
            // writes the String, null included.
            if (arguments.containsKey("requestKey")) {
                java.lang.String requestKey = (java.lang.String) arguments.get("requestKey");
                __result.putString("requestKey", requestKey);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openAccessOnboarding;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public java.lang.String getRequestKey() {
            return (java.lang.String) arguments.get("requestKey");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenAccessOnboarding that = (OpenAccessOnboarding) object;
            if (arguments.containsKey("requestKey") != that.arguments.containsKey("requestKey")) {
                return false;
            }
            if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: with a null requestKey the first step gives 31*1 + 0 = 31, and the second
            // gives 31*31 + the action id, that is 961 plus the id.
            int result = 1;
            result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "OpenAccessOnboarding(actionId=" + getActionId() + "){"
                    + "requestKey=" + getRequestKey()
                    + "}";
        }
    }

    @CheckResult
    @NonNull
    public static OpenAccessOnboarding openAccessOnboarding(@Nullable java.lang.String requestKey) {
        // Passes the nullable key straight to the constructor, which adds no check.
        return new OpenAccessOnboarding(requestKey);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage navigatedFrom,
            @NonNull String weeklyEditType, int itemPosition, int totalItemCount) {
        // Forwards all five arguments in order; item position and total count are not checked
        // against each other here.
        return NavGraphDirections.openYourWeeklyEditPLP(listPageName, navigatedFrom,
                weeklyEditType, itemPosition, totalItemCount);
    }

    @CheckResult
    @NonNull
    public static NavDirections openExclusives() {
        // Delegates with no arguments to the shared graph factory.
        return NavGraphDirections.openExclusives();
    }

    @NonNull
    @CheckResult
    public static NavDirections openWishlist() {
        // Delegates with no arguments and returns only the NavDirections interface.
        return NavGraphDirections.openWishlist();
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBag openBag(@Nullable String requestKey) {
        // The nullable request key is forwarded as is, null included.
        return NavGraphDirections.openBag(requestKey);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage navigatedFrom,
            @NonNull String recommendationType, int itemPosition, int totalItemCount) {
        // Forwards all five arguments unchanged, in the same order as the parameters.
        return NavGraphDirections.openRecommendedForYouPLP(listPageName, navigatedFrom,
                recommendationType, itemPosition, totalItemCount);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        // Delegates with no arguments; any action id and Bundle come from NavGraphDirections.
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavDirections openOrderList() {
        // Delegates with no arguments to the shared graph factory.
        return NavGraphDirections.openOrderList();
    }
}
