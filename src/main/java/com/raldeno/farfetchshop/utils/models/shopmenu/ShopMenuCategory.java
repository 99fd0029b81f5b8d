/*
 * One top-level shop menu entry read by Gson: a label, a string id, a section type taken from the
 * CMS menu model, and an optional list of subcategories. hasSubCategories treats null and empty
 * the same way, so callers can test once before using the list; getSubCategories itself may still
 * return null or an empty list.
 */
package com.raldeno.farfetchshop.utils.models.shopmenu;

import com.raldeno.cms.models.menu.Section;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopMenuCategory {

    @SerializedName(value = "Label")
    private String label;

    @SerializedName(value = "Id")
    private String id;

    @SerializedName(value = "Type")
    private Section.Type type;

    @SerializedName(value = "SubCategories")
    private List<ShopMenuSubCategory> subCategories;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Section.Type getType() {
        return type;
    }

    public void setType(Section.Type type) {
        this.type = type;
    }

    public boolean hasSubCategories() {
        return subCategories != null && subCategories.size() > 0;
    }

    public List<ShopMenuSubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<ShopMenuSubCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
