/*
 * Models one top-level shop menu category, read by Gson or built with constructors, holding a list
 * of ShopMenuSubCategory entries. addSubCategoriesUsingFacets derives subcategories from search
 * facets by filtering on parent ids, appends them through addSubCategory and then sorts the whole
 * list with ShopSubCategoriesComparator. The id is a numeric string that the facet method and the
 * id checks parse.
 */
package com.raldeno.farfetchshop.models.shopmenu;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.utils.comparators.ShopSubCategoriesComparator;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopMenuCategory implements Serializable {
    @SerializedName("Id")
    private String id;

    @SerializedName("Type")
    private Section.Type type;

    @SerializedName("Label")
    private String label;

    /**
     * Stays -1 unless a constructor taking labelColor or setLabelColor sets it.
     */
    @SerializedName("LabelColor")
    private int labelColor = -1;

    @SerializedName("DestinationType")
    private Destination.Type destinationType = null;

    @SerializedName("SubCategories")
    private List<ShopMenuSubCategory> subCategories;

    public ShopMenuCategory(){}

    public ShopMenuCategory(String id, String label){
        this.label = label;
        this.id = id;
    }

     /**
      * Constructors chain, each adding one field to the previous one's, so id and label are always
      * assigned together.
      */
     public ShopMenuCategory(String id, String label, int labelColor){
         this(id, label);
         this.labelColor = labelColor;
     }

     public ShopMenuCategory(String id, String label, int labelColor, Section.Type type){
         this(id, label, labelColor);
         this.type = type;
     }

    /**
     * Only use this method to add and sort all the categories and remove duplications.
     */
    public void addSubCategoriesUsingFacets(List<Facet> facets) {

        // Throws NumberFormatException when id is null or not numeric. The category's own id seeds
        // the list so its direct children count as accepted parents in the second pass.
        List<Integer> acceptedIds = new ArrayList<>();
        acceptedIds.add(Integer.parseInt(this.id));                                       // By default add this category

        // Find SubCategories
        for(Facet facet : facets){
            // First pass: from depth-1 facets only, collect the values whose parent is this
            // category. Example: with id 10 and depth-1 values 20 and 21 under parent 10,
            // acceptedIds becomes [10, 20, 21].
            if(facet.getDeep() == 1) {                                                    // Get the subcategory division
                for(FacetValue subcategory : facet.getValues()){
                    if(subcategory.getParentId() == Integer.parseInt(this.id)){           // Only those who their ancestor is this category
                        acceptedIds.add(subcategory.getValue());
                    }
                }
            }
        }

        // Constructs ShopMenuSubCategories only for those who has not been yet added (acceptedIds is used to check for duplications) using the facetValues
        for(Facet facet: facets){
            for(FacetValue facetValue : facet.getValues()){
                // Second pass scans facets of every depth: a value is added when its parent is
                // accepted and it is not itself accepted. Continuing the example, value 30 under
                // parent 20 is added, while 20 and 21 are skipped because they are in acceptedIds,
                // which does not grow during this pass.
                if(acceptedIds.contains(facetValue.getParentId()) && !acceptedIds.contains(facetValue.getValue())){
                    addSubCategory(-1,
                            new ShopMenuSubCategory(
                                    facetValue.getValue(),
                                    facetValue.getDescription()));
                }
            }
        }

        // Sort all the subcategories
        if (this.subCategories != null) {
            // Sorts the whole list, including entries present before this call, so positions given
            // earlier to addSubCategory are not kept; when nothing was ever added the list is
            // still null and sorting is skipped.
            Collections.sort(this.subCategories, new ShopSubCategoriesComparator());
        }

    }

    /**
     * Creates the list on first use. A position of 0 or more inserts there and shifts later
     * entries, throwing IndexOutOfBoundsException when position exceeds the current size; a
     * negative position, as the facet method passes, appends.
     */
    public void addSubCategory(int position, ShopMenuSubCategory subCategory){
        if(subCategories == null){
            subCategories = new ArrayList<>();
        }
        if(position >= 0) {
            subCategories.add(position, subCategory);
        }else{
            subCategories.add(subCategory);
        }
    }

    public Destination.Type getDestinationType() {
        return destinationType;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public List<ShopMenuSubCategory> getSubCategories() {
        return subCategories;
    }

    public Section.Type getType() {
        return type;
    }

    /**
     * False both for a null list and for an empty one.
     */
    public boolean hasSubCategories(){
        return this.subCategories != null && subCategories.size() > 0;
    }

    /**
     * This and the three checks below return false for a null id; otherwise they parse the id and
     * compare it with a fixed number, and a non-numeric id throws NumberFormatException.
     */
    public boolean is90F() {
        return (this.id == null? false : (Integer.valueOf(this.id) == 1010));
    }

    public boolean isPrivateClientExclusive() {
        return (this.id == null? false : (Integer.valueOf(this.id) == 1015));
    }

    public boolean isPrivateSale() {
        return (this.id == null? false : (Integer.valueOf(this.id) == 1012));
    }

    public boolean isVIPPrivateSale() {
        return (this.id == null? false : (Integer.valueOf(this.id) == 1014));
    }

    public void setDestinationType(Destination.Type destinationType) {
        this.destinationType = destinationType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    // Intentionally does nothing
    public void setPosition(int position) {}

    public void setSubCategories(List<ShopMenuSubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public void setType(Section.Type type) {
        this.type = type;
    }

}
