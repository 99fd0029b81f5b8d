/*
 * Binds the size measurement grid item, whose whole layout is a single TagButton, so the binding
 * exposes nothing beyond the root. inflate goes through bind, which only null-checks and casts.
 * There are no child ids to look up and no missing-view error path.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.TagButton;
import com.raldeno.productslice.R;

import java.util.Objects;

public final class ListItemSizeMeasurementGridItemBinding implements ViewBinding {
    @NonNull
    public final TagButton root;

    public ListItemSizeMeasurementGridItemBinding(@NonNull TagButton root) {
        this.root = root;
    }

    @Override
    @NonNull
    public TagButton getRoot() {
        return root;
    }

    @NonNull
    public static ListItemSizeMeasurementGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSizeMeasurementGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the TagButton itself. attachToParent true needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.list_item_size_measurement_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSizeMeasurementGridItemBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // The cast throws ClassCastException if the layout root is not a TagButton.
        return new ListItemSizeMeasurementGridItemBinding((TagButton) rootView);
    }
}
