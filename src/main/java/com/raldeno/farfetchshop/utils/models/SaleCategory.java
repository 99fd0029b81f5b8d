/*
 * Gson-mapped sale category: the JSON keys id, parentID, name, imageName and categories fill
 * read-only fields, and categories holds nested SaleCategory objects, so one instance can carry a
 * whole subtree.
 */
package com.raldeno.farfetchshop.utils.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SaleCategory implements Serializable {

    @Expose
    @SerializedName(value = "id")
    private int categoryId;

    @SerializedName(value = "parentID")
    private int parentId;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "imageName")
    private String imageName;

    @Expose
    @SerializedName(value = "categories")
    private List<SaleCategory> categories;

    public int getCategoryId() {
        return categoryId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    public List<SaleCategory> getCategories() {
        return categories;
    }

}
