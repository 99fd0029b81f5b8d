/*
 * Holds the selected values of one facet type and renders them as display text.
 * addSelectedFilterValue deduplicates using FFFilterValue.equals, so the list keeps
 * first-insertion order with no repeats. The three text methods join the list with ", " in that
 * order: as names, as color names looked up through ColorUtils, or as discount ranges built from
 * each value's lower and upper bounds. getSelectedFilterValues hands out the list itself, so
 * additions made through it skip the duplicate check.
 */
package com.raldeno.farfetchshop.models;

import android.content.Context;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.ColorUtils;
import com.raldeno.sdk.models.search.Facet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FFFilter implements Serializable {

    private final Facet.Type type;

    /**
     * The reference is final but the contents change. Order is insertion order, and duplicates are
     * judged by value, upper bound and parent id.
     */
    private final List<FFFilterValue> selectedFilterValues = new ArrayList<>();

    private String filterDescription;

    public FFFilter(Facet.Type type) {
        this.type = type;
    }

    public void addSelectedFilterValue(FFFilterValue filterValue) {
        // contains relies on FFFilterValue.equals, so two values with the same value, upper bound
        // and parent id count as one even if their names differ.
        if (!selectedFilterValues.contains(filterValue)) {
            selectedFilterValues.add(filterValue);
        }
    }

    public void addSelectedFilterValues(List<FFFilterValue> filterValueList) {
        for (FFFilterValue filterValue : filterValueList) {
            addSelectedFilterValue(filterValue);
        }
    }

    public String getDiscountFilterValuesText(Context context) {
        StringBuilder sb = new StringBuilder();
        for (FFFilterValue filterValue : selectedFilterValues) {
            String filterValueText;

            // Branches are checked in order on each value's lower and upper bound. 0/0 gives the
            // full-price label; 0/30 formats the up-to string with 30 and appends %; 75/100 gives
            // +75%; 20/50 gives 20-50%. A 0/100 value matches the up-to branch first, not the +X%
            // one.
            if (filterValue.getValue() == 0 && filterValue.getValueUpperBound() == 0) {
                //Full price
                filterValueText = context.getString(R.string.sale_discount_full_price_filter);
            } else if (filterValue.getValue() == 0 && filterValue.getValueUpperBound() > 0) {
                //X% and less
                filterValueText = String.format("%1$s%%", String.format(context.getString(R.string.sale_discount_up_to_filter), filterValue.getValueUpperBound()));
            } else if (filterValue.getValueUpperBound() == 100) {
                //+75%
                filterValueText = String.format("+%1$s%%", filterValue.getValue());
            } else {
                //X% to Y%
                filterValueText = String.format("%1$s-%2$s%%", filterValue.getValue(), filterValue.getValueUpperBound());
            }

            // The separator goes before every entry but the first. An empty selection returns an
            // empty string, unlike the two other text methods, which return null.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(filterValueText);
        }
        return sb.toString();
    }

    public String getFilterDescription() {
        return filterDescription;
    }

    /**
     * Counts distinct selected values, since additions are deduplicated.
     */
    public int getSelectFiltersCount() {
        return selectedFilterValues.size();
    }

    public final String getSelectedColorsFilterValuesText(Context context){

        StringBuilder stringBuilder = new StringBuilder();

        // Null, not an empty string, tells the caller there is no selection.
        if (selectedFilterValues.size() == 0)
            return  null;

        for (int i = 0; i < selectedFilterValues.size(); i++) {

            if (i == 0) {
                // Each value's numeric id is mapped to a string resource id by ColorUtils, then
                // resolved through the context's resources.
                stringBuilder.append(context.getResources().getString(ColorUtils.getColorNameForColorId(selectedFilterValues.get(i).getValue())));
            } else {
                stringBuilder.append(", ");
                stringBuilder.append(context.getResources().getString(ColorUtils.getColorNameForColorId(selectedFilterValues.get(i).getValue())));
            }
        }

        return stringBuilder.toString();
    }

    public List<FFFilterValue> getSelectedFilterValues() {
        return selectedFilterValues;
    }

    public final String getSelectedFilterValuesText() {
        StringBuilder stringBuilder = new StringBuilder();

        // As with the color text, an empty selection yields null.
        if (selectedFilterValues.size() == 0)
            return  null;

        for (int i = 0; i < selectedFilterValues.size(); i++) {

            if (i == 0) {
                stringBuilder.append(selectedFilterValues.get(i).getName());
            } else {
                stringBuilder.append(", " + selectedFilterValues.get(i).getName());
            }
        }
        return stringBuilder.toString();
    }

    public Facet.Type getType() {
        return type;
    }

    public void setFilterDescription(String filterDescription) {
        this.filterDescription = filterDescription;
    }
}
