/*
 * Gson-mapped menu entry with a label, an id and a CMS destination type read from capitalised
 * keys. It has only getters, so its fields are set only by deserialization.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.cms.models.menu.Destination;
import com.google.gson.annotations.SerializedName;

public class MenuSubCategoriesObj {

    @SerializedName(value = "Label")
    private String label;

    @SerializedName(value = "Id")
    private String categoryId;

    @SerializedName(value = "Type")
    private Destination.Type type;

    public String getLabel() {
        return label;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Destination.Type getType() {
        return type;
    }
}
