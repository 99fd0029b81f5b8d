/*
 * inflate() creates the img_cardview_item tree, whose root is a CardView, and calls bind(). bind()
 * finds the image among the root's children and returns a binding for both views.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.homeslice.R;

/** View binding for {@link R.layout#img_cardview_item}. */
public final class ImgCardviewItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CardView cvRoot;
    @NonNull
    public final ImageView ivCardItem;

    public ImgCardviewItemBinding(@NonNull CardView rootView, @NonNull CardView cvRoot, @NonNull ImageView ivCardItem) {
        this.rootView = rootView;
        this.cvRoot = cvRoot;
        this.ivCardItem = ivCardItem;
    }

    @NonNull
    public static ImgCardviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is added to parent only when attachToParent is true, which then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.img_cardview_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ImgCardviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImgCardviewItemBinding bind(@NonNull View rootView) {
        // The image is the only view looked up; if it is missing, the exception names it.
        int id = R.id.iv_card_item;
        ImageView ivCardItem = ViewBindings.findChildViewById(rootView, id);
        if (ivCardItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // cvRoot and rootView hold the same object, because the card is the root itself and needs
        // no lookup; the cast fails if the root is not a CardView.
        CardView cvRoot = (CardView) rootView;
        return new ImgCardviewItemBinding(cvRoot, cvRoot, ivCardItem);
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
