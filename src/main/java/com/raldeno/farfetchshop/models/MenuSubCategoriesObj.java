/*
 * Gson model of one menu sub-category: id, label and destination type, read from JSON with
 * capitalized names and settable afterwards.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.cms.models.menu.Destination;
import com.google.gson.annotations.SerializedName;

public class MenuSubCategoriesObj
{

    @SerializedName("Id")
    private String id;
    @SerializedName("Label")
    private String label;
    @SerializedName("Type")
    private Destination.Type type;

    public String getId() { return id; }

    public String getLabel() { return label; }

    public Destination.Type getType() { return type; }

    public void setId(String id) { this.id = id; }

    public void setLabel(String label) { this.label = label; }

    public void setType(Destination.Type type) { this.type = type; }
}
