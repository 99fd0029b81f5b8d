/*
 * Gson model of a sale category tree: each node has an id, a parent id, a name id, an image name
 * and a nested list of child SaleCategory nodes.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class SaleCategory implements Serializable
{

    @Expose
    @SerializedName("id")
    private int id = -1;
    @SerializedName("parentID")
    private int parentID = -1;
    @SerializedName("name")
    private String nameId = null;
    @SerializedName("imageName")
    private String imageName = null;
    @Expose
    @SerializedName("categories")
    private List<SaleCategory> categories = null;

    public SaleCategory(int parentID, int id)
    {
        this.parentID = parentID;
        this.id = id;
    }

    public List<SaleCategory> getCategories()
    {
        return categories;
    }



    public int getId()
    {
        return id;
    }

    public String getImageName()
    {
        return imageName;
    }

    public String getNameId()
    {
        return nameId;
    }

    public int getParentID()
    {
        return parentID;
    }

    public void setCategories(List<SaleCategory> categories)
    {
        this.categories = categories;
    }

    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }

    public void setNameId(String nameId)
    {
        this.nameId = nameId;
    }
}
