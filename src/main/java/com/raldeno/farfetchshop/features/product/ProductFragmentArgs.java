/*
 * Holds the arguments of a product screen in a string-keyed HashMap and converts them to and from
 * a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read seven keys. They
 * reject a missing productID and fill other absent keys with -1 for the two remaining ints and
 * null for the four strings. toBundle and toSavedStateHandle write the same keys with the same
 * defaults. The typed getters cast map entries back, so every read relies on the key having been
 * stored. Builder collects values in its own map, and build copies that map into a new args
 * object.
 */
package com.raldeno.farfetchshop.features.product;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProductFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names as stored in a Bundle, so the image URL lives under image_url
   * rather than imageUrl. Values are boxed Integer or String. The map is raw, public and mutable,
   * so whatever is put here must match the casts in the getters.
   */
  public final HashMap argumentMap = new HashMap();

  /**
   * Starts with an empty map, which fromBundle and fromSavedStateHandle then fill. Until productID
   * and the int keys are present, their getters throw on unboxing.
   */
  public ProductFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public ProductFragmentArgs(HashMap argumentMap) {
    // Copies the entries into this object's own map, so later changes to the passed map, such as
    // further Builder setters, do not reach this instance. The values themselves are shared, not
    // copied.
    this.argumentMap.putAll(argumentMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductFragmentArgs __result = new ProductFragmentArgs();
    // Set before any read so that values unparcelled from the bundle resolve their classes through
    // the loader of this class.
    bundle.setClassLoader(ProductFragmentArgs.class.getClassLoader());
    // productID has no default. If it is absent, parsing ends with IllegalArgumentException before
    // any other key is read.
    if (bundle.containsKey("productID")) {
      int productID;
      productID = bundle.getInt("productID");
      __result.argumentMap.put("productID", productID);
    } else {
      throw new IllegalArgumentException("Required argument \"productID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("merchantID")) {
      int merchantID;
      merchantID = bundle.getInt("merchantID");
      __result.argumentMap.put("merchantID", merchantID);
    } else {
      // An absent merchantID is stored as -1, the same value toBundle writes when the map lacks
      // it, so reading and writing agree.
      __result.argumentMap.put("merchantID", -1);
    }
    if (bundle.containsKey("navigationGender")) {
      int navigationGender;
      navigationGender = bundle.getInt("navigationGender");
      __result.argumentMap.put("navigationGender", navigationGender);
    } else {
      __result.argumentMap.put("navigationGender", -1);
    }
    if (bundle.containsKey("productSize")) {
      String productSize;
      // getString returns null for a key that exists but holds null, so a null size and an absent
      // size both end as a null entry.
      productSize = bundle.getString("productSize");
      __result.argumentMap.put("productSize", productSize);
    } else {
      __result.argumentMap.put("productSize", null);
    }
    if (bundle.containsKey("scaleId")) {
      String scaleId;
      scaleId = bundle.getString("scaleId");
      __result.argumentMap.put("scaleId", scaleId);
    } else {
      __result.argumentMap.put("scaleId", null);
    }
    if (bundle.containsKey("viewTransitionName")) {
      String viewTransitionName;
      viewTransitionName = bundle.getString("viewTransitionName");
      __result.argumentMap.put("viewTransitionName", viewTransitionName);
    } else {
      __result.argumentMap.put("viewTransitionName", null);
    }
    // Read under image_url, the same key used by toBundle, toSavedStateHandle and
    // Builder.setImageUrl.
    if (bundle.containsKey("image_url")) {
      String imageUrl;
      imageUrl = bundle.getString("image_url");
      __result.argumentMap.put("image_url", imageUrl);
    } else {
      __result.argumentMap.put("image_url", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ProductFragmentArgs __result = new ProductFragmentArgs();
    if (savedStateHandle.contains("productID")) {
      int productID;
      // SavedStateHandle.get returns the stored object, and assigning it to int unboxes it. A
      // stored null therefore throws NullPointerException, and a non-Integer throws
      // ClassCastException.
      productID = savedStateHandle.get("productID");
      __result.argumentMap.put("productID", productID);
    } else {
      throw new IllegalArgumentException("Required argument \"productID\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("merchantID")) {
      int merchantID;
      merchantID = savedStateHandle.get("merchantID");
      __result.argumentMap.put("merchantID", merchantID);
    } else {
      __result.argumentMap.put("merchantID", -1);
    }
    if (savedStateHandle.contains("navigationGender")) {
      int navigationGender;
      navigationGender = savedStateHandle.get("navigationGender");
      __result.argumentMap.put("navigationGender", navigationGender);
    } else {
      __result.argumentMap.put("navigationGender", -1);
    }
    if (savedStateHandle.contains("productSize")) {
      String productSize;
      productSize = savedStateHandle.get("productSize");
      __result.argumentMap.put("productSize", productSize);
    } else {
      __result.argumentMap.put("productSize", null);
    }
    if (savedStateHandle.contains("scaleId")) {
      String scaleId;
      scaleId = savedStateHandle.get("scaleId");
      __result.argumentMap.put("scaleId", scaleId);
    } else {
      __result.argumentMap.put("scaleId", null);
    }
    if (savedStateHandle.contains("viewTransitionName")) {
      String viewTransitionName;
      viewTransitionName = savedStateHandle.get("viewTransitionName");
      __result.argumentMap.put("viewTransitionName", viewTransitionName);
    } else {
      __result.argumentMap.put("viewTransitionName", null);
    }
    if (savedStateHandle.contains("image_url")) {
      String imageUrl;
      imageUrl = savedStateHandle.get("image_url");
      __result.argumentMap.put("image_url", imageUrl);
    } else {
      __result.argumentMap.put("image_url", null);
    }
    return __result;
  }

  public int getProductID() {
    // Unboxes the stored Integer. With no productID entry, get returns null and the cast throws
    // NullPointerException. fromBundle, fromSavedStateHandle and Builder(int) each store
    // productID, so args from those paths always have it.
    return (int) argumentMap.get("productID");
  }

  public int getMerchantID() {
    // Follows the same unboxing rule. Args built from a Builder that set only productID have no
    // merchantID entry, so this getter throws on them until the key is set or the args pass
    // through toBundle and fromBundle, which adds -1.
    return (int) argumentMap.get("merchantID");
  }

  public int getNavigationGender() {
    return (int) argumentMap.get("navigationGender");
  }

  @Nullable
  public String getProductSize() {
    // Returns null both for a stored null and for a missing key, so callers cannot tell the two
    // apart here; equals can, through containsKey.
    return (String) argumentMap.get("productSize");
  }

  @Nullable
  public String getScaleId() {
    return (String) argumentMap.get("scaleId");
  }

  @Nullable
  public String getViewTransitionName() {
    return (String) argumentMap.get("viewTransitionName");
  }

  @Nullable
  public String getImageUrl() {
    return (String) argumentMap.get("image_url");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // productID is written only when present and gets no default, so fromBundle rejects a bundle
    // made from args that lack it.
    if (argumentMap.containsKey("productID")) {
      int productID = (int) argumentMap.get("productID");
      __result.putInt("productID", productID);
    }
    if (argumentMap.containsKey("merchantID")) {
      int merchantID = (int) argumentMap.get("merchantID");
      __result.putInt("merchantID", merchantID);
    } else {
      // Example: new Builder(7).build() holds only productID. This method writes merchantID -1 and
      // navigationGender -1, so fromBundle on the result yields productID 7, -1, -1 and four
      // nulls.
      __result.putInt("merchantID", -1);
    }
    if (argumentMap.containsKey("navigationGender")) {
      int navigationGender = (int) argumentMap.get("navigationGender");
      __result.putInt("navigationGender", navigationGender);
    } else {
      __result.putInt("navigationGender", -1);
    }
    if (argumentMap.containsKey("productSize")) {
      String productSize = (String) argumentMap.get("productSize");
      __result.putString("productSize", productSize);
    } else {
      // putString with null stores the key with a null value, so fromBundle finds the key present
      // and reads null back.
      __result.putString("productSize", null);
    }
    if (argumentMap.containsKey("scaleId")) {
      String scaleId = (String) argumentMap.get("scaleId");
      __result.putString("scaleId", scaleId);
    } else {
      __result.putString("scaleId", null);
    }
    if (argumentMap.containsKey("viewTransitionName")) {
      String viewTransitionName = (String) argumentMap.get("viewTransitionName");
      __result.putString("viewTransitionName", viewTransitionName);
    } else {
      __result.putString("viewTransitionName", null);
    }
    if (argumentMap.containsKey("image_url")) {
      String imageUrl = (String) argumentMap.get("image_url");
      __result.putString("image_url", imageUrl);
    } else {
      __result.putString("image_url", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, setting the same values and defaults on a fresh handle instead
    // of a Bundle.
    SavedStateHandle __result = new SavedStateHandle();
    if (argumentMap.containsKey("productID")) {
      int productID = (int) argumentMap.get("productID");
      __result.set("productID", productID);
    }
    if (argumentMap.containsKey("merchantID")) {
      int merchantID = (int) argumentMap.get("merchantID");
      __result.set("merchantID", merchantID);
    } else {
      __result.set("merchantID", -1);
    }
    if (argumentMap.containsKey("navigationGender")) {
      int navigationGender = (int) argumentMap.get("navigationGender");
      __result.set("navigationGender", navigationGender);
    } else {
      __result.set("navigationGender", -1);
    }
    if (argumentMap.containsKey("productSize")) {
      String productSize = (String) argumentMap.get("productSize");
      __result.set("productSize", productSize);
    } else {
      __result.set("productSize", null);
    }
    if (argumentMap.containsKey("scaleId")) {
      String scaleId = (String) argumentMap.get("scaleId");
      __result.set("scaleId", scaleId);
    } else {
      __result.set("scaleId", null);
    }
    if (argumentMap.containsKey("viewTransitionName")) {
      String viewTransitionName = (String) argumentMap.get("viewTransitionName");
      __result.set("viewTransitionName", viewTransitionName);
    } else {
      __result.set("viewTransitionName", null);
    }
    if (argumentMap.containsKey("image_url")) {
      String imageUrl = (String) argumentMap.get("image_url");
      __result.set("image_url", imageUrl);
    } else {
      __result.set("image_url", null);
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
    ProductFragmentArgs that = (ProductFragmentArgs) object;
    // Compares each key first by presence, then by value. An entry holding null and a missing
    // entry therefore differ here, even though both getters return null.
    if (argumentMap.containsKey("productID") != that.argumentMap.containsKey("productID")) {
      return false;
    }
    if (getProductID() != that.getProductID()) {
      return false;
    }
    if (argumentMap.containsKey("merchantID") != that.argumentMap.containsKey("merchantID")) {
      return false;
    }
    if (getMerchantID() != that.getMerchantID()) {
      return false;
    }
    if (argumentMap.containsKey("navigationGender") != that.argumentMap.containsKey("navigationGender")) {
      return false;
    }
    if (getNavigationGender() != that.getNavigationGender()) {
      return false;
    }
    if (argumentMap.containsKey("productSize") != that.argumentMap.containsKey("productSize")) {
      return false;
    }
    // Null-safe string comparison: the values match when both are null, or when equals holds on
    // the non-null side.
    if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
      return false;
    }
    if (argumentMap.containsKey("scaleId") != that.argumentMap.containsKey("scaleId")) {
      return false;
    }
    if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
      return false;
    }
    if (argumentMap.containsKey("viewTransitionName") != that.argumentMap.containsKey("viewTransitionName")) {
      return false;
    }
    if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
      return false;
    }
    if (argumentMap.containsKey("image_url") != that.argumentMap.containsKey("image_url")) {
      return false;
    }
    if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the seven getter values with multiplier 31 in the same order that equals checks them,
    // so equal args hash alike; presence is not hashed. Example: productID 5, both other ints -1
    // and all strings null give 1, 36, 1115, 34564, then four more steps of ×31 with int overflow
    // wrapping, ending at 1855808772.
    int result = 1;
    result = 31 * result + getProductID();
    result = 31 * result + getMerchantID();
    result = 31 * result + getNavigationGender();
    result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
    result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
    result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
    result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Uses the getters, so it shares their unboxing rule. The image_url entry is printed as
    // imageUrl.
    return "ProductFragmentArgs{"
        + "productID=" + getProductID()
        + ", merchantID=" + getMerchantID()
        + ", navigationGender=" + getNavigationGender()
        + ", productSize=" + getProductSize()
        + ", scaleId=" + getScaleId()
        + ", viewTransitionName=" + getViewTransitionName()
        + ", imageUrl=" + getImageUrl()
        + "}";
  }

  /**
   * Accumulates values in its own map. Each setter overwrites its key and returns this for
   * chaining. build hands a copy of the map to a new ProductFragmentArgs, so one builder can
   * produce several independent args objects.
   */
  public static final class Builder {
    public final HashMap argumentMap = new HashMap();

    public Builder(int productID) {
      // Stores only productID. The other keys stay absent until their setters run, and build does
      // not fill them in.
      this.argumentMap.put("productID", productID);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductFragmentArgs original) {
      // Copies the original's entries, so editing this builder leaves the original args unchanged.
      this.argumentMap.putAll(original.argumentMap);
    }

    @NonNull
    public ProductFragmentArgs build() {
      ProductFragmentArgs result = new ProductFragmentArgs(argumentMap);
      return result;
    }

    @NonNull
    public Builder setProductID(int productID) {
      this.argumentMap.put("productID", productID);
      return this;
    }

    @NonNull
    public Builder setMerchantID(int merchantID) {
      this.argumentMap.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public Builder setNavigationGender(int navigationGender) {
      this.argumentMap.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public Builder setProductSize(@Nullable String productSize) {
      // Null is stored as a present entry, which equals treats differently from never calling this
      // setter.
      this.argumentMap.put("productSize", productSize);
      return this;
    }

    @NonNull
    public Builder setScaleId(@Nullable String scaleId) {
      this.argumentMap.put("scaleId", scaleId);
      return this;
    }

    @NonNull
    public Builder setViewTransitionName(@Nullable String viewTransitionName) {
      this.argumentMap.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    public Builder setImageUrl(@Nullable String imageUrl) {
      this.argumentMap.put("image_url", imageUrl);
      return this;
    }

    public int getProductID() {
      return (int) argumentMap.get("productID");
    }

    public int getMerchantID() {
      // Throws NullPointerException when the key has no entry. merchantID and navigationGender
      // have none until their setters run, unless the builder was copied from args that held them.
      return (int) argumentMap.get("merchantID");
    }

    public int getNavigationGender() {
      return (int) argumentMap.get("navigationGender");
    }

    @Nullable
    public String getProductSize() {
      return (String) argumentMap.get("productSize");
    }

    @Nullable
    public String getScaleId() {
      return (String) argumentMap.get("scaleId");
    }

    @Nullable
    public String getViewTransitionName() {
      return (String) argumentMap.get("viewTransitionName");
    }

    @Nullable
    public String getImageUrl() {
      return (String) argumentMap.get("image_url");
    }
  }
}
