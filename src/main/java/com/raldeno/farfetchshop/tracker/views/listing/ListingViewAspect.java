/*
 * Collects product listing tracking data by weaving around the listing fragment's lifecycle
 * methods and around any method or constructor annotated with ListingViewCollect. Each lifecycle
 * advice passes a state to the base class's handleTrackState. The collect advice goes through
 * collectEventAdvice, and startFieldCollect is the override that turns the annotation's keys into
 * data. For each key it reads the matching parameter or field from the join point and stores a
 * string attribute in mTrackingManager under the caller's id. Attributes build up per caller
 * across calls, and clearResetAfterSend removes the refine flag and the wishlist counter.
 */
package com.raldeno.farfetchshop.tracker.views.listing;

import android.support.annotation.NonNull;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.provider.GsonProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Define pointcuts and advices for product listing (PLP) tracking.
 */
@Aspect
@SuppressWarnings({"unused"})
public class ListingViewAspect extends BaseTrackViewAspect {

    static {
        // Building the instance eagerly in a static block lets aspectOf hand out one shared
        // aspect, and a failure is stored rather than thrown, so loading the class still succeeds.
        try {
            createInstance();
        } catch (Throwable ignore) {
            // Kept so that aspectOf can attach the cause to the NoAspectBoundException it throws.
            initError = ignore;
        }
    }

    //The single instance for the aspect
    private static ListingViewAspect singletonInstance;

    // Neither field has an initializer, so the values set by the static block above, which runs
    // first in textual order, are not overwritten.
    private static Throwable initError;

    public ListingViewAspect() {
        super("Listing View");
        setScreenTag("ProductsListFragment");
    }

    /**
     * Create instance of the aspect.
     */
    private static void createInstance() {
        singletonInstance = new ListingViewAspect();
    }

    /**
     * @return singleton instance of the aspect
     * @throws org.aspectj.lang.NoAspectBoundException
     */
    public static ListingViewAspect aspectOf() {
        // Null only when construction failed in the static block, and in that case the stored
        // cause is passed along.
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect", initError);
        }
        return singletonInstance;
    }

    /**
     * @return true if is an instance of this aspect created, false otherwise
     */
    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    //----------------------------------------------------------------------------------------------
    // Advices for the lifecycle methods of the product listing fragment. Advices are defined via
    // ApsectJ @Around annotation.
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    // There is already defined pointcut for collecting fields. Just define pointcut and
    // advice that can be used for this event.
    //----------------------------------------------------------------------------------------------
    @Around("execution(@ListingViewCollect * *(..)) || execution(@ListingViewCollect *.new(..))")
    public Object listingViewCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // Advises every method or constructor carrying ListingViewCollect and leaves the
        // collection work to the base class.
        return super.collectEventAdvice(joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.listing.BaseProductsListFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // Each lifecycle advice tags the join point with its matching state and hands it to
        // handleTrackState; here onViewCreated maps to CREATE.
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.listing.BaseProductsListFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.listing.BaseProductsListFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.listing.BaseProductsListFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.listing.BaseProductsListFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // Showing and hiding both report HIDDEN, and the boolean argument stays inside the join
        // point.
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    //---------------------------------------------------------------------------------------------
    // Define methods that are responsible for collecting data to be used for tracking events.
    //
    // This methods are being called by advises defined above be use "input gathering" new
    // fields. These fields are them used to some kind of calculus to put gather tracking
    // information.
    //---------------------------------------------------------------------------------------------
    @Override
    protected void startFieldCollect(int callerId, @NonNull Method method, ProceedingJoinPoint joinPoint) {

        //Track fields annotated with ListingViewCollect
        ListingViewCollect trackFields = method.getAnnotation(ListingViewCollect.class);
        // A method without the annotation contributes nothing; keys are handled in the order they
        // are declared, and an unknown key is ignored.
        if (trackFields != null) {
            for (String fieldKey : trackFields.value()) {
                switch (fieldKey) {
                    case "entryType":
                        // The banner argument is recorded as its price type name in lower case,
                        // using the default locale, and a null banner records nothing.
                        SalesListBanner salesListBanner = (SalesListBanner) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(),
                                "entryType");
                        if (salesListBanner != null) {
                            mTrackingManager.addAttribute(callerId, "entryType", salesListBanner.getPriceType().name().toLowerCase(Locale.getDefault()));
                        }
                        break;
                    case "listingType":
                        String listingType = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(),
                                "listingType");
                        if (listingType != null) {
                            mTrackingManager.addAttribute(callerId, "listingType", listingType);
                        }
                        break;
                    case "position":
                        // The argument is unboxed to int and stored as its decimal string, so 3
                        // becomes "3".
                        int actualPosition = (int) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(),
                                "position");
                        mTrackingManager.addAttribute(callerId, "position", String.valueOf(actualPosition));
                        break;
                    case "listingWhislistPress":
                        // A true value in the parameter tagged addedToWishlist lowers the running
                        // count below, and a false value raises it.
                        boolean removeFromWishlist = (boolean) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(),
                                "addedToWishlist");

                        CharSequence addedToWishlistCount = mTrackingManager.getTrackDataValue(callerId, "addedToWishlistCount");
                        // Worked example: add, add, remove gives 1, 2, 1. A removal before any add
                        // stores nothing, and a removal leaves a stored 0 unchanged.
                        if (addedToWishlistCount == null) {
                            if (!removeFromWishlist) {
                                mTrackingManager.addAttribute(callerId, "addedToWishlistCount", String.valueOf(1));
                            }
                        } else {

                            // The count is kept as a string, so it is parsed back to a number
                            // before it is changed.
                            int addedToWishlistCountValue = Integer.valueOf(addedToWishlistCount.toString());
                            // Only a removal when the count is already 0 or less is skipped, which
                            // keeps the counter from going below zero.
                            if (addedToWishlistCountValue > 0 || !removeFromWishlist) {
                                if (removeFromWishlist)
                                    mTrackingManager.addAttribute(callerId, "addedToWishlistCount", String.valueOf(--addedToWishlistCountValue));
                                else
                                    mTrackingManager.addAttribute(callerId, "addedToWishlistCount", String.valueOf(++addedToWishlistCountValue));
                            }
                        }

                        break;
                    case "is90MDOnly":
                        // The key alone sets the flag; no argument is read.
                        mTrackingManager.addAttribute(callerId, "is90MDOnly", String.valueOf(true));
                        break;
                    case "refineBy90MD":
                        // Records a 90-minute delivery refinement from the query's
                        // NINETYMINUTESDELIVERY filter values and compares them with the city
                        // stored earlier under initial90MDCityId.
                        FFSearchQuery query90MDRefinement = (FFSearchQuery) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(),
                                "refineBy90MD");
                        if (query90MDRefinement != null) {
                            List<FFFilterValue> filterValues = query90MDRefinement.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                            if (filterValues != null) {
                                // Once a refinement has been recorded, later calls only update the
                                // city list.
                                if (mTrackingManager.containsKey(callerId, "refineBy90MD")) {
                                    mTrackingManager.addAttribute(callerId, "refineBy90MDCity", filterValues.toString());
                                } else {
                                    CharSequence initialQueryValue = mTrackingManager.getTrackDataValue(callerId, "initial90MDCityId");
                                    if (initialQueryValue != null) {
                                        // A single value equal to the initial city is the starting
                                        // filter, not a refinement, so nothing is stored; with
                                        // initial city X, the values [X] are skipped but [X, Y]
                                        // are recorded.
                                        if (filterValues.size() == 1 && filterValues.get(0).getQueryValue().equals(initialQueryValue)) {
                                            //Filter is being used, but we don't count it
                                        } else {
                                            mTrackingManager.addAttribute(callerId, "refineBy90MDCity", filterValues.toString());
                                            mTrackingManager.addAttribute(callerId, "refineBy90MD", String.valueOf(true));
                                        }
                                    } else {
                                        mTrackingManager.addAttribute(callerId, "refineBy90MDCity", filterValues.toString());
                                        mTrackingManager.addAttribute(callerId, "refineBy90MD", String.valueOf(true));
                                    }
                                }
                            } else {
                                // When the filter is gone, the flag is set to false and the city
                                // to n/a, but only if an initial city or an earlier refinement
                                // exists; otherwise both stay absent.
                                CharSequence initialQueryValue = mTrackingManager.getTrackDataValue(callerId, "initial90MDCityId");
                                boolean already90MDFilter = mTrackingManager.containsKey(callerId, "refineBy90MD");
                                if (initialQueryValue != null || already90MDFilter) {
                                    mTrackingManager.addAttribute(callerId, "refineBy90MDCity", "n/a");
                                    mTrackingManager.addAttribute(callerId, "refineBy90MD", String.valueOf(false));
                                }
                            }
                        }
                        break;
                    case "initial90MDCityId":
                        FFSearchQuery query90MD = (FFSearchQuery) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(),
                                "initial90MDCityId");
                        // Stores the first filter value as the base city that later refineBy90MD
                        // calls compare against.
                        if (query90MD != null) {
                            List<FFFilterValue> filterValues = query90MD.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                            if (filterValues != null)
                                mTrackingManager.addAttribute(callerId, "initial90MDCityId", filterValues.get(0).getQueryValue());
                        }
                        break;
                    case "keyword":
                        String keyword = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(),
                                "keyword");
                        if (!StringUtils.isNullOrEmpty(keyword)) {
                            mTrackingManager.addAttribute(callerId, "keyword", keyword);
                        }
                        break;
                    case "listingSearchQuery":
                        // Unlike the other keys, this one reads its data by name from fields of
                        // the intercepted object, not from parameters.
                        FFSearchQuery searchQuery = (FFSearchQuery) TrackerHelper.getFieldValue("listingSearchQuery", joinPoint);

                        if (searchQuery != null) {
                            // A null query is treated as empty, so only non-empty text becomes
                            // searchTitle.
                            String query = searchQuery.getQuery() == null ? "" : searchQuery.getQuery();
                            if (!StringUtils.isNullOrEmpty(query))
                                mTrackingManager.addAttribute(callerId, "searchTitle", query);
                            if (searchQuery.getFilters() != null) {
                                // Each filter group goes through addFilterAttributes, and a group
                                // with an unrecognised key adds nothing unless the key is
                                // exclusive.
                                for (String key : searchQuery.getFilters().keySet()) {
                                    List<FFFilterValue> filterValues = searchQuery.getFilters().get(key);
                                    addFilterAttributes(callerId, key, filterValues);
                                }
                            }
                        }
                        //In PLP there are 2 objects that are counted as products for the recyclerview
                        ProductsListAdapter adapter = (ProductsListAdapter) TrackerHelper.getFieldValue("plpAdapter", joinPoint);
                        if (adapter != null) {
                            // For example, an adapter reporting 22 items records 20 viewed.
                            mTrackingManager.addAttribute(callerId, "itemsViewedCount", String.valueOf(adapter.getItemCount() - 2));
                        }
                        break;
                    case "didPressRefine":
                        mTrackingManager.addAttribute(callerId, "didPressRefine", String.valueOf(true));
                        break;
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Reset tracking data that must be garbage collect
    //----------------------------------------------------------------------------------------------

    @Override
    protected void clearResetAfterSend(int callerId) {
        // These two values build up across user actions and are removed here, while keyword,
        // search and filter attributes stay for the caller.
        mTrackingManager.removeAttributes(callerId,
                "didPressRefine",
                "addedToWishlistCount");
    }

    /**
     * Add list of filter attributes to be tracked.
     *
     * @param callerId derived from the class name that is being tracked.
     * @param key      the key of the filter to be tracked.
     * @param values   the list of filter values that are being tracked.
     */
    private void addFilterAttributes(int callerId, String key, List<FFFilterValue> values) {

        // A null or empty group returns before any attribute is written, and that includes the
        // exclusive flag.
        if (values == null || values.isEmpty())
            return;

        List<String> filterValues = new ArrayList<>();

        for (FFFilterValue value : values) {
            filterValues.add(value.getQueryValue());
        }

        String trackingKey = null;

        // Keys are matched to enum names without regard to case, and sets are matched against the
        // lower-cased SET destination type.
        if (key.equalsIgnoreCase(FilterConstants.Keys.CATEGORIES.name())) {
            trackingKey = "categoryId";
        } else if (key.equalsIgnoreCase(FilterConstants.Keys.BOUTIQUES.name())) {
            trackingKey = "boutiqueId";
        } else if (key.equalsIgnoreCase(FilterConstants.Keys.BRANDS.name())) {
            trackingKey = "brandId";
        } else if (key.equalsIgnoreCase(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()))) {
            trackingKey = "setId";
        }

        if (trackingKey != null && !filterValues.isEmpty()) {
            // Stored as a JSON array of query values, so two brands with query values 12 and 34
            // give ["12","34"].
            mTrackingManager.addAttribute(callerId, trackingKey, GsonProvider.getInstance().toJson(filterValues));
        }

        // This check is separate from the id mapping, so any non-empty group keyed exclusive sets
        // the flag.
        if (key.equalsIgnoreCase("exclusive")) {
            mTrackingManager.addAttribute(callerId, "isExclusive", "true");
        }
    }
}
