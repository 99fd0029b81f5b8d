/*
 * Holds one ProductContext through a plain getter and setter; the field stays null until it is
 * set.
 */
package com.raldeno.contentapi.models.homepage.homeunits.storytelling;

public class Component {

    private ProductContext mProductContext;

    public ProductContext getProductContext() {
        return mProductContext;
    }

    public void setProductContext(ProductContext productContext) {
        this.mProductContext = productContext;
    }
}
