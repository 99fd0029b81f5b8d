/*
 * Carries two arguments for the top-level brands screen in a raw map: appPage, a required
 * Constants.AppPage, and department, an int that falls back to -1. The static readers build an
 * instance from a Bundle or SavedStateHandle and throw IllegalArgumentException when appPage is
 * missing or null, while a missing department is filled with -1. toBundle and toSavedStateHandle
 * write both keys back, again supplying -1 for an absent department. The Builder requires appPage
 * up front and puts department into the map only when setDepartment is called.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.common.Constants;

import navargs.ArgumentBinder;

import java.io.Serializable;
import java.util.HashMap;

public class BrandsTopLevelFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unused")
  public BrandsTopLevelFragmentArgs() {
  }

  public BrandsTopLevelFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BrandsTopLevelFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BrandsTopLevelFragmentArgs __result = new BrandsTopLevelFragmentArgs();
    if (ArgumentBinder.hasArgument(bundle, "appPage", BrandsTopLevelFragmentArgs.class)) {
      // Throws only if Constants.AppPage is neither Parcelable nor Serializable; the check is on
      // the class, not on the value.
      if (!Parcelable.class.isAssignableFrom(Constants.AppPage.class) && !Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
        throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Constants.AppPage appPage = (Constants.AppPage) bundle.get("appPage");
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("appPage", appPage);
    } else {
      throw new IllegalArgumentException("Required argument \"appPage\" is missing and does not have an android:defaultValue");
    }
    // department is optional: a bundle holding only appPage yields getDepartment() == -1.
    if (bundle.containsKey("department")) {
      int department;
      // Bundle.getInt returns 0, not -1, if the key exists but holds a value of another type.
      department = bundle.getInt("department");
      __result.arguments.put("department", department);
    } else {
      __result.arguments.put("department", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BrandsTopLevelFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BrandsTopLevelFragmentArgs __result = new BrandsTopLevelFragmentArgs();
    if (savedStateHandle.contains("appPage")) {
      Constants.AppPage appPage = (Constants.AppPage) savedStateHandle.get("appPage");
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("appPage", appPage);
    } else {
      throw new IllegalArgumentException("Required argument \"appPage\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("department")) {
      int department;
      // The cast unboxes the stored object, so the key must hold an Integer.
      department = (int) savedStateHandle.get("department");
      __result.arguments.put("department", department);
    } else {
      __result.arguments.put("department", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Constants.AppPage getAppPage() {
    return (Constants.AppPage) arguments.get("appPage");
  }

  @SuppressWarnings("unchecked")
  public int getDepartment() {
    // Unboxes the map entry; objects built by the static readers always hold this key, with -1 as
    // the fallback.
    return (int) arguments.get("department");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("appPage")) {
      Constants.AppPage appPage = (Constants.AppPage) arguments.get("appPage");
      // A non-null appPage goes to putParcelable only if the type is Parcelable and otherwise to
      // putSerializable; a null value is stored through putParcelable.
      if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
        __result.putParcelable("appPage", (Parcelable) Parcelable.class.cast(appPage));
      } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
        __result.putSerializable("appPage", (Serializable) Serializable.class.cast(appPage));
      } else {
        throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Writes -1 when the key is absent, the same fallback fromBundle uses, so a reader ends with
    // department -1 either way.
    if (arguments.containsKey("department")) {
      int department;
      department = (int) arguments.get("department");
      __result.putInt("department", department);
    } else {
      __result.putInt("department", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("appPage")) {
      Constants.AppPage appPage = (Constants.AppPage) arguments.get("appPage");
      // Same choice between Parcelable and Serializable as toBundle.
      if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
        __result.set("appPage", (Parcelable) Parcelable.class.cast(appPage));
      } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
        __result.set("appPage", (Serializable) Serializable.class.cast(appPage));
      } else {
        throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("department")) {
      int department;
      department = (int) arguments.get("department");
      __result.set("department", department);
    } else {
      // Matches the -1 fallback in fromSavedStateHandle.
      __result.set("department", -1);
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
    BrandsTopLevelFragmentArgs that = (BrandsTopLevelFragmentArgs) object;
    // For each argument, key presence is compared before the value, appPage first and then
    // department.
    if (arguments.containsKey("appPage") != that.arguments.containsKey("appPage")) {
      return false;
    }
    if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
      return false;
    }
    if (arguments.containsKey("department") != that.arguments.containsKey("department")) {
      return false;
    }
    // department is compared as a primitive int.
    if (getDepartment() != that.getDepartment()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a page whose hashCode is h and department 3 this yields 31 * (31 * 1 + h) + 3 = 964 +
    // 31h, with int overflow wrapping.
    result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
    result = 31 * result + getDepartment();
    return result;
  }

  @Override
  public String toString() {
    return "BrandsTopLevelFragmentArgs{"
        + "appPage=" + getAppPage()
        + ", department=" + getDepartment()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * appPage has no default, so the builder demands it; department is not put in the map here.
     */
    public Builder(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appPage", appPage);
    }

    public Builder(@NonNull BrandsTopLevelFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public BrandsTopLevelFragmentArgs build() {
      // The new object copies the builder's map, so a department set afterwards does not reach it.
      BrandsTopLevelFragmentArgs result = new BrandsTopLevelFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BrandsTopLevelFragmentArgs.Builder setAppPage(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appPage", appPage);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BrandsTopLevelFragmentArgs.Builder setDepartment(int department) {
      // Any int is accepted, including -1, the value the readers use for an absent department.
      this.arguments.put("department", department);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public Constants.AppPage getAppPage() {
      return (Constants.AppPage) arguments.get("appPage");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getDepartment() {
      return (int) arguments.get("department");
    }
  }
}
