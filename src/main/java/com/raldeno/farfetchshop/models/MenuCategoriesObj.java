/*
 * Gson model of one menu category, read from JSON with capitalized names such as "Id" and
 * "SubCategories", whose children are MenuSubCategoriesObj entries.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.cms.models.menu.Section;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuCategoriesObj
{

    @SerializedName("Id")
    private String id;
    @SerializedName("Label")
    private String label;
    @SerializedName("Type")
    private Section.Type type;
    @SerializedName("HasSubCategories")
    private boolean hasSubCategories;
    /**
     * Null when the JSON has no SubCategories entry; hasSubCategories is read on its own and is
     * not derived from this list.
     */
    @SerializedName("SubCategories")
    private List<MenuSubCategoriesObj> subCategories;

    public String getId() { return id; }

    public String getLabel() { return label; }

    public List<MenuSubCategoriesObj> getSubCategories() { return subCategories; }

    public Section.Type getType() { return type; }

    public boolean isHasSubCategories() { return hasSubCategories; }

    public void setHasSubCategories(boolean hasSubCategories) { this.hasSubCategories = hasSubCategories; }

    public void setId(String id) { this.id = id; }

    public void setLabel(String label) { this.label = label; }

    public void setSubCategories(List<MenuSubCategoriesObj> subCategories) { this.subCategories = subCategories; }

    public void setType(Section.Type type) { this.type = type; }
}
