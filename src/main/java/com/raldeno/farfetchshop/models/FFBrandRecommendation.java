/*
 * Brand recommendation keyed by id and name, with its product list attached afterwards through
 * setProducts; until then getProducts returns null.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFBrandRecommendation {

    /**
     * The -1 default is overwritten by the only constructor, which takes the id.
     */
    private int id = -1;
    private String name;

    private List<ProductSummary> products;

    public FFBrandRecommendation(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductSummary> getProducts() {
        return products;
    }

    public void setProducts(List<ProductSummary> products) {
        this.products = products;
    }
}
