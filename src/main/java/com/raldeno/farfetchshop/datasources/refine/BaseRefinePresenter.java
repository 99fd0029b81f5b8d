/*
 * Holds the refine logic shared by all refine presenters. It reads the original query and search
 * held by the RefineManager singleton to find the query's single category and that category's
 * facet depth. It builds the query string for a facet value. It also runs a product search for a
 * query to learn how much that query would match. The promise-based search reports its outcome to
 * the UI callback. The Rx search instead stores the query and result as current in RefineManager
 * and then reloads the available filters.
 */
package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.SearchPromises;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.utils.comparators.FacetComparatorByDeep;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.Search;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseRefinePresenter<C extends BaseRefineCallback> extends BaseDataSource<C, TrackingFragment>
{
	/**
	 * Returns a category id only when the original query holds exactly one category value; no
	 * category, or several, gives -1.
	 */
	public int getCategoryIdForOriginalSearchQuery()
	{
		int queryCategoryId = -1;
		List<FFFilterValue> queryCategories = RefineManager.getInstance().getLegacyOriginalSearchQuery()
				.getFilterValues(Facet.Type.CATEGORIES.toString());
		if (queryCategories != null && queryCategories.size() == 1)
		{
			queryCategoryId = queryCategories.get(0).getValue();
		}
		return queryCategoryId;
	}

	protected int getDeepForCategoryId(int categoryId)
	{
		int deep = -1;

		// The facets are copied before sorting, so the original search object's own list keeps its
		// order; after the sort by depth, the first category facet that matches decides the
		// result.
		List<Facet> facets = new ArrayList<>(RefineManager.getInstance().getLegacyOriginalSearchObject().getFacets());
		Collections.sort(facets, new FacetComparatorByDeep());
		for (Facet facet : facets)
		{
			if (facet.getType() == Facet.Type.CATEGORIES)
			{
				List<FacetValue> facetValues = facet.getValues();
				for (FacetValue facetValue : facetValues)
				{
					// A value matches when it is the category itself or one of its children, so
					// the depth returned can be that of the facet holding the category's children.
					if (facetValue.getParentId() == categoryId || facetValue.getValue() == categoryId)
					{
						deep = facet.getDeep();
						break;
					}
				}

				if (deep != -1)
				{
					break;
				}
			}
		}
		return deep;
	}

	protected String getFacetQueryValueByType(Facet.Type type, FacetValue facetValue)
	{
		switch (type)
		{
			case DISCOUNT:
				String lowerBound = String.valueOf(facetValue.getValue());
				// A discount with upper bound 0 yields just "0"; otherwise the value is a range,
				// e.g. value 10 with upper bound 30 gives "10-30".
				if (facetValue.getValueUpperBound() == 0)
				{
					return String.valueOf(facetValue.getValueUpperBound());
				}
				else
				{
					return lowerBound + "-" + facetValue.getValueUpperBound();
				}
			default:
				return String.valueOf(facetValue.getValue());
		}
	}

	public void searchProductsWithParameters(final FFSearchQuery searchQuery)
	{
		// Only the total item count and the search object are passed on, and both outcomes are
		// dropped when no UI callback is attached.
		FFPromise.when(SearchPromises.searchProducts(searchQuery.getQuery(), 1, 1, searchQuery.getSortCriteria(),
				searchQuery.getSortDirection(), searchQuery.getAllQueryFilters())).done(search -> {
			if (mUICallback != null)
			{
				mUICallback.onRefineSearchCompleted(searchQuery, search.getProducts().getTotalItems(), search);
			}
		}).fail(requestError -> {
			if (mUICallback != null)
			{
				mUICallback.onRefineError(requestError);
			}
		});
	}

	public Observable<List<FFFilter>> searchProductsWithParametersRx(final FFSearchQuery searchQuery)
	{
		return SearchRx.searchProducts(searchQuery.getQuery(), 1, 1, searchQuery.getSortCriteria(),
				searchQuery.getSortDirection(), searchQuery.getAllQueryFilters()).doOnNext(search -> {
					// The query and result are stored as current before the filter load below
					// runs.
					RefineManager.getInstance().setCurrentSearchQuery(searchQuery);
					RefineManager.getInstance().setCurrentSearchObject(search);
				})
				.flatMap(new Function<Search, Observable<List<FFFilter>>>()
				{
					@Override
					public Observable<List<FFFilter>> apply(Search search)
							throws Exception
					{
						return RefineManager.getInstance().loadLegacyAvailableFilters();
					}
				}).doOnError(new Consumer<Throwable>()
				{
					@Override
					public void accept(Throwable throwable)
							throws Exception
					{
						// On a search error the available filters are still reloaded in a detached
						// subscription, and the error still reaches the subscriber because
						// doOnError does not consume it.
						RefineManager.getInstance().loadLegacyAvailableFilters().subscribe();
					}
				});
	}
}
