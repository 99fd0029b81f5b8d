/*
 * Extends the sales category row with a container of subcategory labels that the adapter fills on
 * each bind. Call clear before adding, because a recycled row keeps the labels from its last
 * category.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

/**
 * ViewHolder for kids sales categories.
 */
public class SalesCategoryKidsVH extends SalesCategoryVH {

    private final LinearLayout subCategoriesContainer;

    public SalesCategoryKidsVH(View cell) {
        super(cell);

        subCategoriesContainer = (LinearLayout) cell.findViewById(R.id.categories_container);
    }

    /**
     * A null container or label is ignored; addView rejects a label that is already attached to
     * another parent.
     */
    public void addSubCategories(TextView subcategoryTextView) {
        if (subCategoriesContainer != null && subcategoryTextView != null) {
            subCategoriesContainer.addView(subcategoryTextView);
        }
    }

    public void clearSubCategories() {
        if (subCategoriesContainer != null) {
            subCategoriesContainer.removeAllViews();
        }
    }
}
