/*
 * Navigation directions offered from the personal-details screen. Most factories forward to
 * NavGraphDirections, openChangePasswordScreen builds an argument-free action, and the two
 * confirmation factories build the local OpenConfirmPassword and OpenConfirmOTP classes. Those two
 * classes keep their arguments in a map keyed by the same names later used as Bundle keys. The
 * constructor and setters validate and store values, getArguments turns the map into a Bundle when
 * navigation happens, and equals, hashCode and toString all read back through the getters. A null
 * non-null argument fails with IllegalArgumentException at construction or set time, while an
 * argument type that cannot go into a Bundle only fails when getArguments runs.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.authentication.otp.OtpSetupType;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Static factories only; the nested classes carry all the per-call state.
 */
public class PersonalDetailsFragmentDirections {
  /**
   * Uses ActionOnlyNavDirections because this action carries no arguments, only the action id.
   */
  @CheckResult@NonNull
  public static NavDirections openChangePasswordScreen() {
    return new ActionOnlyNavDirections(R.id.openChangePasswordScreen);
  }

  /**
   * A null dateOfBirth is allowed, but a null name, email or otpSetupType makes the constructor
   * throw before the directions object is returned.
   */
  @CheckResult@NonNull
  public static OpenConfirmOTP openConfirmOTP(@NonNull String name, @NonNull String email,
      @Nullable Date dateOfBirth, @NonNull OtpSetupType otpSetupType) {
    return new OpenConfirmOTP(name,email,dateOfBirth,otpSetupType);
  }

  /**
   * Same as openConfirmOTP minus the setup type; a null name or email throws
   * IllegalArgumentException.
   */
  @CheckResult@NonNull
  public static OpenConfirmPassword openConfirmPassword(@NonNull String name, @NonNull String email,
      @Nullable Date dateOfBirth) {
    return new OpenConfirmPassword(name,email,dateOfBirth);
  }

  /**
   * From here on, each factory forwards its arguments unchanged to NavGraphDirections.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int merchantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId,merchantId);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenBrands openBrands(int topBrandsCount,
      @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(topBrandsCount,appPage);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage,
      @NonNull String paRecommendationType, int impressionCount) {
    return NavGraphDirections.openRecommendationsPLP(toolbarTitle,appPage,paRecommendationType,
        impressionCount);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage, @NonNull String paRecommendationType,
      int impressionCount, int totalItemCount) {
    return NavGraphDirections.openRecommendedForYouPLP(toolbarTitle,appPage,paRecommendationType
        ,impressionCount,totalItemCount);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String parentCategoryId, @NonNull String parentCategoryName) {
    return NavGraphDirections.openCategorySubList(parentCategoryId,parentCategoryName);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String origin) {
    return NavGraphDirections.openBag(origin);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String initialSearchTerm,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(initialSearchTerm,entryPoint);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int categoryId,
      int productId, int merchantId, @Nullable String productTitle,
      @Nullable String productUrlPath) {
    return NavGraphDirections.openProductDetail(categoryId,productId,merchantId,productTitle
        ,productUrlPath);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean showLinkAccountToastMessage) {
    return NavGraphDirections.openAccessDashboard(showLinkAccountToastMessage);
  }

  @CheckResult@NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage, int impressionCount) {
    return NavGraphDirections.openRecentlyViewedPLP(toolbarTitle,appPage,impressionCount);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage, @NonNull String paRecommendationType,
      int impressionCount, int totalImpressionCount) {
    return NavGraphDirections.openYourWeeklyEditPLP(toolbarTitle,appPage,paRecommendationType
        ,impressionCount,totalImpressionCount);
  }

  @CheckResult@NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String origin) {
    return NavGraphDirections.openAccessOnboarding(origin);
  }

  @CheckResult@NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String toolbarTitle,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType trackerType,
      boolean saleEnabled) {
    return NavGraphDirections.openPLP(toolbarTitle,query,trackerType,saleEnabled);
  }

  @CheckResult@NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult@NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult@NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  /**
   * Immutable action id with mutable arguments: setters change the map in place and return this,
   * so calls can be chained before the object is handed to navigation.
   */
  public static class OpenConfirmPassword implements NavDirections {
    /**
     * Keys here double as Bundle keys in getArguments. Because the constructor stores all three
     * keys, each containsKey check below holds for an instance built here, unless entries are
     * later removed from this public map.
     */
    public final HashMap navArguments = new HashMap();

    /**
     * Checks run in argument order, so a null name throws before anything is stored. A null email
     * throws after name is stored, but the object is never returned in that case.
     */
    public OpenConfirmPassword(@NonNull String name, @NonNull String email,
        @Nullable Date dateOfBirth) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("name", name);
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("email", email);
      // dateOfBirth is stored even when null, so the key is present and getArguments still writes
      // a dateOfBirth entry.
      this.navArguments.put("dateOfBirth", dateOfBirth);
    }

    /**
     * Same null rule as the constructor, so a setter cannot put a null name into the map.
     */
    @NonNull
    public OpenConfirmPassword setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("name", name);
      return this;
    }

    @NonNull
    public OpenConfirmPassword setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("email", email);
      return this;
    }

    /**
     * Unlike name and email, a null here is accepted and overwrites any previous date.
     */
    @NonNull
    public OpenConfirmPassword setDateOfBirth(@Nullable Date dateOfBirth) {
      this.navArguments.put("dateOfBirth", dateOfBirth);
      return this;
    }

    /**
     * Fixed action id; it is also folded into equals and hashCode so directions for different
     * actions never compare equal.
     */
    @Override
    public int getActionId() {
      return R.id.openConfirmPassword;
    }

    /**
     * Built afresh on each call from the current map, so setter changes made before navigation are
     * reflected.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are written, so a key missing from the map is also missing
      // from the Bundle instead of mapping to null.
      if (navArguments.containsKey("name")) {
        String name = (String) navArguments.get("name");
        __result.putString("name", name);
      }
      if (navArguments.containsKey("email")) {
        String email = (String) navArguments.get("email");
        __result.putString("email", email);
      }
      if (navArguments.containsKey("dateOfBirth")) {
        Date dateOfBirth = (Date) navArguments.get("dateOfBirth");
        // java.util.Date is Serializable but not Parcelable, so a non-null date takes the
        // putSerializable branch. A null date passes the first test and is stored as a null
        // Parcelable, since Class.cast accepts null.
        if (Parcelable.class.isAssignableFrom(Date.class) ||
            dateOfBirth == null) {
          __result.putParcelable("dateOfBirth", (Parcelable) Parcelable.class.cast(dateOfBirth));
        } else if (Serializable.class.isAssignableFrom(Date.class)) {
          __result.putSerializable("dateOfBirth", (Serializable) Serializable.class.cast(dateOfBirth));
        } else {
          throw new UnsupportedOperationException(Date.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Returns the stored value cast to String; it reads the map directly, so it shows the latest
     * setter value.
     */
    @NonNull
    public String getName() {
      return (String) navArguments.get("name");
    }

    @NonNull
    public String getEmail() {
      return (String) navArguments.get("email");
    }

    @Nullable
    public Date getDateOfBirth() {
      return (Date) navArguments.get("dateOfBirth");
    }

    /**
     * Compares per argument: first whether the key is present on both sides, then the value with
     * null-aware equals, and last the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Exact class match, so a subclass instance never equals this one even with identical
      // arguments.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenConfirmPassword that = (OpenConfirmPassword) object;
      // The presence check tells apart a key stored with null from a missing key, which both read
      // back as null through the getter.
      if (navArguments.containsKey("name") != that.navArguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (navArguments.containsKey("email") != that.navArguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (navArguments.containsKey("dateOfBirth") != that.navArguments.containsKey("dateOfBirth")) {
        return false;
      }
      if (getDateOfBirth() != null ? !getDateOfBirth().equals(that.getDateOfBirth()) : that.getDateOfBirth() != null) {
        return false;
      }
      // Both objects are this class here, so this check only matters if getActionId is overridden.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Standard 31-multiplier hash with null counting as 0. With dateOfBirth null, that field adds
     * 0, so a stored null and a missing key hash the same even though equals tells them apart.
     * Equal objects still always share a hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getDateOfBirth() != null ? getDateOfBirth().hashCode() : 0);
      // The action id goes in last. For example, if all three values were null, the result would
      // be ((1·31)·31)·31·31 + id, which is 923521 + id.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Produces text such as OpenConfirmPassword(actionId=<id>){name=..., email=...,
     * dateOfBirth=null}, with each value in its toString form.
     */
    @Override
    public String toString() {
      return "OpenConfirmPassword(actionId=" + getActionId() + "){"
          + "name=" + getName()
          + ", email=" + getEmail()
          + ", dateOfBirth=" + getDateOfBirth()
          + "}";
    }
  }

  /**
   * Same design as OpenConfirmPassword plus a required otpSetupType, under its own action id.
   */
  public static class OpenConfirmOTP implements NavDirections {
    /**
     * Holds the four arguments under the names that getArguments uses as Bundle keys. Setters
     * overwrite entries in place.
     */
    public final HashMap navArguments = new HashMap();

    /**
     * Validation follows argument order. A null otpSetupType is detected only after name, email
     * and dateOfBirth have been stored, but the object is never returned in that case.
     */
    public OpenConfirmOTP(@NonNull String name, @NonNull String email,
        @Nullable Date dateOfBirth, @NonNull OtpSetupType otpSetupType) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("name", name);
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("email", email);
      // Stored even when null so the dateOfBirth key is always present.
      this.navArguments.put("dateOfBirth", dateOfBirth);
      if (otpSetupType == null) {
        throw new IllegalArgumentException("Argument \"otpSetupType\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("otpSetupType", otpSetupType);
    }

    @NonNull
    public OpenConfirmOTP setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("name", name);
      return this;
    }

    @NonNull
    public OpenConfirmOTP setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("email", email);
      return this;
    }

    @NonNull
    public OpenConfirmOTP setDateOfBirth(@Nullable Date dateOfBirth) {
      this.navArguments.put("dateOfBirth", dateOfBirth);
      return this;
    }

    /**
     * Rejects null just like the constructor, keeping the non-null rule for otpSetupType.
     */
    @NonNull
    public OpenConfirmOTP setOtpSetupType(@NonNull OtpSetupType otpSetupType) {
      if (otpSetupType == null) {
        throw new IllegalArgumentException("Argument \"otpSetupType\" is marked as non-null but was passed a null value.");
      }
      this.navArguments.put("otpSetupType", otpSetupType);
      return this;
    }

    /**
     * Distinct from openConfirmPassword's id, which keeps the two directions unequal in equals.
     */
    @Override
    public int getActionId() {
      return R.id.openConfirmOTP;
    }

    /**
     * The Bundle is rebuilt from the map on each call, in the same order and with the same null
     * handling as OpenConfirmPassword.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (navArguments.containsKey("name")) {
        String name = (String) navArguments.get("name");
        __result.putString("name", name);
      }
      if (navArguments.containsKey("email")) {
        String email = (String) navArguments.get("email");
        __result.putString("email", email);
      }
      if (navArguments.containsKey("dateOfBirth")) {
        Date dateOfBirth = (Date) navArguments.get("dateOfBirth");
        if (Parcelable.class.isAssignableFrom(Date.class) ||
            dateOfBirth == null) {
          __result.putParcelable("dateOfBirth", (Parcelable) Parcelable.class.cast(dateOfBirth));
        } else if (Serializable.class.isAssignableFrom(Date.class)) {
          __result.putSerializable("dateOfBirth", (Serializable) Serializable.class.cast(dateOfBirth));
        } else {
          throw new UnsupportedOperationException(Date.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The Bundle method used for the setup type depends on whether OtpSetupType implements
      // Parcelable or Serializable; the choice is made at runtime by reflection on the class.
      if (navArguments.containsKey("otpSetupType")) {
        OtpSetupType otpSetupType = (OtpSetupType) navArguments.get("otpSetupType");
        // If the type is Parcelable, or the value is null, it is stored as a Parcelable. Otherwise
        // a Serializable type is stored via putSerializable. A type that is neither throws
        // UnsupportedOperationException here, at navigation time rather than at construction.
        if (Parcelable.class.isAssignableFrom(OtpSetupType.class) ||
            otpSetupType == null) {
          __result.putParcelable("otpSetupType", (Parcelable) Parcelable.class.cast(otpSetupType));
        } else if (Serializable.class.isAssignableFrom(OtpSetupType.class)) {
          __result.putSerializable("otpSetupType", (Serializable) Serializable.class.cast(otpSetupType));
        } else {
          throw new UnsupportedOperationException(OtpSetupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public String getName() {
      return (String) navArguments.get("name");
    }

    @NonNull
    public String getEmail() {
      return (String) navArguments.get("email");
    }

    @Nullable
    public Date getDateOfBirth() {
      return (Date) navArguments.get("dateOfBirth");
    }

    /**
     * Reads straight from the map, so it reflects the last setOtpSetupType call.
     */
    @NonNull
    public OtpSetupType getOtpSetupType() {
      return (OtpSetupType) navArguments.get("otpSetupType");
    }

    /**
     * Same comparison order as OpenConfirmPassword, with an extra presence-and-value check for
     * otpSetupType before the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenConfirmOTP that = (OpenConfirmOTP) object;
      if (navArguments.containsKey("name") != that.navArguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (navArguments.containsKey("email") != that.navArguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (navArguments.containsKey("dateOfBirth") != that.navArguments.containsKey("dateOfBirth")) {
        return false;
      }
      if (getDateOfBirth() != null ? !getDateOfBirth().equals(that.getDateOfBirth()) : that.getDateOfBirth() != null) {
        return false;
      }
      // The presence check keeps a stored null distinct from a missing key, which both read back
      // as null through the getter.
      if (navArguments.containsKey("otpSetupType") != that.navArguments.containsKey("otpSetupType")) {
        return false;
      }
      if (getOtpSetupType() != null ? !getOtpSetupType().equals(that.getOtpSetupType()) : that.getOtpSetupType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same scheme as OpenConfirmPassword with one more 31 step, so the four values and the action
     * id each change the result.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getDateOfBirth() != null ? getDateOfBirth().hashCode() : 0);
      // A null setup type adds 0 at this step, the same as a missing key.
      result = 31 * result + (getOtpSetupType() != null ? getOtpSetupType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Lists all four arguments after the action id, each in its own toString form.
     */
    @Override
    public String toString() {
      return "OpenConfirmOTP(actionId=" + getActionId() + "){"
          + "name=" + getName()
          + ", email=" + getEmail()
          + ", dateOfBirth=" + getDateOfBirth()
          + ", otpSetupType=" + getOtpSetupType()
          + "}";
    }
  }
}
