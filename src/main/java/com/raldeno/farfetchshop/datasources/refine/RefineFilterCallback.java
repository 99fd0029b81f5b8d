package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.farfetchshop.utils.models.FFFilterValue;

import java.util.List;
import java.util.Map;

/**
 * Extends BaseRefineCallback, so implementers also provide every callback that interface declares.
 */
public interface RefineFilterCallback extends BaseRefineCallback {

	/**
	 * Delivers the filter values, each key mapped to its list of values.
	 *
	 * @param categoryMap
	 * 		filter values mapped to their lists of values
	 */
	void onRefineFilterValues(Map<FFFilterValue, List<FFFilterValue>> categoryMap);
}
