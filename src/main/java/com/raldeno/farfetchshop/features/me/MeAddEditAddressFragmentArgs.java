/*
 * Holds the three arguments of the add/edit address screen in a map keyed by argument name: an
 * optional address and two preferred flags. It converts them to and from a Bundle or a
 * SavedStateHandle. fromBundle and fromSavedStateHandle fill every key, using null for a missing
 * address and false for a missing flag. toBundle and toSavedStateHandle write every key with the
 * same defaults. The Builder collects values in its own map, and build copies them into a new
 * instance.
 */
package com.raldeno.farfetchshop.features.me;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.sdk.models.addresses.FlatAddressDTO;

import java.io.Serializable;
import java.util.HashMap;

import navargs.ArgumentBinder;

public class MeAddEditAddressFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. The getters cast whatever they find here, so each key
   * must hold a value of the type its getter expects.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public MeAddEditAddressFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later changes to the passed map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Leaves the map empty; the static factories fill it afterwards.
   */
  @SuppressWarnings("unchecked")
  public MeAddEditAddressFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MeAddEditAddressFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MeAddEditAddressFragmentArgs __result = new MeAddEditAddressFragmentArgs();
    if (ArgumentBinder.hasArgument(bundle, "address", MeAddEditAddressFragmentArgs.class)) {
      // The address is read only when FlatAddressDTO is Parcelable or Serializable; otherwise a
      // present address makes this method throw UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(FlatAddressDTO.class) || Serializable.class.isAssignableFrom(FlatAddressDTO.class)) {
        __result.arguments.put("address", (FlatAddressDTO) bundle.get("address"));
      } else {
        throw new UnsupportedOperationException(FlatAddressDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing address is stored as an explicit null, so the key is present and equals treats
      // it as set.
      __result.arguments.put("address", null);
    }
    // Each flag defaults to false when absent. For example, a bundle holding only
    // isPreferredShipping=true yields a null address, shipping true and billing false.
    if (bundle.containsKey("isPreferredShipping")) {
      boolean isPreferredShipping = bundle.getBoolean("isPreferredShipping");
      __result.arguments.put("isPreferredShipping", isPreferredShipping);
    } else {
      __result.arguments.put("isPreferredShipping", false);
    }
    if (bundle.containsKey("isPreferredBilling")) {
      boolean isPreferredBilling = bundle.getBoolean("isPreferredBilling");
      __result.arguments.put("isPreferredBilling", isPreferredBilling);
    } else {
      __result.arguments.put("isPreferredBilling", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MeAddEditAddressFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    MeAddEditAddressFragmentArgs __result = new MeAddEditAddressFragmentArgs();
    // Uses the same defaults as fromBundle, but the values come straight from the handle without
    // the type check.
    if (savedStateHandle.contains("address")) {
      FlatAddressDTO address;
      address = savedStateHandle.get("address");
      __result.arguments.put("address", address);
    } else {
      __result.arguments.put("address", null);
    }
    if (savedStateHandle.contains("isPreferredShipping")) {
      boolean isPreferredShipping;
      isPreferredShipping = savedStateHandle.get("isPreferredShipping");
      __result.arguments.put("isPreferredShipping", isPreferredShipping);
    } else {
      __result.arguments.put("isPreferredShipping", false);
    }
    if (savedStateHandle.contains("isPreferredBilling")) {
      boolean isPreferredBilling;
      isPreferredBilling = savedStateHandle.get("isPreferredBilling");
      __result.arguments.put("isPreferredBilling", isPreferredBilling);
    } else {
      __result.arguments.put("isPreferredBilling", false);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public FlatAddressDTO getAddress() {
    return (FlatAddressDTO) arguments.get("address");
  }

  /**
   * Unboxes the stored Boolean, so the key must be present with a non-null value, as both static
   * factories ensure.
   */
  @SuppressWarnings("unchecked")
  public boolean getIsPreferredShipping() {
    return (boolean) arguments.get("isPreferredShipping");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsPreferredBilling() {
    return (boolean) arguments.get("isPreferredBilling");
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
    MeAddEditAddressFragmentArgs that = (MeAddEditAddressFragmentArgs) object;
    // Two instances are equal only when each key is present in both or in neither and the values
    // match. Addresses are compared with equals, and a null address matches only another null.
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
    return true;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // Combines the fields with a multiplier of 31. For a null address, shipping true and billing
    // false: 31*1+0=31, then 31*31+1=962, then 962*31+0=29822.
    __result = 31 * __result + (getAddress() != null ? getAddress().hashCode() : 0);
    __result = 31 * __result + (getIsPreferredShipping() ? 1 : 0);
    __result = 31 * __result + (getIsPreferredBilling() ? 1 : 0);
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("address")) {
      FlatAddressDTO address = (FlatAddressDTO) arguments.get("address");
      // A null address takes the Parcelable branch and is stored as a null parcelable. A non-null
      // address uses putParcelable if the type is Parcelable, otherwise putSerializable if it is
      // Serializable; if it is neither, the call throws.
      if (Parcelable.class.isAssignableFrom(FlatAddressDTO.class) || address == null) {
        __result.putParcelable("address", Parcelable.class.cast(address));
      } else if (Serializable.class.isAssignableFrom(FlatAddressDTO.class)) {
        __result.putSerializable("address", Serializable.class.cast(address));
      } else {
        throw new UnsupportedOperationException(FlatAddressDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writing the absent address as null, together with the false defaults below, means the
      // bundle always carries all three keys.
      __result.putSerializable("address", null);
    }
    if (arguments.containsKey("isPreferredShipping")) {
      boolean isPreferredShipping = (boolean) arguments.get("isPreferredShipping");
      __result.putBoolean("isPreferredShipping", isPreferredShipping);
    } else {
      __result.putBoolean("isPreferredShipping", false);
    }
    if (arguments.containsKey("isPreferredBilling")) {
      boolean isPreferredBilling = (boolean) arguments.get("isPreferredBilling");
      __result.putBoolean("isPreferredBilling", isPreferredBilling);
    } else {
      __result.putBoolean("isPreferredBilling", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, writing the same keys and defaults into a new SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("address")) {
      FlatAddressDTO address = (FlatAddressDTO) arguments.get("address");
      if (Parcelable.class.isAssignableFrom(FlatAddressDTO.class) || address == null) {
        __result.set("address", Parcelable.class.cast(address));
      } else if (Serializable.class.isAssignableFrom(FlatAddressDTO.class)) {
        __result.set("address", Serializable.class.cast(address));
      } else {
        throw new UnsupportedOperationException(FlatAddressDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("address", null);
    }
    if (arguments.containsKey("isPreferredShipping")) {
      boolean isPreferredShipping = (boolean) arguments.get("isPreferredShipping");
      __result.set("isPreferredShipping", isPreferredShipping);
    } else {
      __result.set("isPreferredShipping", false);
    }
    if (arguments.containsKey("isPreferredBilling")) {
      boolean isPreferredBilling = (boolean) arguments.get("isPreferredBilling");
      __result.set("isPreferredBilling", isPreferredBilling);
    } else {
      __result.set("isPreferredBilling", false);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "MeAddEditAddressFragmentArgs{"
        + "address=" + getAddress()
        + ", isPreferredShipping=" + getIsPreferredShipping()
        + ", isPreferredBilling=" + getIsPreferredBilling()
        + "}";
  }

  /**
   * Mutable collector for the arguments. Its map is separate from the instance it was copied from
   * and from any instance it builds.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MeAddEditAddressFragmentArgs original) {
      // Copies the original's entries, so changes made through this builder leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    /**
     * The constructor copies the map again, so the builder can keep changing after build without
     * affecting the built instance. Keys that were never set stay absent, so the built instance's
     * flag getters require both flags to have been set.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public MeAddEditAddressFragmentArgs build() {
      MeAddEditAddressFragmentArgs result = new MeAddEditAddressFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter overwrites its key and returns this so calls can be chained. A null address is
     * still stored as a present key.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setAddress(@Nullable FlatAddressDTO address) {
      this.arguments.put("address", address);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setIsPreferredShipping(boolean isPreferredShipping) {
      this.arguments.put("isPreferredShipping", isPreferredShipping);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setIsPreferredBilling(boolean isPreferredBilling) {
      this.arguments.put("isPreferredBilling", isPreferredBilling);
      return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public FlatAddressDTO getAddress() {
      return (FlatAddressDTO) arguments.get("address");
    }

    /**
     * Unboxes like the outer getters, so the flag must have been set or copied in first.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsPreferredShipping() {
      return (boolean) arguments.get("isPreferredShipping");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPreferredBilling() {
      return (boolean) arguments.get("isPreferredBilling");
    }
  }
}
