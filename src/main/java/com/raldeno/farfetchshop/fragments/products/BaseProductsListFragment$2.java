/*
 * Click listener for the refine button of a BaseProductsListFragment. Each click builds an AspectJ
 * join point and runs the fragment's openRefine. Then, when ListingViewAspect has tracking
 * enabled, it reads the @ListingViewCollect keys of this onClick method and writes matching
 * entries into the aspect's tracking map. The annotation lists only "didPressRefine", so a click
 * stores didPressRefine = "true"; the other cases repeat the key handling of the fragment's
 * listing advice. The map is the same one the fragment's addProductsToList and wishlist advice
 * write to, so values set here sit beside theirs.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.view.View;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FilterConstants;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class BaseProductsListFragment$2 implements View.OnClickListener {
   /**
    * Describes onClick's execution join point; it is built once in the static block and reused for
    * every click.
    */
   private static final org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart;
   /**
    * Outer fragment whose openRefine runs on click.
    */
   final BaseProductsListFragment fragment;

   static {
      Factory factory = new Factory("BaseProductsListFragment.java", BaseProductsListFragment$2.class);
      // The method name and parameter type must match onClick. getMethod below resolves the Method
      // from this signature, and tracking is skipped when that yields null.
      onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment$2", "android.view.View", "v", "", "void"), 151);
   }

   BaseProductsListFragment$2(BaseProductsListFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Holds the click's real work, so it can run before any tracking.
    */
   private static final void onRefineClickImpl(BaseProductsListFragment$2 listener, View view, JoinPoint point) {
      listener.fragment.openRefine();
   }

   // Opens the refine screen, then collects listing view tracking data
   @Override
   @ListingViewCollect(
      value = {"didPressRefine"}
   )
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
      ListingViewAspect aspect = ListingViewAspect.aspectOf();
      // The object from Factory.makeJP also implements ProceedingJoinPoint, which this cast relies
      // on.
      ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)joinPoint;
      // Tracking starts only after openRefine has returned.
      onRefineClickImpl(this, view, proceedingPoint);
      Method method = ((MethodSignature)proceedingPoint.getSignature()).getMethod();
      // Nothing is collected when the Method cannot be resolved or tracking is off.
      if(method != null && aspect.isTrackingEnabled()) {
         ListingViewCollect annotation = (ListingViewCollect)method.getAnnotation(ListingViewCollect.class);
         if(annotation != null) {
            String[] keys = annotation.value();
            int keyCount = keys.length;

            for(int index = 0; index < keyCount; ++index) {
               String key = keys[index];

               switch(key) {
               case "listingSearchQuery":
                  // Reads the fragment field tagged "listingSearchQuery" through the join point.
                  FFSearchQuery searchQuery = (FFSearchQuery)TrackerHelper.getTrackedField("listingSearchQuery", proceedingPoint);
                  if(searchQuery != null) {
                     if(searchQuery.getQuery() != null && !searchQuery.getQuery().isEmpty()) {
                        aspect.getTrackingData().put("searchTitle", searchQuery.getQuery());
                     }

                     if(searchQuery.getFilters() != null) {
                        Iterator filterKeys = searchQuery.getFilters().keySet().iterator();

                        while(filterKeys.hasNext()) {
                           String filterKey = (String)filterKeys.next();
                           List filterValues = (List)searchQuery.getFilters().get(filterKey);
                           // For each filter key with a non-empty list, the first value's text
                           // goes under the id key that the filter name matches, ignoring case.
                           // For example, key "categories" with values "136" and "141" stores
                           // categoryId = "136". Keys that match none are skipped.
                           if(filterValues != null && !filterValues.isEmpty()) {
                              if(filterKey.equalsIgnoreCase(FilterConstants.Keys.CATEGORIES.name())) {
                                 aspect.getTrackingData().put("categoryId", ((FFFilterValue)filterValues.get(0)).getValueText());
                              } else if(filterKey.equalsIgnoreCase(FilterConstants.Keys.BOUTIQUES.name())) {
                                 aspect.getTrackingData().put("boutiqueId", ((FFFilterValue)filterValues.get(0)).getValueText());
                              } else if(filterKey.equalsIgnoreCase(FilterConstants.Keys.BRANDS.name())) {
                                 aspect.getTrackingData().put("brandId", ((FFFilterValue)filterValues.get(0)).getValueText());
                              } else if(filterKey.equalsIgnoreCase(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()))) {
                                 aspect.getTrackingData().put("setId", ((FFFilterValue)filterValues.get(0)).getValueText());
                              }
                           }
                        }
                     }
                  }

                  ProductsListAdapter adapter = (ProductsListAdapter)TrackerHelper.getTrackedField("plpAdapter", proceedingPoint);
                  if(adapter != null) {
                     // Stores the adapter's count less 2, e.g. 26 items give "24".
                     aspect.getTrackingData().put("itemsViewedCount", String.valueOf(adapter.getItemCount() - 2));
                  }
                  break;
               case "initial90MDCityId":
                  // Looks up the argument whose parameter is tagged "initial90MDCityId"; onClick's
                  // View parameter has no tag.
                  FFSearchQuery initialQuery = (FFSearchQuery)TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "initial90MDCityId");
                  if(initialQuery != null) {
                     List cityValues = initialQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                     if(cityValues != null) {
                        // Only the first 90-minute-delivery value is recorded.
                        aspect.getTrackingData().put("initial90MDCityId", ((FFFilterValue)cityValues.get(0)).getValueText());
                     }
                  }
                  break;
               case "refineBy90MD":
                  FFSearchQuery refineQuery = (FFSearchQuery)TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "refineBy90MD");
                  if(refineQuery != null) {
                     List refineValues = refineQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                     if(refineValues != null) {
                        // A refine is already recorded, so only the city list is refreshed.
                        if(aspect.getTrackingData().containsKey("refineBy90MD")) {
                           aspect.getTrackingData().put("refineBy90MDCity", refineValues.toString());
                        } else {
                           String initialCityId = (String)aspect.getTrackingData().get("initial90MDCityId");
                           if(initialCityId != null) {
                              // Counts as a refine unless exactly the initial city is selected.
                              // For example, initial "5" with only "5" selected records nothing,
                              // while two selected cities record both keys.
                              if(refineValues.size() != 1 || !((FFFilterValue)refineValues.get(0)).getValueText().equals(initialCityId)) {
                                 aspect.getTrackingData().put("refineBy90MDCity", refineValues.toString());
                                 aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                              }
                           } else {
                              aspect.getTrackingData().put("refineBy90MDCity", refineValues.toString());
                              aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                           }
                        }
                     } else {
                        // With no 90-minute filter left, an earlier city or refine is marked as
                        // removed with "n/a" and "false".
                        String initialCityId = (String)aspect.getTrackingData().get("initial90MDCityId");
                        boolean containsKey = aspect.getTrackingData().containsKey("refineBy90MD");
                        if(initialCityId != null || containsKey) {
                           aspect.getTrackingData().put("refineBy90MDCity", "n/a");
                           aspect.getTrackingData().put("refineBy90MD", String.valueOf(false));
                        }
                     }
                  }
                  break;
               case "didPressRefine":
                  aspect.getTrackingData().put("didPressRefine", String.valueOf(true));
                  break;
               case "is90MDOnly":
                  aspect.getTrackingData().put("is90MDOnly", String.valueOf(true));
                  break;
               case "listingWhislistPress":
                  // Unboxing needs the tagged argument to be a Boolean.
                  boolean addedToWishlist = ((Boolean)TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "addedToWishlist")).booleanValue();
                  String countValue = (String)aspect.getTrackingData().get("addedToWishlistCount");
                  // With no count yet, only a false flag starts it at "1". After that, false adds
                  // 1 and true subtracts 1 unless the count is already 0. For example, "2" then
                  // true gives "1", and "0" then true stays "0".
                  if(countValue == null) {
                     if(!addedToWishlist) {
                        aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(1));
                     }
                  } else {
                     int count = Integer.valueOf(countValue).intValue();
                     if(count > 0 || !addedToWishlist) {
                        if(addedToWishlist) {
                           aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(count - 1));
                        } else {
                           aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(count + 1));
                        }
                     }
                  }
                  break;
               case "entryType":
                  SalesListBanner banner = (SalesListBanner)TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "entryType");
                  if(banner != null) {
                     // Stores the banner's price type name in lower case under the default locale.
                     aspect.getTrackingData().put("entryType", banner.getPriceType().name().toLowerCase(Locale.getDefault()));
                  }
                  break;
               default:
                  break;
               }
            }
         }
      }

   }
}
