/*
 * Builds the navigation directions available from the addresses screen of the Me section. Most
 * static factories forward unchanged to NavGraphDirections, which holds the graph-wide actions.
 * openPostalCodeInfoWebViewFragment wraps a bare action id, and the add-address and edit-address
 * actions get their own NavDirections classes. Each of those classes stores its arguments by name
 * in a public HashMap, filled by a constructor or by chained setters, and getArguments copies them
 * into the Bundle that navigation reads. equals compares argument presence, values and action id,
 * and hashCode covers the values and action id, so two directions built from the same inputs
 * compare equal.
 */
package com.raldeno.farfetchshop.features.me;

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
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

public class MeAddressesFragmentDirections {
    /**
     * Forwards to the graph-wide action and returns its directions object as is, so argument
     * checks and defaults belong to NavGraphDirections; the other forwarding factories below
     * follow the same pattern.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
            boolean source
    ) {
        return NavGraphDirections.openAccessDashboard(source);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
            @Nullable String source
    ) {
        return NavGraphDirections.openAccessOnboarding(source);
    }

    /**
     * Starts with an empty argument map; all three arguments are optional and only receive their
     * defaults (null address, false flags) when getArguments builds the Bundle.
     */
    @CheckResult
    @NonNull
    public static OpenAddAddressFragment openAddAddressFragment() {
        return new OpenAddAddressFragment();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(
            @Nullable String from
    ) {
        return NavGraphDirections.openBag(from);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(
            int brandId,
            @NonNull Constants.AppPage brandName
    ) {
        return NavGraphDirections.openBrands(brandId, brandName);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String categoryId,
            @NonNull String categoryRef
    ) {
        return NavGraphDirections.openCategorySubList(categoryId, categoryRef);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
            int productId,
            int colorId
    ) {
        return NavGraphDirections.openDeepLinkProductDetail(productId, colorId);
    }

    /**
     * Unlike the add action, the address is required here: the constructor rejects null before the
     * directions object exists.
     */
    @CheckResult
    @NonNull
    public static OpenEditAddressFragment openEditAddressFragment(
            @NonNull FlatAddressDTO address,
            boolean isPreferredShipping,
            boolean isPreferredBilling
    ) {
        return new OpenEditAddressFragment(address, isPreferredShipping, isPreferredBilling);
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
    public static NavGraphDirections.OpenPLP openPLP(
            @NonNull String title,
            @NonNull FFSearchQuery searchQuery,
            @NonNull ListingTrackingType listingType,
            boolean withCache
    ) {
        return NavGraphDirections.openPLP(title, searchQuery, listingType, withCache);
    }

    @CheckResult
    @NonNull
    public static NavDirections openPostalCodeInfoWebViewFragment() {
        // Carries no arguments, only the action id, so the target receives an empty Bundle; the id
        // is resolved against the current destination's actions when navigating.
        return new ActionOnlyNavDirections(R.id.openPostalCodeInfoWebViewFragment);
    }

    /**
     * Three int ids are forwarded positionally, so swapping merchantId, colorId and productId at a
     * call site still compiles but opens the wrong product.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(
            int merchantId,
            int colorId,
            int productId,
            @Nullable String groupCode,
            @Nullable String trackingFilter
    ) {
        return NavGraphDirections.openProductDetail(
                merchantId, colorId, productId, groupCode, trackingFilter);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            int sourceAreaPosition
    ) {
        return NavGraphDirections.openRecentlyViewedPLP(title, sourceScreenName, sourceAreaPosition);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            @NonNull String sourceAreaName,
            int sourceAreaPosition
    ) {
        return NavGraphDirections.openRecommendationsPLP(title, sourceScreenName, sourceAreaName, sourceAreaPosition);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            @NonNull String comesFromReferralId,
            int sourceAreaPosition,
            int comesFromPageNumber
    ) {
        return NavGraphDirections.openRecommendedForYouPLP(
                title,
                sourceScreenName,
                comesFromReferralId,
                sourceAreaPosition,
                comesFromPageNumber
        );
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(
            @NonNull String categoryId,
            @NonNull SearchEntryPoint categoryRef
    ) {
        return NavGraphDirections.openSearch(categoryId, categoryRef);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            @NonNull String sourceAreaName,
            int sourceAreaPosition,
            int sourcePageNumber
    ) {
        return NavGraphDirections.openYourWeeklyEditPLP(title, sourceScreenName, sourceAreaName, sourceAreaPosition, sourcePageNumber);
    }

    /**
     * Directions for the add-address action; the address and both flags may be left unset, and
     * getArguments fills the Bundle with defaults for whatever is missing.
     */
    public static class OpenAddAddressFragment implements NavDirections {
        /**
         * Raw map keyed by argument name; key presence, not just the value, records whether a
         * setter ran, and equals relies on that distinction.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // An address key set to null still counts as present and takes this branch rather than
            // the default branch below.
            if (arguments.containsKey("address")) {
                FlatAddressDTO address = (FlatAddressDTO) arguments.get("address");
                // The test is on the declared class, not the instance, so the same branch is
                // chosen on every call; a null address goes through putParcelable because casting
                // null yields null.
                if (Parcelable.class.isAssignableFrom(FlatAddressDTO.class) || address == null) {
                    __result.putParcelable("address", Parcelable.class.cast(address));
                } else if (Serializable.class.isAssignableFrom(FlatAddressDTO.class)) {
                    __result.putSerializable("address", Serializable.class.cast(address));
                } else {
                    // Reached only if FlatAddressDTO is neither Parcelable nor Serializable, in
                    // which case every non-null address fails here at navigation time.
                    throw new UnsupportedOperationException(FlatAddressDTO.class.getName() + " must implement Parcelable or Serializable or must" + " be an Enum.");
                }
            } else {
                // The key is still written with a null value, so the destination finds an
                // "address" entry even when none was set.
                __result.putSerializable("address", null);
            }
            if (arguments.containsKey("isPreferredShipping")) {
                __result.putBoolean("isPreferredShipping", (Boolean) arguments.get("isPreferredShipping"));
            } else {
                // Missing flags default to false in the Bundle only; the map itself stays without
                // the key.
                __result.putBoolean("isPreferredShipping", false);
            }
            if (arguments.containsKey("isPreferredBilling")) {
                __result.putBoolean("isPreferredBilling", (Boolean) arguments.get("isPreferredBilling"));
            } else {
                __result.putBoolean("isPreferredBilling", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openAddAddressFragment;
        }

        @Nullable
        public FlatAddressDTO getAddress() {
            // Returns null both when no address was set and when null was set explicitly; use
            // arguments.containsKey to tell the two apart.
            return (FlatAddressDTO) arguments.get("address");
        }

        public boolean getIsPreferredShipping() {
            // Unboxes the stored Boolean, so setIsPreferredShipping must have run first; the false
            // default exists only in getArguments, and equals, hashCode and toString call this
            // getter too.
            return (boolean) arguments.get("isPreferredShipping");
        }

        public boolean getIsPreferredBilling() {
            return (boolean) arguments.get("isPreferredBilling");
        }

        /**
         * Setters return this so several can be chained on the object from openAddAddressFragment.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public OpenAddAddressFragment setAddress(@Nullable FlatAddressDTO address) {
            this.arguments.put("address", address);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenAddAddressFragment setIsPreferredShipping(boolean isPreferredShipping) {
            this.arguments.put("isPreferredShipping", isPreferredShipping);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenAddAddressFragment setIsPreferredBilling(boolean isPreferredBilling) {
            this.arguments.put("isPreferredBilling", isPreferredBilling);
            return this;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            OpenAddAddressFragment that = (OpenAddAddressFragment) object;
            // Presence is checked before value: one instance after setAddress(null) and another
            // with no address both return null from getAddress, yet they are unequal here.
            if (arguments.containsKey("address") != that.arguments.containsKey("address")) {
                return false;
            }
            if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
                return false;
            }
            if (arguments.containsKey("isPreferredShipping") != that.arguments.containsKey("isPreferredShipping")) {
                return false;
            }
            if (getIsPreferredShipping() != that.getIsPreferredShipping()) {
                return false;
            }
            if (arguments.containsKey("isPreferredBilling") != that.arguments.containsKey("isPreferredBilling")) {
                return false;
            }
            if (getIsPreferredBilling() != that.getIsPreferredBilling()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash: with a null address and both flags false it goes 1, 31,
            // 961, 29791, and then adds the action id.
            int result = 1;
            result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
            result = 31 * result + (getIsPreferredShipping() ? 1 : 0);
            result = 31 * result + (getIsPreferredBilling() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text such as OpenAddAddressFragment(actionId=<id>){address=null,
            // isPreferredShipping=false, isPreferredBilling=false}.
            return "OpenAddAddressFragment("
                    + "actionId=" + getActionId() + "){"
                    + "address=" + getAddress()
                    + ", isPreferredShipping=" + getIsPreferredShipping()
                    + ", isPreferredBilling=" + getIsPreferredBilling()
                    + "}";
        }
    }

    /**
     * Directions for the edit-address action; all three arguments are put into the map by the
     * constructor, so there are no defaults to fall back on.
     */
    public static class OpenEditAddressFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenEditAddressFragment(
                @NonNull FlatAddressDTO address,
                boolean isPreferredShipping,
                boolean isPreferredBilling
        ) {
            // Fails fast with IllegalArgumentException, so a null address is caught at the call
            // site instead of when the Bundle is built.
            if (address == null) {
                throw new IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("address", address);
            this.arguments.put("isPreferredShipping", isPreferredShipping);
            this.arguments.put("isPreferredBilling", isPreferredBilling);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // There are no else branches: the constructor puts all three keys, so each check
            // passes unless the public map has been changed from outside.
            if (arguments.containsKey("address")) {
                FlatAddressDTO address = (FlatAddressDTO) arguments.get("address");
                if (Parcelable.class.isAssignableFrom(FlatAddressDTO.class) || address == null) {
                    __result.putParcelable("address", Parcelable.class.cast(address));
                } else if (Serializable.class.isAssignableFrom(FlatAddressDTO.class)) {
                    __result.putSerializable("address", Serializable.class.cast(address));
                } else {
                    throw new UnsupportedOperationException(FlatAddressDTO.class.getName() + " must implement Parcelable or Serializable or must" + " be an Enum.");
                }
            }
            if (arguments.containsKey("isPreferredShipping")) {
                __result.putBoolean("isPreferredShipping", (Boolean) arguments.get("isPreferredShipping"));
            }
            if (arguments.containsKey("isPreferredBilling")) {
                __result.putBoolean("isPreferredBilling", (Boolean) arguments.get("isPreferredBilling"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openEditAddressFragment;
        }

        @NonNull
        public FlatAddressDTO getAddress() {
            // The non-null contract holds because both the constructor and setAddress reject null
            // before storing.
            return (FlatAddressDTO) arguments.get("address");
        }

        public boolean getIsPreferredShipping() {
            return (boolean) arguments.get("isPreferredShipping");
        }

        public boolean getIsPreferredBilling() {
            return (boolean) arguments.get("isPreferredBilling");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenEditAddressFragment setAddress(@NonNull FlatAddressDTO address) {
            // Same null guard as the constructor, keeping the getAddress contract intact after
            // construction.
            if (address == null) {
                throw new IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("address", address);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenEditAddressFragment setIsPreferredShipping(boolean isPreferredShipping) {
            this.arguments.put("isPreferredShipping", isPreferredShipping);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenEditAddressFragment setIsPreferredBilling(boolean isPreferredBilling) {
            this.arguments.put("isPreferredBilling", isPreferredBilling);
            return this;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            OpenEditAddressFragment that = (OpenEditAddressFragment) object;
            // Uses the same presence-then-value scheme as the add action; with the constructor
            // filling every key, the presence checks only differ after outside edits to the map.
            if (arguments.containsKey("address") != that.arguments.containsKey("address")) {
                return false;
            }
            if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
                return false;
            }
            if (arguments.containsKey("isPreferredShipping") != that.arguments.containsKey("isPreferredShipping")) {
                return false;
            }
            if (getIsPreferredShipping() != that.getIsPreferredShipping()) {
                return false;
            }
            if (arguments.containsKey("isPreferredBilling") != that.arguments.containsKey("isPreferredBilling")) {
                return false;
            }
            if (getIsPreferredBilling() != that.getIsPreferredBilling()) {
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
            // Same hash recipe as the add action; because the two action ids differ, instances
            // with equal arguments still hash apart across the two classes.
            result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
            result = 31 * result + (getIsPreferredShipping() ? 1 : 0);
            result = 31 * result + (getIsPreferredBilling() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "OpenEditAddressFragment("
                    + "actionId=" + getActionId() + "){"
                    + "address=" + getAddress()
                    + ", isPreferredShipping=" + getIsPreferredShipping()
                    + ", isPreferredBilling=" + getIsPreferredBilling()
                    + "}";
        }
    }
}
