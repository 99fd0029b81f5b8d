/*
 * Holds the order details screen's navigation arguments in one untyped map under the keys "order",
 * "merchantOrderId" and "isActiveOrders", and converts that map to and from a Bundle or a
 * SavedStateHandle. The from* factories fail when order is absent or null, and fill in -1 and true
 * for the other two keys when they are missing. The to* methods write those same defaults for
 * absent keys, so the keys stay aligned across a round trip. Typed getters, equals, hashCode and
 * toString all read through the map. The nested Builder fills its own map and hands it to the map
 * constructor in build().
 */
package com.raldeno.farfetchshop.features.orderDetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentMapHelper;
import com.raldeno.sdk.models.order.OrderDTO;

import java.io.Serializable;
import java.util.HashMap;

public class OrderDetailsFragmentArgs implements NavArgs {
  /**
   * Every getter and converter reads this map, so the key strings must match in all of them; a
   * misspelt key is simply treated as absent.
   */
  public final HashMap argumentMap = new HashMap();

  /**
   * Starts with an empty map; the static factories then put each key themselves.
   */
  public OrderDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public OrderDetailsFragmentArgs(HashMap argumentMap) {
    // Copies the entries into this instance's own map, so later changes to the passed map do not
    // reach these args; the values themselves are shared.
    this.argumentMap.putAll(argumentMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OrderDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OrderDetailsFragmentArgs __result = new OrderDetailsFragmentArgs();
    if (ArgumentMapHelper.hasArgument(bundle, "order", OrderDetailsFragmentArgs.class)) {
      // Checks by reflection that OrderDTO can be carried in a Bundle before reading it; the check
      // depends only on the class, so it gives the same answer on every call.
      if (!Parcelable.class.isAssignableFrom(OrderDTO.class) && !Serializable.class.isAssignableFrom(OrderDTO.class)) {
        throw new UnsupportedOperationException(OrderDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      OrderDTO order;
      // Reads the value untyped and casts it; a value of another type stored under "order" fails
      // here with a ClassCastException.
      order = (OrderDTO) bundle.get("order");
      if (order == null) {
        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
      }
      __result.argumentMap.put("order", order);
    } else {
      // order has no default, so a bundle without it cannot produce args.
      throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("merchantOrderId")) {
      int merchantOrderId;
      merchantOrderId = bundle.getInt("merchantOrderId");
      __result.argumentMap.put("merchantOrderId", merchantOrderId);
    } else {
      // A missing merchantOrderId falls back to -1; for example, a bundle holding only order
      // yields merchantOrderId -1 and isActiveOrders true.
      __result.argumentMap.put("merchantOrderId", -1);
    }
    if (bundle.containsKey("isActiveOrders")) {
      boolean isActiveOrders;
      isActiveOrders = bundle.getBoolean("isActiveOrders");
      __result.argumentMap.put("isActiveOrders", isActiveOrders);
    } else {
      __result.argumentMap.put("isActiveOrders", true);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OrderDetailsFragmentArgs fromSavedStateHandle(
          @NonNull SavedStateHandle savedStateHandle) {
    OrderDetailsFragmentArgs __result = new OrderDetailsFragmentArgs();
    // Mirrors fromBundle key by key with the same defaults, but without the class check on
    // OrderDTO.
    if (savedStateHandle.contains("order")) {
      OrderDTO order;
      order = (OrderDTO) savedStateHandle.get("order");
      if (order == null) {
        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
      }
      __result.argumentMap.put("order", order);
    } else {
      throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("merchantOrderId")) {
      int merchantOrderId;
      merchantOrderId = savedStateHandle.get("merchantOrderId");
      __result.argumentMap.put("merchantOrderId", merchantOrderId);
    } else {
      __result.argumentMap.put("merchantOrderId", -1);
    }
    if (savedStateHandle.contains("isActiveOrders")) {
      boolean isActiveOrders;
      isActiveOrders = savedStateHandle.get("isActiveOrders");
      __result.argumentMap.put("isActiveOrders", isActiveOrders);
    } else {
      __result.argumentMap.put("isActiveOrders", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public OrderDTO getOrder() {
    // The factories and both Builder setters reject a null order, so args built through them hold
    // a non-null value here.
    return (OrderDTO) argumentMap.get("order");
  }

  @SuppressWarnings("unchecked")
  public int getMerchantOrderId() {
    // Unboxes the stored Integer; both from* factories store a value, -1 when none was passed.
    return (int) argumentMap.get("merchantOrderId");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsActiveOrders() {
    return (boolean) argumentMap.get("isActiveOrders");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes order only when it is present, trying Parcelable first and then Serializable, the
    // same pair fromBundle checks when reading it back.
    if (argumentMap.containsKey("order")) {
      OrderDTO order = (OrderDTO) argumentMap.get("order");
      // A null order takes the Parcelable branch, so the key is written holding null instead of
      // reaching the exception.
      if (Parcelable.class.isAssignableFrom(OrderDTO.class) || order == null) {
        __result.putParcelable("order", (Parcelable) Parcelable.class.cast(order));
      } else if (Serializable.class.isAssignableFrom(OrderDTO.class)) {
        __result.putSerializable("order", (Serializable) Serializable.class.cast(order));
      } else {
        throw new UnsupportedOperationException(OrderDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (argumentMap.containsKey("merchantOrderId")) {
      int merchantOrderId = (int) argumentMap.get("merchantOrderId");
      __result.putInt("merchantOrderId", merchantOrderId);
    } else {
      // Absent keys are written with the same defaults the factories use, so calling fromBundle on
      // the result gives equal values.
      __result.putInt("merchantOrderId", -1);
    }
    if (argumentMap.containsKey("isActiveOrders")) {
      boolean isActiveOrders = (boolean) argumentMap.get("isActiveOrders");
      __result.putBoolean("isActiveOrders", isActiveOrders);
    } else {
      __result.putBoolean("isActiveOrders", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Uses the same keys, branches and defaults as toBundle, but stores them in a new handle.
    SavedStateHandle __result = new SavedStateHandle();
    if (argumentMap.containsKey("order")) {
      OrderDTO order = (OrderDTO) argumentMap.get("order");
      if (Parcelable.class.isAssignableFrom(OrderDTO.class) || order == null) {
        __result.set("order", (Parcelable) Parcelable.class.cast(order));
      } else if (Serializable.class.isAssignableFrom(OrderDTO.class)) {
        __result.set("order", (Serializable) Serializable.class.cast(order));
      } else {
        throw new UnsupportedOperationException(OrderDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (argumentMap.containsKey("merchantOrderId")) {
      int merchantOrderId = (int) argumentMap.get("merchantOrderId");
      __result.set("merchantOrderId", merchantOrderId);
    } else {
      __result.set("merchantOrderId", -1);
    }
    if (argumentMap.containsKey("isActiveOrders")) {
      boolean isActiveOrders = (boolean) argumentMap.get("isActiveOrders");
      __result.set("isActiveOrders", isActiveOrders);
    } else {
      __result.set("isActiveOrders", true);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OrderDetailsFragmentArgs that = (OrderDetailsFragmentArgs) object;
    // Key presence is compared before each value, so args that lack a key never equal args that
    // hold it, even when the held value equals the default.
    if (argumentMap.containsKey("order") != that.argumentMap.containsKey("order")) {
      return false;
    }
    if (getOrder() != null ? !getOrder().equals(that.getOrder()) : that.getOrder() != null) {
      return false;
    }
    if (argumentMap.containsKey("merchantOrderId") != that.argumentMap.containsKey("merchantOrderId")) {
      return false;
    }
    if (getMerchantOrderId() != that.getMerchantOrderId()) {
      return false;
    }
    if (argumentMap.containsKey("isActiveOrders") != that.argumentMap.containsKey("isActiveOrders")) {
      return false;
    }
    if (getIsActiveOrders() != that.getIsActiveOrders()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the three values with multiplier 31, starting from 1: an order hash of 10,
    // merchantOrderId 5 and isActiveOrders true give 31+10=41, then 41*31+5=1276, then
    // 1276*31+1=39557.
    result = 31 * result + (getOrder() != null ? getOrder().hashCode() : 0);
    result = 31 * result + getMerchantOrderId();
    result = 31 * result + (getIsActiveOrders() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrderDetailsFragmentArgs{"
        + "order=" + getOrder()
        + ", merchantOrderId=" + getMerchantOrderId()
        + ", isActiveOrders=" + getIsActiveOrders()
        + "}";
  }

  /**
   * Edits a private copy of an args map and produces new args through build(); the constructor
   * used decides what the map starts with.
   */
  public static final class Builder {
    public final HashMap argumentMap = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull OrderDetailsFragmentArgs original) {
      // Copies the entries, so the setters leave original unchanged.
      this.argumentMap.putAll(original.argumentMap);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull OrderDTO order) {
      // Rejects null at runtime, because @NonNull by itself is not enforced on callers.
      if (order == null) {
        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
      }
      // Only order is seeded; the other two keys stay absent until their setters run, and toBundle
      // then writes their defaults.
      this.argumentMap.put("order", order);
    }

    @NonNull
    public OrderDetailsFragmentArgs build() {
      // Passes the map through the copying constructor, so later Builder calls do not change args
      // that were already built.
      OrderDetailsFragmentArgs result = new OrderDetailsFragmentArgs(argumentMap);
      return result;
    }

    @NonNull
    public Builder setOrder(@NonNull OrderDTO order) {
      if (order == null) {
        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("order", order);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setMerchantOrderId(int merchantOrderId) {
      // Overwrites any earlier value, including one copied from original.
      this.argumentMap.put("merchantOrderId", merchantOrderId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsActiveOrders(boolean isActiveOrders) {
      this.argumentMap.put("isActiveOrders", isActiveOrders);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OrderDTO getOrder() {
      return (OrderDTO) argumentMap.get("order");
    }

    @SuppressWarnings("unchecked")
    public int getMerchantOrderId() {
      // Reads the Builder's own map, so it reflects the setters called since construction.
      return (int) argumentMap.get("merchantOrderId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsActiveOrders() {
      return (boolean) argumentMap.get("isActiveOrders");
    }
  }
}
