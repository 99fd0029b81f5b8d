/*
 * Holds the two string arguments, categoryItemId and categoryLabel, for the sub-level categories
 * screen in a raw HashMap keyed by argument name. Instances are read from a Bundle or a
 * SavedStateHandle, or they are built with the nested Builder. Both readers throw
 * IllegalArgumentException when either key is missing or null, and the Builder rejects nulls in
 * its constructor and setters. The getters cast map entries back to String. toBundle and
 * toSavedStateHandle write back only the keys that are present, so when both were set, reading the
 * result again gives an equal object.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import java.util.HashMap;

@SuppressWarnings({"unused", "unchecked"})
public class CategoriesSubLevelFragmentArgs implements NavArgs {
  // Every read and write in this class goes through the literal keys "categoryItemId" and
  // "categoryLabel", so renaming an argument means changing each of them.
  public final HashMap argumentValues = new HashMap();

  // Leaves the map empty, so both getters return null until values are put into argumentValues.
  public CategoriesSubLevelFragmentArgs() {
  }

  // Copies the entries of the given map, so later changes to that map do not reach this object;
  // Builder.build relies on this.
  public CategoriesSubLevelFragmentArgs(HashMap argumentValues) {
    this.argumentValues.putAll(argumentValues);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CategoriesSubLevelFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoriesSubLevelFragmentArgs __result = new CategoriesSubLevelFragmentArgs();
    // Presence of categoryItemId is tested through ArgumentBinder.hasArgument, while categoryLabel
    // below uses bundle.containsKey. A key that is present but holds null still fails the null
    // check that follows.
    if (ArgumentBinder.hasArgument(bundle, "categoryItemId", CategoriesSubLevelFragmentArgs.class)) {
      String categoryItemId;
      categoryItemId = bundle.getString("categoryItemId");
      if (categoryItemId == null) {
        throw new IllegalArgumentException("Argument \"categoryItemId\" is marked as non-null but was passed a null value.");
      }
      __result.argumentValues.put("categoryItemId", categoryItemId);
    } else {
      // Neither argument has a default, so a missing key throws. categoryItemId is checked first,
      // so a bundle lacking both keys reports only categoryItemId.
      throw new IllegalArgumentException("Required argument \"categoryItemId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("categoryLabel")) {
      String categoryLabel;
      categoryLabel = bundle.getString("categoryLabel");
      if (categoryLabel == null) {
        throw new IllegalArgumentException("Argument \"categoryLabel\" is marked as non-null but was passed a null value.");
      }
      __result.argumentValues.put("categoryLabel", categoryLabel);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryLabel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CategoriesSubLevelFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CategoriesSubLevelFragmentArgs __result = new CategoriesSubLevelFragmentArgs();
    // Follows the same rules as fromBundle, but it tests presence with SavedStateHandle.contains
    // for both keys and reads values with the unchecked generic get.
    if (savedStateHandle.contains("categoryItemId")) {
      String categoryItemId;
      categoryItemId = savedStateHandle.get("categoryItemId");
      if (categoryItemId == null) {
        throw new IllegalArgumentException("Argument \"categoryItemId\" is marked as non-null but was passed a null value.");
      }
      __result.argumentValues.put("categoryItemId", categoryItemId);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryItemId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("categoryLabel")) {
      String categoryLabel;
      categoryLabel = savedStateHandle.get("categoryLabel");
      if (categoryLabel == null) {
        throw new IllegalArgumentException("Argument \"categoryLabel\" is marked as non-null but was passed a null value.");
      }
      __result.argumentValues.put("categoryLabel", categoryLabel);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryLabel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategoryItemId() {
    // Returns the stored value cast to String, or null when the key was never put.
    return (String) argumentValues.get("categoryItemId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategoryLabel() {
    return (String) argumentValues.get("categoryLabel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written, so an instance with an empty map gives an empty
    // Bundle, which fromBundle would reject.
    if (argumentValues.containsKey("categoryItemId")) {
      String categoryItemId = (String) argumentValues.get("categoryItemId");
      __result.putString("categoryItemId", categoryItemId);
    }
    if (argumentValues.containsKey("categoryLabel")) {
      String categoryLabel = (String) argumentValues.get("categoryLabel");
      __result.putString("categoryLabel", categoryLabel);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (argumentValues.containsKey("categoryItemId")) {
      String categoryItemId = (String) argumentValues.get("categoryItemId");
      __result.set("categoryItemId", categoryItemId);
    }
    if (argumentValues.containsKey("categoryLabel")) {
      String categoryLabel = (String) argumentValues.get("categoryLabel");
      __result.set("categoryLabel", categoryLabel);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CategoriesSubLevelFragmentArgs that = (CategoriesSubLevelFragmentArgs) object;
    // Presence is compared before the values because an absent key and a stored null both read
    // back as null from the getter; this check keeps those two cases apart.
    if (argumentValues.containsKey("categoryItemId") != that.argumentValues.containsKey("categoryItemId")) {
      return false;
    }
    if (getCategoryItemId() != null ? !getCategoryItemId().equals(that.getCategoryItemId()) : that.getCategoryItemId() != null) {
      return false;
    }
    if (argumentValues.containsKey("categoryLabel") != that.argumentValues.containsKey("categoryLabel")) {
      return false;
    }
    if (getCategoryLabel() != null ? !getCategoryLabel().equals(that.getCategoryLabel()) : that.getCategoryLabel() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Combines the two values with the usual 31 multiplier, with null counting as 0: with both
    // missing the result is 31 * (31 * 1 + 0) + 0 = 961. Key presence is left out, which still
    // agrees with equals because equal objects have equal values.
    int result = 1;
    result = 31 * result + (getCategoryItemId() != null ? getCategoryItemId().hashCode() : 0);
    result = 31 * result + (getCategoryLabel() != null ? getCategoryLabel().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "CategoriesSubLevelFragmentArgs{"
        + "categoryItemId=" + getCategoryItemId()
        + ", categoryLabel=" + getCategoryLabel()
        + "}";
  }

  // A mutable builder over its own map; build copies the values into a new args object, so the
  // builder can keep being changed and reused afterwards.
  public static final class Builder {
    public final HashMap argumentValues = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CategoriesSubLevelFragmentArgs original) {
      // Starts from a copy of another instance's entries, so setters here leave the original
      // untouched.
      this.argumentValues.putAll(original.argumentValues);
    }

    /**
     * Checks and stores categoryItemId before looking at categoryLabel, so if both are null the
     * exception names categoryItemId and no label is stored.
     */
    public Builder(@NonNull String categoryItemId, @NonNull String categoryLabel) {
      if (categoryItemId == null) {
        throw new IllegalArgumentException("Argument \"categoryItemId\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("categoryItemId", categoryItemId);
      if (categoryLabel == null) {
        throw new IllegalArgumentException("Argument \"categoryLabel\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("categoryLabel", categoryLabel);
    }

    @NonNull
    public CategoriesSubLevelFragmentArgs build() {
      CategoriesSubLevelFragmentArgs result = new CategoriesSubLevelFragmentArgs(argumentValues);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCategoryItemId(@NonNull String categoryItemId) {
      // The setters throw on null instead of storing it, which keeps the builder's values
      // non-null, and they return this so calls can be chained.
      if (categoryItemId == null) {
        throw new IllegalArgumentException("Argument \"categoryItemId\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("categoryItemId", categoryItemId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCategoryLabel(@NonNull String categoryLabel) {
      if (categoryLabel == null) {
        throw new IllegalArgumentException("Argument \"categoryLabel\" is marked as non-null but was passed a null value.");
      }
      this.argumentValues.put("categoryLabel", categoryLabel);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getCategoryItemId() {
      // Reads from the builder's own map, so it reflects any setter calls made so far.
      return (String) argumentValues.get("categoryItemId");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getCategoryLabel() {
      return (String) argumentValues.get("categoryLabel");
    }
  }
}
