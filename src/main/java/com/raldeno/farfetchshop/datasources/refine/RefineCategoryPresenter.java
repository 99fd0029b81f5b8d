/*
 * Treats the category filter as a tree. Values at a chosen depth become parents, each mapped to
 * its deeper children, and a parent with more than one child gets a leading view-all entry. Adding
 * a value rewrites a copied query: a fully selected set of children collapses into its parent, and
 * values from the original query are dropped. Removing a child of a selected parent expands that
 * parent into the remaining siblings, and the original query's values are restored when none of
 * this type remain. The add and remove lookups read mAllFilterValues, so
 * organizeAvailableFilterValues must have filled it first.
 */
package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.comparators.FFFilterValueComparatorByDeep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class RefineCategoryPresenter extends RefineFilterPresenter<BaseRefineCallback>
{
	/**
	 * Searches only the keys of mAllFilterValues, which are the parents, so an id that belongs
	 * only to a child returns null.
	 */
	private FFFilterValue findFilterValueById(int id)
	{
		FFFilterValue toReturn = null;
		Set<FFFilterValue> filterValues = mAllFilterValues.keySet();
		for (FFFilterValue filterValue : filterValues)
		{
			if (filterValue.getValue() == id)
			{
				toReturn = filterValue;
				break;
			}
		}

		return toReturn;
	}

	/**
	 * Update filter's value to query in the right way.<br/>
	 * Example: <br/>
	 * <b>Lets pick a following tree:</b> <br/>
	 * .Root<br/>
	 * ..--Clothing<br/>
	 * ....----Blazers<br/>
	 * ......------Short Blazers<br/>
	 * ..--Shoes<br/>
	 * ....----Heels<br/>
	 * <b>Now code: </b><br/>
	 * 1)Select Shoes (2 levels deep) and we have query: "categories=shoes". BTW shoes have Heels as child<br/>
	 * 2)if we select from Shoes only specific Heels (Cuban Heels for example "categories=heels2"), than query will be
	 * "categories=shoes,heels2"<br/>
	 * 3)Than we select all other Heels directly from Shoes. now we should receive "categories=shoes". (all from shoes -
	 * all from heels = empty, so than its "categories=shoes")<br/>
	 * 3)for case 2) - lets select Shoes again. Now we have "categories=shoes"<br/>
	 * 4)for case 2) - lets select Short Blazers (level 4). Now we have "categories=shoes,short_blazers"<br/>
	 */
	@Override
	public FFSearchQuery addQueryFilterValue(FFFilterValue filterValue)
	{
		FFSearchQuery toReturn = super.addQueryFilterValue(filterValue);
		String type = filter.getType().toString();
		List<FFFilterValue> originalQueryValues = RefineManager.getInstance().getLegacyOriginalSearchQuery()
				.getFilterValues(type);
		List<FFFilterValue> newQueryValues = toReturn.getFilterValues(type);
		// A non-null lookup means the clicked value is a parent, so the parent alone should stand
		// for its branch.
		if (null != findFilterValueById(filterValue.getValue()))
		{
			ListIterator<FFFilterValue> iter = newQueryValues.listIterator();
			while (iter.hasNext())
			{
				FFFilterValue next = iter.next();
				// Children of the clicked parent are redundant once the parent itself is in the
				// query.
				if (next.getParentId() == filterValue.getValue() && !next.equals(filterValue))
				{
					iter.remove();
				}
				else if (originalQueryValues != null && originalQueryValues.contains(next))
				{
					// Values inherited from the original query are removed so that only the user's
					// own choices remain.
					iter.remove();
				}
			}
		}
		else // Child case
		{
			// Child case: the parent is looked up to test whether every one of its entries is now
			// selected.
			FFFilterValue parentFilterValue = findFilterValueById(filterValue.getParentId());
			List<FFFilterValue> toRemoveQueryValues = new ArrayList<>();
			List<FFFilterValue> selectedFilterValues = new ArrayList<>();
			for (FFFilterValue queryValue : newQueryValues)
			{
				if (queryValue.isSelected())
				{
					selectedFilterValues.add(queryValue);
				}

				if (originalQueryValues != null && originalQueryValues.contains(queryValue))
				{
					toRemoveQueryValues.add(queryValue);
				}
			}

			// When the selected query values are as many as the parent's entries in
			// mAllFilterValues, they are replaced by the parent itself.
			if (selectedFilterValues.size() == mAllFilterValues.get(parentFilterValue).size())
			{
				newQueryValues.removeAll(selectedFilterValues);
				newQueryValues.add(parentFilterValue);
			}
			newQueryValues.removeAll(toRemoveQueryValues);
		}
		return toReturn;
	}

	@Override
	public Map<FFFilterValue, List<FFFilterValue>> organizeAvailableFilterValues(List<FFFilterValue> filterValues,
			FFFilter filter)
	{
		// The depth to display comes from the original query's single category when there is one,
		// else from the first depth that several values share.
		int categoryId = getCategoryIdForOriginalSearchQuery();
		Collections.sort(filterValues, new FFFilterValueComparatorByDeep());

		int deep;
		if (categoryId != -1)
		{
			deep = getDeepForCategoryId(categoryId);
		}
		else
		{
			deep = findFirstSharedDeep(filterValues);
		}

		List<FFFilterValue> children = new ArrayList<>();
		for (int i = 0; i < filterValues.size(); i++)
		{
			// Deeper values become candidate children, and every value not at the chosen depth is
			// removed, so only parents stay in the list. E.g. with depth 2 and values at depths 1,
			// 2 and 3, the depth-3 values become children and only the depth-2 values remain.
			if (filterValues.get(i).getDeep() > deep)
			{
				children.add(filterValues.get(i));
			}
			if (filterValues.get(i).getDeep() != deep)
			{
				filterValues.remove(i);
				i--;
			}
		}

		LinkedHashMap<FFFilterValue, List<FFFilterValue>> toReturn = new LinkedHashMap<>();
		for (FFFilterValue filterValue : filterValues)
		{
			List<FFFilterValue> childFilterValues = new ArrayList<>();
			for (FFFilterValue ffFilterValue : children)
			{
				// Only direct children match by parent id, and a parent becomes available as soon
				// as any of its children is available.
				if (filterValue.getValue() == ffFilterValue.getParentId())
				{
					childFilterValues.add(ffFilterValue);
					if (ffFilterValue.isAvailable())
					{
						filterValue.setIsAvailable(true);
					}
				}
			}
			// A view-all entry is added only for two or more children; a single child is listed on
			// its own.
			if (!childFilterValues.isEmpty() && childFilterValues.size() > 1)
			{
				addViewAllOption(childFilterValues, filterValue);
			}
			toReturn.put(filterValue, childFilterValues);
		}
		return toReturn;
	}

	@Override
	public FFSearchQuery removeQueryFilterValue(FFFilterValue filterValue)
	{
		FFSearchQuery toReturn = super.removeQueryFilterValue(filterValue);
		String type = filter.getType().toString();
		List<FFFilterValue> originalQueryValues = RefineManager.getInstance().getLegacyOriginalSearchQuery()
				.getFilterValues(type);
		FFFilterValue parentFilter = findFilterValueById(filterValue.getParentId());
		// Deselecting a child of a selected parent swaps the parent for all its other children,
		// skipping the view-all entry. E.g. with Shoes selected and children Heels and Boots,
		// removing Heels leaves Boots in the query.
		if (parentFilter != null && parentFilter.isSelected())
		{
			toReturn.removeFilterValue(type, parentFilter);
			List<FFFilterValue> children = mAllFilterValues.get(parentFilter);
			for (FFFilterValue childFilterValue : children)
			{
				// if child is not a filterValue just clicked then add it to query
				if (!childFilterValue.equals(filterValue) && !childFilterValue.isViewAll())
				{
					toReturn.addFilterValue(type, childFilterValue);
				}
			}
		}

		// If nothing of this type remains, the original query's values are put back, so the search
		// stays within them.
		if (toReturn.getFilterValues(type) == null
				&& RefineManager.getInstance().getLegacyOriginalSearchQuery().getFilterValues(type) != null)
		{
			toReturn.addFilterValuesList(type, originalQueryValues);
		}
		return toReturn;
	}

	private void addViewAllOption(List<FFFilterValue> childFilterValues, FFFilterValue parentValue)
	{
		// The view-all entry uses the parent's id as both its value and its parent id, and copies
		// the parent's availability.
		FFFilterValue viewAllFilterValue = new FFFilterValue(parentValue.getValue());
		viewAllFilterValue.setParentId(parentValue.getValue());
		viewAllFilterValue.setIsAvailable(parentValue.isAvailable());
		viewAllFilterValue.setName(RaldenoShopApp.getContext()
				.getString(R.string.shop_categories_view_all, parentValue.getName()));
		viewAllFilterValue.setIsViewAll(true);
		childFilterValues.add(0, viewAllFilterValue); // add in first position

		// If the parent is selected, select all available children
		if (parentValue.isSelected())
		{
			// A selected parent marks every available entry as selected, including the view-all
			// entry when it is available.
			for (FFFilterValue filter : childFilterValues)
			{
				if (filter.isAvailable())
				{
					filter.setIsSelected(true);
				}
			}
		}
	}

	/**
	 * Groups values by depth in encounter order and returns the first depth that holds more than
	 * one value, e.g. depths [1, 2, 2, 3] give 2; it returns 0 when no depth repeats or the list
	 * is null.
	 */
	private int findFirstSharedDeep(List<FFFilterValue> filterValues)
	{
		if (filterValues != null)
		{
			Map<Integer, List<FFFilterValue>> deepMap = new LinkedHashMap<>();
			for (FFFilterValue filterValue : filterValues)
			{
				List<FFFilterValue> values = deepMap.get(filterValue.getDeep());
				if (values == null)
				{
					values = new ArrayList<>();
				}
				values.add(filterValue);
				deepMap.put(filterValue.getDeep(), values);
			}
			for (Map.Entry<Integer, List<FFFilterValue>> ffFilterValueList : deepMap.entrySet())
			{
				if (ffFilterValueList.getValue() != null && ffFilterValueList.getValue().size() > 1)
				{
					return ffFilterValueList.getKey();
				}
			}
		}
		return 0;
	}
}
