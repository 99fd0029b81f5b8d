/*
 * Groups the chosen values of one facet type with a display label. Values keep insertion order and
 * are de-duplicated through FFFilterValue.equals, and getValuesText joins their descriptions for
 * display.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.search.Facet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FFFilter implements Serializable {

    private final Facet.Type type;
    private List<FFFilterValue> values;
    private String label;

    public FFFilter(Facet.Type type) {
        this.type = type;
        values = new ArrayList<>();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns null, not an empty string, when there are no values. Otherwise it joins the
     * descriptions with a comma and a space, so values described "Red" and "Blue" give "Red,
     * Blue".
     */
    public final String getValuesText() {
        StringBuilder sb = new StringBuilder();

        if (values.size() == 0) {
            return null;
        } else {
            for (int i = 0; i < values.size(); i++) {
                if (i == 0) {
                    sb.append(values.get(i).getDescription());
                } else {
                    sb.append(", " + values.get(i).getDescription());
                }
            }
        }
        return sb.toString();
    }

    public List<FFFilterValue> getValues() {
        return values;
    }

    public int getValueCount() {
        return values.size();
    }

    public Facet.Type getType() {
        return type;
    }

    public void addValue(FFFilterValue value) {
        // contains relies on FFFilterValue.equals, which compares value, upper bound and parent
        // id. A value that differs from a held one only in description or text is therefore
        // skipped.
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    public void addValues(List<FFFilterValue> values) {
        for (FFFilterValue value : values) {
            addValue(value);
        }
    }
}
