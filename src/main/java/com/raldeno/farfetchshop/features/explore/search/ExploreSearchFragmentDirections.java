/*
 * Builds navigation actions for leaving the explore search screen. Most static factories forward
 * to NavGraphDirections for destinations shared across the graph, while openPLP and
 * fromExploreSearchToPLP build the two local action classes. Each local class keeps its arguments
 * in one HashMap keyed by argument name. The constructor fills the required keys after null
 * checks, chained setters add or replace keys, and getters, equals, hashCode and toString read
 * back from that same map. getArguments converts the map into an Android Bundle and fills defaults
 * for optional keys that were never set; together with getActionId, this is what navigation reads
 * from the object.
 */
package com.raldeno.farfetchshop.features.explore.search;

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
 * Holds no state and has only static methods. The two local factories build a new object on every
 * call, and the others return whatever NavGraphDirections builds for the same arguments.
 */
public class ExploreSearchFragmentDirections {
    /**
     * analyticsSource may be null and is passed to the graph-level action unchanged.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
            @Nullable String analyticsSource) {
        return NavGraphDirections.openAccessOnboarding(analyticsSource);
    }

    /**
     * fromDeepLink is a primitive, so it cannot be null; it is forwarded unchanged to the
     * graph-level action.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
            boolean fromDeepLink) {
        return NavGraphDirections.openAccessDashboard(fromDeepLink);
    }

    /**
     * All four values are required, and the constructor throws IllegalArgumentException on any
     * null, so a missing argument fails here rather than at the destination. submittedQuery,
     * trackingReferenceType and isFromCard are left unset and get defaults in getArguments.
     */
    @NonNull
    @CheckResult
    public static OpenPLP openPLP(@NonNull String listPageName, @NonNull String searchTerm,
                                  @NonNull FFSearchQuery query, @NonNull String listingType) {
        return new OpenPLP(listPageName, searchTerm, query, listingType);
    }

    /**
     * Unlike openPLP, this takes submittedQuery as a constructor argument and allows null; a null
     * is stored as an explicit entry, so the key is present in the map even then.
     */
    @NonNull
    @CheckResult
    public static FromExploreSearchToPLP fromExploreSearchToPLP(@NonNull String listPageName,
                                                                @NonNull String searchTerm, @NonNull FFSearchQuery query,
                                                                @Nullable String submittedQuery, @NonNull String listingType) {

        return new FromExploreSearchToPLP(listPageName, searchTerm, query, submittedQuery,
                listingType);
    }

    /**
     * Destinations without arguments come back as plain NavDirections from the shared graph, so
     * callers cannot chain setters on them.
     */
    @NonNull
    @CheckResult
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @NonNull
    @CheckResult
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    @NonNull
    @CheckResult
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @NonNull
    @CheckResult
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    /**
     * gender is an int and fromPage a Constants.AppPage; both are forwarded without checks in this
     * class.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBrands openBrands(int gender, @NonNull Constants.AppPage fromPage) {
        return NavGraphDirections.openBrands(gender, fromPage);
    }

    /**
     * The listing-style destinations below take a page name, the page being left and a product
     * count, and they only forward these values to the graph-level builder.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage fromPage,
            @NonNull String productId, int numberOfProducts) {
        return NavGraphDirections.openRecommendationsPLP(listPageName, fromPage, productId,
                numberOfProducts);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage fromPage,
            @NonNull String productId, int numberOfProducts, int gender) {
        return NavGraphDirections.openRecommendedForYouPLP(listPageName, fromPage, productId,
                numberOfProducts, gender);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage fromPage,
            @NonNull String editId, int numberOfProducts, int gender) {
        return NavGraphDirections.openYourWeeklyEditPLP(listPageName, fromPage, editId,
                numberOfProducts, gender);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String listPageName, @NonNull Constants.AppPage fromPage, int numberOfProducts) {
        return NavGraphDirections.openRecentlyViewedPLP(listPageName, fromPage, numberOfProducts);
    }

    @NonNull
    @CheckResult
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @NonNull
    @CheckResult
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    /**
     * productId, merchantId and categoryId are primitive ints passed through unchanged, while
     * previousPage and referrer may be null.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
                                                                         int merchantId, int categoryId, @Nullable String previousPage,
                                                                         @Nullable String referrer) {
        return NavGraphDirections.openProductDetail(productId, merchantId, categoryId, previousPage, referrer);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBag openBag(@Nullable String previousPage) {
        return NavGraphDirections.openBag(previousPage);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String categoryId, @NonNull String categoryName) {
        return NavGraphDirections.openCategorySubList(categoryId, categoryName);
    }

    /**
     * Takes only product and category ids, unlike openProductDetail, which also needs a merchant
     * id and page context.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenDeepLinkProductDetail
    openDeepLinkProductDetail(int productId, int categoryId) {
        return NavGraphDirections.openDeepLinkProductDetail(productId, categoryId);
    }

    /**
     * listingType and searchEntryPoint are forwarded as given; any null handling belongs to the
     * graph-level builder.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String listingType, @NonNull SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(listingType, searchEntryPoint);
    }

    /**
     * Action to the product listing page that carries five constructor arguments plus two optional
     * ones, trackingReferenceType and isFromCard, which only setters add.
     */
    public static class FromExploreSearchToPLP
            implements NavDirections {
        /**
         * Single store for every argument, keyed by the same names used in the Bundle. Because it
         * is raw, each read casts back to the expected type, and an entry of the wrong type would
         * surface as a ClassCastException in a getter or in getArguments.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public FromExploreSearchToPLP(@NonNull String listPageName, @NonNull String searchTerm,
                                      @NonNull FFSearchQuery query, @Nullable String submittedQuery,
                                      @NonNull String listingType) {
            // Required keys are checked and stored one at a time in argument order. If a later
            // argument is null, the throw happens after earlier keys were put, but the partly
            // filled object is never handed out.
            if (listPageName == null) {
                throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listPageName", listPageName);
            if (searchTerm == null) {
                throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("searchTerm", searchTerm);
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("query", query);
            // No null check here: a null is stored as a real entry, which makes containsKey true
            // and lets getArguments write a null string under this key.
            this.arguments.put("submittedQuery", submittedQuery);
            if (listingType == null) {
                throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listingType", listingType);
        }

        /**
         * Replaces the stored value and returns this, so calls can be chained, for example
         * fromExploreSearchToPLP(...).setIsFromCard(true).setListPageName(name). The null rule is
         * the same as in the constructor.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public FromExploreSearchToPLP setListPageName(@NonNull String listPageName) {
            if (listPageName == null) {
                throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listPageName", listPageName);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FromExploreSearchToPLP setSearchTerm(@NonNull String searchTerm) {
            if (searchTerm == null) {
                throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("searchTerm", searchTerm);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FromExploreSearchToPLP setQuery(@NonNull FFSearchQuery query) {
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("query", query);
            return this;
        }

        /**
         * Accepts null and stores it, overwriting any earlier value rather than removing the key.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public FromExploreSearchToPLP setSubmittedQuery(@Nullable String submittedQuery) {
            this.arguments.put("submittedQuery", submittedQuery);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FromExploreSearchToPLP setListingType(@NonNull String listingType) {
            if (listingType == null) {
                throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listingType", listingType);
            return this;
        }

        /**
         * The only method that puts this key. Until it is called, getArguments writes
         * ListingTrackingType.DEFAULT in its place, while the getter returns null.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public FromExploreSearchToPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
            if (trackingReferenceType == null) {
                throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingReferenceType", trackingReferenceType);
            return this;
        }

        /**
         * Stores a boxed Boolean that getArguments later unboxes. If this is never called, the
         * Bundle receives false.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public FromExploreSearchToPLP setIsFromCard(boolean isFromCard) {
            this.arguments.put("isFromCard", isFromCard);
            return this;
        }

        /**
         * Copies only the keys present in the map, so the output mirrors what was set, except that
         * the two optional keys always appear and take defaults when absent. Each call builds a
         * new Bundle, so changing the result leaves the map untouched.
         */
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("listPageName")) {
                String listPageName = (String) this.arguments.get("listPageName");
                __outBundle.putString("listPageName", listPageName);
            }
            if (this.arguments.containsKey("searchTerm")) {
                String searchTerm = (String) this.arguments.get("searchTerm");
                __outBundle.putString("searchTerm", searchTerm);
            }
            // The Bundle writer is chosen from the declared class FFSearchQuery, not from the
            // runtime object. Parcelable is tried first, and a null value also goes through
            // putParcelable; Serializable is the fallback, and a type that is neither throws
            // UnsupportedOperationException.
            if (this.arguments.containsKey("query")) {
                FFSearchQuery query = (FFSearchQuery) this.arguments.get("query");
                if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
                    __outBundle.putParcelable("query", Parcelable.class.cast(query));
                } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
                    __outBundle.putSerializable("query", Serializable.class.cast(query));
                } else {
                    throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // There is no else branch, because the constructor always puts this key, even as null,
            // so any object built through it takes this path.
            if (this.arguments.containsKey("submittedQuery")) {
                String submittedQuery = (String) this.arguments.get("submittedQuery");
                __outBundle.putString("submittedQuery", submittedQuery);
            }
            if (this.arguments.containsKey("listingType")) {
                String listingType = (String) this.arguments.get("listingType");
                __outBundle.putString("listingType", listingType);
            }
            // Uses the same writer choice as for query. When the key was never set, DEFAULT is
            // written straight through putSerializable, which compiles only because
            // ListingTrackingType is Serializable.
            if (this.arguments.containsKey("trackingReferenceType")) {
                ListingTrackingType trackingReferenceType = (ListingTrackingType) this.arguments.get("trackingReferenceType");
                if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
                    __outBundle.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
                } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
                    __outBundle.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
                } else {
                    throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                ListingTrackingType defaultValue = ListingTrackingType.DEFAULT;
                __outBundle.putSerializable("trackingReferenceType", defaultValue);
            }
            // The cast unboxes the Boolean stored by setIsFromCard, and an absent key falls to the
            // else branch, which writes false.
            if (this.arguments.containsKey("isFromCard")) {
                boolean isFromCard = (boolean) this.arguments.get("isFromCard");
                __outBundle.putBoolean("isFromCard", isFromCard);
            } else {
                __outBundle.putBoolean("isFromCard",false);
            }
            return __outBundle;
        }

        /**
         * Getters read the map directly and cast. Required keys exist from construction on, so
         * these return the constructor or setter value.
         */
        @NonNull
        public String getListPageName() {
            return (String) arguments.get("listPageName");
        }

        @NonNull
        public String getSearchTerm() {
            return (String) arguments.get("searchTerm");
        }

        @NonNull
        public FFSearchQuery getQuery() {
            return (FFSearchQuery) arguments.get("query");
        }

        /**
         * Returns null both when null was stored and, in principle, when the key is missing; only
         * equals tells these cases apart, through containsKey.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public String getSubmittedQuery() {
            return (String) arguments.get("submittedQuery");
        }

        @NonNull
        public String getListingType() {
            return (String) arguments.get("listingType");
        }

        /**
         * Applies none of the defaults used in getArguments, so on an object where the setter was
         * never called this returns null rather than DEFAULT.
         */
        @NonNull
        public ListingTrackingType getTrackingReferenceType() {
            return (ListingTrackingType) arguments.get("trackingReferenceType");
        }

        /**
         * Boolean.TRUE.equals returns false both when the key is absent and when it holds false,
         * which matches the false default that getArguments writes.
         */
        public boolean getIsFromCard() {
            return Boolean.TRUE.equals(arguments.get("isFromCard"));
        }

        /**
         * Resource id of the graph action; navigation uses it together with getArguments to reach
         * the destination.
         */
        @Override
        public int getActionId() {
            return R.id.fromExploreSearchToPLP;
        }

        /**
         * Two actions are equal only when every key is present in both or absent in both, and the
         * values match. For example, one object after setIsFromCard(false) and one never set both
         * return false from getIsFromCard, yet they are unequal because only one contains the key.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Comparing getClass rather than using instanceof keeps an OpenPLP and a
            // FromExploreSearchToPLP from ever being equal, even with identical maps.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            FromExploreSearchToPLP that = (FromExploreSearchToPLP) object;

            if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
                return false;
            }
            // Null-safe value check: two nulls match, while a null against a value, in either
            // order, does not.
            if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
                return false;
            }
            if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
                return false;
            }
            if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
                return false;
            }
            if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
                return false;
            }
            if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
                return false;
            }
            if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
                return false;
            }
            if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
                return false;
            }
            if (arguments.containsKey("listingType") != that.arguments.containsKey("listingType")) {
                return false;
            }
            if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
                return false;
            }
            if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
                return false;
            }
            if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
                return false;
            }
            if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
                return false;
            }
            // Compares the unboxed results, so an absent key and a stored false look the same
            // here; the containsKey check just above is what separates them.
            if (getIsFromCard() != that.getIsFromCard()) {
                return false;
            }
            // Both sides have the same class and therefore the same id, so this final check passes
            // whenever every earlier check did.
            return getActionId() == that.getActionId();
        }

        /**
         * Folds each value into result as result = 31 * result + fieldHash in a fixed order,
         * counting null as 0 and isFromCard as 1 or 0; int arithmetic wraps silently on overflow.
         * Starting from 1, the first step gives 31 plus the hash of listPageName. Key presence is
         * not mixed in, so the two unequal objects described at equals share a hash, which the
         * equals and hashCode contract allows.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
            result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
            result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
            result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
            result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
            result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
            result = 31 * result + (getIsFromCard() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Renders through the getters, so an unset trackingReferenceType shows as null and an
         * unset isFromCard as false, not as the values written to the Bundle.
         */
        @Override
        public String toString() {
            return "FromExploreSearchToPLP(actionId=" + getActionId() + "){" +
                    "listPageName=" + getListPageName() +
                    ", searchTerm=" + getSearchTerm() +
                    ", query=" + getQuery() +
                    ", submittedQuery=" + getSubmittedQuery() +
                    ", listingType=" + getListingType() +
                    ", trackingReferenceType=" + getTrackingReferenceType() +
                    ", isFromCard=" + getIsFromCard() +
                    "}";
        }
    }

    /**
     * Same map-backed structure as FromExploreSearchToPLP, but with its own action id and with
     * submittedQuery optional: only four arguments are required, and submittedQuery is added
     * solely by its setter.
     */
    public static class OpenPLP implements NavDirections {
        public final HashMap arguments = new HashMap();

        /**
         * Stores the four required keys and throws IllegalArgumentException at the first null.
         * submittedQuery is not put, so its containsKey stays false until setSubmittedQuery runs.
         */
        @SuppressWarnings("unchecked")
        public OpenPLP(@NonNull String listPageName, @NonNull String searchTerm,
                       @NonNull FFSearchQuery query, @NonNull String listingType) {
            if (listPageName == null) {
                throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listPageName", listPageName);
            if (searchTerm == null) {
                throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("searchTerm", searchTerm);
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("query", query);
            if (listingType == null) {
                throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listingType", listingType);
        }

        /**
         * Chained setters follow the same rules as in the other action: a null for a required key
         * throws, and any other value replaces the old one and returns this.
         */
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
        public OpenPLP setSearchTerm(@NonNull String searchTerm) {
            if (searchTerm == null) {
                throw new IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("searchTerm", searchTerm);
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
        public OpenPLP setListingType(@NonNull String listingType) {
            if (listingType == null) {
                throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listingType", listingType);
            return this;
        }

        /**
         * Accepts null, and calling it with null still adds the key. That changes the result of
         * equals even though the Bundle value stays null either way.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {

            this.arguments.put("submittedQuery", submittedQuery);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
            if (trackingReferenceType == null) {
                throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("trackingReferenceType", trackingReferenceType);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenPLP setIsFromCard(boolean isFromCard) {
            this.arguments.put("isFromCard", isFromCard);
            return this;
        }

        /**
         * Performs the same conversion as the other action, except for the order in which keys are
         * written and the added default for submittedQuery.
         */
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("listPageName")) {
                String listPageName = (String) this.arguments.get("listPageName");
                __outBundle.putString("listPageName", listPageName);
            }
            if (this.arguments.containsKey("searchTerm")) {
                String searchTerm = (String) this.arguments.get("searchTerm");
                __outBundle.putString("searchTerm", searchTerm);
            }
            // The writer is chosen from the declared class, as in the other action: Parcelable
            // first, including null values, then Serializable, otherwise an exception.
            if (this.arguments.containsKey("query")) {
                FFSearchQuery query = (FFSearchQuery) this.arguments.get("query");
                if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
                    __outBundle.putParcelable("query", Parcelable.class.cast(query));
                } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
                    __outBundle.putSerializable("query", Serializable.class.cast(query));
                } else {
                    throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("listingType")) {
                String listingType = (String) this.arguments.get("listingType");
                __outBundle.putString("listingType", listingType);
            }
            // Unlike in FromExploreSearchToPLP, a missing submittedQuery still gets an entry here:
            // a null string is written, so the destination always finds the key.
            if (this.arguments.containsKey("submittedQuery")) {
                String submittedQuery = (String) this.arguments.get("submittedQuery");
                __outBundle.putString("submittedQuery", submittedQuery);
            } else {
                String defaultValue = null;
                __outBundle.putString("submittedQuery", defaultValue);
            }
            // When the key was never set, DEFAULT is written through putSerializable, which skips
            // the Parcelable check made for set values.
            if (this.arguments.containsKey("trackingReferenceType")) {
                ListingTrackingType trackingReferenceType = (ListingTrackingType) this.arguments.get("trackingReferenceType");
                if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
                    __outBundle.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
                } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
                    __outBundle.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
                } else {
                    throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                ListingTrackingType defaultValue = ListingTrackingType.DEFAULT;
                __outBundle.putSerializable("trackingReferenceType", defaultValue);
            }
            // The stored Boolean is unboxed when present; otherwise false is written, so the
            // Bundle always carries this key.
            if (this.arguments.containsKey("isFromCard")) {
                boolean isFromCard = (boolean) this.arguments.get("isFromCard");
                __outBundle.putBoolean("isFromCard", isFromCard);
            } else {
                boolean defaultValue = false;
                __outBundle.putBoolean("isFromCard", defaultValue);
            }
            return __outBundle;
        }

        /**
         * Reads the map directly; the constructor guarantees that this key and the other required
         * ones exist.
         */
        @NonNull
        public String getListPageName() {
            return (String) arguments.get("listPageName");
        }

        @NonNull
        public String getSearchTerm() {
            return (String) arguments.get("searchTerm");
        }

        @NonNull
        public FFSearchQuery getQuery() {
            return (FFSearchQuery) arguments.get("query");
        }

        @NonNull
        public String getListingType() {
            return (String) arguments.get("listingType");
        }

        /**
         * Returns null both when the key is missing and when null was stored. The constructor here
         * does not put the key, so a fresh object takes the missing case.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public String getSubmittedQuery() {
            return (String) arguments.get("submittedQuery");
        }

        /**
         * Returns null until setTrackingReferenceType is called, because the DEFAULT fallback
         * lives only in getArguments.
         */
        @NonNull
        public ListingTrackingType getTrackingReferenceType() {
            return (ListingTrackingType) arguments.get("trackingReferenceType");
        }

        /**
         * Gives false for a missing key and for a stored false, the same as the default written to
         * the Bundle.
         */
        public boolean getIsFromCard() {
            return Boolean.TRUE.equals(arguments.get("isFromCard"));
        }

        /**
         * Differs from the id returned by FromExploreSearchToPLP, so the two actions lead along
         * separate graph actions even when they carry the same values.
         */
        @Override
        public int getActionId() {
            return R.id.openPLP;
        }

        /**
         * Uses the same presence-then-value check for each key. For example, two OpenPLP objects
         * with equal required values, one after setSubmittedQuery(null) and one without it, are
         * unequal because only one contains the key.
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

            if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
                return false;
            }
            if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
                return false;
            }
            if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
                return false;
            }
            if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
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
            if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
                return false;
            }
            if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
                return false;
            }
            if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
                return false;
            }
            if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
                return false;
            }
            if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
                return false;
            }
            if (getIsFromCard() != that.getIsFromCard()) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        /**
         * Uses the same 31-based fold as the other action, but hashes listingType before
         * submittedQuery to follow this class's key order. Changing that order would change every
         * hash value but not which objects are equal.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
            result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
            result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
            result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
            result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
            result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
            result = 31 * result + (getIsFromCard() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Lists fields in the same order as hashCode and reads them through the getters, so unset
         * optional fields appear as null or false.
         */
        @Override
        public String toString() {
            return "OpenPLP(actionId=" + getActionId() + "){" +
                    "listPageName=" + getListPageName() +
                    ", searchTerm=" + getSearchTerm() +
                    ", query=" + getQuery() +
                    ", listingType=" + getListingType() +
                    ", submittedQuery=" + getSubmittedQuery() +
                    ", trackingReferenceType=" + getTrackingReferenceType() +
                    ", isFromCard=" + getIsFromCard() +
                    "}";
        }
    }
}
