/*
 * Presenter for a listing narrowed by the NINETYMINUTESDELIVERY facet. A one-product search loads
 * that facet's values into listFilters. selectDefault then picks a default city value on an
 * initial query, and callers add or remove city values on mCurrentSearchQuery and resync the
 * selection flags with updateListFilters. createOriginalSearchQuery and selectDefault each pass a
 * closure to ListingViewAspect's listingViewCollectEventAdvice, and the closure calls back the
 * static bodies buildOriginalSearchQuery and selectDefaultFilterValue. listFilters is filled only
 * once the observable from createOriginalSearchQuery emits, so selectDefault returns false before
 * that and updateListFilters expects the list to be set.
 */
package com.raldeno.farfetchshop.datasources.listing;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class F90MDListPresenter extends BaseProductsListPresenter {

    private static JoinPoint.StaticPart createOriginalSearchQueryJoinPoint = null;
    private static JoinPoint.StaticPart selectDefaultJoinPoint = null;

    /**
     * Ids are tried in array order and are only consulted when the locale is the United States, so
     * the first id here that appears in listFilters wins regardless of its position in the list.
     */
    private final int[] preferredFilterIds = new int[]{20, 17, 114};

    /**
     * Stays null until a search returns the delivery facet; each rebuild assigns a new list, so
     * references already handed out by getListFilters are not updated.
     */
    private ArrayList<FFFilterValue> listFilters = null;
    /**
     * -1 means unset; buildOriginalSearchQuery replaces it with the application gender and uses it
     * for the query it emits.
     */
    private int gender = -1;

    static {
        // Runs once at class load, so the static parts exist before any instance method passes
        // them to Factory.makeJP.
        initJoinPoints();
    }

    // Static join point descriptors used by the listing view tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("F90MDListPresenter.java", F90MDListPresenter.class);
        createOriginalSearchQueryJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createOriginalSearchQuery",
                        "com.raldeno.farfetchshop.datasources.listing.F90MDListPresenter", "", "", "",
                        "io.reactivex.Observable"), 35);
        selectDefaultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "selectDefault",
                        "com.raldeno.farfetchshop.datasources.listing.F90MDListPresenter",
                        "com.raldeno.farfetchshop.models.FFSearchQuery", "searchQuery", "", "boolean"), 87);
    }

    /**
     * Marks the value selected and adds it under the NINETYMINUTESDELIVERY key of the current
     * query; does nothing when there is no current query or the value is null.
     */
    public void addCityFilterValue(FFFilterValue filterValue) {

        if (mCurrentSearchQuery != null && filterValue != null) {
            filterValue.setIsSelected(true);
            mCurrentSearchQuery.addFilterValue(Facet.Type.NINETYMINUTESDELIVERY.toString(), filterValue);
        }
    }

    @SuppressWarnings("unchecked")
    @ListingViewCollect("is90MDOnly")
    @Override
    public Observable<FFSearchQuery> createOriginalSearchQuery() {

        try {
            // The presenter is both the this and target of the join point, and no arguments are
            // recorded because the method takes none.
            JoinPoint joinPoint = Factory.makeJP(createOriginalSearchQueryJoinPoint, this, this);
            ListingViewAspect aspect = ListingViewAspect.aspectOf();
            // Order must match BuildOriginalSearchQueryClosure.run, which reads state[0] as the
            // presenter and state[1] as the join point.
            Object[] closureState = {this, joinPoint};
            // The advice decides when the closure runs, and its Object result is cast back to the
            // observable that buildOriginalSearchQuery returns.
            return (Observable<FFSearchQuery>) aspect.listingViewCollectEventAdvice(new BuildOriginalSearchQueryClosure(closureState)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrowUnchecked never returns normally; the throw keyword only lets the compiler
            // see that this branch ends, and the original throwable propagates unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Returns the field itself, not a copy, so changes to selection flags made by callers are seen
     * by updateListFilters and selectDefault.
     */
    public ArrayList<FFFilterValue> getListFilters() {
        return listFilters;
    }

    /**
     * Mirror of addCityFilterValue: clears the flag and removes the value from the current query's
     * delivery key, with the same null guards.
     */
    public void removeCityFilterValue(FFFilterValue filterValue) {

        if (mCurrentSearchQuery != null && filterValue != null) {
            filterValue.setIsSelected(false);
            mCurrentSearchQuery.removeFilterValue(Facet.Type.NINETYMINUTESDELIVERY.toString(), filterValue);
        }
    }

    @ListingViewCollect("initial90MDCityId")
    public boolean selectDefault(@TrackParam("initial90MDCityId") FFSearchQuery initialSearchQuery) {

        try {
            // Unlike createOriginalSearchQuery, the join point records the initial query as its
            // single argument, matching the selectDefault signature in selectDefaultJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(selectDefaultJoinPoint, this, this, initialSearchQuery);
            ListingViewAspect aspect = ListingViewAspect.aspectOf();
            // Order must match SelectDefaultFilterValueClosure.run: presenter, query, then join
            // point.
            Object[] closureState = {this, initialSearchQuery, joinPoint};
            // The closure boxes the boolean with Conversions.booleanObject, and booleanValue
            // unboxes whatever the advice returns.
            return Conversions.booleanValue(aspect.listingViewCollectEventAdvice(new SelectDefaultFilterValueClosure(closureState)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * A value other than -1 set before the search observable runs is kept instead of the
     * application gender.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setListFilters(ArrayList<FFFilterValue> listFilters) {
        this.listFilters = listFilters;
    }

    /**
     * Resyncs the selection flags from the current query: each entry is selected only if some
     * value under the delivery key has the same getValue(). For example, entries 5, 7 and 9 with
     * the query holding 7 leave only 7 selected.
     */
    public void updateListFilters() {

        if (mCurrentSearchQuery != null) {

            // Flags are cleared first so entries removed from the query lose their selection; when
            // the query has no delivery values, all stay cleared.
            for (FFFilterValue filterValue : listFilters) {
                filterValue.setIsSelected(false);
            }

            List<FFFilterValue> selectedFilters = mCurrentSearchQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.toString());

            if (selectedFilters != null) {

                // Nested scan, so a duplicated selected value simply sets the same flag twice.
                for (FFFilterValue sf : listFilters) {
                    for (FFFilterValue filterValue : selectedFilters) {
                        if (sf.getValue() == filterValue.getValue())
                            sf.setIsSelected(true);
                    }
                }
            }
        }
    }

    // Body of createOriginalSearchQuery, run through the tracking aspect
    static final Observable<FFSearchQuery> buildOriginalSearchQuery(F90MDListPresenter presenter, JoinPoint joinPoint) {

        if (presenter.gender == -1)
            presenter.gender = SettingsManager.getInstance().getApplicationGender();

        // The first query is created inside fromCallable, so the application gender is read at
        // subscription time. It drives a search with both paging arguments set to 1, because only
        // the facets of the result are read.
        return Observable.fromCallable(() -> new FFSearchQuery(SettingsManager.getInstance().getApplicationGender()))
                .flatMap(ffSearchQuery -> SearchRx.searchProducts(ffSearchQuery.getQuery(), 1, 1, ffSearchQuery.getSortCriteria(), ffSearchQuery.getSortDirection(), ffSearchQuery.getAllQueryFilters()))
                .filter(search -> search != null && search.getFacets() != null)
                .map(search -> {

                    for (Facet f : search.getFacets()) {

                        // Every facet of the delivery type replaces listFilters with a fresh list,
                        // so if several such facets come back the last one wins.
                        if (f.getType() == Facet.Type.NINETYMINUTESDELIVERY) {

                            presenter.listFilters = new ArrayList<>();

                            for (FacetValue facetValue : f.getValues()) {
                                FFFilterValue filterValue = new FFFilterValue(facetValue);
                                // Each value is marked available and carries its facet's dynamic
                                // description and deep, so it can be shown and submitted like any
                                // other filter value.
                                filterValue.setIsAvailable(true);
                                filterValue.setParentDescription(f.getDynamicDescription());
                                filterValue.setDeep(f.getDeep());
                                presenter.listFilters.add(filterValue);
                            }
                        }
                    }

                    // The emitted query holds only the presenter gender and no city filter;
                    // selectDefault is what adds the default city value to it.
                    return new FFSearchQuery(presenter.gender);
                });
    }

    // Body of selectDefault, run through the tracking aspect
    static final boolean selectDefaultFilterValue(F90MDListPresenter presenter, FFSearchQuery initialSearchQuery, JoinPoint joinPoint) {

        // A null query, or listFilters that is null or empty, yields false and leaves the query
        // untouched.
        if (initialSearchQuery != null && presenter.listFilters != null && presenter.listFilters.size() > 0) {

            // For the United States, preferred ids are tried in order: with list values 114 then
            // 17, id 17 is picked because it comes before 114 in preferredFilterIds.
            if (LocalizationManager.getInstance().isUnitedStates()) {

                for (int filterId : presenter.preferredFilterIds)
                    for (FFFilterValue filterValue : presenter.listFilters)
                        if (filterId == filterValue.getValue()) {

                            filterValue.setIsSelected(true);
                            initialSearchQuery.addFilterValue(Facet.Type.NINETYMINUTESDELIVERY.toString(), filterValue);

                            // Returning inside the nested loops ensures at most one value is added
                            // to the query.
                            return true;
                        }
            }

            // Outside the United States, or when no preferred id is in the list, the first entry
            // becomes the default; the value goes into the initial query passed in, not
            // mCurrentSearchQuery.
            FFFilterValue filterValue = presenter.listFilters.get(0);
            filterValue.setIsSelected(true);
            initialSearchQuery.addFilterValue(Facet.Type.NINETYMINUTESDELIVERY.toString(), filterValue);

            return true;
        }

        return false;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs; at call sites T is inferred as
        // RuntimeException, so callers need no throws clause for checked exceptions.
        throw (T) thrown;
    }
}
