/*
 * Carries the two navigation arguments of the gender subcategories screen, an int gender and a
 * non-null ShopMenuCategoryUIModel, in a raw HashMap keyed by argument name. fromBundle and
 * fromSavedStateHandle read both keys and throw IllegalArgumentException when either is missing or
 * categoryData is null. toBundle and toSavedStateHandle write back only the keys present in the
 * map. Builder fills a map of its own, and build copies it into a new instance. equals, hashCode
 * and toString all read through getGender and getCategoryData.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel;

import navargs.ArgumentBinder;

import java.io.Serializable;
import java.util.HashMap;

public class ExploreSubCategoriesGenderFragmentArgs implements NavArgs {
  /**
   * A raw map of boxed values: gender as Integer and categoryData as ShopMenuCategoryUIModel. The
   * field is final but public, so its entries can still be changed from outside.
   */
  public final HashMap argumentMap = new HashMap();

  public ExploreSubCategoriesGenderFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later changes to the passed map do not show here, though the
   * value objects are shared.
   */
  public ExploreSubCategoriesGenderFragmentArgs(HashMap argumentMap) {
    this.argumentMap.putAll(argumentMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ExploreSubCategoriesGenderFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ExploreSubCategoriesGenderFragmentArgs __result = new ExploreSubCategoriesGenderFragmentArgs();
    // gender is required: when ArgumentBinder.containsValidArgument rejects it, parsing stops with
    // an exception before categoryData is read.
    if (ArgumentBinder.containsValidArgument(bundle, "gender", ExploreSubCategoriesGenderFragmentArgs.class)) {
      Integer gender;
      // Bundle.getInt returns 0 when the stored value is not an int, so a wrong type reads as
      // gender 0 rather than failing.
      gender = bundle.getInt("gender");
      __result.argumentMap.put("gender", gender);
    } else {
      throw new IllegalArgumentException("Required argument \"gender\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("categoryData")) {
      ShopMenuCategoryUIModel categoryData;
      // This checks the declared class, not the stored value; if the class were neither Parcelable
      // nor Serializable, every bundle holding the key would throw here.
      if (Parcelable.class.isAssignableFrom(ShopMenuCategoryUIModel.class) || Serializable.class.isAssignableFrom(ShopMenuCategoryUIModel.class)) {
        // The cast throws ClassCastException when the stored object is of another type.
        categoryData = (ShopMenuCategoryUIModel) bundle.get("categoryData");
      } else {
        throw new UnsupportedOperationException(ShopMenuCategoryUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      __result.argumentMap.put("categoryData", categoryData);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ExploreSubCategoriesGenderFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ExploreSubCategoriesGenderFragmentArgs __result = new ExploreSubCategoriesGenderFragmentArgs();
    if (savedStateHandle.contains("gender")) {
      int gender;
      // Unboxing throws NullPointerException when the key holds null, and the cast throws
      // ClassCastException when the value is not an Integer.
      gender = (Integer) savedStateHandle.get("gender");
      __result.argumentMap.put("gender", gender);
    } else {
      throw new IllegalArgumentException("Required argument \"gender\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("categoryData")) {
      ShopMenuCategoryUIModel categoryData;
      // Unlike fromBundle, no Parcelable or Serializable check is made here; only null is
      // rejected.
      categoryData = (ShopMenuCategoryUIModel) savedStateHandle.get("categoryData");
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      __result.argumentMap.put("categoryData", categoryData);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getGender() {
    // Unboxing throws NullPointerException when gender was never put, for example on an instance
    // made with the no-arg constructor.
    return (int) argumentMap.get("gender");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ShopMenuCategoryUIModel getCategoryData() {
    return (ShopMenuCategoryUIModel) argumentMap.get("categoryData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Keys absent from the map are skipped, so an empty instance yields an empty bundle, which
    // fromBundle would then reject.
    if (argumentMap.containsKey("gender")) {
      int gender = (int) argumentMap.get("gender");
      __result.putInt("gender", gender);
    }
    if (argumentMap.containsKey("categoryData")) {
      ShopMenuCategoryUIModel categoryData = (ShopMenuCategoryUIModel) argumentMap.get("categoryData");
      // Class.cast accepts null, so a null categoryData goes through putParcelable. A Parcelable
      // class is written with putParcelable; otherwise a Serializable class is written with
      // putSerializable.
      if (Parcelable.class.isAssignableFrom(ShopMenuCategoryUIModel.class) || categoryData == null) {
        __result.putParcelable("categoryData", (Parcelable) Parcelable.class.cast(categoryData));
      } else if (Serializable.class.isAssignableFrom(ShopMenuCategoryUIModel.class)) {
        __result.putSerializable("categoryData", (Serializable) Serializable.class.cast(categoryData));
      } else {
        throw new UnsupportedOperationException(ShopMenuCategoryUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (argumentMap.containsKey("gender")) {
      int gender = (int) argumentMap.get("gender");
      __result.set("gender", gender);
    }
    if (argumentMap.containsKey("categoryData")) {
      ShopMenuCategoryUIModel categoryData = (ShopMenuCategoryUIModel) argumentMap.get("categoryData");
      // Same type choice as in toBundle; SavedStateHandle.set accepts either form.
      if (Parcelable.class.isAssignableFrom(ShopMenuCategoryUIModel.class) || categoryData == null) {
        __result.set("categoryData", (Parcelable) Parcelable.class.cast(categoryData));
      } else if (Serializable.class.isAssignableFrom(ShopMenuCategoryUIModel.class)) {
        __result.set("categoryData", (Serializable) Serializable.class.cast(categoryData));
      } else {
        throw new UnsupportedOperationException(ShopMenuCategoryUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ExploreSubCategoriesGenderFragmentArgs that = (ExploreSubCategoriesGenderFragmentArgs) object;
    // Both key presence and value must match for each argument: gender is compared as an int and
    // categoryData with its own equals.
    if (argumentMap.containsKey("gender") != that.argumentMap.containsKey("gender")) {
      return false;
    }
    if (getGender() != that.getGender()) {
      return false;
    }
    if (argumentMap.containsKey("categoryData") != that.argumentMap.containsKey("categoryData")) {
      return false;
    }
    if (getCategoryData() != null ? !getCategoryData().equals(that.getCategoryData()) : that.getCategoryData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the values with the multiplier 31; for example gender 2 with a null categoryData
    // gives 31 * (31 * 1 + 2) + 0 = 1023.
    int result = 1;
    result = 31 * result + getGender();
    result = 31 * result + (getCategoryData() != null ? getCategoryData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ExploreSubCategoriesGenderFragmentArgs{"
        + "gender=" + getGender()
        + ", categoryData=" + getCategoryData()
        + "}";
  }

  /**
   * Builds a new args instance, starting either from an existing one or from both required values;
   * the setters return this so calls can be chained.
   */
  public static final class Builder {
    public final HashMap argumentMap = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ExploreSubCategoriesGenderFragmentArgs original) {
      // Copies the original's entries, so setters on this Builder leave the original unchanged.
      this.argumentMap.putAll(original.argumentMap);
    }

    @SuppressWarnings("unchecked")
    public Builder(int gender, @NonNull ShopMenuCategoryUIModel categoryData) {
      this.argumentMap.put("gender", gender);
      // @NonNull is not enforced at run time, so null is rejected explicitly here and in
      // setCategoryData.
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("categoryData", categoryData);
    }

    @NonNull
    public ExploreSubCategoriesGenderFragmentArgs build() {
      // The constructor copies argumentMap, so this Builder can keep being changed and built again
      // without affecting instances it has already returned.
      ExploreSubCategoriesGenderFragmentArgs result = new ExploreSubCategoriesGenderFragmentArgs(argumentMap);
      return result;
    }

    @NonNull
    public Builder setGender(int gender) {
      this.argumentMap.put("gender", gender);
      return this;
    }

    @NonNull
    public Builder setCategoryData(@NonNull ShopMenuCategoryUIModel categoryData) {
      if (categoryData == null) {
        throw new IllegalArgumentException("Argument \"categoryData\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("categoryData", categoryData);
      return this;
    }

    public int getGender() {
      return (int) argumentMap.get("gender");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShopMenuCategoryUIModel getCategoryData() {
      return (ShopMenuCategoryUIModel) argumentMap.get("categoryData");
    }
  }
}
