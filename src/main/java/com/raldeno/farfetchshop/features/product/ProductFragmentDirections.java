/*
 * Builds the navigation requests a product screen can issue. Each static method returns a
 * NavDirections object that pairs an action id with the arguments its destination reads. Some
 * methods return objects from NavGraphDirections, openHowItWorks wraps a bare action id, and the
 * rest create the nested classes declared here. Each nested class keeps its values in a public
 * HashMap keyed by argument name: constructors and chained setters fill it, getters read it back,
 * and getArguments copies it into a fresh Bundle, adding defaults for optional keys that were
 * never set. equals, hashCode and toString are computed from that same map plus the action id.
 */
package com.raldeno.farfetchshop.features.product;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;
import com.raldeno.ui.models.SizeGuideProductUIModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested direction types and keeps no state of its own, so any
 * caller that has the argument values can ask for a direction.
 */
public class ProductFragmentDirections {
  /**
   * transitionName may be null and is still stored by the OpenBag constructor, so the Bundle built
   * from the result always carries a transitionName key, possibly with a null value.
   */
  @NonNull
  @CheckResult
  public static OpenBag openBag(@Nullable String transitionName) {
    return new OpenBag(transitionName);
  }

  /**
   * openHome, openWishlist, openMe, openExclusives, openOrderList and openCommunicationPreferences
   * each return whatever NavGraphDirections builds, so their action ids and arguments are defined
   * there and not in this class.
   */
  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  /**
   * Delegates to NavGraphDirections. viewTransitionName and imageUrl are nullable here, while
   * openProduct below rejects null for the same two values with IllegalArgumentException.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productID,
      int merchantID, int navigationGender, @Nullable String viewTransitionName,
      @Nullable String imageUrl) {
    return NavGraphDirections.openProductDetail(productID, merchantID, navigationGender, viewTransitionName, imageUrl);
  }

  /**
   * The boolean is forwarded unchanged; any checking of the arguments of this and the next two
   * factories happens in NavGraphDirections.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean promotionCode) {
    return NavGraphDirections.openAccessDashboard(promotionCode);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String source) {
    return NavGraphDirections.openAccessOnboarding(source);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productID,
      int merchantID) {
    return NavGraphDirections.openDeepLinkProductDetail(productID, merchantID);
  }

  /**
   * Takes only the four required arguments. listingType, searchTerm, trackingReferenceType,
   * submittedQuery and isFromCard are added afterwards through the setters of the returned object,
   * and getArguments supplies defaults for any that stay unset. A null for any of the three object
   * parameters throws IllegalArgumentException from the constructor.
   */
  @NonNull
  @CheckResult
  public static OpenProductList openProductList(@NonNull
      String listPageName, @NonNull
      FFSearchQuery query, int toolbarNavType, @NonNull
      String customNavigateAway) {
    return new OpenProductList(listPageName, query, toolbarNavType, customNavigateAway);
  }

  /**
   * Unlike openProductList, listingType is a required argument here, and there is no
   * toolbarNavType or customNavigateAway. The optional values are again set through the setters of
   * the returned OpenPLP.
   */
  @NonNull
  @CheckResult
  public static OpenPLP openPLP(@NonNull
      String listPageName, @NonNull
      FFSearchQuery query, @NonNull
      String listingType) {
    return new OpenPLP(listPageName, query, listingType);
  }

  /**
   * Passes its three arguments through to NavGraphDirections; the enum-like appPage value is
   * handed over as is.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage appPage, int toolbarNavType) {
    return NavGraphDirections.openRecentlyViewedPLP(listPageName, appPage, toolbarNavType);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchQuery,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(searchQuery, entryPoint);
  }

  /**
   * Builds its result without a nested class: ActionOnlyNavDirections carries just the
   * openHowItWorks action id and an empty argument Bundle, so the destination receives no values
   * from this call.
   */
  @NonNull
  @CheckResult
  public static NavDirections openHowItWorks() {
    return new ActionOnlyNavDirections(R.id.openHowItWorks);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  /**
   * productInfo is checked in the OpenSizeGuide constructor, so passing null throws
   * IllegalArgumentException at this call rather than later, when navigation runs.
   */
  @NonNull
  @CheckResult
  public static OpenSizeGuide openSizeGuide(@NonNull
      SizeGuideProductUIModel productInfo) {
    return new OpenSizeGuide(productInfo);
  }

  /**
   * tailorSize is checked for null by the OpenTailor constructor; an empty string is accepted and
   * passed on as is.
   */
  @NonNull
  @CheckResult
  public static OpenTailor openTailor(@NonNull
      String tailorSize) {
    return new OpenTailor(tailorSize);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int type,
      @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(type, appPage);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  /**
   * Both strings are rejected when null by the OpenProduct constructor. productSize and scaleId
   * are optional and set through the returned object; if left unset they reach the Bundle as null
   * entries.
   */
  @NonNull
  @CheckResult
  public static OpenProduct openProduct(int productID, int merchantID, int navigationGender,
      @NonNull String viewTransitionName, @NonNull String imageUrl) {
    return new OpenProduct(productID, merchantID, navigationGender, viewTransitionName, imageUrl);
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  /**
   * Only productNotification is required. showBottomBar and fromBagUnavailableVariant are written
   * as false by getArguments unless they are set on the returned object first.
   */
  @NonNull
  @CheckResult
  public static OpenProductNotification openProductNotification(@NonNull
      ProductNotificationUIModel productNotification) {
    return new OpenProductNotification(productNotification);
  }

  /**
   * openRecommendationsPLP, openRecommendedForYouPLP and openYourWeeklyEditPLP all forward their
   * arguments to NavGraphDirections. Among the recommendation factories, only
   * openRecommendationsList builds a class declared in this file.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage appPage,
      @NonNull String listingType, int productId) {
    return NavGraphDirections.openRecommendationsPLP(listPageName, appPage, listingType, productId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage appPage,
      @NonNull String listingType, int productId, int categoryId) {
    return NavGraphDirections.openRecommendedForYouPLP(listPageName, appPage, listingType, productId, categoryId);
  }

  /**
   * Builds a local OpenRecommendationsList. The optional searchQuery is left out of the map, so
   * getArguments writes it as a null entry unless setSearchQuery is called on the result.
   */
  @NonNull
  @CheckResult
  public static OpenRecommendationsList openRecommendationsList(@NonNull
      String title, @NonNull Constants.AppPage appPage, @NonNull
      String recommendationsStrategy, int productId, int categoryId) {
    return new OpenRecommendationsList(title, appPage, recommendationsStrategy, productId, categoryId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String listPageName, @NonNull Constants.AppPage appPage,
      @NonNull String listingType, int productId, int categoryId) {
    return NavGraphDirections.openYourWeeklyEditPLP(listPageName, appPage, listingType, productId, categoryId);
  }

  /**
   * Direction carrying one required productInfo object. Within this class the constructor and the
   * setter are the only writers of that key, and both refuse null, so the key is present from
   * construction onward.
   */
  public static class OpenSizeGuide implements NavDirections {
    /**
     * Public and mutable. The setters write into it and return this so calls can be chained, and
     * any code holding the object can also change it between getArguments calls. Because the map
     * is raw, each getter casts its value back to the declared type.
     */
    public final HashMap arguments = new HashMap();

    /**
     * The null check comes before the put, so a rejected value leaves the map untouched and the
     * exception surfaces at construction, not at navigation time.
     */
    public OpenSizeGuide(@NonNull SizeGuideProductUIModel productInfo) {
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productInfo", productInfo);
    }

    @NonNull
    public OpenSizeGuide setProductInfo(@NonNull SizeGuideProductUIModel productInfo) {
      if (productInfo == null) {
        throw new IllegalArgumentException("Argument \"productInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productInfo", productInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call from the current map contents; nothing is cached
      // between calls.
      Bundle __result = new Bundle();
      if (arguments.containsKey("productInfo")) {
        SizeGuideProductUIModel productInfo = (SizeGuideProductUIModel) arguments.get("productInfo");
        // The branch depends on the declared class, not on the runtime value. If
        // SizeGuideProductUIModel implements Parcelable, or the value is null, putParcelable is
        // used, and Parcelable.class.cast(null) simply returns null. Otherwise Serializable is
        // tried, and a type that is neither makes this call throw UnsupportedOperationException at
        // navigation time.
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

    @Override
    @IdRes
    public int getActionId() {
      // The id is the same for every instance. equals compares it last and hashCode adds it as the
      // final term.
      return R.id.openSizeGuide;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SizeGuideProductUIModel getProductInfo() {
      // A plain cast of the stored value with no presence check, relying on the constructor having
      // stored the key.
      return (SizeGuideProductUIModel) arguments.get("productInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenSizeGuide that = (OpenSizeGuide) object;
      if (arguments.containsKey("productInfo") != that.arguments.containsKey("productInfo")) {
        return false;
      }
      if (getProductInfo() != null ? !getProductInfo().equals(that.getProductInfo()) : that.getProductInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // A fold with multiplier 31 starting from 1. With productInfo null, the first step gives 31
      // * 1 + 0 = 31, and the second gives 31 * 31 + actionId = 961 + actionId. Key presence is
      // not hashed; this still agrees with equals, because objects that are not equal may share a
      // hash.
      int result = 1;
      result = 31 * result + (getProductInfo() != null ? getProductInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id followed by each argument read through its getter, so an unset value
      // prints as null.
      return "OpenSizeGuide(actionId=" + getActionId() + "){"
          + "productInfo=" + getProductInfo()
          + "}";
    }
  }

  /**
   * Same structure as OpenSizeGuide, but its single required argument is a String. getArguments
   * therefore needs no Parcelable or Serializable test and writes it with putString.
   */
  public static class OpenTailor implements NavDirections {
    public final HashMap arguments = new HashMap();

    public OpenTailor(@NonNull String tailorSize) {
      if (tailorSize == null) {
        throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tailorSize", tailorSize);
    }

    @NonNull
    public OpenTailor setTailorSize(@NonNull String tailorSize) {
      if (tailorSize == null) {
        throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tailorSize", tailorSize);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // After construction the key is present, so this branch runs. The string goes into the
      // Bundle unchanged, including when it is empty.
      if (arguments.containsKey("tailorSize")) {
        String tailorSize = (String) arguments.get("tailorSize");
        __result.putString("tailorSize", tailorSize);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.openTailor;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTailorSize() {
      return (String) arguments.get("tailorSize");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenTailor that = (OpenTailor) object;
      if (arguments.containsKey("tailorSize") != that.arguments.containsKey("tailorSize")) {
        return false;
      }
      if (getTailorSize() != null ? !getTailorSize().equals(that.getTailorSize()) : that.getTailorSize() != null) {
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
      // Worked case with tailorSize "M", whose String hash is 77: 31 * 1 + 77 = 108, then 108 * 31
      // + actionId = 3348 + actionId.
      result = 31 * result + (getTailorSize() != null ? getTailorSize().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenTailor(actionId=" + getActionId() + "){"
          + "tailorSize=" + getTailorSize()
          + "}";
    }
  }

  /**
   * Direction with four required arguments, set by the constructor, and five optional ones, set by
   * chained setters. Optional keys are absent from the map until set. getArguments then fills them
   * with defaults (null strings, ListingTrackingType.DEFAULT, false), so the Bundle it returns
   * contains all nine keys.
   */
  public static class OpenProductList implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Each null check comes before its put. If query is null, the exception is thrown after
     * listPageName has been stored, but the half-filled object is never returned. toolbarNavType
     * is a primitive, so it is boxed to Integer and needs no check.
     */
    public OpenProductList(@NonNull String listPageName, @NonNull FFSearchQuery query,
        int toolbarNavType, @NonNull String customNavigateAway) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      this.arguments.put("toolbarNavType", toolbarNavType);
      if (customNavigateAway == null) {
        throw new IllegalArgumentException("Argument \"customNavigateAway\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("customNavigateAway", customNavigateAway);
    }

    /**
     * Refuses null like the constructor does, so a required string cannot be cleared through a
     * setter.
     */
    @NonNull
    public OpenProductList setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenProductList setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    /**
     * Any int is accepted, including zero and negatives; it is stored boxed and unboxed again by
     * getToolbarNavType and getArguments.
     */
    @NonNull
    public OpenProductList setToolbarNavType(int toolbarNavType) {
      this.arguments.put("toolbarNavType", toolbarNavType);
      return this;
    }

    @NonNull
    public OpenProductList setCustomNavigateAway(@NonNull String customNavigateAway) {
      if (customNavigateAway == null) {
        throw new IllegalArgumentException("Argument \"customNavigateAway\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("customNavigateAway", customNavigateAway);
      return this;
    }

    /**
     * Accepts null. Storing null still adds the key, so equals treats this object as different
     * from one where the setter was never called, even though both produce a Bundle with a null
     * listingType.
     */
    @NonNull
    public OpenProductList setListingType(@Nullable String listingType) {
      this.arguments.put("listingType", listingType);
      return this;
    }

    @NonNull
    public OpenProductList setSearchTerm(@Nullable String searchTerm) {
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    /**
     * Null is refused here, unlike the optional strings. Leaving the value unset makes
     * getArguments write ListingTrackingType.DEFAULT instead.
     */
    @NonNull
    public OpenProductList setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    /**
     * Accepts null; like setListingType, calling it with null adds the key and changes the outcome
     * of equals, but not the Bundle.
     */
    @NonNull
    public OpenProductList setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    /**
     * The flag is stored as a boxed Boolean, which getIsFromCard compares against Boolean.TRUE and
     * getArguments unboxes.
     */
    @NonNull
    public OpenProductList setIsFromCard(boolean isFromCard) {
      this.arguments.put("isFromCard", isFromCard);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Required keys are copied only when present, while optional keys always end up in the
      // Bundle with either the stored value or a default. For example, new OpenProductList("a", q,
      // 2, "b") with no setters gives listPageName "a", query q, toolbarNavType 2,
      // customNavigateAway "b", listingType null, searchTerm null, trackingReferenceType
      // ListingTrackingType.DEFAULT, submittedQuery null and isFromCard false.
      Bundle __result = new Bundle();
      if (arguments.containsKey("listPageName")) {
        String listPageName = (String) arguments.get("listPageName");
        __result.putString("listPageName", listPageName);
      }
      if (arguments.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) arguments.get("query");
        // Same type-based choice as in OpenSizeGuide, made for FFSearchQuery; an unsupported type
        // throws UnsupportedOperationException here rather than at construction.
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __result.putParcelable("query", Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("query", Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("toolbarNavType")) {
        // Casting the Object to int unboxes the Integer that the constructor stores for this key.
        int toolbarNavType = (int) arguments.get("toolbarNavType");
        __result.putInt("toolbarNavType", toolbarNavType);
      }
      if (arguments.containsKey("customNavigateAway")) {
        String customNavigateAway = (String) arguments.get("customNavigateAway");
        __result.putString("customNavigateAway", customNavigateAway);
      }
      if (arguments.containsKey("listingType")) {
        String listingType = (String) arguments.get("listingType");
        __result.putString("listingType", listingType);
      } else {
        // An unset listingType is still written as an explicit null, so the destination finds the
        // key with no value rather than no key at all.
        __result.putString("listingType", null);
      }
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __result.putString("searchTerm", searchTerm);
      } else {
        __result.putString("searchTerm", null);
      }
      if (arguments.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) arguments.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __result.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When unset, ListingTrackingType.DEFAULT is written with putSerializable. A value set
        // through the setter instead goes through the Parcelable-or-Serializable choice above.
        __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      if (arguments.containsKey("submittedQuery")) {
        String submittedQuery = (String) arguments.get("submittedQuery");
        __result.putString("submittedQuery", submittedQuery);
      } else {
        __result.putString("submittedQuery", null);
      }
      if (arguments.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) arguments.get("isFromCard");
        __result.putBoolean("isFromCard", isFromCard);
      } else {
        // The default false here matches what getIsFromCard returns before setIsFromCard is
        // called, so getter and Bundle agree.
        __result.putBoolean("isFromCard", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.openProductList;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListPageName() {
      return (String) arguments.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) arguments.get("query");
    }

    @SuppressWarnings("unchecked")
    public int getToolbarNavType() {
      // Unboxes the stored Integer. The constructor always stores one, so, unlike the optional
      // getters, this getter has no missing-key case.
      return (int) arguments.get("toolbarNavType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCustomNavigateAway() {
      return (String) arguments.get("customNavigateAway");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getListingType() {
      // Returns null both when the key was never set and when it was set to null;
      // arguments.containsKey tells the two apart, as equals does.
      return (String) arguments.get("listingType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchTerm() {
      return (String) arguments.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      // Reads only the map, so before setTrackingReferenceType has been called it returns null
      // rather than the DEFAULT value that getArguments would write.
      return (ListingTrackingType) arguments.get("trackingReferenceType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSubmittedQuery() {
      return (String) arguments.get("submittedQuery");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromCard() {
      // Reads the stored Boolean. Before setIsFromCard has been called there is no entry, and
      // false is returned, the same default that getArguments writes.
      return Boolean.TRUE.equals(arguments.get("isFromCard"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProductList that = (OpenProductList) object;
      if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (arguments.containsKey("toolbarNavType") != that.arguments.containsKey("toolbarNavType")) {
        return false;
      }
      if (getToolbarNavType() != that.getToolbarNavType()) {
        return false;
      }
      if (arguments.containsKey("customNavigateAway") != that.arguments.containsKey("customNavigateAway")) {
        return false;
      }
      if (getCustomNavigateAway() != null ? !getCustomNavigateAway().equals(that.getCustomNavigateAway()) : that.getCustomNavigateAway() != null) {
        return false;
      }
      if (arguments.containsKey("listingType") != that.arguments.containsKey("listingType")) {
        return false;
      }
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
        return false;
      }
      if (getIsFromCard() != that.getIsFromCard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Ten terms folded with 31: the nine arguments, then the action id. Unset optional strings
      // and an unset trackingReferenceType contribute 0, isFromCard contributes 1 or 0, and
      // toolbarNavType is added as its raw int value.
      int result = 1;
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + getToolbarNavType();
      result = 31 * result + (getCustomNavigateAway() != null ? getCustomNavigateAway().hashCode() : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints through the getters, so an unset trackingReferenceType shows as null, not as the
      // DEFAULT value getArguments sends, and an unset isFromCard shows as false.
      return "OpenProductList(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", query=" + getQuery()
          + ", toolbarNavType=" + getToolbarNavType()
          + ", customNavigateAway=" + getCustomNavigateAway()
          + ", listingType=" + getListingType()
          + ", searchTerm=" + getSearchTerm()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }

  /**
   * Direction with five required arguments and two optional strings. The image URL is kept under
   * the key image_url in both the map and the Bundle, while every other key matches its parameter
   * name, so code reading the Bundle must look it up by that spelling.
   */
  public static class OpenProduct implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The three ints are stored first with no checks. The two strings are then checked in order,
     * and a null for either throws IllegalArgumentException; the message for the second one names
     * image_url.
     */
    public OpenProduct(int productID, int merchantID, int navigationGender,
        @NonNull String viewTransitionName, @NonNull String imageUrl) {
        this.arguments.put("productID", productID);
      this.arguments.put("merchantID", merchantID);
      this.arguments.put("navigationGender", navigationGender);
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("viewTransitionName", viewTransitionName);
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image_url", imageUrl);
    }

    /**
     * Replaces the stored id and returns this. Any int is accepted, and the value is not checked
     * against the other ids.
     */
    @NonNull
    public OpenProduct setProductID(int productID) {
      this.arguments.put("productID", productID);
      return this;
    }

    @NonNull
    public OpenProduct setMerchantID(int merchantID) {
      this.arguments.put("merchantID", merchantID);
      return this;
    }

    @NonNull
    public OpenProduct setNavigationGender(int navigationGender) {
      this.arguments.put("navigationGender", navigationGender);
      return this;
    }

    @NonNull
    public OpenProduct setViewTransitionName(@NonNull String viewTransitionName) {
      if (viewTransitionName == null) {
        throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("viewTransitionName", viewTransitionName);
      return this;
    }

    @NonNull
    public OpenProduct setImageUrl(@NonNull String imageUrl) {
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image_url", imageUrl);
      return this;
    }

    /**
     * Accepts null. An unset productSize and a null one both reach the Bundle as a null string,
     * but they make equals give different results.
     */
    @NonNull
    public OpenProduct setProductSize(@Nullable String productSize) {
      this.arguments.put("productSize", productSize);
      return this;
    }

    /**
     * Same nullable rule as setProductSize, applied to scaleId.
     */
    @NonNull
    public OpenProduct setScaleId(@Nullable String scaleId) {
      this.arguments.put("scaleId", scaleId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Example: new OpenProduct(10, 20, 1, "t", "u") with no setters yields productID 10,
      // merchantID 20, navigationGender 1, viewTransitionName "t", image_url "u", and null entries
      // for productSize and scaleId.
      Bundle __result = new Bundle();
      if (arguments.containsKey("productID")) {
        int productID = (int) arguments.get("productID");
        __result.putInt("productID", productID);
      }
      if (arguments.containsKey("merchantID")) {
        int merchantID = (int) arguments.get("merchantID");
        __result.putInt("merchantID", merchantID);
      }
      if (arguments.containsKey("navigationGender")) {
        int navigationGender = (int) arguments.get("navigationGender");
        __result.putInt("navigationGender", navigationGender);
      }
      if (arguments.containsKey("viewTransitionName")) {
        String viewTransitionName = (String) arguments.get("viewTransitionName");
        __result.putString("viewTransitionName", viewTransitionName);
      }
      if (arguments.containsKey("image_url")) {
        String imageUrl = (String) arguments.get("image_url");
        __result.putString("image_url", imageUrl);
      }
      if (arguments.containsKey("productSize")) {
        String productSize = (String) arguments.get("productSize");
        __result.putString("productSize", productSize);
      } else {
        __result.putString("productSize", null);
      }
      if (arguments.containsKey("scaleId")) {
        String scaleId = (String) arguments.get("scaleId");
        __result.putString("scaleId", scaleId);
      } else {
        __result.putString("scaleId", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.openProduct;
    }

    @SuppressWarnings("unchecked")
    public int getProductID() {
      // Unboxes the Integer stored by the constructor; the setters also store boxed ints, so the
      // cast always finds an Integer when only this class writes the map.
      return (int) arguments.get("productID");
    }

    @SuppressWarnings("unchecked")
    public int getMerchantID() {
      return (int) arguments.get("merchantID");
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGender() {
      return (int) arguments.get("navigationGender");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getViewTransitionName() {
      return (String) arguments.get("viewTransitionName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImageUrl() {
      // Reads the image_url key, the same key the constructor, setImageUrl and getArguments use.
      return (String) arguments.get("image_url");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProductSize() {
      return (String) arguments.get("productSize");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScaleId() {
      return (String) arguments.get("scaleId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProduct that = (OpenProduct) object;
      if (arguments.containsKey("productID") != that.arguments.containsKey("productID")) {
        return false;
      }
      if (getProductID() != that.getProductID()) {
        return false;
      }
      if (arguments.containsKey("merchantID") != that.arguments.containsKey("merchantID")) {
        return false;
      }
      if (getMerchantID() != that.getMerchantID()) {
        return false;
      }
      if (arguments.containsKey("navigationGender") != that.arguments.containsKey("navigationGender")) {
        return false;
      }
      if (getNavigationGender() != that.getNavigationGender()) {
        return false;
      }
      if (arguments.containsKey("viewTransitionName") != that.arguments.containsKey("viewTransitionName")) {
        return false;
      }
      if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
        return false;
      }
      if (arguments.containsKey("image_url") != that.arguments.containsKey("image_url")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
      if (arguments.containsKey("productSize") != that.arguments.containsKey("productSize")) {
        return false;
      }
      if (getProductSize() != null ? !getProductSize().equals(that.getProductSize()) : that.getProductSize() != null) {
        return false;
      }
      if (arguments.containsKey("scaleId") != that.arguments.containsKey("scaleId")) {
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
      // The ints are added directly. With productID 10, merchantID 20 and navigationGender 1: 31 *
      // 1 + 10 = 41, 41 * 31 + 20 = 1291, then 1291 * 31 + 1 = 40022, before the string terms.
      // Large ids make the intermediate values wrap around, which Java int arithmetic does without
      // error.
      int result = 1;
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
      // Labels the image URL as imageUrl in the text, although it is stored and sent under
      // image_url.
      return "OpenProduct(actionId=" + getActionId() + "){"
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
   * Direction with three required objects, two required ints and one optional FFSearchQuery.
   * appPage goes through the same Parcelable-or-Serializable choice as the other object arguments
   * when the Bundle is built.
   */
  public static class OpenRecommendationsList implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Checks title, then appPage, then recommendationsStrategy, each just before its put, so the
     * first null stops construction with IllegalArgumentException. The two ints are stored last
     * and need no check.
     */
    public OpenRecommendationsList(@NonNull String title, @NonNull Constants.AppPage appPage,
        @NonNull String recommendationsStrategy, int productId, int categoryId) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appPage", appPage);
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recommendationsStrategy", recommendationsStrategy);
      this.arguments.put("productId", productId);
      this.arguments.put("categoryId", categoryId);
    }

    @NonNull
    public OpenRecommendationsList setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public OpenRecommendationsList setAppPage(@NonNull Constants.AppPage appPage) {
      if (appPage == null) {
        throw new IllegalArgumentException("Argument \"appPage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appPage", appPage);
      return this;
    }

    @NonNull
    public OpenRecommendationsList setRecommendationsStrategy(
        @NonNull String recommendationsStrategy) {
      if (recommendationsStrategy == null) {
        throw new IllegalArgumentException("Argument \"recommendationsStrategy\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recommendationsStrategy", recommendationsStrategy);
      return this;
    }

    @NonNull
    public OpenRecommendationsList setProductId(int productId) {
      this.arguments.put("productId", productId);
      return this;
    }

    @NonNull
    public OpenRecommendationsList setCategoryId(int categoryId) {
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    /**
     * Accepts null. Setting null adds the key, so equals separates this object from one where
     * searchQuery was never set, although the Bundle is the same in both cases.
     */
    @NonNull
    public OpenRecommendationsList setSearchQuery(@Nullable FFSearchQuery searchQuery) {
      this.arguments.put("searchQuery", searchQuery);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("appPage")) {
        Constants.AppPage appPage = (Constants.AppPage) arguments.get("appPage");
        // The choice depends on the declared class Constants.AppPage. Enum types implement
        // Serializable, so an enum takes the second branch unless it also implements Parcelable.
        if (Parcelable.class.isAssignableFrom(Constants.AppPage.class) || appPage == null) {
          __result.putParcelable("appPage", Parcelable.class.cast(appPage));
        } else if (Serializable.class.isAssignableFrom(Constants.AppPage.class)) {
          __result.putSerializable("appPage", Serializable.class.cast(appPage));
        } else {
          throw new UnsupportedOperationException(Constants.AppPage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("recommendationsStrategy")) {
        String recommendationsStrategy = (String) arguments.get("recommendationsStrategy");
        __result.putString("recommendationsStrategy", recommendationsStrategy);
      }
      if (arguments.containsKey("productId")) {
        int productId = (int) arguments.get("productId");
        __result.putInt("productId", productId);
      }
      if (arguments.containsKey("categoryId")) {
        int categoryId = (int) arguments.get("categoryId");
        __result.putInt("categoryId", categoryId);
      }
      if (arguments.containsKey("searchQuery")) {
        FFSearchQuery searchQuery = (FFSearchQuery) arguments.get("searchQuery");
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || searchQuery == null) {
          __result.putParcelable("searchQuery", Parcelable.class.cast(searchQuery));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("searchQuery", Serializable.class.cast(searchQuery));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset searchQuery is written as a null Serializable, so the key exists in the Bundle
        // with no value. A value that was set uses the type-based choice above.
        __result.putSerializable("searchQuery", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.openRecommendationsList;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Constants.AppPage getAppPage() {
      return (Constants.AppPage) arguments.get("appPage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRecommendationsStrategy() {
      return (String) arguments.get("recommendationsStrategy");
    }

    @SuppressWarnings("unchecked")
    public int getProductId() {
      return (int) arguments.get("productId");
    }

    @SuppressWarnings("unchecked")
    public int getCategoryId() {
      return (int) arguments.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FFSearchQuery getSearchQuery() {
      // Returns null both when setSearchQuery was never called and when it was called with null.
      return (FFSearchQuery) arguments.get("searchQuery");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Six arguments are compared in declaration order, each for presence first, then the action
      // id.
      OpenRecommendationsList that = (OpenRecommendationsList) object;
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("appPage") != that.arguments.containsKey("appPage")) {
        return false;
      }
      if (getAppPage() != null ? !getAppPage().equals(that.getAppPage()) : that.getAppPage() != null) {
        return false;
      }
      if (arguments.containsKey("recommendationsStrategy") != that.arguments.containsKey("recommendationsStrategy")) {
        return false;
      }
      if (getRecommendationsStrategy() != null ? !getRecommendationsStrategy().equals(that.getRecommendationsStrategy()) : that.getRecommendationsStrategy() != null) {
        return false;
      }
      if (arguments.containsKey("productId") != that.arguments.containsKey("productId")) {
        return false;
      }
      if (getProductId() != that.getProductId()) {
        return false;
      }
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != that.getCategoryId()) {
        return false;
      }
      if (arguments.containsKey("searchQuery") != that.arguments.containsKey("searchQuery")) {
        return false;
      }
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
      // Seven terms: three object hashes, the two ids added as raw ints, the searchQuery hash or 0
      // when it is null or unset, and finally the action id.
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getAppPage() != null ? getAppPage().hashCode() : 0);
      result = 31 * result + (getRecommendationsStrategy() != null ? getRecommendationsStrategy().hashCode() : 0);
      result = 31 * result + getProductId();
      result = 31 * result + getCategoryId();
      result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints through the getters, so an unset searchQuery appears as null, matching the null
      // entry getArguments writes.
      return "OpenRecommendationsList(actionId=" + getActionId() + "){"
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
   * One nullable argument, which the constructor stores even when it is null. The key is therefore
   * present from construction, and getArguments writes transitionName whether or not a value was
   * given.
   */
  public static class OpenBag implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * No null check, because the argument is optional; a null value still creates the map entry.
     */
    public OpenBag(@Nullable String transitionName) {
        this.arguments.put("transitionName", transitionName);
    }

    @NonNull
    public OpenBag setTransitionName(@Nullable String transitionName) {
        this.arguments.put("transitionName", transitionName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // No default branch is needed, since the constructor has already stored the key and the
      // setter only overwrites it.
      Bundle __result = new Bundle();
      if (arguments.containsKey("transitionName")) {
        String transitionName = (String) arguments.get("transitionName");
        __result.putString("transitionName", transitionName);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.openBag;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTransitionName() {
      // Returns null only if null was passed to the constructor or to setTransitionName.
      return (String) arguments.get("transitionName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Both instances always hold the key, so in practice only the value and the action id can
      // differ.
      OpenBag that = (OpenBag) object;
      if (arguments.containsKey("transitionName") != that.arguments.containsKey("transitionName")) {
        return false;
      }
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
      // With transitionName null: 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId. A
      // non-null name adds its String hash in place of the 0.
      result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenBag(actionId=" + getActionId() + "){"
          + "transitionName=" + getTransitionName()
          + "}";
    }
  }

  /**
   * Direction with one required model and two optional flags. The flags read as false both through
   * their getters and in getArguments until set, so Bundle and getters agree whether or not the
   * setters were called.
   */
  public static class OpenProductNotification implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * productNotification is checked before it is stored, so the map never receives a null for it
     * from this constructor or from its setter.
     */
    public OpenProductNotification(@NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productNotification", productNotification);
    }

    /**
     * Stored as a boxed Boolean. A later getArguments unboxes it, and getShowBottomBar compares it
     * with Boolean.TRUE.
     */
    @NonNull
    public OpenProductNotification setShowBottomBar(boolean showBottomBar) {
      this.arguments.put("showBottomBar", showBottomBar);
      return this;
    }

    @NonNull
    public OpenProductNotification setProductNotification(
        @NonNull ProductNotificationUIModel productNotification) {
      if (productNotification == null) {
        throw new IllegalArgumentException("Argument \"productNotification\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productNotification", productNotification);
      return this;
    }

    @NonNull
    public OpenProductNotification setFromBagUnavailableVariant(boolean fromBagUnavailableVariant) {
      this.arguments.put("fromBagUnavailableVariant", fromBagUnavailableVariant);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // showBottomBar is written first and productNotification second. Bundle lookups go by key,
      // so this order has no effect on the destination.
      if (arguments.containsKey("showBottomBar")) {
        boolean showBottomBar = (boolean) arguments.get("showBottomBar");
        __result.putBoolean("showBottomBar", showBottomBar);
      } else {
        __result.putBoolean("showBottomBar", false);
      }
      if (arguments.containsKey("productNotification")) {
        ProductNotificationUIModel productNotification = (ProductNotificationUIModel) arguments.get("productNotification");
        // Same type-based choice as elsewhere, made on ProductNotificationUIModel; an unsupported
        // type throws UnsupportedOperationException here, at navigation time.
        if (Parcelable.class.isAssignableFrom(ProductNotificationUIModel.class) || productNotification == null) {
          __result.putParcelable("productNotification", Parcelable.class.cast(productNotification));
        } else if (Serializable.class.isAssignableFrom(ProductNotificationUIModel.class)) {
          __result.putSerializable("productNotification", Serializable.class.cast(productNotification));
        } else {
          throw new UnsupportedOperationException(ProductNotificationUIModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("fromBagUnavailableVariant")) {
        boolean fromBagUnavailableVariant = (boolean) arguments.get("fromBagUnavailableVariant");
        __result.putBoolean("fromBagUnavailableVariant", fromBagUnavailableVariant);
      } else {
        __result.putBoolean("fromBagUnavailableVariant", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.openProductNotification;
    }

    /**
     * The entry exists only after setShowBottomBar has been called. Before that false is
     * returned, the same value getArguments writes.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomBar() {
      return Boolean.TRUE.equals(arguments.get("showBottomBar"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductNotificationUIModel getProductNotification() {
      return (ProductNotificationUIModel) arguments.get("productNotification");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromBagUnavailableVariant() {
      // Same unset-means-false reading as getShowBottomBar, applied to fromBagUnavailableVariant.
      return Boolean.TRUE.equals(arguments.get("fromBagUnavailableVariant"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenProductNotification that = (OpenProductNotification) object;
      if (arguments.containsKey("showBottomBar") != that.arguments.containsKey("showBottomBar")) {
        return false;
      }
      if (getShowBottomBar() != that.getShowBottomBar()) {
        return false;
      }
      if (arguments.containsKey("productNotification") != that.arguments.containsKey("productNotification")) {
        return false;
      }
      if (getProductNotification() != null ? !getProductNotification().equals(that.getProductNotification()) : that.getProductNotification() != null) {
        return false;
      }
      if (arguments.containsKey("fromBagUnavailableVariant") != that.arguments.containsKey("fromBagUnavailableVariant")) {
        return false;
      }
      if (getFromBagUnavailableVariant() != that.getFromBagUnavailableVariant()) {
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
      // Flags add 1 or 0. With showBottomBar true: 31 * 1 + 1 = 32, then 32 * 31 + h = 992 + h,
      // where h is the hash of productNotification; the second flag and the action id follow.
      result = 31 * result + (getShowBottomBar() ? 1 : 0);
      result = 31 * result + (getProductNotification() != null ? getProductNotification().hashCode() : 0);
      result = 31 * result + (getFromBagUnavailableVariant() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenProductNotification(actionId=" + getActionId() + "){"
          + "showBottomBar=" + getShowBottomBar()
          + ", productNotification=" + getProductNotification()
          + ", fromBagUnavailableVariant=" + getFromBagUnavailableVariant()
          + "}";
    }
  }

  /**
   * Like OpenProductList without toolbarNavType and customNavigateAway, and with listingType
   * required: it is set in the constructor, refuses null, and getArguments copies it only when
   * present instead of writing a null default.
   */
  public static class OpenPLP implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Checks listPageName, query and listingType in that order, each just before its put; the
     * first null stops construction.
     */
    public OpenPLP(@NonNull String listPageName, @NonNull FFSearchQuery query,
        @NonNull String listingType) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      if (listingType == null) {
        throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listingType", listingType);
    }

    @NonNull
    public OpenPLP setListPageName(@NonNull String listPageName) {
      if (listPageName == null) {
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listPageName", listPageName);
      return this;
    }

    @NonNull
    public OpenPLP setQuery(@NonNull FFSearchQuery query) {
      if (query == null) {
        throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("query", query);
      return this;
    }

    /**
     * Refuses null, unlike setListingType in OpenProductList, where listingType is optional.
     */
    @NonNull
    public OpenPLP setListingType(@NonNull String listingType) {
      if (listingType == null) {
        throw new IllegalArgumentException("Argument \"listingType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listingType", listingType);
      return this;
    }

    /**
     * Accepts null. An unset searchTerm and a null one reach the Bundle identically but make
     * equals give different results.
     */
    @NonNull
    public OpenPLP setSearchTerm(@Nullable String searchTerm) {
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    @NonNull
    public OpenPLP setTrackingReferenceType(@NonNull ListingTrackingType trackingReferenceType) {
      if (trackingReferenceType == null) {
        throw new IllegalArgumentException("Argument \"trackingReferenceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trackingReferenceType", trackingReferenceType);
      return this;
    }

    @NonNull
    public OpenPLP setSubmittedQuery(@Nullable String submittedQuery) {
      this.arguments.put("submittedQuery", submittedQuery);
      return this;
    }

    @NonNull
    public OpenPLP setIsFromCard(boolean isFromCard) {
      this.arguments.put("isFromCard", isFromCard);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Example: new OpenPLP("p", q, "t") with no setters yields listPageName "p", query q,
      // listingType "t", searchTerm null, trackingReferenceType ListingTrackingType.DEFAULT,
      // submittedQuery null and isFromCard false.
      Bundle __result = new Bundle();
      if (arguments.containsKey("listPageName")) {
        String listPageName = (String) arguments.get("listPageName");
        __result.putString("listPageName", listPageName);
      }
      if (arguments.containsKey("query")) {
        FFSearchQuery query = (FFSearchQuery) arguments.get("query");
        if (Parcelable.class.isAssignableFrom(FFSearchQuery.class) || query == null) {
          __result.putParcelable("query", Parcelable.class.cast(query));
        } else if (Serializable.class.isAssignableFrom(FFSearchQuery.class)) {
          __result.putSerializable("query", Serializable.class.cast(query));
        } else {
          throw new UnsupportedOperationException(FFSearchQuery.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("listingType")) {
        String listingType = (String) arguments.get("listingType");
        __result.putString("listingType", listingType);
      }
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __result.putString("searchTerm", searchTerm);
      } else {
        __result.putString("searchTerm", null);
      }
      if (arguments.containsKey("trackingReferenceType")) {
        ListingTrackingType trackingReferenceType = (ListingTrackingType) arguments.get("trackingReferenceType");
        if (Parcelable.class.isAssignableFrom(ListingTrackingType.class) || trackingReferenceType == null) {
          __result.putParcelable("trackingReferenceType", Parcelable.class.cast(trackingReferenceType));
        } else if (Serializable.class.isAssignableFrom(ListingTrackingType.class)) {
          __result.putSerializable("trackingReferenceType", Serializable.class.cast(trackingReferenceType));
        } else {
          throw new UnsupportedOperationException(ListingTrackingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Same default as in OpenProductList, written with putSerializable when
        // setTrackingReferenceType was never called.
        __result.putSerializable("trackingReferenceType", ListingTrackingType.DEFAULT);
      }
      if (arguments.containsKey("submittedQuery")) {
        String submittedQuery = (String) arguments.get("submittedQuery");
        __result.putString("submittedQuery", submittedQuery);
      } else {
        __result.putString("submittedQuery", null);
      }
      if (arguments.containsKey("isFromCard")) {
        boolean isFromCard = (boolean) arguments.get("isFromCard");
        __result.putBoolean("isFromCard", isFromCard);
      } else {
        __result.putBoolean("isFromCard", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.openPLP;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListPageName() {
      return (String) arguments.get("listPageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FFSearchQuery getQuery() {
      return (FFSearchQuery) arguments.get("query");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getListingType() {
      return (String) arguments.get("listingType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchTerm() {
      return (String) arguments.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListingTrackingType getTrackingReferenceType() {
      // As in OpenProductList, this returns null until setTrackingReferenceType is called,
      // although getArguments sends DEFAULT in that case.
      return (ListingTrackingType) arguments.get("trackingReferenceType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSubmittedQuery() {
      return (String) arguments.get("submittedQuery");
    }

    /**
     * Same rule as in OpenProductList: false is returned until setIsFromCard has been called.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsFromCard() {
      return Boolean.TRUE.equals(arguments.get("isFromCard"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenPLP that = (OpenPLP) object;
      if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
        return false;
      }
      if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
        return false;
      }
      if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      if (arguments.containsKey("listingType") != that.arguments.containsKey("listingType")) {
        return false;
      }
      if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
        return false;
      }
      if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (arguments.containsKey("trackingReferenceType") != that.arguments.containsKey("trackingReferenceType")) {
        return false;
      }
      if (getTrackingReferenceType() != null ? !getTrackingReferenceType().equals(that.getTrackingReferenceType()) : that.getTrackingReferenceType() != null) {
        return false;
      }
      if (arguments.containsKey("submittedQuery") != that.arguments.containsKey("submittedQuery")) {
        return false;
      }
      if (getSubmittedQuery() != null ? !getSubmittedQuery().equals(that.getSubmittedQuery()) : that.getSubmittedQuery() != null) {
        return false;
      }
      if (arguments.containsKey("isFromCard") != that.arguments.containsKey("isFromCard")) {
        return false;
      }
      if (getIsFromCard() != that.getIsFromCard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Nine terms: seven arguments, with 0 for a null or unset object and 1 or 0 for isFromCard,
      // then the action id.
      int result = 1;
      result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
      result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
      result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getTrackingReferenceType() != null ? getTrackingReferenceType().hashCode() : 0);
      result = 31 * result + (getSubmittedQuery() != null ? getSubmittedQuery().hashCode() : 0);
      result = 31 * result + (getIsFromCard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints through the getters, so unset optional values show as null or false rather than the
      // defaults placed in the Bundle.
      return "OpenPLP(actionId=" + getActionId() + "){"
          + "listPageName=" + getListPageName()
          + ", query=" + getQuery()
          + ", listingType=" + getListingType()
          + ", searchTerm=" + getSearchTerm()
          + ", trackingReferenceType=" + getTrackingReferenceType()
          + ", submittedQuery=" + getSubmittedQuery()
          + ", isFromCard=" + getIsFromCard()
          + "}";
    }
  }
}
