/*
 * Holds a recommendation id and a list of scored products. Each item pairs a wrapper holding a
 * product id with a Double score. The products list is null until it is set or filled in.
 */
package com.raldeno.marketingapi.models.recommendations;

import java.util.List;

public class ProductRecomendation {

    private String id;
    private List<ProductItem> products = null;

    public String getId() {
        return id;
    }

    public List<ProductItem> getProducts() {
        return products;
    }

    public void setProducts(List<ProductItem> products) {
        this.products = products;
    }

    /**
     * Both nested classes are non-static inner classes, so each instance needs an enclosing
     * ProductRecomendation.
     */
    public class Product {

        private String id;

        public String getId() {
            return id;
        }

    }

    public class ProductItem {

        private Product product;
        private Double score;

        public Product getProduct() {
            return product;
        }

        public Double getScore() {
            return score;
        }
    }
}
