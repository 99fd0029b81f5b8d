package com.raldeno.farfetchshop.views.ff;

import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.search.SearchSuggestion;

/**
 * Class that holds the information for a FF Search suggestion
 */
public class FFSearchSuggestion extends SearchSuggestion {

    /**
     * Plain mutable holder. The fields stay null until their setters are called, and the getters
     * return them unchanged.
     */
    private String suggestion;
    private Type type;
    private Product.ProductGender gender;

    /**
     * Getter for product gender
     *
     * @return the product gender for the suggestion
     */
    @Override
    public Product.ProductGender getGender() {
        return gender;
    }

    /**
     * Getter for text suggestion
     *
     * @return text suggestion
     */
    @Override
    public String getSuggestion() {
        return suggestion;
    }

    /**
     * Getter for suggestion type
     *
     * @return type for the suggestion
     */
    @Override
    public Type getType() {
        return type;
    }

    public void setGender(Product.ProductGender gender) {
        this.gender = gender;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
