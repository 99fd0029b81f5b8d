/*
 * Binds the example product item in the brand story list, whose layout root is itself a
 * ProductCard with no child lookups. bind only null-checks and casts the root, so root and
 * productCard always refer to the same view. Both inflate overloads route through bind.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.ProductCard;
import com.raldeno.productslice.R;

import java.util.Objects;

public final class ListItemBrandStoryExampleProductBinding implements ViewBinding {
    @NonNull
    public final ProductCard root;

    @NonNull
    public final ProductCard productCard;

    public ListItemBrandStoryExampleProductBinding(@NonNull ProductCard root,
            @NonNull ProductCard productCard) {
        this.root = root;
        this.productCard = productCard;
    }

    @Override
    @NonNull
    public ProductCard getRoot() {
        return root;
    }

    @NonNull
    public static ListItemBrandStoryExampleProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBrandStoryExampleProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_brand_story_example_product, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBrandStoryExampleProductBinding bind(@NonNull View rootView) {
        // A null rootView fails here with the message "rootView" instead of later at the cast.
        Objects.requireNonNull(rootView, "rootView");

        // The cast throws ClassCastException if the layout root is not a ProductCard.
        ProductCard productCard = (ProductCard) rootView;

        return new ListItemBrandStoryExampleProductBinding((ProductCard) rootView, productCard);
    }
}
