/*
 * Builds the navigation actions that leave the elevated product list screen. Most static factories
 * forward their arguments to the matching NavGraphDirections method and return its result. Two of
 * them, product detail and refine, build actions defined in this file. Each of those actions keeps
 * its arguments in a map keyed by Bundle key. The constructor and chained setters fill that map,
 * and getArguments copies it into a new Bundle at navigation time, while getActionId names the
 * graph action. Equality, hashing and toString read the same map, so two actions built with the
 * same arguments compare equal.
 */
package com.raldeno.farfetchshop.features.listing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.refine.FiltersArgs;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * All members are static factories or nested action types, and instances of the outer class carry
 * no state.
 */
public class ProductListElevatedFragmentDirections {

    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
            boolean pushBackStack) {
        return NavGraphDirections.openAccessDashboard(pushBackStack);
    }

    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
            @Nullable String imageName) {
        return NavGraphDirections.openAccessOnboarding(imageName);
    }

    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String label) {
        return NavGraphDirections.openBag(label);
    }

    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int navigationGender,
            @NonNull Constants.AppPage source) {
        return NavGraphDirections.openBrands(navigationGender, source);
    }

    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String categoryId, @NonNull String title) {
        return NavGraphDirections.openCategorySubList(categoryId, title);
    }

    @NonNull
    public static NavGraphDirections.OpenElevatedPLP openElevatedPLP(@NonNull FFSearchQuery query,
            @NonNull String title) {
        return NavGraphDirections.openElevatedPLP(query, title);
    }

    @NonNull
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    @NonNull
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    @NonNull
    public static NavGraphDirections.OpenInAppWebView openInAppWebView(@NonNull String url,
            @NonNull String title) {
        return NavGraphDirections.openInAppWebView(url, title);
    }

    @NonNull
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @NonNull
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
            @NonNull FFSearchQuery query,
            @NonNull ListingTrackingType trackingType) {
        // The fourth argument of the shared openPLP is always false here, so callers of this
        // factory cannot choose it and must call NavGraphDirections directly to pass true.
        return NavGraphDirections.openPLP(title, query, trackingType, false);
    }

    @NonNull
    public static OpenProductDetail openProductDetail(int productID, int navigationGender,
            @Nullable String viewTransitionName, @Nullable String imageUrl) {
        // Only the four required values go through the constructor; merchantID, productSize and
        // scaleId are optional and are added afterwards with the chained setters.
        return new OpenProductDetail(productID, navigationGender, viewTransitionName, imageUrl);
    }

    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String title, @NonNull Constants.AppPage source,
            @NonNull RecommendationsStrategy strategy, int productId) {
        // The shared action takes a String, so the strategy is reduced to its name; a null
        // strategy throws NullPointerException on this call despite the annotation.
        return NavGraphDirections.openRecommendationsPLP(title, source, strategy.getStrategyName(), productId);
    }

    @NonNull
    public static OpenRefineMain openRefineMain(@NonNull FiltersArgs filters) {
        // Returns an action of this file's own class, whose constructor rejects a null filters
        // value.
        return new OpenRefineMain(filters);
    }

    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String title,
            @NonNull SearchEntryPoint entryPoint) {
        return NavGraphDirections.openSearch(title, entryPoint);
    }

    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    /**
     * Action to the product detail screen with four required and three optional arguments.
     */
    public static class OpenProductDetail implements NavDirections {
        /**
         * Raw map from Bundle key to boxed value, holding only the keys that were explicitly
         * supplied. getArguments, getMerchantID and equals rely on a key's presence to tell an
         * unset optional from one set to its default. The map is public, so writing to it directly
         * bypasses the typed setters.
         */
        public final HashMap arguments = new HashMap();

        public OpenProductDetail(int productID, int navigationGender,
                @Nullable String viewTransitionName,
                @Nullable String imageUrl) {
            // The four required keys are always stored here, so their getters never unbox a
            // missing value.
            arguments.put("productID", productID);
            arguments.put("navigationGender", navigationGender);
            arguments.put("viewTransitionName", viewTransitionName);
            // The value is stored under image_url rather than under the parameter's name, and
            // every setter, getter and getArguments use this same key.
            arguments.put("image_url", imageUrl);
        }

        @NonNull
        public OpenProductDetail setProductID(int productID) {
            // Each setter overwrites the stored value and returns this so calls can chain, e.g.
            // openProductDetail(12, 1, null, null).setMerchantID(5).setScaleId("3").
            this.arguments.put("productID", productID);
            return this;
        }

        @NonNull
        public OpenProductDetail setNavigationGender(int navigationGender) {
            this.arguments.put("navigationGender", navigationGender);
            return this;
        }

        @NonNull
        public OpenProductDetail setViewTransitionName(@Nullable String viewTransitionName) {
            this.arguments.put("viewTransitionName", viewTransitionName);
            return this;
        }

        @NonNull
        public OpenProductDetail setImageUrl(@Nullable String imageUrl) {
            this.arguments.put("image_url", imageUrl);
            return this;
        }

        @NonNull
        public OpenProductDetail setMerchantID(int merchantID) {
            // Once this is called, even with -1, the key counts as present in equals.
            this.arguments.put("merchantID", merchantID);
            return this;
        }

        @NonNull
        public OpenProductDetail setProductSize(@Nullable String productSize) {
            this.arguments.put("productSize", productSize);
            return this;
        }

        @NonNull
        public OpenProductDetail setScaleId(@Nullable String scaleId) {
            this.arguments.put("scaleId", scaleId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so setter calls made later change the next
            // Bundle but not one already returned.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("productID")) {
                // Unboxes the Integer stored by the constructor or a setter.
                int productID = (int) this.arguments.get("productID");
                __result.putInt("productID", productID);
            }
            if (this.arguments.containsKey("navigationGender")) {
                int navigationGender = (int) this.arguments.get("navigationGender");
                __result.putInt("navigationGender", navigationGender);
            }
            if (this.arguments.containsKey("viewTransitionName")) {
                String viewTransitionName = (String) this.arguments.get("viewTransitionName");
                __result.putString("viewTransitionName", viewTransitionName);
            }
            if (this.arguments.containsKey("image_url")) {
                String imageUrl = (String) this.arguments.get("image_url");
                __result.putString("image_url", imageUrl);
            }
            // Absent optional keys get defaults: merchantID becomes -1, and productSize and
            // scaleId become null, so the Bundle always holds all seven keys.
            if (this.arguments.containsKey("merchantID")) {
                int merchantID = (int) this.arguments.get("merchantID");
                __result.putInt("merchantID", merchantID);
            } else {
                __result.putInt("merchantID", -1);
            }
            if (this.arguments.containsKey("productSize")) {
                String productSize = (String) this.arguments.get("productSize");
                __result.putString("productSize", productSize);
            } else {
                __result.putString("productSize", null);
            }
            if (this.arguments.containsKey("scaleId")) {
                String scaleId = (String) this.arguments.get("scaleId");
                __result.putString("scaleId", scaleId);
            } else {
                __result.putString("scaleId", null);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the product detail action in the navigation graph, used together with
            // the Bundle from getArguments.
            return R.id.openProductDetail;
        }

        @SuppressWarnings("unchecked")
        public int getProductID() {
            return (int) this.arguments.get("productID");
        }

        @SuppressWarnings("unchecked")
        public int getNavigationGender() {
            return (int) this.arguments.get("navigationGender");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getViewTransitionName() {
            return (String) this.arguments.get("viewTransitionName");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getImageUrl() {
            return (String) this.arguments.get("image_url");
        }

        @SuppressWarnings("unchecked")
        public int getMerchantID() {
            // Matches the Bundle default, so an unset merchantID reads as -1 both here and at the
            // destination.
            if (!this.arguments.containsKey("merchantID")) {
                return -1;
            }
            return (int) this.arguments.get("merchantID");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getProductSize() {
            // Returns null both when productSize was never set and when it was set to null.
            return (String) this.arguments.get("productSize");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getScaleId() {
            return (String) this.arguments.get("scaleId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenProductDetail that = (OpenProductDetail) object;
            // For each key, presence is compared before the value. An action given
            // setMerchantID(-1) therefore differs from one never given a merchantID, even though
            // both getters return -1 and both Bundles hold -1.
            if (arguments.containsKey("productID") != that.arguments.containsKey("productID")) {
                return false;
            }
            if (getProductID() != that.getProductID()) {
                return false;
            }
            if (arguments.containsKey("navigationGender") != that.arguments.containsKey(
                    "navigationGender")) {
                return false;
            }
            if (getNavigationGender() != that.getNavigationGender()) {
                return false;
            }
            if (arguments.containsKey("viewTransitionName")
                    != that.arguments.containsKey("viewTransitionName")) {
                return false;
            }
            // Null-safe comparison: two nulls match, and otherwise String.equals decides.
            if (getViewTransitionName() != null ? !getViewTransitionName().equals(
                    that.getViewTransitionName()) : that.getViewTransitionName() != null) {
                return false;
            }
            if (arguments.containsKey("image_url") != that.arguments.containsKey("image_url")) {
                return false;
            }
            if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl())
                    : that.getImageUrl() != null) {
                return false;
            }
            if (arguments.containsKey("merchantID") != that.arguments.containsKey("merchantID")) {
                return false;
            }
            if (getMerchantID() != that.getMerchantID()) {
                return false;
            }
            if (arguments.containsKey("productSize") != that.arguments.containsKey("productSize")) {
                return false;
            }
            if (getProductSize() != null ? !getProductSize().equals(that.getProductSize())
                    : that.getProductSize() != null) {
                return false;
            }
            if (arguments.containsKey("scaleId") != that.arguments.containsKey("scaleId")) {
                return false;
            }
            if (getScaleId() != null ? !getScaleId().equals(that.getScaleId())
                    : that.getScaleId() != null) {
                return false;
            }
            // Both objects are of this class and getActionId returns a constant, so this
            // comparison always passes here.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds each getter value into the result by multiplying by 31 and adding, with 0 for
            // null strings. Presence is not hashed, so the two actions above that differ only in
            // whether merchantID was set share a hash, which equal-implies-same-hash allows.
            int result = 1;
            result = 31 * result + getProductID();
            result = 31 * result + getNavigationGender();
            result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName()
                    .hashCode() : 0);
            result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
            result = 31 * result + getMerchantID();
            result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
            result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints getter values, so unset optional fields show their defaults, -1 and null,
            // instead of being marked as absent.
            return "OpenProductDetail(actionId=" + getActionId() + "){"
                    + "productID=" + getProductID()
                    + ", navigationGender=" + getNavigationGender()
                    + ", viewTransitionName=" + getViewTransitionName()
                    + ", imageUrl=" + getImageUrl()
                    + ", merchantID=" + getMerchantID()
                    + ", productSize=" + getProductSize()
                    + ", scaleId=" + getScaleId()
                    + "}";
        }
    }

    /**
     * Action to the refine screen carrying one required FiltersArgs value.
     */
    public static class OpenRefineMain implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenRefineMain(@NonNull FiltersArgs filters) {
            // The annotation is not enforced at runtime, so this check throws
            // IllegalArgumentException at construction instead of letting a null value reach the
            // Bundle.
            if (filters == null) {
                throw new IllegalArgumentException(
                        "Argument \"filters\" is marked as non-null but was passed a null value.");
            }
            arguments.put("filters", filters);
        }

        @NonNull
        public OpenRefineMain setFilters(@NonNull FiltersArgs filters) {
            // Same check as the constructor, keeping the rule that the stored filters value is
            // never null through the typed API.
            if (filters == null) {
                throw new IllegalArgumentException(
                        "Argument \"filters\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filters", filters);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores filters, so this branch runs unless the public map was
            // edited.
            if (this.arguments.containsKey("filters")) {
                FiltersArgs filters = (FiltersArgs) this.arguments.get("filters");
                // The Bundle writer is chosen by the FiltersArgs type. If it implements
                // Parcelable, putParcelable is used; otherwise, if it is Serializable,
                // putSerializable is used; otherwise UnsupportedOperationException is thrown at
                // navigation time. The test is on the class rather than the instance, so every
                // call takes the same branch, and a null value also takes the first branch because
                // casting null succeeds.
                if (Parcelable.class.isAssignableFrom(FiltersArgs.class) || filters == null) {
                    __result.putParcelable("filters", Parcelable.class.cast(filters));
                } else if (Serializable.class.isAssignableFrom(FiltersArgs.class)) {
                    __result.putSerializable("filters", Serializable.class.cast(filters));
                } else {
                    throw new UnsupportedOperationException(
                            FiltersArgs.class.getName() +
                                    " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the refine action in the navigation graph.
            return R.id.openRefineMain;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FiltersArgs getFilters() {
            // Non-null as long as the map is changed only through the constructor and setFilters,
            // since both reject null.
            return (FiltersArgs) this.arguments.get("filters");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenRefineMain that = (OpenRefineMain) object;
            // Presence is checked first, then the values are compared with FiltersArgs.equals, so
            // equality depends on how that class defines it.
            if (arguments.containsKey("filters") != that.arguments.containsKey("filters")) {
                return false;
            }
            if (getFilters() != null ? !getFilters().equals(that.getFilters())
                    : that.getFilters() != null) {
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
            // Uses FiltersArgs.hashCode, matching the FiltersArgs.equals used in equals, so equal
            // actions hash alike.
            result = 31 * result + (getFilters() != null ? getFilters().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "OpenRefineMain(actionId=" + getActionId() + "){"
                    + "filters=" + getFilters()
                    + "}";
        }
    }
}
