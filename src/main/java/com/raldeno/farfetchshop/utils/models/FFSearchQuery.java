/*
 * Mutable search request holding a free-text query, sort criteria and direction, an optional id
 * list, and a map from lower-cased filter key to a list of FFFilterValue. Constructors choose a
 * default sort by country, then may seed gender, price-type and season filters, or deep-copy
 * another query. Every filter edit and lookup goes through indexOfFilterValue, whose -2, -1 or
 * index result tells addFilterValue whether to create the key's list, append, or skip a duplicate,
 * and tells removeFilterValue what to delete. getFilterMap flattens the filters into key to
 * value-text lists.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SortConstants;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedHashTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FFSearchQuery implements Serializable {

	public static final String RANKING_SORT = SortConstants.Keys.RANKING.toString();
	/**
	 * Two sort keys joined by a comma, ranking first and department second. NEW_IN_SORT below
	 * joins uploaded date with department the same way.
	 */
	public static final String RANKING_DEPARTMENT_SORT = SortConstants.Keys.RANKING.toString() + "," + SortConstants.Keys.DEPARTMENT_LUX.toString();
	public static final String NEW_IN_SORT = SortConstants.Keys.UPLOADED_DATE.toString() + "," + SortConstants.Keys.DEPARTMENT_LUX.toString();
	public static final String PRICE_SORT = SortConstants.Keys.PRICE.toString();
	@SerializedName(value = "filters")
	private Map<String, List<FFFilterValue>> filters = new LinkedHashTreeMap<>();
	@SerializedName(value = "sortDirection")
	private SortConstants.Directions sortDirection = null;
	@SerializedName(value = "sortCriteria")
	private String sortCriteria;
	@SerializedName(value = "query")
	private String query;
	private List<Integer> ids;

	public FFSearchQuery() {
		// Countries that are not European get ranking plus department; European countries get
		// plain ranking.
		if (!CountryManager.getInstance().isEuropeanCountry()) {
			sortCriteria = RANKING_DEPARTMENT_SORT;
		} else {
			sortCriteria = RANKING_SORT;
		}
	}

	public FFSearchQuery(int gender) {
		if (!CountryManager.getInstance().isEuropeanCountry()) {
			sortCriteria = RANKING_DEPARTMENT_SORT;
		} else {
			sortCriteria = RANKING_SORT;
		}
		// A gender of -1 adds no gender filter. Any other gender adds its own value and, unless it
		// is 3, also value 2. So gender 1 gives [1, 2], gender 3 gives [3], and gender 2 gives [2]
		// because the second 2 is a duplicate and is skipped.
		if (gender != -1) {
			addIntFilter(FilterConstants.Keys.GENDER.toString(), gender);
			if (gender != 3) {
				addIntFilter(FilterConstants.Keys.GENDER.toString(), 2);
			}
		}
	}

	public FFSearchQuery(Constants.AppPage page) {
		// Delegates with gender -1, so only the page-based price-type and season filters are
		// added.
		this(-1, page);
	}

	public FFSearchQuery(int gender, Constants.AppPage page) {

		if (!CountryManager.getInstance().isEuropeanCountry()) {
			sortCriteria = RANKING_DEPARTMENT_SORT;
		} else {
			sortCriteria = RANKING_SORT;
		}

		if (gender != -1) {
			addIntFilter(FilterConstants.Keys.GENDER.toString(), gender);
			if (gender != 3) {
				addIntFilter(FilterConstants.Keys.GENDER.toString(), 2);
			}
		}

		// PriceUtils and SeasonsUtils derive the price type and seasons from the page. A null
		// season list adds nothing because addIntFilters ignores null.
		addIntFilter(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getPriceType(page));
		addIntFilters(FilterConstants.Keys.SEASONS.toString(), SeasonsUtils.getSeasons(page));
	}

	public FFSearchQuery(FFSearchQuery search) {
        sortCriteria = search.getSortCriteria();
		sortDirection = search.getSortDirection();
		// A null query in the source becomes an empty string in the copy, and a null ids list
		// stays null.
		query = search.getQuery() != null ? search.getQuery() : "";
		ids = search.getIds() != null ? new ArrayList<>(search.getIds()) : null;
		// Copies each value list, so adding or removing values in the copy leaves the source
		// alone. The FFFilterValue objects themselves are shared, so setChecked on one shows in
		// both queries. Keys are put directly because the source already holds lower-cased keys.
		for (Map.Entry<String, List<FFFilterValue>> entry : search.getFilters().entrySet()) {
			filters.put(entry.getKey(), new ArrayList<>(entry.getValue()));
		}
	}

	public void addIntFilters(String key, List<Integer> values) {
		if (values != null) {
			for (int value : values) {
				addIntFilter(key, value);
			}
		}
	}

    public void addFilters(String key, List<FFFilterValue> values) {
        if (values != null) {
            for (FFFilterValue value : values) {
                addFilterValue(key, value);
            }
        }
    }

	public void addIntFilter(String key, int value) {
		addFilterValue(key, new FFFilterValue(value));
	}

	public void addFilter(String key, String value) {
        addFilterValue(key, new FFFilterValue(value));
	}

	public void addLabeledFilter(String key, String description, String value) {
        addFilterValue(key, new FFFilterValue(description, value));
	}

    /**
     * Null keys are ignored. Lower-casing on every access makes "Gender" and "gender" reach one
     * list.
     */
    public void addFilterValue(String key, FFFilterValue value) {
        if (key != null) {
            switch (indexOfFilterValue(key.toLowerCase(Locale.getDefault()), value)) {
                // -2 means the key has no list yet, so a one-element list is created for it.
                case -2:
                    List<FFFilterValue> values = new ArrayList<>();
                    values.add(value);
                    filters.put(key.toLowerCase(Locale.getDefault()), values);
                    break;
                // -1 means the list exists but holds no equal value, so the value is appended.
                case -1:
                    filters.get(key.toLowerCase(Locale.getDefault())).add(value);
                    break;
                // An index of 0 or more means an equal value is already stored. Nothing changes,
                // and the first-added object stays in place.
                default:
                    break;
            }
        }
    }

    public void removeFilterValue(String key, FFFilterValue value) {
        if (key != null) {
            int index = indexOfFilterValue(key.toLowerCase(Locale.getDefault()), value);
            switch (index) {
                case -2:
                case -1:
                    break;
                default:
                    List<FFFilterValue> values = filters.get(key.toLowerCase(Locale.getDefault()));
                    // Removes the stored equal value by its index; that stored object may differ
                    // from the argument.
                    values.remove(index);
                    // Drops an emptied key, so it vanishes from getFilterMap instead of mapping to
                    // an empty list, and the next add for it takes the -2 path.
                    if (values.size() == 0) {
                        filters.remove(key.toLowerCase(Locale.getDefault()));
                    }
                    break;
            }
        }
    }
	public String getSortCriteria() {
		return sortCriteria;
	}

	public void setSortCriteria(String criteria) {
		this.sortCriteria = criteria;
	}

	public SortConstants.Directions getSortDirection() {
		return sortDirection;
	}

	public void setSortDirection(SortConstants.Directions direction) {
		this.sortDirection = direction;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void removeFilter(String key) {
        if (key != null) {
            filters.remove(key.toLowerCase(Locale.getDefault()));
        }
    }

	public List<FFFilterValue> getFilterValues(String key) {
		// Returns the live list, so the caller's edits change this query. A null key or an absent
		// key gives null.
		return key == null ? null : filters.get(key.toLowerCase(Locale.getDefault()));
	}


	public FFFilterValue getFilterValue(String key, FFFilterValue v) {
		if (key != null) {
			int index = indexOfFilterValue(key.toLowerCase(Locale.getDefault()), v);
			// Returns the stored equal object rather than v, so the caller reads the stored flags
			// and description.
			return index >= 0 ? filters.get(key.toLowerCase(Locale.getDefault())).get(index) : null;
		} else {
			return null;
		}

	}

	/**
	 * Builds a fresh ordered map of key to value texts. For example, gender holding values 1 and 2
	 * becomes gender mapped to ["1", "2"]. A value whose text is null contributes a null entry.
	 */
	public Map<String, List<String>> getFilterMap() {
		Map<String, List<String>> filterMap = new LinkedHashMap<>();
		Set<Map.Entry<String, List<FFFilterValue>>> entrySet = filters.entrySet();
		for (Map.Entry<String, List<FFFilterValue>> entry : entrySet) {
			if (entry != null) {
				List<String> values = new ArrayList<>();
				for (FFFilterValue value : entry.getValue()) {
					values.add(value.getValueText());
				}
				filterMap.put(entry.getKey(), values);
			}
		}
		return filterMap;
	}

	public Map<String, List<String>> getFilterMapExcluding(String key) {
		Map<String, List<String>> filterMap = new LinkedHashMap<>();
		Set<Map.Entry<String, List<FFFilterValue>>> entrySet = filters.entrySet();
		for (Map.Entry<String, List<FFFilterValue>> entry : entrySet) {
			// The key comparison ignores case. A null key excludes nothing, because
			// equalsIgnoreCase(null) is false.
			if (entry != null && !entry.getKey().equalsIgnoreCase(key)) {
				List<String> values = new ArrayList<>();
				for (FFFilterValue value : entry.getValue()) {
					values.add(value.getValueText());
				}
				filterMap.put(entry.getKey(), values);
			}
		}
		return filterMap;
	}


	public boolean hasFilterValue(String key, int v) {
		// Probes with FFFilterValue(v), whose parent and upper bound are 0. A stored value with
		// the same number but a non-zero parent or bound is not found.
		return indexOfIntValue(key, v) >= 0;
	}

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

	public Map<String, List<FFFilterValue>> getSelectedFilters() {
		// Returns the same live map as getFilters.
		return getFilters();
	}

	public Map<String, List<FFFilterValue>> getFilters() {
		return filters;
	}

	private int indexOfIntValue(String key, int v) {
        FFFilterValue value = new FFFilterValue(v);
        return indexOfFilterValue(key, value);
	}

    // Returns the value's index, -1 if the key has values but not this one, -2 if the key has no values.
    private int indexOfFilterValue(String key, FFFilterValue value) {
        // A null key also yields -2; addFilterValue and removeFilterValue never pass one because
        // they check for null first.
        if (key != null && filters.get(key.toLowerCase(Locale.getDefault())) != null) {
            List<FFFilterValue> values = filters.get(key.toLowerCase(Locale.getDefault()));
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).equals(value)) {
                    return i;
                }
            }
            return -1;
        }
        return -2;
    }
}
