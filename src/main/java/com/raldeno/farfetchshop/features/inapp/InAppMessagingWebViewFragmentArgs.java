/*
 * Holds the two required string arguments of the in-app web view screen, an in-app URL and test
 * HTML, in a raw HashMap keyed by argument name. fromBundle and fromSavedStateHandle read both
 * keys and throw IllegalArgumentException if either is missing or null, so instances from them
 * always hold both values. toBundle and toSavedStateHandle write back only the keys that are
 * present. The nested Builder starts from both values or from an existing instance, replaces
 * values with runtime null checks, and build() copies its map into a new instance. equals,
 * hashCode and toString all read through the getters.
 */
package com.raldeno.farfetchshop.features.inapp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InAppMessagingWebViewFragmentArgs implements NavArgs {
  /**
   * The map is public and mutable, and getters cast on read, so a non-String stored under either
   * key fails only when its getter is called.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty, so both getters return null until keys are put.
   */
  public InAppMessagingWebViewFragmentArgs() {
  }

  public InAppMessagingWebViewFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this object's own map, so later changes to the passed map,
    // such as a Builder's, don't reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InAppMessagingWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InAppMessagingWebViewFragmentArgs __result = new InAppMessagingWebViewFragmentArgs();
    // Sets the class loader before any read so that custom classes stored in the bundle can be
    // unmarshalled.
    bundle.setClassLoader(InAppMessagingWebViewFragmentArgs.class.getClassLoader());
    // There is no default to fall back on, so an absent key throws, and a present key mapped to
    // null throws as well.
    if (bundle.containsKey("inAppUrl")) {
      String inAppUrl;
      inAppUrl = bundle.getString("inAppUrl");
      if (inAppUrl == null) {
        throw new IllegalArgumentException("Argument \"inAppUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("inAppUrl", inAppUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"inAppUrl\" is missing and does not have an android:defaultValue");
    }
    // Checked only after inAppUrl succeeds, so a bundle missing both keys reports inAppUrl.
    if (bundle.containsKey("testHtml")) {
      String testHtml;
      testHtml = bundle.getString("testHtml");
      if (testHtml == null) {
        throw new IllegalArgumentException("Argument \"testHtml\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("testHtml", testHtml);
    } else {
      throw new IllegalArgumentException("Required argument \"testHtml\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InAppMessagingWebViewFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    InAppMessagingWebViewFragmentArgs __result = new InAppMessagingWebViewFragmentArgs();
    // Follows the same rules as fromBundle, but the handle's get is cast to String at the
    // assignment and no class loader step is needed.
    if (savedStateHandle.contains("inAppUrl")) {
      String inAppUrl;
      inAppUrl = savedStateHandle.get("inAppUrl");
      if (inAppUrl == null) {
        throw new IllegalArgumentException("Argument \"inAppUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("inAppUrl", inAppUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"inAppUrl\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("testHtml")) {
      String testHtml;
      testHtml = savedStateHandle.get("testHtml");
      if (testHtml == null) {
        throw new IllegalArgumentException("Argument \"testHtml\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("testHtml", testHtml);
    } else {
      throw new IllegalArgumentException("Required argument \"testHtml\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getInAppUrl() {
    // Returns null if the key was never put, for example on an instance made by the no-argument
    // constructor.
    return (String) arguments.get("inAppUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTestHtml() {
    return (String) arguments.get("testHtml");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only the keys that are present are written, so an instance with an empty map yields an empty
    // bundle, and fromBundle would reject that bundle.
    if (arguments.containsKey("inAppUrl")) {
      String inAppUrl = (String) arguments.get("inAppUrl");
      __result.putString("inAppUrl", inAppUrl);
    }
    if (arguments.containsKey("testHtml")) {
      String testHtml = (String) arguments.get("testHtml");
      __result.putString("testHtml", testHtml);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("inAppUrl")) {
      String inAppUrl = (String) arguments.get("inAppUrl");
      __result.set("inAppUrl", inAppUrl);
    }
    if (arguments.containsKey("testHtml")) {
      String testHtml = (String) arguments.get("testHtml");
      __result.set("testHtml", testHtml);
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
    InAppMessagingWebViewFragmentArgs that = (InAppMessagingWebViewFragmentArgs) object;
    // Key presence is compared before the values, so an instance lacking a key and one mapping
    // that key to null are unequal even though both getters return null.
    if (arguments.containsKey("inAppUrl") != that.arguments.containsKey("inAppUrl")) {
      return false;
    }
    if (getInAppUrl() != null ? !getInAppUrl().equals(that.getInAppUrl()) : that.getInAppUrl() != null) {
      return false;
    }
    if (arguments.containsKey("testHtml") != that.arguments.containsKey("testHtml")) {
      return false;
    }
    if (getTestHtml() != null ? !getTestHtml().equals(that.getTestHtml()) : that.getTestHtml() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the values with the usual multiplier of 31. Absent and null values both add 0, so
    // unequal instances can share a hash, which the equals and hashCode contract allows.
    result = 31 * result + (getInAppUrl() != null ? getInAppUrl().hashCode() : 0);
    result = 31 * result + (getTestHtml() != null ? getTestHtml().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InAppMessagingWebViewFragmentArgs{"
        + "inAppUrl=" + getInAppUrl()
        + ", testHtml=" + getTestHtml()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull InAppMessagingWebViewFragmentArgs original) {
      // Copies the original's entries, so the setters leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String inAppUrl, @NonNull String testHtml) {
      // inAppUrl is stored before testHtml is checked, so a null testHtml throws after the builder
      // is partly filled. The builder is never returned in that case.
      if (inAppUrl == null) {
        throw new IllegalArgumentException("Argument \"inAppUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("inAppUrl", inAppUrl);
      if (testHtml == null) {
        throw new IllegalArgumentException("Argument \"testHtml\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testHtml", testHtml);
    }

    @NonNull
    public InAppMessagingWebViewFragmentArgs build() {
      // The constructor copies the map, so the builder can be reused and later setter calls don't
      // alter instances already built.
      InAppMessagingWebViewFragmentArgs result = new InAppMessagingWebViewFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setInAppUrl(@NonNull String inAppUrl) {
      // Rejects null at runtime, since the @NonNull annotation alone doesn't stop a null argument.
      if (inAppUrl == null) {
        throw new IllegalArgumentException("Argument \"inAppUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("inAppUrl", inAppUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setTestHtml(@NonNull String testHtml) {
      if (testHtml == null) {
        throw new IllegalArgumentException("Argument \"testHtml\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testHtml", testHtml);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getInAppUrl() {
      // Reads the builder's current map, so it reflects every setter call made so far.
      return (String) arguments.get("inAppUrl");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getTestHtml() {
      return (String) arguments.get("testHtml");
    }
  }
}
