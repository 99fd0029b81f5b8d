package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.comparators.FFFilterValueComparatorByName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RefineDesignersPresenter extends RefineFilterPresenter<BaseRefineCallback>
{

	// Each time this method is call, it will need O(n) to mark
	private List<FFFilterValue> markLetterBoundaries(List<FFFilterValue> filterValues)
	{
		// Flags the last entry of each header-letter group and the very last entry. This method
		// first clears any earlier flags. A single-entry list gets no flag.
		for (FFFilterValue filterValue : filterValues)
		{
			filterValue.setIsLast(false);
		}
		for (int i = 1; i < filterValues.size(); i++)
		{
			if (Character.compare(StringUtils.getHeaderLetter(filterValues.get(i - 1).getName()),
					StringUtils.getHeaderLetter(filterValues.get(i).getName())) != 0)
			{
				filterValues.get(i - 1).setIsLast(true);
			}
			if (i == filterValues.size() - 1)
			{
				filterValues.get(i).setIsLast(true);
			}
		}
		return filterValues;
	}

	/**
	 * Returns a new list of all currently filter values, filtering against
	 * 'contains' each of them
	 */
	public List<FFFilterValue> filterDesigners(String queryString)
	{
		// Matching is case-insensitive under the default locale. An empty query matches every
		// value.
		queryString = queryString.toLowerCase(Locale.getDefault());
		List<FFFilterValue> result = new ArrayList<>();
		for (FFFilterValue filterValue : mAllFilterValues.keySet())
		{
			if (filterValue.getName().toLowerCase(Locale.getDefault()).contains(queryString))
			{
				result.add(filterValue);
			}
		}
		markLetterBoundaries(result);
		return result;
	}

	@Override
	public Map<FFFilterValue, List<FFFilterValue>> organizeAvailableFilterValues(List<FFFilterValue> filterValues,
			FFFilter filter)
	{
		Collections.sort(filterValues, new FFFilterValueComparatorByName());
		int i;
		// After sorting by name, finds the first name that starts with a letter.
		for (i = 0; i < filterValues.size(); i++)
		{
			if (StringUtils.startsWithLetter(filterValues.get(i).getName()))
			{
				break;
			}
		}
		// Names before that point, such as digits or symbols, are moved to the end. Example: "2B",
		// "Alpha", "Beta" become "Alpha", "Beta", "2B". If no name starts with a letter, the order
		// stays unchanged.
		if (i != filterValues.size())
		{
			List<FFFilterValue> numeric = filterValues.subList(0, i);
			List<FFFilterValue> toAlphabetic = new ArrayList<>(filterValues.subList(i, filterValues.size()));
			toAlphabetic.addAll(numeric);
			filterValues = toAlphabetic;
		}
		markLetterBoundaries(filterValues);
		return super.organizeAvailableFilterValues(filterValues, filter);
	}
}
