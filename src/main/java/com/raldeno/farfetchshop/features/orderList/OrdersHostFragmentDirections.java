/*
 * Builds navigation directions for the orders host screen. Most factories forward their arguments
 * unchanged to the NavGraphDirections factory of the same name. openHome builds an argument-free
 * action itself, and openOrderDetails returns the nested OpenOrderDetails. OpenOrderDetails keeps
 * its arguments in a map keyed by argument name, where a present key means the value was set. The
 * constructor fills order and isActiveOrders, the setters overwrite them or add merchantOrderId,
 * and getArguments turns the map into the Bundle that navigation reads. An unset merchantOrderId
 * is reported as -1 by both getArguments and its getter, and equals, hashCode and toString read
 * values through the getters.
 */
package com.raldeno.farfetchshop.features.orderList;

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

public class OrdersHostFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String title, @NonNull Constants.AppPage page, int merchantId) {
    return NavGraphDirections.openRecentlyViewedPLP(title, page, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage page, @NonNull String model, int position,
      int merchantId) {
    return NavGraphDirections.openRecommendedForYouPLP(title, page, model, position, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage page, @NonNull String model, int position,
      int merchantId) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, page, model, position, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType trackingType,
      boolean hasSortFilters) {
    return NavGraphDirections.openPLP(title, searchQuery, trackingType, hasSortFilters);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    // Builds the home action locally from R.id.openHome with no arguments, rather than through
    // NavGraphDirections as the sibling orders list directions do.
    return new ActionOnlyNavDirections(R.id.openHome);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String referrerTrackingType,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(referrerTrackingType, entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int brandId, @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(brandId, appPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId, int source, @Nullable String recommendationId,
      @Nullable String recommendationScenario) {
    return NavGraphDirections.openProductDetail(productId, merchantId, source, recommendationId,
        recommendationScenario);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId,
      int merchantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String subCategoriesId, @NonNull String parentName) {
    return NavGraphDirections.openCategorySubList(subCategoriesId, parentName);
  }

  @CheckResult
  @NonNull
  public static OpenOrderDetails openOrderDetails(@NonNull OrderDTO order,
      boolean isActiveOrders) {
    // Both required arguments are fixed here. merchantOrderId is optional and can be added
    // afterwards with setMerchantOrderId.
    return new OpenOrderDetails(order, isActiveOrders);
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String redirectUrl) {
    return NavGraphDirections.openBag(redirectUrl);
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean refreshUponOpening) {
    return NavGraphDirections.openAccessDashboard(refreshUponOpening);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String redirectToCategory) {
    return NavGraphDirections.openAccessOnboarding(redirectToCategory);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage page, @NonNull String model, int position) {
    return NavGraphDirections.openRecommendationsPLP(title, page, model, position);
  }

  public static class OpenOrderDetails implements NavDirections {
    /**
     * Keys must match the names getArguments, the getters and equals look up. A key's presence,
     * not just its value, is part of equality.
     */
    public final HashMap argumentMap = new HashMap();

    @SuppressWarnings("unchecked")
    public OpenOrderDetails(@NonNull OrderDTO order, boolean isActiveOrders) {
      // NonNull is only an annotation, so this runtime check is what stops a null order from being
      // stored when the object is built.
      if (order == null) {
        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("order", order);
      // The boolean is boxed into the map, and getIsActiveOrders unboxes it later. Storing it here
      // is what makes that unboxing find a value.
      argumentMap.put("isActiveOrders", isActiveOrders);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenOrderDetails setOrder(@NonNull OrderDTO order) {
      if (order == null) {
        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
      }
      // Replaces the previous order. The setter returns this so calls can be chained.
      argumentMap.put("order", order);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenOrderDetails setIsActiveOrders(boolean isActiveOrders) {
      // A primitive cannot be null, so no check is needed before overwriting.
      argumentMap.put("isActiveOrders", isActiveOrders);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OpenOrderDetails setMerchantOrderId(int merchantOrderId) {
      // Setting it, even to -1, adds the key. That changes equals compared with an instance where
      // it was never set.
      argumentMap.put("merchantOrderId", merchantOrderId);
      return this;
    }

    @Override
    public int getActionId() {
      // The nav graph action this object triggers. The arguments below are delivered under it.
      return R.id.openOrderDetails;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("order")) {
        OrderDTO order = (OrderDTO) argumentMap.get("order");
        // The choice depends on the OrderDTO class, not on the instance. If OrderDTO is
        // Parcelable, the order is put as a parcelable. Otherwise a null order still takes this
        // branch, and casting null succeeds, so a null entry is stored.
        if (Parcelable.class.isAssignableFrom(OrderDTO.class) || order == null) {
          __outBundle.putParcelable("order", (Parcelable) Parcelable.class.cast(order));
        } else if (Serializable.class.isAssignableFrom(OrderDTO.class)) {
          __outBundle.putSerializable("order", (Serializable) Serializable.class.cast(order));
        } else {
          // Reached only if OrderDTO is neither Parcelable nor Serializable. The failure then
          // appears when the arguments are built, not when the object is constructed.
          throw new UnsupportedOperationException(OrderDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentMap.containsKey("isActiveOrders")) {
        // Unboxing is safe because the containsKey check above guarantees the entry exists.
        boolean isActiveOrders = (boolean) argumentMap.get("isActiveOrders");
        __outBundle.putBoolean("isActiveOrders", isActiveOrders);
      }
      if (argumentMap.containsKey("merchantOrderId")) {
        int merchantOrderId = (int) argumentMap.get("merchantOrderId");
        __outBundle.putInt("merchantOrderId", merchantOrderId);
      } else {
        // The bundle always carries merchantOrderId. For example, directions built without
        // setMerchantOrderId deliver merchantOrderId = -1 to the destination.
        __outBundle.putInt("merchantOrderId", -1);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OrderDTO getOrder() {
      return (OrderDTO) argumentMap.get("order");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsActiveOrders() {
      // The constructor always stores this key, so the unboxing cast finds a Boolean.
      return (boolean) argumentMap.get("isActiveOrders");
    }

    /**
     * Reads the map directly and applies the same -1 that getArguments uses when
     * setMerchantOrderId was never called.
     */
    @SuppressWarnings("unchecked")
    public int getMerchantOrderId() {
      if (!argumentMap.containsKey("merchantOrderId")) {
        return -1;
      }
      return (int) argumentMap.get("merchantOrderId");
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
      OpenOrderDetails that = (OpenOrderDetails) object;
      // Key presence is compared before the values. An instance that set merchantOrderId to -1 is
      // not equal to one that never set it, even though both getters return -1.
      if (argumentMap.containsKey("order") != that.argumentMap.containsKey("order")) {
        return false;
      }
      // Compares orders with OrderDTO.equals, and treats two null orders as equal.
      if (getOrder() != null ? !getOrder().equals(that.getOrder()) : that.getOrder() != null) {
        return false;
      }
      if (argumentMap.containsKey("isActiveOrders") != that.argumentMap.containsKey("isActiveOrders")) {
        return false;
      }
      if (getIsActiveOrders() != that.getIsActiveOrders()) {
        return false;
      }
      if (argumentMap.containsKey("merchantOrderId") != that.argumentMap.containsKey("merchantOrderId")) {
        return false;
      }
      if (getMerchantOrderId() != that.getMerchantOrderId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual multiply-by-31 fold over order, flag, merchant order id and action id. An
      // unset merchantOrderId adds -1, so instances that equals tells apart only by key presence
      // share a hash code.
      result = 31 * result + (getOrder() != null ? getOrder().hashCode() : 0);
      result = 31 * result + (getIsActiveOrders() ? 1 : 0);
      result = 31 * result + getMerchantOrderId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads each argument through its getter; an unset merchant order id prints as -1.
      return "OpenOrderDetails(actionId=" + getActionId() + "){"
          + "order=" + getOrder()
          + ", isActiveOrders=" + getIsActiveOrders()
          + ", merchantOrderId=" + getMerchantOrderId()
          + "}";
    }
  }
}
