/*
 * Wraps the outfit product card list item, a layout that consists only of a ProductCard root. Both
 * inflate overloads end in bind, which checks for null and casts. The two fields therefore hold
 * one and the same view, and callers can use either name.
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

public final class ListItemOutfitProductCardBinding implements ViewBinding {
    @NonNull
    public final ProductCard root;

    @NonNull
    public final ProductCard productCard;

    public ListItemOutfitProductCardBinding(@NonNull ProductCard root,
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
    public static ListItemOutfitProductCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemOutfitProductCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching early, so bind sees the card itself
        // rather than the parent. With attachToParent true, the parent must be non-null.
        View root = inflater.inflate(R.layout.list_item_outfit_product_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOutfitProductCardBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // No child lookup happens because the card is the root. A root of another type throws
        // ClassCastException.
        ProductCard productCard = (ProductCard) rootView;

        return new ListItemOutfitProductCardBinding((ProductCard) rootView, productCard);
    }
}
