/*
 * Holds the navigation arguments of the product size guide screen, whose one required argument is
 * productInfo, a SizeGuideProductUIModel. Values live in a raw HashMap keyed by argument name.
 * fromBundle and fromSavedStateHandle fill that map from incoming state and throw when the key is
 * missing or its value is null. toBundle and toSavedStateHandle write the value back as a
 * Parcelable or a Serializable. The Builder copies or sets the same map, and build() hands it to
 * the map constructor; equals, hashCode and toString look only at productInfo.
 */
package com.raldeno.farfetchshop.features.sizeguide;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.ui.models.SizeGuideProductUIModel;

import java.io.Serializable;
import java.util.HashMap;

public class ProductSizeGuideFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; only productInfo is read or written.
   */
  public final HashMap arguments = new HashMap();

  public ProductSizeGuideFragmentArgs() {
  }

  public ProductSizeGuideFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductSizeGuideFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductSizeGuideFragmentArgs __result = new ProductSizeGuideFragmentArgs();
    // Lets the bundle unmarshal the model with this app's class loader before get() reads it.
    bundle.setClassLoader(ProductSizeGuideFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("productInfo")) {
      // The test is on the class, not the value, so it fails only if SizeGuideProductUIModel
      // implements neither interface.
      if (Parcelable.class.isAssignableFrom(SizeGuideProductUIModel.class) || Serializable.class.isAssignableFrom(SizeGuideProductUIModel.class)) {
        SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) bundle.get("productInfo");
        if (productInfo == null) {
          throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("productInfo", productInfo);
      } else {
        throw new UnsupportedOperationException(SizeGuideProductUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default exists, so a bundle without productInfo is rejected instead of yielding empty
      // args.
      throw new IllegalArgumentException("Required argument \"productInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductSizeGuideFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductSizeGuideFragmentArgs __result = new ProductSizeGuideFragmentArgs();
    if (savedStateHandle.contains("productInfo")) {
      // There is no interface check here; the stored object is cast straight to the model.
      SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) savedStateHandle.get("productInfo");
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("productInfo", productInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"productInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SizeGuideProductUIModel getProductInfo() {
    // Null when the map lacks the key, as after the no-argument constructor.
    return (SizeGuideProductUIModel) arguments.get("productInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("productInfo")) {
      SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) arguments.get("productInfo");
      // A Parcelable type, or a null value, goes through putParcelable; without the key the bundle
      // stays empty.
      if (Parcelable.class.isAssignableFrom(SizeGuideProductUIModel.class) || productInfo == null) {
        __result.putParcelable("productInfo", Parcelable.class.cast(productInfo));
      } else if (Serializable.class.isAssignableFrom(SizeGuideProductUIModel.class)) {
        __result.putSerializable("productInfo", Serializable.class.cast(productInfo));
      } else {
        throw new UnsupportedOperationException(SizeGuideProductUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("productInfo")) {
      SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) arguments.get("productInfo");
      if (Parcelable.class.isAssignableFrom(SizeGuideProductUIModel.class) || productInfo == null) {
        // Makes the same choice as toBundle, writing into a new SavedStateHandle under the same
        // key.
        __result.set("productInfo", (Parcelable) Parcelable.class.cast(productInfo));
      } else if (Serializable.class.isAssignableFrom(SizeGuideProductUIModel.class)) {
        __result.set("productInfo", (Serializable) Serializable.class.cast(productInfo));
      } else {
        throw new UnsupportedOperationException(SizeGuideProductUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ProductSizeGuideFragmentArgs that = (ProductSizeGuideFragmentArgs) object;
    // An entry holding null counts as different from no entry at all.
    if (arguments.containsKey("productInfo") != that.arguments.containsKey("productInfo")) {
      return false;
    }
    if (getProductInfo() != null ? !getProductInfo().equals(that.getProductInfo()) : that.getProductInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes productInfo alone from a seed of 1, so args without it hash to 31 * 1 + 0 = 31.
    result = 31 * result + (getProductInfo() != null ? getProductInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductSizeGuideFragmentArgs{"
        + "productInfo=" + getProductInfo()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull ProductSizeGuideFragmentArgs original) {
      // Copies the entries into the builder's own map, so later setters leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull SizeGuideProductUIModel productInfo) {
      // @NonNull does not stop a null at run time, hence the explicit check.
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productInfo", productInfo);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductSizeGuideFragmentArgs build() {
      // The constructor copies this map, so reusing the builder after build() leaves built args
      // unchanged.
      ProductSizeGuideFragmentArgs result = new ProductSizeGuideFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setProductInfo(@NonNull SizeGuideProductUIModel productInfo) {
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productInfo", productInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SizeGuideProductUIModel getProductInfo() {
      return (SizeGuideProductUIModel) arguments.get("productInfo");
    }
  }
}
