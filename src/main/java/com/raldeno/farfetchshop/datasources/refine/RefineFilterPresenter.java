/*
 * Base presenter for a single refine filter. It builds the filter's values from the original
 * search facets, marks which values the current facets still offer, and groups them through
 * organizeAvailableFilterValues, which subclasses override. The result is cached in
 * mAllFilterValues for the subclasses' lookups. Query edits work on the object returned by copy()
 * of the RefineManager current query, not on the current query itself. setFilter must run before
 * the add, remove, load and updateFilter methods are called, because they read the filter's type
 * without a null check.
 */
package com.raldeno.farfetchshop.datasources.refine;

import android.support.annotation.VisibleForTesting;

import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.Search;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefineFilterPresenter<C extends BaseRefineCallback> extends BaseRefinePresenter<C>
{
	/**
	 * The filter this presenter edits; it is package-visible and can be replaced by updateFilter.
	 */
	FFFilter filter;
	/**
	 * The last grouping built by buildFilterValuesSingle, mapping each parent value to its
	 * children, or to null in the flat base grouping; it stays null until a load succeeds.
	 */
	protected Map<FFFilterValue, List<FFFilterValue>> mAllFilterValues;

	public FFSearchQuery addQueryFilterValue(FFFilterValue filterValue)
	{
		// The value is added to the copy, so the current query held by RefineManager is left as it
		// is.
		FFSearchQuery toReturn = RefineManager.getInstance().getLegacyCurrentSearchQuery().copy();
		toReturn.addFilterValue(filter.getType().toString(), filterValue);
		return toReturn;
	}

	/**
	 * Return a copy of the current search query without the values of the current filter type; the original
	 * search query's values of that type, if any, are added back.
	 *
	 * @return filter search query with removed all filters of this field type, if current filter is null - it will
	 * return null.
	 */
	public FFSearchQuery getClearFilterSearchQuery()
	{
		if (null != filter)
		{
			FFSearchQuery toReturn = RefineManager.getInstance().getLegacyCurrentSearchQuery().copy();
			toReturn.removeKey(filter.getType().toString());
			if (RefineManager.getInstance().getLegacyOriginalSearchQuery()
					.getFilterValues(filter.getType().toString()) != null)
			{
				toReturn.addFilterValuesList(filter.getType().toString(),
						RefineManager.getInstance().getLegacyOriginalSearchQuery()
								.getFilterValues(filter.getType().toString()));
			}
			return toReturn;
		}
		else
		{
			return null;
		}
	}

	public final FFFilter getFilter()
	{
		return filter;
	}

	@VisibleForTesting
	protected List<FFFilterValue> getFilterValuesForType(Facet.Type type, List<Facet> originalFacets,
			List<Facet> facets, FFSearchQuery currentQuery)
	{
		List<FFFilterValue> toReturn = new ArrayList<>();

		// Values are taken from the original facets, so an option stays listed even when the
		// current search no longer returns it; availability comes from the facets passed in.
		for (Facet facet : originalFacets)
		{
			if (facet.getType() == type)
			{
				// add all facet values of this type
				for (FacetValue facetValue : facet.getValues())
				{
					FFFilterValue filterValue = new FFFilterValue(facetValue);

					// use the value from the current query if it already contains it
					FFFilterValue fromCurrentFilterValue = currentQuery.getFilterValue(type.toString(), filterValue);
					// A value already in the current query is reused so its existing fields carry
					// over; only values not in the query get a description, depth and query value
					// here.
					if (fromCurrentFilterValue == null)
					{
						filterValue.setParentDescription(facet.getDynamicDescription());
						filterValue.setDeep(facet.getDeep());
						filterValue.setQueryValue(getFacetQueryValueByType(facet.getType(), facetValue));
					}
					else
					{
						filterValue = fromCurrentFilterValue;
					}

					if (facets != null)
					{
						for (Facet f : facets)
						{
							if (f.getType() == type)
							{
								// check if facet values are available
								for (FacetValue availableFacetValue : f.getValues())
								{
									// Values match by numeric value within facets of the same
									// type; this loop only ever sets availability to true.
									if (availableFacetValue.getValue() == facetValue.getValue())
									{
										filterValue.setIsAvailable(true);
									}
								}
							}
						}
					}
					else // when there are no current facets, all values are available
					{
						filterValue.setIsAvailable(true);
					}
					toReturn.add(filterValue);
				}
			}
		}
		return toReturn;
	}

	public final List<FFFilterValue> getSelectedFilters()
	{
		// Null when no filter has been set.
		return (filter != null) ? filter.getSelectedFilterValues() : null;
	}

	/**
	 * Loads the values of the current filter, grouped by parent value
	 */
	public Observable<Map<FFFilterValue, List<FFFilterValue>>> loadFilterValuesByType()
	{
		// The facets are always from the original search
		List<Facet> originalFacets = RefineManager.getInstance().getLegacyOriginalSearchObject().getFacets();
		// Facets from current search
		List<Facet> facets = RefineManager.getInstance().getLegacyCurrentSearchObject().getFacets();
		FFSearchQuery currentSearchQuery = RefineManager.getInstance().getLegacyCurrentSearchQuery();

		// If values of this filter type are selected, search again without them to get this type's availability
		if (currentSearchQuery.getFilterValues(filter.getType().toString()) != null)
		{
			// The facets of this extra search, not those of the current search, decide
			// availability, while the original facets and the current query still supply the
			// values themselves.
			return SearchRx.searchProducts(currentSearchQuery.getQuery(), 1, 1, currentSearchQuery.getSortCriteria(),
					currentSearchQuery
							.getSortDirection(), currentSearchQuery.getAllQueryFilters(filter.getType().toString()))
					.flatMap(new Function<Search, Observable<Map<FFFilterValue, List<FFFilterValue>>>>()
					{
						@Override
						public Observable<Map<FFFilterValue, List<FFFilterValue>>> apply(Search search)
								throws Exception
						{
							return buildFilterValuesSingle(originalFacets, search.getFacets(),
									filter, currentSearchQuery)
									.toObservable();
						}
					});
		}
		else
		{
			// With no value of this type selected, the current search's facets already reflect all
			// the other filters.
			return buildFilterValuesSingle(originalFacets, facets, this.filter, currentSearchQuery).toObservable();
		}
	}

	protected Map<FFFilterValue, List<FFFilterValue>> organizeAvailableFilterValues(List<FFFilterValue> filterValues,
			FFFilter filter)
	{
		LinkedHashMap<FFFilterValue, List<FFFilterValue>> toReturn = new LinkedHashMap<>();

		// Every value maps to null because the base grouping has no children; a null or empty list
		// yields an empty map.
		if (filterValues != null && filterValues.size() > 0)
		{
			for (FFFilterValue filterValue : filterValues)
			{
				toReturn.put(filterValue, null);
			}
		}

		return toReturn;
	}

	public FFSearchQuery removeQueryFilterValue(FFFilterValue filterValue)
	{
		FFSearchQuery toReturn = RefineManager.getInstance().getLegacyCurrentSearchQuery().copy();
		toReturn.removeFilterValue(filter.getType().toString(), filterValue);
		return toReturn;
	}

	public void setFilter(FFFilter filter)
	{
		this.filter = filter;
	}

	public void updateFilter(List<FFFilter> filterList)
	{
		for (FFFilter f : filterList)
		{
			// Attribute filters share one type, so they are matched by description; other types
			// match on type alone. If nothing matches, the current filter is kept.
			if (f.getType() == filter.getType())
			{
				if (filter.getType() == Facet.Type.ATTRIBUTES)
				{
					if (f.getFilterDescription() != null && filter.getFilterDescription() != null
							&& f.getFilterDescription().compareTo(filter.getFilterDescription()) == 0)
					{
						filter = f;
						break;
					}
				}
				else
				{
					filter = f;
					break;
				}
			}
		}
	}

	private Single<Map<FFFilterValue, List<FFFilterValue>>> buildFilterValuesSingle(List<Facet> originalFacets,
			List<Facet> facets, FFFilter filter, FFSearchQuery currentSearchQuery)
	{
		// Built on the computation scheduler. A success replaces mAllFilterValues before
		// subscribers receive the map, while a failure yields an empty map and leaves the cache
		// unchanged.
		return Single.fromCallable(() -> {
					List<FFFilterValue> filterValues = getFilterValuesForType(filter.getType(), originalFacets, facets,
							currentSearchQuery);

					return organizeAvailableFilterValues(filterValues, filter);
				}).subscribeOn(Schedulers.computation())
				.doOnSuccess(mergedFilterValues -> this.mAllFilterValues = mergedFilterValues)
				.onErrorReturnItem(new LinkedHashMap<FFFilterValue, List<FFFilterValue>>());
	}
}
