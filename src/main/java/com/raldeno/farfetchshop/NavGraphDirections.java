/*
 * Builds the navigation requests that move the app between its screens, one static factory per
 * action. Actions without arguments get a library ActionOnlyNavDirections. Every other action gets
 * an instance of a nested class that keeps its arguments in a HashMap keyed by the argument names.
 * Required arguments go in through the constructor and optional ones through chained setters.
 * getArguments copies the map into a fresh Bundle and writes defaults for optional keys that were
 * never set. A NavController reads getActionId and getArguments when the object is passed to
 * navigate, so every setter call must happen before that call.
 */
package com.raldeno.farfetchshop;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and the nested direction types. No state is kept between calls, and
 * every factory returns a new object, so two callers never share an argument map.
 */
public class NavGraphDirections {
  @CheckResult
  @NonNull
  public static OpenAccessDashboard openAccessDashboard(boolean showBottomBar) {
    return new OpenAccessDashboard(showBottomBar);
  }

  /**
   * A null requestKey is accepted and stored as a present key with a null value. The destination
   * therefore always finds the "requestKey" entry in the bundle, possibly holding null.
   */
  @CheckResult
  @NonNull
  public static OpenAccessOnboarding openAccessOnboarding(@Nullable String requestKey) {
    return new OpenAccessOnboarding(requestKey);
  }

  /**
   * transitionName may be null. The constructor stores it whatever its value, so the
   * "transitionName" key is always written to the bundle.
   */
  @CheckResult
  @NonNull
  public static OpenBag openBag(@Nullable String transitionName) {
    return new OpenBag(transitionName);
  }

  @CheckResult
  @NonNull
  public static OpenBrands openBrands(int department, @NonNull Constants.AppPage appPage) {
    return new OpenBrands(department, appPage);
  }

  /**
   * Both strings are checked for null by the constructor. If categoryItemId is null, the exception
   * fires before categoryLabel is looked at.
   */
  @CheckResult
  @NonNull
  public static OpenCategorySubList openCategorySubList(@NonNull String categoryItemId,
      @NonNull String categoryLabel) {
    return new OpenCategorySubList(categoryItemId, categoryLabel);
  }

  /**
   * ActionOnlyNavDirections carries only the action id and hands back an empty Bundle, so this
   * destination receives no arguments from this call.
   */
  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return new ActionOnlyNavDirections(R.id.openCommunicationPreferences);
  }

  /**
   * Only the two IDs are required here. navigationGender, productSize, scaleId, viewTransitionName
   * and the image URL are optional: they are added through setters, or filled with -1 and null by
   * getArguments.
   */
  @CheckResult
  @NonNull
  public static OpenDeepLinkProductDetail openDeepLinkProductDetail(int productID,
      int merchantID) {
    return new OpenDeepLinkProductDetail(productID, merchantID);
  }

  /**
   * The parameter order is query, then listPageName, the reverse of openPLP. The two types differ,
   * so a swapped call fails to compile instead of passing the wrong value.
   */
  @CheckResult
  @NonNull
  public static OpenElevatedPLP openElevatedPLP(@NonNull FFSearchQuery query,
      @NonNull String listPageName) {
    return new OpenElevatedPLP(query, listPageName);
  }

  /**
   * No arguments are attached. The destination gets an empty bundle under this action id.
   */
  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return new ActionOnlyNavDirections(R.id.openExclusives);
  }

  /**
   * No arguments are attached. Navigation relies only on the action id resolved from the graph.
   */
  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return new ActionOnlyNavDirections(R.id.openHome);
  }

  /**
   * Both strings are passed on to a constructor that throws IllegalArgumentException for either
   * one being null.
   */
  @CheckResult
  @NonNull
  public static OpenInAppWebView openInAppWebView(@NonNull String inAppUrl,
      @NonNull String testHtml) {
    return new OpenInAppWebView(inAppUrl, testHtml);
  }

  /**
   * No arguments are attached. Only the action id reaches the NavController.
   */
  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return new ActionOnlyNavDirections(R.id.openMe);
  }

  /**
   * No arguments are attached, so the destination sees an empty bundle.
   */
  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return new ActionOnlyNavDirections(R.id.openOrderList);
  }

  /**
   * Four arguments are required. listingType, searchTerm and submittedQuery can only be supplied
   * afterwards through the returned object's setters, and they default to null in the bundle.
   */
  @CheckResult
  @NonNull
  public static OpenPLP openPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType trackingReferenceType, boolean isFromCard) {
    return new OpenPLP(listPageName, query, trackingReferenceType, isFromCard);
  }

  /**
   * Unlike the deep-link variant, navigationGender, viewTransitionName and imageUrl are
   * constructor arguments here. All three keys are therefore always present in the map, and no -1
   * default is involved.
   */
  @CheckResult
  @NonNull
  public static OpenProductDetail openProductDetail(int productID, int merchantID,
      int navigationGender, @Nullable String viewTransitionName, @Nullable String imageUrl) {
    return new OpenProductDetail(productID, merchantID, navigationGender, viewTransitionName, imageUrl);
  }

  /**
   * categoryId is a plain int with no range check. title and appPage are null-checked by the
   * constructor.
   */
  @CheckResult
  @NonNull
  public static OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
      @NonNull Constants.AppPage appPage, int categoryId) {
    return new OpenRecentlyViewedPLP(title, appPage, categoryId);
  }

  /**
   * productId and searchQuery are not part of this factory. getArguments writes -1 and null for
   * them unless the caller uses setProductId or setSearchQuery on the result.
   */
  @CheckResult
  @NonNull
  public static OpenRecommendationsPLP openRecommendationsPLP(@NonNull String title,
      @NonNull Constants.AppPage appPage, @NonNull String recommendationsStrategy,
      int categoryId) {
    return new OpenRecommendationsPLP(title, appPage, recommendationsStrategy, categoryId);
  }

  /**
   * productId and categoryId are adjacent int parameters, so a swapped call compiles and silently
   * exchanges the two values. Check the argument order at call sites.
   */
  @CheckResult
  @NonNull
  public static OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String title,
      @NonNull Constants.AppPage appPage, @NonNull String recommendationsStrategy, int productId,
      int categoryId) {
    return new OpenRecommendedForYouPLP(title, appPage, recommendationsStrategy, productId, categoryId);
  }

  /**
   * Both arguments are required and null-checked. navigatedFrom is later written to the bundle as
   * Parcelable or Serializable, depending on what SearchEntryPoint implements.
   */
  @CheckResult
  @NonNull
  public static OpenSearch openSearch(@NonNull String transitionName,
      @NonNull SearchEntryPoint navigatedFrom) {
    return new OpenSearch(transitionName, navigatedFrom);
  }

  /**
   * No arguments are attached. The returned object reports only the action id.
   */
  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return new ActionOnlyNavDirections(R.id.openWishlist);
  }

  /**
   * Same argument shape as openRecommendedForYouPLP. Only the action id returned by getActionId
   * tells the two apart, and equals compares instances of the exact same class only.
   */
  @CheckResult
  @NonNull
  public static OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String title,
      @NonNull Constants.AppPage appPage, @NonNull String recommendationsStrategy,
      int productId, int categoryId) {
    return new OpenYourWeeklyEditPLP(title, appPage, recommendationsStrategy, productId, categoryId);
  }

  /**
   * Direction for the access dashboard, carrying one boolean that is always set by the
   * constructor.
   */
  public static class OpenAccessDashboard implements NavDirections {
    /**
     * Raw, public HashMap: the reference is final but its contents are not, so any holder can add
     * or replace entries. Keys match the bundle keys written by getArguments, and values are boxed
     * primitives or object references.
     */
    public final HashMap argumentMap = new HashMap();

    /**
     * Autoboxes the flag to Boolean before storing it. The key is present from construction
     * onward.
     */
    public OpenAccessDashboard(boolean showBottomBar) {
      argumentMap.put("showBottomBar", showBottomBar);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so setter changes made after an earlier call show up
      // only in later bundles.
      Bundle __outBundle = new Bundle();
      // The key is always present after construction, so this guard passes in every path the shown
      // code allows.
      if (argumentMap.containsKey("showBottomBar")) {
        // The cast unboxes the stored Boolean back to a primitive before it is written with
        // putBoolean.
        boolean showBottomBar = (boolean) argumentMap.get("showBottomBar");
        __outBundle.putBoolean("showBottomBar", showBottomBar);
      }
      return __outBundle;
    }

    @NonNull
    public OpenAccessDashboard setShowBottomBar(boolean showBottomBar) {
      this.argumentMap.put("showBottomBar", showBottomBar);
      return this;
    }

    public boolean getShowBottomBar() {
      // Reads the same map entry that getArguments writes, so the getter and the bundle always
      // agree.
      return (boolean) argumentMap.get("showBottomBar");
    }

    @Override
    public int getActionId() {
      // The action id is the same for every instance of this class. equals and hashCode still fold
      // it in, alongside the arguments.
      return R.id.openAccessDashboard;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      // The identity shortcut returns true without touching the map.
      if (this == object) {
          return true;
      }
      // The exact getClass comparison makes instances of any subclass unequal to this one, even
      // with identical arguments.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenAccessDashboard that = (OpenAccessDashboard) object;
      // The presence of the key is compared before its value. This matters only if someone removes
      // the entry from the public map directly.
      if (argumentMap.containsKey("showBottomBar") != that.argumentMap.containsKey("showBottomBar")) {
        return false;
      }
      // Compares the unboxed flags: true against false returns false here.
      if (getShowBottomBar() != that.getShowBottomBar()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and folds each field in with 31 * result + value. With showBottomBar true:
      // 31*1+1 = 32, then 32*31 = 992 plus the action id. With false: 31, then 961 plus the action
      // id.
      int result = 1;
      result = 31 * result + (getShowBottomBar() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints like OpenAccessDashboard(actionId=N){showBottomBar=true}, where N is the resource
      // id value.
      return "OpenAccessDashboard(actionId=" + getActionId() + "){"
          + "showBottomBar=" + getShowBottomBar()
          + "}";
    }
  }

  /**
   * Direction for access onboarding, with a single nullable string argument.
   */
  public static class OpenAccessOnboarding implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenAccessOnboarding(@Nullable String requestKey) {
      // null is stored as a real entry, so containsKey is true even when the value is null.
      argumentMap.put("requestKey", requestKey);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("requestKey")) {
        String requestKey = (String) argumentMap.get("requestKey");
        // putString with a null value still creates the "requestKey" entry in the Bundle, holding
        // null.
        __outBundle.putString("requestKey", requestKey);
      }
      return __outBundle;
    }

    @NonNull
    public OpenAccessOnboarding setRequestKey(@Nullable String requestKey) {
      // Accepts null and overwrites whatever was stored. The key stays present.
      this.argumentMap.put("requestKey", requestKey);
      return this;
    }

    @Nullable
    public String getRequestKey() {
      // Returns null both for a stored null and, if the entry was removed from the public map, for
      // a missing key.
      return (String) argumentMap.get("requestKey");
    }

    @Override
    public int getActionId() {
      return R.id.openAccessOnboarding;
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
      OpenAccessOnboarding that = (OpenAccessOnboarding) object;
      if (argumentMap.containsKey("requestKey") != that.argumentMap.containsKey("requestKey")) {
        return false;
      }
      // Null-aware comparison: two null keys match, and null against "x" does not. Non-null values
      // are compared with String.equals, not by reference.
      if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null key contributes 0. With requestKey null: 31*1+0 = 31, then 31*31 = 961 plus the
      // action id.
      result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // A null key prints as the text null, for example
      // OpenAccessOnboarding(actionId=N){requestKey=null}.
      return "OpenAccessOnboarding(actionId=" + getActionId() + "){"
          + "requestKey=" + getRequestKey()
          + "}";
    }
  }

  /**
   * Direction for the bag screen, carrying an optional transition name.
   */
  public static class OpenBag implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenBag(@Nullable String transitionName) {
      // A null transitionName is stored as a present key, matching the @Nullable factory
      // parameter.
      argumentMap.put("transitionName", transitionName);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("transitionName")) {
        String transitionName = (String) argumentMap.get("transitionName");
        // Always written, even when null, because the constructor put the key. The reader sees the
        // entry, with null as its value.
        __outBundle.putString("transitionName", transitionName);
      }
      return __outBundle;
    }

    @NonNull
    public OpenBag setTransitionName(@Nullable String transitionName) {
      // Overwrites the single argument and returns this for chaining.
      this.argumentMap.put("transitionName", transitionName);
      return this;
    }

    @Nullable
    public String getTransitionName() {
      return (String) argumentMap.get("transitionName");
    }

    @Override
    public int getActionId() {
      return R.id.openBag;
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
      OpenBag that = (OpenBag) object;
      if (argumentMap.containsKey("transitionName") != that.argumentMap.containsKey("transitionName")) {
        return false;
      }
      // Equal only when both names are null, or both are non-null and String.equals holds.
      if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null name adds 0, so an OpenBag with a null name hashes to 961 plus the action id.
      result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints transitionName=null when the name was not supplied.
      return "OpenBag(actionId=" + getActionId() + "){"
          + "transitionName=" + getTransitionName()
          + "}";
    }
  }

  /**
   * Direction for the brands screen: an int department and a required appPage.
   */
  public static class OpenBrands implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenBrands(int department, @NonNull Constants.AppPage appPage) {
      // department is stored before appPage is checked. If appPage is null the constructor throws,
      // and the partly filled object is never returned.
      argumentMap.put("department", department);
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("appPage", appPage);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("department")) {
        int department = (int) argumentMap.get("department");
        __outBundle.putInt("department", department);
      }
      if (argumentMap.containsKey("appPage")) {
        Constants.AppPage appPage = (Constants.AppPage) argumentMap.get("appPage");
        // The branch is chosen from the declared class, not the runtime value. If
        // Constants.AppPage implements Parcelable, or the value is null, it goes through
        // putParcelable. Otherwise it goes through putSerializable, which every Java enum
        // satisfies.
        if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
          // The cast of a null reference succeeds and stores a null Parcelable under "appPage".
          // The constructor and setter keep that from happening for this class.
          __outBundle.putParcelable("appPage", (Parcelable) Parcelable.class.cast(appPage));
        } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
          // Reached when the type is Serializable but not Parcelable. The value is written with
          // putSerializable under the same key.
          __outBundle.putSerializable("appPage", (Serializable) Serializable.class.cast(appPage));
        } else {
          // Reached only when the type implements neither interface. The exception is thrown at
          // getArguments time, not at construction.
          throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    public OpenBrands setDepartment(int department) {
      this.argumentMap.put("department", department);
      return this;
    }

    @NonNull
    public OpenBrands setAppPage(@NonNull Constants.AppPage appPage) {
      // The null check runs before the put, so a rejected call leaves the previous appPage in
      // place.
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("appPage", appPage);
      return this;
    }

    public int getDepartment() {
      // Unboxes the stored Integer. The constructor always puts it, so the entry is present.
      return (int) argumentMap.get("department");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Constants.AppPage getAppPage() {
      return (Constants.AppPage) argumentMap.get("appPage");
    }

    @Override
    public int getActionId() {
      return R.id.openBrands;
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
      OpenBrands that = (OpenBrands) object;
      if (argumentMap.containsKey("department") != that.argumentMap.containsKey("department")) {
        return false;
      }
      // The ints are compared directly once the presence of both keys matches.
      if (getDepartment() != that.getDepartment()) {
        return false;
      }
      if (argumentMap.containsKey("appPage") != that.argumentMap.containsKey("appPage")) {
        return false;
      }
      if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // department is added as-is. For department 3: 31*1+3 = 34, then 34*31 = 1054 plus appPage's
      // hash, and that sum times 31 plus the action id.
      result = 31 * result + getDepartment();
      result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // appPage prints through its own toString, so its text depends on Constants.AppPage.
      return "OpenBrands(actionId=" + getActionId() + "){"
          + "department=" + getDepartment()
          + ", appPage=" + getAppPage()
          + "}";
    }
  }

  /**
   * Direction for a category sub-list, with two required strings.
   */
  public static class OpenCategorySubList implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenCategorySubList(@NonNull String categoryItemId, @NonNull String categoryLabel) {
      // categoryItemId is checked and stored before categoryLabel is checked. A null label still
      // aborts construction after the id has been put into a map no caller can reach.
      if (categoryItemId == null) {
        throw new IllegalArgumentException("Argument \"categoryItemId\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("categoryItemId", categoryItemId);
      if (categoryLabel == null) {
        throw new IllegalArgumentException("Argument \"categoryLabel\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("categoryLabel", categoryLabel);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("categoryItemId")) {
        String categoryItemId = (String) argumentMap.get("categoryItemId");
        // Both strings are always present after construction, so the bundle always carries both
        // keys.
        __outBundle.putString("categoryItemId", categoryItemId);
      }
      if (argumentMap.containsKey("categoryLabel")) {
        String categoryLabel = (String) argumentMap.get("categoryLabel");
        __outBundle.putString("categoryLabel", categoryLabel);
      }
      return __outBundle;
    }

    @NonNull
    public OpenCategorySubList setCategoryItemId(@NonNull String categoryItemId) {
      // Rejecting null before the put keeps the old id when the call throws.
      if (categoryItemId == null) {
        throw new IllegalArgumentException("Argument \"categoryItemId\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("categoryItemId", categoryItemId);
      return this;
    }

    @NonNull
    public OpenCategorySubList setCategoryLabel(@NonNull String categoryLabel) {
      // Same guard as the constructor, so the label can never become null through this setter.
      if (categoryLabel == null) {
        throw new IllegalArgumentException("Argument \"categoryLabel\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("categoryLabel", categoryLabel);
      return this;
    }

    @NonNull
    public String getCategoryItemId() {
      return (String) argumentMap.get("categoryItemId");
    }

    @NonNull
    public String getCategoryLabel() {
      return (String) argumentMap.get("categoryLabel");
    }

    @Override
    public int getActionId() {
      return R.id.openCategorySubList;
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
      OpenCategorySubList that = (OpenCategorySubList) object;
      if (argumentMap.containsKey("categoryItemId") != that.argumentMap.containsKey("categoryItemId")) {
        return false;
      }
      // The id and the label are compared in turn. A mismatch in the id returns false before the
      // label is read.
      if (getCategoryItemId() != null ? !getCategoryItemId().equals(that.getCategoryItemId()) : that.getCategoryItemId() != null) {
        return false;
      }
      if (argumentMap.containsKey("categoryLabel") != that.argumentMap.containsKey("categoryLabel")) {
        return false;
      }
      if (getCategoryLabel() != null ? !getCategoryLabel().equals(that.getCategoryLabel()) : that.getCategoryLabel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example with id "a" (hash 97) and label "b" (hash 98): 31+97 = 128, 128*31+98 = 4066,
      // 4066*31 = 126046 plus the action id.
      result = 31 * result + (getCategoryItemId() != null ? getCategoryItemId().hashCode() : 0);
      result = 31 * result + (getCategoryLabel() != null ? getCategoryLabel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints both fields in declaration order, id first, then label.
      return "OpenCategorySubList(actionId=" + getActionId() + "){"
          + "categoryItemId=" + getCategoryItemId()
          + ", categoryLabel=" + getCategoryLabel()
          + "}";
    }
  }

  /**
   * Direction for product detail reached through a deep link: two required IDs, plus five optional
   * arguments with defaults.
   */
  public static class OpenDeepLinkProductDetail implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * Only productID and merchantID are put. Every other key stays absent until its setter runs.
     */
    public OpenDeepLinkProductDetail(int productID, int merchantID) {
      argumentMap.put("productID", productID);
      argumentMap.put("merchantID", merchantID);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("productID")) {
        int productID = (int) argumentMap.get("productID");
        __outBundle.putInt("productID", productID);
      }
      if (argumentMap.containsKey("merchantID")) {
        int merchantID = (int) argumentMap.get("merchantID");
        __outBundle.putInt("merchantID", merchantID);
      }
      // An absent navigationGender is written as -1, so the bundle always has the key. Setting -1
      // explicitly produces the same bundle.
      if (argumentMap.containsKey("navigationGender")) {
        int navigationGender = (int) argumentMap.get("navigationGender");
        __outBundle.putInt("navigationGender", navigationGender);
      } else {
        __outBundle.putInt("navigationGender", -1);
      }
      // An absent productSize is written as null, so the key exists in the bundle either way.
      if (argumentMap.containsKey("productSize")) {
        String productSize = (String) argumentMap.get("productSize");
        __outBundle.putString("productSize", productSize);
      } else {
        __outBundle.putString("productSize", null);
      }
      // scaleId follows the same rule: the set value if present, otherwise a null entry.
      if (argumentMap.containsKey("scaleId")) {
        String scaleId = (String) argumentMap.get("scaleId");
        __outBundle.putString("scaleId", scaleId);
      } else {
        __outBundle.putString("scaleId", null);
      }
      // viewTransitionName defaults to a null entry when no setter ran.
      if (argumentMap.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) argumentMap.get("viewTransitionName");
        __outBundle.putString("viewTransitionName", viewTransitionName);
      } else {
        __outBundle.putString("viewTransitionName",  null);
      }
      // The map and bundle key is "image_url", while the getter and setter use the name imageUrl.
      // Code that touches argumentMap or the bundle directly must use "image_url".
      if (argumentMap.containsKey("image_url")) {
        String imageUrl = (String) argumentMap.get("image_url");
        __outBundle.putString("image_url", imageUrl);
      } else {
        __outBundle.putString("image_url",  null);
      }
      return __outBundle;
    }

    @NonNull
    public OpenDeepLinkProductDetail setProductID(int productID) {
      this.argumentMap.put("productID", productID);
      return this;
    }

    @NonNull
    public OpenDeepLinkProductDetail setMerchantID(int merchantID) {
      this.argumentMap.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public OpenDeepLinkProductDetail setNavigationGender(int navigationGender) {
      // Once called, the key is present even when the value passed is -1. That changes the outcome
      // of equals, though not the bundle.
      this.argumentMap.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public OpenDeepLinkProductDetail setProductSize(@Nullable String productSize) {
      // Storing null makes the key present with a null value. The bundle looks the same as when
      // the setter never ran.
      this.argumentMap.put("productSize", productSize);
      return this;
    }

    @NonNull
    public OpenDeepLinkProductDetail setScaleId(@Nullable String scaleId) {
      this.argumentMap.put("scaleId", scaleId);
      return this;
    }

    @NonNull
    public OpenDeepLinkProductDetail setViewTransitionName(@Nullable String viewTransitionName) {
      this.argumentMap.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    public OpenDeepLinkProductDetail setImageUrl(@Nullable String imageUrl) {
      // Writes under "image_url", the same key getArguments and getImageUrl read.
      this.argumentMap.put("image_url", imageUrl);
      return this;
    }

    public int getProductID() {
      return (int) argumentMap.get("productID");
    }

    public int getMerchantID() {
      return (int) argumentMap.get("merchantID");
    }

    public int getNavigationGender() {
      // Mirrors the bundle default: returns -1 when the key is absent, so getNavigationGender and
      // the bundle always agree.
      return argumentMap.containsKey("navigationGender") ? (int) argumentMap.get("navigationGender") : -1;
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

    @Override
    public int getActionId() {
      return R.id.openDeepLinkProductDetail;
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
      OpenDeepLinkProductDetail that = (OpenDeepLinkProductDetail) object;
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
      // Presence is compared as well as value, so setNavigationGender(-1) on one instance and no
      // call on the other makes them unequal, even though both getters return -1 and both bundles
      // hold -1.
      if (argumentMap.containsKey("navigationGender") != that.argumentMap.containsKey("navigationGender")) {
        return false;
      }
      if (getNavigationGender() != that.getNavigationGender()) {
        return false;
      }
      // Likewise setProductSize(null) against never calling it: both getters return null, but the
      // presence check returns false.
      if (argumentMap.containsKey("productSize") != that.argumentMap.containsKey("productSize")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example with productID 10, merchantID 2 and no gender set: 31+10 = 41, then 41*31+2 =
      // 1273, then 1273*31 + (-1) = 39462. The remaining fields follow in the same way.
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      // Uses the getter, so an absent gender contributes -1, the same as an explicit -1. Instances
      // that differ only in presence still hash alike, which hash codes allow.
      result = 31 * result + getNavigationGender();
      result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The output label is imageUrl, even though the underlying key is "image_url".
      return "OpenDeepLinkProductDetail(actionId=" + getActionId() + "){"
          + "productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", navigationGender=" + getNavigationGender()
          + ", productSize=" + getProductSize()
          + ", scaleId=" + getScaleId()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", imageUrl=" + getImageUrl()
          + "}";
    }
  }

  /**
   * query and listPageName are required; searchTerm and submittedQuery are optional and written
   * as null when their setters never ran.
   */
  public static class OpenElevatedPLP implements NavDirections {
    /**
     * Holds query and listPageName from construction, plus searchTerm and submittedQuery once
     * their setters run.
     */
    public final HashMap argumentMap = new HashMap();

    /**
     * query is validated and stored before listPageName is checked.
     */
    public OpenElevatedPLP(@NonNull FFSearchQuery query, @NonNull String listPageName) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("query", query);
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("listPageName", listPageName);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) argumentMap.get("query");
        // Chosen by FFSearchQuery's declared interfaces: Parcelable first, then Serializable,
        // otherwise an UnsupportedOperationException when the bundle is built.
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __outBundle.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __outBundle.putSerializable("query", (Serializable) Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // listPageName is always present after construction and is written as a String.
      if (argumentMap.containsKey("listPageName")) {
        String listPageName = (String) argumentMap.get("listPageName");
        __outBundle.putString("listPageName", listPageName);
      }
      // An absent searchTerm is still written, as a null entry.
      if (argumentMap.containsKey("searchTerm")) {
        String searchTerm = (String) argumentMap.get("searchTerm");
        __outBundle.putString("searchTerm", searchTerm);
      } else {
        __outBundle.putString("searchTerm", null);
      }
      // submittedQuery gets the same null entry when unset, so both keys always appear in the
      // bundle.
      if (argumentMap.containsKey("submittedQuery")) {
        String submittedQuery = (String) argumentMap.get("submittedQuery");
        __outBundle.putString("submittedQuery", submittedQuery);
      } else {
        __outBundle.putString("submittedQuery", null);
      }
      return __outBundle;
    }

    @NonNull
    public OpenElevatedPLP setQuery(@NonNull FFSearchQuery query) {
      // The guard keeps query non-null, which is what lets getQuery be declared @NonNull.
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("query", query);
      return this;
    }

    @NonNull
    public OpenElevatedPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenElevatedPLP setSearchTerm(@Nullable String searchTerm) {
      // Accepts null. After this call the key is present even if the value is null, which affects
      // equals.
      this.argumentMap.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public OpenElevatedPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.argumentMap.put("submittedQuery", submittedQuery);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FFSearchQuery getQuery() {
      // The cast is unchecked against the raw map. Storing another type under "query" directly
      // would fail here with ClassCastException.
      return (FFSearchQuery) argumentMap.get("query");
    }

    @NonNull
    public String getListPageName() {
      return (String) argumentMap.get("listPageName");
    }

    @Nullable
    public String getSearchTerm() {
      return (String) argumentMap.get("searchTerm");
    }

    @Nullable
    public String getSubmittedQuery() {
      return (String) argumentMap.get("submittedQuery");
    }

    @Override
    public int getActionId() {
      return R.id.openElevatedPLP;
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
      OpenElevatedPLP that = (OpenElevatedPLP) object;
      if (argumentMap.containsKey("query") != that.argumentMap.containsKey("query")) {
        return false;
      }
      // Relies on FFSearchQuery.equals, so equality here is only as strict as that type's own
      // equals.
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (argumentMap.containsKey("listPageName") != that.argumentMap.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      // A searchTerm set to null and one never set are unequal here, despite producing identical
      // bundles.
      if (argumentMap.containsKey("searchTerm") != that.argumentMap.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (argumentMap.containsKey("submittedQuery") != that.argumentMap.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines FFSearchQuery.hashCode with the three strings in field order, with nulls
      // contributing 0, and the action id last.
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // query prints through FFSearchQuery's toString.
      return "OpenElevatedPLP(actionId=" + getActionId() + "){"
          + "query=" + getQuery()
          + ", listPageName=" + getListPageName()
          + ", searchTerm=" + getSearchTerm()
          + ", submittedQuery=" + getSubmittedQuery()
          + "}";
    }
  }

  /**
   * Both strings are required, matching InAppMessagingWebViewFragmentArgs.
   */
  public static class OpenInAppWebView implements NavDirections {
    /**
     * Holds the URL and the test HTML. Both are always present because the constructor requires
     * them.
     */
    public final HashMap argumentMap = new HashMap();

    /**
     * inAppUrl is checked and stored before testHtml is checked.
     */
    public OpenInAppWebView(@NonNull String inAppUrl, @NonNull String testHtml) {
      if (inAppUrl == null) {
        throw new IllegalArgumentException("Argument \"inAppUrl\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("inAppUrl", inAppUrl);
      if (testHtml == null) {
        throw new IllegalArgumentException("Argument \"testHtml\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("testHtml", testHtml);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Both entries are plain strings written with putString.
      if (argumentMap.containsKey("inAppUrl")) {
        String inAppUrl = (String) argumentMap.get("inAppUrl");
        __outBundle.putString("inAppUrl", inAppUrl);
      }
      if (argumentMap.containsKey("testHtml")) {
        String testHtml = (String) argumentMap.get("testHtml");
        __outBundle.putString("testHtml", testHtml);
      }
      return __outBundle;
    }

    @NonNull
    public OpenInAppWebView setInAppUrl(@NonNull String inAppUrl) {
      // Null is rejected before the put, so a failed call leaves the old URL in place.
      if (inAppUrl == null) {
        throw new IllegalArgumentException("Argument \"inAppUrl\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("inAppUrl", inAppUrl);
      return this;
    }

    @NonNull
    public OpenInAppWebView setTestHtml(@NonNull String testHtml) {
      // Same rule for testHtml: a null argument throws and the map keeps its previous value.
      if (testHtml == null) {
        throw new IllegalArgumentException("Argument \"testHtml\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("testHtml", testHtml);
      return this;
    }

    @NonNull
    public String getInAppUrl() {
      return (String) argumentMap.get("inAppUrl");
    }

    @NonNull
    public String getTestHtml() {
      return (String) argumentMap.get("testHtml");
    }

    @Override
    public int getActionId() {
      return R.id.openInAppWebView;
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
      OpenInAppWebView that = (OpenInAppWebView) object;
      if (argumentMap.containsKey("inAppUrl") != that.argumentMap.containsKey("inAppUrl")) {
        return false;
      }
      // Strings are compared with equals. Order matters only for which mismatch returns false
      // first.
      if (getInAppUrl() != null ? !getInAppUrl().equals(that.getInAppUrl()) : that.getInAppUrl() != null) {
        return false;
      }
      if (argumentMap.containsKey("testHtml") != that.argumentMap.containsKey("testHtml")) {
        return false;
      }
      if (getTestHtml() != null ? !getTestHtml().equals(that.getTestHtml()) : that.getTestHtml() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Two fields plus the action id. For example, empty strings (hash 0 each) give 31, then 961,
      // then 961*31 = 29791 plus the action id.
      result = 31 * result + (getInAppUrl() != null ? getInAppUrl().hashCode() : 0);
      result = 31 * result + (getTestHtml() != null ? getTestHtml().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the full HTML string. Long test HTML makes this output long too.
      return "OpenInAppWebView(actionId=" + getActionId() + "){"
          + "inAppUrl=" + getInAppUrl()
          + ", testHtml=" + getTestHtml()
          + "}";
    }
  }

  /**
   * Direction for product detail from inside the app. Five values come from the constructor, and
   * productSize and scaleId are optional.
   */
  public static class OpenProductDetail implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * Every constructor argument is stored, including nulls, so all five keys are present from the
     * start.
     */
    public OpenProductDetail(int productID, int merchantID, int navigationGender,
        @Nullable String viewTransitionName, @Nullable String imageUrl) {
      argumentMap.put("productID", productID);
      argumentMap.put("merchantID", merchantID);
      // navigationGender is required here and has no -1 fallback. Whatever int the caller gives is
      // passed on.
      argumentMap.put("navigationGender", navigationGender);
      argumentMap.put("viewTransitionName", viewTransitionName);
      argumentMap.put("image_url", imageUrl);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("productID")) {
        int productID = (int) argumentMap.get("productID");
        __outBundle.putInt("productID", productID);
      }
      if (argumentMap.containsKey("merchantID")) {
        int merchantID = (int) argumentMap.get("merchantID");
        __outBundle.putInt("merchantID", merchantID);
      }
      // The key is always present after construction, so this guard never skips in code that
      // leaves the map alone.
      if (argumentMap.containsKey("navigationGender")) {
        int navigationGender = (int) argumentMap.get("navigationGender");
        __outBundle.putInt("navigationGender", navigationGender);
      }
      if (argumentMap.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) argumentMap.get("viewTransitionName");
        __outBundle.putString("viewTransitionName", viewTransitionName);
      }
      // Uses the "image_url" key, the same as the deep-link variant.
      if (argumentMap.containsKey("image_url")) {
        String imageUrl = (String) argumentMap.get("image_url");
        __outBundle.putString("image_url", imageUrl);
      }
      // An unset productSize becomes a null entry, so the bundle always contains the key.
      if (argumentMap.containsKey("productSize")) {
        String productSize = (String) argumentMap.get("productSize");
        __outBundle.putString("productSize", productSize);
      } else {
        __outBundle.putString("productSize", null);
      }
      // scaleId defaults to a null entry in the same way.
      if (argumentMap.containsKey("scaleId")) {
        String scaleId = (String) argumentMap.get("scaleId");
        __outBundle.putString("scaleId", scaleId);
      } else {
        __outBundle.putString("scaleId", null);
      }
      return __outBundle;
    }

    @NonNull
    public OpenProductDetail setProductID(int productID) {
      this.argumentMap.put("productID", productID);
      return this;
    }

    @NonNull
    public OpenProductDetail setMerchantID(int merchantID) {
      this.argumentMap.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public OpenProductDetail setNavigationGender(int navigationGender) {
      this.argumentMap.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public OpenProductDetail setViewTransitionName(@Nullable String viewTransitionName) {
      this.argumentMap.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    public OpenProductDetail setImageUrl(@Nullable String imageUrl) {
      this.argumentMap.put("image_url", imageUrl);
      return this;
    }

    /**
     * Accepts null. The key is then present with a null value, which equals treats differently
     * from an unset key.
     */
    @NonNull
    public OpenProductDetail setProductSize(@Nullable String productSize) {
      this.argumentMap.put("productSize", productSize);
      return this;
    }

    @NonNull
    public OpenProductDetail setScaleId(@Nullable String scaleId) {
      this.argumentMap.put("scaleId", scaleId);
      return this;
    }

    public int getProductID() {
      return (int) argumentMap.get("productID");
    }

    public int getMerchantID() {
      return (int) argumentMap.get("merchantID");
    }

    public int getNavigationGender() {
      // Unboxes the stored Integer. It is present from construction, unlike the deep-link variant,
      // which needs a containsKey fallback.
      return (int) argumentMap.get("navigationGender");
    }

    @Nullable
    public String getViewTransitionName() {
      return (String) argumentMap.get("viewTransitionName");
    }

    @Nullable
    public String getImageUrl() {
      return (String) argumentMap.get("image_url");
    }

    @Nullable
    public String getProductSize() {
      return (String) argumentMap.get("productSize");
    }

    @Nullable
    public String getScaleId() {
      return (String) argumentMap.get("scaleId");
    }

    @Override
    public int getActionId() {
      return R.id.openProductDetail;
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
      OpenProductDetail that = (OpenProductDetail) object;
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
      // Plain int comparison after the presence check.
      if (getNavigationGender() != that.getNavigationGender()) {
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
      if (argumentMap.containsKey("productSize") != that.argumentMap.containsKey("productSize")) {
        return false;
      }
      // setProductSize(null) and never calling it give equal getters but unequal presence, so
      // equals returns false.
      if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
        return false;
      }
      if (argumentMap.containsKey("scaleId") != that.argumentMap.containsKey("scaleId")) {
        return false;
      }
      if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The field order differs from the deep-link variant (transition name and image before size
      // and scale). The two classes never compare equal anyway, because getClass differs.
      result = 31 * result + getProductID();
      result = 31 * result + getMerchantID();
      result = 31 * result + getNavigationGender();
      result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + (getProductSize() != null ? getProductSize().hashCode() : 0);
      result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the fields in the same order as hashCode folds them.
      return "OpenProductDetail(actionId=" + getActionId() + "){"
          + "productID=" + getProductID()
          + ", merchantID=" + getMerchantID()
          + ", navigationGender=" + getNavigationGender()
          + ", viewTransitionName=" + getViewTransitionName()
          + ", imageUrl=" + getImageUrl()
          + ", productSize=" + getProductSize()
          + ", scaleId=" + getScaleId()
          + "}";
    }
  }

  /**
   * Direction for the product listing page: four required values and three optional strings.
   */
  public static class OpenPLP implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * The checks run in parameter order: listPageName, query, then trackingReferenceType. The
     * first null met throws.
     */
    public OpenPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
        @NonNull ListingTrackingType trackingReferenceType, boolean isFromCard) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("listPageName", listPageName);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("query", query);
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("trackingReferenceType", trackingReferenceType);
      // isFromCard is boxed and always present after construction.
      argumentMap.put("isFromCard", isFromCard);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("listPageName")) {
        String listPageName = (String) argumentMap.get("listPageName");
        __outBundle.putString("listPageName", listPageName);
      }
      if (argumentMap.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) argumentMap.get("query");
        // query is written as Parcelable or Serializable, depending on FFSearchQuery's declared
        // interfaces.
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __outBundle.putParcelable("query", (Parcelable) Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __outBundle.putSerializable("query", (Serializable) Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // trackingReferenceType takes the same Parcelable-then-Serializable choice, based on
      // ListingTrackingType.
      if (argumentMap.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) argumentMap.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __outBundle.putParcelable("trackingReferenceType", (Parcelable) Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __outBundle.putSerializable("trackingReferenceType", (Serializable) Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentMap.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) argumentMap.get("isFromCard");
        __outBundle.putBoolean("isFromCard", isFromCard);
      }
      // listingType is optional. When unset, the bundle gets a null entry under "listingType".
      if (argumentMap.containsKey("listingType")) {
        String listingType = (String) argumentMap.get("listingType");
        __outBundle.putString("listingType", listingType);
      } else {
        __outBundle.putString("listingType", null);
      }
      // searchTerm gets a null entry when unset.
      if (argumentMap.containsKey("searchTerm")) {
        String searchTerm = (String) argumentMap.get("searchTerm");
        __outBundle.putString("searchTerm", searchTerm);
      } else {
        __outBundle.putString("searchTerm", null);
      }
      // submittedQuery gets a null entry when unset, so all three optional keys always appear.
      if (argumentMap.containsKey("submittedQuery")) {
        String submittedQuery = (String) argumentMap.get("submittedQuery");
        __outBundle.putString("submittedQuery", submittedQuery);
      } else {
        __outBundle.putString("submittedQuery", null);
      }
      return __outBundle;
    }

    @NonNull
    public OpenPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("query", query);
      return this;
    }

    @NonNull
    public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      // The null check keeps trackingReferenceType non-null, which the @NonNull getter relies on.
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @NonNull
    public OpenPLP setIsFromCard(boolean isFromCard) {
      // Overwrites the boxed flag. It is read back by getIsFromCard and getArguments.
      this.argumentMap.put("isFromCard", isFromCard);
      return this;
    }

    @NonNull
    public OpenPLP setListingType(@Nullable String listingType) {
      // Accepts null and marks the key present. Only the equals outcome changes, not the bundle.
      this.argumentMap.put("listingType", listingType);
      return this;
    }

    @NonNull
    public OpenPLP setSearchTerm(@Nullable String searchTerm) {
      this.argumentMap.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.argumentMap.put("submittedQuery", submittedQuery);
      return this;
    }

    @NonNull
    public String getListPageName() {
      return (String) argumentMap.get("listPageName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) argumentMap.get("query");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ListingTrackingType getTrackingReferenceType() {
      // The unchecked cast from the raw map returns the stored enum or object as-is.
      return (ListingTrackingType) argumentMap.get("trackingReferenceType");
    }

    public boolean getIsFromCard() {
      // Unboxes the Boolean, which is always present because the constructor stores it.
      return (boolean) argumentMap.get("isFromCard");
    }

    @Nullable
    public String getListingType() {
      return (String) argumentMap.get("listingType");
    }

    @Nullable
    public String getSearchTerm() {
      return (String) argumentMap.get("searchTerm");
    }

    @Nullable
    public String getSubmittedQuery() {
      return (String) argumentMap.get("submittedQuery");
    }

    @Override
    public int getActionId() {
      return R.id.openPLP;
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
      OpenPLP that = (OpenPLP) object;
      if (argumentMap.containsKey("listPageName") != that.argumentMap.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (argumentMap.containsKey("query") != that.argumentMap.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (argumentMap.containsKey("trackingReferenceType") != that.argumentMap.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (argumentMap.containsKey("isFromCard") != that.argumentMap.containsKey("isFromCard")) {
        return false;
      }
      // Primitive comparison of the two flags.
      if (getIsFromCard() != that.getIsFromCard()) {
        return false;
      }
      if (argumentMap.containsKey("listingType") != that.argumentMap.containsKey("listingType")) {
        return false;
      }
      // listingType is compared with null-aware String.equals, after the presence check.
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (argumentMap.containsKey("searchTerm") != that.argumentMap.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (argumentMap.containsKey("submittedQuery") != that.argumentMap.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      // The flag contributes 1 for true and 0 for false before the three optional strings are
      // folded in.
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // All seven fields print, with unset optional strings shown as null.
      return "OpenPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", query=" + getQuery()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", isFromCard=" + getIsFromCard()
          + ", listingType=" + getListingType()
          + ", searchTerm=" + getSearchTerm()
          + ", submittedQuery=" + getSubmittedQuery()
          + "}";
    }
  }

  /**
   * Direction for the recently viewed listing: title, appPage and categoryId, all set at
   * construction.
   */
  public static class OpenRecentlyViewedPLP implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * title is checked first, then appPage. categoryId has no check.
     */
    public OpenRecentlyViewedPLP(@NonNull String title, @NonNull Constants.AppPage appPage,
        int categoryId) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("title", title);
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("appPage", appPage);
      // Any int is accepted, including 0 and negative values.
      argumentMap.put("categoryId", categoryId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("title")) {
        String title = (String) argumentMap.get("title");
        __outBundle.putString("title", title);
      }
      if (argumentMap.containsKey("appPage")) {
        Constants.AppPage appPage = (Constants.AppPage) argumentMap.get("appPage");
        // Same type-based choice as in the other directions. A null value cannot reach here
        // through the constructor or setter.
        if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
          __outBundle.putParcelable("appPage", (Parcelable) Parcelable.class.cast(appPage));
        } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
          __outBundle.putSerializable("appPage", (Serializable) Serializable.class.cast(appPage));
        } else {
          throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Always written, since categoryId is always present.
      if (argumentMap.containsKey("categoryId")) {
        int categoryId = (int) argumentMap.get("categoryId");
        __outBundle.putInt("categoryId", categoryId);
      }
      return __outBundle;
    }

    @NonNull
    public OpenRecentlyViewedPLP setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("title", title);
      return this;
    }

    @NonNull
    public OpenRecentlyViewedPLP setAppPage(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("appPage", appPage);
      return this;
    }

    /**
     * Replaces categoryId and returns this for chaining.
     */
    @NonNull
    public OpenRecentlyViewedPLP setCategoryId(int categoryId) {
      this.argumentMap.put("categoryId", categoryId);
      return this;
    }

    @NonNull
    public String getTitle() {
      return (String) argumentMap.get("title");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Constants.AppPage getAppPage() {
      return (Constants.AppPage) argumentMap.get("appPage");
    }

    public int getCategoryId() {
      // Unboxes the stored Integer.
      return (int) argumentMap.get("categoryId");
    }

    @Override
    public int getActionId() {
      return R.id.openRecentlyViewedPLP;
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
      OpenRecentlyViewedPLP that = (OpenRecentlyViewedPLP) object;
      if (argumentMap.containsKey("title") != that.argumentMap.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (argumentMap.containsKey("appPage") != that.argumentMap.containsKey("appPage")) {
        return false;
      }
      if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
        return false;
      }
      if (argumentMap.containsKey("categoryId") != that.argumentMap.containsKey("categoryId")) {
        return false;
      }
      // Compared as ints after the presence check.
      if (getCategoryId() != that.getCategoryId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example with title "a" (97), appPage hash h and categoryId 5: 128, then 3968 + h, then
      // (3968 + h)*31 + 5, and that result times 31 plus the action id.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
      result = 31 * result + getCategoryId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // appPage prints through its own toString.
      return "OpenRecentlyViewedPLP(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", appPage=" + getAppPage()
          + ", categoryId=" + getCategoryId()
          + "}";
    }
  }

  /**
   * Direction for a recommendations listing: four required values, plus an optional searchQuery
   * and productId.
   */
  public static class OpenRecommendationsPLP implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * The checks run in order: title, appPage, recommendationsStrategy. categoryId is stored
     * unchecked.
     */
    public OpenRecommendationsPLP(@NonNull String title, @NonNull Constants.AppPage appPage,
        @NonNull String recommendationsStrategy, int categoryId) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("title", title);
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("appPage", appPage);
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("recommendationsStrategy", recommendationsStrategy);
      argumentMap.put("categoryId", categoryId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("title")) {
        String title = (String) argumentMap.get("title");
        __outBundle.putString("title", title);
      }
      if (argumentMap.containsKey("appPage")) {
        Constants.AppPage appPage = (Constants.AppPage) argumentMap.get("appPage");
        if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
          __outBundle.putParcelable("appPage", (Parcelable) Parcelable.class.cast(appPage));
        } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
          __outBundle.putSerializable("appPage", (Serializable) Serializable.class.cast(appPage));
        } else {
          throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentMap.containsKey("recommendationsStrategy")) {
        String recommendationsStrategy = (String) argumentMap.get("recommendationsStrategy");
        __outBundle.putString("recommendationsStrategy", recommendationsStrategy);
      }
      if (argumentMap.containsKey("categoryId")) {
        int categoryId = (int) argumentMap.get("categoryId");
        __outBundle.putInt("categoryId", categoryId);
      }
      // A searchQuery set through the setter is written with the Parcelable-or-Serializable
      // choice.
      if (argumentMap.containsKey("searchQuery")) {
        FFSearchQuery searchQuery = (FFSearchQuery) argumentMap.get("searchQuery");
        // A stored null takes the putParcelable path because of the null test, and lands as a null
        // entry under "searchQuery".
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || searchQuery == null) {
          __outBundle.putParcelable("searchQuery", (Parcelable) Parcelable.class.cast(searchQuery));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __outBundle.putSerializable("searchQuery", (Serializable) Serializable.class.cast(searchQuery));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset searchQuery is written through putSerializable as null. The bundle ends the
        // same as for a stored null: the key exists and holds null.
        __outBundle.putSerializable("searchQuery", null);
      }
      // A set productId is written as given, including -1.
      if (argumentMap.containsKey("productId")) {
        int productId = (int) argumentMap.get("productId");
        __outBundle.putInt("productId", productId);
      } else {
        // An unset productId is written as -1, so readers cannot tell "not set" from an explicit
        // -1.
        __outBundle.putInt("productId", -1);
      }
      return __outBundle;
    }

    @NonNull
    public OpenRecommendationsPLP setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("title", title);
      return this;
    }

    @NonNull
    public OpenRecommendationsPLP setAppPage(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("appPage", appPage);
      return this;
    }

    @NonNull
    public OpenRecommendationsPLP setRecommendationsStrategy(
        @NonNull String recommendationsStrategy) {
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("recommendationsStrategy", recommendationsStrategy);
      return this;
    }

    @NonNull
    public OpenRecommendationsPLP setCategoryId(int categoryId) {
      this.argumentMap.put("categoryId", categoryId);
      return this;
    }

    @NonNull
    public OpenRecommendationsPLP setSearchQuery(@Nullable FFSearchQuery searchQuery) {
      this.argumentMap.put("searchQuery", searchQuery);
      return this;
    }

    @NonNull
    public OpenRecommendationsPLP setProductId(int productId) {
      this.argumentMap.put("productId", productId);
      return this;
    }

    @NonNull
    public String getTitle() {
      return (String) argumentMap.get("title");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Constants.AppPage getAppPage() {
      return (Constants.AppPage) argumentMap.get("appPage");
    }

    @NonNull
    public String getRecommendationsStrategy() {
      return (String) argumentMap.get("recommendationsStrategy");
    }

    public int getCategoryId() {
      return (int) argumentMap.get("categoryId");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public FFSearchQuery getSearchQuery() {
      // Returns null both when the setter stored null and when it never ran.
      return (FFSearchQuery) argumentMap.get("searchQuery");
    }

    public int getProductId() {
      return (int) argumentMap.get("productId");
    }

    @Override
    public int getActionId() {
      return R.id.openRecommendationsPLP;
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
      OpenRecommendationsPLP that = (OpenRecommendationsPLP) object;
      if (argumentMap.containsKey("title") != that.argumentMap.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (argumentMap.containsKey("appPage") != that.argumentMap.containsKey("appPage")) {
        return false;
      }
      if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
        return false;
      }
      if (argumentMap.containsKey("recommendationsStrategy") != that.argumentMap.containsKey("recommendationsStrategy")) {
        return false;
      }
      if (getRecommendationsStrategy() != null ? !getRecommendationsStrategy().equals(that.getRecommendationsStrategy()) : that.getRecommendationsStrategy() != null) {
        return false;
      }
      if (argumentMap.containsKey("categoryId") != that.argumentMap.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != that.getCategoryId()) {
        return false;
      }
      // A stored null searchQuery and an unset one are unequal here, though their bundles match.
      if (argumentMap.containsKey("searchQuery") != that.argumentMap.containsKey("searchQuery")) {
        return false;
      }
      if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null) {
        return false;
      }
      // productId presence is compared before the values.
      if (argumentMap.containsKey("productId") != that.argumentMap.containsKey("productId")) {
        return false;
      }
      if (getProductId() != that.getProductId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
      result = 31 * result + (getRecommendationsStrategy() != null ? getRecommendationsStrategy().hashCode() : 0);
      result = 31 * result + getCategoryId();
      result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
      // productId is folded in after searchQuery, with the action id last.
      result = 31 * result + getProductId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the fields in the same order that hashCode folds them.
      return "OpenRecommendationsPLP(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", appPage=" + getAppPage()
          + ", recommendationsStrategy=" + getRecommendationsStrategy()
          + ", categoryId=" + getCategoryId()
          + ", searchQuery=" + getSearchQuery()
          + ", productId=" + getProductId()
          + "}";
    }
  }

  /**
   * Direction for the recommended-for-you listing. Unlike OpenRecommendationsPLP, productId is
   * required here, and only searchQuery is optional.
   */
  public static class OpenRecommendedForYouPLP implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * The three object arguments are null-checked in order. productId and categoryId are stored
     * unchecked.
     */
    public OpenRecommendedForYouPLP(@NonNull String title, @NonNull Constants.AppPage appPage,
        @NonNull String recommendationsStrategy, int productId, int categoryId) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("title", title);
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("appPage", appPage);
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("recommendationsStrategy", recommendationsStrategy);
      // productId is present from construction, so getArguments never needs a -1 fallback for it.
      argumentMap.put("productId", productId);
      argumentMap.put("categoryId", categoryId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("title")) {
        String title = (String) argumentMap.get("title");
        __outBundle.putString("title", title);
      }
      if (argumentMap.containsKey("appPage")) {
        Constants.AppPage appPage = (Constants.AppPage) argumentMap.get("appPage");
        if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
          __outBundle.putParcelable("appPage", (Parcelable) Parcelable.class.cast(appPage));
        } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
          __outBundle.putSerializable("appPage", (Serializable) Serializable.class.cast(appPage));
        } else {
          throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentMap.containsKey("recommendationsStrategy")) {
        String recommendationsStrategy = (String) argumentMap.get("recommendationsStrategy");
        __outBundle.putString("recommendationsStrategy", recommendationsStrategy);
      }
      // Always written, as the key was put by the constructor.
      if (argumentMap.containsKey("productId")) {
        int productId = (int) argumentMap.get("productId");
        __outBundle.putInt("productId", productId);
      }
      if (argumentMap.containsKey("categoryId")) {
        int categoryId = (int) argumentMap.get("categoryId");
        __outBundle.putInt("categoryId", categoryId);
      }
      // searchQuery is written only if a setter stored it, using the type-based choice.
      if (argumentMap.containsKey("searchQuery")) {
        FFSearchQuery searchQuery = (FFSearchQuery) argumentMap.get("searchQuery");
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || searchQuery == null) {
          __outBundle.putParcelable("searchQuery", (Parcelable) Parcelable.class.cast(searchQuery));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __outBundle.putSerializable("searchQuery", (Serializable) Serializable.class.cast(searchQuery));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset searchQuery becomes a null entry, so the key always exists in the bundle.
        __outBundle.putSerializable("searchQuery", null);
      }
      return __outBundle;
    }

    @NonNull
    public OpenRecommendedForYouPLP setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("title", title);
      return this;
    }

    @NonNull
    public OpenRecommendedForYouPLP setAppPage(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("appPage", appPage);
      return this;
    }

    @NonNull
    public OpenRecommendedForYouPLP setRecommendationsStrategy(
        @NonNull String recommendationsStrategy) {
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("recommendationsStrategy", recommendationsStrategy);
      return this;
    }

    @NonNull
    public OpenRecommendedForYouPLP setProductId(int productId) {
      // Replaces the required productId and returns this.
      this.argumentMap.put("productId", productId);
      return this;
    }

    @NonNull
    public OpenRecommendedForYouPLP setCategoryId(int categoryId) {
      this.argumentMap.put("categoryId", categoryId);
      return this;
    }

    @NonNull
    public OpenRecommendedForYouPLP setSearchQuery(@Nullable FFSearchQuery searchQuery) {
      // Accepts null, and the key becomes present.
      this.argumentMap.put("searchQuery", searchQuery);
      return this;
    }

    @NonNull
    public String getTitle() {
      return (String) argumentMap.get("title");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Constants.AppPage getAppPage() {
      return (Constants.AppPage) argumentMap.get("appPage");
    }

    @NonNull
    public String getRecommendationsStrategy() {
      return (String) argumentMap.get("recommendationsStrategy");
    }

    public int getProductId() {
      // Unboxes the constructor-supplied Integer.
      return (int) argumentMap.get("productId");
    }

    public int getCategoryId() {
      return (int) argumentMap.get("categoryId");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public FFSearchQuery getSearchQuery() {
      return (FFSearchQuery) argumentMap.get("searchQuery");
    }

    @Override
    public int getActionId() {
      return R.id.openRecommendedForYouPLP;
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
      OpenRecommendedForYouPLP that = (OpenRecommendedForYouPLP) object;
      if (argumentMap.containsKey("title") != that.argumentMap.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (argumentMap.containsKey("appPage") != that.argumentMap.containsKey("appPage")) {
        return false;
      }
      if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
        return false;
      }
      if (argumentMap.containsKey("recommendationsStrategy") != that.argumentMap.containsKey("recommendationsStrategy")) {
        return false;
      }
      if (getRecommendationsStrategy() != null ? !getRecommendationsStrategy().equals(that.getRecommendationsStrategy()) : that.getRecommendationsStrategy() != null) {
        return false;
      }
      if (argumentMap.containsKey("productId") != that.argumentMap.containsKey("productId")) {
        return false;
      }
      // Int comparison after the presence check.
      if (getProductId() != that.getProductId()) {
        return false;
      }
      if (argumentMap.containsKey("categoryId") != that.argumentMap.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != that.getCategoryId()) {
        return false;
      }
      if (argumentMap.containsKey("searchQuery") != that.argumentMap.containsKey("searchQuery")) {
        return false;
      }
      // The query is compared with FFSearchQuery.equals, with null matching only null.
      if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
      result = 31 * result + (getRecommendationsStrategy() != null ? getRecommendationsStrategy().hashCode() : 0);
      // productId comes before categoryId in the fold, so swapping their values usually changes
      // the hash.
      result = 31 * result + getProductId();
      result = 31 * result + getCategoryId();
      result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints productId before categoryId, in constructor order.
      return "OpenRecommendedForYouPLP(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", appPage=" + getAppPage()
          + ", recommendationsStrategy=" + getRecommendationsStrategy()
          + ", productId=" + getProductId()
          + ", categoryId=" + getCategoryId()
          + ", searchQuery=" + getSearchQuery()
          + "}";
    }
  }

  /**
   * Direction for the search screen, with a transition name and the entry point it was opened
   * from.
   */
  public static class OpenSearch implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    public OpenSearch(@NonNull String transitionName,
        @NonNull SearchEntryPoint navigatedFrom) {
      if (transitionName == null) {
        throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("transitionName", transitionName);
      if (navigatedFrom == null) {
        throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("navigatedFrom", navigatedFrom);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("transitionName")) {
        String transitionName = (String) argumentMap.get("transitionName");
        __outBundle.putString("transitionName", transitionName);
      }
      if (argumentMap.containsKey("navigatedFrom")) {
        SearchEntryPoint navigatedFrom = (SearchEntryPoint) argumentMap.get("navigatedFrom");
        // navigatedFrom goes through putParcelable if SearchEntryPoint implements Parcelable,
        // otherwise through putSerializable, otherwise the call throws.
        if (Parcelable.class.isAssignableFrom(SearchEntryPoint.class) || navigatedFrom == null) {
          __outBundle.putParcelable("navigatedFrom", (Parcelable) Parcelable.class.cast(navigatedFrom));
        } else if (Serializable.class.isAssignableFrom(SearchEntryPoint.class)) {
          __outBundle.putSerializable("navigatedFrom", (Serializable) Serializable.class.cast(navigatedFrom));
        } else {
          throw new UnsupportedOperationException(SearchEntryPoint.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    public OpenSearch setTransitionName(@NonNull String transitionName) {
      // The null check precedes the put, so a rejected value leaves the stored name unchanged.
      if (transitionName == null) {
        throw new IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("transitionName", transitionName);
      return this;
    }

    @NonNull
    public OpenSearch setNavigatedFrom(@NonNull SearchEntryPoint navigatedFrom) {
      // Same guard for navigatedFrom: it stays non-null for its @NonNull getter.
      if (navigatedFrom == null) {
        throw new IllegalArgumentException("Argument \"navigatedFrom\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("navigatedFrom", navigatedFrom);
      return this;
    }

    @NonNull
    public String getTransitionName() {
      return (String) argumentMap.get("transitionName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SearchEntryPoint getNavigatedFrom() {
      // An unchecked cast from the raw map. Only a value of the matching type stored directly in
      // the map could break it.
      return (SearchEntryPoint) argumentMap.get("navigatedFrom");
    }

    @Override
    public int getActionId() {
      return R.id.openSearch;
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
      OpenSearch that = (OpenSearch) object;
      if (argumentMap.containsKey("transitionName") != that.argumentMap.containsKey("transitionName")) {
        return false;
      }
      if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
        return false;
      }
      if (argumentMap.containsKey("navigatedFrom") != that.argumentMap.containsKey("navigatedFrom")) {
        return false;
      }
      // Compared with SearchEntryPoint.equals.
      if (getNavigatedFrom() != null ? !getNavigatedFrom().equals(that.getNavigatedFrom()) : that.getNavigatedFrom() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
      // Two fields and the action id, each folded with the factor 31.
      result = 31 * result + (getNavigatedFrom() != null ? getNavigatedFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // navigatedFrom prints through SearchEntryPoint's toString.
      return "OpenSearch(actionId=" + getActionId() + "){"
          + "transitionName=" + getTransitionName()
          + ", navigatedFrom=" + getNavigatedFrom()
          + "}";
    }
  }

  /**
   * Direction for the weekly edit listing. It has the same arguments and bundle layout as
   * OpenRecommendedForYouPLP, under its own action id.
   */
  public static class OpenYourWeeklyEditPLP implements NavDirections {
    public final HashMap argumentMap = new HashMap();

    /**
     * title, appPage and recommendationsStrategy are null-checked in that order. Both ints are
     * stored as given.
     */
    public OpenYourWeeklyEditPLP(@NonNull String title, @NonNull Constants.AppPage appPage,
        @NonNull String recommendationsStrategy, int productId, int categoryId) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("title", title);
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("appPage", appPage);
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      argumentMap.put("recommendationsStrategy", recommendationsStrategy);
      // productId and categoryId are both required, so neither gets a default in getArguments.
      argumentMap.put("productId", productId);
      argumentMap.put("categoryId", categoryId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (argumentMap.containsKey("title")) {
        String title = (String) argumentMap.get("title");
        __outBundle.putString("title", title);
      }
      if (argumentMap.containsKey("appPage")) {
        Constants.AppPage appPage = (Constants.AppPage) argumentMap.get("appPage");
        if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
          __outBundle.putParcelable("appPage", (Parcelable) Parcelable.class.cast(appPage));
        } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
          __outBundle.putSerializable("appPage", (Serializable) Serializable.class.cast(appPage));
        } else {
          throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (argumentMap.containsKey("recommendationsStrategy")) {
        String recommendationsStrategy = (String) argumentMap.get("recommendationsStrategy");
        __outBundle.putString("recommendationsStrategy", recommendationsStrategy);
      }
      if (argumentMap.containsKey("productId")) {
        int productId = (int) argumentMap.get("productId");
        __outBundle.putInt("productId", productId);
      }
      if (argumentMap.containsKey("categoryId")) {
        int categoryId = (int) argumentMap.get("categoryId");
        __outBundle.putInt("categoryId", categoryId);
      }
      // searchQuery is written only once a setter has stored it, by the type-based
      // Parcelable-or-Serializable choice.
      if (argumentMap.containsKey("searchQuery")) {
        FFSearchQuery searchQuery = (FFSearchQuery) argumentMap.get("searchQuery");
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || searchQuery == null) {
          __outBundle.putParcelable("searchQuery", (Parcelable) Parcelable.class.cast(searchQuery));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __outBundle.putSerializable("searchQuery", (Serializable) Serializable.class.cast(searchQuery));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When unset, the bundle still gets a null "searchQuery" entry.
        __outBundle.putSerializable("searchQuery", null);
      }
      return __outBundle;
    }

    @NonNull
    public OpenYourWeeklyEditPLP setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("title", title);
      return this;
    }

    @NonNull
    public OpenYourWeeklyEditPLP setAppPage(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("appPage", appPage);
      return this;
    }

    @NonNull
    public OpenYourWeeklyEditPLP setRecommendationsStrategy(
        @NonNull String recommendationsStrategy) {
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("recommendationsStrategy", recommendationsStrategy);
      return this;
    }

    @NonNull
    public OpenYourWeeklyEditPLP setProductId(int productId) {
      // Replaces productId and returns this for chaining.
      this.argumentMap.put("productId", productId);
      return this;
    }

    @NonNull
    public OpenYourWeeklyEditPLP setCategoryId(int categoryId) {
      this.argumentMap.put("categoryId", categoryId);
      return this;
    }

    @NonNull
    public OpenYourWeeklyEditPLP setSearchQuery(@Nullable FFSearchQuery searchQuery) {
      // Accepts null. The key then counts as present for equals.
      this.argumentMap.put("searchQuery", searchQuery);
      return this;
    }

    @NonNull
    public String getTitle() {
      return (String) argumentMap.get("title");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Constants.AppPage getAppPage() {
      return (Constants.AppPage) argumentMap.get("appPage");
    }

    @NonNull
    public String getRecommendationsStrategy() {
      return (String) argumentMap.get("recommendationsStrategy");
    }

    public int getProductId() {
      return (int) argumentMap.get("productId");
    }

    public int getCategoryId() {
      return (int) argumentMap.get("categoryId");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public FFSearchQuery getSearchQuery() {
      return (FFSearchQuery) argumentMap.get("searchQuery");
    }

    @Override
    public int getActionId() {
      // This id is the only thing that makes navigation go to this destination and not to the
      // recommended-for-you one, since the two share the same keys.
      return R.id.openYourWeeklyEditPLP;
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
      OpenYourWeeklyEditPLP that = (OpenYourWeeklyEditPLP) object;
      if (argumentMap.containsKey("title") != that.argumentMap.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (argumentMap.containsKey("appPage") != that.argumentMap.containsKey("appPage")) {
        return false;
      }
      if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
        return false;
      }
      if (argumentMap.containsKey("recommendationsStrategy") != that.argumentMap.containsKey("recommendationsStrategy")) {
        return false;
      }
      if (getRecommendationsStrategy() != null ? !getRecommendationsStrategy().equals(that.getRecommendationsStrategy()) : that.getRecommendationsStrategy() != null) {
        return false;
      }
      if (argumentMap.containsKey("productId") != that.argumentMap.containsKey("productId")) {
        return false;
      }
      if (getProductId() != that.getProductId()) {
        return false;
      }
      if (argumentMap.containsKey("categoryId") != that.argumentMap.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != that.getCategoryId()) {
        return false;
      }
      if (argumentMap.containsKey("searchQuery") != that.argumentMap.containsKey("searchQuery")) {
        return false;
      }
      // Null-aware comparison through FFSearchQuery.equals.
      if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
      result = 31 * result + (getRecommendationsStrategy() != null ? getRecommendationsStrategy().hashCode() : 0);
      // productId and categoryId are folded in in that order, then searchQuery and the action id.
      result = 31 * result + getProductId();
      result = 31 * result + getCategoryId();
      result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output uses the class name OpenYourWeeklyEditPLP, which tells it apart in logs from the
      // recommended-for-you direction with the same fields.
      return "OpenYourWeeklyEditPLP(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", appPage=" + getAppPage()
          + ", recommendationsStrategy=" + getRecommendationsStrategy()
          + ", productId=" + getProductId()
          + ", categoryId=" + getCategoryId()
          + ", searchQuery=" + getSearchQuery()
          + "}";
    }
  }
}
