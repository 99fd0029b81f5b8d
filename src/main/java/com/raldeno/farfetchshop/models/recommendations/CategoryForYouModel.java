/*
 * Groups a category's name and numeric id with its product summaries for display; all three fields
 * are assigned once, and the list is stored as passed, so later changes by the caller show
 * through.
 */
package com.raldeno.farfetchshop.models.recommendations;

import com.raldeno.farfetchshop.models.ui.UIModel;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class CategoryForYouModel extends UIModel {
    public final String categoryName;
    public final List<ProductSummary> products;
    public final int categoryId;

    public CategoryForYouModel(String categoryName, List<ProductSummary> products, int categoryId) {
        this.categoryName = categoryName;
        this.products = products;
        this.categoryId = categoryId;
    }
}
