/*
 * Carries one required, non-null argument, a ProductListSizeGuideArgs object under the key args,
 * and moves it between a HashMap, a Bundle and a SavedStateHandle. Reading from either source
 * throws IllegalArgumentException when the key is missing or holds null. Writing chooses
 * putParcelable or putSerializable by checking at runtime which interface ProductListSizeGuideArgs
 * implements. Builder rejects null at every entry point that takes a value, and build copies its
 * map into a new args object.
 */
package com.raldeno.farfetchshop.features.product;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ProductListSizeGuideFragmentArgs implements NavArgs {
  public final HashMap argumentMap = new HashMap();

  public ProductListSizeGuideFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public ProductListSizeGuideFragmentArgs(HashMap argumentMap) {
    this.argumentMap.putAll(argumentMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductListSizeGuideFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductListSizeGuideFragmentArgs __result = new ProductListSizeGuideFragmentArgs();
    // Set before bundle.get so that a parcelled ProductListSizeGuideArgs is recreated with the
    // class loader of this class.
    bundle.setClassLoader(ProductListSizeGuideFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      ProductListSizeGuideArgs args;
      // This reflective check tests the declared type, not the value. If ProductListSizeGuideArgs
      // is neither Parcelable nor Serializable, a bundle cannot hold it, so parsing fails with
      // UnsupportedOperationException before any read.
      if (!Parcelable.class.isAssignableFrom(ProductListSizeGuideArgs.class) && !Serializable.class.isAssignableFrom(ProductListSizeGuideArgs.class)) {
        throw new UnsupportedOperationException(ProductListSizeGuideArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns an untyped object, so the cast throws ClassCastException if args holds
      // some other type.
      args = (ProductListSizeGuideArgs) bundle.get("args");
      // A present key with a null value is rejected just like a missing key, which keeps getArgs
      // non-null after parsing.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.argumentMap.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductListSizeGuideFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductListSizeGuideFragmentArgs __result = new ProductListSizeGuideFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ProductListSizeGuideArgs args;
      // Unlike fromBundle, this makes no Parcelable or Serializable check; only the cast and the
      // null check guard the value.
      args = (ProductListSizeGuideArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.argumentMap.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ProductListSizeGuideArgs getArgs() {
    // Non-null only when the map holds args, as it does after either factory or a Builder. An
    // instance from the no-argument constructor returns null here.
    return (ProductListSizeGuideArgs) argumentMap.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (argumentMap.containsKey("args")) {
      ProductListSizeGuideArgs args = (ProductListSizeGuideArgs) argumentMap.get("args");
      // Parcelable takes precedence when the type implements both interfaces. A null value also
      // goes through putParcelable, because Parcelable.class.cast(null) returns null without
      // checking the type.
      if (Parcelable.class.isAssignableFrom(ProductListSizeGuideArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductListSizeGuideArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        // Reached only when the type implements neither interface, which matches the check in
        // fromBundle.
        throw new UnsupportedOperationException(ProductListSizeGuideArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // When args is absent nothing is written, so the handle stays empty and fromSavedStateHandle
    // would reject it.
    if (argumentMap.containsKey("args")) {
      ProductListSizeGuideArgs args = (ProductListSizeGuideArgs) argumentMap.get("args");
      if (Parcelable.class.isAssignableFrom(ProductListSizeGuideArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductListSizeGuideArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProductListSizeGuideArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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
    ProductListSizeGuideFragmentArgs that = (ProductListSizeGuideFragmentArgs) object;
    // Compares presence before value. The null-safe comparison below then delegates to
    // ProductListSizeGuideArgs.equals.
    if (argumentMap.containsKey("args") != that.argumentMap.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: for args whose hashCode is h, the result is 31 + h; a missing args gives 31.
    int result = 1;
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductListSizeGuideFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    public final HashMap argumentMap = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductListSizeGuideFragmentArgs original) {
      this.argumentMap.putAll(original.argumentMap);
    }

    /**
     * Rejects null at construction, so a builder made this way always holds args. The copy
     * constructor above instead takes whatever the original's map held.
     */
    public Builder(@NonNull ProductListSizeGuideArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("args", args);
    }

    @NonNull
    public ProductListSizeGuideFragmentArgs build() {
      // The constructor copies the map, so later setArgs calls do not change args that were
      // already built.
      ProductListSizeGuideFragmentArgs result = new ProductListSizeGuideFragmentArgs(argumentMap);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ProductListSizeGuideArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("args", args);
      return this;
    }

    @NonNull
    public ProductListSizeGuideArgs getArgs() {
      return (ProductListSizeGuideArgs) argumentMap.get("args");
    }
  }
}
