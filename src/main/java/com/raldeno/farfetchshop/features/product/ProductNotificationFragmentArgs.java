/*
 * Holds the navigation arguments of the product notification screen in one untyped map keyed by
 * argument name, and converts them to and from a Bundle or a SavedStateHandle. Both readers
 * require "productNotification" to be present and non-null. When the two boolean keys are absent,
 * they store "showBottomBar" as true and "fromBagUnavailableVariant" as false, and both writers
 * apply the same defaults. The nested Builder fills a map of the same shape, and build() copies it
 * into a new instance. The typed getters, equals, hashCode and toString all read that map through
 * casts.
 */
package com.raldeno.farfetchshop.features.product;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel;

import java.io.Serializable;
import java.util.HashMap;

import navargs.BundleArgs;

public class ProductNotificationFragmentArgs implements NavArgs {
  /**
   * fromBundle and fromSavedStateHandle always store all three keys, but an instance made from a
   * map or a Builder holds only the keys put into it. A boolean getter on an absent key unboxes
   * null and throws NullPointerException.
   */
  public final HashMap argumentValues = new HashMap();

  /**
   * Starts with an empty map, which the static readers then fill.
   */
  public ProductNotificationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public ProductNotificationFragmentArgs(HashMap argumentValues) {
    // putAll copies the entries, so later changes to the passed map do not reach this instance.
    // The values themselves are shared, not copied.
    this.argumentValues.putAll(argumentValues);
  }

  @NonNull
  public static ProductNotificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductNotificationFragmentArgs __result = new ProductNotificationFragmentArgs();
    // Checks that the bundle carries the required argument
    if (!BundleArgs.containsArgument(bundle, "productNotification", ProductNotificationFragmentArgs.class)) {
      // A missing model has no fallback value, so reading fails here instead of producing args
      // without it.
      throw new IllegalArgumentException("Required argument \"productNotification\" is missing and does not have an android:defaultValue");
    }
    // The test is on the declared class, so its outcome is the same on every call. A model type
    // that is neither Parcelable nor Serializable fails only after the presence check has passed.
    if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
      // The cast throws ClassCastException if the key holds an object of another type.
      ProductNotificationUIModel productNotification = (ProductNotificationUIModel) bundle.get("productNotification");
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      __result.argumentValues.put("productNotification", productNotification);
    } else {
      throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }
    // Presence decides the value. For example, a bundle holding only the model yields
    // showBottomBar true and fromBagUnavailableVariant false.
    if (bundle.containsKey("showBottomBar")) {
      // Bundle.getBoolean returns false when the key maps to a non-boolean value.
      boolean showBottomBar = bundle.getBoolean("showBottomBar");
      __result.argumentValues.put("showBottomBar", showBottomBar);
    } else {
      __result.argumentValues.put("showBottomBar", Boolean.TRUE);
    }
    if (bundle.containsKey("fromBagUnavailableVariant")) {
      boolean fromBagUnavailableVariant = bundle.getBoolean("fromBagUnavailableVariant");
      __result.argumentValues.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
    } else {
      __result.argumentValues.put("fromBagUnavailableVariant", Boolean.FALSE);
    }
    return __result;
  }

  @NonNull
  public static ProductNotificationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductNotificationFragmentArgs __result = new ProductNotificationFragmentArgs();
    // Follows the same contract as fromBundle but skips the Parcelable/Serializable type test.
    if (!savedStateHandle.contains("productNotification")) {
      throw new IllegalArgumentException("Required argument \"productNotification\" is missing and does not have an android:defaultValue");
    }
    ProductNotificationUIModel productNotification = savedStateHandle.get("productNotification");
    if (productNotification == null) {
      throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
    }
    __result.argumentValues.put("productNotification", productNotification);
    if (savedStateHandle.contains("showBottomBar")) {
      // The stored object is unboxed into a primitive, so a key that is present but holds null
      // throws NullPointerException.
      boolean showBottomBar = savedStateHandle.get("showBottomBar");
      __result.argumentValues.put("showBottomBar", showBottomBar);
    } else {
      __result.argumentValues.put("showBottomBar", Boolean.TRUE);
    }
    if (savedStateHandle.contains("fromBagUnavailableVariant")) {
      boolean fromBagUnavailableVariant = savedStateHandle.get("fromBagUnavailableVariant");
      __result.argumentValues.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
    } else {
      __result.argumentValues.put("fromBagUnavailableVariant", Boolean.FALSE);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ProductNotificationUIModel getProductNotification() {
    // The @NonNull return holds only when the key was stored. Otherwise the map lookup yields
    // null.
    return (ProductNotificationUIModel) argumentValues.get("productNotification");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomBar() {
    return (boolean) argumentValues.get("showBottomBar");
  }

  @SuppressWarnings("unchecked")
  public boolean getFromBagUnavailableVariant() {
    return (boolean) argumentValues.get("fromBagUnavailableVariant");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // The model is written only if stored, so a bundle from args lacking it is later rejected by
    // fromBundle.
    if (argumentValues.containsKey("productNotification")) {
      ProductNotificationUIModel productNotification = (ProductNotificationUIModel) argumentValues.get("productNotification");
      // The null branch takes the Parcelable path because Class.cast returns null for a null
      // argument instead of throwing.
      if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || productNotification == null) {
        __outBundle.putParcelable("productNotification", (Parcelable) Parcelable.class.cast(productNotification));
      } else if (Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
        __outBundle.putSerializable("productNotification", (Serializable) Serializable.class.cast(productNotification));
      } else {
        throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // The defaults here match the readers, so toBundle followed by fromBundle round-trips. For
    // example, showBottomBar false is written as false and read back as false.
    if (argumentValues.containsKey("showBottomBar")) {
      boolean showBottomBar = (boolean) argumentValues.get("showBottomBar");
      __outBundle.putBoolean("showBottomBar", showBottomBar);
    } else {
      __outBundle.putBoolean("showBottomBar", true);
    }
    if (argumentValues.containsKey("fromBagUnavailableVariant")) {
      boolean fromBagUnavailableVariant = (boolean) argumentValues.get("fromBagUnavailableVariant");
      __outBundle.putBoolean("fromBagUnavailableVariant", fromBagUnavailableVariant);
    } else {
      __outBundle.putBoolean("fromBagUnavailableVariant", false);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, but stores the same keys and defaults in a new SavedStateHandle.
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (argumentValues.containsKey("productNotification")) {
      ProductNotificationUIModel productNotification = (ProductNotificationUIModel) argumentValues.get("productNotification");
      if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || productNotification == null) {
        __outSavedStateHandle.set("productNotification", (Parcelable) Parcelable.class.cast(productNotification));
      } else if (Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
        __outSavedStateHandle.set("productNotification", (Serializable) Serializable.class.cast(productNotification));
      } else {
        throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (argumentValues.containsKey("showBottomBar")) {
      boolean showBottomBar = (boolean) argumentValues.get("showBottomBar");
      __outSavedStateHandle.set("showBottomBar", showBottomBar);
    } else {
      __outSavedStateHandle.set("showBottomBar", Boolean.TRUE);
    }
    if (argumentValues.containsKey("fromBagUnavailableVariant")) {
      boolean fromBagUnavailableVariant = (boolean) argumentValues.get("fromBagUnavailableVariant");
      __outSavedStateHandle.set("fromBagUnavailableVariant", fromBagUnavailableVariant);
    } else {
      __outSavedStateHandle.set("fromBagUnavailableVariant", Boolean.FALSE);
    }
    return __outSavedStateHandle;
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
    ProductNotificationFragmentArgs that = (ProductNotificationFragmentArgs) object;
    // Presence is compared before value, so two instances differ when only one of them holds the
    // key.
    if (argumentValues.containsKey("productNotification") != that.argumentValues.containsKey("productNotification")) {
      return false;
    }
    if (getProductNotification() != null ? !getProductNotification().equals(that.getProductNotification()) : that.getProductNotification() != null) {
      return false;
    }
    if (argumentValues.containsKey("showBottomBar") != that.argumentValues.containsKey("showBottomBar")) {
      return false;
    }
    if (getShowBottomBar() != that.getShowBottomBar()) {
      return false;
    }
    if (argumentValues.containsKey("fromBagUnavailableVariant") != that.argumentValues.containsKey("fromBagUnavailableVariant")) {
      return false;
    }
    if (getFromBagUnavailableVariant() != that.getFromBagUnavailableVariant()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the same three values that equals compares, using multiplier 31. For example, a
    // null model with true and false gives 31, then 31*31+1 = 962, then 962*31+0 = 29822.
    result = 31 * result + (getProductNotification() != null ? getProductNotification().hashCode() : 0);
    result = 31 * result + (getShowBottomBar() ? 1 : 0);
    result = 31 * result + (getFromBagUnavailableVariant() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Builds the text from the getters, so it is subject to the same unboxing rule for absent
    // booleans.
    StringBuilder builder = new StringBuilder();
    builder.append("ProductNotificationFragmentArgs{");
    builder.append("productNotification=").append(getProductNotification());
    builder.append(", ");
    builder.append("showBottomBar=").append(getShowBottomBar());
    builder.append(", ");
    builder.append("fromBagUnavailableVariant=").append(getFromBagUnavailableVariant());
    builder.append("}");
    return builder.toString();
  }

  /**
   * Holds a mutable map that starts either as a copy of existing args or with only the required
   * model. The optional booleans enter the map only when their setters are called.
   */
  public static final class Builder {
    public final HashMap argumentValues = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductNotificationFragmentArgs original) {
      // Copying keeps the builder's later setter calls from altering the original args.
      this.argumentValues.putAll(original.argumentValues);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductNotificationUIModel productNotification) {
      // @NonNull is only an annotation and is not enforced at runtime, so null is rejected
      // explicitly.
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("productNotification", productNotification);
    }

    @NonNull
    public ProductNotificationFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being changed or reused without
      // affecting args already built.
      ProductNotificationFragmentArgs result = new ProductNotificationFragmentArgs(argumentValues);
      return result;
    }

    @NonNull
    public Builder setProductNotification(@NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("productNotification", productNotification);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setShowBottomBar(boolean showBottomBar) {
      // The primitive is autoboxed to Boolean before it is stored.
      this.argumentValues.put("showBottomBar", showBottomBar);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setFromBagUnavailableVariant(boolean fromBagUnavailableVariant) {
      this.argumentValues.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductNotificationUIModel getProductNotification() {
      return (ProductNotificationUIModel) argumentValues.get("productNotification");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomBar() {
      // Throws NullPointerException if the builder was started from a model alone and
      // setShowBottomBar was never called.
      return (boolean) argumentValues.get("showBottomBar");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromBagUnavailableVariant() {
      // Follows the same unboxing rule as getShowBottomBar when the key was never set.
      return (boolean) argumentValues.get("fromBagUnavailableVariant");
    }
  }
}
