/*
 * Collects the navigation actions available from the simplified product screen as static
 * factories, each returning a NavDirections that pairs an action id with its arguments. Most
 * factories forward to the shared NavGraphDirections helpers, openHowItWorks builds an
 * argument-less action, and three actions use the nested classes below. Each nested class keeps
 * its arguments in a string-keyed map, fills it through the constructor and chainable setters, and
 * builds a Bundle only when getArguments is called. For optional flags that were never set, the
 * Bundle gets false. Equality and hashing cover the stored arguments plus the action id.
 */
package com.raldeno.farfetchshop.features.product;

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
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;
import com.raldeno.ui.models.SizeGuideProductUIModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested action types; nothing here keeps state between calls.
 */
public class SimplifiedProductFragmentDirections {
    /**
     * Forwards the flag unchanged, so the dashboard action and its argument handling come from
     * NavGraphDirections.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isFromPLP) {
        return NavGraphDirections.openAccessDashboard(isFromPLP);
    }

    /**
     * The parameter is a nullable String despite its name, and it is passed through as is.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String isFromPLP) {
        return NavGraphDirections.openAccessOnboarding(isFromPLP);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBag openBag(@Nullable String source) {
        return NavGraphDirections.openBag(source);
    }

    /**
     * The gender int and referral page are handed over unchecked; any range rules for gender live
     * in the target helper.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenBrands openBrands(int gender, @NonNull Constants.AppPage referralPage) {
        return NavGraphDirections.openBrands(gender, referralPage);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String categoryId, @NonNull String name
    ) {
        return NavGraphDirections.openCategorySubList(categoryId, name);
    }

    @NonNull
    @CheckResult
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    /**
     * Unlike openProductDetail, this path takes only the product and merchant ids, with no
     * variant, source or size system.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
            int productId, int merchantId
    ) {
        return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
    }

    @NonNull
    @CheckResult
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    @NonNull
    @CheckResult
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    /**
     * Built locally as an ActionOnlyNavDirections, so getArguments yields no arguments and only
     * the action id R.id.openHowItWorks is carried.
     */
    @NonNull
    @CheckResult
    public static NavDirections openHowItWorks() {
        return new ActionOnlyNavDirections(R.id.openHowItWorks);
    }

    @NonNull
    @CheckResult
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @NonNull
    @CheckResult
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenPLP openPLP(
            @NonNull String pageTitle, @NonNull FFSearchQuery searchQuery,
            @NonNull ListingTrackingType trackingType, boolean isFiltersApplied
    ) {
        return NavGraphDirections.openPLP(pageTitle, searchQuery, trackingType, isFiltersApplied);
    }

    /**
     * Arguments are forwarded in the same order they are declared, so swapping the three int ids
     * at a call site would compile but address the wrong product.
     */
    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenProductDetail openProductDetail(
            int defautVariant, int merchantId, int productId, @Nullable String source,
            @Nullable String sizeSystem
    ) {
        return NavGraphDirections.openProductDetail(
                defautVariant, merchantId, productId, source, sizeSystem);
    }

    /**
     * Returns the nested OpenProductNotification; the optional flags can be chained on afterwards
     * and default to false if left alone.
     */
    @NonNull
    @CheckResult
    public static OpenProductNotification openProductNotification(
            @NonNull ProductNotificationUIModel productNotification
    ) {
        return new OpenProductNotification(productNotification);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String title, @NonNull Constants.AppPage referralPage, int gender
    ) {
        return NavGraphDirections.openRecentlyViewedPLP(title, referralPage, gender);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String productId, @NonNull Constants.AppPage referralPage, @NonNull String algo,
            int gender
    ) {
        return NavGraphDirections.openRecommendationsPLP(productId, referralPage, algo, gender);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String title, @NonNull Constants.AppPage referralPage,
            @NonNull String requestType, int gender, int slideCount
    ) {
        return NavGraphDirections.openRecommendedForYouPLP(
                title, referralPage, requestType, gender, slideCount);
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenSearch openSearch(
            @NonNull String brandId, @NonNull SearchEntryPoint entryPoint
    ) {
        return NavGraphDirections.openSearch(brandId, entryPoint);
    }

    /**
     * The nested OpenSizeGuide rejects a null model at construction, despite the factory's only
     * guard being the annotation.
     */
    @NonNull
    @CheckResult
    public static OpenSizeGuide openSizeGuide(@NonNull SizeGuideProductUIModel productInfo) {
        return new OpenSizeGuide(productInfo);
    }

    /**
     * A null size throws IllegalArgumentException from the OpenTailor constructor, since the
     * annotation alone does not stop it at runtime.
     */
    @NonNull
    @CheckResult
    public static OpenTailor openTailor(@NonNull String tailorSize) {
        return new OpenTailor(tailorSize);
    }

    @NonNull
    @CheckResult
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @NonNull
    @CheckResult
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String title, @NonNull Constants.AppPage referralPage,
            @NonNull String requestType, int gender, int slideCount
    ) {
        return NavGraphDirections.openYourWeeklyEditPLP(title, referralPage, requestType, gender, slideCount);
    }

    /**
     * Action carrying one required String argument under the key "tailorSize", targeting
     * R.id.openTailor.
     */
    public static class OpenTailor implements NavDirections {
        /**
         * Raw map from argument name to value; the key strings must match those read in
         * getArguments and the getters, or the value is silently dropped from the Bundle.
         */
        public final HashMap arguments = new HashMap();

        public OpenTailor(@NonNull String tailorSize) {
            // Enforces the non-null contract at runtime, so getArguments and getTailorSize never
            // see a missing required value through this constructor.
            if (tailorSize == null) {
                throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tailorSize", tailorSize);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OpenTailor setTailorSize(@NonNull String tailorSize) {
            // Same check as the constructor, so replacing the value cannot put a null in the map.
            if (tailorSize == null) {
                throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tailorSize", tailorSize);
            // Returns the same instance so setter calls can be chained.
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The key is always present after construction, but the check keeps the Bundle empty
            // rather than failing if the map was emptied through the public field.
            if (arguments.containsKey("tailorSize")) {
                String tailorSize = (String) arguments.get("tailorSize");
                __result.putString("tailorSize", tailorSize);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openTailor;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTailorSize() {
            // Unchecked cast; a non-String stored under this key through the public map would
            // throw ClassCastException here.
            return (String) arguments.get("tailorSize");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Uses getClass rather than instanceof, so a subclass instance never equals an
            // OpenTailor.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            OpenTailor that = (OpenTailor) object;
            // Presence of the key is compared before the value, so a missing key and a key mapped
            // to null count as different.
            if (arguments.containsKey("tailorSize") != that.arguments.containsKey("tailorSize")) {
                return false;
            }
            // Null-aware comparison: two null sizes are equal, and a null on only one side is
            // unequal.
            if (getTailorSize() != null ? !getTailorSize().equals(that.getTailorSize()) : that.getTailorSize() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash; for example a size hash of 5 gives 31*(31*1+5)+actionId
            // = 1116+actionId, with int overflow wrapping silently for large values.
            int result = 1;
            result = 31 * result + (getTailorSize() != null ? getTailorSize().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // For a size "M" this prints OpenTailor(actionId=<id>){tailorSize=M}.
            return "OpenTailor(actionId=" + getActionId() + "){"
                    + "tailorSize=" + getTailorSize()
                    + "}";
        }
    }

    /**
     * Action carrying one required SizeGuideProductUIModel under "productInfo", targeting
     * R.id.openSizeGuide.
     */
    public static class OpenSizeGuide implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenSizeGuide(@NonNull SizeGuideProductUIModel productInfo) {
            // Rejects null up front so the Bundle branch below normally receives a real object.
            if (productInfo == null) {
                throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("productInfo", productInfo);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenSizeGuide setProductInfo(@NonNull SizeGuideProductUIModel productInfo) {
            if (productInfo == null) {
                throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("productInfo", productInfo);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("productInfo")) {
                SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) arguments.get("productInfo");
                // The type check runs on the declared class, not the instance: if the model
                // implements Parcelable it is written with putParcelable. A null value also goes
                // this way, because casting null succeeds.
                if (Parcelable.class.isAssignableFrom(SizeGuideProductUIModel.class) || productInfo == null) {
                    __result.putParcelable("productInfo", Parcelable.class.cast(productInfo));
                } else if (Serializable.class.isAssignableFrom(SizeGuideProductUIModel.class)) {
                    __result.putSerializable("productInfo", Serializable.class.cast(productInfo));
                } else {
                    // Reached only when the model type implements neither interface and the value
                    // is non-null; this fails at navigation time, not at construction.
                    throw new UnsupportedOperationException(SizeGuideProductUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openSizeGuide;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SizeGuideProductUIModel getProductInfo() {
            // Returns whatever object the map holds; it is non-null only as long as the map is
            // changed through the constructor or setter.
            return (SizeGuideProductUIModel) arguments.get("productInfo");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            OpenSizeGuide that = (OpenSizeGuide) object;
            if (arguments.containsKey("productInfo") != that.arguments.containsKey("productInfo")) {
                return false;
            }
            // Delegates to the model's own equals, so action equality is only as precise as
            // SizeGuideProductUIModel's equality.
            if (getProductInfo() != null ? !getProductInfo().equals(that.getProductInfo()) : that.getProductInfo() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Mixes the model hash with the action id the same way OpenTailor does, keeping
            // hashCode consistent with equals.
            result = 31 * result + (getProductInfo() != null ? getProductInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "OpenSizeGuide(actionId=" + getActionId() + "){"
                    + "productInfo=" + getProductInfo()
                    + "}";
        }
    }

    /**
     * Action with one required model under "productNotification" and two optional boolean flags,
     * targeting R.id.openProductNotification.
     */
    public static class OpenProductNotification implements NavDirections {
        public final HashMap arguments = new HashMap();

        public OpenProductNotification(@NonNull ProductNotificationUIModel productNotification) {
            // Only the model is validated; the flags are absent until their setters are called.
            if (productNotification == null) {
                throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("productNotification", productNotification);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OpenProductNotification setShowBottomBar(boolean showBottomBar) {
            // Stores the flag boxed as a Boolean; the getter and getArguments unbox it.
            this.arguments.put("showBottomBar", showBottomBar);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OpenProductNotification setProductNotification(@NonNull ProductNotificationUIModel productNotification) {
            if (productNotification == null) {
                throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("productNotification", productNotification);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OpenProductNotification setFromBagUnavailableVariant(boolean fromBagUnavailableVariant) {
            // Like showBottomBar, this stays absent from the map until set, which matters for
            // equals.
            this.arguments.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // An unset flag is still written to the Bundle as false, so the receiver always finds
            // both boolean keys.
            if (arguments.containsKey("showBottomBar")) {
                boolean showBottomBar = (boolean) arguments.get("showBottomBar");
                __result.putBoolean("showBottomBar", showBottomBar);
            } else {
                __result.putBoolean("showBottomBar", false);
            }
            if (arguments.containsKey("productNotification")) {
                ProductNotificationUIModel productNotification = (ProductNotificationUIModel) arguments.get("productNotification");
                // Same declared-type dispatch as in OpenSizeGuide: Parcelable first, then
                // Serializable, otherwise UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || productNotification == null) {
                    __result.putParcelable("productNotification", Parcelable.class.cast(productNotification));
                } else if (Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
                    __result.putSerializable("productNotification", Serializable.class.cast(productNotification));
                } else {
                    throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // Mirrors the showBottomBar handling, with false written when the flag was never set.
            if (arguments.containsKey("fromBagUnavailableVariant")) {
                boolean fromBagUnavailableVariant = (boolean) arguments.get("fromBagUnavailableVariant");
                __result.putBoolean("fromBagUnavailableVariant", fromBagUnavailableVariant);
            } else {
                __result.putBoolean("fromBagUnavailableVariant", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openProductNotification;
        }

        @SuppressWarnings("unchecked")
        public boolean getShowBottomBar() {
            // Reads the boxed value stored by setShowBottomBar, or false when it was never set.
            return arguments.containsKey("showBottomBar") && (boolean) arguments.get("showBottomBar");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ProductNotificationUIModel getProductNotification() {
            return (ProductNotificationUIModel) arguments.get("productNotification");
        }

        @SuppressWarnings("unchecked")
        public boolean getFromBagUnavailableVariant() {
            // Reads the boxed value stored by setFromBagUnavailableVariant, or false when it was
            // never set.
            return arguments.containsKey("fromBagUnavailableVariant") && (boolean) arguments.get("fromBagUnavailableVariant");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            OpenProductNotification that = (OpenProductNotification) object;
            // Key presence is compared first, so an action built with setShowBottomBar(false) is
            // not equal to one where the flag was never set, even though both getters return false
            // and both Bundles match.
            if (arguments.containsKey("showBottomBar") != that.arguments.containsKey("showBottomBar")) {
                return false;
            }
            if (getShowBottomBar() != that.getShowBottomBar()) {
                return false;
            }
            if (arguments.containsKey("productNotification") != that.arguments.containsKey("productNotification")) {
                return false;
            }
            if (getProductNotification() != null ? !getProductNotification().equals(that.getProductNotification()) : that.getProductNotification() != null) {
                return false;
            }
            // The same presence-then-value check applies to fromBagUnavailableVariant.
            if (arguments.containsKey("fromBagUnavailableVariant") != that.arguments.containsKey("fromBagUnavailableVariant")) {
                return false;
            }
            if (getFromBagUnavailableVariant() != that.getFromBagUnavailableVariant()) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Booleans count as 1 or 0. With showBottomBar true, a model hash h and the other flag
            // false, the result is 953312+961h+actionId, wrapping on overflow.
            result = 31 * result + (getShowBottomBar() ? 1 : 0);
            // The hash ignores key presence, so set-to-false and unset flags hash the same; this
            // is allowed because those actions are already unequal.
            result = 31 * result + (getProductNotification() != null ? getProductNotification().hashCode() : 0);
            result = 31 * result + (getFromBagUnavailableVariant() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Calls every getter; an optional flag that was never set is shown as false.
            return "OpenProductNotification(actionId=" + getActionId() + "){"
                    + "showBottomBar=" + getShowBottomBar()
                    + ", productNotification=" + getProductNotification()
                    + ", fromBagUnavailableVariant=" + getFromBagUnavailableVariant()
                    + "}";
        }
    }
}
