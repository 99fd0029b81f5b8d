/*
 * Keeps only the attribute values whose parent description equals the current filter's
 * description, then lets the base presenter map them into a flat grouping.
 */
package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;

import java.util.List;
import java.util.Map;

public class RefineAttributePresenter extends RefineFilterPresenter<BaseRefineCallback>
{
	@Override
	public Map<FFFilterValue, List<FFFilterValue>> organizeAvailableFilterValues(List<FFFilterValue> filterValues,
			FFFilter filter)
	{
		if (filterValues != null)
		{
			for (int i = 0; i < filterValues.size(); i++)
			{
				FFFilterValue filterValue = filterValues.get(i);
				if (filterValue != null && (filterValue.getParentDescription() == null
						|| !filterValue.getParentDescription().equals(filter.getFilterDescription())))
				{
					// Removing in place changes the caller's list, and i-- stops the next element
					// from being skipped; null entries are kept.
					filterValues.remove(i);
					i--;
				}
			}
		}
		return super.organizeAvailableFilterValues(filterValues, filter);
	}
}
