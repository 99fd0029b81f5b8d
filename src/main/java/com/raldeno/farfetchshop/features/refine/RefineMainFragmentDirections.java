/*
 * Supplies the navigation actions reachable from the refine screen. Its static factories either
 * forward to the shared graph-level actions in NavGraphDirections or build one of the nested
 * action classes for the refine sub-screens. Each nested class keeps its arguments in a public
 * HashMap keyed by argument name and rejects a null filter in its constructor and setter. It turns
 * that map into a Bundle only when getArguments is called, paired with a fixed R.id action from
 * getActionId. Its equals and hashCode combine the stored arguments with that id, and its setters
 * return the same instance so changes can be chained.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds no state of its own and every member is static, so nothing here needs an instance; each
 * nested-class factory returns a new action object per call.
 */
public class RefineMainFragmentDirections {

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String keyword,
                                                           @NonNull SearchEntryPoint entryPoint) {
        return NavGraphDirections.openSearch(keyword, entryPoint);
    }

    /**
     * Parameterless destinations are typed as plain NavDirections, so the caller gets no setters,
     * only the action id and an argument Bundle.
     */
    @NonNull
    @CheckResult
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    /**
     * Delegates with no arguments, so the destination it reaches is decided entirely by
     * NavGraphDirections.openExclusives.
     */
    @NonNull
    @CheckResult
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    /**
     * Same pass-through as the other parameterless actions; nothing is validated or stored in this
     * class.
     */
    @NonNull
    @CheckResult
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    /**
     * The three int ids pass through without any range check, and both tracking strings may be
     * null; productId, sizeId and colorId share one type, so a swapped order here would still
     * compile while sending the wrong ids.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
                                                                         int sizeId,
                                                                         int colorId,
                                                                         @Nullable String trackingCustomId,
                                                                         @Nullable String listIdentifier) {
        return NavGraphDirections.openProductDetail(productId, sizeId, colorId, trackingCustomId,
                listIdentifier);
    }

    /**
     * Both strings are annotated non-null, but this forwarder adds no runtime check of its own
     * before delegating.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String title,
                                                                             @NonNull String categoryIds) {
        return NavGraphDirections.openCategorySubList(title, categoryIds);
    }

    /**
     * expandedRefine is a primitive boolean, so it always carries an explicit value; the search
     * query object is handed over as the same reference the caller passed in.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
                                                     @NonNull FFSearchQuery searchQuery,
                                                     @NonNull ListingTrackingType listingType,
                                                     boolean expandedRefine) {
        return NavGraphDirections.openPLP(title, searchQuery, listingType, expandedRefine);
    }

    /**
     * All three values are forwarded in declaration order, with appPage and productId unchecked.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
                                                                                 @NonNull Constants.AppPage appPage,
                                                                                 int productId) {
        return NavGraphDirections.openRecentlyViewedPLP(title, appPage, productId);
    }

    /**
     * editNumber and draw are adjacent ints, so keeping this argument order aligned with the
     * graph-level signature is what keeps them from being swapped.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String pageTitle,
                                                                                 @NonNull Constants.AppPage destinationPage,
                                                                                 @NonNull String editId,
                                                                                 int editNumber,
                                                                                 int draw) {
        return NavGraphDirections.openYourWeeklyEditPLP(pageTitle, destinationPage, editId, editNumber, draw);
    }

    /**
     * Differs from openRecommendedForYouPLP only in lacking the draw argument; both forward
     * recomCodeName and productId unchanged.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String pageTitle,
                                                                                   @NonNull Constants.AppPage destinationPage,
                                                                                   @NonNull String recomCodeName,
                                                                                   int productId) {
        return NavGraphDirections.openRecommendationsPLP(pageTitle, destinationPage, recomCodeName, productId);
    }

    /**
     * Five values go through in order; draw is the last int and follows productId, another int, so
     * the order matters here too.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String pageTitle,
                                                                                       @NonNull Constants.AppPage destinationPage,
                                                                                       @NonNull String recomCodeName,
                                                                                       int productId,
                                                                                       int draw) {
        return NavGraphDirections.openRecommendedForYouPLP(pageTitle, destinationPage, recomCodeName, productId, draw);
    }

    @NonNull
    @CheckResult
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    /**
     * A null trackingCustomId is accepted and passed on as is.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBag openBag(@Nullable String trackingCustomId) {
        return NavGraphDirections.openBag(trackingCustomId);
    }

    @NonNull
    @CheckResult
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    /**
     * filterId is a raw int with no check here; appPage travels alongside it unchanged.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBrands openBrands(int filterId,
                                                           @NonNull Constants.AppPage appPage) {
        return NavGraphDirections.openBrands(filterId, appPage);
    }

    @NonNull
    @CheckResult
    public static OpenRefineAttribute openRefineAttribute(@NonNull FilterUIModel filter) {
        return new OpenRefineAttribute(filter);
    }

    @NonNull
    @CheckResult
    public static OpenRefineBrands openRefineBrands(@NonNull FilterUIModel filter) {
        return new OpenRefineBrands(filter);
    }

    /**
     * parentCategoryId is stored even when it is zero or negative, and title may be null; all
     * three keys end up present in the action, which makes getArguments write all three.
     */
    @NonNull
    @CheckResult
    public static OpenRefineCategory openRefineCategory(@NonNull FilterUIModel filter,
                                                        int parentCategoryId,
                                                        @Nullable String title) {
        return new OpenRefineCategory(filter, parentCategoryId, title);
    }

    @NonNull
    @CheckResult
    public static OpenRefineColors openRefineColors(@NonNull FilterUIModel filter) {
        return new OpenRefineColors(filter);
    }

    @NonNull
    @CheckResult
    public static OpenRefinePrice openRefinePrice(@NonNull FilterUIModel filter) {
        return new OpenRefinePrice(filter);
    }

    @NonNull
    @CheckResult
    public static OpenRefineShippingFrom openRefineShippingFrom(@NonNull FilterUIModel filter) {
        return new OpenRefineShippingFrom(filter);
    }

    /**
     * categorySelected is optional; a null value is still stored under its key, so the Bundle
     * later carries an explicit null entry rather than leaving the key out.
     */
    @NonNull
    @CheckResult
    public static OpenRefineSizes openRefineSizes(@NonNull FilterUIModel filter,
                                                  @Nullable FFFilterValue categorySelected) {
        return new OpenRefineSizes(filter, categorySelected);
    }

    /**
     * Same single-filter shape as the attribute, brands, colors, price and shipping actions; only
     * the action id tells these apart.
     */
    @NonNull
    @CheckResult
    public static OpenSaleDiscountFragment openSaleDiscountFragment(@NonNull FilterUIModel filter) {
        return new OpenSaleDiscountFragment(filter);
    }

    /**
     * Also single-filter; the constructor performs the same null check as the other refine
     * actions.
     */
    @NonNull
    @CheckResult
    public static OpenRefineMultiSizeCategory openRefineMultiSizeCategory(@NonNull FilterUIModel filter) {
        return new OpenRefineMultiSizeCategory(filter);
    }

    @NonNull
    @CheckResult
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    /**
     * The nullable tracking id passes straight through to the graph-level action.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String trackingCustomId) {
        return NavGraphDirections.openAccessOnboarding(trackingCustomId);
    }

    /**
     * isBackHome is primitive, so the graph-level action receives an explicit true or false.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isBackHome) {
        return NavGraphDirections.openAccessDashboard(isBackHome);
    }

    /**
     * Action to the attribute refine sub-screen; it carries exactly one argument, the
     * FilterUIModel, stored under the key "filter".
     */
    public static class OpenRefineAttribute implements NavDirections {
        /**
         * The reference is final but the map is public, raw and mutable, so any caller can put or
         * remove entries; getArguments, getFilter, equals and hashCode all read this map rather
         * than separate fields.
         */
        public final HashMap arguments = new HashMap();

        public OpenRefineAttribute(@NonNull FilterUIModel filter) {
            // Enforces the @NonNull contract at run time; without it a null filter could reach
            // getFilter, which is declared @NonNull.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public OpenRefineAttribute setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changes made through setters or the public
            // map after construction show up the next time the arguments are read.
            Bundle __result = new Bundle();
            // Keys absent from the map are skipped entirely rather than written as null.
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // The choice depends on the declared class FilterUIModel, not the runtime object:
                // if that class is Parcelable, putParcelable is used. A null filter also takes
                // this branch, and Parcelable.class.cast(null) returns null, so the Bundle gets an
                // explicit null entry.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    // Reached only when FilterUIModel is not Parcelable and the value is non-null;
                    // the value is then stored through putSerializable.
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    // Neither interface applies, so the value cannot go into a Bundle; the failure
                    // surfaces when getArguments is called, not at construction.
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed resource id of this action in the navigation graph; equals and hashCode both
            // fold it in.
            return R.id.openRefineAttribute;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Unchecked cast from the raw map; null can come back only if the public map was
            // edited directly, since the constructor and setter reject null.
            return (FilterUIModel) arguments.get("filter");
        }

        @Override
        public boolean equals(Object object) {
            // Identity short cut skips comparing arguments with themselves.
            if (this == object) {
                return true;
            }
            // Uses getClass rather than instanceof, so an instance of another class never equals
            // this one even with the same filter.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefineAttribute that = (OpenRefineAttribute) object;
            // Key presence is compared first, so an action whose filter entry was removed from the
            // map differs from one whose entry maps to null.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            // Null-safe comparison that delegates to FilterUIModel.equals; two null filters count
            // as equal.
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                return false;
            }
            // Within one class this matches whenever the earlier checks passed, because
            // getActionId returns a fixed resource id.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Starts at 1 and folds in each value with multiplier 31; with a filter hash of 7 the
            // steps give 31*1+7 = 38, then 38*31 + actionId = 1178 + actionId. Key presence is not
            // hashed, and objects that are equal still hash alike.
            int result = 1;
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces debug text of the form OpenRefineAttribute(actionId=N){filter=...}, using
            // FilterUIModel.toString for the filter part.
            return "OpenRefineAttribute(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + "}";
        }
    }

    /**
     * Same one-argument shape as OpenRefineAttribute, differing only in its action id and class
     * name; argument handling is repeated in each of these classes, so a change to one has to be
     * mirrored in the others to keep them consistent.
     */
    public static class OpenRefineBrands implements NavDirections {
        /**
         * Each instance has its own map, so actions never share argument storage.
         */
        public final HashMap arguments = new HashMap();

        public OpenRefineBrands(@NonNull FilterUIModel filter) {
            // A null filter is rejected with the same message used by every refine action here.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public OpenRefineBrands setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle per call; only keys present in the map are written.
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // Declared-type test: a Parcelable FilterUIModel, or a null value, goes through
                // putParcelable.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    // Serializable fallback when FilterUIModel is not Parcelable.
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    // Thrown from getArguments, so an unsupported filter type fails only when the
                    // arguments are read.
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Brands action id; it is the only hash input that differs from an attribute action
            // holding the same filter.
            return R.id.openRefineBrands;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Unchecked read from the raw map, non-null unless the map was edited directly.
            return (FilterUIModel) arguments.get("filter");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // A different class, or null, is never equal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefineBrands that = (OpenRefineBrands) object;
            // Compares key presence before values, as in the attribute action.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            // Two null filters compare equal; otherwise FilterUIModel.equals decides.
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // With a filter hash h this yields (31 + h) * 31 + actionId, wrapping on int overflow.
            int result = 1;
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text names the class, action id and filter.
            return "OpenRefineBrands(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + "}";
        }
    }

    /**
     * Carries three arguments: a required filter, a primitive parentCategoryId and an optional
     * title; unlike the single-filter actions it also offers setters for the two extra values.
     */
    public static class OpenRefineCategory implements NavDirections {
        /**
         * After construction this holds a FilterUIModel, an Integer and a String or null.
         */
        public final HashMap arguments = new HashMap();

        public OpenRefineCategory(@NonNull FilterUIModel filter,
                                  int parentCategoryId,
                                  @Nullable String title) {
            // Only the filter is checked; the int cannot be null and the title may be.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            // The int is autoboxed to Integer for the map and unboxed again by
            // getParentCategoryId; since the key is set here, that unboxing finds a value unless
            // the public map is edited.
            this.arguments.put("parentCategoryId", parentCategoryId);
            // A null title is still stored, keeping containsKey true for it.
            this.arguments.put("title", title);
        }

        @NonNull
        public OpenRefineCategory setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @NonNull
        public OpenRefineCategory setParentCategoryId(int parentCategoryId) {
            this.arguments.put("parentCategoryId", parentCategoryId);
            return this;
        }

        @NonNull
        public OpenRefineCategory setTitle(@Nullable String title) {
            this.arguments.put("title", title);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("parentCategoryId")) {
                // Casting the Object to int unboxes an Integer; it would throw ClassCastException
                // or NullPointerException only if the entry had been replaced with another type or
                // null.
                __result.putInt("parentCategoryId", (int) arguments.get("parentCategoryId"));
            }
            if (arguments.containsKey("title")) {
                // putString accepts null, so a missing title arrives in the Bundle as an explicit
                // null entry.
                __result.putString("title", (String) arguments.get("title"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Category refine action id, also part of equals and hashCode.
            return R.id.openRefineCategory;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            return (FilterUIModel) arguments.get("filter");
        }

        @SuppressWarnings("unchecked")
        public int getParentCategoryId() {
            // Same unboxing as in getArguments; equals, hashCode and toString all call it.
            return (int) arguments.get("parentCategoryId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getTitle() {
            // Nullable by design; callers must handle a missing title.
            return (String) arguments.get("title");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // From here each argument is checked for key presence, then value, in declaration
            // order.
            OpenRefineCategory that = (OpenRefineCategory) object;
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                return false;
            }
            if (arguments.containsKey("parentCategoryId") != that.arguments.containsKey("parentCategoryId")) {
                return false;
            }
            // Compared with != because the value is a primitive int after unboxing.
            if (getParentCategoryId() != that.getParentCategoryId()) {
                return false;
            }
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            // Null-safe title comparison; two null titles are equal.
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The id is added as is, so with filter hash 7, parentCategoryId 3 and a null title
            // the steps give 38, then 38*31+3 = 1181, then 1181*31+0 = 36611, then 36611*31 +
            // actionId = 1134941 + actionId; larger values wrap in int arithmetic.
            int result = 1;
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getParentCategoryId();
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists all three arguments after the action id for debugging.
            return "OpenRefineCategory(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + ", parentCategoryId=" + getParentCategoryId()
                    + ", title=" + getTitle()
                    + "}";
        }
    }

    /**
     * Single-filter action for the colors refine screen, built the same way as
     * OpenRefineAttribute.
     */
    public static class OpenRefineColors implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenRefineColors(@NonNull FilterUIModel filter) {
            // A null filter fails here, before any Bundle is built.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public OpenRefineColors setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle per call, reflecting the map as it is now.
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // The branch is fixed by FilterUIModel's declared type, not by the runtime object.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    // Raised only if FilterUIModel supports neither Parcelable nor Serializable.
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Colors action id; part of equality and hashing.
            return R.id.openRefineColors;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Reads the entry with an unchecked cast.
            return (FilterUIModel) arguments.get("filter");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match is required for equality.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefineColors that = (OpenRefineColors) object;
            // Presence and value of the filter are compared in that order.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same 31-based fold of filter hash and action id as the other single-filter actions.
            int result = 1;
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text for this colors action.
            return "OpenRefineColors(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + "}";
        }
    }

    /**
     * Single-filter action for the price refine screen, differing from the other single-filter
     * actions only in its action id.
     */
    public static class OpenRefinePrice implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenRefinePrice(@NonNull FilterUIModel filter) {
            // Run-time guard for the @NonNull filter parameter.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public OpenRefinePrice setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // The Bundle is rebuilt on each call from the current map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // Parcelable types, and null values, take putParcelable.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    // Fails at Bundle time when FilterUIModel fits neither storage route.
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Price action id, mixed into equals and hashCode.
            return R.id.openRefinePrice;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Value comes straight from the public map.
            return (FilterUIModel) arguments.get("filter");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Objects of other classes never compare equal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefinePrice that = (OpenRefinePrice) object;
            // A removed key and a null entry are told apart by this presence check.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                // Unequal filters make the actions unequal.
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // With filter hash h the result is (31 + h) * 31 + actionId.
            int result = 1;
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug output naming class, action id and filter.
            return "OpenRefinePrice(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + "}";
        }
    }

    /**
     * Single-filter action for the shipping-origin refine screen, built like the other
     * single-filter actions.
     */
    public static class OpenRefineShippingFrom implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenRefineShippingFrom(@NonNull FilterUIModel filter) {
            // Rejects null so getFilter can keep its @NonNull promise.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public OpenRefineShippingFrom setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Only keys present in the map are written to the new Bundle.
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // Chooses putParcelable from the declared type of FilterUIModel, or for a null
                // value.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    // Serializable route when Parcelable does not apply.
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    // Signals an unsupported filter type when the arguments are read.
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Shipping-from action id used in equality and hashing.
            return R.id.openRefineShippingFrom;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Unchecked cast of the stored entry.
            return (FilterUIModel) arguments.get("filter");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Class must match exactly.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefineShippingFrom that = (OpenRefineShippingFrom) object;
            // Presence check precedes the value check.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                // FilterUIModel.equals decides when both filters are non-null.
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
            // Folds the filter hash, or 0 for null, into the 31-based hash.
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text for the shipping-from action.
            return "OpenRefineShippingFrom(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + "}";
        }
    }

    /**
     * Carries a required filter plus an optional FFFilterValue for the selected category; both are
     * written to the Bundle, the second possibly as null.
     */
    public static class OpenRefineSizes implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenRefineSizes(@NonNull FilterUIModel filter,
                               @Nullable FFFilterValue categorySelected) {
            // Only the filter is checked; categorySelected may be null.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            // Stored even when null, so containsKey stays true and getArguments writes the key.
            this.arguments.put("categorySelected", categorySelected);
        }

        @NonNull
        public OpenRefineSizes setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @NonNull
        public OpenRefineSizes setCategorySelected(@Nullable FFFilterValue categorySelected) {
            this.arguments.put("categorySelected", categorySelected);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Both entries are converted, filter first, each only if its key is present.
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // The filter follows the same declared-type rule as the other actions.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // The selection is handled like the filter but against FFFilterValue's declared type;
            // a null selection takes the putParcelable path and is written as null.
            if (arguments.containsKey("categorySelected")) {
                FFFilterValue categorySelected = (FFFilterValue) arguments.get("categorySelected");
                if (Parcelable.class.isAssignableFrom(FFFilterValue.class) || categorySelected == null) {
                    __result.putParcelable("categorySelected", Parcelable.class.cast(categorySelected));
                } else if (Serializable.class.isAssignableFrom(FFFilterValue.class)) {
                    __result.putSerializable("categorySelected", Serializable.class.cast(categorySelected));
                } else {
                    // Thrown if FFFilterValue supports neither Parcelable nor Serializable.
                    throw new UnsupportedOperationException(FFFilterValue.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Sizes action id, part of equality and hashing.
            return R.id.openRefineSizes;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Unchecked read of the required filter.
            return (FilterUIModel) arguments.get("filter");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public FFFilterValue getCategorySelected() {
            // May return null, since a null selection is accepted everywhere.
            return (FFFilterValue) arguments.get("categorySelected");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Only an OpenRefineSizes instance can be equal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefineSizes that = (OpenRefineSizes) object;
            // Filter presence and value are compared before the selection.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                return false;
            }
            // Selection presence is compared separately from its value.
            if (arguments.containsKey("categorySelected") != that.arguments.containsKey("categorySelected")) {
                return false;
            }
            // Two null selections compare equal; otherwise FFFilterValue.equals decides.
            if (getCategorySelected() != null ? !getCategorySelected().equals(that.getCategorySelected()) : that.getCategorySelected() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null selection contributes 0, so with filter hash 7 the steps give 38, then
            // 38*31+0 = 1178, then 1178*31 + actionId = 36518 + actionId.
            int result = 1;
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + (getCategorySelected() != null ? getCategorySelected().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows both arguments after the action id.
            return "OpenRefineSizes(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + ", categorySelected=" + getCategorySelected()
                    + "}";
        }
    }

    /**
     * Single-filter action for the sale discount screen, built the same way as the other
     * single-filter actions.
     */
    public static class OpenSaleDiscountFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenSaleDiscountFragment(@NonNull FilterUIModel filter) {
            // Null filters are rejected before anything is stored.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public OpenSaleDiscountFragment setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // The Bundle is rebuilt on each call.
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // Parcelable FilterUIModel types, or a null value, are stored with putParcelable.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    // Raised on reading the arguments if the filter type cannot go into a Bundle.
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Sale discount action id used in equals and hashCode.
            return R.id.openSaleDiscountFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Direct read of the stored filter.
            return (FilterUIModel) arguments.get("filter");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match required.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenSaleDiscountFragment that = (OpenSaleDiscountFragment) object;
            // Key presence is checked before the filter value.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                // Null-safe filter comparison.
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
            // Same 31-based fold as the other single-filter actions.
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text for the sale discount action.
            return "OpenSaleDiscountFragment(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + "}";
        }
    }

    /**
     * Single-filter action for the multi-size category screen, with the same structure as
     * OpenRefineAttribute.
     */
    public static class OpenRefineMultiSizeCategory implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenRefineMultiSizeCategory(@NonNull FilterUIModel filter) {
            // A null filter fails here.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
        }

        @NonNull
        public OpenRefineMultiSizeCategory setFilter(@NonNull FilterUIModel filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle with only the present keys.
            Bundle __result = new Bundle();
            if (arguments.containsKey("filter")) {
                FilterUIModel filter = (FilterUIModel) arguments.get("filter");
                // The declared type of FilterUIModel selects the put method; null uses
                // putParcelable.
                if (Parcelable.class.isAssignableFrom(FilterUIModel.class) || filter == null) {
                    __result.putParcelable("filter", Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(FilterUIModel.class)) {
                    __result.putSerializable("filter", Serializable.class.cast(filter));
                } else {
                    // Unsupported filter types fail here, when the arguments are read.
                    throw new UnsupportedOperationException(FilterUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Multi-size category action id, part of equality and hashing.
            return R.id.openRefineMultiSizeCategory;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FilterUIModel getFilter() {
            // Unchecked read from the public map.
            return (FilterUIModel) arguments.get("filter");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Objects of other classes, or null, are unequal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefineMultiSizeCategory that = (OpenRefineMultiSizeCategory) object;
            // Presence check, then value check, as in the other actions.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                // Unequal filters make the actions unequal.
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
            // With filter hash h the result is (31 + h) * 31 + actionId.
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text naming class, action id and filter.
            return "OpenRefineMultiSizeCategory(actionId=" + getActionId() + "){"
                    + "filter=" + getFilter()
                    + "}";
        }
    }
}
